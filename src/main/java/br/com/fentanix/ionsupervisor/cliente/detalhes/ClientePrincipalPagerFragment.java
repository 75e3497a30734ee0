/*
 * A ClientePrincipalFragment subclass that supplies the main-info layout and binds every view
 * field through the AndroidAnnotations view-change notifier. onCreate installs this instance's
 * notifier around super.onCreate and registers the fragment on it. onViewCreated fires it, and
 * onViewChanged then assigns the fields, calls setupListView and fills the page with
 * loadAndPopulate. onDestroyView nulls every field it bound, and Builder creates instances with
 * their arguments.
 */
package br.com.fentanix.ionsupervisor.cliente.detalhes;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.com.fentanix.ionsupervisor.R;

import java.util.HashMap;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ClientePrincipalPagerFragment extends ClientePrincipalFragment implements HasViews, OnViewChangedListener {
    private View contentView;
    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    public ClientePrincipalPagerFragment() {
        new HashMap<>();
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initNotifier(Bundle bundle) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // All lookups read contentView through internalFindViewById, so an id missing from the
        // layout leaves its field null, and loadData would then fail on it.
        codigoText = hasViews.internalFindViewById(R.id.textViewCodCli);
        razaoSocialText = hasViews.internalFindViewById(R.id.textViewRazaoSocial);
        nomeFantasiaText = hasViews.internalFindViewById(R.id.textViewNomeFantasia);
        cgcText = hasViews.internalFindViewById(R.id.textViewCgc);
        inscricaoEstadualText = hasViews.internalFindViewById(R.id.textViewInscricaoEstadual);
        emailView = hasViews.internalFindViewById(R.id.viewLabelValueEmail);
        emailNfeView = hasViews.internalFindViewById(R.id.viewLabelValueEmailNfe);
        ramoAtividadeText = hasViews.internalFindViewById(R.id.textViewRamoAtividade);
        observacoesText = hasViews.internalFindViewById(R.id.textViewObservacoes);
        observacoesGerencialText = hasViews.internalFindViewById(R.id.textViewObservacoesGerencial);
        simplesNacionalText = hasViews.internalFindViewById(R.id.textViewSimplesNacional);
        contribuinteText = hasViews.internalFindViewById(R.id.textViewContribuinte);
        vendedoresLabel = hasViews.internalFindViewById(R.id.labelVendedores);
        classificacaoText = hasViews.internalFindViewById(R.id.textViewClassificacao);
        vipText = hasViews.internalFindViewById(R.id.textViewVip);
        proximoCompromissoText = hasViews.internalFindViewById(R.id.textViewProximoCompromisso);
        alertaImageOne = hasViews.internalFindViewById(R.id.imageViewAlerta01);
        alertaImageTwo = hasViews.internalFindViewById(R.id.imageViewAlerta02);
        telefonesLayout = hasViews.internalFindViewById(R.id.linearLayoutTelefones);
        nomeFantasiaRow = hasViews.internalFindViewById(R.id.linhaNomeFantasia);
        vendedoresRow = hasViews.internalFindViewById(R.id.linhaVendedores);
        proximoCompromissoRow = hasViews.internalFindViewById(R.id.linhaProximoCompromisso);
        vendedoresGroup = hasViews.internalFindViewById(R.id.groupVendedores);
        // Populating comes last, after every field is assigned. If getCliente() is still null at
        // this point, loadAndPopulate only logs and loading stays on.
        setupListView();
        loadAndPopulate();
    }

    @Override
    public void onCreate(Bundle bundle) {
        // This instance's notifier is active only during super.onCreate and the registration; the
        // previous one is restored right after.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        initNotifier(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        // Inflates the main-info pager layout only when super supplies no view, without attaching
        // it to the container.
        if ((contentView = super.onCreateView(inflater, group, bundle)) == null) {
            contentView = inflater.inflate(R.layout.fragment_cliente_detalhes_principal_pager,
                    group, false);
        }
        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the view and every bound field so that no destroyed views are held. A later
        // onViewChanged binds them again.
        contentView = null;
        codigoText = null;
        razaoSocialText = null;
        nomeFantasiaText = null;
        cgcText = null;
        inscricaoEstadualText = null;
        emailView = null;
        emailNfeView = null;
        ramoAtividadeText = null;
        observacoesText = null;
        observacoesGerencialText = null;
        simplesNacionalText = null;
        contribuinteText = null;
        vendedoresLabel = null;
        classificacaoText = null;
        vipText = null;
        proximoCompromissoText = null;
        alertaImageOne = null;
        alertaImageTwo = null;
        telefonesLayout = null;
        nomeFantasiaRow = null;
        vendedoresRow = null;
        proximoCompromissoRow = null;
        vendedoresGroup = null;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Must follow onCreateView, since onViewChanged looks views up through contentView.
        viewChangedNotifier.notifyViewChanged(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        View view = contentView;
        // Null outside the window between onCreateView and onDestroyView.
        return view == null ? null : view.findViewById(id);
    }

    public static class Builder extends FragmentBuilder<Builder, ClientePrincipalFragment> {
        /**
         * The return type is the parent class, but the instance is always this subclass with the
         * builder's arguments.
         */
        public ClientePrincipalFragment build() {
            ClientePrincipalPagerFragment fragment = new ClientePrincipalPagerFragment();
            fragment.setArguments(args);
            return fragment;
        }
    }
}
