/*
 * Row that shows a VendedorMeta for the target type fixed at construction, labelling it with the
 * item's date and writing two values into an embedded table row.
 */
package br.com.fentanix.ionsupervisor.views.row;

import android.annotation.SuppressLint;
import android.content.Context;

import br.com.fentanix.ionsupervisor.entity.VendedorMeta;

import java.text.SimpleDateFormat;

@SuppressLint("ViewConstructor")
public class AtividadeMetaDetailsRowView extends RowView<VendedorMeta> {

    /**
     * Day and month, each zero-padded to two digits and joined by a slash; the year is dropped.
     */
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("dd/MM");

    AtividadeMetaTableRowView tableRowView;

    private final VendedorMeta.TypeTarget targetType;

    public AtividadeMetaDetailsRowView(Context context, VendedorMeta.TypeTarget targetType) {
        super(context);

        this.targetType = targetType;
    }

    public void bindDetails(VendedorMeta item, int position) {
        super.bind(item, position);

        // Indexes 0 and 1 of the array returned for this target go to the table row as its two
        // numeric values, and the last argument is null.
        float[] targetAndValue = VendedorMeta.getValuesToTarget(item, this.targetType);
        this.tableRowView.setValues(DATE_FORMAT.format(item.getDate()), targetAndValue[0], targetAndValue[1], null);
    }
}
