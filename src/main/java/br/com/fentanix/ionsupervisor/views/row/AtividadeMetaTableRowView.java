/*
 * A horizontal table row that compares a target with an achieved value. It shows the target, the
 * achieved value, their absolute gap and a percentage, plus an optional trend block with the same
 * figures computed against a trend value. setupLayout fixes orientation, centring and padding in
 * every constructor. The child views are assigned by the AtividadeMetaTableRowView_ subclass after
 * it inflates view_table_row_atividades_meta, so setValues needs that step done first.
 */
package br.com.fentanix.ionsupervisor.views.row;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import br.com.fentanix.ionsupervisor.R;
import br.com.fentanix.libraries.ionviews.TextViewIon;

public class AtividadeMetaTableRowView extends LinearLayout {

    TextViewIon labelView;

    TextViewIon previstoView;

    TextViewIon alcancadoView;

    TextViewIon diferencaView;

    TextViewIon diferencaPercView;

    TextViewIon alcancadoTendenciaView;

    TextViewIon diferencaTendenciaView;

    TextViewIon diferencaPercTendenciaView;

    View tendenciaContent;

    public AtividadeMetaTableRowView(Context context) {
        super(context);
        setupLayout();
    }

    private void setupLayout() {
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        int paddingHorizontal = (int)getResources().getDimension(R.dimen.android_space_small);
        int paddingVertical = (int)getResources().getDimension(R.dimen.android_space_medium);
        setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);
    }

    /**
     * A negative difference means the achieved value exceeds the target and gives green; zero or
     * positive gives red. For example target 100 and achieved 120 give -20, which is green.
     */
    private int getDifferenceColor(double difference) {
        return getResources().getColor(difference < 0 ? R.color.green_500 : R.color.red_500);
    }

    public void setValuesFromResource(int label, double faturamento, double vendas, Double tendencia) {
        setValues(getResources().getString(label), faturamento, vendas, tendencia);
    }

    /**
     * The difference is target minus achieved; the percentage is achieved over target times 100,
     * or 100 when the target is 0 to avoid dividing by zero. Both are displayed as absolute
     * values. For example target 200 and achieved 150 show a difference of 50 and a percentage of
     * 75, both in red. A null or empty label hides the label view.
     */
    public void setValues(String label, double faturamento, double vendas, Double tendencia) {
        tendenciaContent.setVisibility(tendencia != null ? VISIBLE : View.GONE);
        double diferenca = faturamento - vendas;
        double diferencaPercentual = faturamento == 0 ? 100 : (vendas / faturamento) * 100;
        if (label == null || label.length() == 0) {
            labelView.setVisibility(View.GONE);
        } else {
            labelView.setVisibility(View.VISIBLE);
            labelView.setText(label);
        }
        previstoView.setValue(faturamento);
        alcancadoView.setValue(vendas);
        diferencaView.setValue(diferenca < 0 ? (diferenca * (-1)) : diferenca);
        diferencaPercView.setValue(diferencaPercentual < 0 ? (diferencaPercentual * (-1)) : diferencaPercentual);
        // The trend figures follow the same rules with tendencia in place of the achieved value.
        // Both trend cells are coloured from the trend difference, independently of the main
        // cells.
        if(tendencia != null){
            double diferencaTendencia = faturamento - tendencia;
            double percentualTendencia = faturamento == 0 ? 100 : (tendencia / faturamento) * 100;
            alcancadoTendenciaView.setValue(tendencia);
            diferencaTendenciaView.setValue(diferencaTendencia < 0 ? (diferencaTendencia * (-1)) : diferencaTendencia);
            diferencaPercTendenciaView.setValue(percentualTendencia < 0 ? (percentualTendencia * (-1)) : percentualTendencia);
            int tendenciaColor = getDifferenceColor(diferencaTendencia);
            diferencaTendenciaView.setTextColor(tendenciaColor);
            diferencaPercTendenciaView.setTextColor(tendenciaColor);
        }
        int color = getDifferenceColor(diferenca);
        diferencaView.setTextColor(color);
        diferencaPercView.setTextColor(color);
    }

    public AtividadeMetaTableRowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupLayout();
    }

    public AtividadeMetaTableRowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupLayout();
    }

}
