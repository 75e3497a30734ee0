/*
 * Lists sales goals (VendedorMeta) for a date range and a set of branches, loaded through the
 * LoaderManager under loader ID 1. setupDateRangeView attaches a DateRangeView above the grid or
 * list and starts the first load. Later date changes, branch selections and refreshData all call
 * loadMetas3(true), which stores the range in AppPreferences and restarts the loader.
 * onCreateLoader builds a FilterCriteria from the Bundle dates, the current filials and the
 * selected departments. onLoadFinished passes the result to showMetas, which builds an
 * AtividadeMetaAdapter on the UI thread and wires item clicks to detail activities.
 */
package br.com.fentanix.ionsupervisor.resumovenda;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListView;

import androidx.loader.app.LoaderManager.LoaderCallbacks;
import androidx.loader.content.Loader;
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

import app.db.filter.FilterCriteria;
import org.joda.time.Interval;
import org.joda.time.LocalDateTime;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AtividadeMetasFragment extends AtividadeBaseFragment implements LoaderCallbacks<List<VendedorMeta>> {

    /**
     * Set in setupDateRangeView and read by loadMetas3, showMetas and every click handler, so
     * setupDateRangeView must run before any of them.
     */
    private DateRangeView dateRangeView;
    /**
     * listView and gridView are assigned by the subclass's view binding. showMetas uses listView
     * when it is not null and gridView otherwise.
     */
    ListView listView;
    GridView gridView;
    EmptyView emptyView;
    /**
     * Stays null until onSelected first runs, and that null is then handed unchanged to the
     * adapter, the filter and the detail intents.
     */
    private ArrayList<Filial> filials;
    private AtividadeMetaAdapter adapter;

    /**
     * Builds a new adapter for each load result and binds it to whichever list view exists.
     * onLoadFinished calls it with the loader's data.
     */
    private void showMetas(final List<VendedorMeta> metas) {

        // Checked here before posting and again inside the Runnable, because the activity can be
        // gone by the time the Runnable runs.
        if (!isActivityAlive()) return;

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!isActivityAlive()) return;

                LogUtils.debug(logTag, "buildDataUIBackground");
                // Besides the goals, the adapter receives the current range, the branches and the
                // exibir_tendencias flag from the ION_Supervisor preferences, which defaults to
                // false.
                adapter = new AtividadeMetaAdapter(getRootActivity(),
                        metas,
                        dateRangeView.getStart().toDate(),
                        dateRangeView.getEnd().toDate(),
                        filials, PreferencesUtils.getBoolean2(getActivity(), "ION_Supervisor", "exibir_tendencias", false));
                adapter.setListener(new AtividadeMetaAdapter.OnMetaActionListener() {
                    @Override
                    public void onOpenItemClick(View v, VendedorMeta meta) {
                        // RCA goals open the same line chart as onChartClick. Every other goal
                        // type opens the levels screen with the same range and branches.
                        if (meta.getTipoMeta() == VendedorMeta.Tipo.RCA)
                            onChartClick(v, meta);
                        else
                            AtividadeNiveisMetaActivity_.intent(getActivity())
                                    .dateStart(dateRangeView.getStart().toDate())
                                    .dateEnd(dateRangeView.getEnd().toDate())
                                    .chartDescription(dateRangeView.toString())
                                    .filiais(filials)
                                    .meta(meta).start();
                    }

                    @Override
                    public void onVendedorClick(View v, VendedorMeta meta) {
                        int supervisorCount;
                        // Counts supervisors with a short-lived SupervisorService and releases it
                        // before navigating. More than one supervisor opens the supervisor
                        // details; zero or one opens the seller details.
                        SupervisorService supervisorService = new SupervisorService();
                        supervisorCount = supervisorService.countSupervisores();
                        supervisorService.releaseResources();
                        if (supervisorCount > 1)
                            AtividadeDetailsSupervisorActivity_.builderForFragment(AtividadeMetasFragment.this)
                                    .dateStart(dateRangeView.getStart().toDate())
                                    .dateEnd(dateRangeView.getEnd().toDate())
                                    .chartDescription(dateRangeView.toString())
                                    .filiais(filials)
                                    .meta(meta).start();
                        else
                            AtividadeDetailsVendedorActivity_.builderForFragment(AtividadeMetasFragment.this)
                                    .dateStart(dateRangeView.getStart().toDate())
                                    .dateEnd(dateRangeView.getEnd().toDate())
                                    .chartDescription(dateRangeView.toString())
                                    .filiais(filials)
                                    .meta(meta).start();
                    }

                    @Override
                    public void onChartClick(View v, VendedorMeta meta) {
                        AtividadeLineChartDetailsMetaActivity_.builderForContext(getActivity())
                                .meta(meta)
                                .dateStart(dateRangeView.getStart().toDate())
                                .dateEnd(dateRangeView.getEnd().toDate())
                                .chartDescription(dateRangeView.toString())
                                .filiais(filials)
                                .start();

                    }
                });
                // Requires at least one of listView and gridView to be bound. When both are bound,
                // listView is used.
                if (listView != null) {
                    listView.setAdapter(adapter);
                    listView.setEmptyView(emptyView);
                } else {
                    gridView.setAdapter(adapter);
                    gridView.setEmptyView(emptyView);
                }
                // This clears the loading state that onCreateLoader turned on.
                setLoading(false);
            }
        });
    }

    /**
     * Stores the range in AppPreferences and starts or restarts loader 1 with the range in a
     * Bundle. initLoader keeps an existing loader and ignores new arguments, so only restartLoader
     * applies a changed range. Example: setupDateRangeView passes false and goes through
     * initLoader. A later date change passes true, finds loader 1 present, and restartLoader makes
     * onCreateLoader run again with the new dates.
     */
    private void loadMetas3(boolean reuse) {
        LogUtils.info(logTag, "Chamando loadMetas() ...");

        // This check only logs. The choice between restartLoader and initLoader is made further down.
        if (getLoaderManager().getLoader(1) == null) {
            // Initialize new loader
            LogUtils.info(logTag, "Inicializando um novo Loader ...");
        } else {
            // Reuse existing Loader
            LogUtils.info(logTag, "Reutilizando Loader existente ID " + 1 + " ...");
        }

        // The dates travel as Serializable under these keys. onCreateLoader reads them back with the same keys
        // and casts them to Date.
        Bundle args = new Bundle();
        args.putSerializable(Constants.dataInicioKey, dateRangeView.getStart().toDate());
        args.putSerializable(Constants.dataFimKey, dateRangeView.getEnd().toDate());

        AppPreferences.setStartActivitiesDate(getContext(), dateRangeView.getStart());
        AppPreferences.setEndActivitiesDate(getContext(), dateRangeView.getEnd());

        // restartLoader is used only when reuse is set and a loader with ID 1 already exists. Every other case
        // goes through initLoader.
        if (reuse && getLoaderManager().getLoader(1) != null) {
            getLoaderManager().restartLoader(1, args, this);
        } else {
            getLoaderManager().initLoader(1, args, this);
        }
    }

    @Override
    public void onSelected(List<Filial> selectedBranches) {
        // The list must be an ArrayList because it is cast to one. It is stored before the reload
        // so that onCreateLoader reads the new branch set.
        filials = (ArrayList<Filial>) selectedBranches;
        loadMetas3(true);
    }

    @Override
    public Loader<List<VendedorMeta>> onCreateLoader(int id, Bundle args) {
        LogUtils.debug(logTag, "onCreateLoader");
        setLoading(true);
        FilterCriteria filterCriteria = new FilterCriteria();
        // The dates come from the Bundle built in loadMetas3. Branches and departments are read
        // when the loader is created, from the field and from preferences.
        filterCriteria.addFilter(VendedorMetaFilter.DATA(Constants.dataInicioKey, (Date) args.get(Constants.dataInicioKey)));
        filterCriteria.addFilter(VendedorMetaFilter.DATA(Constants.dataFimKey, (Date) args.get(Constants.dataFimKey)));
        filterCriteria.addFilter(VendedorMetaFilter.CODFILIAIS(filials));
        filterCriteria.addFilter(VendedorMetaFilter.CODEPTOS(AppPreferences.getSelectedDepartments(getActivity())));
        return new MetasListLoader(getActivity(), filterCriteria, false);
    }

    @Override
    public void onLoadFinished(Loader<List<VendedorMeta>> loader, List<VendedorMeta> data) {
        LogUtils.debug(logTag, "onLoadFinished");

        // Each delivered result, including a repeat delivery, rebuilds the adapter through
        // showMetas.
        showMetas(data);
    }

    @Override
    public void onLoaderReset(Loader<List<VendedorMeta>> arg0) {
        LogUtils.debug(logTag, "onLoaderReset");
        // Only the fragment's reference is dropped. The list views keep the adapter they were last
        // given.
        adapter = null;
    }

    @Override
    public void refreshData() {
        super.refreshData();

        // Returns without touching the loader when the activity is no longer alive.
        if (!isActivityAlive()) return;

        loadMetas3(true);
    }

    /**
     * Runs from the subclass's view binding once the views are found. It attaches the date panel
     * and triggers the first load.
     */
    void setupDateRangeView() {
        if (!isActivityAlive()) return;

        logTag = "AtividadesMetasPagerFragment";
        LogUtils.debug("AtividadesMetasPagerFragment", "afterViewsAtividadesMetasPagerFragment");

        ViewAttacher viewBeginner = new ViewAttacher(getActivity(), ViewAttacher.Position.TOP);
        // The date panel, inflated from view_top_date_range_view, is attached to gridView when it
        // is bound and to listView otherwise.
        AbsListView baseView = gridView;
        if (baseView == null) baseView = listView;
        View dateRangePanel = viewBeginner.attach(baseView, getContentView(), R.layout.view_top_date_range_view, null);

        dateRangeView = (DateRangeView) dateRangePanel.findViewById(R.id.dateRangeView);
        dateRangeView.setPrefixSharedPreference(R.string.key_preference_date_range_view_atividades_metas);
        dateRangeView.setFragmentManager(getChildFragmentManager());
        // Both a boundary change and a preset range option reload with reuse=true, so the new
        // range reaches the loader through restartLoader.
        dateRangeView.setOnDateRangeSelectedListener(new DateRangeView.OnDateRangeSelectedListener() {
            @Override
            public void onDateRangeSelected(View arg0, DateRangeView.Boundary boundary, LocalDateTime date) {
                loadMetas3(true);
            }

            @Override
            public void onRangeOptionSelected(int arg0, Interval interval) {
                loadMetas3(true);
            }
        });

        // In the test environment a fixed one-month interval replaces the range before the first
        // load.
        if (IonApplication.getInstance().isTestEnvironment())
            dateRangeView.setInterval(new LocalDateTime(2015, 7, 1, 0, 0, 0), new LocalDateTime(2015, 7, 31, 23, 59, 59));

        // The first load passes reuse=false, so it always goes through initLoader.
        loadMetas3(false);
    }
}
