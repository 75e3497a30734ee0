/*
 * Each constant owns one bit from 1 to 1024, plus a short label and a color, so several policies
 * fit in one int. getPoliticasToMask expands such an int into the matching constants, and
 * getPoliticaById finds the constant for a single exact mask.
 */
package br.com.fentanix.ionsupervisor.flags;

import android.graphics.Color;

import java.io.Serializable;
import java.util.ArrayList;

public enum PoliticaFlag implements Serializable {
	
	BRINDE(1, "B", Color.parseColor("#95DBFA")),
	DESCONTO_QUANTIDADE(2, "Q", Color.parseColor("#86BF83")),
	PRECO_FIXO(4, "PF", Color.parseColor("#B079C7")), 
	POLITICA_DESCONTO(8, "D", Color.parseColor("#FFC166")),
	MONITORACAO(16, "M", Color.parseColor("#DA749D")),
	FORA_LINHA(32, "X", Color.parseColor("#E84E40")),
	/**
	 * These two use the same bits, labels and colors as the matching MarcacaoFlag constants.
	 */
	POSITIVACAO_MES(64, "P", Color.parseColor("#66AFA6")), 
	POSITIVACAO_DIA(128, "H", Color.parseColor("#8C97D3")),
	BONIFICADO(256, "BN", Color.parseColor("#795548")),
	OFERTA(512, "OF", Color.parseColor("#EF6C00")),
	LANCAMENTO(1024, "LC", Color.parseColor("#3B70A2"));
	
	private int mask;
	private String text;
	private int color;
	
	private PoliticaFlag(final int mask, final String text, final int color) {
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
	 * Since each mask is one bit, this is a plain bit test; flag 0 matches nothing.
	 */
	public boolean testMask(final int flag) {
		return (flag & getMask()) == getMask();
	}
	
	/**
	 * Output order follows the checks below, not declaration order: flag 11 (8 + 2 + 1) gives
	 * [BRINDE, POLITICA_DESCONTO, DESCONTO_QUANTIDADE].
	 */
	public static ArrayList<PoliticaFlag> getPoliticasToMask(final int flag) {
		final ArrayList<PoliticaFlag> politicas = new ArrayList<PoliticaFlag>();
		
		if (BRINDE.testMask(flag)) {
			politicas.add(BRINDE);
		}
		
		if (POLITICA_DESCONTO.testMask(flag)) {
			politicas.add(POLITICA_DESCONTO);
		}
		
		if (DESCONTO_QUANTIDADE.testMask(flag)) {
			politicas.add(DESCONTO_QUANTIDADE);
		}
		
		if (POSITIVACAO_MES.testMask(flag)) {
			politicas.add(POSITIVACAO_MES);
		}
		
		if (POSITIVACAO_DIA.testMask(flag)) {
			politicas.add(POSITIVACAO_DIA);
		}
		
		if (MONITORACAO.testMask(flag)) {
			politicas.add(MONITORACAO);
		}
		
		if (FORA_LINHA.testMask(flag)) {
			politicas.add(FORA_LINHA);
		}
		
		if (PRECO_FIXO.testMask(flag)) {
			politicas.add(PRECO_FIXO);
		}
		
		if (BONIFICADO.testMask(flag)) {
			politicas.add(BONIFICADO);
		}
		
		if (OFERTA.testMask(flag)) {
			politicas.add(OFERTA);
		}
		
		if (LANCAMENTO.testMask(flag)) {
			politicas.add(LANCAMENTO);
		}
	
		return politicas;
	}
	
	/**
	 * Compares whole values, so a combined id such as 3 matches no constant and yields null;
	 * getPoliticasToMask handles those.
	 */
	public static PoliticaFlag getPoliticaById(final int id) {
		for (final PoliticaFlag flag : PoliticaFlag.values()) {
			if (flag.getMask() == id) {
				return flag;
			}
		}
		
		return null;
	}
}
