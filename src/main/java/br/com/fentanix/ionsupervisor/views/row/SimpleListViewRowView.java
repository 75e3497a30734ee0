/*
 * Shows one item of any type as a row with a TextViewIon and a CheckBox. Checkable is implemented
 * by delegating every call to the CheckBox, so the checked state lives only there. Both fields are
 * null until SimpleListViewRowView_ looks them up.
 */
package br.com.fentanix.ionsupervisor.views.row;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Checkable;

import br.com.fentanix.libraries.ionviews.TextViewIon;

public class SimpleListViewRowView<T> extends RowView<T> implements Checkable {

    TextViewIon textView;

    CheckBox checkBox;

    public SimpleListViewRowView(Context context) {
        super(context);
    }

    @Override
    public void bind(T object, int row) {
        super.bind(object, row);
        textView.setValue(object);
    }

    public TextViewIon getTextView() {
        return textView;
    }

    @Override
    public boolean isChecked() {
        return checkBox.isChecked();
    }

    /**
     * GONE rather than INVISIBLE, so the hidden box gives up its space; its checked state is kept.
     */
    public void setCheckable(boolean checkable) {
        checkBox.setVisibility(checkable ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setChecked(boolean checked) {
        checkBox.setChecked(checked);
    }

    @Override
    public void toggle() {
        checkBox.setChecked(!checkBox.isChecked());
    }
}
