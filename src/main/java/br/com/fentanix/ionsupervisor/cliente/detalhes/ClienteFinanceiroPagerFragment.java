/*
 * A FinanceiroFragment subclass that supplies the financial-info layout and binds its text fields
 * through the AndroidAnnotations view-change notifier. onCreate installs this instance's notifier
 * around super.onCreate and registers the fragment on it. onViewCreated then fires the notifier,
 * which calls onViewChanged to look up the views and then setupListView and reloadFinanceiro.
 * onDestroyView drops every reference. loadData is routed to the UI thread, and Builder creates
 * instances with their arguments.
 */
package br.com.fentanix.ionsupervisor.cliente.detalhes;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.com.fentanix.ionsupervisor.R;

import java.util.HashMap;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ClienteFinanceiroPagerFragment extends FinanceiroFragment implements HasViews, OnViewChangedListener {
    private View contentView;
    /**
     * Per-instance notifier; this fragment registers itself as its listener during onCreate.
     */
    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    public ClienteFinanceiroPagerFragment() {
        new HashMap<>();
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Registers on whichever notifier is installed at that moment, so it must run between the two
     * replaceNotifier calls in onCreate.
     */
    private void initNotifier(Bundle bundle) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup goes through internalFindViewById, so a field is null when contentView is
        // not set or the id is absent.
        limiteCredito = hasViews.internalFindViewById(R.id.textViewLimiteCredito);
        creditoDisponivel = hasViews.internalFindViewById(R.id.textViewCreditoDisponivel);
        valorCredito = hasViews.internalFindViewById(R.id.textViewCreditoCliente);
        condicaoPagamento = hasViews.internalFindViewById(R.id.textViewPlanoPagamento);
        cobranca = hasViews.internalFindViewById(R.id.textViewCobranca);
        // As linhas sao buscadas, mas o resultado nao e guardado
        hasViews.internalFindViewById(R.id.linhaLimiteCredito);
        hasViews.internalFindViewById(R.id.linhaCreditoDisponivel);
        hasViews.internalFindViewById(R.id.linhaCreditoCliente);
        // Runs after the five fields are assigned, so they are set by the time these methods run.
        setupListView();
        reloadFinanceiro();
    }

    /**
     * Sends the parent's loadData to the main thread through UiThreadExecutor, with an empty task
     * id and no delay.
     */
    @Override
    public void loadData() {
        // Executa na thread de UI
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClienteFinanceiroPagerFragment.super.loadData();
            }
        }, 0L);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Swaps in this instance's notifier so the registration below attaches to it. The previous
        // notifier is put back afterwards, leaving any other fragment's registration untouched.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        initNotifier(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        // A non-null view from super wins; otherwise the pager layout is inflated without
        // attaching it to the container.
        if ((contentView = super.onCreateView(inflater, group, bundle)) == null) {
            contentView = inflater.inflate(R.layout.fragment_cliente_detalhes_informacoes_financeiras_pager,
                    group, false);
        }
        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the view and field references after the view is destroyed; internalFindViewById
        // returns null from here on.
        contentView = null;
        limiteCredito = null;
        creditoDisponivel = null;
        valorCredito = null;
        condicaoPagamento = null;
        cobranca = null;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Fires onViewChanged. It must follow onCreateView, because the lookups read contentView.
        viewChangedNotifier.notifyViewChanged(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        View view = contentView;
        // Returns null before onCreateView and after onDestroyView.
        return view == null ? null : view.findViewById(id);
    }

    public static class Builder extends FragmentBuilder<Builder, FinanceiroFragment> {
        /**
         * Declared as FinanceiroFragment but always returns this subclass, carrying the arguments
         * collected by the builder.
         */
        public FinanceiroFragment build() {
            ClienteFinanceiroPagerFragment fragment = new ClienteFinanceiroPagerFragment();
            fragment.setArguments(args);
            return fragment;
        }
    }
}
