/*
 * Turns a list of dated VendedorPerformance records into chart Entry series for one seller
 * summary. builDataToChart rebuilds seven lists, puts each record's sales, returns, client and mix
 * values into the slot that getIndex gives for its date, and then builds running totals of the
 * client and mix series. The series fields stay null until builDataToChart has run, so the getters
 * must be called after it. The aggregated performance from the constructor is only stored and
 * returned.
 */
package br.com.fentanix.ionsupervisor.entity;

import android.annotation.SuppressLint;
import android.util.Log;

import br.com.fentanix.ionsupervisor.util.DateFormats;

import com.github.mikephil.charting.data.Entry;

import org.joda.time.Interval;

import java.util.ArrayList;
import java.util.List;

public class VendedorResumoVendasData extends DataChart<VendedorPerformance> {

    private final String TAG = "VendedorResumoVendasData";

    /**
     * Kept only for callers through its getter; builDataToChart does not read it.
     */
    private VendedorPerformance aggregatedVendedorPerformance;

    /**
     * Daily series indexed by slot: each entry holds one record's value for that slot, with its
     * formatted date as entry data.
     */
    private ArrayList<Entry> chartDataVendaTransmitida;
    private ArrayList<Entry> chartDataVendaFaturada;
    private ArrayList<Entry> chartDataVendaDevolucao;
    private ArrayList<Entry> chartDataVendaClientesPos;
    private ArrayList<Entry> chartDataVendaProdutosPos;

    /**
     * Running totals of the client and mix daily series, filled from slot 0 through
     * getStandardDays().
     */
    private ArrayList<Entry> chartDataVendaClientesPosEvl;
    private ArrayList<Entry> chartDataVendaProdutosPosEvl;

    /**
     * The argument order differs from the base constructor, which takes the label last.
     */
    public VendedorResumoVendasData(String label, Interval interval, VendedorPerformance aggregatedVendedorPerformance, List<VendedorPerformance> data) {
        super(interval, data, label);
        this.aggregatedVendedorPerformance = aggregatedVendedorPerformance;
    }


    @SuppressLint("LongLogTag")
    @Override
    public void builDataToChart() {
        Log.d(TAG, "builDataToChart()");

        // Fresh lists on every call, so a rebuild never adds onto values left by an earlier build.
        chartDataVendaTransmitida = newInstanceArrayListEntryes();
        chartDataVendaFaturada = newInstanceArrayListEntryes();
        chartDataVendaDevolucao = newInstanceArrayListEntryes();
        chartDataVendaClientesPos = newInstanceArrayListEntryes();
        chartDataVendaClientesPosEvl = newInstanceArrayListEntryes();
        chartDataVendaProdutosPos = newInstanceArrayListEntryes();
        chartDataVendaProdutosPosEvl = newInstanceArrayListEntryes();

        Log.d(TAG, "Interval: " + DateFormats.formatDate(getInterval().getStart().toDate()) + " to " + DateFormats.formatDate(getInterval().getEnd().toDate()));

        for (VendedorPerformance performance : getData()) {

            // Records that map to the same slot overwrite each other, because setVal replaces the
            // value; the last such record in getData() wins.
            int vIndex = getIndex(performance.getData());

            Log.d(TAG, "performance.getDataCompromisso(): " + DateFormats.formatDate(performance.getData()));
            Log.d(TAG, "vIndex: " + vIndex);

            // Stored as entry data on every series the record reaches, so each point carries its
            // date label.
            String vDescription = getDesciptionFormated(performance.getData());

            Log.d(TAG, "vDescription: " + vDescription);

            Log.d(TAG, "Size getChartDataVendaTransmitida(): " + getChartDataVendaTransmitida().size());
            // Only the upper bound is checked: a record whose slot lies past the end of a list is
            // skipped for that list, with no error.
            if (vIndex < getChartDataVendaTransmitida().size()) {
                // Narrowed to float, the type Entry stores.
                getChartDataVendaTransmitida().get(vIndex).setVal(((Double) performance.getValorVendaTransmitida()).floatValue());
                getChartDataVendaTransmitida().get(vIndex).setData(vDescription);
            }


            if (vIndex < getChartDataVendaFaturada().size()) {
                getChartDataVendaFaturada().get(vIndex).setVal(((Double) performance.getValorVendaFaturada()).floatValue());
                getChartDataVendaFaturada().get(vIndex).setData(vDescription);
            }


            if (vIndex < getChartDataVendaDevolucao().size()) {
                getChartDataVendaDevolucao().get(vIndex).setVal(((Double) performance.getValorDevolucao()).floatValue());
                getChartDataVendaDevolucao().get(vIndex).setData(vDescription);
            }


            if (vIndex < getChartDataVendaClientesPos().size()) {
                getChartDataVendaClientesPos().get(vIndex).setVal((float) performance.getClientesPositivadosDelta());
                getChartDataVendaClientesPos().get(vIndex).setData(vDescription);
            }


            if (vIndex < getChartDataVendaProdutosPos().size()) {
                getChartDataVendaProdutosPos().get(vIndex).setVal((float) performance.getMixPositivadoDelta());
                getChartDataVendaProdutosPos().get(vIndex).setData(vDescription);
            }
        }

        Log.d(TAG, "getStandardDays()");

        // Totals add up in double and are narrowed to float only when stored, so rounding is not
        // repeated at every step.
        double vValueClientePos = 0;
        double vValueProdutoPos = 0;

        // Accumulated (evolution) series built from the daily values
        for (int i = 0; i <= getStandardDays(); i++) {

            // The loop runs through getStandardDays() inclusive, so every list read here needs at
            // least getStandardDays() + 1 entries. With daily client values 2, 0 and 3 in slots 0
            // to 2, the evolution series becomes 2, 2 and 5.
            vValueClientePos += getChartDataVendaClientesPos().get(i).getVal();
            getChartDataVendaClientesPosEvl().get(i).setVal((float) vValueClientePos);
            // The evolution point copies the daily point's label, so a slot that no record reached
            // keeps whatever data its new entry started with.
            getChartDataVendaClientesPosEvl().get(i).setData(getChartDataVendaClientesPos().get(i).getData());

            vValueProdutoPos += getChartDataVendaProdutosPos().get(i).getVal();
            getChartDataVendaProdutosPosEvl().get(i).setVal((float) vValueProdutoPos);
            getChartDataVendaProdutosPosEvl().get(i).setData(getChartDataVendaProdutosPos().get(i).getData());
        }
    }


    public VendedorPerformance getAggregatedVendedorPerformance() {
        return aggregatedVendedorPerformance;
    }

    /**
     * Getters return the lists themselves, so a caller's changes show up in this object's series.
     */
    public ArrayList<Entry> getChartDataVendaClientesPos() {
        return chartDataVendaClientesPos;
    }

    public ArrayList<Entry> getChartDataVendaClientesPosEvl() {
        return chartDataVendaClientesPosEvl;
    }

    public ArrayList<Entry> getChartDataVendaDevolucao() {
        return chartDataVendaDevolucao;
    }

    public ArrayList<Entry> getChartDataVendaFaturada() {
        return chartDataVendaFaturada;
    }

    public ArrayList<Entry> getChartDataVendaProdutosPos() {
        return chartDataVendaProdutosPos;
    }

    public ArrayList<Entry> getChartDataVendaProdutosPosEvl() {
        return chartDataVendaProdutosPosEvl;
    }

    public ArrayList<Entry> getChartDataVendaTransmitida() {
        return chartDataVendaTransmitida;
    }
}
