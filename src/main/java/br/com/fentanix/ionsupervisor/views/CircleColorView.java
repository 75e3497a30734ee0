/*
 * A plain view whose background is the circle drawable tinted with one color. The color comes from
 * the styled attribute, defaulting to holo bright blue, or from setColor and setColorRes. These
 * apply it with a SRC_IN filter, so only the circle's own pixels take the color.
 */
package br.com.fentanix.ionsupervisor.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import br.com.fentanix.ionsupervisor.R;
import br.com.fentanix.ionsupervisor.StyleableAttributes;

public class CircleColorView extends View {

    private int color;

    public CircleColorView(Context context) {
        super(context);
        applyAttributes(null);
    }

    private void applyAttributes(AttributeSet attrs) {
        // Set before the attributes are read, because setColor tints getBackground(), which would
        // otherwise be null.
        setBackgroundDrawable(getResources().getDrawable(R.drawable.circle));
        // Without attributes no tint is applied and color stays 0.
        if (attrs == null) {
            return;
        }
        TypedArray a = getContext().obtainStyledAttributes(attrs, StyleableAttributes.CircleColorView, 0, 0);
        if (a != null) {
            try {
                color = a.getColor(0, getResources().getColor(android.R.color.holo_blue_bright));
                setColor(color);
            } finally {
                a.recycle();
            }
        }
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        Drawable draw = getBackground();
        this.color = color;
        draw.setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }

    public void setColorRes(int res) {
        // Resolves the color resource to an ARGB int, then tints through setColor.
        color = getResources().getColor(res);
        setColor(color);
    }

    public CircleColorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(attrs);
    }

    public CircleColorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyAttributes(attrs);
    }
}
