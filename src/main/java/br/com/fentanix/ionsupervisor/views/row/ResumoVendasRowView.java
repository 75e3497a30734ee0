/*
 * Fills a sales-summary row for one VendedorPerformance. bindSummary records the position, sets
 * the title and the optional description depending on isSupervisor, and builds a list of MergeItem
 * entries. Each entry pairs a string resource label with a value and a DateFormatter style, and is
 * included only when its key is enabled in the config map. The list is handed to a new
 * MergeItemAdapter shown in containerView. The view fields are assigned by ResumoVendasRowView_
 * after it inflates its layout, so bindSummary needs them to be set first.
 */
package br.com.fentanix.ionsupervisor.views.row;

import android.content.Context;

import br.com.fentanix.ionsupervisor.R;
import br.com.fentanix.ionsupervisor.adapter.MergeItemAdapter;
import br.com.fentanix.ionsupervisor.entity.VendedorPerformance;
import br.com.fentanix.ionsupervisor.entity.system.MergeItem;
import br.com.fentanix.libraries.ionviews.TextViewIon;
import br.com.fentanix.libraries.ionviews.ViewGroupDynamic;

import static br.com.fentanix.libraries.ionviews.format.DateFormatter.DateFormatStyle.Currency;
import static br.com.fentanix.libraries.ionviews.format.DateFormatter.DateFormatStyle.Decimal;
import static br.com.fentanix.libraries.ionviews.format.DateFormatter.DateFormatStyle.Percent;

import androidx.core.util.Pair;

import java.util.ArrayList;
import java.util.Map;

/**
 * Rows are bound with bindSummary rather than the inherited bind, because the config map and the
 * supervisor flag are needed as well.
 */
public class ResumoVendasRowView extends RowView<VendedorPerformance>
{
    //region Views
    ViewGroupDynamic containerView;

    TextViewIon titleView;

    TextViewIon descriptionView;
    //endregion

    //region Constructors
    public ResumoVendasRowView(Context context)
    {
        super(context);
    }
    //endregion


    //region Private Methods
    private boolean isEnabled(Map<Integer, Boolean> cfgMap, int stringRes)
    {
        // A key counts as enabled only if it is present and maps to true; a missing key or false
        // disables the entry. Values must not be null, because the comparison unboxes them.
        return cfgMap.containsKey(stringRes) && cfgMap.get(stringRes) == true;
    }

    /**
     * The entries come out in the fixed order of the checks below, whatever order the map uses. An
     * empty map gives an empty list, and containerView then shows no entries.
     */
    private ArrayList<MergeItem> buildItems(VendedorPerformance vendedor, Map<Integer, Boolean> cfgMap)
    {
        ArrayList<MergeItem> list = new ArrayList<>();

        if (isEnabled(cfgMap, R.string.IONS_ATIVIDADES_RESUMO_VENDA_TRANS_TOT))
        {
            // Each amount entry uses the Currency style; only the prazo medio entry below uses
            // Decimal, and only the desconto entry uses Percent.
            list.add(new MergeItem(R.string.venda_transmitida, Pair.create(vendedor.getValorVendaTransmitida(), Currency)));
        }

        if (isEnabled(cfgMap, R.string.IONS_ATIVIDADES_RESUMO_VENDA_TRANS_TMK))
        {
            list.add(new MergeItem(R.string.venda_transmitida_call_center, Pair.create(vendedor.getValorVendaTransmitidaCallCenter(), Currency)));
        }

        if (isEnabled(cfgMap, R.string.IONS_ATIVIDADES_RESUMO_VENDA_FATURADA))
        {
            list.add(new MergeItem(R.string.venda_faturada, Pair.create(vendedor.getValorVendaFaturada(), Currency)));
        }

        if (isEnabled(cfgMap, R.string.IONS_ATIVIDADES_RESUMO_VENDA_FAT_S_IMPOST))
        {
            list.add(new MergeItem(R.string.venda_faturada_sem_impostos, Pair.create(vendedor.getValorVendaFaturadaSemImpostos(), Currency)));
        }

        if (isEnabled(cfgMap, R.string.IONS_ATIVIDADES_RESUMO_VENDA_DEVOLUCAO))
        {
            list.add(new MergeItem(R.string.devolucao, Pair.create(vendedor.getValorDevolucao(), Currency)));
        }

        if (isEnabled(cfgMap, R.string.IONS_ATIVIDADES_RESUMO_VENDA_LIQ_FAT))
        {
            list.add(new MergeItem(R.string.venda_liquida, Pair.create(vendedor.getValorVendaLiquida(), Currency)));
        }

        if (isEnabled(cfgMap, R.string.IONS_ATIVIDADES_RESUMO_VENDA_LIQ_S_IMPOST))
        {
            list.add(new MergeItem(R.string.venda_liquida_sem_impostos, Pair.create(vendedor.getValorVendaLiquidaSemImpostos(), Currency)));
        }

        if (isEnabled(cfgMap, R.string.IONS_ATIVIDADES_RESUMO_VENDA_NAO_FATURADA))
        {
            list.add(new MergeItem(R.string.venda_nao_faturada, Pair.create(vendedor.getValorVendaNaoFaturada(), Currency)));
        }

        if (isEnabled(cfgMap, R.string.IONS_ATIVIDADES_RESUMO_VENDA_BLOQUEADA))
        {
            list.add(new MergeItem(R.string.venda_bloqueada, Pair.create(vendedor.getValorVendaBloqueada(), Currency)));
        }

        if (isEnabled(cfgMap, R.string.IONS_ATIVIDADES_RESUMO_VENDA_PRAZO_MEDIO))
        {
            list.add(new MergeItem(R.string.prazo_medio_vendas, Pair.create(vendedor.getPrazoMedioVendas(), Decimal)));
        }

        if (isEnabled(cfgMap, R.string.IONS_ATIVIDADES_RESUMO_VENDA_PERC_MEDIO_DESC))
        {
            // The discount is scaled by 100 before formatting; for example, 0.125 is passed on as
            // 12.5 with the Percent style.
            list.add(new MergeItem(R.string.percentual_medio_desconto, Pair.create(vendedor.getDescontoMedio() * 100, Percent)));
        }

        if (isEnabled(cfgMap, R.string.IONS_ATIVIDADES_RESUMO_VENDA_MVA))
        {
            // Divides the faturada value by peso; for example, 1500 / 300 gives 5. A peso of 0
            // shows 0 instead of dividing, and the result is shown with the Currency style.
            double mva = (vendedor.getPeso() != 0) ? (vendedor.getValorVendaFaturada() / vendedor.getPeso()) : 0;
            list.add(new MergeItem(R.string.margem_valor_agregado, Pair.create(mva, Currency)));
        }

        if (isEnabled(cfgMap, R.string.IONS_ATIVIDADES_RESUMO_VENDA_VL_TITULOS))
        {
            list.add(new MergeItem(R.string.titulos_recebidos, Pair.create(vendedor.getValorTitulosRecebidos(), Currency)));

        }

        if (isEnabled(cfgMap, R.string.IONS_ATIVIDADES_RESUMO_VENDA_VL_COMISSAO))
        {
            // This entry passes the value and style as two separate constructor arguments, where
            // the other entries pass them as one Pair.
            list.add(new MergeItem(R.string.valor_comissao, vendedor.getValorComissao(), Currency));
        }

        return list;
    }
    //endregion


    //region Public Methods
    public void bindSummary(VendedorPerformance vendedor, final int position, Map<Integer, Boolean> resumoVendasCfg, boolean isSupervisor)
    {
        // The position is stored first, so RowView.getPosition reflects this item even if a later
        // step throws.
        super.bind(vendedor, position);

        // In supervisor mode only the supervisor name is shown and the description is hidden.
        // Otherwise the vendedor is the title and the supervisor the description, made visible
        // again in case a reused row had hidden it. Both branches call toString on
        // getSupervisor(), so it must be non-null.
        if (isSupervisor)
        {
            titleView.setText(vendedor.getSupervisor().toString());
            descriptionView.setVisibility(GONE);
        }
        else
        {
            titleView.setText(vendedor.getVendedor().toString());
            descriptionView.setText(vendedor.getSupervisor().toString());
            descriptionView.setVisibility(VISIBLE);
        }

        // A new adapter is built on every bind, so a reused row shows only the entries for its
        // current item and config.
        final MergeItemAdapter adapter = new MergeItemAdapter(this.getContext(), buildItems(vendedor, resumoVendasCfg));
        containerView.setAdapter(adapter);
    }
    //endregion

}
