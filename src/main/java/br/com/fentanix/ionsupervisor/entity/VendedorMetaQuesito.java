/*
 * Holds one ranked indicator line: which indicator it is, given by the int constants, plus its
 * target, achieved amount, share and rank. It also gives the gap between target and achieved
 * amount, both in absolute terms and as a fraction of the target.
 */
package br.com.fentanix.ionsupervisor.entity;

public class VendedorMetaQuesito extends EntityBase {
	
	/**
	 * Values for the quesito field; 0 to 5 match the TypeTarget ids, and 6 adds profitability.
	 */
	public final static int VENDAS = 0;
	public final static int MIX = 1;
	public final static int POSITIVACAO_CLIENTES = 2;
	public final static int QT_VENDA = 3;
	public final static int PESO_TOTAL = 4;
	public final static int VOLUME = 5;
	public final static int LUCRATIVIDADE = 6;
	
    private int quesito;
    private int codigo;
    private String descricao;
    private double previsto;
    private double alcancado;
    private double percentualRepresentatividade;
    private int rank;

    public double getAlcancado() {
        return alcancado;
    }

    public int getCodigo() {
        return codigo;
    }

    public String getDescricao() {
        return descricao;
    }

    /**
     * Positive while the achieved amount is below the target, negative once it goes past it.
     */
    public double getDiferenca() {
        return previsto - alcancado;
    }

    /**
     * Gives the share of the target still missing: a target of 200 with 150 achieved gives 0.25,
     * and 250 achieved gives -0.25. A target of 0 returns 0 instead of dividing by zero.
     */
    public double getPercentual() {
		double inicial = previsto;
		
		if ( inicial == 0 ) return 0;
		
		double resultado = previsto - alcancado;
		double percentual =  resultado /inicial;
			
		return percentual;
	}
	
	public double getPercentualRepresentatividade() {
		return percentualRepresentatividade;
	}

	public double getPrevisto() {
		return previsto;
	}
	
	public int getQuesito() {
		return quesito;
	}
	
	public int getRank() {
		return rank;
	}
	
	public void setAlcancado(double alcancado) {
        this.alcancado = alcancado;
	}

	public void setCodigo(int codigo) {
        this.codigo = codigo;
	}

	public void setDescricao(String descricao) {
        this.descricao = descricao;
	}

	public void setPercentualRepresentatividade(double percentualRepresentatividade) {
        this.percentualRepresentatividade = percentualRepresentatividade;
	}

	public void setPrevisto(double previsto) {
        this.previsto = previsto;
	}

	public void setQuesito(int quesito) {
        this.quesito = quesito;
	}

    public void setRank(int rank) {
        this.rank = rank;
    }

}
