/*
 * Plain mutable bean with no behaviour beyond getters and setters. EntityBase.getIdentifier
 * returns null and nothing is overridden here, so two instances are equal only when they are the
 * same object. Primitive fields read 0 or false until set. The boxed ones (numnota, numcarga,
 * codfornecfrete, codfornecfreteredespacho, origem) stay null, which keeps an unset value apart
 * from zero.
 */
package br.com.fentanix.ionsupervisor.entity;

import java.util.Date;

public class HistPed extends EntityBase {

	/**
	 * Numpedido is a long, unlike the int codes, so it can exceed Integer.MAX_VALUE.
	 */
	private long numpedido;
	private int codcli;
	private String codcob;
	private String codfilial;
	private Integer numnota;
	private int codvendedor;
	private String motorista;
	private Integer numcarga;
	/**
	 * The Date is held by reference: the setter stores the caller's object and the getter returns
	 * it, so later changes to that Date show up here.
	 */
	private Date dtemissao;
	/**
	 * Amounts, weight and volume are doubles that read 0.0 when never set.
	 */
	private double vltotal;
	private int codplpag;
	private String codfilialnf;
	private double vltabela;
	private double totpeso;
	private double totvolume;
	private int condvenda;
	/**
	 * Posicao is a primitive and reads false until set, unlike the boxed origem below.
	 */
	private boolean posicao;
	private Integer codfornecfrete;
	private Integer codfornecfreteredespacho;
	private Boolean origem;
	
	public HistPed() {
		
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
	
	public String getCodfilialnf() {
		return codfilialnf;
	}
	
	public Integer getCodfornecfrete() {
		return codfornecfrete;
	}
	
	public Integer getCodfornecfreteredespacho() {
		return codfornecfreteredespacho;
	}
	
	public int getCodplpag() {
		return codplpag;
	}
	
	public int getCodvendedor() {
		return codvendedor;
	}
	
	public int getCondvenda() {
		return condvenda;
	}
	
	public Date getDtemissao() {
		return dtemissao;
	}
	
	public String getMotorista() {
		return motorista;
	}
	
	public Integer getNumcarga() {
		return numcarga;
	}
	public Integer getNumnota() {
		return numnota;
	}
	public long getNumpedido() {
		return numpedido;
	}
	
	public double getTotpeso() {
		return totpeso;
	}
	public double getTotvolume() {
		return totvolume;
	}
	public double getVltabela() {
		return vltabela;
	}
	public double getVltotal() {
		return vltotal;
	}
	/**
	 * Returns the boxed origem, which is null until setOrigem runs. Using it directly in a boolean
	 * expression would then throw NullPointerException on unboxing.
	 */
	public Boolean isOrigem() {
		return origem;
	}

	

	public boolean isPosicao() {
		return posicao;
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

	public void setCodfilialnf(String codfilialnf) {
		this.codfilialnf = codfilialnf;
	}
	
	public void setCodfornecfrete(Integer codfornecfrete) {
		this.codfornecfrete = codfornecfrete;
	}
	
	public void setCodfornecfreteredespacho(Integer codfornecfreteredespacho) {
		this.codfornecfreteredespacho = codfornecfreteredespacho;
	}
	
	public void setCodplpag(int codplpag) {
		this.codplpag = codplpag;
	}
	
	public void setCodvendedor(int codvendedor) {
		this.codvendedor = codvendedor;
	}
	
	public void setCondvenda(int condvenda) {
		this.condvenda = condvenda;
	}
	public void setDtemissao(Date dtemissao) {
		this.dtemissao = dtemissao;
	}
	public void setMotorista(String motorista) {
		this.motorista = motorista;
	}
	public void setNumcarga(Integer numcarga) {
		this.numcarga = numcarga;
	}
	public void setNumnota(Integer numnota) {
		this.numnota = numnota;
	}
	public void setNumpedido(long numpedido) {
		this.numpedido = numpedido;
	}
	public void setOrigem(Boolean origem) {
		this.origem = origem;
	}
	public void setPosicao(boolean posicao) {
		this.posicao = posicao;
	}
	
	
	public void setTotpeso(double totpeso) {
		this.totpeso = totpeso;
	}
	public void setTotvolume(double totvolume) {
		this.totvolume = totvolume;
	}
	public void setVltabela(double vltabela) {
		this.vltabela = vltabela;
	}
	public void setVltotal(double vltotal) {
		this.vltotal = vltotal;
	}
	
}
