/*
 * Adds a seller code and a seller name to EntityBase, with a check for whether two records share a
 * seller.
 */
package br.com.fentanix.ionsupervisor.entity.base;

import br.com.fentanix.ionsupervisor.entity.EntityBase;

public class TituloEntity extends EntityBase {


    private int codvendedor;

    private String vendedor;


    public int getCodvendedor() {
        return codvendedor;
    }

    public String getVendedor() {
        return vendedor;
    }



    /**
     * Compares only the numeric codes and ignores the names; a null argument gives false.
     */
    public boolean isSameVendedor(TituloEntity titulo) {

        return titulo != null && titulo.getCodvendedor() == getCodvendedor();
    }

    public void setCodvendedor(int codvendedor) {
        this.codvendedor = codvendedor;
    }

    public void setVendedor(String vendedor) {
        this.vendedor = vendedor;
    }
}
