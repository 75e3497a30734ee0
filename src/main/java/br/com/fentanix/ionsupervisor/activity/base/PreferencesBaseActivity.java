/*
 * Base screen for preference pages: it applies the app theme, points the preference manager at the
 * shared preferences file ION_Supervisor and loads the XML from getPreferencesResource. Any layout
 * set by resource is wrapped inside activity_configuracoes beneath a toolbar titled by
 * getTitleResource, whose navigation button finishes the activity. Clicks on preferences reach
 * subclasses through onPreferenceSelected before the default handling.
 */
package br.com.fentanix.ionsupervisor.activity.base;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;

import br.com.fentanix.ionsupervisor.R;
import br.com.fentanix.ionsupervisor.preferences.ThemeUtils;

@SuppressLint("Registered")
public abstract class PreferencesBaseActivity extends PreferenceActivity {

    protected abstract int getTitleResource();

    protected abstract int getPreferencesResource();

    private Toolbar toolbar;

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme goes on before super.onCreate so it is in force when views are created.
        ThemeUtils.setActivityThemeStyle(this, false);
        super.onCreate(savedInstanceState);
        // Must come before addPreferencesFromResource so the loaded preferences read and write
        // that file.
        getPreferenceManager().setSharedPreferencesName("ION_Supervisor");
        addPreferencesFromResource(getPreferencesResource());
    }

    /**
     * Chamado ao clicar em uma preference, recebendo também a sua key.
     */
    protected void onPreferenceSelected(Preference preference, String key) {

    }

    @Override
    public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference) {
        onPreferenceSelected(preference, preference.getKey());
        // The hook runs first and super still does its default handling; the key may be null for
        // preferences declared without one.
        return super.onPreferenceTreeClick(preferenceScreen, preference);
    }

    @Override
    public void setContentView(int resId) {
        // A throwaway LinearLayout parent with attach set to false lets the root resolve its
        // layout params without being attached.
        ViewGroup contentView = (ViewGroup) LayoutInflater.from(this).inflate(
            R.layout.activity_configuracoes, new LinearLayout(this), false);

        // Set up the toolbar
        toolbar = (Toolbar) contentView.findViewById(R.id.toolbar);
        toolbar.setTitle(getTitleResource());
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        ViewCompat.setElevation(toolbar, 8.0F);

        ViewGroup contentWrapper = (ViewGroup) contentView.findViewById(R.id.content_wrapper);
        LayoutInflater.from(this).inflate(resId, contentWrapper, true);

        getWindow().setContentView(contentView);
    }

}
