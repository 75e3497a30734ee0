/*
 * Inflates row_depto_check into the department row and assigns its text and checkbox fields, which
 * the Checkable methods depend on. Calls run in order: a constructor registers with notifier_,
 * onFinishInflate inflates once and notifies, and onViewChanged looks up the two ids; this must
 * complete before isChecked, setChecked or toggle are used.
 */
package br.com.fentanix.ionsupervisor.views.row;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;

import br.com.fentanix.ionsupervisor.R;
import br.com.fentanix.libraries.ionviews.TextViewIon;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DeptoCheckRowView_ extends DeptoCheckRowView
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier notifier_ = new OnViewChangedNotifier();
    /**
     * Makes the inflate in onFinishInflate happen once per instance.
     */
    private boolean setContentViewCalled_ = false;

    public DeptoCheckRowView_(Context context) {
        super(context);
        init_();
    }

    /**
     * Returns the parent type, but the instance is already inflated and wired, ready for bind.
     */
    public static DeptoCheckRowView build(Context context) {
        DeptoCheckRowView_ instance = new DeptoCheckRowView_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        // Registers under notifier_ only, then restores the previous static notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.notifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onFinishInflate() {
        if (!setContentViewCalled_) {
            setContentViewCalled_ = true;
            View.inflate(getContext(), R.layout.row_depto_check, this);
            notifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        text = (TextViewIon) hasViews.internalFindViewById(R.id.txtText);
        // The cast must match the layout: the view with id checkbox has to be a CheckBox.
        checkBox = (CheckBox) hasViews.internalFindViewById(R.id.checkbox);
    }

    @Override
    public <T extends View> T internalFindViewById(int i) {
        return findViewById(i);
    }

    public DeptoCheckRowView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        // These constructors register as well, so a row inflated from XML gets its fields when the
        // inflater calls onFinishInflate.
        init_();
    }

    public DeptoCheckRowView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }
}
