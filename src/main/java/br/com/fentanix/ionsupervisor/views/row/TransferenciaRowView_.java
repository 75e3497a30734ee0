/*
 * Builds TransferenciaRowView instances with their seven child views looked up from
 * row_transferencia. Each constructor attaches the view to a private OnViewChangedNotifier. The
 * first onFinishInflate inflates the layout into this view and notifies, so onViewChanged fills
 * the fields that bindTransferencia reads. create makes that first call for views built in code,
 * and the AttributeSet constructors cover XML inflation, where Android makes it after inflating
 * the view.
 */
package br.com.fentanix.ionsupervisor.views.row;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import br.com.fentanix.ionsupervisor.R;
import br.com.fentanix.ionsupervisor.views.ImageViewStatusTransferencia;
import br.com.fentanix.libraries.ionviews.TextViewIon;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TransferenciaRowView_
    extends TransferenciaRowView
    implements HasViews, OnViewChangedListener
{

    /**
     * Set once the layout is inflated; later onFinishInflate calls neither inflate again nor
     * reassign the fields.
     */
    private boolean inflated_;
    private final OnViewChangedNotifier viewInjector_ = new OnViewChangedNotifier();

    public TransferenciaRowView_(Context context)
    {
        super(context);
        inflated_ = false;
        initInjector();
    }

    public static TransferenciaRowView create(Context context)
    {
        TransferenciaRowView_ transferenciarowview_ = new TransferenciaRowView_(context);
        transferenciarowview_.onFinishInflate();
        return transferenciarowview_;
    }

    public TransferenciaRowView_(Context context, AttributeSet attributeset)
    {
        super(context, attributeset);
        inflated_ = false;
        initInjector();
    }

    public TransferenciaRowView_(Context context, AttributeSet attributeset, int i)
    {
        super(context, attributeset, i);
        inflated_ = false;
        initInjector();
    }

    private void initInjector()
    {
        // Registration goes to viewInjector_ because it is the current notifier at that moment.
        // Restoring previousNotifier keeps other views from seeing this listener.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewInjector_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews)
    {
        txtFornecedor = (TextViewIon)hasViews.internalFindViewById(R.id.txtFornecedor);
        txtOrigem = (TextViewIon)hasViews.internalFindViewById(R.id.txtOrigem);
        txtFavorecido = (TextViewIon)hasViews.internalFindViewById(R.id.txtFavorecido);
        txtValor = (TextViewIon)hasViews.internalFindViewById(R.id.txtValor);
        txtData = (TextViewIon)hasViews.internalFindViewById(R.id.txtData);
        // contentFornecedor stays a plain View with no cast, since bindTransferencia only toggles
        // its visibility.
        contentFornecedor = hasViews.internalFindViewById(R.id.contentFornecedor);
        // The layout id here, imageStatus, differs from the field name.
        imageViewStatus = (ImageViewStatusTransferencia)hasViews.internalFindViewById(R.id.imageStatus);
    }

    @Override
    public void onFinishInflate()
    {
        if(!inflated_)
        {
            inflated_ = true;
            LinearLayout.inflate(getContext(), R.layout.row_transferencia, this);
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
