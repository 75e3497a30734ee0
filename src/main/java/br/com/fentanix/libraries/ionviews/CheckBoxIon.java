/*
 * CheckBox subclass that adds no behaviour. Each of its three constructors passes its arguments
 * unchanged to the matching CheckBox constructor.
 */
package br.com.fentanix.libraries.ionviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

/**
 * The library's check box, declared in the layouts.
 */
public class CheckBoxIon extends CheckBox {

    public CheckBoxIon(Context context) {
        super(context);
    }

    public CheckBoxIon(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckBoxIon(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
