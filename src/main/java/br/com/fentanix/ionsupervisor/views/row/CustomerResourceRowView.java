/*
 * Shows a CustomerResource's name and detail text in one row; the two text fields are assigned by
 * CustomerResourceRowView_ from its layout before bind is used.
 */
package br.com.fentanix.ionsupervisor.views.row;

import android.content.Context;

import br.com.fentanix.ionsupervisor.entity.system.resource.CustomerResource;
import br.com.fentanix.libraries.ionviews.TextViewIon;

public class CustomerResourceRowView extends RowView<CustomerResource> {
    TextViewIon name;

    TextViewIon detail;


    public CustomerResourceRowView(Context context) {
        super(context);
    }

    public void bind(CustomerResource object, int position) {
        super.bind(object, position);
        name.setText(object.getResourceName());
        detail.setText(object.getResourceDetail());
    }
}
