package br.com.fentanix.ionsupervisor.host;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.nio.file.Path;

import br.com.fentanix.ionsupervisor.R;
import stubserver.StubServer;

/**
 * A running app and its stand-in server: starts a StubServer, points the app at it, launches the app
 * and (for {@link #loggedIn}) admits the device with a code, lets the company database download and
 * logs in, ending on PrincipalActivity_.
 */
public class IonSession {

    public final StubServer server;
    public final AppHost host;

    private IonSession(StubServer server, AppHost host) {
        this.server = server;
        this.host = host;
    }

    /** Server on the sample data, app launched (settles on the admission screen). */
    public static IonSession started() {
        return started(Path.of("stubs/server/data/sample"));
    }

    /** Server on the given data folder, app launched. */
    public static IonSession started(Path dataDir) {
        // Threads of an earlier test may have made singletons again after its stop.
        resetProcessState();
        try {
            StubServer server = new StubServer(dataDir);
            server.start(0, 0);
            server.applySystemProperties();
            br.com.fentanix.ionsupervisor.api.client.ApiExecutor.initBaseUrl();
            // A device has an ANDROID_ID; Robolectric's settings start without one.
            android.provider.Settings.Secure.putString(org.robolectric.RuntimeEnvironment.getApplication().getContentResolver(),
                    android.provider.Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
            AppHost host = new AppHost();
            host.launch();
            return new IonSession(server, host);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Admitted with the code, database downloaded, logged in with the password: on PrincipalActivity_. */
    public static IonSession loggedIn(String admissionCode, String password) {
        return loggedIn(Path.of("stubs/server/data/sample"), admissionCode, password);
    }

    public static IonSession loggedIn(Path dataDir, String admissionCode, String password) {
        IonSession s = started(dataDir);
        s.admit(admissionCode);
        s.login(password);
        return s;
    }

    /** On the admission screen: types the code, confirms the customer/company/user, waits for the login screen. */
    public Activity admit(String code) {
        Dialog entry = enterCode(code);
        host.until(() -> ShadowDialog.getLatestDialog() != entry && ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.textViewCodCliente) != null);
        confirm();
        host.until(() -> host.current() instanceof br.com.fentanix.ionsupervisor.activity.LoginActivity);
        return host.current();
    }

    /** On the admission screen: opens the typed-code entry, types the code and sends it; returns the entry dialog. */
    public Dialog enterCode(String code) {
        host.current().findViewById(R.id.textViewInformarCodigo).performClick();
        host.settle();
        AlertDialog entry = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) entry.findViewById(R.id.textViewAdmissionCode)).setText(code);
        entry.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.settle();
        return entry;
    }

    /** Presses the positive button of the dialog in front. */
    public void confirm() {
        Dialog d = ShadowDialog.getLatestDialog();
        ((AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.settle();
    }

    /** On the login screen: types the password and presses enter; returns the screen it settles on. */
    public Activity login(String password) {
        Activity screen = host.current();
        ((EditText) screen.findViewById(R.id.editTextPwd)).setText(password);
        screen.findViewById(R.id.buttonEnter).performClick();
        return host.settle();
    }

    /** Stops the server and ends the app's process state (see {@link #resetProcessState()}). */
    public void stop() {
        server.stop();
        resetProcessState();
    }

    /**
     * Robolectric keeps static fields from one test to the next, while each test gets a new
     * application and data folder: the app's singletons are dropped here so that the next test
     * starts as a new process would.
     */
    public static void resetProcessState() {
        try {
            java.lang.reflect.Field realtime = br.com.fentanix.ionsupervisor.services.realtime.RealtimeServiceManager.class.getDeclaredField("instance");
            realtime.setAccessible(true);
            if (realtime.get(null) != null) ((br.com.fentanix.ionsupervisor.services.realtime.RealtimeServiceManager) realtime.get(null)).closeConnection();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        String[] singletons = {"core.TokensManager", "managers.auth.AuthManager", "core.cache.CompanyCache",
                "managers.configuration.ConfigurationManager", "permissions.PermissionManager", "preferences.ActivityStats",
                "services.realtime.RealtimeServiceManager", "managers.services.ServicesManager",
                "notifications.NotificationsManager", "network.NetworkManager", "messages.MessagesManager",
                "criticas.CriticasManager", "rest.RestSchedulerManager", "transfer.AccountTransferService",
                "broadcast.BroadcastManager"};
        for (String name : singletons) {
            clearStatic("br.com.fentanix.ionsupervisor." + name, "instance");
        }
        clearStatic("app.cache.android.library.permissions.RuntimePermissionManager", "instance");
        for (String drawerStatic : new String[]{"companyEntries", "currentToken", "currentDrawerItem"}) {
            clearStatic("br.com.fentanix.ionsupervisor.activity.base.BaseDrawerActivity", drawerStatic);
        }
        br.com.fentanix.ionsupervisor.activity.base.BaseDrawerActivity.developerOptionsEnabled = false;
    }

    private static void clearStatic(String className, String field) {
        try {
            java.lang.reflect.Field f = Class.forName(className).getDeclaredField(field);
            f.setAccessible(true);
            f.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
