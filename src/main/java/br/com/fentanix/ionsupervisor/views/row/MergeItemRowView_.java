/*
 * Inflates row_merge_item into the merge row and assigns its description and two value fields by
 * id. The parent's constructors set orientation and padding first, then each constructor here
 * registers the view with its own notifier; onFinishInflate inflates once and notifies, and
 * onViewChanged does the lookups. build does the same for rows created in code.
 */
package br.com.fentanix.ionsupervisor.views.row;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import br.com.fentanix.ionsupervisor.R;
import br.com.fentanix.libraries.ionviews.TextViewIon;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MergeItemRowView_ extends MergeItemRowView implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier notifier_ = new OnViewChangedNotifier();
    /**
     * Ensures the layout is inflated once per instance.
     */
    private boolean setContentViewCalled_ = false;

    public MergeItemRowView_(Context context) {
        super(context);
        init_();
    }

    public static MergeItemRowView build(Context context) {
        MergeItemRowView_ instance = new MergeItemRowView_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        // Registers under notifier_ and restores the previous static notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.notifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onFinishInflate() {
        if (!setContentViewCalled_) {
            setContentViewCalled_ = true;
            // Inflation attaches the layout's children to this already configured horizontal row.
            View.inflate(getContext(), R.layout.row_merge_item, this);
            notifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        description = (TextViewIon) hasViews.internalFindViewById(R.id.textViewDescription);
        firstValue = (TextViewIon) hasViews.internalFindViewById(R.id.textViewFirstValue);
        secondValue = (TextViewIon) hasViews.internalFindViewById(R.id.textViewSecondValue);
    }

    @Override
    public <T extends View> T internalFindViewById(int i) {
        return findViewById(i);
    }

    public MergeItemRowView_(Context context, AttributeSet attrs) {
        // Used when the row is inflated from XML; the inflater then calls onFinishInflate.
        super(context, attrs);
        init_();
    }

    public MergeItemRowView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }
}
