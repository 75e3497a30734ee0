/*
 * Builds SimpleRowView instances in code. The first onFinishInflate inflates row_simple into the
 * view and fires this view's own notifier, whose onViewChanged callback fills textView from the
 * layout. Before that call textView is null, so create runs onFinishInflate before returning.
 */
package br.com.fentanix.ionsupervisor.views.row;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import br.com.fentanix.ionsupervisor.R;
import br.com.fentanix.libraries.ionviews.TextViewIon;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SimpleRowView_<T>
        extends SimpleRowView<T>
        implements HasViews, OnViewChangedListener {

    private boolean inflated_;
    private final OnViewChangedNotifier viewInjector_ = new OnViewChangedNotifier();

    public SimpleRowView_(Context context) {
        super(context);
        inflated_ = false;
        initInjector();
    }

    public static <T> SimpleRowView<T> create(Context context) {
        SimpleRowView_<T> simplerowview_ = new SimpleRowView_<>(context);
        // Needed because Android never calls onFinishInflate on a view built with new, since it is
        // not inflated from XML.
        simplerowview_.onFinishInflate();
        return simplerowview_;
    }

    private void initInjector() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewInjector_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        textView = (TextViewIon) hasViews.internalFindViewById(R.id.textView);
    }

    @Override
    public void onFinishInflate() {
        // A repeat call skips inflating; otherwise inflate with this as root would add a second
        // copy of the layout as more children.
        if (!inflated_) {
            inflated_ = true;
            LinearLayout.inflate(getContext(), R.layout.row_simple, this);
            viewInjector_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public <T extends View> T internalFindViewById(int i)
    {
        return findViewById(i);
    }
}
