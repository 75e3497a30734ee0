/*
 * Holds one client address with its codes, phone numbers, synchronization flag and type. Identity
 * for equals and hashCode rests only on street, district, city and state. Two records with
 * different codes or numbers but the same four texts are therefore equal and collapse together in
 * sets and maps. The type is kept both as the Tipo enum and as its string id. The setters update
 * both together, and getTipo rebuilds the enum from the id when only the id was loaded.
 */
package br.com.fentanix.ionsupervisor.entity;

import br.com.fentanix.ionsupervisor.R;

public class ClienteEndereco extends EntityBase
{
	private String  bairro;
	private String  cep;
	private String  cidade;
	private Long    codbairro;
	private Integer codcidade;
	private int codcli;
	private long codendereco;
	private Integer codpais;
	private Integer codpraca;
	private String  complemento;
	private String  endereco;
	private String  enderecoID;
	private String  estado;
	private String  fax;
	private String  numero;
	private String  pontoreferencia;
	private String  telefone;
	/**
	 * Cached from tipoenderecoId; it may be null until getTipo or a setter fills it.
	 */
	private Tipo    tipo;
	private String  tipoenderecoId;

	/**
	 * Starts true, so a new address counts as synchronized until set otherwise.
	 */
	private boolean sincronizado = true;

	/**
	 * Compares endereco, bairro, cidade and estado of both objects; codendereco, numero, cep and
	 * the type are ignored.
	 */
	@Override
	public boolean equals(Object o)
	{
		if (o == null || !(o instanceof ClienteEndereco)) return false;

		ClienteEndereco endereco = (ClienteEndereco) o;
		if (endereco.getEndereco().equals(this.getEndereco()) && endereco.getBairro().equals(this.getBairro()) && endereco.getCidade().equals(this.getCidade()) && endereco.getEstado().equals(this.getEstado()))
			return true;

		return false;
	}

	/**
	 * Built from the same four fields as equals, with each null counting as 0 and the usual 31
	 * multiplier, so equal addresses hash alike.
	 */
	@Override
	public int hashCode()
	{
		int result = getEndereco() != null ? getEndereco().hashCode() : 0;
		result = 31 * result + (getBairro() != null ? getBairro().hashCode() : 0);
		result = 31 * result + (getCidade() != null ? getCidade().hashCode() : 0);
		result = 31 * result + (getEstado() != null ? getEstado().hashCode() : 0);
		return result;
	}

	public String getBairro()
	{
		return bairro;
	}

	public void setBairro(String bairro)
	{
		this.bairro = bairro;
	}

	public String getCep()
	{
		return cep;
	}

	public void setCep(String cep)
	{
		this.cep = cep;
	}

	public String getCidade()
	{
		return cidade;
	}

	public void setCidade(String cidade)
	{
		this.cidade = cidade;
	}

	public Long getCodbairro()
	{
		return codbairro;
	}

	public void setCodbairro(Long codbairro)
	{
		this.codbairro = codbairro;
	}

	public Integer getCodcidade()
	{
		return codcidade;
	}

	public void setCodcidade(Integer codcidade)
	{
		this.codcidade = codcidade;
	}

	public int getCodcli()
	{
		return codcli;
	}

	public void setCodcli(int codcli)
	{
		this.codcli = codcli;
	}

	public long getCodendereco()
	{
		return codendereco;
	}

	public void setCodendereco(long codendereco)
	{
		this.codendereco = codendereco;
	}

	public Integer getCodpais()
	{
		return codpais;
	}

	public void setCodpais(Integer codpais)
	{
		this.codpais = codpais;
	}

	public Integer getCodpraca()
	{
		return codpraca;
	}

	public void setCodpraca(Integer codpraca)
	{
		this.codpraca = codpraca;
	}

	public String getComplemento()
	{
		return complemento;
	}

	public void setComplemento(String complemento)
	{
		this.complemento = complemento;
	}

	public String getEndereco()
	{
		return endereco;
	}

	public void setEndereco(String endereco)
	{
		this.endereco = endereco;
	}

	public String getEnderecoID()
	{
		return enderecoID;
	}

	public void setEnderecoID(String enderecoID)
	{
		this.enderecoID = enderecoID;
	}

	public String getEstado()
	{
		return estado;
	}

	public void setEstado(String estado)
	{
		this.estado = estado;
	}

	public String getFax()
	{
		return fax;
	}

	public void setFax(String fax)
	{
		this.fax = fax;
	}

	public String getNumero()
	{
		return numero;
	}

	public void setNumero(String numero)
	{
		this.numero = numero;
	}

	public String getPontoreferencia()
	{
		return pontoreferencia;
	}

	public void setPontoreferencia(String pontoreferencia)
	{
		this.pontoreferencia = pontoreferencia;
	}

	public boolean isSincronizado()
	{
		return sincronizado;
	}

	public void setSincronizado(boolean sincronizado)
	{
		this.sincronizado = sincronizado;
	}

	public String getTelefone()
	{
		return telefone;
	}

	public void setTelefone(String telefone)
	{
		this.telefone = telefone;
	}

	public Tipo getTipo()
	{
		// Resolves the enum from tipoenderecoId the first time it is asked for, then reuses the
		// cached value.
		if (tipo == null) tipo = Tipo.getTipoById(tipoenderecoId);
		return tipo;
	}

	public void setTipo(Tipo tipo)
	{
		this.tipo = tipo;
		// Keeps the id in step with the enum; tipo must be non-null.
		this.tipoenderecoId = tipo.getId();
	}

	public String getTipoenderecoId()
	{
		return tipoenderecoId;
	}

	public void setTipoenderecoId(String tipoenderecoId)
	{
		this.tipoenderecoId = tipoenderecoId;
		// Resolves the enum at once, so getTipo and the id never disagree.
		this.tipo = Tipo.getTipoById(tipoenderecoId);
	}

	public enum Tipo
	{
		COMERCIAL("CM", R.string.COMERCIAL),
		ENTREGA("ET", R.string.ENTREGA),
		COBRANCA("CB", R.string.COBRANCA);

		private String id;
		private int    resDescription;

		Tipo(String id, int resDescription)
		{
			this.id = id;
			this.resDescription = resDescription;
		}

		/**
		 * Only "CM" and "CB" are matched; every other non-null id, including "ET" or an unknown
		 * "XX", yields ENTREGA. The id must not be null, since a switch on a null string throws
		 * NullPointerException.
		 */
		public static Tipo getTipoById(String id)
		{
			switch (id)
			{
				case "CM":
					return COMERCIAL;
				case "CB":
					return COBRANCA;
			}

			return ENTREGA;
		}

		public String getId()
		{
			return id;
		}

		/**
		 * String resource id for the type's label, to be resolved through a Context.
		 */
		public int getResDescription()
		{
			return resDescription;
		}
	}
}
