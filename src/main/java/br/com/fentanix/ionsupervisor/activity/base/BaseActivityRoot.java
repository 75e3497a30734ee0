package br.com.fentanix.ionsupervisor.activity.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import br.com.fentanix.ionsupervisor.R;
import br.com.fentanix.ionsupervisor.entity.container.EventGoogleAnalytics;
import br.com.fentanix.ionsupervisor.util.AnalyticsTracker;
import br.com.fentanix.libraries.ionutilities.LogUtils;
import br.com.fentanix.libraries.ionutilities.ScreenMetrics;

/**
 * Classe raiz para Activities baseada em {@link AppCompatActivity} com métodos
 * convenientes para todas activities.
 */
@SuppressLint("Registered")
public class BaseActivityRoot extends AppCompatActivity {
    /**
     * The fully qualified name of the runtime subclass, not of this base class.
     */
    protected String logTag = getClass().getName();
    private boolean landscape;
    private boolean paused = false;

    /**
     * Cria intent a partir de uma classe destino
     *
     * @param context Context
     * @param clazz   Classe destino
     * @return Intent
     */
    protected static Intent createIntent(final Context context, Class clazz) {
        return new Intent(context, clazz);
    }

    /**
     * Inicia "startActivityForResult" a partir da Activity informada.
     */
    protected static void startActivityWithRequest(Activity activity, Intent intent, int requestCode) {
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once per creation. A configuration change that recreates the activity reads it
        // again.
        landscape = getResources().getBoolean(R.bool.isLand);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // True from onPause until the next onResume. It is set after the super calls.
        paused = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        paused = false;
    }

    /**
     * @return true se o Activity passou por onPause e ainda não voltou por onResume
     */
    public boolean isPaused() {
        return paused;
    }

    public boolean isTablet() {
        return ScreenMetrics.isTablet(this);
    }

    public boolean isTabletLandscape() {
        return isTablet() && landscape;
    }

    /**
     * Remove FragmentByTag from FragmentManager
     *
     * @param tag Tag do fragment a ser removido.
     */
    public void removeFragmentByTag(String tag) {
        // The transaction is only committed when a fragment with that tag exists.
        try {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
            if (fragment != null) {
                ft.remove(fragment);
                ft.addToBackStack(null);
                ft.commit();
            }
        } catch (Exception e) {
            // Failures are logged, not rethrown.
            LogUtils.error(logTag, "Erro ao tentar remover um fragment do FragmentManager", e);
        }
    }
    
    public void trackEvent(EventGoogleAnalytics.Category category,
                           EventGoogleAnalytics.Action action,
                           String label) {
        // Events are labelled with the runtime subclass's simple name.
        AnalyticsTracker.
                trackEvent(getClass().getSimpleName(),
                        new EventGoogleAnalytics(category,
                                action,
                                label));
    }

    /**
     * Shorthand for a UX category event with the CLICK action.
     */
    public void trackClick(String label) {
        AnalyticsTracker.
                trackEvent(getClass().getSimpleName(),
                        new EventGoogleAnalytics(EventGoogleAnalytics.Category.UX,
                                EventGoogleAnalytics.Action.CLICK,
                                label));

    }
}
