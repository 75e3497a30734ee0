/*
 * ImageButton subclass with no behavior of its own: each constructor passes straight to
 * ImageButton, and the two-argument one is the one a layout inflater calls.
 */
package br.com.fentanix.ionsupervisor.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

/**
 * The app's image button, declared in the row layouts.
 */
public class ImageButtonIon extends ImageButton {

    public ImageButtonIon(Context context) {
        super(context);
    }

    public ImageButtonIon(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageButtonIon(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
