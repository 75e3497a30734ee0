/*
 * Builds the CustomerResource row from row_customer_resource: the constructor registers the view
 * with its private notifier, onFinishInflate inflates the layout once and notifies, and
 * onViewChanged binds name and detail to their ids. Only a Context constructor exists here, so
 * code gets a ready instance through build.
 */
package br.com.fentanix.ionsupervisor.views.row;

import android.content.Context;
import android.view.View;

import br.com.fentanix.ionsupervisor.R;
import br.com.fentanix.libraries.ionviews.TextViewIon;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CustomerResourceRowView_ extends CustomerResourceRowView
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier notifier_ = new OnViewChangedNotifier();
    /**
     * Set on the first inflate so a later onFinishInflate call does not add the layout a second
     * time.
     */
    private boolean setContentViewCalled_ = false;

    public CustomerResourceRowView_(Context context) {
        super(context);
        init_();
    }

    public static CustomerResourceRowView build(Context context) {
        CustomerResourceRowView_ instance = new CustomerResourceRowView_(context);
        // Called by hand because a view created with new is not sent onFinishInflate by an
        // inflater; without it the fields stay null.
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        // Registration must happen while notifier_ is the current static notifier; the old one is
        // put back right after.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.notifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onFinishInflate() {
        if (!setContentViewCalled_) {
            setContentViewCalled_ = true;
            View.inflate(getContext(), R.layout.row_customer_resource, this);
            notifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        name = (TextViewIon) hasViews.internalFindViewById(R.id.textViewTitulo);
        detail = (TextViewIon) hasViews.internalFindViewById(R.id.textViewDescription);
    }

    @Override
    public <T extends View> T internalFindViewById(int i) {
        return findViewById(i);
    }
}
