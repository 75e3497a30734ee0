/*
 * Concrete pending-route row that inflates row_cliente_roteiro_pendente into itself and fills its
 * parent's status button and four text fields by id. Each of the three constructors registers the
 * view on its own OnViewChangedNotifier. onFinishInflate later inflates the layout once and fires
 * the notifier, so onViewChanged can look up the children. Rows made in code should come from
 * create; rows inflated from XML reach onFinishInflate through the framework.
 */
package br.com.fentanix.ionsupervisor.views.row;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import br.com.fentanix.ionsupervisor.R;
import br.com.fentanix.ionsupervisor.views.ImageButtonStatusRoteiro;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ClienteRoteiroPendenteRowView_
    extends ClienteRoteiroPendenteRowView
    implements HasViews, OnViewChangedListener
{

    private boolean initialized = false;
    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    public ClienteRoteiroPendenteRowView_(Context context) {
        super(context);
        init_();
    }

    public static ClienteRoteiroPendenteRowView create(Context context) {
        ClienteRoteiroPendenteRowView_ instance = new ClienteRoteiroPendenteRowView_(context);
        // Finishes the code-built row at once, so its child fields are set before any bind.
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.notifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        this.statusButton = ((ImageButtonStatusRoteiro) finder.internalFindViewById(R.id.imageRoteiroStatus));
        this.dataHora = ((TextView) finder.internalFindViewById(R.id.textViewDataHora));
        this.vendedor = ((TextView) finder.internalFindViewById(R.id.textViewVendedor));
        this.cliente = ((TextView) finder.internalFindViewById(R.id.textViewCliente));
        this.razaoSocial = ((TextView) finder.internalFindViewById(R.id.textViewRazaoSocial));
    }

    @Override
    public void onFinishInflate() {
        if (!initialized) {
            initialized = true;
            // The layout's children must carry the ids read in onViewChanged. A missing id leaves
            // that field null.
            inflate(getContext(), R.layout.row_cliente_roteiro_pendente, this);
            notifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        // The unchecked cast is resolved at the caller, so a view of the wrong type fails there
        // with a ClassCastException.
        return ((T) findViewById(id));
    }

    public ClienteRoteiroPendenteRowView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public ClienteRoteiroPendenteRowView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

}
