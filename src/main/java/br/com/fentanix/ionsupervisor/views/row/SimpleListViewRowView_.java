/*
 * Builds SimpleListViewRowView instances in code and assigns their text and check box fields. The
 * constructor attaches the view to a private OnViewChangedNotifier. The first onFinishInflate
 * inflates row_simple_listview into this view and notifies, which runs onViewChanged to look up
 * textView and checkBox. create makes that first call, so instances from it are ready to bind.
 */
package br.com.fentanix.ionsupervisor.views.row;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import br.com.fentanix.ionsupervisor.R;
import br.com.fentanix.libraries.ionviews.TextViewIon;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SimpleListViewRowView_<T>
    extends SimpleListViewRowView<T>
    implements HasViews, OnViewChangedListener
{

    private boolean inflated_;
    private final OnViewChangedNotifier viewInjector_ = new OnViewChangedNotifier();

    public SimpleListViewRowView_(Context context)
    {
        super(context);
        inflated_ = false;
        initInjector();
    }

    public static <T> SimpleListViewRowView<T> create(Context context)
    {
        SimpleListViewRowView_<T> simplelistviewrowview_ = new SimpleListViewRowView_<>(context);
        simplelistviewrowview_.onFinishInflate();
        return simplelistviewrowview_;
    }

    private void initInjector()
    {
        // The previous notifier is put back right after registering, so only this view's own
        // notifier holds it as a listener.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewInjector_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews)
    {
        textView = (TextViewIon)hasViews.internalFindViewById(R.id.textView);
        // Both casts throw a ClassCastException if these layout ids point at views of other types.
        checkBox = (CheckBox)hasViews.internalFindViewById(R.id.check);
    }

    @Override
    public void onFinishInflate()
    {
        if(!inflated_)
        {
            inflated_ = true;
            LinearLayout.inflate(getContext(), R.layout.row_simple_listview, this);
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
