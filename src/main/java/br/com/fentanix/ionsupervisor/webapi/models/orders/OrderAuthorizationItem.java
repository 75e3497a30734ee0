/*
 * Describes one authorization on an order. Its ID and description are fixed at construction,
 * alongside an optional product code and sequence, an attached order item and a lazily created map
 * for extra data.
 */
package br.com.fentanix.ionsupervisor.webapi.models.orders;

import br.com.fentanix.ionsupervisor.entity.PedidoItem;

import java.util.HashMap;

public class OrderAuthorizationItem {

    private HashMap<String, Object> authData;
    private String authDescription;
    private int authID;
    private Integer codProduto;
    private PedidoItem pedidoItem;
    private Integer sequencia;

    /**
     * Leaves codProduto and sequencia null; the four-argument constructor is the only way to set
     * them.
     */
    public OrderAuthorizationItem(int authID, String authDescription) {
        this.authID = authID;
        this.authDescription = authDescription;
    }

    /**
     * Creates the map on the first call and returns the same live instance afterwards, so callers
     * add entries to it directly and never get null.
     */
    public HashMap<String, Object> getAuthData() {
        if (authData == null)
            authData = new HashMap<>();
        return authData;
    }

    public String getAuthDescription() {
        return authDescription;
    }

    public int getAuthID() {
        return authID;
    }

    public Integer getCodProduto() {
        return codProduto;
    }

    public PedidoItem getPedidoItem() {
        return pedidoItem;
    }

    public Integer getSequencia() {
        return sequencia;
    }

    public void setPedidoItem(PedidoItem pedidoItem) {
        this.pedidoItem = pedidoItem;
    }

    public OrderAuthorizationItem(int authID, String authDescription, Integer codProduto, Integer sequencia) {
        this.authID = authID;
        this.authDescription = authDescription;
        this.codProduto = codProduto;
        this.sequencia = sequencia;
    }

}
