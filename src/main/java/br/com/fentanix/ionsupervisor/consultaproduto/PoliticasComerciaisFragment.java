/*
 * Reads the product and product search from its arguments, inflates the policies layout, and once
 * the view exists looks up the list and empty views, then calls setupListView and loadPoliticas.
 * onCreate installs this fragment's OnViewChangedNotifier while init registers the fragment, and
 * then puts the previous notifier back. onViewCreated later fires that notifier, and the notifier
 * calls onViewChanged. onDestroyView clears the view references, and the next onViewChanged binds
 * them again. Builder writes the same argument keys that injectArguments reads.
 */
package br.com.fentanix.ionsupervisor.consultaproduto;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import br.com.fentanix.ionsupervisor.R;
import br.com.fentanix.ionsupervisor.entity.Produto;
import br.com.fentanix.ionsupervisor.entity.container.ProdutoSearch;
import br.com.fentanix.ionsupervisor.views.EmptyView;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.HashMap;

public final class PoliticasComerciaisFragment extends PoliticasComerciaisBaseFragment implements HasViews, OnViewChangedListener {
    private View contentView;
    private final OnViewChangedNotifier onViewChangedNotifier = new OnViewChangedNotifier();

    public PoliticasComerciaisFragment() {
        new HashMap<>();
    }

    public static Builder builder() {
        return new Builder();
    }

    private void init(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectArguments();
    }

    /**
     * A key missing from the arguments leaves its field unchanged, which is null on a fresh
     * instance.
     */
    private void injectArguments() {
        Bundle args = getArguments();
        if (args != null) {
            if (args.containsKey("produto")) {
                produto = (Produto) args.getSerializable("produto");
            }
            if (args.containsKey("produtoSearch")) {
                search = (ProdutoSearch) args.getSerializable("produtoSearch");
            }
        }
    }

    /**
     * loadPoliticas runs after the views are bound and setupListView has run, and it runs again each
     * time the view is recreated.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        listView = (ListView) hasViews.internalFindViewById(R.id.listViewPoliticas);
        emptyView = (EmptyView) hasViews.internalFindViewById(R.id.emptyView);
        setupListView();
        loadPoliticas();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier that was active before. Swapping around init means
        // the registration in init goes to this fragment's own notifier and not to whichever one
        // was active.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier);
        init(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view returned by the superclass is used as is. Only a null result inflates the
        // policies layout. The result is kept in contentView, which internalFindViewById searches.
        if ((contentView = super.onCreateView(inflater, container, savedInstanceState)) == null) {
            contentView = inflater.inflate(R.layout.fragment_pedido_produto_politicas_comerciais,
                    container, false);
        }
        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // These fields are cleared after super, so loadPoliticas cannot use them again until
        // onViewChanged has bound the new views.
        contentView = null;
        listView = null;
        emptyView = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super, so contentView is already set when the notifier calls onViewChanged
        // and the lookups run.
        onViewChangedNotifier.notifyViewChanged(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        View contentView = this.contentView;
        // Returns null before onCreateView and after onDestroyView, so view fields looked up at
        // those times end up null.
        return contentView == null ? null : contentView.findViewById(id);
    }

    /**
     * build is declared to return the base type, but it always creates this subclass with the
     * collected arguments attached.
     */
    public static class Builder extends FragmentBuilder<Builder, PoliticasComerciaisBaseFragment> {
        public PoliticasComerciaisBaseFragment build() {
            PoliticasComerciaisFragment fragment = new PoliticasComerciaisFragment();
            fragment.setArguments(args);
            return fragment;
        }

        public Builder produto(Produto produto) {
            // The key here must match the key injectArguments checks, or the value is never read
            // back.
            args.putSerializable("produto", produto);
            return this;
        }

        public Builder produtoSearch(ProdutoSearch search) {
            args.putSerializable("produtoSearch", search);
            return this;
        }
    }
}
