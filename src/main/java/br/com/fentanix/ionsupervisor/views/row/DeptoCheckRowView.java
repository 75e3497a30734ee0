/*
 * Row for a ProdutoDepartamento that shows the object's toString text beside a CheckBox and
 * exposes that box through Checkable, so a list can check, uncheck or toggle the row as a whole.
 * The checked state lives only in the CheckBox; bind does not touch it, so a reused row keeps its
 * previous state until setChecked is called.
 */
package br.com.fentanix.ionsupervisor.views.row;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.Checkable;

import br.com.fentanix.ionsupervisor.entity.ProdutoDepartamento;
import br.com.fentanix.libraries.ionviews.TextViewIon;

public class DeptoCheckRowView extends RowView<ProdutoDepartamento> implements Checkable  {
    TextViewIon text;
    CheckBox checkBox;

    public DeptoCheckRowView(Context context) {
        super(context);
    }

    public void bind(ProdutoDepartamento object, int position) {
        super.bind(object, position);
        text.setText(object.toString());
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

    public DeptoCheckRowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DeptoCheckRowView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
