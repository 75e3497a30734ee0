/*
 * Concrete contact row that inflates row_cliente_detalhes_contato into itself and fills the
 * parent's view fields by id. The constructor registers the view as a listener on its own
 * OnViewChangedNotifier. onFinishInflate then inflates the layout once and fires the notifier,
 * which calls onViewChanged to look up each child. Only the Context constructor exists, so rows
 * are meant to be built through create.
 */
package br.com.fentanix.ionsupervisor.views.row;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import br.com.fentanix.ionsupervisor.R;
import br.com.fentanix.libraries.ionviews.TextViewIon;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

@SuppressLint("ViewConstructor")
public final class ClienteContatoRowView_
    extends ClienteContatoRowView
    implements HasViews, OnViewChangedListener
{

    /**
     * Guards onFinishInflate so the layout is added only once, even if the method is called more
     * than once.
     */
    private boolean initialized = false;
    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    public ClienteContatoRowView_(Context context) {
        super(context);
        init_();
    }

    /**
     * A view made with new never gets onFinishInflate from a layout inflater, so create calls it
     * by hand. Without this call every child field stays null.
     */
    public static ClienteContatoRowView create(Context context) {
        ClienteContatoRowView_ instance = new ClienteContatoRowView_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        // Swaps in this view's notifier only long enough to register the listener, then restores
        // whatever notifier was current, so the registration lands only on this view's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.notifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        this.nomeContato = ((TextViewIon) finder.internalFindViewById(R.id.textViewNomeContato));
        this.telefone = ((br.com.fentanix.ionsupervisor.views.ViewLabelValue) finder.internalFindViewById(R.id.viewLabelValueTelefone));
        this.celular = ((br.com.fentanix.ionsupervisor.views.ViewLabelValue) finder.internalFindViewById(R.id.viewLabelValueCelular));
        this.email = ((br.com.fentanix.ionsupervisor.views.ViewLabelValue) finder.internalFindViewById(R.id.viewLabelValueEmail));
        this.tipoContato = ((TextViewIon) finder.internalFindViewById(R.id.textViewTipoContato));
        this.dtNascimento = ((TextViewIon) finder.internalFindViewById(R.id.textViewDtNascimento));
        this.nomeConjuge = ((TextViewIon) finder.internalFindViewById(R.id.textViewNomeConjuge));
        this.hobby = ((TextViewIon) finder.internalFindViewById(R.id.textViewHobbie));
    }

    @Override
    public void onFinishInflate() {
        if (!initialized) {
            initialized = true;
            inflate(getContext(), R.layout.row_cliente_detalhes_contato, this);
            notifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

}
