/*
 * Draws a shadow drawable on top of a FrameLayout's children, stretched from shadowTopOffset down
 * to the bottom edge, and can fade it in or out. The drawable and initial visibility come from
 * XML; onSizeChanged and setShadowTopOffset keep its bounds current, and draw paints it after the
 * children. setShadowVisible can start an ObjectAnimator on the SHADOW_ALPHA property, whose
 * setter stores the alpha and schedules a redraw each frame. setWillNotDraw is kept in step so
 * draw is skipped when there is no shadow to show.
 */
package br.com.fentanix.libraries.ionviews;

import androidx.core.view.ViewCompat;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.util.AttributeSet;
import android.util.Property;
import android.widget.FrameLayout;

public class DrawShadowFrameLayout extends FrameLayout {

    private boolean shadowVisible;
    private float shadowAlpha = 1.0f;
    private int shadowTopOffset;
    private Drawable shadowDrawable;
    private NinePatchDrawable shadowNinePatch;
    private int width,height;
    private android.animation.ObjectAnimator animator;

    /**
     * Lets ObjectAnimator drive shadowAlpha directly; each set schedules a redraw on the next
     * animation frame.
     */
    private static final Property<DrawShadowFrameLayout, Float> SHADOW_ALPHA = new Property<DrawShadowFrameLayout, Float>(Float.class, "shadowAlpha"){

        @Override
        public Float get(DrawShadowFrameLayout object){
            return object.shadowAlpha;
        }

        @Override
        public void set(DrawShadowFrameLayout object, Float value){
            object.shadowAlpha = value;
            ViewCompat.postInvalidateOnAnimation(object);
        }
    };

    public DrawShadowFrameLayout(Context context) {
        this(context, null, 0);
    }


    public DrawShadowFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DrawShadowFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DrawShadowFrameLayout, 0, 0);
        shadowDrawable = a.getDrawable(R.styleable.DrawShadowFrameLayout_shadowDrawable);
        if (shadowDrawable != null) {
            // The callback lets the drawable invalidate this view when its state changes.
            shadowDrawable.setCallback(this);
            if (shadowDrawable instanceof NinePatchDrawable) {
                shadowNinePatch = (NinePatchDrawable) shadowDrawable;
            }
        }
        shadowVisible = a.getBoolean(R.styleable.DrawShadowFrameLayout_shadowVisible, true);
        // Lets the framework skip draw when the shadow starts hidden or no drawable was given.
        setWillNotDraw(!shadowVisible || shadowDrawable == null);
        a.recycle();
    }

    private void updateShadowBounds() {
        if (shadowDrawable != null) {
            // E.g. a 1080 by 1920 view with offset 56 gets bounds (0, 56, 1080, 1920).
            shadowDrawable.setBounds(0, shadowTopOffset, width, height);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // A hiding fade keeps drawing while the animator runs even though shadowVisible is already
        // false.
        if (shadowDrawable != null && (shadowVisible || (animator != null && animator.isRunning()))) {
            if (shadowNinePatch != null) {
                // Alpha only reaches a nine-patch shadow; other drawables draw fully opaque. E.g.
                // 0.5 gives (int) 127.5 = 127.
                shadowNinePatch.getPaint().setAlpha((int)(255* shadowAlpha));
            }
            shadowDrawable.draw(canvas);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;
        updateShadowBounds();
    }



    public void setShadowTopOffset(int topOffset) {
        this.shadowTopOffset = topOffset;
        updateShadowBounds();
       ViewCompat.postInvalidateOnAnimation(this);
    }

    public void setShadowVisible(boolean show, boolean animated) {
            shadowVisible = show;
            // A running fade is stopped first so only one animator drives shadowAlpha.
            if (animator != null) {
                animator.cancel();
                animator = null;
            }
            if (animated && shadowDrawable != null) {
                // Fades 0 to 1 when showing and 1 to 0 when hiding, over one second.
                animator = android.animation.ObjectAnimator.ofFloat(this, SHADOW_ALPHA, show ? 0.0f : 1.0f, show ? 1.0f : 0.0f);
                animator.setDuration(1000L);
                animator.start();
            } else {
                // Without animation the alpha is reset to full, so a later show is opaque.
                shadowAlpha = 1.0f;
            }
            ViewCompat.postInvalidateOnAnimation(this);
        // Drawing stays on while an animator exists so a hiding fade can finish.
        setWillNotDraw((animator == null && !shadowVisible) || shadowDrawable == null);
    }

}
