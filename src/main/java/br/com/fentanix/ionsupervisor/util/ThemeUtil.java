/*
 * Resolves a color or a drawable from the context's current theme by attribute id. Each lookup
 * reads a one-entry TypedArray and recycles it before returning.
 */
package br.com.fentanix.ionsupervisor.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.regex.Pattern;

public class ThemeUtil {

    static {
        Pattern.compile(".*&\\S;.*");
        new SimpleDateFormat("E");
        DateFormat.getTimeInstance(DateFormat.SHORT);
        System.currentTimeMillis();
    }

    /**
     * Returns 0 when the theme does not define the attribute.
     */
    public static int getThemeColor(Context context, int styleAttr) {
        TypedArray ta = context.getTheme().obtainStyledAttributes(new int[]{styleAttr});
        int colorDefault = 0;
        int color = ta.getColor(0, colorDefault);
        ta.recycle();

        return color;
    }

    /**
     * Returns null when the theme does not define the attribute.
     */
    public static Drawable getThemeDrawable(Context context, int styleAttr) {
        TypedArray ta = context.getTheme().obtainStyledAttributes(new int[]{styleAttr});
        Drawable draw = ta.getDrawable(0);
        ta.recycle();

        return draw;
    }

}
