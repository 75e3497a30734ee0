package br.com.fentanix.libraries.ionviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import br.com.fentanix.libraries.ionviews.format.DateFormatter;
import br.com.fentanix.libraries.ionviews.format.DateFormatter.DateFormatStyle;

/**
 * TextView that shows values formatted by DateFormatter. The format (currency, percent, date, ...)
 * and the font (a typeface file under assets) come from the layout attributes; setFormat changes
 * the format later.
 */
public class TextViewIon extends TextView {

    /**
     * Format used by setValue. Plain text unless the layout or setFormat says otherwise.
     */
    private DateFormatStyle format = DateFormatStyle.NormalText;

    public TextViewIon(Context context) {
        super(context);
    }

    public TextViewIon(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public TextViewIon(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        if (attrs == null) return;

        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TextViewIon, 0, 0);
        try {
            // The enum values of the format attribute follow the order of DateFormatStyle.
            final int formatIndex = a.getInt(R.styleable.TextViewIon_format, -1);
            if (formatIndex >= 0) {
                format = DateFormatStyle.values()[formatIndex];
            }
        } finally {
            a.recycle();
        }

        // The font; the layout preview cannot load typefaces from assets.
        if (!isInEditMode()) {
            DateFormatter.applyAttributes(this, context, attrs);
        }
    }

    /**
     * Takes effect on the next setValue; the text already shown is not reformatted.
     */
    public void setFormat(DateFormatStyle format) {
        this.format = format;
    }

    /**
     * Shows the value (number, date or text) formatted with the current format.
     */
    public void setValue(Object value) {
        setText(DateFormatter.format(getContext(), format, value));
    }
}
