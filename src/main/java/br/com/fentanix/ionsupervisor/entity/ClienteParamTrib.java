/*
 * Holds a client's tax parameters as a plain mutable record keyed by codcli, with getters and
 * setters that read or assign fields directly and no validation. Most flags are nullable Boolean,
 * but participaFCP and utilizacalculoStMT are primitive and start as false, and some switch-like
 * settings are Strings. usaCalculoSTMT and utilizacalculoStMT are separate fields with
 * near-identical names that are set independently, so a change must target the field that the
 * calling code actually reads.
 */
package br.com.fentanix.ionsupervisor.entity;

import java.util.Date;

public class ClienteParamTrib extends EntityBase {

	/**
	 * Nullable Boolean flags: null means unset, and unboxing one in a condition throws
	 * NullPointerException.
	 */
	private Boolean bloqueioSefaz;
	private Boolean calculast;
	private Boolean clienteFonteSt;

	/**
	 * codFilialNF is text, so codes compare by string equality and keep any leading zeros.
	 */
	private String codFilialNF;
	private int codcli;

	private Boolean contribuinte;
	/**
	 * Date is mutable and the setter stores the caller's reference, so later changes to that Date
	 * object also change the value held here.
	 */
	private Date dtVencimentoSuframa;
	private Boolean isentoDifAliquotas;
	private Boolean isentoIcms;
	private Boolean isentoIpi;
	/**
	 * isentoSuframa is a String, unlike the Boolean isento flags around it, so it is compared as
	 * text.
	 */
	private String isentoSuframa;
	private Double ivaFonte;
	private Double margemmva;
	private Boolean orgaoPubEstadual;
	private Boolean orgaoPubFederal;
	/**
	 * Primitive boolean: it is never null and is false until set, so an unloaded value reads the
	 * same as an explicit false.
	 */
	private boolean participaFCP;
	private Double percargatribmedia;
	/**
	 * Long holds whole numbers only, so a fractional value cannot be stored here, unlike in the
	 * Double fields beside it.
	 */
	private Long percdescisentoicms;
	private Boolean repasse;

	private Boolean simplesNacional;
	private String suframa;
	private String tipoDocumento;

	private String tipoEmpresa;
	private Boolean tipodescisencao;
	private Boolean usaCalculoSTMT;
	private Boolean usaDescontoIcms;
	/**
	 * Stored as a String, and its getter isUsaIvaFonteDiferenciado returns that String rather than
	 * a boolean.
	 */
	private String usaIvaFonteDiferenciado;

	private Boolean utilizaIeSimplificada;
	/**
	 * isUtilizacalculoStMT and isutilizacalculoStMT both read this field and differ only in letter
	 * case. setUtilizacalculoStMT is its only writer.
	 */
	private boolean utilizacalculoStMT;

	public boolean isUtilizacalculoStMT() {
		return utilizacalculoStMT;
	}

	public void setUtilizacalculoStMT(boolean utilizacalculoStMT) {
		this.utilizacalculoStMT = utilizacalculoStMT;
	}

	public String getCodFilialNF() {
		return codFilialNF;
	}

	public int getCodcli() {
		return codcli;
	}

	public Date getDtVencimentoSuframa() {
		return dtVencimentoSuframa;
	}

	public String getIsentoSuframa() {
		return isentoSuframa;
	}

	public Double getIvaFonte() {
		return ivaFonte;
	}

	public Double getMargemmva() {
		return margemmva;
	}

	public Double getPercargatribmedia() {
		return percargatribmedia;
	}

	public Long getPercdescisentoicms() {
		return percdescisentoicms;
	}

	public String getSuframa() {
		return suframa;
	}

	public String getTipoDocumento() {
		return tipoDocumento;
	}

	public String getTipoEmpresa() {
		return tipoEmpresa;
	}

	/**
	 * Uses a get prefix, unlike the other Boolean flags, and returns usaCalculoSTMT, which is
	 * independent of utilizacalculoStMT.
	 */
	public Boolean getUsaCalculoSTMT() {
		return usaCalculoSTMT;
	}

	public Boolean isBloqueioSefaz() {
		return bloqueioSefaz;
	}

	public Boolean isCalculast() {
		return calculast;
	}

	public Boolean isClienteFonteSt() {
		return clienteFonteSt;
	}

	public Boolean isContribuinte() {
		return contribuinte;
	}

	public Boolean isIsentoDifAliquotas() {
		return isentoDifAliquotas;
	}

	public Boolean isIsentoIcms() {
		return isentoIcms;
	}

	public Boolean isIsentoIpi() {
		return isentoIpi;
	}

	public Boolean isOrgaoPubEstadual() {
		return orgaoPubEstadual;
	}

	public Boolean isOrgaoPubFederal() {
		return orgaoPubFederal;
	}

	public boolean isParticipaFCP() {
		return participaFCP;
	}

	public Boolean isRepasse() {
		return repasse;
	}

	public Boolean isSimplesNacional() {
		return simplesNacional;
	}

	public Boolean isTipodescisencao() {
		return tipodescisencao;
	}

	public Boolean isUsaDescontoIcms() {
		return usaDescontoIcms;
	}
	

	
	
	public Boolean isUtilizaIeSimplificada() {
		return utilizaIeSimplificada;
	}
	public void setUtilizaIeSimplificada(Boolean utilizaIeSimplificada) {
		this.utilizaIeSimplificada = utilizaIeSimplificada;
	}

	public String isUsaIvaFonteDiferenciado() {
		return usaIvaFonteDiferenciado;
	}

	public boolean isutilizacalculoStMT() {
		return utilizacalculoStMT;
	}

	public void setBloqueioSefaz(Boolean bloqueioSefaz) {
		this.bloqueioSefaz = bloqueioSefaz;
	}

	public void setCalculast(Boolean calculast) {
		this.calculast = calculast;
	}

	public void setClienteFonteSt(Boolean clienteFonteSt) {
		this.clienteFonteSt = clienteFonteSt;
	}

	public void setCodFilialNF(String codFilialNF) {
		this.codFilialNF = codFilialNF;
	}

	public void setCodcli(int codcli) {
		this.codcli = codcli;
	}

	public void setContribuinte(Boolean contribuinte) {
		this.contribuinte = contribuinte;
	}

	public void setDtVencimentoSuframa(Date dtVencimentoSuframa) {
		this.dtVencimentoSuframa = dtVencimentoSuframa;
	}

	public void setIsentoDifAliquotas(Boolean isentoDifAliquotas) {
		this.isentoDifAliquotas = isentoDifAliquotas;
	}

	public void setIsentoIcms(Boolean isentoIcms) {
		this.isentoIcms = isentoIcms;
	}

	public void setIsentoIpi(Boolean isentoIpi) {
		this.isentoIpi = isentoIpi;
	}

	public void setIsentoSuframa(String isentoSuframa) {
		this.isentoSuframa = isentoSuframa;
	}

	public void setIvaFonte(Double ivaFonte) {
		this.ivaFonte = ivaFonte;
	}

	public void setMargemmva(Double margemmva) {
		this.margemmva = margemmva;
	}

	public void setOrgaoPubEstadual(Boolean orgaoPubEstadual) {
		this.orgaoPubEstadual = orgaoPubEstadual;
	}

	public void setOrgaoPubFederal(Boolean orgaoPubFederal) {
		this.orgaoPubFederal = orgaoPubFederal;
	}

	public void setParticipaFCP(boolean participaFCP) {
		this.participaFCP = participaFCP;
	}

	public void setPercargatribmedia(Double percargatribmedia) {
		this.percargatribmedia = percargatribmedia;
	}

	public void setPercdescisentoicms(Long percdescisentoicms) {
		this.percdescisentoicms = percdescisentoicms;
	}

	public void setRepasse(Boolean repasse) {
		this.repasse = repasse;
	}

	public void setSimplesNacional(Boolean simplesNacional) {
		this.simplesNacional = simplesNacional;
	}

	public void setSuframa(String suframa) {
		this.suframa = suframa;
	}

	public void setTipoDocumento(String tipoDocumento) {
		this.tipoDocumento = tipoDocumento;
	}

	public void setTipoEmpresa(String tipoEmpresa) {
		this.tipoEmpresa = tipoEmpresa;
	}

	public void setTipodescisencao(Boolean tipodescisencao) {
		this.tipodescisencao = tipodescisencao;
	}

	public void setUsaCalculoSTMT(Boolean usaCalculoSTMT) {
		this.usaCalculoSTMT = usaCalculoSTMT;
	}

	public void setUsaDescontoIcms(Boolean usaDescontoIcms) {
		this.usaDescontoIcms = usaDescontoIcms;
	}

	public void setUsaIvaFonteDiferenciado(String usaIvaFonteDiferenciado) {
		this.usaIvaFonteDiferenciado = usaIvaFonteDiferenciado;
	}

}
