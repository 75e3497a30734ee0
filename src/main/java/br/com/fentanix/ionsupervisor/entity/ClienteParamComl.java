/*
 * Holds a client's commercial parameters as a plain mutable record keyed by codcli, with one
 * private field per setting and a getter and setter that read or assign it directly. Nothing here
 * validates, derives or links values, and calls may come in any order. Apart from codcli, each
 * field is a wrapper or String type, so an unset setting stays null rather than taking a default.
 */
package br.com.fentanix.ionsupervisor.entity;

public class ClienteParamComl extends EntityBase {

	/**
	 * These Boolean flags have three states: true, false, or null when never set. Unboxing an
	 * is-getter's result in a condition throws NullPointerException on null, so test for null or
	 * compare with Boolean.TRUE.
	 */
	private Boolean aceitaVendaFracao;
	private Boolean bloqueioDefinitivo;
	private Boolean clienteMonitorado;
	
	/**
	 * Five independent, nullable vendor code slots. Nothing here checks that they are filled in
	 * order or that the codes differ.
	 */
	private Integer codVendedor01;
	private Integer codVendedor02;
	private Integer codVendedor03;
	private Integer codVendedor04;
	private Integer codVendedor05;
	
	/**
	 * Primitive int, so a fresh instance reports 0 until setCodcli is called, and an unset code
	 * cannot be told apart from an explicit 0.
	 */
	private int codcli;
	
	/**
	 * condvenda fields exist only for 1 through 14 and for 20. They are declared in string-sorted
	 * order (1, 10, ..., 14, 2, 20, 3), so code that maps a number to a field must use the exact
	 * name and not assume a contiguous range.
	 */
	private Boolean condvenda1;
	private Boolean condvenda10;
	private Boolean condvenda11;
	private Boolean condvenda12;
	private Boolean condvenda13;
	private Boolean condvenda14;
	private Boolean condvenda2;
	private Boolean condvenda20;
	private Boolean condvenda3;
	private Boolean condvenda4;
	private Boolean condvenda5;
	private Boolean condvenda6;
	private Boolean condvenda7;
	private Boolean condvenda8;
	private Boolean condvenda9;
	private String origemPreco;
	/**
	 * perComCli and percDesc are stored as given, with no range check or rounding, and may be
	 * null.
	 */
	private Double perComCli;
	private Double percDesc;
	private Boolean plpagneg;
	/**
	 * Long allows null, so an unset prazoAdicional differs from 0 and any arithmetic on it must
	 * handle null first.
	 */
	private Long prazoAdicional;
	
	/**
	 * Kept as free text rather than a Boolean, so readers must compare strings, and null and empty
	 * are different values.
	 */
	private String usaDescFinSeparadoDescCom;
	private Boolean validarCampanhaBrinde;
	private Boolean validarMultiploVenda;	
	
	public Integer getCodVendedor01() {
		return codVendedor01;
	}

	public Integer getCodVendedor02() {
		return codVendedor02;
	}

	public Integer getCodVendedor03() {
		return codVendedor03;
	}

	public Integer getCodVendedor04() {
		return codVendedor04;
	}

	public Integer getCodVendedor05() {
		return codVendedor05;
	}

	public int getCodcli() {
		return codcli;
	}

	public String getOrigemPreco() {
		return origemPreco;
	}

	public Double getPerComCli() {
		return perComCli;
	}

	public Double getPercDesc() {
		return percDesc;
	}

	public Long getPrazoAdicional() {
		return prazoAdicional;
	}

	public String getUsaDescFinSeparadoDescCom() {
		return usaDescFinSeparadoDescCom;
	}

	public Boolean isAceitaVendaFracao() {
		return aceitaVendaFracao;
	}

	public Boolean isBloqueioDefinitivo() {
		return bloqueioDefinitivo;
	}

	public Boolean isClienteMonitorado() {
		return clienteMonitorado;
	}

	public Boolean isCondvenda1() {
		return condvenda1;
	}

	public Boolean isCondvenda10() {
		return condvenda10;
	}

	public Boolean isCondvenda11() {
		return condvenda11;
	}

	public Boolean isCondvenda12() {
		return condvenda12;
	}

	public Boolean isCondvenda13() {
		return condvenda13;
	}

	public Boolean isCondvenda14() {
		return condvenda14;
	}

	public Boolean isCondvenda2() {
		return condvenda2;
	}

	public Boolean isCondvenda20() {
		return condvenda20;
	}

	public Boolean isCondvenda3() {
		return condvenda3;
	}

	public Boolean isCondvenda4() {
		return condvenda4;
	}

	public Boolean isCondvenda5() {
		return condvenda5;
	}

	public Boolean isCondvenda6() {
		return condvenda6;
	}

	public Boolean isCondvenda7() {
		return condvenda7;
	}

	public Boolean isCondvenda8() {
		return condvenda8;
	}

	public Boolean isCondvenda9() {
		return condvenda9;
	}

	public Boolean isPlpagneg() {
		return plpagneg;
	}

	public Boolean isValidarCampanhaBrinde() {
		return validarCampanhaBrinde;
	}

	public Boolean isValidarMultiploVenda() {
		return validarMultiploVenda;
	}

	public void setAceitaVendaFracao(Boolean aceitaVendaFracao) {
		this.aceitaVendaFracao = aceitaVendaFracao;
	}

	public void setBloqueioDefinitivo(Boolean bloqueioDefinitivo) {
		this.bloqueioDefinitivo = bloqueioDefinitivo;
	}

	public void setClienteMonitorado(Boolean clienteMonitorado) {
		this.clienteMonitorado = clienteMonitorado;
	}

	public void setCodVendedor01(Integer codVendedor01) {
		this.codVendedor01 = codVendedor01;
	}

	public void setCodVendedor02(Integer codVendedor02) {
		this.codVendedor02 = codVendedor02;
	}

	public void setCodVendedor03(Integer codVendedor03) {
		this.codVendedor03 = codVendedor03;
	}

	public void setCodVendedor04(Integer codVendedor04) {
		this.codVendedor04 = codVendedor04;
	}

	public void setCodVendedor05(Integer codVendedor05) {
		this.codVendedor05 = codVendedor05;
	}

	public void setCodcli(int codcli) {
		this.codcli = codcli;
	}

	public void setCondvenda1(Boolean condvenda1) {
		this.condvenda1 = condvenda1;
	}

	public void setCondvenda10(Boolean condvenda10) {
		this.condvenda10 = condvenda10;
	}

	public void setCondvenda11(Boolean condvenda11) {
		this.condvenda11 = condvenda11;
	}

	public void setCondvenda12(Boolean condvenda12) {
		this.condvenda12 = condvenda12;
	}

	public void setCondvenda13(Boolean condvenda13) {
		this.condvenda13 = condvenda13;
	}

	public void setCondvenda14(Boolean condvenda14) {
		this.condvenda14 = condvenda14;
	}

	public void setCondvenda2(Boolean condvenda2) {
		this.condvenda2 = condvenda2;
	}

	public void setCondvenda20(Boolean condvenda20) {
		this.condvenda20 = condvenda20;
	}

	public void setCondvenda3(Boolean condvenda3) {
		this.condvenda3 = condvenda3;
	}

	public void setCondvenda4(Boolean condvenda4) {
		this.condvenda4 = condvenda4;
	}

	public void setCondvenda5(Boolean condvenda5) {
		this.condvenda5 = condvenda5;
	}

	public void setCondvenda6(Boolean condvenda6) {
		this.condvenda6 = condvenda6;
	}

	public void setCondvenda7(Boolean condvenda7) {
		this.condvenda7 = condvenda7;
	}

	public void setCondvenda8(Boolean condvenda8) {
		this.condvenda8 = condvenda8;
	}

	public void setCondvenda9(Boolean condvenda9) {
		this.condvenda9 = condvenda9;
	}

	public void setOrigemPreco(String origemPreco) {
		this.origemPreco = origemPreco;
	}

	public void setPerComCli(Double perComCli) {
		this.perComCli = perComCli;
	}

	public void setPercDesc(Double percDesc) {
		this.percDesc = percDesc;
	}

	public void setPlpagneg(Boolean plpagneg) {
		this.plpagneg = plpagneg;
	}


	public void setPrazoAdicional(Long prazoAdicional) {
		this.prazoAdicional = prazoAdicional;
	}

	public void setUsaDescFinSeparadoDescCom(String usaDescFinSeparadoDescCom) {
		this.usaDescFinSeparadoDescCom = usaDescFinSeparadoDescCom;
	}

	public void setValidarCampanhaBrinde(Boolean validarCampanhaBrinde) {
		this.validarCampanhaBrinde = validarCampanhaBrinde;
	}

	public void setValidarMultiploVenda(Boolean validarMultiploVenda) {
		this.validarMultiploVenda = validarMultiploVenda;
	}

}
