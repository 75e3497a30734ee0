/*
 * Application entry that sets up process-wide services before any activity runs. onCreate
 * initializes Joda time, publishes the singleton, loads the last login value, then calls
 * initialize(), which creates a session id and starts logging, optional leak detection, version
 * lookup, crash handling, JSON setup and the realtime service. isTestEnvironment() gates MultiDex,
 * the logging service, crash screens and the start broadcast. The static singleton and main
 * handler are set in onCreate and read through getInstance() and getMainHandler(). Helpers read
 * the build date from the installed package file and relaunch the app after a delay.
 */
package br.com.fentanix.ionsupervisor;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.widget.Toast;

import androidx.multidex.MultiDex;

import br.com.fentanix.ionsupervisor.activity.base.BaseDrawerActivity;
import br.com.fentanix.ionsupervisor.logging.LogManager;
import br.com.fentanix.ionsupervisor.network.NetworkManager;
import br.com.fentanix.ionsupervisor.managers.services.ServicesManager;
import br.com.fentanix.ionsupervisor.preferences.AppPreferences;
import br.com.fentanix.ionsupervisor.preferences.DevPreferences;
import br.com.fentanix.libraries.ionutilities.LogUtils;
import br.com.fentanix.libraries.ionutilities.json.GsonManager;

import org.joda.time.LocalDateTime;

import net.danlew.android.joda.JodaTimeAndroid;

import java.text.DateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class IonApplication extends Application {

    /**
     * Set in onCreate; getInstance() returns null before that point.
     */
    private static IonApplication sInstance;
    /**
     * Static but created in onCreate after initialize() and set to null in onTerminate, so
     * getMainHandler() returns null outside that window.
     */
    private static Handler mMainHandler;
    /**
     * Replaced with a new random UUID each time initialize() runs, so every process start gets its
     * own id.
     */
    private static String sSessionId;

    /**
     * Holds the value from AppPreferences.getLastLogin, loaded in onCreate and settable through
     * setAppComponent.
     */
    private LocalDateTime mAppComponent;

    private String mVersionName;
    private int mVersionCode;

    private boolean mEnabled;

    public static IonApplication getInstance() {
        return sInstance;
    }

    public static String getSessionId() { return sSessionId; }

    private void initialize() {

        // Created first so the next log line and every later log can carry it.
        sSessionId = UUID.randomUUID().toString();

        LogManager.logInfoWithTag("IonApplication", "Inicializando aplicação. SessionID " + sSessionId);
        if (!isTestEnvironment()) {
            LogManager.startLoggingService(15, 60, TimeUnit.SECONDS);
        }

        if (DevPreferences.isLeakCanaryEnabled(this)) {
            LogManager.logInfoWithTag("IonApplication", "Leak Canary has been installed.");
            com.squareup.leakcanary.LeakCanary.install(this);
        }

        try {
            // If the package is not found, mVersionName stays null and mVersionCode stays 0; only
            // a warning is logged.
            mVersionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            mVersionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
            LogManager.logInfoWithTag("IonApplication", "ION Supervisor. Versão " + mVersionName);
        } catch (PackageManager.NameNotFoundException ex) {
            LogManager.logWarn("IonApplication", "Atenção: Versão do ION Supervisor não pôde ser encontrada");
        }

        if (!isTestEnvironment()) {
            LogManager.logInfoWithTag("IonApplication", "Registrando CustomActivityCrash");
            cat.ereza.customactivityoncrash.CustomActivityOnCrash.install(this);
            cat.ereza.customactivityoncrash.CustomActivityOnCrash.setLaunchErrorActivityWhenInBackground(false);
            LogManager.logInfoWithTag("IonApplication", "Registro CustomActivityCrash concluido");
        }

        LogManager.logInfoWithTag("IonApplication", "Registo de Handler para log de exceções nao tratadas");
        // The previous default handler is captured before being replaced, so the new one logs and
        // then delegates to it; if there was none, the exception is only logged.
        final Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.UncaughtExceptionHandler handler = new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                LogManager.logErrorException(e, "Exceção não tratada: " + e.getMessage() + Arrays.toString(e.getStackTrace()));
                if (defaultHandler != null) {
                    defaultHandler.uncaughtException(t, e);
                }
            }
        };
        Thread.setDefaultUncaughtExceptionHandler(handler);
        LogManager.logInfoWithTag("IonApplication", "Registro de Handler para log de exceções nao tratadas concluido");

        LogManager.logInfoWithTag("IonApplication", "Registro de objetos de serializacao / desserializacao");
        // Called only for the side effect of creating the singleton now, not when first used.
        GsonManager.getInstance();
        LogManager.logInfoWithTag("IonApplication", "Registro de objetos de serializacao / desserializacao concluido");

        ServicesManager.getInstance().registerRealtimeListeners();

        LogManager.logInfoWithTag("IonApplication", "Inicializando serviço de notificacoes");
        Bundle extra = new Bundle();
        extra.putBoolean("ResetConnection", false);

        // The realtime listeners are registered on the line above, before this start request is
        // sent.
        ServicesManager.getInstance().startService(ServicesManager.ServiceType.RealtimeServices, extra);
        LogManager.logInfoWithTag("IonApplication", "Requisicao para inicio de servico de notificacoes enviado");

        LogManager.logInfoWithTag("IonApplication", "Inicialização concluida");
    }

    public Date getBuildDate() { // Pega a data do build
        Date date = null;
        try {
            ApplicationInfo ai = getPackageManager().getApplicationInfo(getPackageName(),0);
            // The build date is the modified time of the classes.dex entry in the installed
            // package file. A missing entry makes ze null, and the resulting exception, like any
            // other, is caught so the method returns null.
            ZipFile zf = new ZipFile(ai.sourceDir);
            ZipEntry ze = zf.getEntry("classes.dex");
            long time = ze.getTime();
            date = new Date(time);
            zf.close();
        } catch(Exception e) {
            // Sem data de build disponível
        }
        return date;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // isTestEnvironment() is already callable here because it reads Build.FINGERPRINT and
        // DevPreferences with this context.
        if (!isTestEnvironment()) {
            MultiDex.install(this);
        }
    }

    public String getBuildDateString() {

        // Returns null when no build date can be read; otherwise it is formatted with the default
        // locale's short date and time format.
        if (getBuildDate() == null){
            return null;
        }

        return DateFormat.getInstance().format(getBuildDate());
    }

    public int getVersionCode() { return mVersionCode; }

    public Handler getMainHandler() { return mMainHandler; }

    public LocalDateTime getAppComponent()  {
        return mAppComponent;
    }

    public boolean isEnabled() {
        return mEnabled;
    }

    public boolean isTestEnvironment() {
        // True on a Robolectric run, on a device whose fingerprint is "unknown", or when the
        // UI-testing developer preference is set.
        return Build.FINGERPRINT.equals("robolectric") ||
               Build.FINGERPRINT.equals("unknown") ||
               DevPreferences.isTestingUi(this);
    }

    public void restartWithMessage(final String message){

        Handler mainHandler = new Handler(Looper.getMainLooper());
        // Runs on the main looper 1000 ms later; the toast is shown only for a non-null message,
        // then the launch intent is started.
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {

                if (message != null) {
                    Toast.makeText(IonApplication.this, message, Toast.LENGTH_LONG).show();
                }

                final Intent intent = IonApplication.this.getBaseContext().getPackageManager().getLaunchIntentForPackage(IonApplication.this.getBaseContext().getPackageName());
                // Needed because the intent is started from the application context rather than
                // from an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                IonApplication.this.startActivity(intent);
            }
        }, 1000);
    }

    public void setAppComponent(LocalDateTime component) {
        mAppComponent = component;
    }

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public void vibrate2(int duration) {
        // Uses the singleton rather than this, so it requires onCreate to have run.
        Vibrator v = (Vibrator) IonApplication.getInstance().getSystemService(Context.VIBRATOR_SERVICE);
        v.vibrate(duration);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Initialized before getLastLogin, which returns a Joda LocalDateTime.
        JodaTimeAndroid.init(this);
        // Published before initialize() and before the getInstance() call below, which both need
        // it.
        sInstance = this;

        mAppComponent = AppPreferences.getLastLogin(this);

        LogUtils.enabled = true;
        initialize();
        mMainHandler = new Handler(Looper.getMainLooper());
        // Turns off HTTP connection reuse for the whole process through the system property read
        // by HttpURLConnection.
        System.setProperty("http.keepAlive", "false");

        if (!IonApplication.getInstance().isTestEnvironment()) {
            final Intent appStartedIntent = new Intent();
            appStartedIntent.setAction("br.com.fentanix.ionsupervisor.APP_STARTED");
            sendBroadcast(appStartedIntent);
        }
    }

    @Override
    public void onTerminate() {
        // Android calls onTerminate only in emulated processes, never on real devices, so this
        // cleanup does not run in production.
        NetworkManager.getInstance().unregister();
        mMainHandler = null;
        mAppComponent = null;
        BaseDrawerActivity.developerOptionsEnabled = false;
        DevPreferences.setTestingUi(this, false);
        super.onTerminate();
    }
}
