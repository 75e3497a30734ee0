/*
 * Keeps the system window insets passed to fitSystemWindows and consumes them. After the normal
 * content draw, it paints insetForeground over the four edge bands they describe. Drawing stays
 * off until the first insets arrive, and also when no drawable was given. The drawable's callback
 * is bound only while the view is attached.
 */
package br.com.fentanix.libraries.ionviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView for a navigation drawer drawn under the system bars: it takes the system window
 * insets as padding area and paints the insetForeground drawable over them (the status bar
 * scrim). The callback hears every change of the insets.
 */
public class ScrimInsetsScrollView extends ScrollView {

    /**
     * Read from the insetForeground attribute. When null, draw paints nothing.
     */
    private Drawable insetForeground;
    /**
     * Copy of the last insets. It stays null until fitSystemWindows first runs, and draw checks
     * for that.
     */
    private Rect insets;
    /**
     * Reused for each band's bounds, so draw allocates nothing per frame.
     */
    private final Rect tempRect = new Rect();
    private OnInsetsCallback onInsetsCallback;

    public ScrimInsetsScrollView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public ScrimInsetsScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public ScrimInsetsScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        // attrs is null for the code-only constructor. In that case only defStyle and the theme
        // can supply insetForeground.
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ScrimInsetsScrollView, defStyle, 0);
        try {
            insetForeground = a.getDrawable(R.styleable.ScrimInsetsScrollView_insetForeground);
        } finally {
            a.recycle();
        }
        // Nothing to paint until the first insets arrive.
        setWillNotDraw(true);
    }

    @Override
    protected boolean fitSystemWindows(Rect insets) {
        // Copied so that later changes to the passed Rect do not alter what draw paints.
        this.insets = new Rect(insets);
        setWillNotDraw(insetForeground == null);
        // Repaints on the next animation frame with the new bands.
        postInvalidateOnAnimation();
        if (onInsetsCallback != null) {
            // The callback gets the Rect as passed in, not the stored copy.
            onInsetsCallback.onInsetsChanged(insets);
        }
        // The insets are consumed here: children are not offset by them.
        return true;
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        int width = getWidth();
        int height = getHeight();
        if (insets != null && insetForeground != null) {
            int sc = canvas.save();
            // The canvas follows the scrolled content. Translating by the scroll offset pins the
            // bands to the view's visible edges.
            canvas.translate(getScrollX(), getScrollY());

            // Top
            tempRect.set(0, 0, width, insets.top);
            insetForeground.setBounds(tempRect);
            insetForeground.draw(canvas);

            // Bottom
            tempRect.set(0, height - insets.bottom, width, height);
            // The bottom band spans the last insets.bottom pixels, e.g. from 1776 to 1920 when the
            // height is 1920 and the bottom inset is 144.
            insetForeground.setBounds(tempRect);
            insetForeground.draw(canvas);

            // Left
            tempRect.set(0, insets.top, insets.left, height - insets.bottom);
            // The left and right bands span only between the top and bottom bands, so corners are
            // not painted twice.
            insetForeground.setBounds(tempRect);
            insetForeground.draw(canvas);

            // Right
            tempRect.set(width - insets.right, insets.top, width, height - insets.bottom);
            insetForeground.setBounds(tempRect);
            insetForeground.draw(canvas);

            // Undoes the scroll translation before returning to the caller's canvas state.
            canvas.restoreToCount(sc);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (insetForeground != null) {
            // With this view as its callback, the drawable's invalidations redraw this view.
            insetForeground.setCallback(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (insetForeground != null) {
            // Clearing the callback keeps the drawable from pointing at a detached view.
            insetForeground.setCallback(null);
        }
    }

    public void setOnInsetsCallback(OnInsetsCallback onInsetsCallback) {
        this.onInsetsCallback = onInsetsCallback;
    }

    public interface OnInsetsCallback {
        void onInsetsChanged(Rect insets);
    }
}
