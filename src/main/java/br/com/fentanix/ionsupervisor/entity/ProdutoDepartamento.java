/*
 * Represents a product department identified by codepto. Equality, hash and protocol code all come
 * from that one code, while the description only affects display.
 */
package br.com.fentanix.ionsupervisor.entity;

import br.com.fentanix.ionsupervisor.entity.base.EntityDescription;
import br.com.fentanix.ionsupervisor.entity.base.EntityProperty;
import br.com.fentanix.ionsupervisor.entity.base.EntityProtocol;

public class ProdutoDepartamento extends EntityBase implements EntityProtocol<Integer>, EntityDescription {

    private int codepto;
    private String descricao;

    @Override
    public boolean equals(Object o) {
        return o != null && o instanceof ProdutoDepartamento && ((ProdutoDepartamento) o).getCodepto() == getCodepto();
    }

    @Override
    public int hashCode() {
        return getCodepto();
    }

    public int getCodepto() {
        return codepto;
    }

    public String getDescricao() {
        return descricao;
    }

    @Override
    public String getDescription() {
        return descricao;
    }

    public void setCodepto(int codepto) {
        this.codepto = codepto;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    @Override
    public String toString() {
        // A zero code is left out. Otherwise the code is left-justified in a six-character column
        // and followed by one space, e.g. codepto 12 and "Bebidas" give "12     Bebidas", while
        // codepto 0 gives just "Bebidas".
        return (codepto == 0 ? "" : String.format("%1$-6s", String.valueOf(codepto)) + " ") + descricao;
    }

    @Override
    public Integer getProtocolCode() {
        return codepto;
    }

    @Override
    public EntityProperty getProperty(String propertyName) {
        return null;
    }
    
}
