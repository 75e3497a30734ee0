/*
 * Robolectric tests of Principal and the navigation drawer: summary figures and their branch
 * filter, charts, permitted drawer items, sync, company add, switch and removal, settings, the
 * idle lock, about and the developer unlock. login creates the session and copies its host, which
 * every helper uses, so login or twoCompanies must run first in each test. The helpers find drawer
 * entries, company rows, preference rows and dialog list items by their visible text and tap them,
 * settling the host afterward. stop() restores the Joda clock and stops the session.
 */
package br.com.fentanix.ionsupervisor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.preference.PreferenceActivity;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.test.platform.app.InstrumentationRegistry;

import com.github.mikephil.charting.charts.LineChart;

import org.joda.time.DateTimeUtils;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import br.com.fentanix.ionsupervisor.activity.AdmissionActivity_;
import br.com.fentanix.ionsupervisor.activity.LineChartDetailsActivity_;
import br.com.fentanix.ionsupervisor.activity.base.BaseDrawerActivity;
import br.com.fentanix.ionsupervisor.activity.menu.ConfiguracoesActivity;
import br.com.fentanix.ionsupervisor.activity.menu.DesenvolvedorPreferencesActivity;
import br.com.fentanix.ionsupervisor.activity.menu.PrincipalActivity_;
import br.com.fentanix.ionsupervisor.activity.menu.sobre.SobreActivity;
import br.com.fentanix.ionsupervisor.activity.menu.sobre.SobreInfoTecnicasActivity;
import br.com.fentanix.ionsupervisor.core.TokensManager;
import br.com.fentanix.ionsupervisor.dialogs.QuickAuthenticateDialog;
import br.com.fentanix.ionsupervisor.host.AppHost;
import br.com.fentanix.ionsupervisor.host.IonSession;
import br.com.fentanix.ionsupervisor.services.synchronization.SynchronizationService;

/** The Principal summary and charts, the drawer, companies, settings, about, developer. */
@RunWith(RobolectricTestRunner.class)
public class PrincipalDrawerTest {

    private IonSession session;
    /**
     * Copied from the session in login; the helpers below read it and fail with a
     * NullPointerException if no login ran.
     */
    private AppHost host;

    @After
    public void stop() {
        DateTimeUtils.setCurrentMillisSystem();
        if (session != null) session.stop();
    }

    private Activity login(String code, String password) {
        session = IonSession.loggedIn(code, password);
        host = session.host;
        // Fails right away, with a description of the screen, if the login did not land on
        // Principal.
        assertTrue(host.describe(), host.current() instanceof PrincipalActivity_);
        return host.current();
    }

    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    private static String text(View root, int id) {
        // The cast fails if the id names a view that is not a TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The titles of the drawer's items, in order. */
    private static List<String> drawerItems(Activity a) {
        List<String> out = new ArrayList<>();
        ViewGroup list = a.findViewById(R.id.navdrawer_items_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Rows without a title view are skipped, so the list holds only titled entries.
            TextView t = list.getChildAt(i).findViewById(R.id.textViewTitle);
            if (t != null) out.add(t.getText().toString());
        }
        return out;
    }

    /** Taps a drawer item; non-direct items navigate 250 ms later. */
    private Activity openDrawerItem(String title) {
        Activity a = host.current();
        ViewGroup list = a.findViewById(R.id.navdrawer_items_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(R.id.textViewTitle);
            if (t != null && title.contentEquals(t.getText())) {
                list.getChildAt(i).performClick();
                // Advancing 300 ms passes the 250 ms delay before the item navigates.
                shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
                return host.settle();
            }
        }
        // The error lists the titles present, to show what the drawer offered.
        throw new AssertionError("no drawer item " + title + " in " + drawerItems(a));
    }

    /** The drawer's company rows (account list), by name. */
    private View companyRow(String name) {
        ViewGroup list = host.current().findViewById(R.id.account_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Compares the text of each row's profile_email_text. This also finds the add-company
            // row by its label, and it gives null when no row matches, which the removal test
            // waits for.
            if (name.equals(text(list.getChildAt(i), R.id.profile_email_text))) return list.getChildAt(i);
        }
        return null;
    }

    /** Taps the preference row with this key on a preference screen. */
    private Activity clickPreference(String key) {
        PreferenceActivity a = (PreferenceActivity) host.current();
        ListView lv = a.getListView();
        ListAdapter ad = lv.getAdapter();
        for (int i = 0; i < ad.getCount(); i++) {
            Object item = ad.getItem(i);
            if (item instanceof android.preference.Preference && key.equals(((android.preference.Preference) item).getKey())) {
                // The row view comes from the adapter itself, so the click reaches the preference
                // as a tap on its row would.
                lv.performItemClick(ad.getView(i, null, lv), i, ad.getItemId(i));
                return host.settle();
            }
        }
        throw new AssertionError("no preference " + key);
    }

    private static String summary(Activity a, String key) {
        // String.valueOf turns a missing summary into the text "null" rather than throwing.
        return String.valueOf(((PreferenceActivity) a).findPreference(key).getSummary());
    }

    private static void clickListItem(Dialog d, String label) {
        // Handles both the framework and the AppCompat AlertDialog; any other dialog type throws
        // ClassCastException.
        ListView lv = d instanceof android.app.AlertDialog ? ((android.app.AlertDialog) d).getListView()
                : ((androidx.appcompat.app.AlertDialog) d).getListView();
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            if (label.equals(String.valueOf(lv.getAdapter().getItem(i)))) {
                // Passes the position as the item id as well.
                lv.performItemClick(lv.getAdapter().getView(i, null, lv), i, i);
                return;
            }
        }
        throw new AssertionError("no list item " + label);
    }

    @Test
    public void principalComparesCurrentWithPreviousPeriodAndFiltersByBranch() {
        Activity p = login("123456789", "senha123");
        // The figures load asynchronously, so this waits for the known current total before
        // reading the labels.
        host.until(() -> text(p, R.id.txtVendaTransmitidaAtual).contains("13.800,00"));
        // This month's period and last month's, their first days as the app writes days ("hoje" on the 1st).
        org.joda.time.LocalDate month = org.joda.time.LocalDate.now().withDayOfMonth(1);
        assertTrue(text(p, R.id.textPeriodoAtual), text(p, R.id.textPeriodoAtual).startsWith(
                br.com.fentanix.ionsupervisor.util.DateFormats.formatRelativeDay(month) + "  até"));
        assertTrue(text(p, R.id.textPeriodoAnterior), text(p, R.id.textPeriodoAnterior).startsWith(
                br.com.fentanix.ionsupervisor.util.DateFormats.formatRelativeDay(month.minusMonths(1)) + "  até"));
        assertTrue(text(p, R.id.txtVendaTransmitidaAnterior).contains("20.000,00"));
        assertTrue(text(p, R.id.txtDevolucoesAtual).contains("170,00"));

        // Filter: branch 2 only.
        shadowOf(p).clickMenuItem(R.id.action_filter);
        host.settle();
        Dialog filter = ShadowDialog.getLatestDialog();
        filter.findViewById(R.id.spinnerFilial).performClick();
        host.settle();
        Dialog choices = ShadowDialog.getLatestDialog();
        // Picks branch 2 from the spinner's own dialog, which is dismissed before the filter
        // dialog is confirmed.
        clickListItem(choices, "2  Exemplo Depósito");
        choices.dismiss();
        ((androidx.appcompat.app.AlertDialog) filter).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Exact match, including the non-breaking space after R$: branch 2 alone sells 3.100,00 of
        // the 13.800,00 total.
        host.until(() -> text(p, R.id.txtVendaTransmitidaAtual).equals("R$\u00a03.100,00"));
        assertFalse(text(p, R.id.txtVendaTransmitidaAnterior).contains("20.000,00"));
    }

    @Test
    public void chartToolsAndFullScreenChart() {
        Activity p = login("123456789", "senha123");
        host.until(() -> text(p, R.id.txtVendaTransmitidaAtual).contains("13.800,00"));
        View card = p.findViewById(R.id.lineChartViewEvolucaoVendaTransmitida);
        LineChart chart = card.findViewById(R.id.lineChart);
        assertEquals(2, chart.getData().getDataSetCount());

        // Tool: show values, through the card's menu.
        card.findViewById(R.id.buttonNavigationMore).performClick();
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.action_mostrar_valores, 0);
        // Only the first data set is checked after the menu action.
        assertTrue(chart.getData().getDataSetByIndex(0).isDrawValuesEnabled());

        // The id is spelled imgageButtonOpen in the layout.
        card.findViewById(R.id.imgageButtonOpen).performClick();
        Activity details = host.settle();
        assertTrue(host.describe(), details instanceof LineChartDetailsActivity_);
        assertTrue(host.describe(), host.describe().contains(p.getString(R.string.evolucao_venda_transmitida)));
        LineChart big = details.findViewById(R.id.lineChartView).findViewById(R.id.lineChart);
        assertEquals(2, big.getData().getDataSetCount());
        // Equal entry counts in the second data set show that the full-screen chart carries the
        // same data as the card.
        assertEquals(chart.getData().getDataSetByIndex(1).getEntryCount(), big.getData().getDataSetByIndex(1).getEntryCount());
    }

    @Test
    public void drawerShowsPermittedItemsHeaderAndSyncs() {
        Activity p = login("123456789", "senha123");
        DrawerLayout drawer = p.findViewById(R.id.drawer_layout);
        assertTrue("the drawer opens on first use", drawer.isDrawerOpen(Gravity.LEFT));
        // Ana lacks ION Rotas (402) in this company; Desenvolvedor is locked.
        assertEquals(Arrays.asList("Principal", "Transferências", "Atividades", "Clientes", "Pedidos", "Consultas",
                "Configurações", "Sobre"), drawerItems(p));
        assertEquals("Ana Supervisora", text(p, R.id.profile_name_text));
        assertEquals("Exemplo Matriz", text(p, R.id.profile_email_text));
        assertTrue(text(p, R.id.textLastSync), text(p, R.id.textLastSync).startsWith("Sincronizado em"));

        // Counting first lets the check below look only at services started by the sync tap.
        int before = host.startedServices().size();
        p.findViewById(R.id.viewSync).performClick();
        host.settle();
        assertTrue(host.startedServices().subList(before, host.startedServices().size()).stream()
                .anyMatch(i -> i.getComponent().getClassName().equals(SynchronizationService.class.getName())));

        Activity consultas = openDrawerItem("Consultas");
        // Principal finishes when another drawer screen opens, so back from Consultas has to bring
        // up a Principal again after the drawer delay.
        assertTrue(p.isFinishing());
        consultas.onBackPressed();   // back from another screen returns to Principal
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        assertTrue(host.describe(), host.settle() instanceof PrincipalActivity_);
    }

    @Test
    public void userWithoutAPermissionDoesNotSeeItsItem() {
        Activity p = login("323456789", "gerente456");   // Bruno: 300 (Atividades) = N
        assertFalse(drawerItems(p).toString(), drawerItems(p).contains("Atividades"));
        assertTrue(drawerItems(p).contains("Clientes"));
    }

    @Test
    public void settingsConfirmExitAskTwiceBeforeLeaving() {
        Activity p = login("123456789", "senha123");
        Activity settings = openDrawerItem("Configurações");
        assertTrue(host.describe(), settings instanceof ConfiguracoesActivity);
        // On failure, the message joins the summary and the title; the title must end with
        // Desativado.
        assertTrue(summary(settings, "LOGIN_PAUSE_APPLICATION_MINUTES") + ((PreferenceActivity) settings).findPreference("LOGIN_PAUSE_APPLICATION_MINUTES").getTitle(),
                String.valueOf(((PreferenceActivity) settings).findPreference("LOGIN_PAUSE_APPLICATION_MINUTES").getTitle()).endsWith("Desativado"));
        clickPreference("CONFIRME_SAIR");
        settings.finish();
        host.settle();

        DrawerLayout drawer = p.findViewById(R.id.drawer_layout);
        // Closing the drawer without animation matters: with it open, back closes the drawer
        // instead of reaching the exit confirmation.
        drawer.closeDrawer(Gravity.LEFT, false);
        host.settle();
        p.onBackPressed();
        assertFalse("first back only warns", p.isFinishing());
        assertTrue(ShadowToast.showedToast(p.getString(R.string.pressione_novamente_para_sair)));
        p.onBackPressed();
        assertTrue(p.isFinishing());
    }

    /** Back on Principal still exits after it is recreated from its parcelled saved state. */
    @Test
    public void backOnPrincipalRestoredFromSavedStateExits() {
        Activity p = login("123456789", "senha123");
        Bundle saved = new Bundle();
        // Saving, writing to a Parcel and reading back simulates a restore after the process dies;
        // every saved value must survive parcelling. setDataPosition(0) rewinds before the read.
        InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(p, saved);
        Parcel parcel = Parcel.obtain();
        saved.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Bundle restoredState = parcel.readBundle(p.getClassLoader());
        // setup with the bundle passes it to onCreate and the other restore callbacks as saved
        // state.
        Activity restored = Robolectric.buildActivity(PrincipalActivity_.class, p.getIntent()).setup(restoredState).get();
        ((DrawerLayout) restored.findViewById(R.id.drawer_layout)).closeDrawer(Gravity.LEFT, false);
        restored.onBackPressed();
        assertTrue(restored.isFinishing());
    }

    @Test
    public void idleLongerThanTheLimitAsksForThePassword() {
        Activity p = login("123456789", "senha123");
        Activity settings = openDrawerItem("Configurações");
        clickPreference("LOGIN_PAUSE_APPLICATION_MINUTES");
        // Sets the idle limit to 5 minutes: 3 minutes away stays under it, and 10 minutes away
        // goes over it.
        clickListItem(ShadowDialog.getLatestDialog(), "5 minutos");
        host.settle();
        settings.finish();
        host.settle();

        // 3 minutes away: under the limit, no prompt.
        host.pauseAndResume(3 * 60_000L);
        assertTrue(((PrincipalActivity_) p).getSupportFragmentManager().findFragmentByTag("mAutenticacaoDialogFragment") == null);
        // 10 minutes away: the password is asked.
        host.pauseAndResume(10 * 60_000L);
        QuickAuthenticateDialog dialog = (QuickAuthenticateDialog) ((PrincipalActivity_) p).getSupportFragmentManager()
                .findFragmentByTag("mAutenticacaoDialogFragment");
        assertTrue(host.describe(), dialog != null && host.describe().contains("inoperante por 10 minutos"));
        ((EditText) dialog.getDialog().findViewById(R.id.editTextPwd)).setText("senha123");
        host.clickText(p.getString(android.R.string.ok));
        assertFalse(dialog.isAdded());
    }

    /** Ana in company 1, then company 2 added from the drawer's "+" row; on Principal of company 2. */
    private Activity twoCompanies() {
        Activity p = login("123456789", "senha123");
        // Opens the account list, whose last row adds a company.
        p.findViewById(R.id.chosen_account_view).performClick();
        host.settle();
        companyRow(p.getString(R.string.adicionar_empresa)).performClick();
        assertTrue(host.describe(), host.settle() instanceof AdmissionActivity_);
        session.admit("223456789");
        return session.login("senha123");
    }

    @Test
    public void addCompanyFromTheDrawer() {
        Activity p = twoCompanies();
        assertTrue(host.describe(), p instanceof PrincipalActivity_);
        assertEquals(2, TokensManager.getInstance().loadCurrentToken().getCompanies().size());
        assertTrue(companyRow("Exemplo Matriz") != null && companyRow("Exemplo Filial Norte") != null);
    }

    @Test
    public void switchCompanyFromTheDrawer() {
        Activity p = twoCompanies();
        // Which company is current after the second admission is not assumed; the test reads it
        // and picks the other one.
        String other = "Exemplo Filial Norte".equals(text(p, R.id.profile_email_text)) ? "Exemplo Matriz" : "Exemplo Filial Norte";
        companyRow(other).performClick();
        Activity restarted = host.settle();
        assertEquals(other, TokensManager.getInstance().getCurrentCompany().getCompanyName());
        assertEquals(other, text(restarted, R.id.profile_email_text));
    }

    @Test
    public void currentCompanyCannotBeRemovedTheOtherCan() {
        Activity p = twoCompanies();
        String current = text(p, R.id.profile_email_text);
        String other = "Exemplo Filial Norte".equals(current) ? "Exemplo Matriz" : "Exemplo Filial Norte";

        // Long-pressing the current company only shows an info dialog, which is dismissed.
        companyRow(current).performLongClick();
        host.settle();
        assertTrue(host.describe(), host.describe().contains(p.getString(R.string.info_excluir_empresa_atual)));
        ShadowDialog.getLatestDialog().dismiss();

        // The other row gets a real touch sequence, down and held, through longPress.
        longPress(companyRow(other));
        assertTrue(host.describe(), host.describe().contains(p.getString(R.string.alert_limpar_dados_empresa)));
        host.clickText(p.getString(R.string.sim));
        // Removal is asynchronous; the test waits until the row is gone before checking the token.
        host.until(() -> companyRow(other) == null);
        assertEquals(1, TokensManager.getInstance().loadCurrentToken().getCompanies().size());
        assertEquals(current, TokensManager.getInstance().getCurrentCompany().getCompanyName());
    }

    /** A finger held on the view past the long-press time, then lifted, as on a device. */
    private void longPress(View view) {
        // One down time serves both events, so they form a single gesture.
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // Holds past the tap timeout plus the long-press timeout, with 100 ms to spare, so the
        // long-press callback fires before the finger lifts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getTapTimeout() + ViewConfiguration.getLongPressTimeout() + 100));
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
        host.settle();
    }

    @Test
    public void aboutTechnicalInfoAndDeveloperUnlock() throws java.io.IOException {
        Activity p = login("123456789", "senha123");
        Activity sobre = openDrawerItem("Sobre");
        assertTrue(host.describe(), sobre instanceof SobreActivity);
        assertEquals("Ana Supervisora", summary(sobre, "key_licenciado"));
        assertEquals("Exemplo Matriz", summary(sobre, "key_company"));

        assertTrue(clickPreference("key_info_tecnicas") instanceof SobreInfoTecnicasActivity);
        // The resolution summary must read as width x height digits, such as 1080x1920.
        assertTrue(summary(host.current(), "key_resolution_px").matches("\\d+x\\d+"));
        host.current().finish();
        host.settle();

        // Four taps leave the options locked; the fifth unlocks them.
        for (int i = 0; i < 4; i++) clickPreference("key_version");
        assertFalse(BaseDrawerActivity.developerOptionsEnabled);
        clickPreference("key_version");
        assertEquals("Opções de desenvolvedor habilitadas por 5 minutos", ShadowToast.getTextOfLatestToast());
        sobre.finish();
        host.settle();

        // The next drawer screen lists Desenvolvedor; its options open.
        openDrawerItem("Consultas");
        // Opening another drawer screen builds a new drawer, which now lists Desenvolvedor.
        assertTrue(drawerItems(host.current()).contains("Desenvolvedor"));
        Activity dev = openDrawerItem("Desenvolvedor");
        assertTrue(host.describe(), dev instanceof DesenvolvedorPreferencesActivity);
        clickPreference("IMPORTAR_DATA_BASE");
        assertTrue(host.describe(), host.describe().contains("Nenhum arquivo foi encontrado"));
        ShadowDialog.getLatestDialog().dismiss();

        // A database file put in the Databases folder is copied into the app's databases.
        java.nio.file.Files.write(new java.io.File(br.com.fentanix.ionsupervisor.util.FileUtil.getAppDir(), "Databases/IONDB_teste.s3db").toPath(), new byte[] {1, 2, 3});
        clickPreference("IMPORTAR_DATA_BASE");
        clickListItem(ShadowDialog.getLatestDialog(), "IONDB_teste.s3db");
        host.settle();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        host.settle();
        org.junit.Assert.assertArrayEquals(new byte[] {1, 2, 3}, java.nio.file.Files.readAllBytes(dev.getDatabasePath("IONDB_teste.s3db").toPath()));
    }

    @Test
    public void developerOptionsLockAgainOnFiveTaps() {
        login("123456789", "senha123");
        openDrawerItem("Sobre");
        // Ten taps: the fifth unlocks the options and the tenth locks them again, as the latest
        // toast shows.
        for (int i = 0; i < 10; i++) clickPreference("key_version");
        assertEquals("Opções de desenvolvedor bloqueadas!!!", ShadowToast.getTextOfLatestToast());
        host.current().finish();
        host.settle();
        openDrawerItem("Consultas");
        assertFalse(drawerItems(host.current()).contains("Desenvolvedor"));
    }
}
