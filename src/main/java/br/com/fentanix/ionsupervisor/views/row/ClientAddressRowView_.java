/*
 * Concrete ClientAddressRowView that inflates row_cliente_detalhes_endereco into itself and
 * assigns the parent's address fields. The single constructor registers the instance with its own
 * OnViewChangedNotifier. The first onFinishInflate inflates the layout and has the notifier call
 * onViewChanged, which finds each view by id. create returns an instance on which that has already
 * happened.
 */
package br.com.fentanix.ionsupervisor.views.row;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import br.com.fentanix.ionsupervisor.R;
import br.com.fentanix.ionsupervisor.views.ViewLabelValue;
import br.com.fentanix.libraries.ionviews.TextViewIon;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Like the parent, this class only takes a Context, so it is meant to be obtained through create
 * rather than from an XML layout.
 */
@SuppressLint("ViewConstructor")
public final class ClientAddressRowView_ extends ClientAddressRowView
    implements HasViews, OnViewChangedListener
{

    /**
     * Keeps a repeated onFinishInflate from inflating the address layout a second time.
     */
    private boolean inflated = false;

    private final OnViewChangedNotifier binder = new OnViewChangedNotifier();

    public ClientAddressRowView_(Context context) {
        super(context);
        init_();
    }

    /**
     * The constructor leaves the fields null; create runs onFinishInflate so bindItem can be
     * called on the returned view.
     */
    public static ClientAddressRowView create(Context context) {
        ClientAddressRowView_ instance = new ClientAddressRowView_(context);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * Temporarily makes binder the current notifier while registering, then puts the previous one
     * back, so only this instance's notifier holds the listener.
     */
    private void init_() {
        OnViewChangedNotifier previousBinder = OnViewChangedNotifier.replaceNotifier(binder);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousBinder);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // Ids must resolve to views of the cast types in the address layout; a missing id leaves
        // the field null and bindItem would then fail when it uses it.
        enderecoView = ((ViewLabelValue) finder.internalFindViewById(R.id.viewEndereco));
        complementoView = ((TextViewIon) finder.internalFindViewById(R.id.textViewComplemento));
        bairroView = ((TextViewIon) finder.internalFindViewById(R.id.textViewBairro));
        cidadeView = ((TextViewIon) finder.internalFindViewById(R.id.textViewCidade));
        estadoView = ((TextViewIon) finder.internalFindViewById(R.id.textViewEstado));
        cepView = ((TextViewIon) finder.internalFindViewById(R.id.textViewCep));
        telefoneView = ((ViewLabelValue) finder.internalFindViewById(R.id.viewTelefone));
        tipoContatoView = ((TextViewIon) finder.internalFindViewById(R.id.textViewTipoContato));
    }

    @Override
    public void onFinishInflate() {
        if (!inflated) {
            inflated = true;
            inflate(getContext(), R.layout.row_cliente_detalhes_endereco, this);
            binder.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

}
