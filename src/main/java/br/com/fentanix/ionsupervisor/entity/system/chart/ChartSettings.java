/*
 * Serializable base for chart settings holding the series list and x-axis titles. Subclasses fill
 * both directly, and the getters return the lists themselves.
 */
package br.com.fentanix.ionsupervisor.entity.system.chart;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public abstract class ChartSettings implements Serializable {

    protected ArrayList<ChartDataSet> mChartDataSetList = new ArrayList<ChartDataSet>();

    protected List<String> mChartXTitles = new ArrayList<String>();

    public ArrayList<ChartDataSet> getChartDataSetList() {
        return mChartDataSetList;
    }

    public List<String> getChartXTitles() {
        return mChartXTitles;
    }
}
