/*
 * List item for a seller, type 0, that holds its own checked state so a checkable list can select
 * it. Equality, hash and text come from the wrapped seller.
 */
package br.com.fentanix.ionsupervisor.tabs.item;

import android.widget.Checkable;

import br.com.fentanix.ionsupervisor.entity.Vendedor;

public class VendedorItem extends SelectableItem implements Checkable {
    public Vendedor vendedor;
    private boolean checked;

    public VendedorItem(Vendedor vendedor) {
        this.type = 0;
        this.vendedor = vendedor;
    }

    public Vendedor getVendedor() {
        return vendedor;
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public void toggle() {
        setChecked(!isChecked());
    }

    @Override
    public boolean equals(Object o) {
        if (o == null)
            return false;

        if (!(o instanceof VendedorItem))
            return false;

        // The checked flag and the order and code fields are not compared, so a checked and an
        // unchecked item for the same seller are equal.
        return getVendedor().equals(((VendedorItem) o).getVendedor());
    }

    @Override
    public int hashCode() {
        return getVendedor() == null ? 0 : getVendedor().hashCode();
    }

    @Override
    public String toString() {
        return getVendedor().toString();
    }
}
