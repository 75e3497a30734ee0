/*
 * Lets a supervisor approve or refuse a pedido or orçamento awaiting commercial authorization.
 * onPostCreate chooses which approval controls to show from the status "PD", the permission flag
 * and a global setting, then parses the pedido's authorization JSON or, if already parsed, only
 * rebinds the views. Parsing keeps entries with ID 900 as permission authorizations and ID 800 as
 * transfers, enriching each transfer with account lookups and a balance summary. approve and deny
 * open one dialog that collects an observation and calls sendApproval, which posts an
 * ApprovalOrderModel through ApiExecutor and hands the outcome to showResult. pedido and the view
 * fields must be set before onPostCreate.
 */
package br.com.fentanix.ionsupervisor.activity.pedido;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import br.com.fentanix.ionsupervisor.R;
import br.com.fentanix.ionsupervisor.activity.base.BaseActivity;
import br.com.fentanix.ionsupervisor.adapter.pedido.PedidoAuthorizationAdapter;
import br.com.fentanix.ionsupervisor.network.NetworkManager;
import br.com.fentanix.ionsupervisor.logging.LogManager;
import br.com.fentanix.ionsupervisor.core.TokensManager;
import br.com.fentanix.ionsupervisor.dialogs.ErrorDialog;
import br.com.fentanix.ionsupervisor.entity.ContaCorrente;
import br.com.fentanix.ionsupervisor.entity.GestaoInvestimentoTipo;
import br.com.fentanix.ionsupervisor.entity.Pedido;
import br.com.fentanix.ionsupervisor.entity.PedidoAuthorization;
import br.com.fentanix.ionsupervisor.entity.Transferencia;
import br.com.fentanix.ionsupervisor.entity.filter.ContaCorrenteFilter;
import br.com.fentanix.ionsupervisor.entity.system.IonCompanyEntry;
import br.com.fentanix.ionsupervisor.entity.system.IonToken;
import br.com.fentanix.ionsupervisor.managers.configuration.ConfigurationManager;
import br.com.fentanix.ionsupervisor.network.orders.OrderApprovalApi;
import br.com.fentanix.ionsupervisor.api.client.ApiExecutor;
import br.com.fentanix.ionsupervisor.persistence.ContaCorrenteService;
import br.com.fentanix.ionsupervisor.persistence.GestaoInvestimentoTipoService;
import br.com.fentanix.ionsupervisor.views.IonMaterialEditText;
import br.com.fentanix.ionsupervisor.webapi.models.orders.ApprovalOrderModel;
import br.com.fentanix.ionsupervisor.webapi.models.orders.OrderAuthorizationItem;
import br.com.fentanix.libraries.ionutilities.ResultHolder;
import br.com.fentanix.libraries.ionutilities.ValueUtils;
import br.com.fentanix.libraries.ionutilities.json.GsonManager;
import br.com.fentanix.libraries.ionviews.ViewGroupDynamic;

import app.db.filter.FilterCriteria;
import br.com.fentanix.ionsupervisor.managers.common.exceptions.AppException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Response;

@SuppressLint("Registered")
public class PedidoAprovacaoComercialActivity extends BaseActivity {

    /**
     * The pedido whose authorization is shown; onPostCreate dereferences it without a null check.
     */
    Pedido pedido;

    TextView authorizationInfoView;
    View approvalContainer;
    View approveButton;
    View denyButton;
    View authorizationListContainer;
    ViewGroupDynamic authorizationList;

    /**
     * Filled by loadAuthorizations with the entries whose authorization ID is 900; sendApproval
     * turns each into an item with four copied values.
     */
    ArrayList<PedidoAuthorization> permissionAuthorizations;
    /**
     * Stays null until loadAuthorizations runs, which onPostCreate uses to tell whether parsing
     * already happened; afterwards it is at least an empty list.
     */
    ArrayList<GestaoInvestimentoTipo> investmentTypes;
    ArrayList<PedidoAuthorization> transferAuthorizations;
    /**
     * Survives between dialog openings: both dialog buttons store the typed text here and the next
     * dialog starts with it.
     */
    String observation;

    /**
     * Set in onPostCreate from the orcamento or pedido string and used, lowercased, in dialog
     * texts and in log lines, so those paths need onPostCreate to have run.
     */
    private String documentLabel;

    private PedidoAuthorizationAdapter adapter;

    /**
     * Returns the first account whose code matches. An empty result or any query error becomes a
     * AppException; the service is released either way.
     */
    private ContaCorrente findContaCorrente(int codigo) throws AppException {

        ContaCorrenteService service = new ContaCorrenteService();

        try {

            FilterCriteria criteria = new FilterCriteria();
            // The account code is passed as its decimal string, e.g. 42 becomes "42", alongside
            // the code and name filter switches.
            criteria.addFilter(ContaCorrenteFilter.FILTER_CC_CODIGO(true));
            criteria.addFilter(ContaCorrenteFilter.FILTER_CC_NOME(false));
            criteria.addFilter(ContaCorrenteFilter.FILTER_VALUE(String.valueOf(codigo)));

            List<ContaCorrente> contaCorrentes = service.getContasCorrentes(criteria);

            return contaCorrentes.get(0);

        } catch (Exception ex) {
            throw new AppException("Não foi possivel carregar os dados de conta corrente para essa aprovação.");
        } finally {
            service.releaseResources();
        }

    }

    private void showApprovalDialog(final boolean approved) {

        // Checked before the dialog is built, so without a connection the user sees an error and
        // no request is attempted.
        if (!NetworkManager.getInstance().isConnectedAndAvailable()) {
            ErrorDialog.showGenericError(this, "Você deve estar conectado a internet para realizar esta operação");
            return;
        }

        // Prepara a view do dialogo
        View view = LayoutInflater.from(this).inflate(R.layout.view_dialog_aprovacao_comercial, null);
        ((TextView) view.findViewById(R.id.textViewMessage)).setText(String.format("O vendedor receberá a crítica informando que esse %s foi %s.", documentLabel.toLowerCase(), approved ? "liberado" : "recusado"));
        final IonMaterialEditText obsField = (IonMaterialEditText) view.findViewById(R.id.textObs);
        obsField.setText(observation);

        // Monta o dialogo
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Title and positive button follow approved, e.g. approved=true gives "Aprovar esse " plus
        // the lowercased label and a question mark.
        builder.setTitle(String.format("%s esse %s?", approved ? "Aprovar" : "Recusar", documentLabel.toLowerCase()));
        builder.setView(view);
        builder.setPositiveButton(approved ? R.string.aprovar : R.string.recusar, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Saved first so the same text is sent and is shown again if the dialog is
                // reopened.
                observation = obsField.getText().toString();

                // showResult dismisses this progress dialog once sendApproval reaches a result.
                showProgressDialog2();
                sendApproval(pedido.getPedidoID(), observation, approved);
            }
        });
        builder.setNegativeButton(R.string.cancelar, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                observation = obsField.getText().toString();
            }
        });
        builder.show();

    }

    void sendApproval(String pedidoID, String obs, boolean flAprovado) {

        // The token and current company configure the ApiExecutor built further down.
        IonToken ionToken = TokensManager.getInstance().loadValidToken(true);
        IonCompanyEntry ionCompanyEntry = TokensManager.getInstance().getCurrentCompany();

        ApprovalOrderModel model = new ApprovalOrderModel();
        model.setPedidoID(pedidoID);
        model.setApprovalStatus(flAprovado);
        model.setApprovalObs(obs);

        // Shared by both loops; setAuthorizations always receives this same list, so after both
        // loops the model holds permission items followed by transfer items, and when neither loop
        // adds anything the model's authorizations are never set.
        ArrayList<OrderAuthorizationItem> allAuthData = new ArrayList<>();

        if(permissionAuthorizations != null) {

            ArrayList<OrderAuthorizationItem> authData = new ArrayList<>();

            for(int i = 0; i< permissionAuthorizations.size(); i++) {

                PedidoAuthorization pid = permissionAuthorizations.get(i);

                OrderAuthorizationItem authItem = new OrderAuthorizationItem(pid.getAuthID(), pid.getAuthDescription());
                // Each permission item copies four values from the parsed data into its map under
                // fixed keys.
                authItem.getAuthData().put("CodFornecedor", pid.getAuthData().getCodFornecedor());
                authItem.getAuthData().put("Fornecedor", pid.getAuthData().getFornecedor());
                authItem.getAuthData().put("CodTipoInvestimento", pid.getAuthData().getCodTipoInvestimento());
                authItem.getAuthData().put("Valor", pid.getAuthData().getValor());

                authData.add(authItem);
            }

            if(!authData.isEmpty()) {
                allAuthData.addAll(authData);
                model.setAuthorizations(allAuthData);
            }

        }

        if(transferAuthorizations != null) {

            ArrayList<OrderAuthorizationItem> authData = new ArrayList<>();

            for(int i = 0; i< transferAuthorizations.size(); i++) {

                PedidoAuthorization pid = transferAuthorizations.get(i);

                // Any transfer whose amount exceeds the supervisor's balance stops the whole send
                // before a request is made: balance 100.00 and amount 150.00 give -50 and the
                // error, while equal values give 0 and pass.
                if(pid.getTransferencia().getOrigem().getVlsaldo() - pid.getTransferencia().getValor() < 0){
                    showResult("Não é possivel aprovar um pedido sem que o Supervisor tenha saldo suficiente.", false);
                    return;
                }

                OrderAuthorizationItem authItem = new OrderAuthorizationItem(pid.getAuthID(), pid.getAuthDescription());
                // Transfer items carry the whole Transferencia built in loadAuthorizations,
                // including its origin and favorecido accounts.
                authItem.getAuthData().put("transferencia", pid.getTransferencia());

                authData.add(authItem);
            }

            if(!authData.isEmpty()) {
                allAuthData.addAll(authData);
                model.setAuthorizations(allAuthData);
            }


        }

        // Starts with a null value and is read right after executeWithRetryCallback returns, so a
        // value still null there counts as a failure.
        ResultHolder holder = new ResultHolder<>(null);

        try {

            LogManager.logInfoWithTag(logTag, "Criando OrdersClient");

            ApiExecutor.Builder apiBuilder = new ApiExecutor.Builder();
            apiBuilder.setToken(ionToken);
            apiBuilder.setCompany(ionCompanyEntry);
            OrderApprovalApi api = apiBuilder.build()
                    .create(OrderApprovalApi.class);
            LogManager.logInfoWithTag(logTag, "OrdersClient (REST) iniciado com sucesso");

            ApiExecutor.executeWithRetryCallback(api.approveOrder(model), 1, holder);

            // Only HTTP 200 counts as success; no response or any other status, 201 included,
            // leads to the generic retry message.
            if (holder.value != null && ((Response) holder.value).code() == 200) {
                app.cache.logging.LogManager.info(logTag, "Deferimento do " + documentLabel + " %s processado com sucesso", model.getPedidoID());
                showResult("Processamento concluido com sucesso", true);
            } else {
                showResult("Não foi possivel processar essa requisição de aprovação ou cancelamento. Tente novamente em alguns instantes", false);
            }


        } catch (Exception ex) {
            // An exception reaches the user through its own message in the error dialog.
            app.cache.logging.LogManager.warnFormatted(logTag, "Problemas durante o processamento da aprovacao do " + documentLabel + " %s", model.getPedidoID(), ex);
            showResult(ex.getMessage(), false);
        }

    }

    void showResult(String message, boolean success) {

        // Dismissed first on both paths so the progress dialog never stays over the result.
        dismissProgressDialog2();

        // Caso tenha sucesso informa que a operacao foi realizada e fecha a activity
        if (success) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
            // RESULT_OK tells the caller the server accepted the decision before the activity
            // closes.
            setResult(RESULT_OK);
            finish();
            return;
        }

        // Caso não tenha sucesso informa que a operacao não foi realizada
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.erro);
        builder.setMessage(message);
        // A failure leaves the activity open, so the user can reopen the dialog and retry with the
        // saved observation.
        builder.setPositiveButton(R.string.ok, null);
        builder.show();

    }

    /**
     * Both entry points share one dialog; the flag only changes its wording and the status sent.
     */
    void approve() {
        showApprovalDialog(true);
    }

    void deny() {
        showApprovalDialog(false);
    }

    void loadAuthorizations() {

        try {

            // The JSON array becomes a fixed-size list; a parse error is caught below and shown
            // through showError.
            List<PedidoAuthorization> authList = Arrays.asList(GsonManager.getInstance().fromJson(pedido.getAuthorizationData(), PedidoAuthorization[].class));
            // Recreated on every call, so investmentTypes is non-null from here on even if a later
            // step returns early.
            permissionAuthorizations = new ArrayList<>();
            investmentTypes = new ArrayList<>();
            transferAuthorizations = new ArrayList<>();


            for (PedidoAuthorization pid : authList) {

                // IDs other than 900 and 800 are ignored; the two checks never both match because
                // an entry has one ID.
                if(pid.getAuthID() == 900) {
                    permissionAuthorizations.add(pid);
                }

                if(pid.getAuthID() == 800) {

                    // The amount prefers authData.valor and falls back to the nested transfer's
                    // valor when it is null; the same fallback picks the seller code below.
                    double valorTransf = pid.getAuthData().getValor() == null
                            ? pid.getAuthData().getTransferencia().getValor()
                            : pid.getAuthData().getValor();

                    // A new Transferencia replaces any earlier one and is dated at load time.
                    pid.setTransferencia(new Transferencia());
                    pid.getTransferencia().setValor(valorTransf);
                    pid.getTransferencia().setData(new Date());

                    Integer codCCSupervisor = ConfigurationManager.getInstance().getGlobalConfigurations().ION_CODIGO_CONTACORRENTE_PRINCIPAL.getValue();

                    // Without a main account configured, the error dialog closes the screen and
                    // bindAuthorizations is skipped.
                    if(ValueUtils.isEmpty(codCCSupervisor)) {
                        showError(new AppException("Não é possivel aprovar esse pedido, pois o código de conta corrente principal não configurado."));
                        return;
                    }

                    int codVendedor =  pid.getAuthData().getCodVendedor() == null
                            ? pid.getAuthData().getTransferencia().getFavorecido().getCodvendedor()
                            : pid.getAuthData().getCodVendedor();


                    // Each lookup can throw AppException, which the outer catch shows through
                    // showError, closing the screen.
                    pid.getTransferencia().setOrigem(findContaCorrente(codCCSupervisor));
                    pid.getTransferencia().setFavorecido(findContaCorrente(codVendedor));
                    pid.getTransferencia().setNomeContaCorrente(pid.getTransferencia().getOrigem().getNome());


                    // Example with amount 50.00, supervisor balance 200.00 and seller balance
                    // 10.00: the lines report 50.00, then 200.00 (new 150.00), then 10.00 (new
                    // 60.00), with decimal separators from the default locale.
                    String resultTransfOper = String.format(
                            Locale.getDefault(),
                            "\r\n\r\n- Valor de conta corrente do Pedido: %1$.2f\r\n- Valor de conta corrente do Supervisor %2$s: %3$.2f (Novo valor: %4$.2f).\r\n- Valor de conta corrente do Vendedor %5$s: %6$.2f (Novo valor: %7$.2f).\r\n",
                            valorTransf,
                            pid.getTransferencia().getOrigem().getNome(), pid.getTransferencia().getOrigem().getVlsaldo(), pid.getTransferencia().getOrigem().getVlsaldo() - valorTransf,
                            pid.getTransferencia().getFavorecido().getNome(), pid.getTransferencia().getFavorecido().getVlsaldo(), pid.getTransferencia().getFavorecido().getVlsaldo() + valorTransf
                    );

                    // Appended once per transfer entry on every load, which is why a second load
                    // must not run on the same pedido.
                    pedido.setAuthorizationInfo(pedido.getAuthorizationInfo().concat(resultTransfOper));

                    transferAuthorizations.add(pid);
                }

            }

            // Os tipos de investimento só são carregados quando há autorizações de permissão
            if (!permissionAuthorizations.isEmpty()) {
                GestaoInvestimentoTipoService service = new GestaoInvestimentoTipoService();
                try {
                    // A failure is only logged; investmentTypes then stays the empty list and
                    // binding continues.
                    investmentTypes = (ArrayList<GestaoInvestimentoTipo>) service.getGestaoInvestimentoTipos();
                } catch (Exception ex) {
                    logException(ex, "Erro ao tentar carregar tipos de investimento");
                } finally {
                    service.releaseResources();
                }
            }

            bindAuthorizations();

        } catch (Exception ex) {
            showError(ex);
        }

    }

    void showError(Exception ex) {

        dismissProgressDialog2();

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Atenção");
        builder.setMessage(ex.getMessage());
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        // Not cancelable, and OK finishes the activity, so every error shown here ends the screen.
        builder.setCancelable(false);
        builder.show();

    }

    void bindAuthorizations() {

        // Libera o usuario para acessar a view
        setLoading(false);

        // Essa propriedade independe do caso da liberação
        authorizationInfoView.setText(pedido.getAuthorizationInfo());

        // Exibe a lista de gatilhos para poderem ser liberados
        if (!permissionAuthorizations.isEmpty()) {
            // The adapter receives whether the status equals "PD" as its last argument.
            adapter = new PedidoAuthorizationAdapter(this, permissionAuthorizations, investmentTypes, pedido.getAuthorizationStatus().equals("PD"));
            authorizationList.setAdapter(adapter);
        } else {
            // Pedidos with only transfer entries hide the list; their details appear only in the
            // authorization text set above.
            authorizationListContainer.setVisibility(View.GONE);
        }

    }

    @SuppressWarnings("ConstantConditions")
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Loading stays on until bindAuthorizations clears it; if loading fails, showError closes
        // the activity instead.
        setLoading(true);

        documentLabel = getString(pedido.isOrcamento() ? R.string.orcamento : R.string.pedido);

        // With status "PD", users with permission get both buttons; others get the container only
        // if the configuration allows denying, with approve disabled and tinted grey; any other
        // status hides the container.
        if (pedido.isAuthorizationPermission() && pedido.getAuthorizationStatus().equals("PD")) {
            approvalContainer.setVisibility(View.VISIBLE);
        } else if (pedido.getAuthorizationStatus().equals("PD")) {

            // Vê se o usuário pode negar mesmo sem poder aprovar
            if (ConfigurationManager.getInstance().getGlobalConfigurations().IONS_PERMITE_NEGAR_AUTORIZACAO_QUANDO_NAO_PODE_APROVAR.getValue()) {
                approvalContainer.setVisibility(View.VISIBLE);
                approveButton.setEnabled(false);
                // PorterDuff SRC replaces the background's pixels with the grey color, so the
                // disabled button shows as a flat grey shape.
                approveButton.getBackground().setColorFilter(getResources().getColor(R.color.grey_500), PorterDuff.Mode.SRC);
                denyButton.setEnabled(true);

            } else {
                approvalContainer.setVisibility(View.GONE);
            }
        } else {
            approvalContainer.setVisibility(View.GONE);
        }

        // Caso nao tenham sido carregados os tipos de investimento ainda quer dizer que as autorizacoes nao foram carregadas e isso precisa ser feito primeiro
        if (investmentTypes == null) {
            loadAuthorizations();
        } else {
            // Rebinding without reparsing keeps the balance summary from being appended to the
            // authorization text a second time.
            bindAuthorizations();
        }
    }

}
