/*
 * Models one title of a client and derives its status and daily interest from the stored fields.
 * Setters fill in raw values. getStatusTitulo, on the entity or on the nested enum, classifies the
 * title on each call by checking inadimplente, then vencido, then valorpago against valor, and
 * nothing caches the result. isAberto and getJurosDia read the same fields, so all three results
 * change as soon as a setter updates them.
 */
package br.com.fentanix.ionsupervisor.entity;

import br.com.fentanix.ionsupervisor.entity.base.TituloEntity;

import java.util.Date;

public class ClienteTitulo extends TituloEntity {

    private int codcli;

    private String cobranca;

    private String codcob;

    private String codfilial;

    private Integer diasatraso;

    private Date dtemissao;

    private Date dtpagto;

    private Date dtvenc;

    private Date dtvencoriginal;

    private String fantasia;

    private Boolean inadimplente;

    private Double juros;

    /**
     * numduplic and numtransacao are primitive longs, so they read 0 until set.
     */
    private long numduplic;

    private String numparcela;

    private long numtransacao;

    private String razaoSocial;

    private Double saldo;

    private Double txjuros;

    /**
     * Primitive double defaulting to 0.0, so a title whose valor was never set and whose valorpago
     * is 0 classifies as PAGO, because 0 < 0 is false.
     */
    private double valor;

    private Double valordesc;

    private Double valororiginal;

    private Double valorpago;

    private Boolean vencido;

    /**
     * True only when vencido and inadimplente are both non-null and false; a null flag yields
     * false. getStatusTitulo, by contrast, lets null flags fall through and can still return
     * ABERTO, so the two can disagree for the same title. isAberto also ignores valorpago, so a
     * fully paid title with both flags false still returns true.
     */
    public boolean isAberto() {
        return (getVencido() != null && !getVencido()) && (getInadimplente() != null && !getInadimplente());
    }

    /**
     * The numeric codes are 0, 1, 2 and 4, with 3 unassigned. getValue returns the code, so any
     * stored or transmitted status must use exactly these numbers.
     */
    public enum StatusTitulo {
        ABERTO(0),
        INADIMPLENTE(1),
        VENCIDO(2),
        PAGO(4);

        private int statusTitulo;

        StatusTitulo(int statusTitulo) {
            this.statusTitulo = statusTitulo;
        }

        public static StatusTitulo getStatusTitulo(ClienteTitulo titulo) {
            // inadimplente is tested first, so a title flagged both inadimplente and vencido
            // reports INADIMPLENTE.
            if (titulo.getInadimplente() != null && titulo.getInadimplente()) {
                return INADIMPLENTE;
            }
            if (titulo.getVencido() != null && titulo.getVencido()) {
                return VENCIDO;
            }
            // sem valor pago registrado, o título ainda está em aberto
            if (titulo.getValorpago() == null || titulo.getValorpago() < titulo.getValor()) {
                // For example, valor 100 with valorpago 60 stays ABERTO, while valorpago 100 or
                // 120 gives PAGO, since any payment at or above valor counts as paid.
                return ABERTO;
            }
            else {
                return PAGO;
            }
        }

        public int getValue() {
            return statusTitulo;
        }
    }

    public String getCobranca() {
        return cobranca;
    }

    public int getCodcli() {
        return codcli;
    }

    public String getCodcob() {
        return codcob;
    }

    public String getCodfilial() {
        return codfilial;
    }

    public Integer getDiasatraso() {
        return diasatraso;
    }

    public Date getDtemissao() {
        return dtemissao;
    }

    public Date getDtpagto() {
        return dtpagto;
    }

    public Date getDtvenc() {
        return dtvenc;
    }

    public Date getDtvencoriginal() {
        return dtvencoriginal;
    }

    public String getFantasia() {
        return fantasia;
    }

    public Boolean getInadimplente() {
        return inadimplente;
    }

    public Double getJuros() {
        return juros;
    }

    /**
     * Computes (valor - valordesc) * txjuros / 30. For valor 1000, valordesc 100 and txjuros 0.03,
     * that is 900 * 0.03 = 27, then 0.9 per day. valordesc and txjuros are unboxed here, so either
     * being null throws NullPointerException. The stored juros field is not used.
     */
    public double getJurosDia() {
        double taxa = (valor - valordesc) * txjuros;
        return taxa / 30;
    }

    public long getNumduplic() {
        return numduplic;
    }

    public String getNumparcela() {
        return numparcela;
    }

    public long getNumtransacao() {
        return numtransacao;
    }

    public String getRazaoSocial() {
        return razaoSocial;
    }

    public Double getSaldo() {
        return saldo;
    }



    /**
     * Delegates to the enum on every call, so the status always reflects the current field values.
     */
    public StatusTitulo getStatusTitulo() {
        return StatusTitulo.getStatusTitulo(this);
    }

    public Double getTxjuros() {
        return txjuros;
    }

    public double getValor() {
        return valor;
    }

    public Double getValordesc() {
        return valordesc;
    }

    public Double getValororiginal() {
        return valororiginal;
    }

    public Double getValorpago() {
        return valorpago;
    }

    public Boolean getVencido() {
        return vencido;
    }

    public void setCobranca(String cobranca) {
        this.cobranca = cobranca;
    }

    public void setCodcli(int codcli) {
        this.codcli = codcli;
    }

    public void setCodcob(String codcob) {
        this.codcob = codcob;
    }

    public void setCodfilial(String codfilial) {
        this.codfilial = codfilial;
    }

    public void setDiasatraso(Integer diasatraso) {
        this.diasatraso = diasatraso;
    }

    public void setDtemissao(Date dtemissao) {
        this.dtemissao = dtemissao;
    }

    public void setDtpagto(Date dtpagto) {
        this.dtpagto = dtpagto;
    }

    public void setDtvenc(Date dtvenc) {
        this.dtvenc = dtvenc;
    }

    public void setDtvencoriginal(Date dtvencoriginal) {
        this.dtvencoriginal = dtvencoriginal;
    }

    public void setFantasia(String fantasia) {
        this.fantasia = fantasia;
    }

    public void setInadimplente(Boolean inadimplente) {
        this.inadimplente = inadimplente;
    }

    public void setJuros(Double juros) {
        this.juros = juros;
    }

    public void setNumduplic(long numduplic) {
        this.numduplic = numduplic;
    }

    public void setNumparcela(String numparcela) {
        this.numparcela = numparcela;
    }

    public void setNumtransacao(long numtransacao) {
        this.numtransacao = numtransacao;
    }

    public void setRazaoSocial(String razaoSocial) {
        this.razaoSocial = razaoSocial;
    }

    public void setSaldo(Double saldo) {
        this.saldo = saldo;
    }

    public void setTxjuros(Double txjuros) {
        this.txjuros = txjuros;
    }

    public void setValor(double valor) {
        this.valor = valor;
    }

    public void setValordesc(Double valordesc) {
        this.valordesc = valordesc;
    }

    public void setValororiginal(Double valororiginal) {
        this.valororiginal = valororiginal;
    }

    public void setValorpago(Double valorpago) {
        this.valorpago = valorpago;
    }

    public void setVencido(Boolean vencido) {
        this.vencido = vencido;
    }
}
