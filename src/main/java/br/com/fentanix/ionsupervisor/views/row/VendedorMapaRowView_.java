/*
 * Builds VendedorMapaRowView instances whose four text views and status CircleButton come from
 * row_vendedor_mapa. Every constructor attaches the view to a notifier of its own. The first
 * onFinishInflate inflates the layout and notifies, which calls onViewChanged to assign the five
 * fields by id. create makes that first call for views built in code, and the AttributeSet
 * constructors cover XML inflation, where Android calls onFinishInflate after the children are
 * inflated.
 */
package br.com.fentanix.ionsupervisor.views.row;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import at.markushi.ui.CircleButton;

import br.com.fentanix.ionsupervisor.R;
import br.com.fentanix.libraries.ionviews.TextViewIon;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class VendedorMapaRowView_
    extends VendedorMapaRowView
    implements HasViews, OnViewChangedListener
{

    /**
     * Limits the inflate-and-lookup step in onFinishInflate to a single run per instance.
     */
    private boolean inflated_;
    private final OnViewChangedNotifier viewInjector_ = new OnViewChangedNotifier();

    public VendedorMapaRowView_(Context context)
    {
        super(context);
        inflated_ = false;
        initInjector();
    }

    public static VendedorMapaRowView create(Context context)
    {
        VendedorMapaRowView_ vendedormaparowview_ = new VendedorMapaRowView_(context);
        vendedormaparowview_.onFinishInflate();
        return vendedormaparowview_;
    }

    public VendedorMapaRowView_(Context context, AttributeSet attributeset)
    {
        super(context, attributeset);
        inflated_ = false;
        initInjector();
    }

    public VendedorMapaRowView_(Context context, AttributeSet attributeset, int i)
    {
        super(context, attributeset, i);
        inflated_ = false;
        initInjector();
    }

    private void initInjector()
    {
        // The shared current notifier is swapped only around the registration, so the listener
        // lands on viewInjector_ alone.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewInjector_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews)
    {
        // userText reads from txtTextUsuario; the other ids match their field names.
        userText = (TextViewIon)hasViews.internalFindViewById(R.id.txtTextUsuario);
        textViewVendedor = (TextViewIon)hasViews.internalFindViewById(R.id.textViewVendedor);
        textBatteryLevel = (TextViewIon)hasViews.internalFindViewById(R.id.textBatteryLevel);
        textSyncTime = (TextViewIon)hasViews.internalFindViewById(R.id.textSyncTime);
        // The cast requires the statusVendedor view in the layout to be a CircleButton.
        statusVendedor = (CircleButton)hasViews.internalFindViewById(R.id.statusVendedor);
    }

    @Override
    public void onFinishInflate()
    {
        if(!inflated_)
        {
            inflated_ = true;
            LinearLayout.inflate(getContext(), R.layout.row_vendedor_mapa, this);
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
