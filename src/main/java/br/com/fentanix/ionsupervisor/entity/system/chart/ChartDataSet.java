/*
 * Serializable form of one chart series: a label, a color and an ordered list of points. It
 * converts back either to a bare Entry list or to a LineDataSet that applies the single stored
 * color everywhere.
 */
package br.com.fentanix.ionsupervisor.entity.system.chart;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;

import java.io.Serializable;
import java.util.ArrayList;

public class ChartDataSet implements Serializable {

    private String label;

    /**
     * The getter returns this list itself, so callers fill the series by adding to it; its order
     * becomes the order of the converted entries.
     */
    protected ArrayList<ChartDataEntry> mChartDataEntryList = new ArrayList<>();

    private int color;

    public ArrayList<ChartDataEntry> getChartDataEntryList() {
        return mChartDataEntryList;
    }

    public int getColor() {
        return color;
    }

    public String getLabel() {
        return label;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * Builds a new Entry list with one entry per stored point, in list order; an empty series
     * yields an empty list.
     */
    public ArrayList<Entry> parseChartDataEntry() {

        ArrayList<ChartDataEntry> chartDataEntryList = getChartDataEntryList();
        ArrayList<Entry> entries = new ArrayList<Entry>();

        for (int z = 0; z < chartDataEntryList.size(); z++) {
            entries.add(chartDataEntryList.get(z).toEntry());
        }

        return entries;
    }

    public LineDataSet toLineDataSet() {

        ArrayList<ChartDataEntry> chartDataEntryList = getChartDataEntryList();
        ArrayList<Entry> entries = new ArrayList<Entry>();

        for (int z = 0; z < chartDataEntryList.size(); z++) {
            entries.add(chartDataEntryList.get(z).toEntry());
        }

        LineDataSet lineDataSet = new LineDataSet(entries, getLabel());

        // One color serves line, circles and fill, because LineChartSettings copies only the data
        // set's line color.
        lineDataSet.setColor(this.getColor());
        lineDataSet.setCircleColor(this.getColor());
        lineDataSet.setFillColor(this.getColor());

        return lineDataSet;
    }
}
