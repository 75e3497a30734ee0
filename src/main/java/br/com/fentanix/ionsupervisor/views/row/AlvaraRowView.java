/*
 * Row view for a ClienteAlvaraCard: bindAlvara fills its three text views, which the
 * AlvaraRowView_ subclass looks up after inflating the row layout.
 */
package br.com.fentanix.ionsupervisor.views.row;

import android.content.Context;

import br.com.fentanix.ionsupervisor.R;
import br.com.fentanix.ionsupervisor.preferences.ThemeUtils;
import br.com.fentanix.ionsupervisor.entity.ClienteAlvaraCard;
import br.com.fentanix.libraries.ionviews.TextViewIon;

public class AlvaraRowView extends RowView<ClienteAlvaraCard> {

    TextViewIon tipoAlvaraView;

    TextViewIon dtValidadeView;

    TextViewIon numeroAlvaraView;

    public AlvaraRowView(Context context) {
        super(context);
    }

    public void bindAlvara(ClienteAlvaraCard item, int position) {
        super.bind(item, position);

        tipoAlvaraView.setValue(item.getTipoAlvara());
        dtValidadeView.setValue(item.getDtValidade());
        numeroAlvaraView.setText(item.getNumAlvara());
        // The type text is cyan while isVencido is false and takes the theme's colorRed attribute
        // otherwise; both branches set a color, so binding again never keeps the previous item's
        // color.
        if(!item.isVencido()) {
            tipoAlvaraView.setTextColor(getContext().getResources().getColor(R.color.cyan_500));
        } else {
            tipoAlvaraView.setTextColor(ThemeUtils.getThemeColor(getContext(), R.attr.colorRed));
        }
    }
}
