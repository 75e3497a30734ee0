/*
 * Robolectric tests that drive the Consultas screens, the pending-appointment cards on Principal
 * and the sellers map through an IonSession and its stub server. Most tests seed route permissions
 * through withRoutes, then use the small helpers to tap text or ids, pick popup-menu items, finish
 * screens and wait on the host. Assertions read the text of the screen in front through screen().
 * Each test keeps its session in the shared field, and stop() tears it down and restores the Joda
 * clock, which one map test fixes.
 */
package br.com.fentanix.ionsupervisor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import br.com.fentanix.ionsupervisor.activity.consultas.CompromissoVendedorDetalhesActivity_;
import br.com.fentanix.ionsupervisor.activity.consultas.ConsultaItensPoliticaBrindeActivity_;
import br.com.fentanix.ionsupervisor.activity.consultas.ConsultaPoliticasComerciaisProdutoActivity_;
import br.com.fentanix.ionsupervisor.activity.consultas.ProdutoDadosAdicionaisActivity_;
import br.com.fentanix.ionsupervisor.activity.consultas.RoteiroVendedorActivity_;
import br.com.fentanix.ionsupervisor.activity.consultas.TitulosActivity_;
import br.com.fentanix.ionsupervisor.activity.menu.ConsultasActivity_;
import br.com.fentanix.ionsupervisor.activity.pedido.PedidoDetalhesActivity_;
import br.com.fentanix.ionsupervisor.data.service.CompromissoDao;
import br.com.fentanix.ionsupervisor.entity.VendedorCompromisso;
import br.com.fentanix.ionsupervisor.host.AppHost;
import br.com.fentanix.ionsupervisor.host.IonSession;
import br.com.fentanix.ionsupervisor.activity.menu.VendedoresMapaActivity_;
import br.com.fentanix.ionsupervisor.host.FakeMap;
import br.com.fentanix.libraries.ionutilities.storage.PreferencesUtils;
import org.joda.time.DateTimeUtils;
import org.joda.time.LocalTime;
import stubserver.ConsultasHandler;

/** Consultas, pending appointments and the sellers map. */
@RunWith(RobolectricTestRunner.class)
public class ConsultasTest {

    /**
     * Set by withRoutes or by a test directly; it stays null if a test fails before starting one,
     * which is why stop() checks it.
     */
    private IonSession session;

    @After
    public void stop() {
        if (session != null) session.stop();
        // Undoes the fixed clock set by the map test, so later tests in the same run see real time
        // instead of 08:50.
        DateTimeUtils.setCurrentMillisSystem();
    }

    /** Ana, with the ION Rotas permissions granted on the server before she is admitted; on Principal. */
    private Activity withRoutes() {
        session = IonSession.started();
        // Adds one IONS_USUARIO_PERMISSOES row per ID, all with type R, module 4 and status S;
        // only the ID varies. consultasHidesRoutesWithoutPermission shows that without these rows
        // neither ION Rotas nor Rotas dos vendedores appears.
        for (String id : new String[] {"402", "403", "40401", "40403", "40404"}) {
            session.server.getData().putRow(1, 1, 10, "IONS_USUARIO_PERMISSOES",
                    Map.of("PERMISSION_TYPE", "R", "PERMISSION_MODULE", "4", "PERMISSION_ID", id, "PERMISSION_STATUS", "S"));
        }
        session.admit("123456789");
        return session.login("senha123");
    }

    private String screen() {
        return session.host.describe();
    }

    private Activity click(String text) {
        return session.host.clickText(text);
    }

    /** A drawer entry: its navigation runs after the drawer's closing animation. */
    private Activity drawer(String text) {
        Activity from = session.host.current();
        click(text);
        // Polls at most ten times, each advancing the main looper 300 ms and settling, so it waits
        // up to 3 s of simulated time. It stops as soon as the front activity changes; if it never
        // changes, the old activity is returned and the caller's instanceof check fails.
        for (int i = 0; i < 10 && session.host.current() == from; i++) {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
            session.host.settle();
        }
        return session.host.current();
    }

    private Activity pressId(int id) {
        session.host.current().findViewById(id).performClick();
        return session.host.settle();
    }

    /** Picks an item of a row's "more" menu. */
    private Activity menu(int item) {
        pressId(R.id.buttonNavigationMore);
        // Fires the item as if it were tapped; this relies on the latest popup being the one
        // pressId just opened.
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(item, 0);
        return session.host.settle();
    }

    private Activity back() {
        // Calls finish instead of onBackPressed, so the screen closes without any back handling of
        // its own; settle returns whatever is now in front.
        session.host.current().finish();
        return session.host.settle();
    }

    /** The status button of the itinerary row that shows this text. */
    private Activity rowStatus(String text) {
        View v = find(session.host.current().getWindow().getDecorView(), text);
        while (!(v.getParent() instanceof AdapterView)) v = (View) v.getParent();
        v.findViewById(R.id.imageRoteiroStatus).performClick();
        return session.host.settle();
    }

    /** Rows of the appointment details' attendance list, when it shows. */
    private int attendances() {
        // A hidden attendance section counts as 0 without reading viewGroupDynamic at all.
        return shown(R.id.linearAttendance) ? ((android.view.ViewGroup) session.host.current().findViewById(R.id.viewGroupDynamic)).getChildCount() : 0;
    }

    /** Whether the view with this id shows on the screen in front. */
    private boolean shown(int id) {
        // isShown is false if this view or any ancestor is not visible, so a visible child inside
        // a hidden section still counts as not shown.
        return session.host.current().findViewById(id).isShown();
    }

    private static View find(View v, String text) {
        // Matches the whole text with contentEquals, not a substring; callers pass the exact
        // label.
        return AppHost.findView(v, false, f -> f instanceof TextView && text.contentEquals(((TextView) f).getText()));
    }

    @Test
    public void productSearchFilteredBySupplierPickerWithAdditionalDataAndPolicies() {
        withRoutes();
        assertTrue(drawer("Consultas") instanceof ConsultasActivity_);
        assertTrue(screen(), screen().contains("Rotas dos vendedores"));
        click("Produtos");
        click("Todos"); // Fornecedor: the supplier picker
        click("502    Limpa Tudo Ltda");
        assertTrue(screen(), screen().contains("Limpa Tudo"));
        pressId(R.id.buttonPesquisar);
        // The search result arrives after pressId returns, so the test waits for a known product
        // before checking what is absent.
        session.host.until(() -> screen().contains("Detergente Neutro 500ml"));
        assertFalse(screen(), screen().contains("Arroz Tipo 1 5kg"));
        assertTrue(screen(), screen().contains("2,45")); // price number 2 of the first plan (30/60 dias) in the branch's region
        assertTrue(menu(R.id.action_dados_adicionais) instanceof ProdutoDadosAdicionaisActivity_);
        for (String s : new String[] {"Biodegradável", "2 Limpeza", "42 Brilho"}) assertTrue(s + " in\n" + screen(), screen().contains(s));
        back();
        assertTrue(menu(R.id.action_politicas_comerciais) instanceof ConsultaPoliticasComerciaisProdutoActivity_);
        assertTrue(screen(), screen().contains("Campanha Limpeza Premiada"));
        // 7001 is a discount policy (see the policy search test) that must not appear among this
        // product's policies.
        assertFalse(screen(), screen().contains("7001"));
        back();
        back(); // the filter: a flag ticked narrows the list to the products it marks
        click("Limpar filtro");
        click("Preço fixo");
        pressId(R.id.buttonPesquisar);
        session.host.until(() -> screen().contains("Arroz Tipo 1 5kg"));
        assertTrue(screen(), screen().contains("1 produto") && screen().contains("23,50")); // priced by the branch's fixed-price policy 7003
        back();
        // Each pass unticks the previous flag before ticking the next, so only one flag narrows
        // each search.
        click("Preço fixo");
        click("Fora de linha");
        pressId(R.id.buttonPesquisar);
        session.host.until(() -> screen().contains("Sabão em Barra 200g"));
        assertTrue(screen(), screen().contains("1 produto"));
        back();
        click("Fora de linha");
        click("Monitorado");
        pressId(R.id.buttonPesquisar);
        // After this search, two backs leave the result and the filter; reopening Produtos shows
        // whether Monitorado is still ticked.
        back();
        back(); // the filter reopened shows the flags of the last search
        click("Produtos");
        assertTrue(((android.widget.CheckBox) session.host.current().findViewById(R.id.checkBoxMonitorado)).isChecked());
    }

    @Test
    public void consultasHidesRoutesWithoutPermission() {
        // Logs in without the extra permission rows that withRoutes adds.
        session = IonSession.loggedIn("123456789", "senha123");
        assertFalse(screen(), screen().contains("ION Rotas"));
        drawer("Consultas");
        assertTrue(screen(), screen().contains("Títulos"));
        assertFalse(screen(), screen().contains("Rotas dos vendedores"));
    }

    @Test
    public void policySearchShowsPoliciesInForceOrOfThePeriodAndGiftItems() {
        withRoutes();
        drawer("Consultas");
        click("Políticas comerciais");
        click("Política de desconto");
        pressId(R.id.buttonPesquisar); // "Filtrar por vigência" ticked: no dates, the policies in force today
        session.host.until(() -> screen().contains("7001"));
        assertTrue(screen(), screen().contains("Exibindo políticas vigentes") && AppHost.rows(session.host.current()) == 1); // not 7005, ended last month
        back();
        // The box was ticked, so this click unticks it and enables the date fields.
        click("Filtrar por vigência"); // the period: this month, its start moved two months back
        pressId(R.id.editTextDataInicio);
        // DatePickerDialog months are zero-based, hence the minus one: with today on 15 May, start
        // is 15 March and is passed as month 2.
        android.app.DatePickerDialog picker = (android.app.DatePickerDialog) ShadowDialog.getLatestDialog();
        java.time.LocalDate start = java.time.LocalDate.now().minusMonths(2);
        picker.updateDate(start.getYear(), start.getMonthValue() - 1, start.getDayOfMonth());
        picker.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        session.host.settle();
        pressId(R.id.buttonPesquisar);
        // Widening the period brings back 7005 beside 7001, so two rows are expected.
        session.host.until(() -> AppHost.rows(session.host.current()) == 2);
        assertTrue(screen(), screen().contains("Filtrando por data") && screen().contains("7005") && screen().contains("10,00%"));
        back();
        // Reticks vigência and swaps the type from discount to gift before searching again.
        click("Filtrar por vigência");
        click("Política de desconto");
        click("Brinde");
        pressId(R.id.buttonPesquisar);
        session.host.until(() -> screen().contains("Campanha Limpeza Premiada"));
        assertFalse(screen(), screen().contains("7001"));
        assertTrue(click("Itens") instanceof ConsultaItensPoliticaBrindeActivity_);
        assertTrue(screen(), screen().contains("Detergente Neutro 500ml"));
        assertTrue(screen(), screen().contains("Sabão em Barra 200g"));
    }

    @Test
    public void policySearchThatFindsNothingShowsTheEmptyState() {
        withRoutes();
        drawer("Consultas");
        click("Políticas comerciais");
        // Department 2 combined with fixed price matches no policy, so the empty view must show.
        pressId(R.id.buttonDepto);
        click("2      Limpeza");
        click("Preço fixo");
        pressId(R.id.buttonPesquisar);
        assertFalse(screen(), screen().contains("Campanha Limpeza Premiada"));
        assertEquals(screen(), View.VISIBLE, session.host.current().findViewById(R.id.emptyView).getVisibility());
    }

    @Test
    public void titulosAreSectionedBySellerSearchedAndFilteredByStatus() {
        withRoutes();
        drawer("Consultas");
        Activity titulos = click("Títulos");
        assertTrue(titulos instanceof TitulosActivity_);
        assertTrue(screen(), screen().contains("101 João Vendedor") && screen().contains("Duplicata n° 800101"));
        session.host.until(() -> AppHost.rows(session.host.current()) == 5); // two sellers' headers and three títulos
        session.host.search(session.host.current(), R.id.action_search, "maria"); // a seller's name: his header and título
        session.host.until(() -> AppHost.rows(session.host.current()) == 2);
        assertTrue(screen(), screen().contains("102 Maria Vendedora") && screen().contains("Duplicata n° 800301"));
        session.host.search(session.host.current(), R.id.action_search, "");
        session.host.until(() -> AppHost.rows(session.host.current()) == 5);
        // Each entry gives a status label, the rows left after filtering and the first título
        // shown. Vencidos e inadimplentes keeps 800101 and 800301, so 2 títulos plus 2 seller
        // headers make 4 rows; Inadimplentes keeps only 800301 and Maria's header, making 2.
        String[][] statuses = {{"Inadimplentes", "2", "800301"}, {"Vencidos e inadimplentes", "4", "800101"}};
        for (String[] s : statuses) { // the status: the rows it leaves (800301 defaults; 800101 is overdue; 800102 is not due) and the first título
            // The menu item is clicked on the Títulos activity kept earlier, because the filter
            // dialog does not change the front activity.
            org.robolectric.Shadows.shadowOf(titulos).clickMenuItem(R.id.action_filtrar);
            session.host.settle();
            click(s[0]);
            click("Filtrar");
            session.host.until(() -> AppHost.rows(session.host.current()) == Integer.parseInt(s[1]));
            assertTrue(s[0] + "\n" + screen(), screen().contains("Duplicata n° " + s[2]));
        }
    }

    @Test
    public void itineraryApprovesAPendingAppointmentAndDetailsTheFinishedOnes() throws Exception {
        withRoutes();
        drawer("Consultas");
        click("Rotas dos vendedores");
        // The two spaces between code and name are part of the row's text, which click matches
        // whole.
        assertTrue(click("101  João Vendedor") instanceof RoteiroVendedorActivity_);
        assertTrue(screen(), screen().contains("08:30"));
        assertTrue(screen(), screen().contains("Saúde Total"));
        // Bom Preço is a pending appointment, so its status button offers approval.
        rowStatus("Bom Preço");
        click("Aprovar compromisso");
        assertTrue(screen(), screen().contains("Cliente pediu visita extra"));
        ((EditText) AppHost.findView(ShadowDialog.getLatestDialog().getWindow().getDecorView(), true, v -> v.getId() == R.id.editTextObservacao)).setText("Encaixe liberado");
        click("Ignorar coordenadas");
        click("Salvar");
        // Two appointments start pending (Empório Goiás and Bom Preço). Approval runs
        // asynchronously, so the test polls the DAO until one is left. Exceptions are swallowed so
        // the poll keeps trying instead of failing.
        session.host.until(() -> {
            try {
                return new CompromissoDao().getCompromissosPendentes().size() == 1;
            } catch (Exception e) {
                return false;
            }
        });
        // The stub server keeps what the app sent for appointment c-101-3: status A, the typed
        // note, ignoreCoordinates from the tapped option and ignoreSequence left false.
        Map<String, Object> kept = ConsultasHandler.of(session.server).getAvaliacao("c-101-3");
        assertEquals(Map.of("status", "A", "obs", "Encaixe liberado", "ignoreCoordinates", true, "ignoreSequence", false), kept);

        // finished with an order: its number and value, no justification, the attendances, the order's details
        assertTrue(rowStatus("Saúde Total") instanceof CompromissoVendedorDetalhesActivity_);
        assertTrue(screen(), screen().contains("Farmácia Saúde Total ME") && screen().contains("5002") && screen().contains("640,50") && screen().contains("82,00%"));
        assertFalse(screen(), shown(R.id.viewPedidoValor) || shown(R.id.viewJustObs) || screen().contains("carregando"));
        assertEquals(screen(), 1, attendances());
        assertTrue(click("Detalhes do pedido") instanceof PedidoDetalhesActivity_);
        assertTrue(screen(), screen().contains("Álcool 70% 1L"));
        back();
        // Three backs leave the order details, the appointment details and João's itinerary, back
        // to the seller list.
        back();
        back();
        // justified: code - description and the note, no order, both attendances
        assertTrue(click("102  Maria Vendedora") instanceof RoteiroVendedorActivity_);
        assertTrue(rowStatus("Casa do Pão") instanceof CompromissoVendedorDetalhesActivity_);
        assertTrue(screen(), screen().contains("3 - Cliente fechado") && screen().contains("Portas fechadas no horário da visita") && screen().contains("35,00% (carregando)"));
        assertFalse(screen(), shown(R.id.viewPedidoNumero) || shown(R.id.buttonDetalhesPedido));
        assertEquals(screen(), 2, attendances());
        assertTrue(screen(), screen().contains("Sim") && screen().contains("Não"));
    }

    @Test
    public void principalCardDeniesAPendingAppointment() throws Exception {
        withRoutes();
        assertTrue(screen(), screen().contains("Empório Goiás"));
        click("Empório Goiás");
        click("Negar compromisso");
        click("Salvar");
        session.host.until(() -> !screen().contains("Empório Goiás"));
        assertTrue(screen(), screen().contains("Bom Preço"));
        // another supervisor approves it first: the server refuses, shown as the code's error dialog
        VendedorCompromisso other = new CompromissoDao().getCompromissosPendentes().get(0);
        new CompromissoDao().aprovarCompromisso(other, "", false, false);
        click("Bom Preço");
        click("Aprovar compromisso");
        click("Salvar");
        assertTrue(screen(), screen().contains("Não foi possível aprovar o compromisso"));
    }

    /** At 08:50 in the company's zone (America/Sao_Paulo): João's last position 15 min old, Maria's 80 min, Pedro's yesterday's. */
    @Test
    public void sellersMapMarksEachSellerByStatusAndOpensTheItinerary() {
        // Fixes Joda's clock at 08:50 today in São Paulo, so the seeded positions are exactly 15
        // and 80 minutes old, and Pedro's is from yesterday.
        DateTimeUtils.setCurrentMillisFixed(org.joda.time.LocalDate.now().toDateTime(new LocalTime(8, 50), org.joda.time.DateTimeZone.forID("America/Sao_Paulo")).getMillis());
        // FakeMap.last is static; clearing it makes the wait below see only the map built in this
        // test.
        FakeMap.last = null;
        withRoutes();
        assertTrue(drawer("ION Rotas") instanceof VendedoresMapaActivity_);
        session.host.until(() -> FakeMap.last != null && FakeMap.last.markers.size() == 3);
        FakeMap map = FakeMap.last;
        // Marker i has title i and icon i: João is normal, Maria (80 min) warn, Pedro (yesterday)
        // attention.
        int[] icons = {R.drawable.ic_pine_normal, R.drawable.ic_pine_warn, R.drawable.ic_pine_attention};
        for (int i = 0; i < 3; i++) {
            assertEquals(String.valueOf(i), map.markers.get(i).getTitle());
            assertEquals(icons[i], FakeMap.iconOf(map.markers.get(i)));
        }
        // Maria's marker; the drawer test expects the camera to move to this same latitude.
        assertEquals(-16.3281, map.markers.get(1).getPosition().latitude, 1e-6);
        View window = map.infoWindow(0);
        for (String text : new String[] {"101 João Vendedor", "80%", "Justificou um compromisso há 15 minutos", "para o cliente 1002"}) {
            assertTrue(text, find(window, text) != null);
        }
        // Tapping João's info window opens his itinerary.
        map.clickInfoWindow(0);
        assertTrue(session.host.settle() instanceof RoteiroVendedorActivity_);
        assertTrue(screen(), screen().contains("Saúde Total"));
        back();
        back(); // leaving the map keeps its camera: the starting view, at its zoom
        Activity a = session.host.current();
        // These preferences hold the camera saved when the map was left, read back with 0 as a
        // default.
        assertEquals(-14.9488f, PreferencesUtils.getDefaultFloat(a, "last_lat_map", 0), 1e-3);
        assertEquals(3.819f, PreferencesUtils.getDefaultFloat(a, "zoom_map", 0), 1e-3);
    }

    /** A seller picked in the map's seller drawer: the camera goes to the seller, close up; back while typing in its search keeps the search. */
    @Test
    public void sellerPickedInTheMapsDrawerMovesTheCameraToHim() {
        FakeMap.last = null;
        withRoutes();
        Activity mapa = drawer("ION Rotas");
        session.host.until(() -> FakeMap.last != null && FakeMap.last.markers.size() == 3);
        androidx.drawerlayout.widget.DrawerLayout sellers = mapa.findViewById(R.id.drawer_layout);
        org.robolectric.Shadows.shadowOf(mapa).clickMenuItem(R.id.action_vend);
        sellers.openDrawer(androidx.core.view.GravityCompat.END, false); // the slide Robolectric doesn't draw
        click("102 Maria Vendedora");
        // The camera targets Maria's marker latitude, at zoom 18.
        assertEquals(-16.3281, FakeMap.last.camera().target.latitude, 1e-6);
        assertEquals(18f, FakeMap.last.camera().zoom, 1e-3);

        // Back while typing in the drawer's search keeps the search open (it closes the drawer instead).
        sellers.openDrawer(androidx.core.view.GravityCompat.END, false);
        // The search item lives on the toolbar inside the seller container, not on the activity's
        // own toolbar.
        android.view.MenuItem search = ((androidx.appcompat.widget.Toolbar) AppHost.findView(mapa.findViewById(R.id.containerVendedores), true, v -> v instanceof androidx.appcompat.widget.Toolbar)).getMenu().findItem(R.id.action_search);
        search.expandActionView();
        search.getActionView().requestFocus();
        mapa.onBackPressed();
        session.host.settle();
        assertTrue(search.isActionViewExpanded());
    }
}
