/*
 * Lets the user narrow a client list by RamoAtividade, Plpag, Cobranca, Praca and Vendedor.
 * newInstanceFiltered stores any current filters in the arguments, and setupViews restores them
 * and starts loadData. loadData queries four services on a background thread, putting a "none"
 * placeholder first in each list. It then passes the lists to populateSpinners, which fills the
 * spinners on the UI thread and reselects the restored filters. The seller is chosen through a
 * separate activity and arrives in onActivityResult. On confirm, allowsPositiveDismiss turns
 * placeholder choices into null and reports all five values to the OnFiltrarListener.
 */
package br.com.fentanix.ionsupervisor.dialogs2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Spinner;

import br.com.fentanix.ionsupervisor.IonApplication;
import br.com.fentanix.ionsupervisor.R;
import br.com.fentanix.ionsupervisor.activity.consultas.selecionar.SelecionarVendedorActivity_;
import br.com.fentanix.ionsupervisor.adapter.GenericSimpleAdapter;
import br.com.fentanix.ionsupervisor.adapters.PracaAdapter;
import br.com.fentanix.ionsupervisor.dialogs.base.CheckBoxPreferencesDialog;
import br.com.fentanix.ionsupervisor.entity.Cobranca;
import br.com.fentanix.ionsupervisor.entity.Plpag;
import br.com.fentanix.ionsupervisor.entity.Praca;
import br.com.fentanix.ionsupervisor.entity.RamoAtividade;
import br.com.fentanix.ionsupervisor.entity.Vendedor;
import br.com.fentanix.ionsupervisor.persistence.CobrancaService;
import br.com.fentanix.ionsupervisor.persistence.PlpagService;
import br.com.fentanix.ionsupervisor.persistence.PracaService;
import br.com.fentanix.ionsupervisor.persistence.RamoAtividadeService;
import br.com.fentanix.libraries.ionutilities.LogUtils;
import br.com.fentanix.libraries.ionviews.spinner.SpinnerWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * Filtra a lista de clientes
 */
public class FiltroClientesDialog extends CheckBoxPreferencesDialog {

    /**
     * Every filter starts as null, so no filter is preselected.
     */
    public static FiltroClientesDialog newInstance() {
        return newInstanceFiltered(null, null, null, null, null);
    }

    public static FiltroClientesDialog newInstanceFiltered(RamoAtividade ramoAtividade, Plpag plpag,
                                                           Cobranca cobranca, Praca praca,
                                                           Vendedor vendedor) {
        FiltroClientesDialog filtroClientesDialog = new FiltroClientesDialog();
        Bundle args = new Bundle();
        args.putSerializable("ramo_atividade", ramoAtividade);
        args.putSerializable("plpag", plpag);
        args.putSerializable("cobranca", cobranca);
        args.putSerializable("praca", praca);
        args.putSerializable("vendedor", vendedor);
        filtroClientesDialog.setArguments(args);
        return filtroClientesDialog;
    }

    /**
     * Current filter state, where null means "no filter". It is filled from the arguments, from
     * the seller result and, on confirm, from the spinners.
     */
    private RamoAtividade ramoAtividade;
    private Plpag plpag;
    private Cobranca cobranca;
    private Praca praca;
    private Vendedor vendedor;

    /**
     * Spinner contents are set only later, in populateSpinners, once loadData has finished.
     */
    private SpinnerWrapper<RamoAtividade> ramoAtividadeSpinner;
    private SpinnerWrapper<Plpag> plpagSpinner;
    private SpinnerWrapper<Cobranca> cobrancaSpinner;
    private SpinnerWrapper<Praca> pracaSpinner;
    private Button buttonVendedor;

    @Override
    public void setupViews(Bundle savedInstanceState) {
        ramoAtividadeSpinner = new SpinnerWrapper<>((Spinner) findViewById(R.id.spinnerRamoAtividade));
        plpagSpinner = new SpinnerWrapper<>((Spinner) findViewById(R.id.spinnerPlPag));
        cobrancaSpinner = new SpinnerWrapper<>((Spinner) findViewById(R.id.spinnerCobranca));
        pracaSpinner = new SpinnerWrapper<>((Spinner) findViewById(R.id.spinnerPraca));
        buttonVendedor = (Button) findViewById(R.id.buttonVendedor);

        buttonVendedor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Request code 1 is the one matched by the case in onActivityResult.
                Intent intent = SelecionarVendedorActivity_.createBuilder(FiltroClientesDialog.this).get();
                startActivityForResult(intent, 1);
            }
        });

        Bundle args = getArguments();
        // Restores filters passed to newInstanceFiltered. With newInstance all of them stay null.
        if (args != null) {
            ramoAtividade = (RamoAtividade) args.get("ramo_atividade");
            cobranca = (Cobranca) args.get("cobranca");
            praca = (Praca) args.get("praca");
            plpag = (Plpag) args.get("plpag");
            vendedor = (Vendedor) args.get("vendedor");
        }

        if (vendedor != null) {
            buttonVendedor.setText(vendedor.toString());
        }

        // The progress indicator stays up until populateSpinners dismisses it on the UI thread.
        showProgress();
        loadData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so cancelling the seller picker keeps the previous seller and
        // button text.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1: //SELECIONAR_VENDEDOR
                    vendedor = (Vendedor) data.getSerializableExtra("vendedor");
                    // A missing seller or one with code 0 clears the filter. For example, a
                    // returned Vendedor with codvendedor 0 sets vendedor to null and resets the
                    // button to the "nenhum" text.
                    if (vendedor == null || vendedor.getCodvendedor() == 0) {
                        vendedor = null;
                        buttonVendedor.setText(R.string.nenhum_);
                    } else if (vendedor != null) {
                        buttonVendedor.setText(vendedor.toString());
                    }
                    break;
            }
        }
    }

    @Override
    public boolean allowsPositiveDismiss() {
        // Without a listener the fields are not refreshed from the spinners and nothing is
        // reported, but dismissal is still left to the base class.
        if (getListener() != null) {
            // A code of 0 identifies the placeholder entry added in loadData. For example, picking
            // "[NENHUM]" (codplpag 0) leaves plpag as null.
            ramoAtividade = ramoAtividadeSpinner.getSelectedItem().getCodramoativ()
                    == 0 ? null : ramoAtividadeSpinner.getSelectedItem();
            plpag = plpagSpinner.getSelectedItem().getCodplpag() == 0 ? null : plpagSpinner.getSelectedItem();
            // The Cobranca code is a String, so the placeholder is matched with equals("0") rather
            // than ==.
            cobranca = cobrancaSpinner.getSelectedItem().getCodcob().equals("0") ? null : cobrancaSpinner.getSelectedItem();
            praca = pracaSpinner.getSelectedItem().getCodpraca() == 0 ? null : pracaSpinner.getSelectedItem();
            // vendedor is not read from a spinner; it is whatever the arguments or the last seller
            // selection left.
            getListener().onFiltrar(ramoAtividade, plpag, cobranca, praca, vendedor);
        }
        return super.allowsPositiveDismiss();
    }

    public Cobranca getCobranca() {
        return cobranca;
    }

    public OnFiltrarListener getListener() {
        return listener;
    }

    public Plpag getPlpag() {
        return plpag;
    }

    public Praca getPraca() {
        return praca;
    }

    public RamoAtividade getRamoAtividade() {
        return ramoAtividade;
    }

    public Vendedor getVendedor() {
        return vendedor;
    }

    /**
     * All four queries run in sequence on one new thread. A failing query is only logged, and its
     * list keeps just the placeholder, so every spinner still gets at least one entry. Each
     * service is released in finally whether or not its query succeeded.
     */
    void loadData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Busca os seguimentos
                List<RamoAtividade> ramoAtividades = new ArrayList<>();
                RamoAtividadeService ramoAtividadeService = new RamoAtividadeService();
                RamoAtividade nenhumRamo = new RamoAtividade();
                nenhumRamo.setCodramoativ(0);
                nenhumRamo.setRamoatividade("[NENHUM]");
                ramoAtividades.add(nenhumRamo);
                try {
                    ramoAtividades.addAll(ramoAtividadeService.getRamosAtividade(null));
                } catch (Exception e) {
                    LogUtils.debug("FiltroClientesDialogFragment", e.getMessage(), e.getCause());
                } finally {
                    ramoAtividadeService.releaseResources();
                }

                // Busca os planos de pagamento
                List<Plpag> plpags = new ArrayList<>();
                Plpag nenhumPlpag = new Plpag();
                nenhumPlpag.setCodplpag(0);
                nenhumPlpag.setDescricao("[NENHUM]");
                plpags.add(nenhumPlpag);
                PlpagService plpagService = new PlpagService();
                try {
                    plpags.addAll(plpagService.getPlanosPagamento());
                } catch (Exception e) {
                    LogUtils.debug("FiltroClientesDialogFragment", e.getMessage(), e.getCause());
                } finally {
                    plpagService.releaseResources();
                }

                // Busca as formas de cobranca
                List<Cobranca> cobrancas = new ArrayList<>();
                cobrancas.add(new Cobranca("0", "[NENHUMA]"));
                CobrancaService cobrancaService = new CobrancaService();
                try {
                    cobrancas.addAll(cobrancaService.getCobrancas());
                } catch (Exception e) {
                    LogUtils.debug("FiltroClientesDialogFragment", e.getMessage(), e.getCause());
                } finally {
                    cobrancaService.releaseResources();
                }

                // Busca as pracas
                List<Praca> pracas = new ArrayList<>();
                Praca nenhumPraca = new Praca();
                nenhumPraca.setPraca(IonApplication.getInstance().getString(R.string.nenhuma_));
                // The list is still empty here, so inserting at index 0 is the same as appending.
                // The placeholder stays first either way.
                pracas.add(0, nenhumPraca);
                PracaService pracaService = new PracaService();
                try {
                    pracas.addAll(pracaService.getPracas(null));
                } catch (Exception e) {
                    LogUtils.debug("FiltroClientesDialogFragment", e.getMessage(), e.getCause());
                } finally {
                    pracaService.releaseResources();
                }

                // Views cannot be touched from this worker thread, so the lists are handed to
                // populateSpinners, which switches to the UI thread.
                populateSpinners(ramoAtividades, plpags, cobrancas, pracas);
            }
        }).start();
    }

    /**
     * Optional. Without it, confirming reports no filters.
     */
    private OnFiltrarListener listener;

    public void setListener(OnFiltrarListener listener) {
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_clientes_filter;
    }

    void populateSpinners(final List<RamoAtividade> ramoAtividades,
                          final List<Plpag> plpags,
                          final List<Cobranca> cobrancas,
                          final List<Praca> pracas) {
        // If the fragment is no longer attached, the lists are dropped and the spinners are never
        // filled.
        final Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Dismissed before the adapters are set, so the progress indicator goes away even
                // if filling the spinners fails.
                dismissProgress();

                GenericSimpleAdapter adapter = new GenericSimpleAdapter<RamoAtividade>(getBaseActivity(), ramoAtividades);
                ramoAtividadeSpinner.setAdapter(adapter);
                adapter = new GenericSimpleAdapter<Plpag>(getBaseActivity(), plpags);
                plpagSpinner.setAdapter(adapter);
                adapter = new GenericSimpleAdapter<Cobranca>(getBaseActivity(), cobrancas);
                cobrancaSpinner.setAdapter(adapter);
                PracaAdapter pracaAdapter = new PracaAdapter(getBaseActivity(), pracas);
                pracaSpinner.setAdapter(pracaAdapter);

                // Reselection must come after setAdapter, because the items exist only once the
                // adapters are in place. Null filters leave the first entry, the placeholder,
                // selected.
                if (ramoAtividade != null) {
                    ramoAtividadeSpinner.setSelectedItem(ramoAtividade);
                }

                if (cobranca != null) {
                    cobrancaSpinner.setSelectedItem(cobranca);
                }

                if (praca != null) {
                    pracaSpinner.setSelectedItem(praca);
                }

                if (plpag != null) {
                    plpagSpinner.setSelectedItem(plpag);
                }
            }
        });
    }

    @Override
    public int getDefaultTitleResId() {
        return R.string.filtrar_clientes;
    }

    /**
     * Receives the five chosen filters, with null for each one left at "none".
     */
    public interface OnFiltrarListener {
        void onFiltrar(RamoAtividade ramoAtividade, Plpag plpag, Cobranca cobranca, Praca praca, Vendedor vendedor);
    }
}
