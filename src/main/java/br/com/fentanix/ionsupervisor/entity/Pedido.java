package br.com.fentanix.ionsupervisor.entity;

import android.text.TextUtils;

import br.com.fentanix.ionsupervisor.R;

import java.util.Date;
import java.util.List;

/**
 * An order or quotation as returned by the supervisor order API. status holds the raw order
 * status code and authorizationStatus the raw commercial approval code ("PD", "A", "C" or empty).
 * authorizationInfo and authorizationPermission are not sent by the server; PedidoDataAccess fills
 * them after loading.
 */
public class Pedido extends EntityBase {

    /**
     * Order status codes. The codes and descriptions are those of ImageViewStatusPedido.PedidoStatus,
     * which maps getValue() to its badge. Unlike that enum, getStatusPedido keeps every code as
     * it is, whatever the integration flag says.
     */
    public enum StatusPedido {

        PENDENTE_ENVIO("PE", R.string.pendente_envio),
        BLOQUEIO_ENVIO("BE", R.string.bloqueio_envio),
        LIBERADO("L", R.string.liberado),
        MONTADO("M", R.string.montado),
        FATURADO("F", R.string.faturado),
        ENTREGA("EE", R.string.em_entrega),
        ENTREGUE("ET", R.string.entregue),
        DEVOLUCAO_TOTAL("DT", R.string.devolucao_total),
        DEVOLUCAO_PARCIAL("DP", R.string.devolucao_parcial),
        CANCELADO("C", R.string.cancelado),
        ENVIADO("EN", R.string.enviado),
        RECUSADO("R", R.string.recusado),
        BLOQUEADO("B", R.string.bloqueado),
        ABORTADO("AB", R.string.abortado),
        DESCONHECIDO("D", R.string.desconhecido),
        PENDENTE("P", R.string.pendente),
        TEMPORARIO("TM", R.string.temporario);

        private String value;
        private int resDescription;

        StatusPedido(String value, int resDescription) {
            this.value = value;
            this.resDescription = resDescription;
        }

        /**
         * Maps a status code to a constant. "A" also gives LIBERADO and "RE" also gives RECUSADO.
         * A null or unknown code gives DESCONHECIDO, so the result is never null.
         */
        public static StatusPedido getStatusPedido(String value) {
            if (value == null) return DESCONHECIDO;

            switch (value) {
                case "A":
                    return LIBERADO;
                case "RE":
                    return RECUSADO;
            }

            for (StatusPedido status : values()) {
                if (status.value.equals(value)) {
                    return status;
                }
            }

            return DESCONHECIDO;
        }

        public int getResDescription() {
            return resDescription;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * Commercial approval state, with the icon and color shown for it. SEM_AUTORIZACAO has no
     * icon. IMPEDIMENTO is not a server code: it is shown for a pending approval that the order
     * status no longer allows.
     */
    public enum StatusAutorizacao {

        SEM_AUTORIZACAO(null, null, 0),
        PENDENTE("PD", R.drawable.alert_decagram, R.color.orange_500),
        APROVADO("A", R.drawable.approval, R.color.green_600),
        RECUSADO("C", R.drawable.close_circle, R.color.red_500),
        IMPEDIMENTO(null, R.drawable.close_circle, R.color.red_500);

        private String value;
        private Integer resource;
        private int color;

        StatusAutorizacao(String value, Integer resource, int color) {
            this.value = value;
            this.resource = resource;
            this.color = color;
        }

        /**
         * A null or empty code gives SEM_AUTORIZACAO. Any code other than "PD" and "A" gives
         * RECUSADO, as on the order summary screen.
         */
        public static StatusAutorizacao getStatusAutorizacao(String value) {
            if (TextUtils.isEmpty(value)) return SEM_AUTORIZACAO;

            switch (value) {
                case "PD":
                    return PENDENTE;
                case "A":
                    return APROVADO;
                default:
                    return RECUSADO;
            }
        }

        public int getColor() {
            return color;
        }

        /**
         * Drawable resource id, or null when no icon is shown.
         */
        public Integer getResource() {
            return resource;
        }
    }

    private String authorizationData;
    private String authorizationInfo;
    private boolean authorizationPermission;
    private String authorizationStatus;
    private Cliente cliente;
    private Cobranca cobranca;
    private List<PedidoCorteFalta> cortes;
    private Date data;
    private Date dataCancelamento;
    private Date dataEntrega;
    private Date dataPosicaoPedido;
    private Date dataPrevisaoEntrega;
    private Filial filial;
    private List<PedidoItem> itens;
    private String motivoCancelamento;
    private Long numero;
    private String obs;
    private String obsEntrega;
    private boolean orcamento;
    private String origem;
    private String pedidoID;
    private Plpag planoPagamento;
    private String status;
    private String statusMotivo;
    private TipoVenda tipoVenda;
    private PedidoTotalizadores totalizadores;
    private PedidoTransporte transporte;
    private Vendedor vendedor;

    /**
     * JSON array of the authorization items, parsed by PedidoDataAccess.
     */
    public String getAuthorizationData() {
        return authorizationData;
    }

    public String getAuthorizationInfo() {
        return authorizationInfo;
    }

    public String getAuthorizationStatus() {
        return authorizationStatus;
    }

    public Cliente getCliente() {
        return cliente;
    }

    public Cobranca getCobranca() {
        return cobranca;
    }

    public List<PedidoCorteFalta> getCortes() {
        return cortes;
    }

    public Date getData() {
        return data;
    }

    public Date getDataCancelamento() {
        return dataCancelamento;
    }

    public Date getDataEntrega() {
        return dataEntrega;
    }

    public Date getDataPosicaoPedido() {
        return dataPosicaoPedido;
    }

    public Date getDataPrevisaoEntrega() {
        return dataPrevisaoEntrega;
    }

    public Filial getFilial() {
        return filial;
    }

    public List<PedidoItem> getItens() {
        return itens;
    }

    public String getMotivoCancelamento() {
        return motivoCancelamento;
    }

    public Long getNumero() {
        return numero;
    }

    public String getObs() {
        return obs;
    }

    public String getObsEntrega() {
        return obsEntrega;
    }

    public String getOrigem() {
        return origem;
    }

    public String getPedidoID() {
        return pedidoID;
    }

    public Plpag getPlanoPagamento() {
        return planoPagamento;
    }

    public String getStatus() {
        return status;
    }

    public String getStatusMotivo() {
        return statusMotivo;
    }

    public TipoVenda getTipoVenda() {
        return tipoVenda;
    }

    public PedidoTotalizadores getTotalizadores() {
        return totalizadores;
    }

    public PedidoTransporte getTransporte() {
        return transporte;
    }

    public Vendedor getVendedor() {
        return vendedor;
    }

    public boolean isAuthorizationPermission() {
        return authorizationPermission;
    }

    public boolean isOrcamento() {
        return orcamento;
    }

    public void setAuthorizationInfo(String authorizationInfo) {
        this.authorizationInfo = authorizationInfo;
    }

    public void setAuthorizationPermission(boolean authorizationPermission) {
        this.authorizationPermission = authorizationPermission;
    }
}
