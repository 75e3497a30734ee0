/*
 * Binds the order summary layout to the fields of PedidoResumoDetalhesFragment and fills them.
 * onCreate registers this fragment on a private OnViewChangedNotifier while that notifier is the
 * current one. onCreateView stores the inflated fragment_pedido_resumo_detalhes_pager view, or the
 * superclass view if any, in rootView, and onViewCreated fires the notifier. The resulting
 * onViewChanged call looks up every view by id, hooks the approval button, then calls
 * setupListView and preencherDados. onDestroyView clears every reference so nothing outlives the
 * view.
 */
package br.com.fentanix.ionsupervisor.pedido.resumo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.fentanix.ionsupervisor.R;
import br.com.fentanix.ionsupervisor.views.CircleColorView;
import br.com.fentanix.ionsupervisor.views.ImageViewIon;
import br.com.fentanix.libraries.ionviews.TextViewIon;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Infla o layout, liga as views aos campos e dispara o preenchimento dos dados do pedido.
 */
public final class PedidoResumoDetalhesInjected extends PedidoResumoDetalhesFragment implements HasViews, OnViewChangedListener {
    /**
     * Builder entry point; build() yields this subclass, which is the one that performs the
     * binding, typed as the base fragment.
     */
    public static PedidoResumoDetalhesFragmentBuilder newInstance() {
        return new PedidoResumoDetalhesFragmentBuilder();
    }

    /**
     * Root of the inflated layout; every lookup goes through it, and it is null between
     * onDestroyView and the next onCreateView.
     */
    private View rootView;

    /**
     * Holds only this fragment as listener, so notifyViewChanged in onViewCreated calls back just
     * this object.
     */
    private final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

    public PedidoResumoDetalhesInjected() {
        Map<Class<?>, Object> typeToInjectionValueMap = new HashMap<Class<?>, Object>();
    }

    private void injetarDependencias(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // Lookups use internalFindViewById with this fragment as finder, so a field is null if
        // rootView is missing or its id is absent from the layout.
        imageStatus = (ImageView) finder.internalFindViewById(R.id.imageStatus);
        textViewDescriptionStatus = (TextViewIon) finder.internalFindViewById(R.id.textViewDescriptionStatus);
        textViewNumero = (TextViewIon) finder.internalFindViewById(R.id.textViewNumero);
        textViewData = (TextViewIon) finder.internalFindViewById(R.id.textViewData);
        textViewDataPrevisaoEntrega = (TextViewIon) finder.internalFindViewById(R.id.textViewDataPrevisaoEntrega);
        textViewDataEntrega = (TextViewIon) finder.internalFindViewById(R.id.textViewDataEntrega);
        textViewCodCli = (TextViewIon) finder.internalFindViewById(R.id.textViewCodCli);
        textViewCliente = (TextViewIon) finder.internalFindViewById(R.id.textViewCliente);
        textViewTipoVenda = (TextViewIon) finder.internalFindViewById(R.id.textViewTipoVenda);
        textViewPlanoPagamento = (TextViewIon) finder.internalFindViewById(R.id.textViewPlanoPagamento);
        textViewCobranca = (TextViewIon) finder.internalFindViewById(R.id.textViewCobranca);
        textViewRepresentante = (TextViewIon) finder.internalFindViewById(R.id.textViewRepresentante);
        textViewPrecoVenda = (TextViewIon) finder.internalFindViewById(R.id.textViewPrecoVenda);
        textViewPrecoTabela = (TextViewIon) finder.internalFindViewById(R.id.textViewPrecoTabela);
        textViewDescontoPerc = (TextViewIon) finder.internalFindViewById(R.id.textViewDescontoPerc);
        textViewDesconto = (TextViewIon) finder.internalFindViewById(R.id.textViewDesconto);
        textViewAbatimentoPerc = (TextViewIon) finder.internalFindViewById(R.id.textViewAbatimentoPerc);
        textViewAbatimento = (TextViewIon) finder.internalFindViewById(R.id.textViewAbatimento);
        textViewCarregamento = (TextViewIon) finder.internalFindViewById(R.id.textViewCarregamento);
        textViewNotaFiscal = (TextViewIon) finder.internalFindViewById(R.id.textViewNotaFiscal);
        textViewMotorista = (TextViewIon) finder.internalFindViewById(R.id.textViewMotorista);
        textViewTransportadora = (TextViewIon) finder.internalFindViewById(R.id.textViewTransportadora);
        txtTitleStatusCard = (TextViewIon) finder.internalFindViewById(R.id.txtTitleStatusCard);
        textViewMotivoStatus = (TextViewIon) finder.internalFindViewById(R.id.textViewMotivoStatus);
        viewDetalhesCancelamento = finder.internalFindViewById(R.id.viewDetalhesCancelamento);
        textMotivoCancelamento = (TextViewIon) finder.internalFindViewById(R.id.textMotivoCancelamento);
        textDataCancelamento = (TextViewIon) finder.internalFindViewById(R.id.textDataCancelamento);
        linearLayoutPercLucratividade = (LinearLayout) finder.internalFindViewById(R.id.linearLayoutPercLucratividade);
        textViewPercLucratividade = (TextViewIon) finder.internalFindViewById(R.id.textViewPercLucratividade);
        // The field textObsCadastro is bound to the id textViewObsCadastro; renaming either side
        // must keep this pairing.
        textObsCadastro = (TextViewIon) finder.internalFindViewById(R.id.textViewObsCadastro);
        textViewObsEntrega = (TextViewIon) finder.internalFindViewById(R.id.textViewObsEntrega);
        cardAprovacaoComercial = finder.internalFindViewById(R.id.cardAprovacaoComercial);
        colorViewAprovacaoComercial = (CircleColorView) finder.internalFindViewById(R.id.colorViewAprovacaoComercial);
        txtAprovacaoComercialDescricao = (TextView) finder.internalFindViewById(R.id.txtAprovacaoComercialDescricao);
        imageStatusAprovacaoComercial = (ImageViewIon) finder.internalFindViewById(R.id.imageStatusAprovacaoComercial);
        // The block below attaches the click only when the button exists; a click opens the
        // commercial approval screen via abrirAprovacaoComercial.
        buttonAprovacaoComercialVisualizar = finder.internalFindViewById(R.id.buttonAprovacaoComercialVisualizar);
        {
            final View view = buttonAprovacaoComercialVisualizar;
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        PedidoResumoDetalhesInjected.this.abrirAprovacaoComercial();
                    }
                });
            }
        }
        setupListView();
        // preencherDados comes last because it writes to every field bound above and would hit
        // unbound views if run earlier.
        preencherDados();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes viewInjector current so that injetarDependencias and super.onCreate register on
        // it, then restores the earlier notifier so this fragment's notifier does not capture
        // later registrations.
        OnViewChangedNotifier origin = OnViewChangedNotifier.replaceNotifier(viewInjector);
        injetarDependencias(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(origin);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        // The layout is inflated only when the superclass returns no view, and it is not attached
        // here because attachToRoot is false; the fragment framework adds it to container.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_pedido_resumo_detalhes_pager, container, false);
        }

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Clearing the root and all bound fields releases the old view tree; the next
        // onViewCreated binds fresh ones.
        rootView = null;

        imageStatus = null;
        textViewDescriptionStatus = null;
        textViewNumero = null;
        textViewData = null;
        textViewDataPrevisaoEntrega = null;
        textViewDataEntrega = null;
        textViewCodCli = null;
        textViewCliente = null;
        textViewTipoVenda = null;
        textViewPlanoPagamento = null;
        textViewCobranca = null;
        textViewRepresentante = null;
        textViewPrecoVenda = null;
        textViewPrecoTabela = null;
        textViewDescontoPerc = null;
        textViewDesconto = null;
        textViewAbatimentoPerc = null;
        textViewAbatimento = null;
        textViewCarregamento = null;
        textViewNotaFiscal = null;
        textViewMotorista = null;
        textViewTransportadora = null;
        txtTitleStatusCard = null;
        textViewMotivoStatus = null;
        viewDetalhesCancelamento = null;
        textMotivoCancelamento = null;
        textDataCancelamento = null;
        linearLayoutPercLucratividade = null;
        textViewPercLucratividade = null;
        textObsCadastro = null;
        textViewObsEntrega = null;
        cardAprovacaoComercial = null;
        colorViewAprovacaoComercial = null;
        txtAprovacaoComercialDescricao = null;
        imageStatusAprovacaoComercial = null;
        buttonAprovacaoComercialVisualizar = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super.onViewCreated so the view is complete before the fields are bound and
        // filled.
        viewInjector.notifyViewChanged(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null rather than throwing, both before the view exists and after it is
        // destroyed.
        if (rootView == null) {
            return null;
        }
        return (T) rootView.findViewById(id);
    }

    /**
     * Typed on PedidoResumoDetalhesFragment, so callers do not depend on this subclass.
     */
    public static class PedidoResumoDetalhesFragmentBuilder extends FragmentBuilder<PedidoResumoDetalhesFragmentBuilder, PedidoResumoDetalhesFragment> {
        @Override
        public PedidoResumoDetalhesFragment build() {
            // args is the builder's Bundle of arguments and is attached before the fragment is
            // returned.
            PedidoResumoDetalhesFragment fragment_ = new PedidoResumoDetalhesInjected();
            fragment_.setArguments(args);
            return fragment_;
        }

        public PedidoResumoDetalhesFragmentBuilder() {
        }
    }
}
