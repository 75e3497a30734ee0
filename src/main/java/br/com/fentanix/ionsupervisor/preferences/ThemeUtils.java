/*
 * Maps the saved theme value from AppPreferences to a Theme and to style resources, applies those
 * styles to activities, and colors bars and alternating list rows. getCurrentTheme reads the
 * preference again on each call. So applyTheme stores the new value first and then restarts the
 * activity, letting the new instance pick the style. A stored value other than 1 or 2 is treated
 * as DARK.
 */
package br.com.fentanix.ionsupervisor.preferences;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import br.com.fentanix.ionsupervisor.IonApplication;
import br.com.fentanix.ionsupervisor.R;
import br.com.fentanix.libraries.ionviews.utils.ViewUtils;

/**
 * Classe de conveniência com métodos utilitários para gerenciamento da aparência de componentes da tela
 */
public final class ThemeUtils {

    // Lê o tema salvo ao carregar a classe
    static {
        // The result is discarded. The call needs IonApplication.getInstance() to be usable
        // whenever this class first loads.
        getCurrentTheme();
    }

    public static void setNavigationBarColor2(Activity activity, int color) {
        // The navigation bar color setter needs API 21. On older versions nothing happens. color
        // is a resource id, resolved through getColor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { // only works 5.0 and above
            activity.getWindow().setNavigationBarColor(activity.getResources().getColor(color));
        }
    }

    public static void setStatusBarColor(Activity activity, int color) {
        ViewUtils.setStatusBarColor(activity, color);
    }

    public enum Theme {
        /**
         * These ints are what AppPreferences stores under THEME, and the static lookups below map
         * them back.
         */
        DARK(1), LIGHT(2);

        private int themeValue;

        Theme(int themeValue) {
            this.themeValue = themeValue;
        }

        public int getValue() {
            return themeValue;
        }

        /**
         * Any other value, for example 0 or 3, falls back to DARK.
         */
        public static Theme getTheme(int themeValue) {
            switch (themeValue) {
                case 1:
                    return DARK;
                case 2:
                    return LIGHT;
                default:
                    return DARK;
            }
        }

        /**
         * Retorna o layout de tema indicado
         *
         */
        public static int getThemeResource(int themeValue) {
            // 1 gives AppTheme_Dark, 2 gives AppTheme, and anything else gives the dark style.
            switch (themeValue) {
                case 1:
                    return R.style.AppTheme_Dark;
                case 2:
                    return R.style.AppTheme;
                default:
                    return R.style.AppTheme_Dark;
            }
        }

        /**
         * Retorna o layout de tema indicado
         *
         */
        public static int getThemeBarResource(int themeValue) {
            // Same mapping as getThemeResource, but to the NoActionBar variants.
            switch (themeValue) {
                case 1:
                    return R.style.AppTheme_Dark_NoActionBar;
                case 2:
                    return R.style.AppTheme_NoActionBar;
                default:
                    return R.style.AppTheme_Dark_NoActionBar;
            }
        }

    }

    /**
     * Aplica o tema selecionado
     *
     */
    public static void applyTheme(Activity activity, Theme theme) {
        // The write must come before the restart, because the new activity instance reads the
        // preference when it sets its theme.
        AppPreferences.setTheme(activity, theme.getValue());
        restartActivity(activity);
    }

    /**
     * Define as cores da barra de ação da atividade e na barra de status quando suportado
     *
     */
    public static void setToolbarColors(Activity activity, Toolbar toolbar, int toolbarBackgroundColor,
                                        int statusBarBackgroundColor) {
        ViewUtils.setToolbarBackgroundColor(toolbar, toolbarBackgroundColor);
        setStatusBarColor(activity, statusBarBackgroundColor);
    }

    /**
     * Aplica o padrão de tema alternado para a view indicada
     *
     */
    public static int applyAlternatingBackground(View itemView, int position) {
        // Even positions get the theme's alternationViewBackground color and odd positions are
        // transparent. The return value is the next index: position 0 is colored and the method
        // returns 1.
        if (position % 2 == 0) {
            itemView.setBackgroundColor(getThemeColor(itemView.getContext(), R.attr.alternationViewBackground));
        } else {
            itemView.setBackgroundColor(itemView.getResources().getColor(android.R.color.transparent));
        }
        return position + 1;
    }

    /**
     * Aplica o tema alternado quando o item selecionado/pressionado
     *
     */
    public static int applyAlternatingSelectable(View itemView, int position) {
        if (position % 2 == 0) {
            // Same parity rule as applyAlternatingBackground, but with selectable drawables, so
            // pressed states also alternate.
            ViewUtils.setBackground(itemView, getThemeDrawable(itemView.getContext(), R.attr.selectableBackgroundAlterne));
        } else {
            ViewUtils.setBackground(itemView, getThemeDrawable(itemView.getContext(), R.attr.selectableBackground));
        }
        return position + 1;
    }

    /**
     * Retorna um drawable do conjunto de temas
     *
     */
    public static Drawable getThemeDrawable(Context context, int resource) {
        // The drawable is taken before recycle, since the TypedArray must not be used after it is
        // recycled.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(new int[]{resource});
        Drawable result = typedArray.getDrawable(0);
        typedArray.recycle();

        return result;
    }

    /**
     * Define o layout do tema aplicado
     *
     */
    public static void setActivityThemeStyle(Activity activity, boolean hasActionBar) {
        // Android expects setTheme before views are inflated. Both Theme values are handled, and
        // unknown stored values have already become DARK.
        switch (getCurrentTheme()) {
            case LIGHT:
                activity.setTheme(hasActionBar ? R.style.AppTheme : R.style.AppTheme_NoActionBar);
                break;
            case DARK:
                activity.setTheme(hasActionBar ? R.style.AppTheme_Dark : R.style.AppTheme_Dark_NoActionBar);
                break;
        }
    }

    /**
     * Define o layout do tema aplicado
     *
     */
    public static void setActivityTheme(Activity activity, int themeLight, int themeDark) {
        switch (getCurrentTheme()) {
            case LIGHT:
                activity.setTheme(themeLight);
                break;
            case DARK:
                activity.setTheme(themeDark);
                break;
        }
    }

    /**
     * Reinicia a atividade para recriar o layout
     *
     */
    public static void restartActivity(Activity activity) {
        // The restart uses a fresh Intent for the same class, so extras from the original Intent
        // are not carried over.
        activity.finish();
        activity.startActivity(new Intent(activity, activity.getClass()));
        // Replaces the default transition with the fade pair used for theme changes.
        activity.overridePendingTransition(R.anim.fade_in_change_theme, R.anim.fade_out_change_theme);
    }

    /**
     * Retorna a cor do tema correspondente ao recurso indicado
     *
     */
    public static int getThemeColor(Context context, int resource) {
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(new int[]{resource});
        // If the attribute is absent from the theme, the result is 0.
        int result = typedArray.getColor(0, 0);
        typedArray.recycle();

        return result;
    }

    public static Theme getCurrentTheme() {
        // With nothing stored, AppPreferences.getTheme returns LIGHT's value, 2.
        return Theme.getTheme(AppPreferences.getTheme(IonApplication.getInstance()));
    }

    public static boolean isDarkTheme() {
        return getCurrentTheme() == Theme.DARK;
    }

    public static boolean isLightTheme() {
        return getCurrentTheme() == Theme.LIGHT;
    }

    /**
     * Retorna o recurso da cor cinza correspondente ao tema
     *
     */
    public static int getThemeGreyResource() {
        // Only DARK gets grey_400. LIGHT gets grey_700.
        switch (getCurrentTheme()) {
            case DARK:
                return R.color.grey_400;
            default:
                return R.color.grey_700;
        }
    }

    /**
     * Retorna o tema de diálogo correspondente ao tema
     *
     */
    public static int getDialogTheme() {
        // Picks the AppCompat alert dialog theme that matches the current theme: the plain one for
        // DARK, the Light one otherwise.
        switch (getCurrentTheme()) {
            case DARK:
                return androidx.appcompat.R.style.Theme_AppCompat_Dialog_Alert;
            default:
                return androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog_Alert;
        }
    }

}
