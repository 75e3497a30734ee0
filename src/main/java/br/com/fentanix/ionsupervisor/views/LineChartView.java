/*
 * A chart card: a FrameLayout that inflates a layout holding a line chart, a title, a description,
 * an options menu button and an open button. setUp must run first. It stores the ChartDataSource
 * and styles the axes, legend and marker. Each refreshChart then pulls the description and
 * LineData from that source and styles every data set using the menu's checked states. The menu
 * handler later changes those same data-set flags in place. The open button copies the chart and
 * texts into a LineChartSettings and starts the details activity.
 */
package br.com.fentanix.ionsupervisor.views;

import android.Manifest;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import br.com.fentanix.ionsupervisor.R;
import br.com.fentanix.ionsupervisor.activity.LineChartDetailsActivity_;
import br.com.fentanix.ionsupervisor.preferences.ThemeUtils;
import br.com.fentanix.ionsupervisor.entity.system.chart.LineChartSettings;
import br.com.fentanix.ionsupervisor.util.FileUtil;
import br.com.fentanix.libraries.ionutilities.FileOpener;
import br.com.fentanix.libraries.ionutilities.LogUtils;
import br.com.fentanix.libraries.ionviews.ButtonNavigationMore;
import br.com.fentanix.libraries.ionviews.TextViewIon;

import br.com.fentanix.ionsupervisor.exception.PedidoNaoEncontradoException;
import app.cache.android.library.permissions.RuntimePermissionManager;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.List;

public class LineChartView extends FrameLayout {

    /**
     * Log tag; handleMenuItem uses it when the saved image cannot be opened.
     */
    public static String TAG = "LineChartView";

    private LineChart chart;
    private TextViewIon titleView;
    private TextViewIon descriptionView;
    private ButtonNavigationMore buttonNavigationMore;
    private ImageButton buttonOpen;

    /**
     * Set only by setUp; refreshChart throws while it is still null.
     */
    private ChartDataSource dataProvider;

    public LineChartView(Context context) {
        super(context);
        initViews();
    }

    public LineChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public LineChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    /**
     * Every constructor calls this, so the child views exist before any setter runs. The layout is
     * inflated without a parent and then added as the single child, so the fields below point into
     * that child.
     */
    private void initViews() {
        /** Cria a view */
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_line_chart, null);

        /** Popula as variáveis instanciadas */
        chart = LineChart.class.cast(view.findViewById(R.id.lineChart));
        buttonNavigationMore = ButtonNavigationMore.class.cast(view.findViewById(R.id.buttonNavigationMore));
        buttonOpen = ImageButton.class.cast(view.findViewById(R.id.imgageButtonOpen));
        titleView = TextViewIon.class.cast(view.findViewById(R.id.textViewTitle));
        descriptionView = TextViewIon.class.cast(view.findViewById(R.id.textViewDescription));

        /** Trata click do menu de navegação*/
        buttonNavigationMore.setOnMenuItemClickListener(new ButtonNavigationMore.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                // Returning true marks the click as handled for every item, including ids the
                // switch does not match.
                handleMenuItem(chart, menuItem);
                return true;
            }
        });

        /** Trata click do botão de abrir esse cartão do gráfico */
        buttonOpen.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                /** Cria as configurações do cartão */
                LineChartSettings chartSettings = new LineChartSettings(chart);
                // The menu's preference prefix is passed on with the chart so the details screen
                // receives the same prefix this card's menu uses.
                chartSettings.setButtonNavigationPrefixSharedPreferences(buttonNavigationMore.getPrefixSharedPreferences());
                chartSettings.setTitle(titleView.getText().toString());
                chartSettings.setDescription(descriptionView.getText().toString());

                /** Abre a activity de detalhes do gráfico */
                LineChartDetailsActivity_
                        .intent(getContext())
                        .settings(chartSettings)
                        .start();
            }
        });

        /** adiciona a view inflada a este FrameLayout */
        addView(view);
    }

    /**
     * Each toggle sends the item's checked state, read at click time, to every data set and then
     * redraws. For the circles item, setDrawCircles gets the state and setDrawCircleHole gets its negation. Saving an image
     * needs write permission. Without it, the permission is requested and nothing is saved, so the
     * user has to pick the item again.
     */
    private void handleMenuItem(LineChart mChart, MenuItem menuItem) {
        // Before refreshChart, or when the provider gave no data, there is nothing to change yet: the
        // item's stored state is applied by the next refreshChart.
        List<LineDataSet> data = mChart.getData() != null ? mChart.getData().getDataSets() : Collections.<LineDataSet>emptyList();
        switch (menuItem.getItemId()) {
            case R.id.action_mostrar_valores:
                for (LineDataSet dealData : data) {
                    dealData.setDrawValues(menuItem.isChecked());
                }
                mChart.invalidate();
                break;
            case R.id.action_mostrar_ciruclos:
                for (LineDataSet dealData : data) {
                    dealData.setDrawCircles(menuItem.isChecked());
                    dealData.setDrawCircleHole(!menuItem.isChecked());
                }
                mChart.invalidate();
                break;
            case R.id.action_suave:
                for (LineDataSet dealData : data) {
                    dealData.setDrawCubic(menuItem.isChecked());
                }
                mChart.invalidate();
                break;
            case R.id.action_preencher:
                for (LineDataSet dealData : data) {
                    dealData.setDrawFilled(menuItem.isChecked());
                }
                mChart.invalidate();
                break;
            case R.id.action_salvar_imagem:
                if (RuntimePermissionManager.getInstance(getContext()).hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    // Both the save call and the directory lookup receive this path, for example
                    // "/" + app_name + "/" + graficos.
                    String relativePath = "/" + getStringRes(R.string.app_name) + "/" + getStringRes(R.string.graficos);
                    // File name from title and description: spaces become underscores, and "/" in
                    // the description becomes "-" so it cannot add a subdirectory. A title "Vendas
                    // Mes" and description "A/B total" give "Vendas_Mes_A-B_total".
                    String title = titleView.getText().toString().replace(" ", "_") + "_" + descriptionView.getText().toString().replace(" ", "_").replace("/", "-");
                    File relativeFile = FileUtil.getExternalDir(relativePath);
                    // The image is written under relativePath with the name title. The file opened
                    // below is rebuilt from FileUtil.getExternalDir(relativePath) plus title +
                    // ".png", so it matches the saved image only if both calls resolve
                    // relativePath to the same directory.
                    if (mChart.saveToPath(title, relativePath)) {
                        Toast.makeText(getContext(), R.string.salvo_com_sucesso, Toast.LENGTH_SHORT).show();
                        File file = new File(relativeFile, title + ".png");
                        try {
                            FileOpener.open(getContext(), file);
                        } catch (IOException e) {
                            LogUtils.error(TAG, "Não foi possível abrir a imagem salva", e.getCause());
                        }
                    } else {
                        Toast.makeText(getContext(), R.string.falha_ao_salvar, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // This only asks for the permission and passes the rationale string; the image
                    // is not saved when the grant arrives.
                    RuntimePermissionManager.getInstance(getContext()).getRequester().requestPermission(null, Manifest.permission.WRITE_EXTERNAL_STORAGE, R.string.motivo_permissao_escrever_memoria_externa);
                }
                break;
        }
    }

    public String getStringRes(int resId) {
        return getContext().getString(resId);
    }

    /**
     * Metódo utilizado para atualizar a exibição do gráfico
     */
    public void refreshChart() {
        // setUp must have been called before this, since it is the only place dataProvider is
        // assigned.
        if (dataProvider == null) {
            throw new PedidoNaoEncontradoException("You must call setUp method before of  notifyDataSetChanged");
        }

        // Each flag is read from the options menu with a default for an item that has no state
        // yet. Values and smooth default to off; fill and circles default to on.
        int checked = R.id.action_mostrar_valores;
        boolean showValues = buttonNavigationMore.isItemChecked(checked, false);

        checked = R.id.action_preencher;
        boolean fill = buttonNavigationMore.isItemChecked(checked, true);

        checked = R.id.action_suave;
        boolean smooth = buttonNavigationMore.isItemChecked(checked, false);

        checked = R.id.action_mostrar_ciruclos;
        boolean circles = buttonNavigationMore.isItemChecked(checked, true);

        int valueTextColor = ThemeUtils.getThemeColor(getContext(), R.attr.chartValuesColor);

        chart.setVisibility(VISIBLE);

        // The description is rendered as HTML; a null or empty result clears the text instead.
        String description = dataProvider.getDescription(this);
        if (!TextUtils.isEmpty(description)) {
            descriptionView.setText(Html.fromHtml(description));
        } else {
            descriptionView.setText("");
        }
        // The slide-in animation runs on every refresh, even when the description was cleared.
        YoYo.with(Techniques.SlideInUp).playOn(descriptionView);

        /** Passa o dataSet ao gráfico */
        chart.setData(dataProvider.getChartData(this));

        /** Cria as configurações visuais dos dados do gráfico */
        if (chart.getData() != null) {
            // Every data set gets the same styling, so the menu flags apply to all lines. The
            // value colour comes from the theme attribute chartValuesColor.
            for (int i = 0; i < chart.getData().getDataSetCount(); i++) {
                LineDataSet dataSetList = chart.getData().getDataSetByIndex(i);
                dataSetList.setValueTextColor(valueTextColor);
                dataSetList.setLineWidth(1.8f);
                dataSetList.setDrawValues(showValues);
                dataSetList.setDrawFilled(fill);
                dataSetList.setDrawCubic(smooth);
                // Circles are set the same way as in the menu handler: setDrawCircles gets the flag and setDrawCircleHole gets
                // its negation.
                dataSetList.setDrawCircles(circles);
                dataSetList.setDrawCircleHole(!circles);
                dataSetList.setCircleSize(2.2f);
            }
            // The 2000 ms animation on both axes runs only when the provider returned data.
            chart.animateXY(2000, 2000);
        }
    }

    public void performOpenClick() {
        // Simulates a tap on the open button, but only while it is visible;
        // setButtonOpenVisible(false) turns this into a no-op.
        if (buttonOpen != null && buttonOpen.getVisibility() == VISIBLE) {
            buttonOpen.performClick();
        }
    }

    public void setButtonNavigationMorePrefixSharedPreference(int preference) {
        buttonNavigationMore.setPrefixSharedPreferences(preference);
    }

    public void setButtonNavigationMorePrefixSharedPreference(String preference) {
        buttonNavigationMore.setPrefixSharedPreferences(preference);
    }

    public void setButtonNavigationMoreVisible(boolean visible) {
        buttonNavigationMore.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setButtonOpenVisible(boolean visible) {
        buttonOpen.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * Atualiza os parâmetros de layout do componente chart
     *
     * @param params LayoutParams
     */
    public void setChartLayoutParams(LinearLayout.LayoutParams params) {
        chart.setLayoutParams(params);
    }

    /**
     * Seta o texto do cartão do grafico
     *
     * @param resId Id do Resource String
     */
    public void setTextTitleCard(int resId) {
        setTextTitleCard(getStringRes(resId));
    }

    /**
     * Seta o título do cartão do grafico
     *
     * @param textTitleCard String do título
     */
    public void setTextTitleCard(String textTitleCard) {
        titleView.setText(textTitleCard);
    }

    /**
     * Call this once, before refreshChart. It keeps the provider and applies chart styling that
     * does not depend on the data, such as the empty description, hidden right axis, circle legend
     * form and theme-based grid and legend colours.
     */
    public void setUp(ChartDataSource dataProvider) {
        this.dataProvider = dataProvider;
        /** Cria as configurações visuais do gráfico */
        chart.setDescription("");
        chart.setHighlightIndicatorEnabled(false);
        chart.setDrawGridBackground(false);

        int gridColor = ThemeUtils.getThemeColor(getContext(), R.attr.colorGrey);
        int legendColor = ThemeUtils.getThemeColor(getContext(), R.attr.chartLegendColor);
        chart.getXAxis().setDrawGridLines(false);
        chart.getXAxis().setGridColor(gridColor);
        chart.getXAxis().setTextColor(legendColor);
        // Keeps the first and last X labels inside the chart bounds instead of clipping them at
        // the edges.
        chart.getXAxis().setAvoidFirstLastClipping(true);
        chart.getAxisLeft().setTextColor(legendColor);
        chart.getAxisRight().setEnabled(false);
        chart.getLegend().setTextColor(legendColor);
        chart.getLegend().setForm(Legend.LegendForm.CIRCLE);

        // Touching a point shows a MarkerViewIon inflated from view_marker_chart.
        MarkerViewIon mv = new MarkerViewIon(getContext(), R.layout.view_marker_chart);
        chart.setMarkerView(mv);
    }

    /**
     * refreshChart calls both methods with this view, getDescription first and then getChartData.
     * A null LineData skips the per-data-set styling and the animation.
     */
    public interface ChartDataSource {
        LineData getChartData(View viewCalledBack);

        String getDescription(View viewCalledBack);
    }
}
