/*
 * Represents a product section that belongs to a department. Equality and hash use both codsec and
 * codepto, while the protocol code and the display text use codsec alone.
 */
package br.com.fentanix.ionsupervisor.entity;

import br.com.fentanix.ionsupervisor.entity.base.EntityDescription;
import br.com.fentanix.ionsupervisor.entity.base.EntityProperty;
import br.com.fentanix.ionsupervisor.entity.base.EntityProtocol;

public class ProdutoSecao extends EntityBase implements EntityProtocol<Integer>, EntityDescription {

    private int codepto;
    private int codsec;
    private String descricao;

    @Override
    public boolean equals(Object o) {
        if (o != null && o instanceof ProdutoSecao) {
            ProdutoSecao secao = (ProdutoSecao) o;
            return secao.getCodsec() == getCodsec() && secao.getCodepto() == getCodepto();
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Combines both codes so the hash stays consistent with equals, e.g. codsec 3 and codepto
        // 2 hash to 31*3+2 = 95.
        return 31 * getCodsec() + getCodepto();
    }

    public int getCodepto() {
        return codepto;
    }

    public int getCodsec() {
        return codsec;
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

    public void setCodsec(int codsec) {
        this.codsec = codsec;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    @Override
    public String toString() {
        return (codsec == 0 ? "" : String.format("%1$-6s", String.valueOf(codsec)) + " ") + descricao;
    }

    @Override
    public Integer getProtocolCode() {
        // Only codsec is returned, so two sections with the same codsec in different departments
        // share a protocol code even though equals tells them apart.
        return codsec;
    }

    @Override
    public EntityProperty getProperty(String propertyName) {
        return null;
    }
}
