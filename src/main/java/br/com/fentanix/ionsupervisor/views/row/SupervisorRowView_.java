/*
 * Builds SupervisorRowView instances with their text and check box fields looked up from
 * row_supervisor. Every constructor registers the view on its own OnViewChangedNotifier. The first
 * onFinishInflate inflates the layout and then notifies, and onViewChanged assigns textView from
 * txtText and checkBox from checkbox. create calls onFinishInflate itself, while the AttributeSet
 * constructors serve XML inflation, where Android calls onFinishInflate once the view's XML
 * children are inflated.
 */
package br.com.fentanix.ionsupervisor.views.row;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import br.com.fentanix.ionsupervisor.R;
import br.com.fentanix.libraries.ionviews.TextViewIon;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SupervisorRowView_
    extends SupervisorRowView
    implements HasViews, OnViewChangedListener
{

    private boolean inflated_;
    private final OnViewChangedNotifier viewInjector_ = new OnViewChangedNotifier();

    public SupervisorRowView_(Context context)
    {
        super(context);
        inflated_ = false;
        initInjector();
    }

    public static SupervisorRowView create(Context context)
    {
        SupervisorRowView_ supervisorrowview_ = new SupervisorRowView_(context);
        supervisorrowview_.onFinishInflate();
        return supervisorrowview_;
    }

    /**
     * Each constructor resets inflated_ and registers the listener, so the view inflates its
     * layout whichever way it is built.
     */
    public SupervisorRowView_(Context context, AttributeSet attributeset)
    {
        super(context, attributeset);
        inflated_ = false;
        initInjector();
    }

    public SupervisorRowView_(Context context, AttributeSet attributeset, int i)
    {
        super(context, attributeset, i);
        inflated_ = false;
        initInjector();
    }

    private void initInjector()
    {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewInjector_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews)
    {
        textView = (TextViewIon)hasViews.internalFindViewById(R.id.txtText);
        checkBox = (CheckBox)hasViews.internalFindViewById(R.id.checkbox);
    }

    @Override
    public void onFinishInflate()
    {
        if(!inflated_)
        {
            inflated_ = true;
            LinearLayout.inflate(getContext(), R.layout.row_supervisor, this);
            viewInjector_.notifyViewChanged(this);
        }
        // The superclass call runs on every invocation, also when inflation was skipped.
        super.onFinishInflate();
    }

    @Override
    public <T extends View> T internalFindViewById(int i)
    {
        // findViewById searches this view and its children, so lookups see only this row's own
        // layout.
        return findViewById(i);
    }
}
