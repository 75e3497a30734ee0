/*
 * Builds VendedorCompromissoAttendanceRowView instances with textViewCheckIn, textViewCheckOut and
 * textViewEmRota found in row_vendedor_compromisso_attendance. The constructor registers the view
 * on its own OnViewChangedNotifier. The first onFinishInflate then inflates the layout and
 * notifies it, and onViewChanged assigns the three fields by id. create performs that first call,
 * so bindAttendance can use the fields on the views it returns.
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

public final class VendedorCompromissoAttendanceRowView_
    extends VendedorCompromissoAttendanceRowView
    implements HasViews, OnViewChangedListener
{

    /**
     * True after the first onFinishInflate; stops the layout from being inflated twice into the
     * same view.
     */
    private boolean inflated_;
    private final OnViewChangedNotifier viewInjector_ = new OnViewChangedNotifier();

    public VendedorCompromissoAttendanceRowView_(Context context)
    {
        super(context);
        inflated_ = false;
        initInjector();
    }

    public static VendedorCompromissoAttendanceRowView create(Context context)
    {
        VendedorCompromissoAttendanceRowView_ vendedorcompromissoattendancerowview_ = new VendedorCompromissoAttendanceRowView_(context);
        // Without this call the three text view fields would stay null, since a view made with new
        // gets no inflation callback.
        vendedorcompromissoattendancerowview_.onFinishInflate();
        return vendedorcompromissoattendancerowview_;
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
        textViewCheckIn = (TextViewIon)hasViews.internalFindViewById(R.id.textViewCheckIn);
        textViewCheckOut = (TextViewIon)hasViews.internalFindViewById(R.id.textViewCheckOut);
        textViewEmRota = (TextViewIon)hasViews.internalFindViewById(R.id.textViewEmRota);
    }

    @Override
    public void onFinishInflate()
    {
        if(!inflated_)
        {
            inflated_ = true;
            LinearLayout.inflate(getContext(), R.layout.row_vendedor_compromisso_attendance, this);
            viewInjector_.notifyViewChanged(this);
        }
        // Runs on every call, after the fields were assigned on the first one.
        super.onFinishInflate();
    }

    @Override
    public <T extends View> T internalFindViewById(int i)
    {
        return findViewById(i);
    }
}
