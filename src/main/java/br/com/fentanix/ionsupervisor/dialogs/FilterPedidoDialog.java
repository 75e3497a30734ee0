/*
 * Builds a comma-separated filter of order status codes from boolean preferences, and sets up the
 * filter dialog whose checkboxes carry the same preference keys. getPreferencesName and
 * getStatusPreference name the same preferences file, so the static getSelectedStatusCodes reads
 * the keys that the dialog registers. The global ION_INTEGRACAO_FUSIONDMS flag gates four delivery
 * statuses in both places. When it is off, their checkboxes are hidden and their codes are never
 * emitted.
 */
package br.com.fentanix.ionsupervisor.dialogs;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;

import br.com.fentanix.ionsupervisor.R;
import br.com.fentanix.ionsupervisor.dialogs.base.CheckBoxPreferencesDialog;
import br.com.fentanix.ionsupervisor.managers.configuration.ConfigurationManager;

public class FilterPedidoDialog extends CheckBoxPreferencesDialog
{
    /**
     * Pega o statusCode selecionado no filtro
     *
     * @param context Contexto
     * @return String com status code selecionado
     */
    public static String getSelectedStatusCodes(Context context)
    {
        // Each selected status appends its code plus a trailing comma, and the final comma is
        // trimmed at the end.
        String statusCodeFilter = "";

        /**
         * Bloqueado
         */
        if (getStatusPreference(context, "status_bloqueado_key"))
        {
            statusCodeFilter += "B,";
        }

        /**
         * Pendente
         */
        if (getStatusPreference(context, "status_pendente_key"))
        {
            statusCodeFilter += "P,";
        }

        /**
         * Recusado
         */
        if (getStatusPreference(context, "status_recusado_key"))
        {
            statusCodeFilter += "R,";
        }

        /**
         * Montado
         */
        if (getStatusPreference(context, "status_montado_key"))
        {
            statusCodeFilter += "M,";
        }

        /**
         * Liberado
         */
        if (getStatusPreference(context, "status_liberado_key"))
        {
            statusCodeFilter += "L,";
        }

        // Delivery codes are considered only when the integration flag is on. Without this guard
        // their keys, which default to true, would add EE, ET, DP and DT even though their
        // checkboxes are hidden.
        if (ConfigurationManager.getInstance().getGlobalConfigurations().ION_INTEGRACAO_FUSIONDMS.getValue())
        {
            /**
             * Em Entrega
             */
            if (getStatusPreference(context, "status_em_entrega_key"))
            {
                statusCodeFilter += "EE,";
            }

            /**
             * Entregue
             */
            if (getStatusPreference(context, "status_entregue_key"))
            {
                statusCodeFilter += "ET,";
            }

            /**
             * Devolução Parcial
             */
            if (getStatusPreference(context, "status_devolucao_parcial_key"))
            {
                statusCodeFilter += "DP,";
            }

            /**
             * Devolução Total
             */
            if (getStatusPreference(context, "status_devolucao_total_key"))
            {
                statusCodeFilter += "DT,";
            }
        }
        /**
         * Faturado
         */
        if (getStatusPreference(context, "status_faturado_key"))
        {
            statusCodeFilter += "F,";
        }

        /**
         * Cancelado
         */
        if (getStatusPreference(context, "status_cancelado_key"))
        {
            statusCodeFilter += "C,";
        }

        // Guards the trim: with no status selected the string stays empty, and substring(0, -1)
        // would throw. Example with the flag off and nothing saved: every key defaults to true,
        // which gives "B,P,R,M,L,F,C," and then "B,P,R,M,L,F,C".
        if (!TextUtils.isEmpty(statusCodeFilter))
        {
            /**
             * Removendo a ultima virgula
             */
            statusCodeFilter = statusCodeFilter.substring(0, statusCodeFilter.length() - 1);
        }
        // Empty when every status is unchecked. The code order follows the sequence of checks in
        // this method, not the checkbox order in setupViews.
        return statusCodeFilter;
    }

    /**
     * Método para verificar se determinado status está ativo no filtro de pedidos
     *
     * @param context Contexto
     * @return boolean com status informado
     */
    public static boolean getStatusPreference(Context context, String preferenceKey)
    {
        // This file name must stay equal to the one returned by getPreferencesName, so both sides
        // use the same preferences.
        SharedPreferences preferences = context.getSharedPreferences("filtro_historico_pedido", Context.MODE_PRIVATE);
        // A key that was never saved counts as selected, so every status is included before the
        // user changes the filter.
        return preferences.getBoolean(preferenceKey, true);
    }

    public static FilterPedidoDialog newInstance()
    {
        return new FilterPedidoDialog();
    }

    @Override
    protected String getPreferencesName()
    {
        return "filtro_historico_pedido";
    }

    /**
     * Busca e define todos os checkboxes de acordo com sua respectiva preferência salva
     *
     * @param savedInstanceState Estado da activity
     */
    @Override
    public void setupViews(Bundle savedInstanceState)
    {
        // Registers each checkbox with its preference key. The third argument is true for every
        // item, the same as the default in getStatusPreference.
        items.add(new CheckItem("status_recusado_key", (CheckBox) findViewById(R.id.checkBoxRecusado), true));
        items.add(new CheckItem("status_liberado_key", (CheckBox) findViewById(R.id.checkBoxLiberado), true));
        items.add(new CheckItem("status_bloqueado_key", (CheckBox) findViewById(R.id.checkBoxBloqueado), true));
        items.add(new CheckItem("status_pendente_key", (CheckBox) findViewById(R.id.checkBoxPendente), true));
        items.add(new CheckItem("status_montado_key", (CheckBox) findViewById(R.id.checkBoxMontado), true));
        items.add(new CheckItem("status_faturado_key", (CheckBox) findViewById(R.id.checkBoxFaturado), true));
        items.add(new CheckItem("status_cancelado_key", (CheckBox) findViewById(R.id.checkBoxCancelado), true));
        // Same flag check as getSelectedStatusCodes: the delivery checkboxes are registered only
        // when their codes can be emitted.
        if (ConfigurationManager.getInstance().getGlobalConfigurations().ION_INTEGRACAO_FUSIONDMS.getValue())
        {
            items.add(new CheckItem("status_em_entrega_key", (CheckBox) findViewById(R.id.checkBoxEmEntrega), true));
            items.add(new CheckItem("status_entregue_key", (CheckBox) findViewById(R.id.checkBoxEntregue), true));
            items.add(new CheckItem("status_devolucao_parcial_key", (CheckBox) findViewById(R.id.checkBoxDevolucaoParcial), true));
            items.add(new CheckItem("status_devolucao_total_key", (CheckBox) findViewById(R.id.checkBoxDevolucaoTotal), true));
        }
        else
        {
            // With the flag off, the four delivery checkboxes are hidden and left out of items.
            findViewById(R.id.checkBoxEmEntrega).setVisibility(View.GONE);
            findViewById(R.id.checkBoxEntregue).setVisibility(View.GONE);
            findViewById(R.id.checkBoxDevolucaoParcial).setVisibility(View.GONE);
            findViewById(R.id.checkBoxDevolucaoTotal).setVisibility(View.GONE);
        }
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.dialog_filtro_pedido;
    }

    /**
     * Writes nothing here; the only values this dialog defines are the checkbox keys registered in
     * setupViews.
     */
    @Override
    public void saveState(SharedPreferences.Editor editor)
    {

    }

    @Override
    public void restoreState(SharedPreferences preferences)
    {

    }
}
