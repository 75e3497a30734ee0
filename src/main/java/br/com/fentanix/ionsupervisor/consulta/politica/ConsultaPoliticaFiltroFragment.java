/*
 * Builds the policy filter screen on top of ConsultaPoliticaFragment and adds view binding, state
 * saving and threading to it. During onCreate it registers itself with its own
 * OnViewChangedNotifier, reads "timeStart" from the arguments and restores the date, supplier,
 * department and section selections from saved state. Once the view exists, onViewCreated fires
 * onViewChanged, which finds the widgets, attaches the search and clear click handlers, and then
 * calls setupListView and setupViews. The loading methods run on BackgroundExecutor. The callbacks
 * that deliver results (setRegioes, restoreFilters, onDataLoaded) are posted back to the UI thread
 * through UiThreadExecutor.
 */
package br.com.fentanix.ionsupervisor.consulta.politica;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.com.fentanix.ionsupervisor.R;
import br.com.fentanix.ionsupervisor.entity.Filial;
import br.com.fentanix.ionsupervisor.entity.Fornecedor;
import br.com.fentanix.ionsupervisor.entity.Plpag;
import br.com.fentanix.ionsupervisor.entity.ProdutoDepartamento;
import br.com.fentanix.ionsupervisor.entity.ProdutoSecao;
import br.com.fentanix.ionsupervisor.entity.Regiao;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

public final class ConsultaPoliticaFiltroFragment extends ConsultaPoliticaFragment implements HasViews, OnViewChangedListener {
    private View contentView;
    /**
     * Owned by this fragment: it collects the listeners registered during onCreate and fires them
     * from onViewCreated.
     */
    private final OnViewChangedNotifier onViewChangedNotifier = new OnViewChangedNotifier();

    public ConsultaPoliticaFiltroFragment() {
        new HashMap<>();
    }

    /**
     * Must run while onViewChangedNotifier is the current notifier (see onCreate); otherwise this
     * fragment would be registered with whichever notifier was current before.
     */
    private void injectAndRestore(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        readStartTime();
        restoreInstanceState(savedInstanceState);
    }

    private void readStartTime() {
        Bundle bundle = getArguments();
        // With no arguments or no "timeStart" key, startTime keeps the value it already had.
        if (bundle == null || !bundle.containsKey("timeStart")) {
            return;
        }
        startTime = bundle.getLong("timeStart");
    }

    private void restoreInstanceState(Bundle savedInstanceState) {
        // On first creation there is nothing to restore, so the five filter fields keep their
        // defaults.
        if (savedInstanceState == null) {
            return;
        }

        // These keys match those written in onSaveInstanceState; a key that is missing or was
        // saved as null gives a null filter.
        inicioVigencia = (Date) savedInstanceState.getSerializable("inicio");
        fimVigencia = (Date) savedInstanceState.getSerializable("fim");
        fornecedor = (Fornecedor) savedInstanceState.getSerializable("fornecedor");
        departamento = (ProdutoDepartamento) savedInstanceState.getSerializable("produtoDepartamento");
        secao = (ProdutoSecao) savedInstanceState.getSerializable("produtoSecao");
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // An id missing from the inflated layout yields null, which is why fab and clearButton are
        // checked before listeners are attached.
        checkBoxGroup = hasViews.internalFindViewById(R.id.checkGroupFiltro);
        fadeInHeaderView = hasViews.internalFindViewById(R.id.header);
        fab = hasViews.internalFindViewById(R.id.buttonPesquisar);
        slideInView = hasViews.internalFindViewById(R.id.viewSlider);
        fadeInView = hasViews.internalFindViewById(R.id.viewWidgets);
        animatedView = hasViews.internalFindViewById(R.id.view3);
        filterContainer = hasViews.internalFindViewById(R.id.cardContent);
        fornecedorButton = hasViews.internalFindViewById(R.id.buttonFornecedor);
        clearButton = hasViews.internalFindViewById(R.id.buttonClearFilter);
        apenasPoliticasCheckBox = hasViews.internalFindViewById(R.id.checkVigencia);
        vigenciaContainer = hasViews.internalFindViewById(R.id.linearFiltroVigencia);
        inicioVigenciaPicker = hasViews.internalFindViewById(R.id.editTextDataInicio);
        fimVigenciaPicker = hasViews.internalFindViewById(R.id.editTextDataFim);
        departamentoButton = hasViews.internalFindViewById(R.id.buttonDepto);
        secaoButton = hasViews.internalFindViewById(R.id.buttonSecao);
        if (fab != null) {
            fab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ConsultaPoliticaFiltroFragment.this.searchPolitica();
                }
            });
        }
        if (clearButton != null) {
            clearButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ConsultaPoliticaFiltroFragment.this.clearFilters();
                }
            });
        }
        // Both setup calls run only after every view field has been assigned, so they can use the
        // widgets found above.
        setupListView();
        setupViews();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Views found while this fragment is created are reported through its own notifier
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier);
        // Runs before super.onCreate, so startTime and the restored filters are already set when
        // the base class's onCreate runs.
        injectAndRestore(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Puts back the notifier that was current before, so later fragments register with their
        // own notifier rather than this one.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    void setRegioes(final List<Regiao> regioes, final String regiao, final OnLoadedListener onLoaded) {
        // Posted to the main thread with no delay, because the base implementation touches views
        // and may be called from a background load.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ConsultaPoliticaFiltroFragment.super.setRegioes(regioes, regiao, onLoaded);
            }
        }, 0L);
    }

    @Override
    void restoreFilters(final Filial filial, final Regiao regiao, final Plpag plpag) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ConsultaPoliticaFiltroFragment.super.restoreFilters(filial, regiao, plpag);
            }
        }, 0L);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class may supply its own view; only when it returns null is the filter layout
        // inflated. contentView is the root that internalFindViewById searches.
        contentView = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.fragment_consulta_politicas_filtro, container, false);
        }
        return contentView;
    }

    @Override
    void onDataLoaded(final List<Filial> filiais, final List<Plpag> plPags) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ConsultaPoliticaFiltroFragment.super.onDataLoaded(filiais, plPags);
            }
        }, 0L);
    }

    @Override
    void loadPreferences() {
        // The load runs off the main thread. Any Throwable is handed to the default uncaught
        // exception handler, so a failure is not silently swallowed by the executor.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    ConsultaPoliticaFiltroFragment.super.loadPreferences();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    void loadRegioesByFilial(final String filialId, final OnLoadedListener onLoadedListener) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    ConsultaPoliticaFiltroFragment.super.loadRegioesByFilial(filialId, onLoadedListener);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared after super.onDestroyView, so from here until a new view is created,
        // internalFindViewById returns null and no widget reference is kept.
        contentView = null;
        checkBoxGroup = null;
        fadeInHeaderView = null;
        fab = null;
        slideInView = null;
        fadeInView = null;
        animatedView = null;
        filterContainer = null;
        fornecedorButton = null;
        clearButton = null;
        apenasPoliticasCheckBox = null;
        vigenciaContainer = null;
        inicioVigenciaPicker = null;
        fimVigenciaPicker = null;
        departamentoButton = null;
        secaoButton = null;
    }

    @Override
    void loadLookups() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    ConsultaPoliticaFiltroFragment.super.loadLookups();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // These are the same five keys that restoreInstanceState reads back when the fragment is
        // recreated.
        super.onSaveInstanceState(outState);
        outState.putSerializable("inicio", inicioVigencia);
        outState.putSerializable("fim", fimVigencia);
        outState.putSerializable("fornecedor", fornecedor);
        outState.putSerializable("produtoDepartamento", departamento);
        outState.putSerializable("produtoSecao", secao);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged for every registered listener; this is the point where the widget
        // fields become non-null.
        onViewChangedNotifier.notifyViewChanged(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Null before onCreateView and after onDestroyView, in which case every lookup returns
        // null.
        View view = contentView;
        return view == null ? null : view.findViewById(id);
    }

    public static ConsultaPoliticaFiltroBuilder builder() {
        return new ConsultaPoliticaFiltroBuilder();
    }


    public static class ConsultaPoliticaFiltroBuilder extends FragmentBuilder<ConsultaPoliticaFiltroBuilder, ConsultaPoliticaFragment> {

        /**
         * The arguments collected by the builder become the fragment's arguments; readStartTime
         * looks for "timeStart" among them. The result is typed as the base
         * ConsultaPoliticaFragment.
         */
        public ConsultaPoliticaFragment build() {
            ConsultaPoliticaFiltroFragment fragment = new ConsultaPoliticaFiltroFragment();
            fragment.setArguments(args);
            return fragment;
        }
    }
}
