/*
 * Each constant holds a single-bit mask, a short label and a color. getMarcacaoToMask splits a
 * combined int into the flags set in it, and getMarcacaoById maps a single value back to a
 * constant.
 */
package br.com.fentanix.ionsupervisor.flags;

import android.graphics.Color;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Enumerador que indica os tipos de marcação, identificados por máscara de bits.
 */
public enum MarcacaoFlag implements Serializable {
	
	POSITIVACAO_MES(64, "P", Color.parseColor("#66AFA6")), 
	POSITIVACAO_DIA(128, "H", Color.parseColor("#8C97D3")),
	TITULO_ATRASADO(256, "$", Color.parseColor("#EF5350"));
	
	private int mask;
	private String text;
	private int color;
	
	private MarcacaoFlag(final int mask, final String text, final int color) {
		this.mask = mask;
		this.text = text;
		this.color = color;
	}
	
	public int getMask() {
		return mask;
	}

	public String getText() {
		return text;
	}
	
	public int getColor() {
		return color;
	}
	
	/**
	 * True when every bit of the mask is set in flag; flag 0 matches nothing.
	 */
	public boolean testMask(final int flag) {
		return (flag & getMask()) == getMask();
	}
	
	/**
	 * Example: flag 320 (256 + 64) gives [POSITIVACAO_MES, TITULO_ATRASADO], in the order of the
	 * checks below.
	 */
	public static ArrayList<MarcacaoFlag> getMarcacaoToMask(final int flag) {
		final ArrayList<MarcacaoFlag> marcacoes = new ArrayList<MarcacaoFlag>();
		
		if (POSITIVACAO_MES.testMask(flag)) {
			marcacoes.add(POSITIVACAO_MES);
		}
		
		if (POSITIVACAO_DIA.testMask(flag)) {
			marcacoes.add(POSITIVACAO_DIA);
		}
		
		if (TITULO_ATRASADO.testMask(flag)) {
			marcacoes.add(TITULO_ATRASADO);
		}
	
		return marcacoes;
	}
	
	/**
	 * Only 64 and 128 are mapped; any other id gives null.
	 */
	public static MarcacaoFlag getMarcacaoById(final int id) {
		switch (id) {
		case 64:
			return POSITIVACAO_MES;
		case 128:
			return POSITIVACAO_DIA;
		default:
			return null;
		}
	}
}
