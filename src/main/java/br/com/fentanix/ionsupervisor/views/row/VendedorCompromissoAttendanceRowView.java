/*
 * Row for a VendedorCompromissoAttendance showing its check-in and check-out values and the
 * isEmRota flag.
 */
package br.com.fentanix.ionsupervisor.views.row;

import android.content.Context;

import br.com.fentanix.ionsupervisor.entity.VendedorCompromissoAttendance;
import br.com.fentanix.libraries.ionviews.TextViewIon;

public class VendedorCompromissoAttendanceRowView extends RowView<VendedorCompromissoAttendance> {
    TextViewIon textViewCheckIn;

    TextViewIon textViewCheckOut;

    TextViewIon textViewEmRota;

    public VendedorCompromissoAttendanceRowView(Context context) {
        super(context);
    }

    public void bindAttendance(VendedorCompromissoAttendance item, int row) {
        super.bind(item, row);
        textViewCheckIn.setValue(item.getDataCheckIn());
        textViewCheckOut.setValue(item.getDataCheckOut());
        // isEmRota is a three-state Boolean: null hides the view, true shows Sim and false shows
        // Não. The null check must come first because the conditional unboxes the value.
        if (item.isEmRota() != null) {
            textViewEmRota.setValue(item.isEmRota() ? "Sim" : "N\u00e3o");
            textViewEmRota.setVisibility(VISIBLE);
        } else {
            textViewEmRota.setVisibility(GONE);
        }
    }
}
