/*
 * Drives the app under Robolectric through admission by typed or scanned code, the first database
 * download, password and fingerprint login, company choice and manual sync, against the test
 * server an IonSession holds. Each test makes its own session and steers the current activity
 * through session.host. It then checks the screen's class and text, or rows read straight from the
 * app's local SQLite file. Server-side data and token changes are made with POSTs to the same
 * server's admin paths before a sync is started from the menu. stop() ends the session after every
 * test.
 */
package br.com.fentanix.ionsupervisor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.KeyguardManager;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.hardware.fingerprint.FingerprintManager;
import android.view.View;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Spinner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowFingerprintManager;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import br.com.fentanix.ionsupervisor.activity.LoginActivity;
import br.com.fentanix.ionsupervisor.activity.LoginMActivity_;
import br.com.fentanix.ionsupervisor.activity.menu.PrincipalActivity_;
import br.com.fentanix.ionsupervisor.admission.CodeReaderListener;
import br.com.fentanix.ionsupervisor.admission.CodeSource;
import br.com.fentanix.ionsupervisor.core.TokensManager;
import br.com.fentanix.ionsupervisor.host.DeviceKeyStore;
import br.com.fentanix.ionsupervisor.host.IonSession;

/** Admission, first download, login, server authentication, manual sync. */
@RunWith(RobolectricTestRunner.class)
public class AdmissionLoginTest {

    /**
     * Local database file that admission and sync fill; vendedorName opens it read-only to check
     * what a download or sync stored.
     */
    private static final String DB = "IONDB_000000001000000010000000001.s3db";
    /**
     * Assigned by each test; it stays null if a test throws before creating one, hence the check
     * in stop().
     */
    private IonSession session;

    @After
    public void stop() {
        // Ends this test's server and host so the next test starts from nothing.
        if (session != null) session.stop();
    }

    @Test
    public void typedCodeAdmitsDownloadsAndPasswordLoginOpensPrincipal() {
        // loggedIn runs admission, download and password login in one call, so the name check then
        // proves the downloaded rows reached the local database.
        session = IonSession.loggedIn("123456789", "senha123");
        assertTrue(session.host.describe(), session.host.current() instanceof PrincipalActivity_);
        assertEquals("João Vendedor", vendedorName(101));
    }

    /** ZBar's native decoder can't load on this host: the test hands over what the scanner reports. */
    @Test
    public void qrCodeFromTheScannerAdmitsTheDeviceAndABareCodeIsRefused() {
        session = IonSession.started();
        // The admission screen itself is the CodeReaderListener, so calling onCodeRead stands in
        // for the scanner's callback.
        CodeReaderListener admission = (CodeReaderListener) session.host.current();
        // A QR payload with only the digits and no prefix must be refused with the invalid-code
        // string; settle lets the refusal render before the check.
        admission.onCodeRead("323456789", CodeSource.QRCODE);
        session.host.settle();
        assertTrue(session.host.describe(), session.host.describe().contains(session.host.current().getString(R.string.company_admission_invalid_code)));
        // With the prefix the same code is accepted and the server's admission data shows; confirm
        // then goes on to the download and the login screen.
        admission.onCodeRead("IonAdmissionCode:323456789", CodeSource.QRCODE);
        session.host.until(() -> session.host.describe().contains("Bruno Gerente"));
        session.confirm();
        session.host.until(() -> session.host.current() instanceof LoginActivity);
    }

    @Test
    public void downloadShowsItsProgressWhileTheServerBuildsTheFile() {
        session = IonSession.started();
        // The 4 s build delay keeps the waiting message on screen long enough to be asserted right
        // after confirm.
        session.server.setUpdateBuildDelayMillis(4000);
        session.enterCode("123456789");
        session.confirm();
        assertTrue(session.host.describe(), session.host.describe().contains("Aguardando geração do arquivo de atualização"));
        session.host.until(() -> session.host.current() instanceof LoginActivity);
    }

    @Test
    public void unknownCodeIsRefusedWithTheServersMessage() {
        session = IonSession.started();
        // The refusal text comes from the server's answer, not from a string resource.
        session.enterCode("999999999");
        session.host.until(() -> session.host.describe().contains("Código de admissão não encontrado"));
    }

    @Test
    public void wrongPasswordIsRefused() {
        session = IonSession.started();
        session.admit("123456789");
        // login returns the screen it ends on; staying on LoginActivity with an error on the
        // password field is the refusal.
        Activity screen = session.login("errada");
        assertTrue(screen instanceof LoginActivity);
        assertEquals("Senha inválida", String.valueOf(((android.widget.EditText) screen.findViewById(R.id.editTextPwd)).getError()));
    }

    @Test
    public void blockedUserIsRefusedEvenWithItsPassword() {
        session = IonSession.started();
        // This code's user is blocked on the server, so even the right password yields the blocked
        // error.
        session.admit("423456789");
        Activity screen = session.login("bloq789");
        assertTrue(screen instanceof LoginActivity);
        assertEquals("Usuário bloqueado", String.valueOf(((android.widget.EditText) screen.findViewById(R.id.editTextPwd)).getError()));
    }

    @Test
    public void fingerprintOpensPrincipalWithoutThePassword() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // Key store, permission, feature flag, one enrolled fingerprint and a secure keyguard are
        // all set before the session starts, so the login screen finds fingerprint login available
        // when it is created.
        DeviceKeyStore.install();
        shadowOf(app).grantPermissions(Manifest.permission.USE_FINGERPRINT);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        ShadowFingerprintManager fingerprints = org.robolectric.shadow.api.Shadow.extract(app.getSystemService(FingerprintManager.class));
        fingerprints.setIsHardwareDetected(true);
        fingerprints.setDefaultFingerprints(1);
        shadowOf(app.getSystemService(KeyguardManager.class)).setIsKeyguardSecure(true);
        session = IonSession.started();
        Activity login = session.admit("123456789");
        assertTrue(login instanceof LoginMActivity_);
        assertEquals(View.VISIBLE, login.findViewById(R.id.linearFingerprint).getVisibility());
        // Reports a matching finger to the app's pending authentication.
        fingerprints.authenticationSucceeds();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));   // the welcome text's delay
        session.host.until(() -> session.host.current() instanceof PrincipalActivity_);
    }

    @Test
    public void loginOpensTheCompanyChosenInTheList() {
        session = IonSession.started();
        // Admits a first company, then picks the list's add-company entry to admit a second code
        // on the same device.
        addCompanyFrom(session.admit("123456789"));
        session.admit("223456789");
        Spinner companies = session.host.current().findViewById(R.id.spinnerCompanies);
        // Selects by label, not by position; if several entries carried that label, the last one
        // would end up selected.
        for (int i = 0; i < companies.getCount(); i++) {
            if (String.valueOf(companies.getItemAtPosition(i)).equals("Exemplo Filial Norte")) companies.setSelection(i);
        }
        assertTrue(session.login("senha123") instanceof PrincipalActivity_);
        // The chosen entry must be the one with company ID 2, as recorded by TokensManager after
        // login.
        assertEquals(2, TokensManager.getInstance().getCurrentCompany().getCompanyID());
    }

    @Test
    public void anotherUsersCodeIsRefusedOnAnAdmittedDevice() {
        session = IonSession.started();
        // On a device already admitted for one user, a code belonging to another user is refused.
        addCompanyFrom(session.admit("123456789"));
        session.enterCode("323456789");
        session.host.until(() -> session.host.describe().contains("Ana Supervisora"));
        // The expected text is the invalid_token string formatted with 10 and the other user's
        // name.
        assertTrue(session.host.describe(), session.host.describe().contains(
                session.host.current().getString(R.string.invalid_token, 10, "Ana Supervisora")));
    }

    /** Picks "Adicionar empresa", the last entry of the login screen's company list. */
    private void addCompanyFrom(Activity login) {
        Spinner companies = login.findViewById(R.id.spinnerCompanies);
        // Relies on the add-company entry being last; the selection fires the spinner's listener
        // and settle runs the navigation it starts.
        companies.setSelection(companies.getCount() - 1);
        session.host.settle();
    }

    @Test
    public void manualSyncFromThePrincipalMenuAppliesTheServersChange() throws Exception {
        session = IonSession.loggedIn("123456789", "senha123");
        // The row changes only on the server; until then polls the local database until the sync
        // has written the new name.
        changeVendedorOnServer("João Vendedor Alterado");
        shadowOf(session.host.current()).clickMenuItem(R.id.action_sync);
        session.host.until(() -> "João Vendedor Alterado".equals(vendedorName(101)));
    }

    @Test
    public void syncRenewsARefusedAccessTokenAndGoesOn() throws Exception {
        session = IonSession.loggedIn("123456789", "senha123");
        // Revokes the server's tokens so the sync's first request is refused; the wait passes only
        // if the app renews its access token and finishes the sync.
        post("_admin/tokens/revoke", "{}");
        changeVendedorOnServer("João Após 401");
        shadowOf(session.host.current()).clickMenuItem(R.id.action_sync);
        session.host.until(() -> "João Após 401".equals(vendedorName(101)));
    }

    private void changeVendedorOnServer(String name) throws Exception {
        // The name is spliced into the JSON unescaped, so it must not contain quotes or
        // backslashes.
        post("_admin/rows", "{\"customerID\":1,\"companyID\":1,\"table\":\"IONS_VENDEDOR\",\"rows\":[{\"CODVENDEDOR\":101,\"NOME\":\""
                + name + "\",\"CODSUPERVISOR\":1,\"TIPOVEND\":\"E\",\"CODFILIAL\":1}]}");
    }

    private void post(String path, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(session.server.getRestBaseUrl() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        // Closing the stream ends the request body before getResponseCode reads the answer.
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        // A failed setup call fails the test here rather than as a later timeout.
        assertEquals(200, c.getResponseCode());
    }

    private static String vendedorName(int codVendedor) {
        String path = RuntimeEnvironment.getApplication().getDatabasePath(DB).getPath();
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY);
             Cursor c = db.rawQuery("SELECT NOME FROM IONS_VENDEDOR WHERE CODVENDEDOR = ?", new String[]{String.valueOf(codVendedor)})) {
            // Returns null when no row has that seller code; openDatabase throws if the file
            // doesn't exist yet.
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }
}
