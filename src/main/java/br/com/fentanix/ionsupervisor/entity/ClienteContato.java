/*
 * Holds a client contact's personal and job details, keyed by codcli and codcontato, with a
 * sincronizado flag. A nested TipoContato enum maps one-letter codes to kinds of contact and to
 * localized descriptions. The contact stores the enum itself, and setTipocontatoId and
 * getTipocontatoId convert to and from the code. Storage can therefore work with strings while
 * screens use the enum, whose toString yields the translated description.
 */
package br.com.fentanix.ionsupervisor.entity;

import android.text.TextUtils;

import br.com.fentanix.ionsupervisor.IonApplication;
import br.com.fentanix.ionsupervisor.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ClienteContato extends EntityBase
{
	private String  cargo;
	private String  celular;
	private int     codcli;
	private int     codcontato;
	private String  cpf;
	private Date    dtnascimento;
	private Date    dtnascimentoconjuge;
	private String  email;
	private String  hobby;
	private String  nomeconjuge;
	private String  nomecontato;
	private String  obs;
	private String  telefone;
	private String  time;
	private TipoContato tipocontato;

	/**
	 * Starts true, so a newly built contact counts as synchronized until a caller sets it false.
	 */
	private boolean sincronizado = true;

	public String getCargo()
	{
		return cargo;
	}

	public void setCargo(String cargo)
	{
		this.cargo = cargo;
	}

	public String getCelular()
	{
		return celular;
	}

	public void setCelular(String celular)
	{
		this.celular = celular;
	}

	public int getCodcli()
	{
		return codcli;
	}

	public void setCodcli(int codcli)
	{
		this.codcli = codcli;
	}

	public int getCodcontato()
	{
		return codcontato;
	}

	public void setCodcontato(int codcontato)
	{
		this.codcontato = codcontato;
	}

	public String getCpf()
	{
		return cpf;
	}

	public void setCpf(String cpf)
	{
		this.cpf = cpf;
	}

	public Date getDtnascimento()
	{
		return dtnascimento;
	}

	public void setDtnascimento(Date dtnascimento)
	{
		this.dtnascimento = dtnascimento;
	}

	public Date getDtnascimentoconjuge()
	{
		return dtnascimentoconjuge;
	}

	public void setDtnascimentoconjuge(Date dtnascimentoconjuge)
	{
		this.dtnascimentoconjuge = dtnascimentoconjuge;
	}

	public String getEmail()
	{
		return email;
	}

	public void setEmail(String email)
	{
		this.email = email;
	}

	public String getHobby()
	{
		return hobby;
	}

	public void setHobby(String hobby)
	{
		this.hobby = hobby;
	}

	public String getNomeconjuge()
	{
		return nomeconjuge;
	}

	public void setNomeconjuge(String nomeconjuge)
	{
		this.nomeconjuge = nomeconjuge;
	}

	public String getNomecontato()
	{
		return nomecontato;
	}

	public void setNomecontato(String nomecontato)
	{
		this.nomecontato = nomecontato;
	}

	public String getObs()
	{
		return obs;
	}

	public void setObs(String obs)
	{
		this.obs = obs;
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

	public String getTime()
	{
		return time;
	}

	public void setTime(String time)
	{
		this.time = time;
	}

	public TipoContato getTipocontato()
	{
		return tipocontato;
	}

	/**
	 * Precondition: tipocontato must be set, because the call goes straight to it. A contact whose
	 * code was not recognized holds null here.
	 */
	public String getTipocontatoId()
	{
		return tipocontato.getId();
	}

	public void setTipocontato(TipoContato tipocontato)
	{
		this.tipocontato = tipocontato;
	}

	/**
	 * Unknown or empty codes leave tipocontato null through getTipoContato; for example "X" or ""
	 * gives null, not Desconhecido.
	 */
	public void setTipocontatoId(String tipocontatoId)
	{
		this.tipocontato = TipoContato.getTipoContato(tipocontatoId);
	}

	public enum TipoContato implements Serializable
	{
		Comprador("C"),
		Funcionario("F"),
		Gerente("G"),
		PessoaFisica("T"),
		Procurador("P"),
		Socio("S"),
		/**
		 * Fallback kind used for descriptions; its id matches no code that getTipoContato accepts.
		 */
		Desconhecido("desconhecido");

		private String id;

		private TipoContato(String id)
		{
			this.id = id;
		}

		/**
		 * Returns a new list of the six selectable kinds in declaration order, leaving out
		 * Desconhecido. Each call gets its own list, so a caller may change it freely.
		 */
		public static List<TipoContato> getEnums()
		{
			List<TipoContato> list = new ArrayList<TipoContato>();
			list.add(Comprador);
			list.add(Funcionario);
			list.add(Gerente);
			list.add(PessoaFisica);
			list.add(Procurador);
			list.add(Socio);

			return list;
		}

		/**
		 * Maps a one-letter code to its kind by exact, case-sensitive match: "G" gives Gerente,
		 * but "g", a null or empty code, and "desconhecido" all give null.
		 */
		public static TipoContato getTipoContato(String tipoContatoId)
		{
			if (TextUtils.isEmpty(tipoContatoId)) return null;
			if (tipoContatoId.equals("C")) return Comprador;
			if (tipoContatoId.equals("F")) return Funcionario;
			if (tipoContatoId.equals("G")) return Gerente;
			if (tipoContatoId.equals("T")) return PessoaFisica;
			if (tipoContatoId.equals("P")) return Procurador;
			if (tipoContatoId.equals("S")) return Socio;

			return null;
		}

		/**
		 * A null kind is treated as Desconhecido, whose id hits no case, so the switch falls
		 * through to the DESCONHECIDO text. Strings are read through the application instance, so
		 * IonApplication must already be created.
		 */
		public static String getTipoContatoDescricao(TipoContato tipoContato)
		{
			if (tipoContato == null) tipoContato = Desconhecido;

			switch (tipoContato.getId())
			{
				case "C":
					return IonApplication.getInstance().getString(R.string.COMPRADOR);
				case "F":
					return IonApplication.getInstance().getString(R.string.FUNCIONARIO);
				case "G":
					return IonApplication.getInstance().getString(R.string.GERENTE);
				case "T":
					return IonApplication.getInstance().getString(R.string.PESSOA_FISICA);
				case "P":
					return IonApplication.getInstance().getString(R.string.PROCURADOR);
				case "S":
					return IonApplication.getInstance().getString(R.string.SOCIO);
			}

			return IonApplication.getInstance().getString(R.string.DESCONHECIDO);
		}

		public String getDescricao()
		{
			return getTipoContatoDescricao(this);
		}

		public String getId()
		{
			return id;
		}

		/**
		 * Lets adapters and spinners show the localized description rather than the constant name.
		 */
		@Override
		public String toString()
		{
			return getDescricao();
		}
	}
}
