/*
 * Full-screen activity that shows one line chart described by a LineChartSettings object. Once the
 * chart view is bound, showChart either finishes the screen when no settings are present or
 * configures the view and refreshes it. The view gets its data and description back through the
 * ChartDataSource methods, and both read settings directly.
 */
package br.com.fentanix.ionsupervisor.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import br.com.fentanix.ionsupervisor.R;
import br.com.fentanix.ionsupervisor.activity.base.BaseActivity;
import br.com.fentanix.ionsupervisor.entity.system.chart.LineChartSettings;
import br.com.fentanix.ionsupervisor.views.LineChartView;

import com.github.mikephil.charting.data.LineData;

@SuppressLint("Registered")
public class LineChartDetailsActivity extends BaseActivity implements LineChartView.ChartDataSource {

    LineChartView chartView;

    LineChartSettings settings;

    void showChart() {
        // Finishing when settings is null means this path never reaches refreshChart, and so never
        // reaches the data-source methods that use settings.
        if (settings == null || isFinishing()) {
            finish();
        } else {
            chartView.setChartLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            chartView.setUp(this);

            chartView.setButtonNavigationMorePrefixSharedPreference(settings.getButtonNavigationPrefixSharedPreferences());
            chartView.setTextTitleCard(settings.getTitle());
            chartView.setButtonOpenVisible(false);
            chartView.refreshChart();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full-screen flags are applied right after the parent's onCreate and before the subclass
        // sets the layout.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public LineData getChartData(View view) {
        return settings.parseToLineData();
    }

    @Override
    public String getDescription(View view) {
        return settings.getDescription();
    }

    @Override
    protected int getActivityThemeResId() {
        return R.style.AppTheme_NoActionBar_Atividades;
    }

    @Override
    protected int getDarkThemeResId() {
        return R.style.AppTheme_Dark_NoActionBar_Atividades;
    }
}
