package br.com.fentanix.libraries.ionviews.utils;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

/**
 * View appearance helpers
 *
 */
public class ViewUtils {

    public static void setBackground(View view, Drawable background) {
        view.setBackground(background);
    }

    public static void setBackground(View view, @DrawableRes int backgroundRes) {
        view.setBackgroundResource(backgroundRes);
    }

    /**
     * @param color A color resource id, not a color value
     */
    public static void setStatusBarColor(Activity activity, @ColorRes int color) {
        activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, color));
    }

    /**
     * @param background A drawable or color resource id
     */
    public static void setToolbarBackgroundColor(Toolbar toolbar, @DrawableRes int background) {
        toolbar.setBackgroundResource(background);
    }
}
