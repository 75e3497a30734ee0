/*
 * EditText subclass that adds no behaviour. Each of its three constructors passes its arguments
 * unchanged to the matching EditText constructor.
 */
package br.com.fentanix.libraries.ionviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The library's text field, declared in the layouts.
 */
public class EditTextIon extends EditText {

    public EditTextIon(Context context) {
        super(context);
    }

    public EditTextIon(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EditTextIon(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
