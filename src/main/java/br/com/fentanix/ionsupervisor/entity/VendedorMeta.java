/*
 * Holds, for one node of a tree of records, target and achieved amounts for several indicators,
 * together with the node's type code, date and the supervisor and seller it belongs to. The parent
 * link and depth are fixed by the constructor, while every other value is filled in through
 * setters. Type and TypeTarget turn the stored codes into constants. The trend getters project an
 * achieved amount over a whole period. getValuesToTarget picks the target and achieved pair for
 * one indicator so a chart can plot both.
 */
package br.com.fentanix.ionsupervisor.entity;

import java.util.Date;

public class VendedorMeta extends EntityBase{
	//TipoMeta
	public static enum Tipo {
		/**
		 * Each constant pairs the code string that mapTipoByValue compares with tipoMeta and a
		 * flag read by isPossuiDetalhes; of the fifteen constants, only CLIENTE_FORNECEDOR, RCA
		 * and CLIENTE carry false.
		 */
		DEPARTAMENTO("D", true), 
		LINHA_PRODUTO("L", true), 
		FORNECEDOR_PRINCIPAL("B", true), 
		CATEGORIA("A", true), 
		RAMO_ATIVIDADE("R", true), 
		PRODUTO("P", true), 
		MARCAS("W", true), 
		GRUPO_PRODUTOS("GP", true), 
		CLIENTE_FORNECEDOR("CF", false),
		MARCA_DEPARTAMENTO_SECAO("MS", true),
		MENSAL("M", true),
		RCA("MR", false),
		CLIENTE("I", false),
		FORNECEDOR("F", true),
		SECAO("S", true);
		
		String id;
		boolean possuiDetalhes;
		Tipo(String id, boolean possuiDetalhes) {
			this.id = id;
			this.possuiDetalhes = possuiDetalhes; 
		}
		/**
		 * Walks values() in declaration order and returns the first constant whose code equals id,
		 * so an unknown code or a null id yields null rather than an exception.
		 */
		public static Tipo mapTipoByValue(String id){
			for (Tipo type : values()) {
				if(type.getId().equals(id))
					return type;
			}
			return null;
		}
		public String getId() {
			return id;
		}
		public boolean isPossuiDetalhes() {
			return possuiDetalhes;
		}
	}
	/**
	 * The int ids run from 0 to 5 in declaration order and are read back with Id() and
	 * getTypeTargetForId.
	 */
	public static enum TypeTarget{
		VENDAS(0), POSITIVACAO_MIX(1), POSITIVACAO_CLIENTES(2), QUANTIDADE_VENDAS(3), PESO(4), VOLUME(5);
		int id;
		TypeTarget(int id) {
			this.id = id;
		}
		public int Id(){
			return id;
		}
		/**
		 * Every id outside 0 to 4 falls to the default branch and gives VOLUME, so 5, -1 and 99
		 * all map to VOLUME.
		 */
		public static TypeTarget getTypeTargetForId(int id){
			switch(id){
			case 0:
				return VENDAS;
			case 1:
				return POSITIVACAO_MIX;
			case 2:
				return POSITIVACAO_CLIENTES;
			case 3:
				return QUANTIDADE_VENDAS;
			case 4:
				return PESO;
			default:
				return VOLUME;
			}
		}

	}

    /**
     * Each meta field holds the target for one indicator, and the field of the same name without
     * the prefix holds the amount achieved.
     */
    private int codigo;
    private String descricao;
    /**
     * Has no setter, so a node's place in the tree cannot change after construction.
     */
    private VendedorMeta parent;
    private double metaVenda;
    private double metaVolume;
    private double metaQuantidadeVenda;
    private double metaPositivacaoMix;
    private double metaPositivacaoCliente;
    private double metaPeso;
    private double metaLucratividade;

    private double venda;
    private double volume;
    private double quantidadeVenda;
    private double positivacaoMix;
    private double positivacaoCliente;
    private double peso;
    private double lucratividade;

    /**
     * Raw code string; getTipoMeta converts it to a Tipo on every call instead of caching the
     * result.
     */
    private String tipoMeta;
    /**
     * Nesting level, given only through the constructor.
     */
    private int depth;
    private Date date;
	private Supervisor supervisor;
	private Vendedor vendedor;

	private boolean haveChildren;

	/**
	 * Every other field keeps its Java default, zero, false or null, until its setter is called.
	 */
	public VendedorMeta(VendedorMeta parent, int depth) {
		this.parent = parent;
		this.depth = depth;
	}

    public int getCodigo() {
        return codigo;
    }

    public void setCodigo(int codigo) {
        this.codigo = codigo;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public VendedorMeta getParent(){
        return parent;
    }

    public double getMetaVenda() {
        return metaVenda;
    }

    public void setMetaVenda(double value) {
        metaVenda = value;
    }

    public double getVenda() {
        return venda;
    }

    public void setVenda(double value) {
        venda = value;
    }

    public double getMetaVolume() {
        return metaVolume;
    }

    public void setMetaVolume(double value) {
        metaVolume = value;
    }

    public double getVolume() {
        return volume;
    }

    public void setVolume(double value) {
        volume = value;
    }

    public double getMetaQuantidadeVenda() {
        return metaQuantidadeVenda;
    }

    public void setMetaQuantidadeVenda(double value) {
        metaQuantidadeVenda = value;
    }

    public double getQuantidadeVenda() {
        return quantidadeVenda;
    }

    public void setQuantidadeVenda(double value) {
        quantidadeVenda = value;
    }

    public double getMetaPositivacaoMix() {
        return metaPositivacaoMix;
    }

    public void setMetaPositivacaoMix(double value) {
        metaPositivacaoMix = value;
    }

    public double getPositivacaoMix() {
        return positivacaoMix;
    }

    public void setPositivacaoMix(double value) {
        positivacaoMix = value;
    }

    public double getMetaPositivacaoCliente() {
        return metaPositivacaoCliente;
    }

    public void setMetaPositivacaoCliente(double value) {
        metaPositivacaoCliente = value;
    }

    public double getPositivacaoCliente() {
        return positivacaoCliente;
    }

    public void setPositivacaoCliente(double value) {
        positivacaoCliente = value;
    }

    public double getMetaPeso() {
        return metaPeso;
    }

    public void setMetaPeso(double value) {
        metaPeso = value;
    }

    public double getPeso() {
        return peso;
    }

    public void setPeso(double value) {
        peso = value;
    }
    /**
     * Scales the amount achieved so far to the full period: a weight of 300 after period 10 of
     * totalPeriod 30 gives (300 / 10) * 30 = 900. A period of 0 returns the raw amount, which
     * avoids dividing by zero. The other Tendencia methods follow the same rule.
     */
    public double getTendenciaPeso(int period, int totalPeriod){
        if(period == 0)
            return peso;
        return (peso / period) * totalPeriod;
    }
    public double getTendenciaVenda(int period, int totalPeriod){
        if(period == 0)
            return venda;
        return (venda / period) * totalPeriod;
    }
    public double getTendenciaVolume(int period, int totalPeriod){
        if(period == 0)
            return volume;
        return (volume / period) * totalPeriod;
    }
    public double getTendenciaQuantidadeVenda(int period, int totalPeriod){
        if(period == 0)
            return quantidadeVenda;
        return (quantidadeVenda / period) * totalPeriod;
    }
    public double getTendenciaPositivacaoMix(int period, int totalPeriod){
        if(period == 0)
            return positivacaoMix;
        return (positivacaoMix / period) * totalPeriod;
    }
    public double getTendenciaPositivacaoCliente(int period, int totalPeriod){
        if(period == 0)
            return positivacaoCliente;
        return (positivacaoCliente / period) * totalPeriod;
    }

    public String getTipoMetaValue(){
	    return this.tipoMeta;
    }

    public double getMetaLucratividade() {
        return metaLucratividade;
    }

    public void setMetaLucratividade(double value) {
        metaLucratividade = value;
    }

    public double getLucratividade() {
        return lucratividade;
    }

    public void setLucratividade(double value) {
        lucratividade = value;
    }

    public int getDepth() {
        return depth;
    }

    /**
     * Returns null while tipoMeta is unset or holds a code that no Tipo constant has.
     */
    public Tipo getTipoMeta() {
        return Tipo.mapTipoByValue(getTipoMetaValue());
    }

    /**
     * Element 0 is the target and element 1 is the achieved amount, both narrowed from double to
     * float, so very large or very precise values lose precision. Lucratividade has no TypeTarget
     * constant, so it never appears here.
     */
    public static float[] getValuesToTarget(VendedorMeta itemMeta, TypeTarget mTypeTarget){
        switch(mTypeTarget){
            case VENDAS:
                return new float[]{(float) itemMeta.getMetaVenda(), (float) itemMeta.getVenda()};
            case POSITIVACAO_MIX:
                return new float[]{(float) itemMeta.getMetaPositivacaoMix(), (float) itemMeta.getPositivacaoMix()};
            case POSITIVACAO_CLIENTES:
                return new float[]{(float) itemMeta.getMetaPositivacaoCliente(), (float) itemMeta.getPositivacaoCliente()};
            case QUANTIDADE_VENDAS:
                return new float[]{(float) itemMeta.getMetaQuantidadeVenda(), (float) itemMeta.getQuantidadeVenda()};
            case PESO:
                return new float[]{(float) itemMeta.getMetaPeso(), (float) itemMeta.getPeso()};
            case VOLUME:
            default:
                return new float[]{(float) itemMeta.getMetaVolume(), (float) itemMeta.getVolume()};
        }
    }

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public Supervisor getSupervisor() {
		return supervisor;
	}

	public void setSupervisor(Supervisor supervisor) {
		this.supervisor = supervisor;
	}

	public Vendedor getVendedor() {
		return vendedor;
	}

	public void setVendedor(Vendedor vendedor) {
		this.vendedor = vendedor;
	}

	public void setTipoMeta(String tipoMeta) {
		this.tipoMeta = tipoMeta;
	}

	public boolean isHaveChildren() {
		return haveChildren;
	}

	/**
	 * Takes a boxed Boolean that is unboxed into the primitive field, so passing null throws
	 * NullPointerException.
	 */
	public void setHaveChildren(Boolean haveChildren) {
		this.haveChildren = haveChildren;
	}
}
