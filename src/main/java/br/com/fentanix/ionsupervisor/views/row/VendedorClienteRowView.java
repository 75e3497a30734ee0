/*
 * Row for a Vendedor showing its code and name, plus a second line with the supervisor's code and
 * name when one is set.
 */
package br.com.fentanix.ionsupervisor.views.row;

import android.content.Context;

import br.com.fentanix.ionsupervisor.entity.Vendedor;
import br.com.fentanix.libraries.ionviews.TextViewIon;
import br.com.fentanix.libraries.ionviews.format.DateFormatter;

public class VendedorClienteRowView extends RowView<Vendedor> {

    TextViewIon textView;

    TextViewIon supervisorText;

    public VendedorClienteRowView(Context context) {
        super(context);
    }

    public void bindVendedor(Vendedor item, int row) {
        super.bind(item, row);

        textView.setText(DateFormatter.codeFormat.format(item.getCodVendedor()) + " " + item.getNome());

        // A supervisor code of 0 counts as none and hides the second line. Any other value, for
        // example 12, shows that line with the code formatted through codeFormat.
        if (item.getCodSupervisor() == 0) {
            supervisorText.setVisibility(GONE);
        } else {
            supervisorText.setVisibility(VISIBLE);
            supervisorText.setText(DateFormatter.codeFormat.format(item.getCodSupervisor()) + " " + item.getNomeSupervisor());
        }
    }

}
