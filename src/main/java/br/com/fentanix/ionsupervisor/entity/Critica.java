/*
 * Describes a critica as a mutable bean: its own id, text, technical text, date and CriticaResult,
 * plus the id, data, CriticaTipo and session id of the parent object it refers to. The nested
 * enums convert between constants and the two-letter codes they carry. Codes stored elsewhere can
 * therefore be turned back into constants with getResultForId.
 */
package br.com.fentanix.ionsupervisor.entity;

import java.io.Serializable;
import java.util.Date;

public class Critica extends EntityBase {

	/**
	 * Enum que representa os possiveis Resultados de uma critica
	 * 
	 */
	public static enum CriticaResult implements Serializable {
		ERROR("ER"), WARNING("WN"), SUCCESS("OK"), UNKNOW("UK");

		private String value;

		private CriticaResult(String value) {
			this.value = value;
		}

		public String getValue() {
			return value;
		}

		/**
		 * Matches the exact code string, so getResultForId(r.getValue()) returns r for every
		 * constant. Any other string, such as lowercase "er", falls to UNKNOW. A null code throws
		 * NullPointerException because a switch on a String dereferences it.
		 */
		public static CriticaResult getResultForId(String codigo) {
			switch (codigo) {
			case "ER":
				return ERROR;
			case "WN":
				return WARNING;
			case "OK":
				return SUCCESS;
			default:
				return UNKNOW;
			}
		}
	};

	/**
	 * Enum representa os tipos do objeto pai para onde se refere a critica
	 * 
	 */
	public static enum CriticaTipo implements Serializable {
		TRANSFERENCIA("TR"), UNKNOW("UK");

		private String value;

		private CriticaTipo(String value) {
			this.value = value;
		}

		public String getValue() {
			return value;
		}

		/**
		 * Only "TR" maps to TRANSFERENCIA. Every other non-null code, "UK" included, yields
		 * UNKNOW, and null throws NullPointerException.
		 */
		public static CriticaTipo getResultForId(String codigo) {
			switch (codigo) {
			case "TR":
				return TRANSFERENCIA;
			default:
				return UNKNOW;
			}
		}
	};

	private String criticaID;
	private String criticaData;
	private String criticaTechnicalData;
	private Date criticaDate;
	private CriticaResult criticaResult;

	/**
	 * These fields describe the parent object the critica points to. ParentType records its kind,
	 * and TRANSFERENCIA is the only concrete kind defined.
	 */
	private String parentID;
	private String parentData;
	private CriticaTipo parentType;
	private String parentSessionID;

	public String getCriticaData() {
		return criticaData;
	}

	public Date getCriticaDate() {
		return criticaDate;
	}

	public String getCriticaID() {
		return criticaID;
	}

	public CriticaResult getCriticaResult() {
		return criticaResult;
	}

	public String getCriticaTechnicalData() {
		return criticaTechnicalData;
	}

	public String getParentData() {
		return parentData;
	}

	public String getParentID() {
		return parentID;
	}

	public String getParentSessionID() {
		return parentSessionID;
	}

	public CriticaTipo getParentType() {
		return parentType;
	}

	public void setCriticaData(String criticaData) {
		this.criticaData = criticaData;
	}

	public void setCriticaDate(Date criticaDate) {
		this.criticaDate = criticaDate;
	}

	public void setCriticaID(String criticaID) {
		this.criticaID = criticaID;
	}

	public void setCriticaResult(CriticaResult criticaResult) {
		this.criticaResult = criticaResult;
	}

	public void setCriticaTechnicalData(String criticaTechnicalData) {
		this.criticaTechnicalData = criticaTechnicalData;
	}

	public void setParentData(String parentData) {
		this.parentData = parentData;
	}

	public void setParentID(String parentID) {
		this.parentID = parentID;
	}

	public void setParentSessionID(String parentSessionID) {
		this.parentSessionID = parentSessionID;
	}

	public void setParentType(CriticaTipo parentType) {
		this.parentType = parentType;
	}

}
