package br.com.fentanix.ionsupervisor.resumovenda;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListView;

import a.l.a.a_2.a_3;
import a.l.b.b_2;
import br.com.fentanix.ionsupervisor.IonApplication;
import br.com.fentanix.ionsupervisor.R;
import br.com.fentanix.ionsupervisor.activity.atividade.AtividadeDetailsSupervisorActivity_;
import br.com.fentanix.ionsupervisor.activity.atividade.AtividadeDetailsVendedorActivity_;
import br.com.fentanix.ionsupervisor.activity.atividade.AtividadeLineChartDetailsMetaActivity_;
import br.com.fentanix.ionsupervisor.activity.atividade.AtividadeNiveisMetaActivity_;
import br.com.fentanix.ionsupervisor.adapters.meta.AtividadeMetaAdapter;
import br.com.fentanix.ionsupervisor.entity.Filial;
import br.com.fentanix.ionsupervisor.entity.VendedorMeta;
import br.com.fentanix.ionsupervisor.entity.filter.VendedorMetaFilter;
import br.com.fentanix.ionsupervisor.loaders2.MetasListLoader;
import br.com.fentanix.ionsupervisor.persistence.SupervisorService;
import br.com.fentanix.ionsupervisor.preferences.AppPreferences;
import br.com.fentanix.ionsupervisor.preferences.Constants;
import br.com.fentanix.ionsupervisor.views.EmptyView;
import br.com.fentanix.libraries.ionutilities.LogUtils;
import br.com.fentanix.libraries.ionutilities.storage.PreferencesUtils;
import br.com.fentanix.libraries.ionviews.DateRangeView;
import br.com.fentanix.libraries.ionviews.ViewAttacher;

import c.a.a.a.i_2;
import j.c.a.p;
import j.c.a.s;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Lists VendedorMeta goals for the range in dateRangeView and the branches in filials. It loads
 * through loader ID 1 and shows the result in listView or gridView, whichever the layout provides.
 */
public class AtividadeMetasFragment extends AtividadeBaseFragment implements a_3<List<VendedorMeta>> {

    private DateRangeView dateRangeView;
    ListView listView;
    GridView gridView;
    EmptyView emptyView;
    private ArrayList<Filial> filials;
    private AtividadeMetaAdapter adapter;

    /**
     * Builds a new adapter and binds it on the UI thread. Nothing happens once the activity is no
     * longer alive.
     */
    private void showMetas(final List<VendedorMeta> metas) {

        if (!isActivityAlive()) return;

        T().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Checked again inside the Runnable because the activity can die between posting
                // the task and running it.
                if (!isActivityAlive()) return;

                LogUtils.debug(logTag, "buildDataUIBackground");
                // A fresh adapter is built on every load. The "exibir_tendencias" preference
                // defaults to false when it is absent.
                adapter = new AtividadeMetaAdapter(getRootActivity(),
                        metas,
                        dateRangeView.getStart().F(),
                        dateRangeView.getEnd().F(),
                        filials, PreferencesUtils.getBoolean2(T(), "ION_Supervisor", "exibir_tendencias", false));
                adapter.setListener(new AtividadeMetaAdapter.OnMetaActionListener() {
                    @Override
                    public void onOpenItemClick(View v, VendedorMeta meta) {
                        // RCA goals open the line chart. Every other goal type opens the
                        // goal-levels screen with the same dates and branches.
                        if (meta.getTipoMeta() == VendedorMeta.Tipo.RCA)
                            onChartClick(v, meta);
                        else
                            AtividadeNiveisMetaActivity_.intent(T())
                                    .dataInicio(dateRangeView.getStart().F())
                                    .dataFim(dateRangeView.getEnd().F())
                                    .periodo(dateRangeView.toString())
                                    .filiais(filials)
                                    .meta(meta).h();
                    }

                    @Override
                    public void onVendedorClick(View v, VendedorMeta meta) {
                        // The supervisor count picks the details screen. More than one opens the
                        // supervisor view; zero or one opens the seller view.
                        int supervisorCount;
                        SupervisorService supervisorService = new SupervisorService();
                        supervisorCount = supervisorService.countSupervisores();
                        // The service is released right after counting, before any screen is
                        // opened.
                        supervisorService.releaseResources();
                        if (supervisorCount > 1)
                            AtividadeDetailsSupervisorActivity_.builderForFragment(AtividadeMetasFragment.this)
                                    .dataInicio(dateRangeView.getStart().F())
                                    .dataFim(dateRangeView.getEnd().F())
                                    .periodo(dateRangeView.toString())
                                    .filiais(filials)
                                    .meta(meta).h();
                        else
                            AtividadeDetailsVendedorActivity_.builderForFragment(AtividadeMetasFragment.this)
                                    .dataInicio(dateRangeView.getStart().F())
                                    .dataFim(dateRangeView.getEnd().F())
                                    .periodo(dateRangeView.toString())
                                    .filiais(filials)
                                    .meta(meta).h();
                    }

                    @Override
                    public void onChartClick(View v, VendedorMeta meta) {
                        AtividadeLineChartDetailsMetaActivity_.builderForContext(T())
                                .meta(meta)
                                .dataInicio(dateRangeView.getStart().F())
                                .dataFim(dateRangeView.getEnd().F())
                                .periodo(dateRangeView.toString())
                                .filiais(filials)
                                .h();

                    }
                });
                // listView takes precedence when it is bound. Otherwise gridView must be non-null
                // here.
                if (listView != null) {
                    listView.setAdapter(adapter);
                    listView.setEmptyView(emptyView);
                } else {
                    gridView.setAdapter(adapter);
                    gridView.setEmptyView(emptyView);
                }
                // This clears the loading state that D turned on.
                setLoading(false);
            }
        });
    }

    private void loadMetas3(boolean reuse) {
        LogUtils.info(logTag, "Chamando loadMetas() ...");

        // This check only logs. The choice between f and d is made further down.
        if (i0().c(1) == null) {
            // Initialize new loader
            LogUtils.info(logTag, "Inicializando um novo Loader ...");
        } else {
            // Reuse existing Loader
            LogUtils.info(logTag, "Reutilizando Loader existente ID " + 1 + " ...");
        }

        // The dates travel as Serializable under these keys. D reads them back with the same keys
        // and casts them to Date.
        Bundle args = new Bundle();
        args.putSerializable(Constants.dataInicioKey, dateRangeView.getStart().F());
        args.putSerializable(Constants.dataFimKey, dateRangeView.getEnd().F());

        // The range is written to AppPreferences on every load, including the first one.
        AppPreferences.setStartActivitiesDate(a0(), dateRangeView.getStart());
        AppPreferences.setEndActivitiesDate(a0(), dateRangeView.getEnd());

        // f is used only when reuse is set and a loader with ID 1 already exists. Every other case
        // goes through d.
        if (reuse && i0().c(1) != null) {
            i0().f(1, args, this);
        } else {
            i0().d(1, args, this);
        }
    }

    @Override
    public void onSelected(List<Filial> selectedBranches) {
        // The selection must be an ArrayList. It is stored as-is and used by later loads and by
        // the detail screens.
        filials = (ArrayList<Filial>) selectedBranches;
        loadMetas3(true);
    }

    /**
     * The dates come from args, but branches and departments are read from current state when this
     * runs. setLoading(true) here pairs with setLoading(false) in showMetas.
     */
    @Override
    public b_2<List<VendedorMeta>> D(int id, Bundle args) {
        LogUtils.debug(logTag, "onCreateLoader");
        setLoading(true);
        i_2 filterCriteria = new i_2();
        filterCriteria.addFilter(VendedorMetaFilter.DATA(Constants.dataInicioKey, (Date) args.get(Constants.dataInicioKey)));
        filterCriteria.addFilter(VendedorMetaFilter.DATA(Constants.dataFimKey, (Date) args.get(Constants.dataFimKey)));
        filterCriteria.addFilter(VendedorMetaFilter.CODFILIAIS(filials));
        filterCriteria.addFilter(VendedorMetaFilter.CODEPTOS(AppPreferences.getSelectedDepartments(T())));
        return new MetasListLoader(T(), filterCriteria, false);
    }

    @Override
    public void C(b_2<List<VendedorMeta>> loader, List<VendedorMeta> data) {
        LogUtils.debug(logTag, "onLoadFinished");

        showMetas(data);
    }

    @Override
    public void L(b_2<List<VendedorMeta>> arg0) {
        LogUtils.debug(logTag, "onLoaderReset");
        adapter = null;
    }

    @Override
    public void refreshData() {
        super.refreshData();

        if (!isActivityAlive()) return;

        loadMetas3(true);
    }

    /**
     * Runs after the views are assigned. It attaches the date panel, reloads on every date or
     * interval change, then starts the first load.
     */
    void setupDateRangeView() {
        if (!isActivityAlive()) return;

        logTag = "AtividadesMetasPagerFragment";
        LogUtils.debug("AtividadesMetasPagerFragment", "afterViewsAtividadesMetasPagerFragment");

        ViewAttacher viewBeginner = new ViewAttacher(T(), ViewAttacher.Position.TOP);
        // gridView is the anchor when present. listView is used only when gridView is null.
        AbsListView baseView = gridView;
        if (baseView == null) baseView = listView;
        View dateRangePanel = viewBeginner.attach(baseView, getContentView(), R.layout.view_top_date_range_view, null);

        dateRangeView = (DateRangeView) dateRangePanel.findViewById(R.id.dateRangeView);
        dateRangeView.setPrefixSharedPreference(R.string.key_preference_date_range_view_atividades_metas);
        dateRangeView.setFragmentManager(Z());
        dateRangeView.setOnDateRangeSelectedListener(new DateRangeView.OnDateRangeSelectedListener() {
            @Override
            public void onDateSelected(View arg0, DateRangeView.Boundary boundary, s date) {
                loadMetas3(true);
            }

            @Override
            public void onIntervalSelected(int arg0, p interval) {
                loadMetas3(true);
            }
        });

        // In the test environment the range is forced to a fixed interval before the first load.
        if (IonApplication.getInstance().isTestEnvironment())
            dateRangeView.setInterval(new s(2015, 7, 1, 0, 0, 0), new s(2015, 7, 31, 23, 59, 59));

        // The first load passes reuse=false, so it always goes through d.
        loadMetas3(false);
    }
}
