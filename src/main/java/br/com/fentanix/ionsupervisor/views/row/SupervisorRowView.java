/*
 * Row for a Supervisor: bindSupervisor shows the item's toString text. The Checkable methods
 * delegate to the CheckBox, which alone holds the checked state. SupervisorRowView_ assigns both
 * views, and they are null before that.
 */
package br.com.fentanix.ionsupervisor.views.row;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.Checkable;

import br.com.fentanix.ionsupervisor.entity.Supervisor;
import br.com.fentanix.libraries.ionviews.TextViewIon;

public class SupervisorRowView extends RowView<Supervisor> implements Checkable {

    TextViewIon textView;

    CheckBox checkBox;

    public SupervisorRowView(Context context) {
        super(context);
    }

    public void bindSupervisor(Supervisor item, int row) {
        super.bind(item, row);
        // item must not be null, since toString is called on it directly.
        textView.setText(item.toString());
    }

    @Override
    public boolean isChecked() {
        return checkBox.isChecked();
    }

    @Override
    public void setChecked(boolean checked) {
        checkBox.setChecked(checked);
    }

    @Override
    public void toggle() {
        checkBox.toggle();
    }

    /**
     * The AttributeSet constructors let the row be inflated from XML as well as built in code.
     */
    public SupervisorRowView(Context context, AttributeSet set) {
        super(context, set);
    }

    public SupervisorRowView(Context context, AttributeSet set, int i) {
        super(context, set, i);
    }
}
