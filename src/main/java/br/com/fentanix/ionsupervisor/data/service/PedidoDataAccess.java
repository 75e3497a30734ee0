/*
 * Fetches orders through the supervisor order API. For an order that carries an authorization
 * status, it also builds the approval text and decides whether the user may approve it.
 * Single-order lookups go through fetchPedido, which calls executeCachedCall and then
 * applyAuthorizationRules; listings skip that step. The approval check compares the global
 * minimum-profit and maximum-discount settings from ConfigurationManager with the data in each
 * authorization item.
 */
package br.com.fentanix.ionsupervisor.data.service;

import br.com.fentanix.ionsupervisor.network.supervisor.SupervisorOrderApi;
import br.com.fentanix.ionsupervisor.dao.base.RestDataAccess;
import br.com.fentanix.ionsupervisor.data.exception.DataAccessException;
import br.com.fentanix.ionsupervisor.entity.Pedido;
import br.com.fentanix.ionsupervisor.entity.PedidoItem;
import br.com.fentanix.ionsupervisor.entity.Vendedor;
import br.com.fentanix.ionsupervisor.managers.configuration.ConfigurationManager;
import br.com.fentanix.ionsupervisor.webapi.models.orders.OrderAuthorizationItem;

import br.com.fentanix.libraries.ionutilities.json.GsonManager;

import org.apache.commons.lang3.StringUtils;

import okhttp3.ResponseBody;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;

public class PedidoDataAccess extends RestDataAccess<SupervisorOrderApi> {

    public PedidoDataAccess() {
        super(SupervisorOrderApi.class);
    }

    /**
     * validateAuthorization is also used as the force flag, so asking for validation clears the
     * cached rows for this request path and fetches a fresh order from the API.
     */
    private Pedido fetchPedido(Call<ResponseBody> call, boolean validateAuthorization) throws DataAccessException {
        Pedido pedido = executeCachedCall(Pedido.class, call, validateAuthorization);
        // Rules run only for a non-empty authorization status, which also keeps the status switch
        // below from receiving null.
        if (pedido != null && !StringUtils.isEmpty(pedido.getAuthorizationStatus())) {
            applyAuthorizationRules(pedido);
        }
        return pedido;
    }

    /**
     * Writes the approval text into authorizationInfo and sets authorizationPermission. Permission
     * starts as true and turns false only when the discount or profit checks add a reason. The
     * text lists every authorization item, then a warning block if any reasons exist, then the
     * status.
     */
    private void applyAuthorizationRules(Pedido pedido) {
        String itemTag = (pedido.isOrcamento() ? "orçamento" : "pedido");

        pedido.setAuthorizationPermission(true);
        StringBuilder info = new StringBuilder();
        info.append("Critica de aprovação do ").append(itemTag).append(":").append("\n\n");
        // Each item's product code and sequence are matched against the order's items below. The
        // first match is linked with setPedidoItem, so later lines can show that item's
        // description.
        OrderAuthorizationItem[] authorizations = GsonManager.getInstance().fromJson(pedido.getAuthorizationData(), OrderAuthorizationItem[].class);
        for (OrderAuthorizationItem authItem : authorizations) {
            info.append("• ");
            // Items with no product code get only their description line.
            if(authItem.getCodProduto() != null){
                for (PedidoItem pedItem : pedido.getItens()) {
                    if (pedItem.getCodprod() == authItem.getCodProduto() && pedItem.getSequencia() == authItem.getSequencia()) {
                        authItem.setPedidoItem(pedItem);
                        break;
                    }
                }

                if (authItem.getPedidoItem() != null) {
                    info.append(String.format(Locale.getDefault(), "%s - %s", authItem.getPedidoItem().getCodprod(), authItem.getPedidoItem().getDescricao()));
                } else {
                    // When no order item matched, this line shows the raw product code and
                    // sequence instead.
                    info.append(String.format(Locale.getDefault(), "Item %s, sequencia %d", authItem.getCodProduto(), authItem.getSequencia()));
                }
                info.append("\n").append("  ");
            }
            info.append(authItem.getAuthDescription()).append("\n\n");
        }

        // Atribui um percentual de 0% ao máximo de desconto, caso nao seja encontrado nenhum configurado no parametro global
        final double defaultDiscount = 0D;
        StringBuilder reason = new StringBuilder();
        // Settings are percentages turned into fractions, so 10 becomes 0.10. A missing or
        // non-positive value turns that check off.
        Double profitPreference = ConfigurationManager.getInstance().getGlobalConfigurations().IONS_PERCENTUAL_MINIMO_LUCRATIVIDADE_APROVACAO.getValue();
        final boolean hasProfitThreshold = (profitPreference != null && profitPreference > 0D);
        final Double minimumProfit = hasProfitThreshold ? profitPreference / 100D : 0D;

        Double discountPreference = ConfigurationManager.getInstance().getGlobalConfigurations().IONS_PERCENTUAL_MAXIMO_DESCONTO_APROVACAO.getValue();
        final boolean hasDiscountThreshold = (discountPreference != null && discountPreference > 0D);
        final Double maximumDiscount = hasDiscountThreshold ? discountPreference / 100D : defaultDiscount;

        boolean hasProfitError = false;
        boolean hasDiscountError = false;
        for (OrderAuthorizationItem authItem : authorizations) {
            // Applies to authorization IDs 101 and 106 and needs both discount keys. When the
            // discount setting is off, these items fall through to the profit branch, which
            // matches only ID 107.
            if ((hasDiscountThreshold && (authItem.getAuthID() == 101 || authItem.getAuthID() == 106)) && (authItem.getAuthData().containsKey("PercMaxDesconto") && authItem.getAuthData().containsKey("PercDescontoInformado"))) {
                // o item atual do pedido tem um desconto maior que o permitido
                Double desconto = (Double) authItem.getAuthData().get("PercDescontoInformado");
                Double maxDesconto = (Double) authItem.getAuthData().get("PercMaxDesconto");

                if (desconto != null && maxDesconto != null) {
                    // The difference is computed on each value's decimal text, avoiding double
                    // rounding. The values are fractions, since the report multiplies them by 100.
                    // Example: informed 0.12 and maximum 0.10 give 0.02, which blocks approval at
                    // a 1% setting (0.01) but not at 5% (0.05).
                    BigDecimal descontoDecimal = new BigDecimal(Double.toString(desconto));
                    BigDecimal maxDescontoDecimal = new BigDecimal(Double.toString(maxDesconto));
                    BigDecimal diffDesconto = descontoDecimal.subtract(maxDescontoDecimal);
                    // se for maior que o máximo permitido para o usuário, bloqueia a aprovação
                    if (diffDesconto.doubleValue() > maximumDiscount) {
                        hasDiscountError = true;

                        reason.append("• ");
                        if(authItem.getPedidoItem() != null){
                            reason.append(String.format(Locale.getDefault(), "%s - %s", authItem.getPedidoItem().getCodprod(), authItem.getPedidoItem().getDescricao()));
                        } else{
                            reason.append(String.format(Locale.getDefault(), "Item %s, sequencia %d", authItem.getCodProduto(), authItem.getSequencia()));
                        }
                        reason.append("\n");
                        reason.append(String.format(Locale.getDefault(), "  Desc. Maximo...: %9.2f %%\n", maxDesconto * 100D));
                        reason.append(String.format(Locale.getDefault(), "  Desc. Adicional: %9.2f %%\n", (desconto - maxDesconto) * 100D));
                        reason.append("\n");
                    }
                }
            } else if(hasProfitThreshold && authItem.getAuthID() == 107 && authItem.getAuthData().containsKey("PercLucratividadePedido")){
                Double profit = (Double) authItem.getAuthData().get("PercLucratividadePedido");
                if(profit != null && profit / 100D < minimumProfit){
                    hasProfitError = true;
                    reason.append("\n");
                    reason.append("\n");
                    reason.append(String.format(Locale.getDefault(), "  Lucratividade Pedido .......: %9.2f %%\n", profit));
                    reason.append(String.format(Locale.getDefault(), "  Lucratividade mín. aprovação: %9.2f %%\n", minimumProfit * 100D));
                    reason.append("\n");
                }
            }
        }
        // Any reason blocks approval. Each header sentence depends on which check failed, and both
        // can appear.
        if (reason.length() != 0) {
            info.append("\n").append("ATENÇÃO:\n");
            if (hasDiscountError) {
                info.append("Existem itens nesse ").append(itemTag).append(" que impedem que você realize a aprovacao:\n")
                        .append(String.format(Locale.getDefault(), "O percentual máximo de desconto adicional disponível para aprovação é %5.2f %%\n\n", maximumDiscount * 100D));
            }
            if (hasProfitError) {
                info.append("A lucratividade desse ").append(itemTag).append(" é menor do que o percentual disponível para aprovação.");
            }

            info.append(reason);
            pedido.setAuthorizationPermission(false);
        }

        info.append("Status da aprovação: ");
        // Codes other than PD, A and C add no text, leaving the bare label; trim removes only
        // outer whitespace.
        switch (pedido.getAuthorizationStatus()) {
            case "PD":
                info.append("Pendente");
                break;
            case "A":
                info.append("Aprovado");
                break;
            case "C":
                info.append("Cancelado");
                break;
        }

        pedido.setAuthorizationInfo(info.toString().trim());
    }

    public Pedido findPedido(long idpedido, boolean validateAuthorization) throws DataAccessException {
        SupervisorOrderApi service = getService();
        Call<ResponseBody> call = service.getOrderByNumber(idpedido);
        return fetchPedido(call, validateAuthorization);
    }

    public Pedido findPedidoByCodigo(String codPedido, boolean validateAuthorization) throws DataAccessException {
        SupervisorOrderApi service = getService();
        Call<ResponseBody> call = service.getOrder(codPedido);
        return fetchPedido(call, validateAuthorization);
    }

    public List<Pedido> listPedidos(int numFilial, String codUsuario, String idStatus, Date dtInicio, Date dtFim, int pageNumber, int pageSize, boolean validateAuthorization, Vendedor vendedor) throws DataAccessException {
        SupervisorOrderApi service = getService();
        String codVendedor = (vendedor != null ? String.valueOf(vendedor.getCodVendedor()) : null);
        // Both dates are formatted as yyyy-MM-dd with the inherited dateFormat and must be
        // non-null. Listed orders get no authorization rules.
        Call<ResponseBody> call = service.getOrders(codVendedor, numFilial, codUsuario, idStatus, dateFormat.format(dtInicio), dateFormat.format(dtFim), pageNumber, pageSize);
        // a listagem sempre ignora o cache
        Pedido[] pedidos = executeCachedCall(Pedido[].class, call, true);
        // A null result becomes an empty fixed-size list.
        return Arrays.asList(pedidos != null ? pedidos : new Pedido[0]);
    }

}
