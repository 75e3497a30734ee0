/*
 * Drives the app end to end under Robolectric through an IonSession, whose host clicks, settles
 * and describes screens and whose server records the calls the tests assert on. Most tests log in,
 * fire the system's BOOT_COMPLETED broadcast to bring the realtime link up, then push alerts or
 * report requests through ReportsAlertsApi. They then poll with host.until until the effect shows
 * in notifications, shared preferences, alarms or the app's SQLite databases. The session field is
 * shared between each test and the @After hook that stops it; the TLS test builds its own AppHost
 * and puts back the security providers it removes.
 */
package br.com.fentanix.ionsupervisor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.Provider;
import java.security.Security;
import java.util.Map;

import br.com.fentanix.ionsupervisor.activity.InstallRequirementsActivity_;
import br.com.fentanix.ionsupervisor.core.TokensManager;
import br.com.fentanix.ionsupervisor.util.FileUtil;
import br.com.fentanix.ionsupervisor.activity.consultas.CustomerResourceWebViewActivity_;
import br.com.fentanix.ionsupervisor.activity.consultas.relatorios.RelatorioFiltroActivity_;
import br.com.fentanix.ionsupervisor.host.AppHost;
import br.com.fentanix.ionsupervisor.host.IonSession;
import stubserver.ReportsAlertsApi;

/**
 * Reports and customer resources, realtime and heartbeat, the boot starter, remote command
 * alerts, company images, message inbox, notifications and the TLS requirements screen.
 */
@RunWith(RobolectricTestRunner.class)
public class RelatoriosAlertasTest {

    /**
     * Set by each test that needs a logged-in app; the TLS test leaves it null, which is why
     * stop() checks for null before stopping.
     */
    private IonSession session;

    @After
    public void stop() {
        if (session != null) session.stop();
    }

    private Context app() {
        return RuntimeEnvironment.getApplication();
    }

    private IonSession loggedIn() {
        // Each test that uses it logs in with the same account and password, so the password
        // assertions in the alert tests compare against "senha123".
        return IonSession.loggedIn("123456789", "senha123");
    }

    /** The device restarts: the system sends BOOT_COMPLETED; waits until the realtime link is authenticated. */
    private void boot() {
        app().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // The condition is == 1, so a second authenticated realtime client would not satisfy this
        // wait.
        session.host.until(() -> session.server.getAuthenticatedRealtimeClients() == 1);
        session.host.settle();
    }

    private ReportsAlertsApi api() {
        return ReportsAlertsApi.of(session.server);
    }

    private long alert(String data) {
        // Sends the JSON command to the first device the server lists and returns the alert id,
        // which tests use to look up its status. The 1, 1, 10 arguments are the same values given
        // to putRow in the synchronization test.
        return api().sendAlert(1, 1, 10, session.server.getDevices().getDevices().get(0).deviceId, data);
    }

    private static EditText fieldWithHint(View v, String hint) {
        // Matches the first visible EditText under v whose hint is exactly the given text. The
        // hint is read through String.valueOf, so a field without a hint compares as "null" and
        // never matches a real label.
        return (EditText) AppHost.findView(v, false, e -> e instanceof EditText && e.getVisibility() == View.VISIBLE && hint.contentEquals(String.valueOf(((EditText) e).getHint())));
    }

    /** Consultas, Relatórios, the report, then the new-request form. */
    private Activity newRequestForm() {
        session.host.clickText("Consultas");
        session.host.clickText("Relatórios");
        session.host.clickText("Vendas por vendedor");
        // buttonAdd on the report's screen opens the new-request form; settle returns the activity
        // now on top, which is that form.
        session.host.current().findViewById(R.id.buttonAdd).performClick();
        return session.host.settle();
    }

    private void solicitar(Activity form) {
        // Clicks the form's solicitar menu item, then the on-screen text that carries the same
        // R.string.solicitar label.
        shadowOf(form).clickMenuItem(R.id.action_solicitar);
        session.host.clickText(form.getString(R.string.solicitar));
    }

    /** A report asked for with its parameters comes back processed; its notification opens the viewer. */
    @Test
    public void requestedReportIsProcessedAndItsNotificationOpensTheViewer() throws Exception {
        session = loggedIn();
        boot();
        // The server's report delay is set to 4000 ms before the request is made, so it is in
        // place when solicitar sends it.
        api().setReportDelayMillis(4000);
        Activity form = newRequestForm();
        // The seller picker is opened by the visible buttonSelectOption; two sellers are ticked
        // and back closes the list, and the form then shows them joined as "101 João Vendedor, 102
        // Maria Vendedora".
        visibleById(form.getWindow().getDecorView(), R.id.buttonSelectOption).performClick();
        session.host.settle();
        session.host.clickText("101 João Vendedor");
        session.host.clickText("102 Maria Vendedora");
        session.host.current().onBackPressed();
        session.host.settle();
        assertTrue(session.host.describe(), session.host.describe().contains("101 João Vendedor, 102 Maria Vendedora"));
        fieldWithHint(form.getWindow().getDecorView(), "Nome do filtro").setText("Vendas de dezembro");
        fieldWithHint(form.getWindow().getDecorView(), "Título do relatório").setText("Dezembro");
        assertEquals("3.0", fieldWithHint(form.getWindow().getDecorView(), "Maiores vendedores").getText().toString()); // its default
        solicitar(form);
        // After the request, the screen lists it under the filter name typed above.
        assertTrue(session.host.describe(), session.host.describe().contains("Vendas de dezembro"));
        ReportsAlertsApi.ReportRequest sent = api().getReportRequests().get(0);
        assertEquals("VENDAS_VEND", sent.reportId);
        // Parameters are checked as JSON text: the second seller's code, the title and the default
        // 3.0 must each appear quoted.
        assertTrue(sent.parameters.toString(), sent.parameters.toString().contains("\"102\"") && sent.parameters.toString().contains("\"Dezembro\"") && sent.parameters.toString().contains("\"3.0\""));

        session.host.current().onBackPressed();
        NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is looked up under the hashCode of the request id the server recorded
        // for this request.
        session.host.until(() -> shadowOf(nm).getNotification(sent.requestId.hashCode()) != null);
        Notification n = shadowOf(nm).getNotification(sent.requestId.hashCode());
        assertEquals("O relatório \"Vendas de dezembro\" está pronto", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // The saved intent of the notification's content PendingIntent is started directly,
        // standing for a tap on the notification.
        Activity viewer = session.host.start(shadowOf(n.contentIntent).getSavedIntent());
        session.host.settle();
        assertTrue(viewer instanceof CustomerResourceWebViewActivity_);
        WebView web = (WebView) findWebView(viewer.getWindow().getDecorView());
        // The web view loads asynchronously, so the test waits for a URL before reading the
        // headers sent with it.
        session.host.until(() -> shadowOf(web).getLastLoadedUrl() != null);
        Map<String, String> headers = shadowOf(web).getLastAdditionalHttpHeaders();
        assertEquals(sent.requestId, headers.get("requestId"));
        // The loaded URL is fetched again with the same headers, requestId included, and must
        // return 200 with the report's HTML heading.
        HttpURLConnection page = (HttpURLConnection) new URL(shadowOf(web).getLastLoadedUrl()).openConnection();
        headers.forEach(page::setRequestProperty);
        assertEquals(200, page.getResponseCode());
        assertTrue(new String(page.getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains("<h1>Vendas por vendedor</h1>"));
    }

    private static View visibleById(View v, int id) {
        return AppHost.findView(v, true, w -> w.getId() == id);
    }

    private static View findWebView(View v) {
        return AppHost.findView(v, false, w -> w instanceof WebView);
    }

    /** A required parameter left empty is marked on its field and nothing is sent. */
    @Test
    public void requiredParameterLeftEmptyIsRefused() {
        session = loggedIn();
        Activity form = newRequestForm();
        // Nothing is typed, so the required title field gets the campo_obrigatorio error and the
        // filter form stays on top.
        solicitar(form);
        EditText title = fieldWithHint(form.getWindow().getDecorView(), "Título do relatório");
        assertEquals(form.getString(R.string.campo_obrigatorio), String.valueOf(title.getError()));
        assertTrue(session.host.current() instanceof RelatorioFiltroActivity_);
        // The empty request list shows the refusal happens before anything reaches the server.
        assertTrue(api().getReportRequests().isEmpty());
    }

    /** A number parameter without a minimum takes 0; a lone minus sign is marked invalid and nothing is sent. */
    @Test
    public void numberParameterTakesZeroAndMarksALoneMinus() {
        session = loggedIn();
        Activity form = newRequestForm();
        fieldWithHint(form.getWindow().getDecorView(), "Nome do filtro").setText("Zero");
        fieldWithHint(form.getWindow().getDecorView(), "Título do relatório").setText("Zero");
        EditText maiores = fieldWithHint(form.getWindow().getDecorView(), "Maiores vendedores");
        // A lone "-" is marked "Valor inválido" and blocks the request instead of being taken as
        // 0.
        maiores.setText("-");
        solicitar(form);
        assertEquals("Valor inválido", String.valueOf(maiores.getError()));
        assertTrue(api().getReportRequests().isEmpty());
        // 0 is accepted for a field with no minimum and is sent quoted as "0".
        maiores.setText("0");
        solicitar(form);
        // Unlike the refusal, the accepted request reaches the server after the UI work, so the
        // test waits for it.
        session.host.until(() -> !api().getReportRequests().isEmpty());
        String sent = api().getReportRequests().get(0).parameters.toString();
        assertTrue(sent, sent.contains("\"0\""));
    }

    /** A customer resource opens in the web view with the device's and the resource's headers. */
    @Test
    public void customerResourceOpensInTheWebView() {
        session = loggedIn();
        session.host.clickText("Consultas");
        session.host.clickText("Relatórios");
        // The Painel de vendas entry opens the web viewer directly, without a request form.
        Activity viewer = session.host.clickText("Painel de vendas");
        assertTrue(session.host.describe(), viewer instanceof CustomerResourceWebViewActivity_);
        WebView web = (WebView) findWebView(viewer.getWindow().getDecorView());
        session.host.until(() -> shadowOf(web).getLastLoadedUrl() != null);
        assertEquals("https://portal.example/painel", shadowOf(web).getLastLoadedUrl());
        Map<String, String> headers = shadowOf(web).getLastAdditionalHttpHeaders();
        // x-ION-UserID carries 10, the same value passed as the third argument in alert() and in
        // putRow.
        assertEquals("10", headers.get("x-ION-UserID"));
        assertEquals("supervisor", headers.get("x-Painel-Perfil"));
    }

    /** After a boot the realtime link authenticates and its heartbeat alarm pings the server. */
    @Test
    public void bootStartsRealtimeAndHeartbeat() throws Exception {
        session = loggedIn();
        boot();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE));
        // After boot the heartbeat is the next scheduled alarm, repeating every 60000 ms, one
        // minute.
        ShadowAlarmManager.ScheduledAlarm heartbeat = alarms.getNextScheduledAlarm();
        assertNotNull(heartbeat);
        assertEquals(60000, heartbeat.interval);
        // The count is captured before firing, so only a ping caused by this send can satisfy the
        // wait.
        int before = session.server.getHeartbeats();
        heartbeat.operation.send();
        session.host.until(() -> session.server.getHeartbeats() > before);
    }

    /** A pending alert is downloaded and applied; a ChangeUserStatus alert restarts the app to the login. */
    @Test
    public void remoteAlertsAreApplied() {
        session = loggedIn();
        // This alert is queued before boot, so the app must fetch it as a pending alert once the
        // realtime link authenticates.
        alert("{\"command\":\"NewVersionAvailable\",\"versionID\":999,\"versionName\":\"1.24.0\"}");
        boot();
        // 0 is the read default, so reaching 999 shows the NewVersionAvailable versionID was
        // written to NEW_VERSION_ID in the ION_Supervisor preferences.
        session.host.until(() -> app().getSharedPreferences("ION_Supervisor", 0).getInt("NEW_VERSION_ID", 0) == 999);
        alert("{\"command\":\"ChangeUserStatus\",\"status\":\"BL\"}");
        session.host.until(() -> {
            // Each poll advances the main looper by 500 ms so the restart's delayed work runs; the
            // login screen is recognized by its password field.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
            return session.host.current() != null && session.host.current().findViewById(R.id.editTextPwd) != null;
        });
        Activity login = session.login("senha123");
        // The correct password now fails with "Usuário bloqueado", following the BL status sent in
        // the alert.
        assertEquals("Usuário bloqueado", String.valueOf(((EditText) login.findViewById(R.id.editTextPwd)).getError()));
    }

    /** A ChangeUserPassword alert replaces the password the login asks for, and the alert's status reaches the server. */
    @Test
    public void passwordChangeAlertReplacesTheLoginPassword() {
        session = loggedIn();
        boot();
        long id = alert("{\"command\":\"ChangeUserPassword\",\"newPassword\":\"nova456\"}");
        // Waits until the app has reported this alert's status back to the server, then expects
        // FN.
        session.host.until(() -> stubserver.AccountingHandler.of(session.server).getAlertStatus(id) != null);
        assertEquals("FN", stubserver.AccountingHandler.of(session.server).getAlertStatus(id));
        // launch restarts the app to the login, where the old password must be refused and nova456
        // must reach the main menu.
        session.host.launch();
        Activity login = session.login("senha123");
        assertEquals("Senha inválida", String.valueOf(((EditText) login.findViewById(R.id.editTextPwd)).getError()));
        assertTrue(session.host.describe(), session.login("nova456") instanceof br.com.fentanix.ionsupervisor.activity.menu.PrincipalActivity_);
    }

    /** A StartSynchronization alert past the last stored record downloads the company's new rows. */
    @Test
    public void synchronizationAlertDownloadsTheNewRows() {
        session = loggedIn();
        boot();
        // putRow adds a permission row on the server and returns its record number, which becomes
        // the alert's recordEnd.
        long end = session.server.getData().putRow(1, 1, 10, "IONS_USUARIO_PERMISSOES",
                Map.of("PERMISSION_TYPE", "R", "PERMISSION_MODULE", "4", "PERMISSION_ID", "402", "PERMISSION_STATUS", "S"));
        alert("{\"command\":\"StartSynchronization\",\"recordEnd\":" + end + "}");
        // query returns "" while the database, table or row is missing, so the wait keeps polling
        // until the row arrives with status S.
        session.host.until(() -> "S".equals(query("SELECT PERMISSION_STATUS FROM IONS_USUARIO_PERMISSOES WHERE PERMISSION_MODULE = '4' AND PERMISSION_ID = '402'")));
    }

    /** Once connected, the company's pending images are downloaded into the image folder. */
    @Test
    public void companyImagesAreDownloaded() throws Exception {
        session = loggedIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE); // the user allows it
        boot();
        // The image is expected as a file named by its id 1002 in FileUtil's image folder, holding
        // the server's bytes.
        java.io.File image = new java.io.File(FileUtil.getImagesDir(), "1002");
        session.host.until(image::exists);
        assertEquals("IMG1002-bytes", new String(java.nio.file.Files.readAllBytes(image.toPath()), StandardCharsets.UTF_8));
        // The image's IONS_IMAGES row must then move to status DW.
        session.host.until(() -> query("SELECT STATUS FROM IONS_IMAGES WHERE IMAGE_ID = '1002'").equals("DW"));
    }

    /** A NewMessageReceived alert fetches the message and keeps it as unread. */
    @Test
    public void newMessageAlertStoresTheMessage() {
        session = loggedIn();
        boot();
        alert("{\"command\":\"NewMessageReceived\",\"messageID\":\"MSG-1\"}");
        // SUBJECT and STATUS are joined with '|' so one poll checks both: subject "Meta do mês"
        // and status NR.
        session.host.until(() -> "Meta do mês|NR".equals(query("SELECT SUBJECT || '|' || STATUS FROM ION$MESSAGES_SYNC WHERE MESSAGE_ID = 'MSG-1'")));
    }

    /** An alert whose command fails stays pending and is rescheduled a minute later. */
    @Test
    public void failingAlertIsRescheduled() {
        session = loggedIn();
        boot();
        // ChangeDatabaseStatus is sent with no other fields, and the test expects the command to
        // fail.
        long id = alert("{\"command\":\"ChangeDatabaseStatus\"}");
        // Alerts are kept in RealtimeData.s3db, so query is given that path instead of the company
        // database.
        java.io.File realtimeData = app().getDatabasePath("RealtimeData.s3db");
        // A retry count of 1 together with status PD means the alert failed once and is still
        // pending.
        session.host.until(() -> "1|PD".equals(query(realtimeData.getPath(),
                "SELECT WS_NOTIFY_RETRY_COUNT || '|' || ALERT_STATUS FROM ION$REALTIME_ALERTS WHERE ALERT_ID = " + id)));
        long retryAt = Long.parseLong(query(realtimeData.getPath(), "SELECT WS_NOTIFY_RETRY_TIME FROM ION$REALTIME_ALERTS WHERE ALERT_ID = " + id));
        // The bound is 30 s rather than a full minute because the retry time was set at the
        // failure, earlier than this check.
        assertTrue(retryAt > System.currentTimeMillis() + 30000);
    }

    private String query(String sql) {
        // Reads from the database path TokensManager currently holds for the logged-in company.
        return query(TokensManager.getInstance().getCurrentDatabasePath(), sql);
    }

    private static String query(String path, String sql) {
        // Returns the first column of the first row as text, or "" when the file does not exist,
        // the query has no rows or SQLite throws, for example on a missing table. A NULL column
        // comes back as "null" through String.valueOf. Polling callers rely on "" to keep waiting
        // instead of failing.
        if (!new java.io.File(path).exists()) return "";
        try (android.database.sqlite.SQLiteDatabase db = android.database.sqlite.SQLiteDatabase.openDatabase(path, null, android.database.sqlite.SQLiteDatabase.OPEN_READONLY);
             android.database.Cursor c = db.rawQuery(sql, null)) {
            return c.moveToFirst() ? String.valueOf(c.getString(0)) : "";
        } catch (RuntimeException e) {
            return "";
        }
    }

    /** A device without TLS 1.2 is sent from admission to the requirements screen, which shows why it failed and offers Google Play services' dialog. */
    @Test
    public void deviceWithoutTls12GetsTheRequirementsScreen() {
        Provider[] providers = Security.getProviders();
        // With every security provider removed, no TLS implementation is left, so the app's TLS
        // 1.2 check at admission fails.
        for (Provider p : providers) Security.removeProvider(p.getName());
        try {
            // A fresh AppHost with no session starts without a database and lands on admission,
            // where Instalar starts the check.
            AppHost host = new AppHost();
            host.launch();
            host.clickText("Instalar");
            Activity screen = host.current();
            String shown = host.describe();
            assertTrue(shown, screen instanceof InstallRequirementsActivity_);
            assertTrue(shown, shown.contains("não possui suporte ao protocolo de segurança TLS 1.2"));
            assertTrue(shown, shown.contains("without Google Play services")); // Google Play services' own dialog, offered at the first failure
        } finally {
            // Providers go back at their former 1-based positions in finally, so later tests see
            // the original order even when an assertion fails.
            for (int i = 0; i < providers.length; i++) Security.insertProviderAt(providers[i], i + 1);
        }
    }
}
