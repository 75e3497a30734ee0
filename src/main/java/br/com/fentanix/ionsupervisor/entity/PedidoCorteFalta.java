/*
 * Holds qtdePedida, qtdeFalta and qtdeCorte for one numpedido and codprod, plus an optional
 * descricao. It only stores the values and checks no relation between the three quantities.
 */
package br.com.fentanix.ionsupervisor.entity;

public class PedidoCorteFalta extends EntityBase {
    
    /**
     * Fills every field except descricao, which stays null until setDescricao runs. Declaring the
     * fields below the constructor does not change this, since Java initialises them before the
     * body executes.
     */
    public PedidoCorteFalta(long numpedido, double qtdePedida, double qtdeFalta, int codprod, double qtdeCorte) {
        this.numpedido = numpedido;
        this.qtdePedida = qtdePedida;
        this.qtdeFalta = qtdeFalta;
        this.codprod = codprod;
        this.qtdeCorte = qtdeCorte;
    }
    
    private long numpedido;
    private double qtdePedida;
    private double qtdeFalta;
	private int codprod;
	private String descricao;
	private double qtdeCorte;
	
	/**
	 * Leaves the numbers at 0 and descricao null, for callers that fill the fields through the
	 * setters.
	 */
	public PedidoCorteFalta() {
		
	}
	
    public int getCodprod() {
        return codprod;
    }

    public String getDescricao() {
        return descricao;
    }

    public long getNumpedido() {
        return numpedido;
    }

    public double getQtdeCorte() {
        return qtdeCorte;
    }

    public double getQtdeFalta() {
        return qtdeFalta;
    }

    public double getQtdePedida() {
        return qtdePedida;
    }

   
    public void setCodprod(int codprod) {
        this.codprod = codprod;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public void setNumpedido(long numpedido) {
        this.numpedido = numpedido;
    }
    
    public void setQtdeCorte(double qtdeCorte) {
        this.qtdeCorte = qtdeCorte;
    }

    public void setQtdeFalta(double qtdeFalta) {
        this.qtdeFalta = qtdeFalta;
    }

    public void setQtdePedida(double qtdePedida) {
        this.qtdePedida = qtdePedida;
    }
	
}
