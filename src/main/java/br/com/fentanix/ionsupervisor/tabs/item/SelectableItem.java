/*
 * Base for list items that share an order, a code and a type tag. The type is -1 here, 0 for a
 * VendedorItem and 1 for a SupervisorItem.
 */
package br.com.fentanix.ionsupervisor.tabs.item;

public class SelectableItem {
    private int order;
    private int code;

    protected int type = -1;

    public int getOrder() {
        return order;
    }

    public int getCode() {
        return code;
    }

    public int getType() {
        return type;
    }

    /**
     * An unchecked cast: check getType first, since the wrong kind of item throws
     * ClassCastException.
     */
    public VendedorItem asVendedorItem() {
        return (VendedorItem) this;
    }

    public SupervisorItem asSupervisorItem() {
        return (SupervisorItem) this;
    }


    public void setOrder(int order) {
        this.order = order;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
