/*
 * Row for a VendedorCompromissoEvent showing user and vendedor code and name, battery level and
 * last coordinate time. It colors a CircleButton by the coordinate's age, or grey with a question
 * mark when there is no coordinate. Clicking the button calls onClose on the hosting context and
 * opens RoteiroVendedorActivity_ for the event's codVendedor.
 */
package br.com.fentanix.ionsupervisor.views.row;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import at.markushi.ui.CircleButton;

import br.com.fentanix.ionsupervisor.R;
import br.com.fentanix.ionsupervisor.activity.consultas.RoteiroVendedorActivity_;
import br.com.fentanix.ionsupervisor.entity.Vendedor;
import br.com.fentanix.ionsupervisor.entity.VendedorCompromissoEvent;
import br.com.fentanix.ionsupervisor.vendedores.VendedoresSelecaoFragment;
import br.com.fentanix.ionsupervisor.util.DateFormats;
import br.com.fentanix.libraries.ionviews.TextViewIon;

import org.joda.time.LocalDateTime;
import org.joda.time.Minutes;

public class VendedorMapaRowView extends RowView<VendedorCompromissoEvent> {
    TextViewIon userText;

    TextViewIon textViewVendedor;

    TextViewIon textBatteryLevel;

    TextViewIon textSyncTime;

    CircleButton statusVendedor;


    public VendedorMapaRowView(Context context) {
        super(context);
    }

    public void bindEvent(final VendedorCompromissoEvent event, int row) {
        super.bind(event, row);
        userText.setText(String.format("%s %s", event.getCodUsuario(), event.getNomeUsuario()));
        textViewVendedor.setText(String.format("%s %s", event.getCodVendedor(), event.getNomeVendedor()));
        // Battery level is scaled by 100 and truncated by the int cast, so 0.876 shows as 87%; a
        // null battery status shows a question mark.
        textBatteryLevel.setText(event.getBatteryStatus() == null ?
                " ? " :(int)(event.getBatteryStatus().getBatteryLevel() * 100) + "%");
        if (event.getCoordinate() == null) {
            textSyncTime.setText(" ? ");
            statusVendedor.setColor(getResources().getColor(R.color.grey_500));
        } else {
            textSyncTime.setText(DateFormats.formatDateTime(event.getCoordinate().getCoordinateDate(), true));
            LocalDateTime now = LocalDateTime.now();
            LocalDateTime then = new LocalDateTime(event.getCoordinate().getCoordinateDate());

            // Age of the last coordinate in whole minutes between its date and now.
            Minutes periodo = Minutes.minutesBetween(then, now);
            int minutes = periodo.getMinutes();

            // Up to 30 minutes is teal, 31 to 120 orange and over 120 red, so a coordinate 45
            // minutes old is orange. A coordinate dated in the future gives a negative count and
            // so shows teal.
            if (minutes <= 30) {
                statusVendedor.setColor(getResources().getColor(R.color.teal_600));
            } else if (minutes <= 120) {
                statusVendedor.setColor(getResources().getColor(R.color.orange_600));
            } else {
                statusVendedor.setColor(getResources().getColor(R.color.red_500));
            }
        }

        statusVendedor.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((VendedoresSelecaoFragment.SelecaoListener) getContext()).onClose();

                // The Vendedor passed on carries only codVendedor. The context must implement
                // VendedoresSelecaoFragment.SelecaoListener, or the cast above throws a
                // ClassCastException.
                Vendedor vendedor = new Vendedor();
                vendedor.setCodVendedor(event.getCodVendedor());
                RoteiroVendedorActivity_.intentBuilder(getContext()).withVendedor(vendedor).start();
            }
        });
    }

    public VendedorMapaRowView(Context context, AttributeSet set) {
        super(context, set);
    }

    public VendedorMapaRowView(Context context, AttributeSet set, int i) {
        super(context, set, i);
    }
}
