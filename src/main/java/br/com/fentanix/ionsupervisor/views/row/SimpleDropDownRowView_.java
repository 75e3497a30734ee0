/*
 * Builds SimpleDropDownRowView instances in code with their child view wired up. The constructor
 * registers the view as a listener on its own OnViewChangedNotifier. The first onFinishInflate
 * call inflates view_simple_drop_down_spinner into the view and has that notifier call
 * onViewChanged, which fills textView by id. Until then textView is null, so callers get instances
 * through create, which makes that first call itself.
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

public final class SimpleDropDownRowView_<T>
    extends SimpleDropDownRowView<T>
    implements HasViews, OnViewChangedListener
{

    /**
     * Guards onFinishInflate so the layout is inflated and textView looked up only once, however
     * often the method runs.
     */
    private boolean inflated_;
    private final OnViewChangedNotifier viewInjector_ = new OnViewChangedNotifier();

    public SimpleDropDownRowView_(Context context)
    {
        super(context);
        inflated_ = false;
        initInjector();
    }

    public static <T> SimpleDropDownRowView<T> create(Context context)
    {
        SimpleDropDownRowView_<T> simpledropdownrowview_ = new SimpleDropDownRowView_<>(context);
        simpledropdownrowview_.onFinishInflate();
        return simpledropdownrowview_;
    }

    private void initInjector()
    {
        // This view's notifier becomes the shared current one only long enough to register the
        // listener on it. Restoring the previous one leaves other views unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewInjector_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews)
    {
        textView = (TextViewIon)hasViews.internalFindViewById(R.id.textView);
    }

    @Override
    public void onFinishInflate()
    {
        if(!inflated_)
        {
            inflated_ = true;
            LinearLayout.inflate(getContext(), R.layout.view_simple_drop_down_spinner, this);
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
