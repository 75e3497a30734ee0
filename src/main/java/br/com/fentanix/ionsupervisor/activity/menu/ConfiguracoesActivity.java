/*
 * Settings screen on top of PreferencesBaseActivity: it supplies the title and preference XML,
 * switches between dark and light themes when the theme preferences change, and labels the
 * auto-lock entry with its current minutes on creation. A change to the dark checkbox applies its
 * theme at once. Turning the automatic checkbox on lets the local time pick the theme and keeps
 * the dark checkbox in step with it. Each switch calls AppPreferences.setChangeTheme(this, true),
 * and onCreate plays a fade transition whenever AppPreferences.isChangeTheme reports true.
 */
package br.com.fentanix.ionsupervisor.activity.menu;

import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;

import br.com.fentanix.ionsupervisor.R;
import br.com.fentanix.ionsupervisor.activity.base.PreferencesBaseActivity;
import br.com.fentanix.ionsupervisor.preferences.AppPreferences;
import br.com.fentanix.ionsupervisor.preferences.ThemeUtils;

import org.joda.time.LocalDateTime;

public class ConfiguracoesActivity extends PreferencesBaseActivity {

    @Override
    protected int getTitleResource() {
        return R.string.configuracoes;
    }

    @Override
    protected int getPreferencesResource() {
        return R.xml.configuracoes;
    }

    @Override
    protected void onPreferenceSelected(Preference preference, String newValue) {
        // The casts below assume both TEMA_ESCURO and TEMA_AUTOMATICO are CheckBoxPreference
        // entries in R.xml.configuracoes, or a ClassCastException is thrown.
        if (preference.getKey().equals("TEMA_ESCURO")) {
            if (((CheckBoxPreference) preference).isChecked()) {
                ThemeUtils.applyTheme(this, ThemeUtils.Theme.DARK);
            } else {
                ThemeUtils.applyTheme(this, ThemeUtils.Theme.LIGHT);
            }
            // The flag is set after the theme is applied, so the next onCreate of a screen that
            // checks it can fade in.
            AppPreferences.setChangeTheme(this, true);
        } else if (preference.getKey().equals("TEMA_AUTOMATICO")) {
            // Looked up here so the automatic mode can read and update the manual dark checkbox.
            CheckBoxPreference darkModePref = (CheckBoxPreference) findPreference("TEMA_ESCURO");

            // Only turning the automatic mode on does anything; turning it off leaves the current
            // theme and the dark checkbox as they are.
            if (((CheckBoxPreference) preference).isChecked()) {
                LocalDateTime dateTime = LocalDateTime.now();

                // Tema escuro a partir das 18:30 e antes das 6:00
                if ((dateTime.getHourOfDay() > 18 || (dateTime.getHourOfDay() == 18 && dateTime.getMinuteOfHour() >= 30)) || dateTime.getHourOfDay() < 6) {
                    // The theme is switched only when the dark checkbox disagrees with the window,
                    // so no re-apply or fade happens when it already matches. Examples: getHourOfDay()=18
                    // with getMinuteOfHour()=29 is light; 18 with 30 is dark; 5 is dark; 6 is light.
                    if (!darkModePref.isChecked()) {
                        ThemeUtils.applyTheme(this, ThemeUtils.Theme.DARK);
                        darkModePref.setChecked(true);
                        AppPreferences.setChangeTheme(this, true);
                    }
                } else {
                    if (darkModePref.isChecked()) {
                        ThemeUtils.applyTheme(this, ThemeUtils.Theme.LIGHT);
                        darkModePref.setChecked(false);
                        AppPreferences.setChangeTheme(this, true);
                    }
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The fade replaces the default transition only when a theme change is pending.
        if (AppPreferences.isChangeTheme(this)) {
            overridePendingTransition(R.anim.fade_in_change_theme, R.anim.fade_out_change_theme);
        }

        // Example: 15 gives the title plus ": 15 min". A value of 0 or less shows the "desativado"
        // text instead.
        int minutosBloqueio = AppPreferences.getLoginPauseMinutes(this);
        Preference loginPausePref = findPreference("LOGIN_PAUSE_APPLICATION_MINUTES");

        if (minutosBloqueio > 0) {
            loginPausePref.setTitle(getString(R.string.title_minutes_auto_bloquear) + ": " + minutosBloqueio + " min");
        } else {
            loginPausePref.setTitle(getString(R.string.title_minutes_auto_bloquear) + ": " + getString(R.string.desativado));
        }
    }
}
