/*
 * Builds on ProdutoConsultaFragment. It takes the first product search from its arguments,
 * inflates the product list layout, and binds the infinite list and the empty view. Saved state
 * replaces the argument search and also brings back the query text. loadDadosAdicionais runs on a
 * background thread, so the superclass's synchronous loader stays off the UI thread.
 * showDadosAdicionais is posted back to the UI thread to close the dialog and show the result. As
 * in the other fragments, onCreate scopes registration to this fragment's notifier, and
 * onViewCreated triggers onViewChanged.
 */
package br.com.fentanix.ionsupervisor.consultaproduto;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.com.fentanix.ionsupervisor.R;
import br.com.fentanix.ionsupervisor.entity.Produto;
import br.com.fentanix.ionsupervisor.entity.ProdutoDadosAdic;
import br.com.fentanix.ionsupervisor.entity.container.ProdutoSearch;
import br.com.fentanix.ionsupervisor.views.EmptyView;
import br.com.fentanix.ionsupervisor.views.infinitelistview.InfiniteListView;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.HashMap;

public final class ProdutoListaFragment extends ProdutoConsultaFragment implements HasViews, OnViewChangedListener {
    private View contentView;
    private final OnViewChangedNotifier onViewChangedNotifier = new OnViewChangedNotifier();

    public ProdutoListaFragment() {
        new HashMap<>();
    }

    public static ProdutoListaFragment.Builder builder() {
        return new ProdutoListaFragment.Builder();
    }

    private void init(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectArguments();
        // Saved state is read after the arguments, so a saved search replaces the search from the
        // arguments.
        restoreSavedInstanceState(savedInstanceState);
    }

    private void injectArguments() {
        Bundle args = getArguments();
        if (args != null && args.containsKey("mProdutoSearch")) {
            search = (ProdutoSearch) args.getSerializable("mProdutoSearch");
        }
    }

    private void restoreSavedInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return;
        }
        // A missing key gives a null query. The superclass menu code checks for null before it
        // uses the query.
        query = savedInstanceState.getString("mCurrentQuery");
        search = (ProdutoSearch) savedInstanceState.getSerializable("mProdutoSearch");
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The cast does not check the element type at runtime; only the raw view type is checked.
        listView = (InfiniteListView<Produto>) hasViews.internalFindViewById(R.id.infiniteListView);
        emptyView = (EmptyView) hasViews.internalFindViewById(R.id.emptyView);
        setupListView();
    }

    @Override void showDadosAdicionais(final ProdutoDadosAdic dadosAdic, final Exception e) {
        final ProdutoDadosAdic dados = dadosAdic;
        final Exception ex = e;
        // Posted so the dialog is closed and the activity is started on the UI thread, even though
        // loadDadosAdicionais below calls this from a background thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ProdutoListaFragment.super.showDadosAdicionais(dados, ex);
            }
        }, 0L);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier);
        init(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override void loadDadosAdicionais(final Produto produto) {
        // The superclass loader call runs synchronously inside this background task. Any Throwable
        // is passed to the default uncaught exception handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    ProdutoListaFragment.super.loadDadosAdicionais(produto);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view returned by the superclass is used as is. Only a null result inflates the product
        // list layout.
        if ((contentView = super.onCreateView(inflater, container, savedInstanceState)) == null) {
            contentView = inflater.inflate(R.layout.fragment_consulta_produtos, container, false);
        }
        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After these fields are cleared, the list and empty view are unavailable until
        // onViewChanged binds them again.
        contentView = null;
        listView = null;
        emptyView = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // restoreSavedInstanceState reads back the query and search stored here, under the same
        // keys.
        outState.putString("mCurrentQuery", query);
        outState.putSerializable("mProdutoSearch", search);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier.notifyViewChanged(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        View contentView = this.contentView;
        return contentView == null ? null : contentView.findViewById(id);
    }

    /**
     * build is declared to return ProdutoConsultaFragment, but it always creates a
     * ProdutoListaFragment. produtoSearch writes the key that injectArguments reads.
     */
    public static class Builder extends FragmentBuilder<ProdutoListaFragment.Builder, ProdutoConsultaFragment> {
        public ProdutoConsultaFragment build() {
            ProdutoListaFragment fragment = new ProdutoListaFragment();
            fragment.setArguments(args);
            return fragment;
        }

        public ProdutoListaFragment.Builder produtoSearch(ProdutoSearch search) {
            args.putSerializable("mProdutoSearch", search);
            return this;
        }
    }
}
