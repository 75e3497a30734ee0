/*
 * Builds on ProdutoFilterFragment. It inflates the filter layout, binds the filter views and their
 * two click handlers, and saves and restores the selected supplier, department and section when
 * the fragment is recreated. Superclass work is sent to the right thread. The loaders
 * loadSavedFilters, loadRegioesByFilial and loadFiliaisAndPlpags run on BackgroundExecutor. The
 * binders bindRegioes, restoreFilters and showLoadedData are posted to the UI thread through
 * UiThreadExecutor, so callers on the background tasks can invoke them. The notifier swap in
 * onCreate and the notification in onViewCreated lead to onViewChanged once the content view
 * exists.
 */
package br.com.fentanix.ionsupervisor.consultaproduto;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;

import br.com.fentanix.ionsupervisor.R;
import br.com.fentanix.ionsupervisor.entity.Filial;
import br.com.fentanix.ionsupervisor.entity.Fornecedor;
import br.com.fentanix.ionsupervisor.entity.Plpag;
import br.com.fentanix.ionsupervisor.entity.ProdutoDepartamento;
import br.com.fentanix.ionsupervisor.entity.ProdutoSecao;
import br.com.fentanix.ionsupervisor.entity.Regiao;
import br.com.fentanix.ionsupervisor.views.CheckBoxGroup;
import br.com.fentanix.ionsupervisor.views.TextViewMarkPolitica;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.HashMap;
import java.util.List;

public final class ProdutoFiltroFragment extends ProdutoFilterFragment implements HasViews, OnViewChangedListener {
    private View contentView;
    private final OnViewChangedNotifier onViewChangedNotifier = new OnViewChangedNotifier();

    public ProdutoFiltroFragment() {
        new HashMap<>();
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Arguments are read first and saved state second, and both happen before super.onCreate runs.
     */
    private void init(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectArguments();
        restoreSavedInstanceState(savedInstanceState);
    }

    /**
     * If the "timeStart" argument is absent, startTimeMillis keeps the value ProdutoFilterFragment gives
     * it.
     */
    private void injectArguments() {
        Bundle args = getArguments();
        if (args != null && args.containsKey("timeStart")) {
            startTimeMillis = args.getLong("timeStart");
        }
    }

    /**
     * getSerializable returns null for a missing key, so a selection that was saved as null comes
     * back as null.
     */
    private void restoreSavedInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return;
        }
        selectedFornecedor = (Fornecedor) savedInstanceState.getSerializable("fornecedor");
        selectedDepartamento = (ProdutoDepartamento) savedInstanceState.getSerializable("produtoDepartamento");
        selectedSecao = (ProdutoSecao) savedInstanceState.getSerializable("produtoSecao");
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        checkBoxGroup = (CheckBoxGroup) hasViews.internalFindViewById(R.id.checkGroupFiltro);
        bottomView = hasViews.internalFindViewById(R.id.header);
        this.fabSearch = hasViews.internalFindViewById(R.id.buttonPesquisar);
        slideView = hasViews.internalFindViewById(R.id.viewSlider);
        sideView = hasViews.internalFindViewById(R.id.viewWidgets);
        headerView = hasViews.internalFindViewById(R.id.view3);
        contentLayout = hasViews.internalFindViewById(R.id.cardContent);
        foraLinhaCheckBox = (CheckBox) hasViews.internalFindViewById(R.id.checkBoxForaLinha);
        politicaMarkText = (TextViewMarkPolitica) hasViews.internalFindViewById(R.id.txtMarkForaLinha);
        fornecedorButton = (Button) hasViews.internalFindViewById(R.id.buttonFornecedor);
        departamentoButton = (Button) hasViews.internalFindViewById(R.id.buttonDepto);
        this.searchButton = (Button) hasViews.internalFindViewById(R.id.buttonClearFilter);
        secaoButton = (Button) hasViews.internalFindViewById(R.id.buttonSecao);
        // A listener is attached only when its view exists in the layout. The floating button
        // applies the filter. The button stored in searchButton, whose id is buttonClearFilter,
        // clears the filters.
        View fabSearch = this.fabSearch;
        if (fabSearch != null) {
            fabSearch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ProdutoFiltroFragment.this.applyFilter();
                }
            });
        }
        Button searchButton = this.searchButton;
        if (searchButton != null) {
            searchButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ProdutoFiltroFragment.this.clearFilters();
                }
            });
        }
        // setupListView runs before setupViews, and both run only after every view field above has
        // been looked up.
        setupListView();
        setupViews();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Scopes the registration made in init to this fragment's notifier, then restores the
        // previous notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier);
        init(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    void bindRegioes(final List<Regiao> list, final String selectedRegiao, final OnReadyListener guiReady) {
        // The superclass call is posted to the UI thread with no delay. It may therefore run after
        // this method returns, whichever thread called it.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ProdutoFiltroFragment.super.bindRegioes(list, selectedRegiao, guiReady);
            }
        }, 0L);
    }

    @Override void restoreFilters(Filial mFilial, Regiao mRegiao, Plpag mPlpag) {
        // The arguments are copied into final locals so the Runnable can capture them.
        final Filial mFil = mFilial;
        final Regiao mReg = mRegiao;
        final Plpag mPlp = mPlpag;
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ProdutoFiltroFragment.super.restoreFilters(mFil, mReg, mPlp);
            }
        }, 0L);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view returned by the superclass is used as is. Only a null result inflates the filter
        // layout, which is kept for internalFindViewById.
        if ((contentView = super.onCreateView(inflater, container, savedInstanceState)) == null) {
            contentView = inflater.inflate(R.layout.fragment_consulta_produtos_filtro, container, false);
        }
        return contentView;
    }

    @Override void showLoadedData(final List<Filial> filials, final List<Plpag> plpags) {
        final List<Filial> f = filials;
        final List<Plpag> p = plpags;
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ProdutoFiltroFragment.super.showLoadedData(f, p);
            }
        }, 0L);
    }

    @Override
    void loadSavedFilters() {
        // The superclass call runs on a background thread. Any Throwable it raises is handed to
        // the default uncaught exception handler of the thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try { ProdutoFiltroFragment.super.loadSavedFilters(); }
                catch (Throwable throwable ){Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);}
            }
        });
    }

    @Override void loadRegioesByFilial(final String codFilial, final OnReadyListener listener) {
        // Same background dispatch as loadSavedFilters. codFilial and listener are captured as
        // they are given.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try { ProdutoFiltroFragment.super.loadRegioesByFilial(codFilial, listener); }
                catch (Throwable throwable ){Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);}
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Each view field bound in onViewChanged is cleared here, so no view reference outlives
        // the view.
        super.onDestroyView();
        contentView = null;
        checkBoxGroup = null;
        bottomView = null;
        fabSearch = null;
        slideView = null;
        sideView = null;
        headerView = null;
        contentLayout = null;
        foraLinhaCheckBox = null;
        politicaMarkText = null;
        fornecedorButton = null;
        departamentoButton = null;
        searchButton = null;
        secaoButton = null;
    }

    @Override void loadFiliaisAndPlpags() {
        // Same background dispatch as the other loaders. A Throwable goes to the default uncaught
        // exception handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try { ProdutoFiltroFragment.super.loadFiliaisAndPlpags(); }
                catch (Throwable throwable ){Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);}
            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys match the ones in restoreSavedInstanceState, and null selections are stored
        // as null.
        outState.putSerializable("fornecedor", selectedFornecedor);
        outState.putSerializable("produtoDepartamento", selectedDepartamento);
        outState.putSerializable("produtoSecao", selectedSecao);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier.notifyViewChanged(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null whenever no content view is held, for example after onDestroyView.
        View view = contentView;
        return view == null ? null : view.findViewById(id);
    }

    /**
     * build is declared to return ProdutoFilterFragment, but it always creates a
     * ProdutoFiltroFragment carrying the timeStart argument when one was given.
     */
    public static class Builder extends FragmentBuilder<Builder, ProdutoFilterFragment> {
        public ProdutoFilterFragment build() {
            ProdutoFiltroFragment fragment = new ProdutoFiltroFragment();
            fragment.setArguments(args);
            return fragment;
        }

        public Builder timeStart(long timeStart) {
            args.putLong("timeStart", timeStart);
            return this;
        }
    }
}
