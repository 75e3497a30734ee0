/*
 * Policy mark whose color, text and text size come from a PoliticaFlag. The flag is looked up from
 * an XML integer attribute at inflation or passed to setPolitica. Both paths style the view the
 * same way.
 */
package br.com.fentanix.ionsupervisor.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;

import br.com.fentanix.ionsupervisor.StyleableAttributes;
import br.com.fentanix.ionsupervisor.flags.PoliticaFlag;

public class TextViewMarkPolitica extends TextViewIonMark {

	private PoliticaFlag politica;

	public TextViewMarkPolitica(final Context context) {

		super(context);
		
		init(null);

	}

	public TextViewMarkPolitica(final Context context, final AttributeSet attrs) {

		super(context, attrs);
		
		init(attrs);

	}

	public TextViewMarkPolitica(final Context context, final AttributeSet attrs, final int defStyle) {

		super(context, attrs, defStyle);
		
		init(attrs);

	}
	
	private void init(final AttributeSet attrs) {
		
		if (attrs != null){
			
			TypedArray styledAttribs = this.getContext().obtainStyledAttributes(attrs, StyleableAttributes.TextViewMarkPolitica, 0, 0);
			
			if (styledAttribs != null){
				
				try {
					
					// The id at index 0 defaults to -1 when absent; when no policy is returned
					// (null), the view keeps the parent's styling and politica stays null.
					politica = PoliticaFlag.getPoliticaById(styledAttribs.getInt(0, -1));
					
					if (politica != null){
						
						// Cor
						this.setColorMark(politica.getColor());
						
						// Text
						this.setText(politica.getText());
						
						// TextSize
						if (politica.getText().length() > 1){
							
							// Text longer than one character gets 10sp, otherwise 12sp; for
							// example "AB" gives 10sp and "A" gives 12sp.
							setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f);
							
						} else {
							
							setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
							
						}
						
					}
					
					
				} finally {
					
					styledAttribs.recycle();
					
				}
				
			}
			
		}
		
	}

	public PoliticaFlag getPolitica() {
		return politica;
	}

	/**
	 * politica must be non-null; it applies the same styling as init and replaces any color set
	 * from the parent's attributes.
	 */
	public void setPolitica(PoliticaFlag politica) {
		
		this.politica = politica;
		
		// Cor
		this.setColorMark(politica.getColor());
		
		// Texto
		this.setText(politica.getText());
		
		// TextSize
		if (politica.getText().length() > 1){
			
			setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f);
			
		} else {
			
			setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
			
		}		
		
	}

}
