package br.com.fentanix.ionsupervisor.entity;

import android.annotation.SuppressLint;
import android.util.Log;

import br.com.fentanix.libraries.ionutilities.DateUtil;

import e.c.a.a.c.o;

import j.c.a.p;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the chart series for a seller's sales summary from per-date VendedorPerformance records
 * over the interval. The series are null until builDataToChart runs.
 */
public class VendedorResumoVendasData extends DataChart<VendedorPerformance> {

    private final String TAG = "VendedorResumoVendasData";

    private VendedorPerformance aggregatedVendedorPerformance;

    private ArrayList<o> chartDataVendaTransmitida;
    private ArrayList<o> chartDataVendaFaturada;
    private ArrayList<o> chartDataVendaDevolucao;
    private ArrayList<o> chartDataVendaClientesPos;
    private ArrayList<o> chartDataVendaProdutosPos;

    private ArrayList<o> chartDataVendaClientesPosEvl;
    private ArrayList<o> chartDataVendaProdutosPosEvl;

    /**
     * aggregatedVendedorPerformance is only stored and returned; builDataToChart never reads it.
     */
    public VendedorResumoVendasData(String label, p interval, VendedorPerformance aggregatedVendedorPerformance, List<VendedorPerformance> data) {
        super(interval, data, label);
        this.aggregatedVendedorPerformance = aggregatedVendedorPerformance;
    }


    @SuppressLint("LongLogTag")
    @Override
    public void builDataToChart() {
        Log.d(TAG, "builDataToChart()");

        // All seven series are recreated on every call, so a rebuild starts from fresh entries
        // rather than adding to old values.
        chartDataVendaTransmitida = newInstanceArrayListEntryes();
        chartDataVendaFaturada = newInstanceArrayListEntryes();
        chartDataVendaDevolucao = newInstanceArrayListEntryes();
        chartDataVendaClientesPos = newInstanceArrayListEntryes();
        chartDataVendaClientesPosEvl = newInstanceArrayListEntryes();
        chartDataVendaProdutosPos = newInstanceArrayListEntryes();
        chartDataVendaProdutosPosEvl = newInstanceArrayListEntryes();

        Log.d(TAG, "Interval: " + DateUtil.format(getInterval().f().p()) + " to " + DateUtil.format(getInterval().e().p()));

        for (VendedorPerformance performance : getData()) {

            // Each record's date picks a slot. A slot at or past a series' size is skipped by the
            // size checks below, so those records never reach the chart.
            int vIndex = getIndex(performance.getData());

            Log.d(TAG, "performance.getDataCompromisso(): " + DateUtil.format(performance.getData()));
            Log.d(TAG, "vIndex: " + vIndex);

            String vDescription = getDesciptionFormated(performance.getData());

            Log.d(TAG, "vDescription: " + vDescription);

            Log.d(TAG, "Size getChartDataVendaTransmitida(): " + getChartDataVendaTransmitida().size());
            if (vIndex < getChartDataVendaTransmitida().size()) {
                // When two records map to the same slot, the later one overwrites the earlier
                // value and label.
                getChartDataVendaTransmitida().get(vIndex).f(((Double) performance.getValorVendaTransmitida()).floatValue());
                getChartDataVendaTransmitida().get(vIndex).e(vDescription);
            }


            if (vIndex < getChartDataVendaFaturada().size()) {
                getChartDataVendaFaturada().get(vIndex).f(((Double) performance.getValorVendaFaturada()).floatValue());
                getChartDataVendaFaturada().get(vIndex).e(vDescription);
            }


            if (vIndex < getChartDataVendaDevolucao().size()) {
                getChartDataVendaDevolucao().get(vIndex).f(((Double) performance.getValorDevolucao()).floatValue());
                getChartDataVendaDevolucao().get(vIndex).e(vDescription);
            }


            if (vIndex < getChartDataVendaClientesPos().size()) {
                // The clientes and produtos series hold per-date deltas, which the loop below
                // turns into running totals.
                getChartDataVendaClientesPos().get(vIndex).f((float) performance.getClientesPositivadosDelta());
                getChartDataVendaClientesPos().get(vIndex).e(vDescription);
            }


            if (vIndex < getChartDataVendaProdutosPos().size()) {
                getChartDataVendaProdutosPos().get(vIndex).f((float) performance.getMixPositivadoDelta());
                getChartDataVendaProdutosPos().get(vIndex).e(vDescription);
            }
        }

        Log.d(TAG, "getStandardDays()");

        // Totals are kept in double and cast to float once per point.
        double vValueClientePos = 0;
        double vValueProdutoPos = 0;

        // Accumulated (evolution) series built from the daily values
        for (int i = 0; i <= getStandardDays(); i++) {

            // Each Evl point is the sum of the daily values up to and including slot i. For
            // example, daily 2, 0, 3 gives 2, 2, 5. The loop runs to getStandardDays() inclusive,
            // so every series used here needs at least getStandardDays() + 1 entries, or get
            // throws IndexOutOfBoundsException.
            vValueClientePos += getChartDataVendaClientesPos().get(i).c();
            getChartDataVendaClientesPosEvl().get(i).f((float) vValueClientePos);
            // The label is copied from the daily series, so each Evl point keeps the same
            // description as its daily point.
            getChartDataVendaClientesPosEvl().get(i).e(getChartDataVendaClientesPos().get(i).b());

            vValueProdutoPos += getChartDataVendaProdutosPos().get(i).c();
            getChartDataVendaProdutosPosEvl().get(i).f((float) vValueProdutoPos);
            getChartDataVendaProdutosPosEvl().get(i).e(getChartDataVendaProdutosPos().get(i).b());
        }
    }


    public VendedorPerformance getAggregatedVendedorPerformance() {
        return aggregatedVendedorPerformance;
    }

    public ArrayList<o> getChartDataVendaClientesPos() {
        return chartDataVendaClientesPos;
    }

    public ArrayList<o> getChartDataVendaClientesPosEvl() {
        return chartDataVendaClientesPosEvl;
    }

    public ArrayList<o> getChartDataVendaDevolucao() {
        return chartDataVendaDevolucao;
    }

    public ArrayList<o> getChartDataVendaFaturada() {
        return chartDataVendaFaturada;
    }

    public ArrayList<o> getChartDataVendaProdutosPos() {
        return chartDataVendaProdutosPos;
    }

    public ArrayList<o> getChartDataVendaProdutosPosEvl() {
        return chartDataVendaProdutosPosEvl;
    }

    public ArrayList<o> getChartDataVendaTransmitida() {
        return chartDataVendaTransmitida;
    }
}
