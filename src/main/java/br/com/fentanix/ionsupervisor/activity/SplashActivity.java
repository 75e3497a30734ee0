/*
 * Startup screen that checks for a valid token database and prepares each listed company's
 * database. After at least one second, it routes to login or admission. setupView sets the status
 * bar colour, the app component and the version text, then calls initAndScheduleLaunch, which
 * SplashActivity_ runs on a background thread. A Timer then fires a LaunchTask. That task hands
 * LaunchRunnable to the UI thread, where it calls launchMain and finishSplash, or else opens
 * admission.
 */
package br.com.fentanix.ionsupervisor.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;
import android.widget.TextView;

import br.com.fentanix.ionsupervisor.IonApplication;
import br.com.fentanix.ionsupervisor.R;
import br.com.fentanix.ionsupervisor.activity.base.BaseActivityRoot;
import br.com.fentanix.ionsupervisor.entity.system.IonCompanyEntry;
import br.com.fentanix.ionsupervisor.entity.system.IonToken;
import br.com.fentanix.ionsupervisor.core.TokensManager;
import br.com.fentanix.ionsupervisor.logging.LogManager;
import br.com.fentanix.ionsupervisor.notifications.NotificationsManager;
import br.com.fentanix.ionsupervisor.preferences.AppPreferences;
import br.com.fentanix.ionsupervisor.preferences.ThemeUtils;
import br.com.fentanix.ionsupervisor.util.DatabaseMaintenance;

import org.androidannotations.api.builder.IntentBuilder;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Timer;
import java.util.TimerTask;

public class SplashActivity extends BaseActivityRoot {

    /**
     * The empty body ignores back presses while the splash is shown.
     */
    @Override
    public void onBackPressed() {}

    /**
     * Chooses LoginMActivity_ on API 23 (M) and above, and LoginActivity_ below it. NEW_TASK with
     * CLEAR_TASK empties the existing task, so back from login does not return here.
     */
    final void launchMain() {

        Intent intentMain;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            IntentBuilder b = LoginMActivity_.intentBuilder(this);
            b.flags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intentMain = ((LoginMActivity_.LoginMIntentBuilder) b).get();
        }
        else {
            IntentBuilder b = LoginActivity_.intentBuilder(this);
            b.flags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intentMain = ((LoginActivity_.LoginIntentBuilder) b)
                    .get();
        }

        startActivity(intentMain);
    }

    void finishSplash() {
        finish();
    }

    public void initAndScheduleLaunch() {

        // Lowers the priority of the calling thread. Through SplashActivity_, that is the
        // BackgroundExecutor thread, not the UI thread.
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        // Taken before the database work, so that work counts toward the one-second minimum.
        long initTime = System.currentTimeMillis();

        boolean validTokenFound = TokensManager.getInstance().hasValidDatabase();
        if (validTokenFound) {
            // Reached only when hasValidDatabase is true. For each company, the pending full
            // database is installed first, then maintenance and analysis run on that company's
            // database. An empty table skips all per-company work.
            IonToken token = TokensManager.getInstance().loadValidToken(
                    true);
            Hashtable<String, IonCompanyEntry> companies = token.getCompanies();

            for (Enumeration<String> e = companies.keys(); e.hasMoreElements();) {
                IonCompanyEntry entry = companies.get(e.nextElement());
                TokensManager.installPendingFullDatabase(
                        token.getCustomerID(),
                        entry.getCompanyID(),
                        token.getUserID());
                DatabaseMaintenance.runMaintenance(this, entry.getDatabaseEntry().getDatabaseName());
                DatabaseMaintenance.analyzeDatabase(this, entry.getDatabaseEntry().getDatabaseName());
            }

            // Failing to read the package version is only logged, and the launch continues.
            try {
                AppPreferences.setLastVersion(this,
                        getPackageManager().getPackageInfo(getPackageName(), 0).versionCode);
            } catch (PackageManager.NameNotFoundException e) {
                LogManager.logWarnException(e,
                        "Problemas para obter a versão atual do aplicativo");
            }

            // Notifications start only when a valid database was found.
            NotificationsManager.getInstance().start();
        }

        // A new Timer is created on each call, and its thread is cancelled in the finally block
        // once the task has run, even if the task throws.
        final Timer timer = new Timer();
        long elapsedTime = System.currentTimeMillis() - initTime;

        // Keep the splash visible for at least one second
        final LaunchTask launchTask = new LaunchTask(this, validTokenFound, this);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                try {
                    launchTask.run();
                } finally {
                    timer.cancel();
                }
            }
        }, Math.max(0, 1000 - elapsedTime));
    }

    /**
     * Runs from SplashActivity_.onViewChanged after the layout is set, so findViewById can find
     * textViewVersion.
     */
    public void setupView() {
        ThemeUtils.setStatusBarColor(this, R.color.colorPrimaryDark);

        IonApplication ionApplication = IonApplication.getInstance();
        ionApplication.setAppComponent(AppPreferences.getLastLogin(this));

        TextView textViewVersion = (TextView) findViewById(R.id.textViewVersion);

        textViewVersion.setText("1.23.10.327");

        initAndScheduleLaunch();
    }
}
