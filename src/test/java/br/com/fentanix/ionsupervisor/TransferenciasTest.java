/*
 * Exercises account transfers end to end: helpers log in, open Transferências, fill the
 * new-transfer form by tapping pickers and typing the amount, and save. The server's
 * AccountingHandler then accepts, rejects or refuses the send. Tests wait with host.until on the
 * status icon of the first listed row, then check balances in the server's rows, notifications by
 * id, the stored crítica and the retry schedule in the company database. The session field is set
 * by login() and stopped after each test.
 */
package br.com.fentanix.ionsupervisor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import br.com.fentanix.ionsupervisor.activity.menu.TransferenciasActivity_;
import br.com.fentanix.ionsupervisor.activity.transferencia.NovaTransferenciaActivity_;
import br.com.fentanix.ionsupervisor.entity.Critica;
import br.com.fentanix.ionsupervisor.entity.Transferencia;
import br.com.fentanix.ionsupervisor.entity.TransferenciaStatus;
import br.com.fentanix.ionsupervisor.host.IonSession;
import br.com.fentanix.ionsupervisor.persistence.CriticaService;
import br.com.fentanix.ionsupervisor.views.ImageViewStatusTransferencia;
import stubserver.AccountingHandler;
import stubserver.StubData;

/** Transfers list, new transfer, its outcome, the outbound queue, críticas. */
@RunWith(RobolectricTestRunner.class)
public class TransferenciasTest {

    private IonSession session;

    @After
    public void stop() {
        if (session != null) session.stop();
    }

    /** A transfer typed on the form is listed in the current month only. */
    @Test
    public void newTransferIsListedInItsMonth() {
        // The amount is typed with a comma, "100,50", and the list shows it the same way.
        transferir("101 João Vendedor", "102 Maria Vendedora", "100,50");
        assertTrue(session.host.current() instanceof TransferenciasActivity_);
        assertEquals("Transferência registrada. Ela será enviada assim que houver conexão", ShadowToast.getTextOfLatestToast());
        String screen = session.host.describe();
        assertTrue(screen, screen.contains("101 João Vendedor") && screen.contains("102 Maria Vendedora") && screen.contains("100,50"));

        // The previous-month range must show an empty list with emptyView visible; switching back
        // to the current month brings the one transfer back.
        pickRange(R.id.action_mes_anterior_1);
        assertEquals(0, list().getAdapter().getCount());
        assertEquals(View.VISIBLE, session.host.current().findViewById(R.id.emptyView).getVisibility());
        pickRange(R.id.action_mes_atual);
        assertEquals(1, list().getAdapter().getCount());
    }

    /** Sent, moved by the server, its crítica makes it REALIZADA with notification 1. */
    @Test
    public void acceptedTransferEndsRealizadaWithItsCritica() {
        transferir("101 João Vendedor", "102 Maria Vendedora", "200");
        // status() returns null until the list has a row, so this wait also covers the list
        // filling in.
        session.host.until(() -> status() == TransferenciaStatus.REALIZADA);

        // Balances are read from the server's rows after 200 moved from seller 101 to 102.
        assertEquals("1300.0", saldo(101));
        assertEquals("450.5", saldo(102));
        // Notification id 1 is the one for a completed transfer; id 2 is used for a failed one.
        Notification n = notification(1);
        assertEquals("Transferência realizada", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertTrue(String.valueOf(n.extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES)[0]).contains("101 João Vendedor"));
        // The alert that announced the crítica is reported back as processed (POST alerts/status).
        session.host.until(() -> "FN".equals(criticaAlertStatus()));

        assertEquals("Transferência realizada com sucesso", critica().getCriticaData());
        assertEquals(Critica.CriticaResult.SUCCESS, critica().getCriticaResult());
    }

    /** A transfer beyond the origin's balance and limit ends ERRO, notification 2, nothing moved. */
    @Test
    public void transferBeyondTheLimitEndsErro() {
        transferir("103 Pedro D'Ávila", "101 João Vendedor", "600");
        session.host.until(() -> status() == TransferenciaStatus.ERRO);

        assertEquals("0", saldo(103));
        assertEquals("Erro na transferência", notification(2).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // Tapping the status icon shows the status name as a toast.
        row().findViewById(R.id.imageStatus).performClick();
        assertEquals("Erro", ShadowToast.getTextOfLatestToast());
        assertEquals(Critica.CriticaResult.ERROR, critica().getCriticaResult());
        // The crítica text starts with the server's reason, naming origin account 103.
        assertTrue(critica().getCriticaData(), critica().getCriticaData().startsWith("Saldo insuficiente na conta 103"));
        // Tapping the row shows its crítica.
        row().performClick();
        session.host.settle();
        assertTrue(session.host.describe(), session.host.describe().contains("Saldo insuficiente na conta 103"));
    }

    /** A refused send is tried 3 x 3 times, left PENDENTE_ENVIO, rescheduled 5 minutes on and then sent. */
    @Test
    public void refusedSendStaysPendingAndIsRescheduled() {
        login();
        // With transfers unavailable, every send is refused but still counted by getTransferCalls.
        accounting().setTransfersUnavailable(true);
        session.host.clickText("Transferências");
        long before = System.currentTimeMillis();
        transferirNoFormulario("101 João Vendedor", "102 Maria Vendedora", "10");
        // Nine calls come from three runs of three attempts each, after which the transfer is
        // still PENDENTE_ENVIO.
        session.host.until(() -> status() == TransferenciaStatus.PENDENTE_ENVIO && accounting().getTransferCalls() == 9);

        // After the third run's pause the action is written back: still pending, one failure, 5 minutes on.
        session.host.until(() -> retryCount() == 1);
        try (SQLiteDatabase db = companyDatabase();
             Cursor c = db.rawQuery("SELECT STATUS, NEXT_RETRY_TIME FROM ION$REST_SCHEDULE WHERE COMMAND_ID = 'ACCOUNT_TRANSFER'", null)) {
            assertTrue(c.moveToFirst());
            assertEquals("PE", c.getString(0));
            // The delay is measured from before the form was saved, so the 5 to 7 minute window
            // allows for the time the three runs took; a retry set 5 min 20 s after saving passes.
            long next = c.getLong(1) - before;
            assertTrue(String.valueOf(next), next >= 5 * 60 * 1000 && next < 7 * 60 * 1000);
        }
        // getTransferCount counts only accepted transfers, so it stays 0 although nine calls were
        // made.
        assertEquals(0, accounting().getTransferCount());

        // The server accepts again: the re-run scheduled for that time sends the transfer.
        accounting().setTransfersUnavailable(false);
        // The wait gets a 7-minute limit so the re-run scheduled about 5 minutes on can happen
        // within it.
        session.host.until(() -> accounting().getTransferCount() == 1, 7 * 60 * 1000);
    }

    /** An empty amount and a favorecido equal to the origin are refused on the form. */
    @Test
    public void emptyAmountAndSameAccountAreRefused() {
        login();
        session.host.clickText("Transferências");
        preencher("101 João Vendedor", "102 Maria Vendedora", "");
        // An empty amount keeps the form open with an error on editValor.
        tap(R.id.buttonSalvar);
        assertTrue(session.host.current() instanceof NovaTransferenciaActivity_);
        assertEquals("Informe um valor maior que zero", ((EditText) session.host.current().findViewById(R.id.editValor)).getError().toString());

        // Picking 101 as favorecido as well, with a valid 50, is refused by a toast instead of a
        // field error.
        tap(R.id.viewFavorecido);
        session.host.clickText("101 João Vendedor");
        ((EditText) session.host.current().findViewById(R.id.editValor)).setText("50");
        tap(R.id.buttonSalvar);
        assertEquals("A conta favorecida deve ser diferente da conta de origem", ShadowToast.getTextOfLatestToast());
        assertTrue(session.host.current() instanceof NovaTransferenciaActivity_);
        // Neither refusal made any call to the server.
        assertEquals(0, accounting().getTransferCalls());
    }

    // ------------------------------------------------------------------ the app's controls

    private void login() {
        // Only logs in; transferir adds the boot broadcast that brings the realtime link up.
        session = IonSession.loggedIn("123456789", "senha123");
    }

    /** Logged in with the realtime link up, drawer -> Transferências, FAB -> form, filled and sent. */
    private void transferir(String origem, String favorecido, String valor) {
        login();
        // The system's boot broadcast starts the app's services; the realtime link authenticates.
        RuntimeEnvironment.getApplication().sendBroadcast(new android.content.Intent(android.content.Intent.ACTION_BOOT_COMPLETED));
        session.host.until(() -> session.server.getAuthenticatedRealtimeClients() == 1);
        session.host.clickText("Transferências");
        transferirNoFormulario(origem, favorecido, valor);
    }

    /**
     * Used alone by the refused-send test, which opens Transferências itself after changing the
     * server's behaviour.
     */
    private void transferirNoFormulario(String origem, String favorecido, String valor) {
        preencher(origem, favorecido, valor);
        tap(R.id.buttonSalvar);
    }

    private void preencher(String origem, String favorecido, String valor) {
        // fabAdd opens the form from the transfers list, so that list must be on top; each picker
        // is opened by its view and closed by clicking the account's text.
        tap(R.id.fabAdd);
        tap(R.id.viewOrigem);
        session.host.clickText(origem);
        tap(R.id.viewFavorecido);
        session.host.clickText(favorecido);
        ((EditText) session.host.current().findViewById(R.id.editValor)).setText(valor);
    }

    private void tap(int id) {
        View v = session.host.current().findViewById(id);
        // Fails with the screen's description when the id is not on the current activity. After
        // the click it advances the main looper 500 ms and settles, so delayed UI work finishes
        // before the next step.
        assertTrue(session.host.describe(), v != null);
        v.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        session.host.settle();
    }

    private void pickRange(int itemId) {
        tap(R.id.buttonNavigationMore);
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // The range menu's listener is called directly with the chosen item, as a tap on that
        // popup item would.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(itemId));
        session.host.settle();
    }

    private ListView list() {
        return session.host.current().findViewById(R.id.listView);
    }

    private View row() {
        ListView list = list();
        // populateItems lays out the ListView's children so getChildAt(0) returns the first row's
        // view.
        shadowOf(list).populateItems();
        return list.getChildAt(0);
    }

    private TransferenciaStatus status() {
        Activity a = session.host.current();
        // Returns null when the transfers screen is not on top, has no adapter or is empty, so
        // polling tolerates screen changes; otherwise the first row's status icon gives the
        // status.
        if (!(a instanceof TransferenciasActivity_) || list().getAdapter() == null || list().getAdapter().getCount() == 0) return null;
        return ((ImageViewStatusTransferencia) row().findViewById(R.id.imageStatus)).getStatus();
    }

    /** The crítica the app stored for the listed transfer (what its row's crítica dialog reads). */
    private Critica critica() {
        CriticaService service = new CriticaService();
        try {
            return service.findCriticas(Critica.CriticaTipo.TRANSFERENCIA, transferID());
        } finally {
            // The service is released even when the lookup throws.
            service.releaseResources();
        }
    }

    private String transferID() {
        // Takes the first listed transfer, and each test that calls it creates exactly one.
        return ((Transferencia) list().getAdapter().getItem(0)).getId();
    }

    private Notification notification(int id) {
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = shadowOf(nm).getNotification(id);
        assertTrue("notification " + id, n != null);
        return n;
    }

    private AccountingHandler accounting() {
        return AccountingHandler.of(session.server);
    }

    private String criticaAlertStatus() {
        Long alertID = accounting().getCriticaAlertID(transferID());
        // Null until the server holds an alert id for this transfer's crítica, then the status the
        // app reported for that alert.
        return alertID == null ? null : accounting().getAlertStatus(alertID);
    }

    /** The seller's balance in the server's data. */
    private String saldo(int codvendedor) {
        String found = null;
        // Scans the rows returned by rowsAfter for the seller in IONS_CONTACORRENTE and keeps the
        // last match in that order; null when there is none.
        for (StubData.Row r : session.server.getData().rowsAfter(1, 1, 10, 0, false)) {
            if (r.table.name.equalsIgnoreCase("IONS_CONTACORRENTE") && r.values.get("CODVENDEDOR").equals(String.valueOf(codvendedor))) {
                found = r.values.get("VLSALDO");
            }
        }
        return found;
    }

    private int retryCount() {
        try (SQLiteDatabase db = companyDatabase();
             Cursor c = db.rawQuery("SELECT RETRY_COUNT FROM ION$REST_SCHEDULE WHERE COMMAND_ID = 'ACCOUNT_TRANSFER'", null)) {
            // -1 when no ACCOUNT_TRANSFER row exists yet, so a wait on retryCount() == 1 keeps
            // polling.
            return c.moveToFirst() ? c.getInt(0) : -1;
        }
    }

    private SQLiteDatabase companyDatabase() {
        Context app = RuntimeEnvironment.getApplication();
        // Opens the current company's database read-only by name through DatabasePaths; callers
        // close it with try-with-resources.
        return SQLiteDatabase.openDatabase(br.com.fentanix.libraries.ionutilities.database.DatabasePaths.getDatabaseFile(app,
                br.com.fentanix.ionsupervisor.core.TokensManager.getInstance().getCurrentCompany().getDatabaseEntry().getDatabaseName()).getPath(), null, SQLiteDatabase.OPEN_READONLY);
    }
}
