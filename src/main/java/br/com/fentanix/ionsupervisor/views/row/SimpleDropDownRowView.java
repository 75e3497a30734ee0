/*
 * Shows a row for any item type by recording its position on bind and passing the item itself to
 * textView.setValue.
 */
package br.com.fentanix.ionsupervisor.views.row;

import android.content.Context;

import br.com.fentanix.libraries.ionviews.TextViewIon;

public class SimpleDropDownRowView<T> extends RowView<T>
{
    /**
     * Must be assigned before bind runs, or bind fails on it.
     */
    TextViewIon textView;

    public SimpleDropDownRowView(Context context)
    {
        super(context);
    }

    @Override
    public void bind(T item, int position)
    {
        super.bind(item, position);
        textView.setValue(item);
    }

    public TextViewIon getTextView()
    {
        return textView;
    }
}
