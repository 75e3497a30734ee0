/*
 * Shows one seller goal as a line chart of planned against achieved values, next to a list or grid
 * of the same data. setUpChart fills a spinner with the target types the goal offers and starts
 * loader 1. Each spinner selection stores typeTarget and restarts the loader. onCreateLoader
 * builds a MetaChartLoader from the bundled dates, the branches field and the current typeTarget.
 * onLoadFinished puts a new AtividadeMetaDetailsAdapter on metasView and calls showChartData,
 * which builds lineData and refreshes chartView. chartView reads the data back through the
 * ChartDataSource methods.
 */
package br.com.fentanix.ionsupervisor.metas.fragments;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import br.com.fentanix.ionsupervisor.R;
import br.com.fentanix.ionsupervisor.adapter.GenericSimpleAdapter;
import br.com.fentanix.ionsupervisor.adapters.meta.AtividadeMetaDetailsAdapter;
import br.com.fentanix.ionsupervisor.entity.DataChart;
import br.com.fentanix.ionsupervisor.entity.Filial;
import br.com.fentanix.ionsupervisor.entity.VendedorMeta;
import br.com.fentanix.ionsupervisor.entity.VendedorMetaDataChart;
import br.com.fentanix.ionsupervisor.entity.filter.VendedorMetaFilter;
import br.com.fentanix.ionsupervisor.fragments.LoadingFragment;
import br.com.fentanix.ionsupervisor.loaders2.MetaChartLoader;
import br.com.fentanix.ionsupervisor.util.MetaTargetResolver;
import br.com.fentanix.ionsupervisor.views.LineChartView;
import br.com.fentanix.libraries.ionutilities.LogUtils;

import app.db.filter.FilterCriteria;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import com.github.mikephil.charting.data.LineData;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class VendedorMetaLineChartFragment
        extends LoadingFragment
        implements LoaderManager.LoaderCallbacks<VendedorMetaDataChart>,
                   LineChartView.ChartDataSource {

    VendedorMeta      vendedorMeta;
    String            titleText    = "";
    Date              dateStart    = new Date();
    Date              dateEnd      = new Date();
    ArrayList<Filial> filiais;
    /**
     * Read by onCreateLoader and showChartData. It stays VENDAS until a spinner selection changes
     * it.
     */
    private   VendedorMeta.TypeTarget typeTarget = VendedorMeta.TypeTarget.VENDAS;
    /**
     * Null until the first load finishes, so getChartData returns null before that.
     */
    private   LineData                lineData   = null;

    LineChartView chartView;
    Spinner       typeSpinner;
    AbsListView   metasView;
    View          chartContainer;
    private AtividadeMetaDetailsAdapter dataAdapter;

    private void loadMetas4() {

        LogUtils.debug(logTag, "Chamando loadMetas() ...");

        // The lookup only chooses the log message. restartLoader below always replaces any loader
        // with id 1, so each call reloads with the current typeTarget and dates.
        Loader<VendedorMetaDataChart> loader = (Loader<VendedorMetaDataChart>) getLoaderManager().<VendedorMetaDataChart>getLoader(1);

        if(loader == null) {
            LogUtils.debug(logTag, "Inicializando um novo Loader ...");
        }
        else {
            LogUtils.debug(logTag, "Reutilizando Loader existente ID " + 1 + " ...");
        }

        // The dates travel in the bundle, but the branches are read from the field when
        // onCreateLoader runs.
        Bundle bundle = new Bundle();
        bundle.putSerializable("dataInicio", dateStart);
        bundle.putSerializable("dataFim", dateEnd);
        getLoaderManager().restartLoader(1, bundle, this);
    }

    @Override
    public Loader<VendedorMetaDataChart> onCreateLoader(int id, Bundle args) {

        LogUtils.debug(logTag, "onCreateLoader");

        FilterCriteria filterCriteria = new FilterCriteria();
        // args is always the bundle built in loadMetas4, which holds both dates, since
        // restartLoader is the only shown way the loader is started.
        filterCriteria.addFilter(VendedorMetaFilter.DATA("dataInicio", (Date) Date.class.cast(args.get("dataInicio"))));
        filterCriteria.addFilter(VendedorMetaFilter.DATA("dataFim", (Date) Date.class.cast(args.get("dataFim"))));
        filterCriteria.addFilter(VendedorMetaFilter.CODFILIAIS(filiais));

        // typeTarget is fixed into the loader when it is created. A new type takes effect only
        // after loadMetas4 restarts the loader.
        MetaChartLoader chartLoader = new MetaChartLoader(getActivity(), filterCriteria, this.typeTarget, true, vendedorMeta);

        return chartLoader;
    }

    @Override
    public void onLoadFinished(Loader<VendedorMetaDataChart> loader, VendedorMetaDataChart vendedorMetaChart) {

        LogUtils.debug(logTag, "onLoadFinished");

        // A new adapter is built on every load, so the list always shows data for the type the
        // loader used.
        dataAdapter = new AtividadeMetaDetailsAdapter(getRootActivity(), vendedorMetaChart.getDataAdapted(), this.typeTarget);

        // Any metasView that is not a ListView is treated as a GridView.
        if(metasView instanceof ListView) {

            ((ListView) ListView.class.cast(metasView)).setAdapter(dataAdapter);
        }
        else {

            ((GridView) GridView.class.cast(metasView)).setAdapter(dataAdapter);
        }

        showChartData(vendedorMetaChart);
    }

    @Override
    public void onLoaderReset(Loader<VendedorMetaDataChart> loader) {

        LogUtils.debug(logTag, "onLoaderReset");
    }

    /**
     * Binding the views starts nothing here. The chart, spinner and loader are set up only in
     * setUpChart.
     */
    @Override
    protected void onViewsBound() {

    }

    /**
     * Needs chartView, typeSpinner, chartContainer and vendedorMeta to be set before it is called.
     * The title card uses the goal's description.
     */
    void setUpChart() {

        if(!isActivityAlive()) {
            return;
        }

        // The loading indicator is shown before the first load. showChartData clears it when the
        // data arrives.
        setLoading(true);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                                                         ViewGroup.LayoutParams.MATCH_PARENT);

        chartView.setChartLayoutParams(params);
        chartView.setUp(this);
        chartView.setButtonNavigationMorePrefixSharedPreference("TAG_PREFIX_PREFERENCE_SHARED");
        chartView.setTextTitleCard(vendedorMeta.getDescricao());

        // Offer only the target types this meta has
        List<VendedorMeta.TypeTarget> targets      = MetaTargetResolver.getTargetTypes(vendedorMeta);
        List<String>                  targetNames4 = new ArrayList<>();
        final List<VendedorMeta.TypeTarget> targetTypes4 = new ArrayList<>();

        // The order in which names are added sets the spinner positions, and targetTypes4 keeps
        // the type for each position.
        if(targets.contains(VendedorMeta.TypeTarget.VENDAS)) {
            targetNames4.add("Vendas");
            targetTypes4.add(VendedorMeta.TypeTarget.VENDAS);
        }
        if(targets.contains(VendedorMeta.TypeTarget.POSITIVACAO_MIX)) {
            targetNames4.add("Positivação de Mix");
            targetTypes4.add(VendedorMeta.TypeTarget.POSITIVACAO_MIX);
        }
        if(targets.contains(VendedorMeta.TypeTarget.POSITIVACAO_CLIENTES)) {
            targetNames4.add("Positivação de Clientes");
            targetTypes4.add(VendedorMeta.TypeTarget.POSITIVACAO_CLIENTES);
        }
        if(targets.contains(VendedorMeta.TypeTarget.QUANTIDADE_VENDAS)) {
            targetNames4.add("Quantidade de Vendas");
            targetTypes4.add(VendedorMeta.TypeTarget.QUANTIDADE_VENDAS);
        }
        if(targets.contains(VendedorMeta.TypeTarget.PESO)) {
            targetNames4.add("Peso");
            targetTypes4.add(VendedorMeta.TypeTarget.PESO);
        }
        if(targets.contains(VendedorMeta.TypeTarget.VOLUME)) {
            targetNames4.add("Volume");
            targetTypes4.add(VendedorMeta.TypeTarget.VOLUME);
        }

        // Positions follow the fixed order of the checks above, whatever order targets has. For
        // example, if a goal has only PESO and VENDAS, position 0 is "Vendas" and position 1 is
        // "Peso", with the same order kept in targetTypes4.
        GenericSimpleAdapter spinnerArrayAdapter4 = new GenericSimpleAdapter<>(getActivity(), targetNames4);
        typeSpinner.setAdapter(spinnerArrayAdapter4);
        typeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // The spinner position indexes the list of offered target types.
                typeTarget = targetTypes4.get(position);
                loadMetas4();
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Starts the first load with the current typeTarget, without waiting for a spinner
        // selection.
        loadMetas4();
    }

    void showChartData(VendedorMetaDataChart vendedorMetaChart) {

        if(!isActivityAlive()) {
            return;
        }

        // The type is set and the chart data is built only when the loading indicator is hidden.
        // When setUpChart or an earlier step has already shown it, the loaded object is used as it
        // came from the loader.
        if(!isLoadingVisible()) {

            setLoading(true);

            vendedorMetaChart.setTypeTarget(typeTarget);
            vendedorMetaChart.builDataToChart();
        }

        // Two data sets are built: planned in blue_500 and achieved in lime_900, labelled from
        // string resources. They replace any earlier lineData.
        lineData = vendedorMetaChart.createLineData(
                DataChart.createLineDataSet(getString(R.string.previsto),
                                            vendedorMetaChart.getChartDataPrevisto(),
                                            getResources().getColor(R.color.blue_500)),
                DataChart.createLineDataSet(getString(R.string.alcancado),
                                            vendedorMetaChart.getChartDataAlcancado(),
                                            getResources().getColor(R.color.lime_900)));

        // lineData is assigned before the refresh, so getChartData returns the new data from this
        // point on.
        chartView.refreshChart();
        YoYo.with(Techniques.FadeIn).playOn(chartContainer);

        // Runs on every path past the activity check, so the indicator set at the start of
        // setUpChart or above is always cleared.
        setLoading(false);
    }

    void refreshChart() {
        // Delegates to chartView.performOpenClick.
        chartView.performOpenClick();
    }

    @Override
    public LineData getChartData(View view) {
        // Ignores the view argument, because this fragment feeds a single chart.
        return lineData;
    }

    @Override
    public String getDescription(View view) {
        return titleText;
    }

}
