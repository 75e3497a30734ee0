/*
 * Draws an image button on a filled oval in the theme's colorAccent, raised by 6 dp of elevation.
 * Each constructor runs init after the superclass is built. show and hide animate the scale
 * between 0 and 1. Each cancels any running animation first, so a show that interrupts a hide does
 * not end with the button GONE.
 */
package br.com.fentanix.libraries.ionviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageButton;

/**
 * Round floating button with an icon (android:src) on a circle in the theme's accent color.
 * show() and hide() scale it in and out.
 */
public class FloatingActionButton extends ImageButton {

    /**
     * Length in milliseconds of both the show and the hide animation.
     */
    private static final int ANIMATION_DURATION = 200;

    public FloatingActionButton(Context context) {
        super(context);
        init();
    }

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FloatingActionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        TypedArray a = getContext().obtainStyledAttributes(new int[]{android.R.attr.colorAccent});
        int color;
        try {
            // The fallback is used when the theme defines no colorAccent.
            color = a.getColor(0, 0xFF3F51B5);
        } finally {
            a.recycle();
        }

        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(color);
        // init runs after the superclass constructor, so the oval replaces any background given in
        // the layout.
        setBackgroundDrawable(circle);

        setClickable(true);
        // 6 dp is converted with the display density, e.g. 18 px at density 3.
        setElevation(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics()));
    }

    /**
     * Makes the button visible, growing it from nothing.
     */
    public void show() {
        // An already fully shown button has nothing left to animate.
        if (getVisibility() == View.VISIBLE && getScaleX() == 1f) {
            return;
        }
        animate().cancel();
        // Only a hidden button starts from scale 0. One caught mid-hide grows from its current
        // scale without a jump.
        if (getVisibility() != View.VISIBLE) {
            setScaleX(0f);
            setScaleY(0f);
            setVisibility(View.VISIBLE);
        }
        animate().scaleX(1f).scaleY(1f).setDuration(ANIMATION_DURATION);
    }

    /**
     * Shrinks the button to nothing and then hides it (GONE).
     */
    public void hide() {
        // A second hide while it is still shrinking restarts the shrink from the current scale.
        if (getVisibility() != View.VISIBLE) {
            return;
        }
        animate().cancel();
        animate().scaleX(0f).scaleY(0f).setDuration(ANIMATION_DURATION).withEndAction(new Runnable() {
            @Override
            public void run() {
                // GONE frees the layout space. A show that cancels the shrink first keeps this
                // from running.
                setVisibility(View.GONE);
            }
        });
    }
}
