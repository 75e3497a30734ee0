/*
 * Fills a preference-based "about" screen and reacts to taps on its entries. onCreate loads the
 * sobre_app preferences and sets each summary from the logged-in user, the app component's date,
 * the current company, the device id, the package version and the build date, writing
 * "Indisponível" where a source is null. onPreferenceTreeClick opens SobreInfoTecnicasActivity,
 * shows the device id in a dialog, or counts taps on the version entry; five taps toggle the
 * static BaseDrawerActivity.developerOptionsEnabled flag and store a time through DevPreferences.
 * setContentView wraps the layout the framework sets inside activity_preference, so the screen
 * gets a toolbar.
 */
package br.com.fentanix.ionsupervisor.activity.menu.sobre;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;

import br.com.fentanix.ionsupervisor.IonApplication;
import br.com.fentanix.ionsupervisor.R;
import br.com.fentanix.ionsupervisor.activity.base.BaseDrawerActivity;
import br.com.fentanix.ionsupervisor.permissions.PermissionManager;
import br.com.fentanix.ionsupervisor.core.TokensManager;
import br.com.fentanix.ionsupervisor.preferences.DevPreferences;
import br.com.fentanix.ionsupervisor.preferences.ThemeUtils;
import br.com.fentanix.ionsupervisor.util.DeviceInfo;
import br.com.fentanix.libraries.ionviews.format.DateFormatter;
import br.com.fentanix.libraries.ionutilities.dialog.DialogHelper;

import br.com.fentanix.ionsupervisor.exception.PedidoNaoEncontradoException;

import org.joda.time.DateTime;

public class SobreActivity extends PreferenceActivity {


    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Runs before super.onCreate so whatever style it applies is already in place when the
        // framework builds this activity's content view.
        ThemeUtils.setActivityThemeStyle(this, false);

        super.onCreate(savedInstanceState);
        // Must precede every findPreference call below; a key absent from sobre_app yields a null
        // preference, and the resulting NullPointerException lands in the catch.
        addPreferencesFromResource(R.xml.sobre_app);

        try {

            if (PermissionManager.getInstance().getUser() != null) {
                findPreference("key_licenciado").setSummary(PermissionManager.getInstance().getUser().getUserName());
            } else {
                findPreference("key_licenciado").setSummary("Indisponível");
            }

            if (IonApplication.getInstance().getAppComponent() != null) {
                findPreference("key_ultimo_login").setSummary(DateFormatter.format(this, DateFormatter.DateFormatStyle.DateTime, IonApplication.getInstance().getAppComponent().toDate()));
            } else {
                findPreference("key_ultimo_login").setSummary("Indisponível");
            }

            if (TokensManager.getInstance().getCurrentCompany() != null) {
                findPreference("key_company").setSummary(TokensManager.getInstance().getCurrentCompany().getCompanyName());
            } else {
                findPreference("key_company").setSummary("Indisponível");
            }

            findPreference("key_device_id").setSummary(DeviceInfo.getDeviceId());

            // getPackageInfo throws a checked exception when the package name is not found, which
            // the same catch handles.
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            findPreference("key_version").setSummary(packageInfo.versionName);
            findPreference("key_compilacao").setSummary(IonApplication.getInstance().getBuildDateString());

        } catch (Exception ex) {
            // Any failure here, including a missing preference key or package lookup error,
            // becomes a PedidoNaoEncontradoException with the original message appended.
            throw new PedidoNaoEncontradoException("Ocorreu um erro ao preencher as informações. " + ex.getMessage(), ex.getCause());
        }

    }

    /**
     * Counts consecutive taps on the version entry; it goes back to 0 after the fifth tap or when
     * the delayed reset below fires.
     */
    private int tapCount = 0;

    @Override
    public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference) {

        if (preference.getKey().equals("key_info_tecnicas")) {
            startActivity(new Intent(this, SobreInfoTecnicasActivity.class));
        } else if (preference.getKey().equals("key_device_id")) {
            DialogHelper.showOk(this, true, "Device ID", DeviceInfo.getDeviceId());
        }else if (preference.getKey().equals("key_version")) {

            // The reset is scheduled only on the first tap of a run, so five taps must fall within
            // 25000 ms of it: taps at 0, 4, 8, 12 and 16 s toggle the flag, while a run still
            // short of five at 25 s starts over from 0.
            if (tapCount == 0) {
                IonApplication.getInstance().getMainHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tapCount = 0;
                    }
                }, 25000);
            }


            // Pre-increment counts this tap before comparing, so the fifth tap reaches 5.
            if (++tapCount >= 5) {
                tapCount = 0;

                // Each completed run flips the static flag; disabling also stores a fixed past
                // date as the developer time, while enabling stores the current time.
                if(br.com.fentanix.ionsupervisor.activity.base.BaseDrawerActivity.developerOptionsEnabled) {
                    br.com.fentanix.ionsupervisor.activity.base.BaseDrawerActivity.developerOptionsEnabled = false;
                    Toast.makeText(this, "Opções de desenvolvedor bloqueadas!!!", Toast.LENGTH_SHORT).show();
                    DevPreferences.setDeveloperTime(this, new DateTime(1900, 1, 1, 12, 12, 12));
                } else {
                    br.com.fentanix.ionsupervisor.activity.base.BaseDrawerActivity.developerOptionsEnabled = true;
                    Toast.makeText(this, "Opções de desenvolvedor habilitadas por 5 minutos", Toast.LENGTH_SHORT).show();
                    DevPreferences.setDeveloperTime(this, DateTime.now());
                }
            }
        }

        // Every click, handled above or not, still reaches the superclass so its default
        // preference handling runs.
        return super.onPreferenceTreeClick(preferenceScreen, preference);
    }

    /**
     * Substitui {@link #setContentView(int)} inserindo o layout dentro do layout activity_preference, que contém a toolbar.
     *
     * @param layoutResID o id do layout do XML responsável pela View abstraida.
     */
    @Override
    public void setContentView(int layoutResID) {

        // Inflating against a throwaway LinearLayout without attaching lets the root's layout
        // params resolve while the tree stays detached until it is set on the window.
        ViewGroup baseActivity = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.activity_preference, new LinearLayout(this), false);
        Toolbar toolbar = (Toolbar) baseActivity.findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.sobre);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ViewCompat.setElevation(toolbar, 8);

        ViewGroup contentWrapper = (ViewGroup) baseActivity.findViewById(R.id.content_wrapper);
        // The requested layout is attached inside content_wrapper at once, so the preference list
        // sits under the toolbar.
        LayoutInflater.from(this).inflate(layoutResID, contentWrapper, true);

        // The wrapped tree goes to the window directly instead of passing through this override
        // again.
        getWindow().setContentView(baseActivity);

    }

}
