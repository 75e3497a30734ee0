/*
 * Client mark with small text, whose color and text come from a MarcacaoFlag passed to setMark.
 */
package br.com.fentanix.ionsupervisor.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;

import br.com.fentanix.ionsupervisor.R;
import br.com.fentanix.ionsupervisor.flags.MarcacaoFlag;

public class TextViewMarkCliente extends TextViewIonMark {

	private MarcacaoFlag mark;

	public TextViewMarkCliente(final Context context) {

		super(context);
		
		// Runs after the parent's init has already set background, size and white text.
		init(null);

	}

	public TextViewMarkCliente(final Context context, final AttributeSet attrs) {

		super(context, attrs);
		
		init(attrs);

	}

	public TextViewMarkCliente(final Context context, final AttributeSet attrs, final int defStyle) {

		super(context, attrs, defStyle);
		
		init(attrs);

	}
	
	/**
	 * getDimension already returns pixels, so COMPLEX_UNIT_PX applies the size without scaling it
	 * twice.
	 */
	private void init(final AttributeSet attrs) {
		
		/* CUSTOM SIZE TEXT START */		
		
		this.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getResources().getDimension(R.dimen.text_size_small));
		
		/* CUSTOM SIZE TEXT END */		
		
	}
	
	public MarcacaoFlag getMark() {
		return mark;
	}

	/**
	 * mark must be non-null; it is stored first, then its color tints the background and its text
	 * is shown.
	 */
	public void setMark(MarcacaoFlag mark) {
		this.mark = mark;
		setColorMark(mark.getColor());
		setText(mark.getText());
	}
	
}
