/*
 * Builds VendedorClienteRowView instances in code. The first onFinishInflate inflates
 * row_vendedor_cliente into this view and fires a notifier private to it. Its onViewChanged
 * callback assigns textView from textVendedor and supervisorText from textSupervisor. Both are
 * null before that call, so create runs it before handing the view out.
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

public final class VendedorClienteRowView_
    extends VendedorClienteRowView
    implements HasViews, OnViewChangedListener
{

    /**
     * Makes the inflate and lookup in onFinishInflate happen at most once per instance.
     */
    private boolean inflated_;
    private final OnViewChangedNotifier viewInjector_ = new OnViewChangedNotifier();

    public VendedorClienteRowView_(Context context)
    {
        super(context);
        inflated_ = false;
        initInjector();
    }

    public static VendedorClienteRowView create(Context context)
    {
        VendedorClienteRowView_ vendedorclienterowview_ = new VendedorClienteRowView_(context);
        vendedorclienterowview_.onFinishInflate();
        return vendedorclienterowview_;
    }

    private void initInjector()
    {
        // replaceNotifier returns the notifier it displaced, which is restored so registration
        // affects only viewInjector_.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewInjector_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews)
    {
        textView = (TextViewIon)hasViews.internalFindViewById(R.id.textVendedor);
        supervisorText = (TextViewIon)hasViews.internalFindViewById(R.id.textSupervisor);
    }

    @Override
    public void onFinishInflate()
    {
        if(!inflated_)
        {
            inflated_ = true;
            LinearLayout.inflate(getContext(), R.layout.row_vendedor_cliente, this);
            // Notifying must follow inflating; before it the ids would not be found and both
            // fields would be set to null.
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
