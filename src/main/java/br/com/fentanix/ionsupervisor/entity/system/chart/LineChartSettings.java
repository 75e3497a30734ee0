package br.com.fentanix.ionsupervisor.entity.system.chart;

import com.github.mikephil.charting.charts.LineChart;

import e.c.a.a.c.o;
import e.c.a.a.c.p;
import e.c.a.a.c.q;

import java.io.Serializable;
import java.util.ArrayList;

public class LineChartSettings extends ChartSettings implements Serializable  {

    private String mTitle;

    private String mDescription;

    private String mButtonNavigationPrefixSharedPreferences;

    /**
     * Never set by the constructor, so it stays false unless setDrawYValues is called.
     */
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
     * of type p, or this constructor throws.
     */
    public LineChartSettings(LineChart chart) {

        p lineData = (p) chart.getData();
        // Assigned directly, replacing the default empty list with the one returned here.
        mChartXTitles = lineData.n();

        for(int z = 0; z < lineData.f(); z++) {

            q dataSet = (q) lineData.g().get(z);
            // The chart keeps these flags per set, but only one copy is stored here, so the last
            // set wins. With three sets, only the third set's flags survive.
            this.setDrawFilled(dataSet.H());
            this.setDrawCricles(dataSet.S());
            this.setDrawCubic(dataSet.T());

            ChartDataSet newSet = new ChartDataSet();

            newSet.setColor(dataSet.d());
            newSet.setLabel(dataSet.j());

            for (int z2 = 0; z2 < dataSet.g(); z2++) {

                o entry = dataSet.h(z2);

                // ChartDataEntry takes index, value, data in that order.
                ChartDataEntry newEntry = new ChartDataEntry(entry.d(), entry.c(), entry.b());

                newSet.getChartDataEntryList().add(newEntry);
            }

            this.getChartDataSetList().add(newSet);
        }

    }

    /**
     * Rebuilds only the sets and x titles. The draw flags, title and description are not applied
     * to the result.
     */
    public p parseToLineData() {

        ArrayList<q> lineDataSets = new ArrayList<q>();

        for(int z = 0; z < getChartDataSetList().size(); z++) {

            lineDataSets.add(getChartDataSetList().get(z).toLineDataSet());
        }

        return new p(getChartXTitles(), lineDataSets);
    }

    public boolean ismDrawFilled() {
        return mDrawFilled;
    }

    public void setDrawFilled(boolean drawFilled) {
        this.mDrawFilled = drawFilled;
    }
}
