package br.com.fentanix.libraries.ionviews.format;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.text.NumberFormats;
import br.com.fentanix.libraries.ionviews.R;

/**
 * Turns values into display text in pt-BR: currency, percent, plain numbers, dates and
 * date-times, each picked by a DateFormatStyle.
 */
public class DateFormatter {

    /**
     * How a value is shown. Percent values arrive already multiplied by 100, so 12.5 shows as
     * "12,50%".
     */
    public enum DateFormatStyle {
        Currency,
        CurrencyNoSymbol,
        Percent,
        Integer,
        Decimal,
        NormalText,
        Date,
        DateTime
    }

    private static final Locale LOCALE = new Locale("pt", "BR");

    /**
     * Shared day/month/year formatter, e.g. 31/12/2024.
     */
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy", LOCALE);

    /**
     * Codes (client, seller, product...) print as plain digits, with no grouping.
     */
    public static final NumberFormat codeFormat = NumberFormats.getInstance().getFormat();

    /**
     * Numbers with pt-BR grouping and decimal separators, e.g. 1.234,5.
     */
    public static final NumberFormat numberFormat = NumberFormat.getNumberInstance(LOCALE);

    /**
     * Decimal places shown by Currency, CurrencyNoSymbol, Decimal and Percent.
     */
    private static int mode = 2;

    /**
     * Sets how many decimal places Currency, CurrencyNoSymbol, Decimal and Percent show from now
     * on.
     */
    public static void setMode(int mode) {
        DateFormatter.mode = mode;
    }

    /**
     * Formats value with the given style. A null value gives an empty string; NormalText, and any
     * value the style does not fit, gives the value's own text.
     */
    public static String format(Context context, DateFormatStyle style, Object value) {
        if (value == null) {
            return "";
        }

        if (value instanceof Number) {
            final double number = ((Number) value).doubleValue();

            switch (style) {
                case Currency:
                    return buildDecimalFormat(NumberFormat.getCurrencyInstance(LOCALE)).format(number);
                case CurrencyNoSymbol:
                case Decimal:
                    return buildDecimalFormat(NumberFormat.getNumberInstance(LOCALE)).format(number);
                case Percent:
                    return buildDecimalFormat(NumberFormat.getNumberInstance(LOCALE)).format(number) + "%";
                case Integer:
                    return NumberFormat.getIntegerInstance(LOCALE).format(number);
                default:
                    break;
            }
        } else if (value instanceof Date) {
            final Date date = (Date) value;

            switch (style) {
                case Date:
                    return new SimpleDateFormat("dd/MM/yyyy", LOCALE).format(date);
                case DateTime:
                    // The time part follows the device's 12/24-hour setting.
                    return new SimpleDateFormat("dd/MM/yyyy", LOCALE).format(date) + " "
                            + android.text.format.DateFormat.getTimeFormat(context).format(date);
                default:
                    break;
            }
        }

        return String.valueOf(value);
    }

    /**
     * Capitalizes the first letter, e.g. "março 2024" becomes "Março 2024".
     */
    public static String formatTitle(String title) {
        if (title == null || title.isEmpty()) {
            return title;
        }

        return title.substring(0, 1).toUpperCase(LOCALE) + title.substring(1);
    }

    /**
     * Applies the TextViewIon attributes to a text view: font names a font file under the
     * assets folder.
     */
    public static void applyAttributes(TextView textView, Context context, AttributeSet attrs) {
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TextViewIon, 0, 0);

        try {
            final String font = a.getString(R.styleable.TextViewIon_font);

            if (font != null) {
                textView.setTypeface(Typeface.createFromAsset(context.getAssets(), font));
            }
        } finally {
            a.recycle();
        }
    }

    private static DecimalFormat buildDecimalFormat(NumberFormat base) {
        final DecimalFormat format = (DecimalFormat) base;
        format.setMinimumFractionDigits(mode);
        format.setMaximumFractionDigits(mode);
        return format;
    }
}
