/*
 * Route row whose layout and child fields are set up by the AndroidAnnotations view API. Each
 * constructor registers this view as a listener on its own notifier through init_. The first
 * onFinishInflate inflates row_cliente_roteiro into the view and fires that notifier, which calls
 * onViewChanged to fill the parent's fields through internalFindViewById. A view built in code
 * gets no onFinishInflate from an inflater, so create calls it, and bind must only run after that
 * because it reads those fields.
 */
package br.com.fentanix.ionsupervisor.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import br.com.fentanix.ionsupervisor.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ClienteRoteiroRowView_
    extends ClienteRoteiroRowView
    implements HasViews, OnViewChangedListener
{

    /**
     * Set on the first onFinishInflate, so the layout is inflated once whether that call comes
     * from create or from XML inflation.
     */
    private boolean initialized = false;
    /**
     * Holds the listeners registered while this view is constructed; init_ registers only this
     * view on it.
     */
    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    public ClienteRoteiroRowView_(Context context) {
        super(context);
        init_();
    }

    public ClienteRoteiroRowView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public ClienteRoteiroRowView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    /**
     * Use this instead of the constructor. It inflates the layout and fills the child fields
     * before returning.
     */
    public static ClienteRoteiroRowView create(Context context) {
        ClienteRoteiroRowView_ instance = new ClienteRoteiroRowView_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        // Makes this view's notifier the current one so the registration below lands on it, then
        // puts back whatever notifier was current before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.notifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // Each field gets the child with that id from the freshly inflated layout; an id absent
        // from the layout leaves its field null.
        this.statusButton = ((ImageButtonStatusRoteiro) finder.internalFindViewById(R.id.imageRoteiroStatus));
        this.hora = ((TextView) finder.internalFindViewById(R.id.textViewDataHora));
        this.cliente = ((TextView) finder.internalFindViewById(R.id.textViewCliente));
        this.razaoSocial = ((TextView) finder.internalFindViewById(R.id.textViewRazaoSocial));
        this.viewLineTop = finder.internalFindViewById(R.id.viewLineTop);
        this.viewLineBottom = finder.internalFindViewById(R.id.viewLineBottom);
    }

    @Override
    public void onFinishInflate() {
        if (!initialized) {
            initialized = true;
            inflate(getContext(), R.layout.row_cliente_roteiro, this);
            // Must follow inflate so the lookups find the new children.
            notifier.notifyViewChanged(this);
        }
        // Runs on every call, including the ones that skip inflation.
        super.onFinishInflate();
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so a child of the wrong type fails with ClassCastException at the
        // assignment in onViewChanged.
        return ((T) findViewById(id));
    }
}
