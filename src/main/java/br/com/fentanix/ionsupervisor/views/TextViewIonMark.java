/*
 * Shows a square mark with centered white text on a background drawable that can be tinted any
 * color. Each constructor passes its attributes to init, which installs the background, sizes and
 * centers the view and sets white text. When XML attributes exist, init then tints the mark with
 * the styleable color or defaultMarkColor. setColorMark is the one tinting path, and subclasses
 * call it with their own colors.
 */
package br.com.fentanix.ionsupervisor.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TableRow;

import br.com.fentanix.ionsupervisor.R;
import br.com.fentanix.ionsupervisor.StyleableAttributes;
import br.com.fentanix.libraries.ionviews.TextViewIon;
import br.com.fentanix.libraries.ionviews.utils.ViewUtils;

/**
 * Mark base view, extends from TextViewIon.
 */
public class TextViewIonMark extends TextViewIon {

	// Default marks color
	public static final int defaultMarkColor;

	static {
		// Mark color palette; only the default color is kept
		Color.parseColor("#7FBCB5");
		Color.parseColor("#118275");
		Color.parseColor("#FF1744");
		Color.parseColor("#C93434");
		Color.parseColor("#A7E1FB");
		defaultMarkColor = Color.parseColor("#3F51B5");
		Color.parseColor("#FFDD7F");
		Color.parseColor("#FF9800");
		Color.parseColor("#EF9FFD");
		Color.parseColor("#E08BAD");
		Color.parseColor("#BD8FD0");
		Color.parseColor("#9FA8DA");
		Color.parseColor("#FF6E40");
		Color.parseColor("#FF4D40");
	}

	public TextViewIonMark(final Context context) {

		super(context);

		// Created from code there are no attributes, so init skips tinting and the background
		// keeps the drawable's own color.
		init(null);

	}
	
	public TextViewIonMark(final Context context, final AttributeSet attrs) {

		super(context, attrs);

		init(attrs);

	}

	public TextViewIonMark(final Context context, final AttributeSet attrs, final int defStyle) {

		super(context, attrs, defStyle);

		init(attrs);

	}
	
	private void init(final AttributeSet attrs) {
		
		/* SETUP MARKS START */
		
		ViewUtils.setBackground(this, R.drawable.bkg_mark);
		
		// Size and margins
		final int margemX = (int) this.getResources().getDimension(R.dimen.mark_product_size);
		// Width and height come from the same dimension, so the mark is square; these are TableRow
		// params, so they fit a TableRow parent.
		final TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(margemX, margemX);
		// Raw pixel margins, 4 on the left and right, not scaled by density.
		layoutParams.setMargins(4, 0, 4, 0);
		this.setLayoutParams(layoutParams);
		this.setGravity(Gravity.CENTER);
		
		// Text color
		this.setTextColor(Color.WHITE);
		
		if (attrs != null) {
			
			final TypedArray styledAttribs = getContext().obtainStyledAttributes(attrs, StyleableAttributes.TextViewIonMark, 0, 0);
			
			if (styledAttribs != null) {
				
				// Index 0 of the styleable array is the color; the finally block recycles the
				// array even if reading throws.
				try {
					
					// Color
					this.setColorMark(styledAttribs.getColor(0, defaultMarkColor));
					
				} finally {
					
					styledAttribs.recycle();
					
				}

			}
			
		}
		
		/* SETUP MARKS END */
		
	}
	
	public void setColorMark(int color) {
		
		// SRC_IN keeps the drawable's shape and alpha but replaces its color, so this depends on
		// the background installed by init.
		this.getBackground().setColorFilter(color, PorterDuff.Mode.SRC_IN);
		
	}
	
}
