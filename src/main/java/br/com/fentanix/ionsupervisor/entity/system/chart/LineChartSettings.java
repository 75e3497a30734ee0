/*
 * Captures a line chart's data and display flags into serializable objects, and rebuilds chart
 * data from them. The constructor walks each data set of the chart and copies its color, label and
 * every entry into ChartDataSet and ChartDataEntry objects. parseToLineData reverses this: it
 * converts each stored set to a LineDataSet and pairs the sets with the stored x titles. Only one
 * color per set survives the round trip, and each draw flag holds one value for the whole chart.
 */
package br.com.fentanix.ionsupervisor.entity.system.chart;

import com.github.mikephil.charting.charts.LineChart;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.io.Serializable;
import java.util.ArrayList;

public class LineChartSettings extends ChartSettings implements Serializable  {

    private String mTitle;

    private String mDescription;

    /**
     * Stored and returned only; no method here uses it.
     */
    private String mButtonNavigationPrefixSharedPreferences;

    private boolean mDrawYValues;

    private boolean mDrawFilled;

    private boolean mDrawCricles;

    private boolean mDrawCubic;

    public boolean isDrawCubic() {
        return mDrawCubic;
    }

    public boolean isDrawYValues() {
        return mDrawYValues;
    }

    public String getButtonNavigationPrefixSharedPreferences() {
        return mButtonNavigationPrefixSharedPreferences;
    }

    public String getDescription() {
        return mDescription;
    }

    public String getTitle() {
        return mTitle;
    }

    public boolean isDrawCricles() {
        return mDrawCricles;
    }

    public void setButtonNavigationPrefixSharedPreferences(String buttonNavigationPrefixSharedPreferences) {
        this.mButtonNavigationPrefixSharedPreferences = buttonNavigationPrefixSharedPreferences;
    }

    public void setDescription(String description) {
        this.mDescription = description;
    }

    public void setDrawCricles(boolean drawCricles) {
        this.mDrawCricles = drawCricles;
    }

    public void setDrawCubic(boolean drawCubicBezier) {
        this.mDrawCubic = drawCubicBezier;
    }

    public void setDrawYValues(boolean drawYValues) {
        this.mDrawYValues = drawYValues;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    /**
     * Copies the chart's current data into serializable form. The chart data must be non-null and
     * of type LineData, or this constructor throws.
     */
    public LineChartSettings(LineChart chart) {

        LineData lineData = (LineData) chart.getData();
        // Replaces the empty list created by ChartSettings with the list the chart data returns.
        mChartXTitles = lineData.getXVals();

        for(int z = 0; z < lineData.getDataSetCount(); z++) {

            LineDataSet dataSet = (LineDataSet) lineData.getDataSets().get(z);
            // Set on every pass, so with several data sets each flag ends up holding the last
            // set's value; with no data sets the flags stay false.
            this.setDrawFilled(dataSet.isDrawFilledEnabled());
            this.setDrawCricles(dataSet.isDrawCirclesEnabled());
            this.setDrawCubic(dataSet.isDrawCubicEnabled());

            ChartDataSet newSet = new ChartDataSet();

            newSet.setColor(dataSet.getColor());
            newSet.setLabel(dataSet.getLabel());

            for (int z2 = 0; z2 < dataSet.getEntryCount(); z2++) {

                // Entries are read by position up to getEntryCount, so the copy keeps their order.
                Entry entry = dataSet.getYVals().get(z2);

                ChartDataEntry newEntry = new ChartDataEntry(entry.getXIndex(), entry.getVal(), entry.getData());

                newSet.getChartDataEntryList().add(newEntry);
            }

            this.getChartDataSetList().add(newSet);
        }

    }

    public LineData parseToLineData() {

        ArrayList<LineDataSet> lineDataSets = new ArrayList<LineDataSet>();

        for(int z = 0; z < getChartDataSetList().size(); z++) {

            lineDataSets.add(getChartDataSetList().get(z).toLineDataSet());
        }

        // X titles and sets are paired as stored; the draw flags stay as fields and are not
        // applied here.
        return new LineData(getChartXTitles(), lineDataSets);
    }

    public boolean ismDrawFilled() {
        return mDrawFilled;
    }

    public void setDrawFilled(boolean drawFilled) {
        this.mDrawFilled = drawFilled;
    }
}
