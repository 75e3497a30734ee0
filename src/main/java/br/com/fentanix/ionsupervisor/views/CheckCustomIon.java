/*
 * An image button that acts as a three-state checkbox: 0 checked, 1 unchecked, 2 indeterminate,
 * each with its own drawable. A click handler set on the superclass toggles between 0 and 1, then
 * calls the state listener and then the caller's click listener. setOnClickListener is overridden,
 * so callers cannot replace that handler. The state survives configuration changes through
 * SavedState.
 */
package br.com.fentanix.ionsupervisor.views;

import android.app.ActionBar;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageButton;

import br.com.fentanix.ionsupervisor.R;
import br.com.fentanix.ionsupervisor.StyleableAttributes;
import br.com.fentanix.ionsupervisor.util.ThemeUtil;
import br.com.fentanix.libraries.ionviews.utils.ViewUtils;

public class CheckCustomIon extends AppCompatImageButton {

    /**
     * With no attributes this stays 0 (checked), but no image is set until setCurrentState or
     * refreshState runs.
     */
    private int currentState;
    private OnStateChangeListener stateListener;
    private OnClickListener clickListener;

    public CheckCustomIon(Context context) {
        super(context);
        initView(null);
    }

    private void initView(AttributeSet attrs) {
        // The square size comes from the check_box_custom dimension, truncated to whole pixels.
        int size = (int) getResources().getDimension(R.dimen.check_box_custom);
        setLayoutParams(new ActionBar.LayoutParams(size, size));
        setScaleType(ScaleType.CENTER);
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // toggles between checked (0) and unchecked (1)
                setCurrentState(isChecked() ? 1 : 0);

                // Listeners run after the state and image change, so they see the new value. A
                // click in state 2 reports 0, because only state 0 counts as checked.
                if (stateListener != null) {
                    stateListener.onStateChanged(v, getCurrentState());
                }

                if (clickListener != null) {
                    clickListener.onClick(v);
                }
            }
        });
        // The theme's selectableItemBackground gives touch feedback behind the icon.
        ViewUtils.setBackground(this, ThemeUtil.getThemeDrawable(getContext(), R.attr.selectableItemBackground));

        if (attrs == null) {
            return;
        }
        TypedArray a = getContext().obtainStyledAttributes(attrs, StyleableAttributes.CheckCustomIon, 0, 0);
        if (a != null) {
            try {
                // Defaults to 1 (unchecked) when the attribute is absent; refreshState then
                // applies the matching image.
                currentState = a.getInt(0, 1);
                refreshState();
            } finally {
                a.recycle();
            }
        }
    }

    public void refreshState() {
        setCurrentState(currentState);
    }

    public int getCurrentState() {
        return currentState;
    }

    public boolean isChecked() {
        return currentState == 0;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // The state must come from this view's onSaveInstanceState; any other Parcelable type
        // throws ClassCastException.
        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());
        setCurrentState(ss.state);
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState ss = new SavedState(superState);
        ss.state = currentState;
        return ss;
    }

    /**
     * Values other than 0, 1 and 2 are stored but leave the current image unchanged.
     */
    public void setCurrentState(int state) {
        this.currentState = state;
        switch (state) {
            case 0:
                setImageResource(R.drawable.ic_check_box_white_24dp);
                break;

            case 1:
                setImageResource(R.drawable.ic_check_box_outline_blank_white_24dp);
                break;

            case 2:
                setImageResource(R.drawable.ic_indeterminate_check_box_white_24dp);
                break;
        }
    }

    public void setOnCheckedChangeStateListener(OnStateChangeListener listener) {
        stateListener = listener;
    }

    /**
     * The listener is kept for the internal click handler instead of going to the superclass, so
     * the toggle always runs first.
     */
    @Override
    public void setOnClickListener(OnClickListener listener) {
        this.clickListener = listener;
    }

    public CheckCustomIon(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(attrs);
    }

    public CheckCustomIon(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(attrs);
    }

    public interface OnStateChangeListener {
        void onStateChanged(View v, int state);
    }

    /**
     * Adds the int state to the base view state. writeToParcel and the Parcel constructor must
     * write and read it in the same order.
     */
    static class SavedState extends BaseSavedState {
        int state;

        SavedState(Parcelable parcelable) {
            super(parcelable);
        }

        private SavedState(Parcel pac) {
            super(pac);
            state = pac.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(state);
        }

        /**
         * Parcelable requires this CREATOR to rebuild SavedState from a parcel during restore.
         */
        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
            public SavedState createFromParcel(Parcel inc) {
                return new SavedState(inc);
            }

            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }
}
