/*
 * Stand-in for com.github.fabtransitionactivity.SheetLayout (fabtransitionactivity 0.2.0, which is
 * not served here). A FrameLayout, usable from XML, that opens from a floating action button:
 * expandFab() hides the button and grows this sheet out of the button's centre, then tells the
 * listener; contractFab() hides the sheet and shows the button again. The button can be any View.
 */
package com.github.fabtransitionactivity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class SheetLayout extends FrameLayout {

    private static final long EXPAND_DURATION_MS = 300L;

    private View fab;
    private OnFabAnimationEndListener fabAnimationEndListener;
    private Animator runningAnimation;

    public SheetLayout(Context context) {
        super(context);
    }

    public SheetLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SheetLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setFab(View fab) {
        this.fab = fab;
    }

    public void setFabAnimationEndListener(OnFabAnimationEndListener listener) {
        this.fabAnimationEndListener = listener;
    }

    /**
     * Hides the button and shows the sheet, scaling it up from the button's centre. The listener
     * is called once the animation has finished (or at once if the sheet has no size yet).
     */
    public void expandFab() {
        cancelRunningAnimation();
        if (fab != null) {
            fab.setVisibility(View.INVISIBLE);
        }
        setVisibility(View.VISIBLE);

        resetScale();
        if (getWidth() == 0 || getHeight() == 0) {
            notifyAnimationEnd();
            return;
        }

        float[] center = fabCenter();
        setPivotX(center[0]);
        setPivotY(center[1]);
        // Start at the size of the button, so the sheet seems to grow out of it.
        float startScale = 0f;
        if (fab != null && fab.getWidth() > 0) {
            startScale = Math.min(1f, (float) fab.getWidth() / Math.max(getWidth(), getHeight()));
        }
        setScaleX(startScale);
        setScaleY(startScale);
        setAlpha(0f);

        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofFloat(this, View.SCALE_X, startScale, 1f),
                ObjectAnimator.ofFloat(this, View.SCALE_Y, startScale, 1f),
                ObjectAnimator.ofFloat(this, View.ALPHA, 0f, 1f));
        set.setDuration(EXPAND_DURATION_MS);
        set.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                runningAnimation = null;
                if (!cancelled) {
                    notifyAnimationEnd();
                }
            }
        });
        runningAnimation = set;
        set.start();
    }

    /** Hides the sheet and shows the button again. */
    public void contractFab() {
        cancelRunningAnimation();
        setVisibility(View.INVISIBLE);
        resetScale();
        if (fab != null) {
            fab.setVisibility(View.VISIBLE);
        }
    }

    private void cancelRunningAnimation() {
        if (runningAnimation != null) {
            runningAnimation.cancel();
            runningAnimation = null;
        }
    }

    private void resetScale() {
        setScaleX(1f);
        setScaleY(1f);
        setAlpha(1f);
    }

    private void notifyAnimationEnd() {
        if (fabAnimationEndListener != null) {
            fabAnimationEndListener.onFabAnimationEnd();
        }
    }

    /** The button's centre in this view's coordinates; this view's centre without a button. */
    private float[] fabCenter() {
        if (fab == null) {
            return new float[]{getWidth() / 2f, getHeight() / 2f};
        }
        int[] sheetOnScreen = new int[2];
        int[] fabOnScreen = new int[2];
        getLocationOnScreen(sheetOnScreen);
        fab.getLocationOnScreen(fabOnScreen);
        float x = fabOnScreen[0] - sheetOnScreen[0] + fab.getWidth() / 2f;
        float y = fabOnScreen[1] - sheetOnScreen[1] + fab.getHeight() / 2f;
        return new float[]{x, y};
    }

    public interface OnFabAnimationEndListener {
        void onFabAnimationEnd();
    }
}
