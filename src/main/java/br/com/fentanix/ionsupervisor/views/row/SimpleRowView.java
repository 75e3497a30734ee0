/*
 * Shows any item as a row by passing it to TextViewIon.setValue after the base bind;
 * SimpleRowView_ must have assigned textView before bind is called.
 */
package br.com.fentanix.ionsupervisor.views.row;

import android.content.Context;

import br.com.fentanix.libraries.ionviews.TextViewIon;

public class SimpleRowView<T> extends RowView<T> {

    TextViewIon textView;

    public SimpleRowView(Context context) {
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

}
