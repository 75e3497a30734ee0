/*
 * Renders one supervisor's sales-target card. bind writes the supervisor into the title and fills
 * a set of target rows, each with target and achieved figures. Which rows are shown depends on
 * parseTypeTargets, which reads a JSON list of codes from the global configuration entry picked by
 * the meta's type. The visible rows then get alternating backgrounds in display order. The view
 * fields stay null until the AtividadeMetaSupervisorRowView_ subclass has inflated and bound its
 * layout, so bind may only run after that.
 */
package br.com.fentanix.ionsupervisor.views.row;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import br.com.fentanix.ionsupervisor.R;
import br.com.fentanix.ionsupervisor.preferences.ActivityStats;
import br.com.fentanix.ionsupervisor.preferences.ThemeUtils;
import br.com.fentanix.ionsupervisor.entity.VendedorMeta;
import br.com.fentanix.ionsupervisor.managers.configuration.ConfigurationManager;
import br.com.fentanix.ionsupervisor.managers.configuration.attributes.ConfigAttributeString;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class AtividadeMetaSupervisorRowView extends RowView<VendedorMeta> {

    /**
     * Header text, set from the supervisor's toString() on every bind.
     */
    TextView titulo;

    /**
     * Clickable view whose behaviour comes only from the listener given to
     * setVendedoresClickedListener; this class attaches none itself.
     */
    View vendedoresButton;

    /**
     * Every bind either makes each of the six table rows visible and fills it, or sets it to GONE,
     * so a reused view never keeps a row from a previously bound meta.
     */
    AtividadeMetaTableRowView vendasRow;

    AtividadeMetaTableRowView mixRow;

    AtividadeMetaTableRowView positivacaoClientesRow;

    AtividadeMetaTableRowView quantidadeVendasRow;

    AtividadeMetaTableRowView pesoRow;

    AtividadeMetaTableRowView volumeRow;


    public AtividadeMetaSupervisorRowView(Context c) {
        super(c);
    }

    /**
     * Picks one configuration attribute by meta type and parses its value with Gson as a JSON
     * array of strings, then maps each known code to a TypeTarget. A type without a case leaves
     * value null, and JSON that parses to null gives null options; both fall back to all six
     * targets. Unknown codes are dropped, and repeated codes only add duplicates, which is
     * harmless because callers test with contains. For example ["V","PT","XX"] yields VENDAS and
     * PESO.
     */
    private static List<VendedorMeta.TypeTarget> parseTypeTargets(VendedorMeta meta) {
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps List<String> available at runtime, so Gson builds
        // a list of strings rather than an untyped one.
        Type t = new TypeToken<List<String>>() {}.getType();
        ConfigAttributeString value = null;
        switch (meta.getTipoMeta()){
            case DEPARTAMENTO:
                value = ConfigurationManager.getInstance().getGlobalConfigurations().ION_META_TIPO_D_OPTIONS;
                break;
            case LINHA_PRODUTO:
                value = ConfigurationManager.getInstance().getGlobalConfigurations().ION_META_TIPO_L_OPTIONS;
                break;
            case FORNECEDOR_PRINCIPAL:
                value = ConfigurationManager.getInstance().getGlobalConfigurations().ION_META_TIPO_B_OPTIONS;
                break;
            case CATEGORIA:
                value = ConfigurationManager.getInstance().getGlobalConfigurations().ION_META_TIPO_A_OPTIONS;
                break;
            case RAMO_ATIVIDADE:
                value = ConfigurationManager.getInstance().getGlobalConfigurations().ION_META_TIPO_R_OPTIONS;
                break;
            case PRODUTO:
                value = ConfigurationManager.getInstance().getGlobalConfigurations().ION_META_TIPO_P_OPTIONS;
                break;
            case MARCAS:
                value = ConfigurationManager.getInstance().getGlobalConfigurations().ION_META_TIPO_W_OPTIONS;
                break;
            case GRUPO_PRODUTOS:
                value = ConfigurationManager.getInstance().getGlobalConfigurations().ION_META_TIPO_GP_OPTIONS;
                break;
            case CLIENTE_FORNECEDOR:
                value = ConfigurationManager.getInstance().getGlobalConfigurations().ION_META_TIPO_CF_OPTIONS;
                break;
            case MARCA_DEPARTAMENTO_SECAO:
                value = ConfigurationManager.getInstance().getGlobalConfigurations().ION_META_TIPO_MS_OPTIONS;
                break;
            case MENSAL:
                value = ConfigurationManager.getInstance().getGlobalConfigurations().ION_META_TIPO_M_OPTIONS;
                break;
            case RCA:
                value = ConfigurationManager.getInstance().getGlobalConfigurations().ION_META_TIPO_MR_OPTIONS;
                break;
            case CLIENTE:
                value = ConfigurationManager.getInstance().getGlobalConfigurations().ION_META_TIPO_I_OPTIONS;
                break;
            case FORNECEDOR:
                value = ConfigurationManager.getInstance().getGlobalConfigurations().ION_META_TIPO_F_OPTIONS;
                break;
            case SECAO:
                value = ConfigurationManager.getInstance().getGlobalConfigurations().ION_META_TIPO_S_OPTIONS;
                break;
        }
        // getValue() is read only when a case selected an attribute. An empty JSON array gives an
        // empty list here, which makes bind hide every target row.
        List<String> options = value != null ? (List<String>)gson.fromJson(value.getValue(), t): null;

        if(options != null){
            List<VendedorMeta.TypeTarget> targets = new ArrayList<>();
            for (String s:
            options) {
                switch (s){
                    case "V":
                        targets.add(VendedorMeta.TypeTarget.VENDAS);
                        break;
                    case "M":
                        targets.add(VendedorMeta.TypeTarget.POSITIVACAO_MIX);
                        break;
                    case "PC":
                        targets.add(VendedorMeta.TypeTarget.POSITIVACAO_CLIENTES);
                        break;
                    case "QV":
                        targets.add(VendedorMeta.TypeTarget.QUANTIDADE_VENDAS);
                        break;
                    case "PT":
                        targets.add(VendedorMeta.TypeTarget.PESO);
                        break;
                    case "VL":
                        targets.add(VendedorMeta.TypeTarget.VOLUME);
                        break;
                }
            }
            return targets;
        }
        // Default used when no configuration applies: every target, in the same order bind lays
        // the rows out.
        List<VendedorMeta.TypeTarget> targets = new ArrayList<>();
        targets.add(VendedorMeta.TypeTarget.VENDAS);
        targets.add(VendedorMeta.TypeTarget.POSITIVACAO_MIX);
        targets.add(VendedorMeta.TypeTarget.POSITIVACAO_CLIENTES);
        targets.add(VendedorMeta.TypeTarget.QUANTIDADE_VENDAS);
        targets.add(VendedorMeta.TypeTarget.PESO);
        targets.add(VendedorMeta.TypeTarget.VOLUME);
        return targets;
    }

    /**
     * showTendencia affects only the sales row, the one row that receives a trend value. Every
     * other row gets null and so hides its trend block.
     */
    public void bind(VendedorMeta t, int position, boolean showTendencia) {
        super.bind(t, position);
        titulo.setText(t.getSupervisor().toString());

        // Apresentar dinamicamente as linhas de meta conforme as configurações específicas de cada
        // tipo de meta
        List<VendedorMeta.TypeTarget> targets = parseTypeTargets(t);

        List<AtividadeMetaTableRowView> rows = new ArrayList<>();
        // Both counters are read once and passed to getTendenciaVenda as (processed count, pending
        // count). They are only used when showTendencia is true.
        int processados = (ActivityStats.getInstance().getPendingCount());
        int emAtendimento = (ActivityStats.getInstance().getProcessedCount());

        if(targets.contains(VendedorMeta.TypeTarget.VENDAS)){
            vendasRow.setVisibility(View.VISIBLE);
            rows.add(vendasRow);
            // The ternary yields a Double, so when showTendencia is false the row receives null
            // and hides its trend section instead of showing a number.
            vendasRow.setValuesFromResource(R.string.vendas, t.getMetaVenda(), t.getVenda(),
                    showTendencia ?
                            (Double) t.getTendenciaVenda(emAtendimento, processados) : null);
        } else {
            vendasRow.setVisibility(View.GONE);
        }

        if(targets.contains(VendedorMeta.TypeTarget.POSITIVACAO_MIX)){
            mixRow.setVisibility(View.VISIBLE);
            rows.add(mixRow);
            mixRow.setValuesFromResource(R.string.mix,
                    t.getMetaPositivacaoMix(), t.getPositivacaoMix(), null);
        } else {
            mixRow.setVisibility(View.GONE);
        }

        if(targets.contains(VendedorMeta.TypeTarget.POSITIVACAO_CLIENTES))
        {
            positivacaoClientesRow.setVisibility(View.VISIBLE);
            rows.add(positivacaoClientesRow);
            positivacaoClientesRow.setValuesFromResource(
                    R.string.positivacao_clientes_abrev,
                    t.getMetaPositivacaoCliente(), t.getPositivacaoCliente(), null);
        }else {
            positivacaoClientesRow.setVisibility(View.GONE);
        }

        if(targets.contains(VendedorMeta.TypeTarget.QUANTIDADE_VENDAS)) {
            quantidadeVendasRow.setVisibility(View.VISIBLE);
            rows.add(quantidadeVendasRow);
            quantidadeVendasRow.setValuesFromResource(R.string.quantidade_vendas_abrev,
                    t.getMetaQuantidadeVenda(), t.getQuantidadeVenda(), null);
        }else {
            quantidadeVendasRow.setVisibility(View.GONE);
        }

        if(targets.contains(VendedorMeta.TypeTarget.PESO)) {
            pesoRow.setVisibility(View.VISIBLE);
            rows.add(pesoRow);
            pesoRow.setValuesFromResource(R.string.peso_total,
                    t.getMetaPeso(), t.getPeso(), null);
        }else {
            pesoRow.setVisibility(View.GONE);
        }

        if(targets.contains(VendedorMeta.TypeTarget.VOLUME)) {
            volumeRow.setVisibility(View.VISIBLE);
            rows.add(volumeRow);
            volumeRow.setValuesFromResource(R.string.volume,
                    t.getMetaVolume(), t.getVolume(), null);
        }else {
            volumeRow.setVisibility(View.GONE);
        }

        // Verificar a posição atual para colorir de acordo
        int currentStartPosition = 0;
        // Each call returns the start position for the next one, so the alternation runs over the
        // visible rows only; hidden rows were never added to the list and do not break the
        // pattern.
        for (AtividadeMetaTableRowView rowView:
                rows) {
            currentStartPosition = ThemeUtils.applyAlternatingBackground(rowView, currentStartPosition);
        }
    }

    /**
     * Replaces any earlier listener on the button. vendedoresButton must already be bound, so call
     * this only after inflation.
     */
    public void setVendedoresClickedListener(View.OnClickListener listener){
        vendedoresButton.setOnClickListener(listener);
    }

    public AtividadeMetaSupervisorRowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AtividadeMetaSupervisorRowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
