/*
 * Shows a DigitalClock whose XML attributes are applied through DateFormatter.applyAttributes at
 * construction, except in the layout editor preview; the Context-only constructor passes null
 * attributes.
 */
package br.com.fentanix.libraries.ionviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.DigitalClock;

import br.com.fentanix.libraries.ionviews.format.DateFormatter;

public class DigitalClockIon extends DigitalClock {
	public DigitalClockIon(Context context) {
		this(context, null);
	}

	public DigitalClockIon(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (!this.isInEditMode()) {
			DateFormatter.applyAttributes(this, context, attrs);
		}
	}
}
