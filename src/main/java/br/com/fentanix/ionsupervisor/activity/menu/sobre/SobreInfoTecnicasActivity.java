/*
 * Shows technical details about the device on a preference screen: model, density in dpi, screen
 * size in pixels and in dip, and whether the device counts as a tablet, a high-density tablet and
 * landscape. The tablet check comes from ScreenMetrics and the other two flags from boolean
 * resources, all read before the preferences load and then written as summaries, with "Sim" or
 * "Não" for the flags. setContentView wraps the framework's layout in activity_preference under a
 * toolbar titled "Informações Técnicas".
 */
package br.com.fentanix.ionsupervisor.activity.menu.sobre;

import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;

import br.com.fentanix.ionsupervisor.R;
import br.com.fentanix.ionsupervisor.preferences.ThemeUtils;
import br.com.fentanix.libraries.ionutilities.ScreenMetrics;

import br.com.fentanix.ionsupervisor.exception.PedidoNaoEncontradoException;

public class SobreInfoTecnicasActivity extends PreferenceActivity {

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Applied before super.onCreate so the style is in place before the content view is built.
        ThemeUtils.setActivityThemeStyle(this, false);

        super.onCreate(savedInstanceState);

        boolean isTablet = ScreenMetrics.isTablet(this);
        // Boolean resources resolve against the current configuration, so these values follow its
        // resource qualifiers rather than being computed here.
        boolean isLandscape = getResources().getBoolean(R.bool.isLand);
        boolean isTabletHightDensity = getResources().getBoolean(R.bool.isTabletHightDensity);

        addPreferencesFromResource(R.xml.sobre_info_tecnicas_app);
        getPreferenceScreen().getSharedPreferences();

        try {
            findPreference("key_model").setSummary(android.os.Build.MODEL);


            DisplayMetrics metrics = getResources().getDisplayMetrics();
            // densityDpi is an integer from DisplayMetrics, e.g. 480 gives "480 dpi".
            findPreference("key_density").setSummary(String.format("%d dpi", metrics.densityDpi));

            int widthPx = ScreenMetrics.getWidthPx(this);
            int heightPx = ScreenMetrics.getHeightPx(this);

            findPreference("key_resolution_px").setSummary(String.format("%dx%d", widthPx, heightPx));

            // The dip size is derived from the same pixel values by ScreenMetrics.toDip, so both
            // summaries describe one measurement.
            int widthDip = ScreenMetrics.toDip(this, widthPx);
            int heightDip = ScreenMetrics.toDip(this, heightPx);

            findPreference("key_resolution_dip").setSummary(String.format("%dx%d", widthDip, heightDip));

            findPreference("key_tablet").setSummary(isTablet ? "Sim" : "Não");
            findPreference("key_tablet_alta_densidade").setSummary(isTabletHightDensity ? "Sim" : "Não");

            findPreference("key_landscape").setSummary(isLandscape ? "Sim" : "Não");
        } catch (Exception ex) {
            // Any failure, such as a missing preference key, ends here as a PedidoNaoEncontradoException without
            // the original message.
            throw new PedidoNaoEncontradoException("Ocorreu um erro ao preencher as informações.");
        }

    }

    /**
     * Substitui {@link #setContentView(int)} inserindo o layout dentro do layout activity_preference, que contém a toolbar.
     *
     * @param layoutResID o id do layout do XML responsável pela View abstraida.
     */
    @Override
    public void setContentView(int layoutResID) {

        // Same wrapping as in SobreActivity: the toolbar layout is inflated detached, the
        // requested layout goes into content_wrapper, and the tree is set on the window; the
        // navigation control finishes the activity.
        ViewGroup baseActivity = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.activity_preference, new LinearLayout(this), false);
        Toolbar toolbar = (Toolbar) baseActivity.findViewById(R.id.toolbar);
        toolbar.setTitle("Informações Técnicas");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ViewCompat.setElevation(toolbar, 8);

        ViewGroup contentWrapper = (ViewGroup) baseActivity.findViewById(R.id.content_wrapper);
        LayoutInflater.from(this).inflate(layoutResID, contentWrapper, true);

        getWindow().setContentView(baseActivity);

    }

}
