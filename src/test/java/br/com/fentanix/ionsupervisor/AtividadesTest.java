/*
 * Tests the Atividades screen: login, opening it from the navigation drawer, its totals and
 * charts, its supervisor and seller filters, and the drill-downs from the Resumo and Metas tabs.
 * Helpers find views by the text they show through AppHost.findView and click the nearest
 * clickable ancestor. They read list rows by asking the adapter for each position's view, so rows
 * off screen are found too. A filter change goes through a picker activity and onBackPressed, then
 * a close and reopen of the filters drawer, which is what reloads the figures. Because Robolectric
 * keeps the app's statics between tests, atividades() clears the drawer's static selection before
 * logging in.
 */
package br.com.fentanix.ionsupervisor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;

import br.com.fentanix.ionsupervisor.activity.atividade.AtividadeDetailsSupervisorActivity_;
import br.com.fentanix.ionsupervisor.activity.atividade.AtividadeDetailsVendedorActivity_;
import br.com.fentanix.ionsupervisor.activity.atividade.AtividadeLineChartDetailsMetaActivity_;
import br.com.fentanix.ionsupervisor.activity.atividade.AtividadeNiveisMetaActivity_;
import br.com.fentanix.ionsupervisor.activity.atividade.AtividadeResumoVendaSupervisoresActivity_;
import br.com.fentanix.ionsupervisor.activity.atividade.AtividadeResumoVendaVendedoresActivity_;
import br.com.fentanix.ionsupervisor.activity.atividade.AtividadesSelecionarSupervisoresActivity_;
import br.com.fentanix.ionsupervisor.activity.atividade.AtividadesSelecionarVendedoresActivity_;
import br.com.fentanix.ionsupervisor.activity.atividade.CurvaAbcDesafiosActivity_;
import br.com.fentanix.ionsupervisor.activity.menu.AtividadesActivity_;
import br.com.fentanix.ionsupervisor.host.AppHost;
import br.com.fentanix.ionsupervisor.host.IonSession;

/** The Atividades screen with its filters, the Resumo de vendas tab and the Metas tab, with their drill-downs. */
@RunWith(RobolectricTestRunner.class)
public class AtividadesTest {

    private IonSession session;

    @After
    public void stop() {
        if (session != null) session.stop();
    }

    /** Logs in with the code and opens Atividades from the drawer. */
    private Activity atividades(String code, String password) {
        // Must run before login so the principal screen builds its drawer with no item chosen.
        freshProcess();
        session = IonSession.loggedIn(code, password);
        // The drawer entry is found by its label and clicked through its clickable parent.
        click(find(session.host.current().findViewById(R.id.navdrawer), "Atividades"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)); // the drawer navigates 250 ms after the tap
        // Waiting for "Detalhar" as well makes sure the screen's content has loaded, not just that
        // the activity exists.
        session.host.until(() -> session.host.current() instanceof AtividadesActivity_ && screenHas("Detalhar"));
        return session.host.current();
    }

    /** A new process has no drawer item chosen yet; Robolectric keeps the app's statics from the test before. */
    private static void freshProcess() {
        try {
            // The field is named by a string, so renaming it in BaseDrawerActivity surfaces here
            // at run time as the IllegalStateException, not at compile time.
            java.lang.reflect.Field f = br.com.fentanix.ionsupervisor.activity.base.BaseDrawerActivity.class.getDeclaredField("currentDrawerItem");
            f.setAccessible(true);
            // The target is null because the field is static.
            f.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private boolean screenHas(String text) {
        // Searches the current activity's whole decor view, drawers included.
        return find(session.host.current().getWindow().getDecorView(), text) != null;
    }

    private Activity open(View control, Class<? extends Activity> expected) {
        control.performClick();
        // Returns only once the wanted activity is on top, then hands back what settle yields for
        // it.
        session.host.until(() -> expected.isInstance(session.host.current()));
        return session.host.settle();
    }

    /** The row of the list that shows this text, as its adapter makes it (scrolled into view). */
    private static View row(ListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // A null convertView makes the adapter build a fresh view for every position, so a row
            // is found even when it isn't laid out on screen.
            View row = list.getAdapter().getView(i, null, list);
            if (find(row, text) != null) return row;
        }
        // Fails the test naming the missing text, whereas rowOf returns -1 for the same case.
        throw new AssertionError("no row \"" + text + "\"");
    }

    private static int rowOf(ListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Matching is by substring in any TextView of the row, so the first position whose row
            // contains the text wins.
            if (find(list.getAdapter().getView(i, null, list), text) != null) return i;
        }
        return -1;
    }

    private static View find(View view, String text) {
        // Any TextView whose text contains the string matches, not only an exact label.
        return AppHost.findView(view, false, v -> v instanceof TextView && ((TextView) v).getText().toString().contains(text));
    }

    private static void click(View v) {
        while (!v.isClickable()) v = (View) v.getParent();
        v.performClick();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The ListView with this id that was laid out last (the newest page of a pager). */
    private static ListView lastList(View view, int id) {
        // Only a shown view counts; matches later in depth-first order replace earlier ones, so
        // the last shown match in child order is returned.
        ListView found = view.getId() == id && view instanceof ListView && view.isShown() ? (ListView) view : null;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView v = lastList(((ViewGroup) view).getChildAt(i), id);
                if (v != null) found = v;
            }
        }
        return found;
    }

    /** The last point of the chart's running total (its "Evolução" series). */
    private static float lastValue(Activity a, int chartId) {
        LineChart chart = (LineChart) AppHost.findView(a.findViewById(chartId), false, v -> v instanceof LineChart);
        // Data set 1 is the running-total series; getYVals and getVal are this chart library's
        // accessors for its points.
        java.util.List<Entry> values = chart.getData().getDataSetByIndex(1).getYVals();
        return values.get(values.size() - 1).getVal();
    }

    private void back() {
        // Finishing and settling lets the previous activity resume before the next step.
        session.host.current().finish();
        session.host.settle();
    }

    @Test
    public void filtersFollowTheSupervisorsChosen() {
        Activity a = atividades("123456789", "senha123");
        // Labels join first names with commas, and past two names show the rest as "+" and a
        // count: three sellers read as two names then "+ 1".
        assertEquals("Ana, Bruno", text(a, R.id.buttonSupervisores));
        assertEquals("João, Maria + 1", text(a, R.id.buttonVendedores));
        assertEquals("Todos", text(a, R.id.buttonDeptos));

        session.host.until(() -> screenHas("13.800,00")); // venda transmitida of 101, 102 and 103

        // Unticking a supervisor drops that supervisor's seller from the sellers button; the
        // totals change only once the filters drawer is reopened.
        pickSupervisor(a, "Bruno Gerente");
        // Checks the current activity too, because the picker finishes asynchronously after
        // onBackPressed.
        session.host.until(() -> session.host.current() == a && text(a, R.id.buttonVendedores).equals("João, Maria"));
        assertEquals("Ana Supervisora", text(a, R.id.buttonSupervisores));
        reopenFilters(a);
        session.host.until(() -> screenHas("10.700,00"));

        // Ticked again, Bruno's seller counts in the totals again.
        pickSupervisor(a, "Bruno Gerente");
        // Ticking the same supervisor again restores all three sellers.
        session.host.until(() -> session.host.current() == a && text(a, R.id.buttonVendedores).equals("João, Maria + 1"));
        reopenFilters(a);
        session.host.until(() -> screenHas("13.800,00"));

        // The sellers picker lists them by supervisor; unticking Maria takes her sales out.
        Activity vendedores = open(a.findViewById(R.id.buttonVendedores), AtividadesSelecionarVendedoresActivity_.class);
        ListView list = vendedores.findViewById(R.id.listView);
        // Waits for the adapter to be set and to hold a row that appears only once its data has
        // loaded.
        session.host.until(() -> list.getAdapter() != null && rowOf(list, "Pedro D'Ávila") >= 0);
        // Tapping the row toggles that seller; going back applies the new choice.
        row(list, "Maria Vendedora").performClick();
        vendedores.onBackPressed();
        session.host.until(() -> session.host.current() == a && text(a, R.id.buttonVendedores).equals("João, Pedro"));
        reopenFilters(a);
        session.host.until(() -> screenHas("9.600,00"));
    }

    /** The filters drawer is closed and opened again (the slide Robolectric doesn't draw); opening it reloads the figures. */
    private static void reopenFilters(Activity a) {
        DrawerLayout drawer = a.findViewById(R.id.drawer_layout);
        // Passing false skips the animation, so both changes take effect at once.
        drawer.closeDrawer(GravityCompat.END, false);
        drawer.openDrawer(GravityCompat.END, false);
    }

    /** Opens the supervisors picker, toggles one supervisor and goes back. */
    private void pickSupervisor(Activity a, String supervisor) {
        Activity sel = open(a.findViewById(R.id.buttonSupervisores), AtividadesSelecionarSupervisoresActivity_.class);
        row(sel.findViewById(R.id.listView), supervisor).performClick();
        sel.onBackPressed();
    }

    @Test
    public void supervisorPickerRefusesNoneAndShowsEmptySearch() {
        Activity a = atividades("123456789", "senha123");
        Activity sel = open(a.findViewById(R.id.buttonSupervisores), AtividadesSelecionarSupervisoresActivity_.class);

        // Unticking every supervisor and pressing back must be refused with a toast, and the
        // picker stays open.
        shadowOf(sel).clickMenuItem(R.id.action_desmarcar_todos);
        sel.onBackPressed();
        session.host.settle();
        assertEquals("Você deve selecionar um item", ShadowToast.getTextOfLatestToast());
        assertFalse(sel.isFinishing());

        ((androidx.appcompat.widget.SearchView.OnQueryTextListener) sel).onQueryTextChange("Zeca");
        ListView list = sel.findViewById(R.id.listView);
        session.host.until(() -> list.getAdapter().getCount() == 0 && sel.findViewById(R.id.emptyView).getVisibility() == View.VISIBLE);
    }

    @Test
    public void resumoVendasDrillsDownToSupervisorsThenSellers() {
        Activity a = atividades("123456789", "senha123");
        assertTrue(screenHas("30,23%")); // lucratividade: (12900 - 9000) / 12900
        // The positivação charts add up each day's new positivations: clients 6 + 9, products 14 + 22.
        assertEquals(15f, lastValue(a, R.id.lineChartViewEvolucaoPosClientes), 0f);
        assertEquals(36f, lastValue(a, R.id.lineChartViewEvolucaoPosProdutos), 0f);

        // Detalhar opens the per-supervisor summary; tapping a supervisor opens that supervisor's
        // sellers.
        Activity sup = open(a.findViewById(R.id.buttonDetalhar), AtividadeResumoVendaSupervisoresActivity_.class);
        ListView supervisores = sup.findViewById(R.id.listView);
        assertEquals(2, supervisores.getAdapter().getCount());
        row(supervisores, "Ana Supervisora").performClick();
        session.host.until(() -> session.host.current() instanceof AtividadeResumoVendaVendedoresActivity_);
        // settle hands back the sellers activity, whose list is read after it has been laid out.
        ListView vendedores = session.host.settle().findViewById(R.id.listView);
        assertEquals(2, vendedores.getAdapter().getCount());
        assertTrue(rowOf(vendedores, "João Vendedor") >= 0 && rowOf(vendedores, "Maria Vendedora") >= 0);
    }

    @Test
    public void metasOpenLevelsSupervisorsChartAndCurvaAbc() {
        Activity a = atividades("123456789", "senha123");
        ListView metas = a.findViewById(R.id.listViewMetas);
        assertEquals(2, metas.getAdapter().getCount()); // the types of ION_TIPOS_METAS_APURACAO: A and D

        // The row's open button leads to the levels screen; its detail lists sit in pages, so
        // lastList takes the newest shown one.
        open(row(metas, "Departamento").findViewById(R.id.imageButtonOpen), AtividadeNiveisMetaActivity_.class);
        ListView deptos = lastList(session.host.current().getWindow().getDecorView(), R.id.listViewMetasDetalhes);
        assertTrue(rowOf(deptos, "Alimentos") >= 0 && rowOf(deptos, "Limpeza") >= 0);
        back();

        Activity niveis = open(row(metas, "Categoria / Seção").findViewById(R.id.imageButtonOpen), AtividadeNiveisMetaActivity_.class);
        ListView categorias = lastList(niveis.getWindow().getDecorView(), R.id.listViewMetasDetalhes);
        // Opening a category adds a new page in the same activity; the wait compares list identity
        // to see the new page's list become the last one.
        row(categorias, "Mercearia").findViewById(R.id.imageButtonOpen).performClick();
        session.host.until(() -> lastList(niveis.getWindow().getDecorView(), R.id.listViewMetasDetalhes) != categorias);
        ListView secoes = lastList(niveis.getWindow().getDecorView(), R.id.listViewMetasDetalhes);
        session.host.until(() -> secoes.getAdapter() != null && secoes.getAdapter().getCount() == 2); // Grãos and Bebidas
        back();

        // The seller-view button shows one row per supervisor.
        Activity details = open(row(metas, "Departamento").findViewById(R.id.imageButtonVendedorView), AtividadeDetailsSupervisorActivity_.class);
        ListView supervisores = lastList(details.getWindow().getDecorView(), R.id.listViewMetasDetalhes);
        assertEquals(2, supervisores.getAdapter().getCount()); // two supervisors: their goals, not the sellers'
        back();
        // The chart button is only checked to open its screen.
        open(row(metas, "Departamento").findViewById(R.id.imageButtonOpenChart), AtividadeLineChartDetailsMetaActivity_.class);
        back();

        // Tapping the sales row opens the Curva ABC; rowOf positions 0 and 1 check the order of
        // its departments.
        Activity abc = open(row(metas, "Departamento").findViewById(R.id.tableRowVendas), CurvaAbcDesafiosActivity_.class);
        ListView desafios = abc.findViewById(R.id.listView);
        assertEquals(0, rowOf(desafios, "1 Alimentos"));
        assertEquals(1, rowOf(desafios, "2 Limpeza"));
    }

    /** A seller's meta chart adds up all of the seller's departments, not only the one whose code the row carries; its Curva ABC covers the period. */
    @Test
    public void metasSellerChartShowsAllItsDepartments() {
        Activity a = atividades("123456789", "senha123");
        // Drills from the department meta to its supervisors, then to one supervisor's sellers,
        // then to one seller's chart.
        Activity supervisores = open(row(a.findViewById(R.id.listViewMetas), "Departamento").findViewById(R.id.imageButtonVendedorView), AtividadeDetailsSupervisorActivity_.class);
        Activity vendedores = open(row(lastList(supervisores.getWindow().getDecorView(), R.id.listViewMetasDetalhes), "Ana Supervisora").findViewById(R.id.imageButtonVendedoresView), AtividadeDetailsVendedorActivity_.class);
        Activity chart = open(row(lastList(vendedores.getWindow().getDecorView(), R.id.listViewMetasDetalhes), "João Vendedor").findViewById(R.id.imageButtonOpenChart), AtividadeLineChartDetailsMetaActivity_.class);
        LineChart lc = (LineChart) AppHost.findView(chart.findViewById(R.id.lineChartView), false, v -> v instanceof LineChart);
        // Index 9 is the tenth point of the running-total series, the first point being index 0.
        assertEquals(10400f, lc.getData().getDataSetByIndex(1).getYVals().get(9).getVal(), 0f); // alcançado on 10 July: 6000 (depto 1) + 4400 (depto 2)
        back();
        // The seller's sales row opens the Curva ABC of the filter's period, from its start to its end.
        Activity abc = open(row(lastList(vendedores.getWindow().getDecorView(), R.id.listViewMetasDetalhes), "João Vendedor").findViewById(R.id.tableRowVendas), CurvaAbcDesafiosActivity_.class);
        assertEquals(0, rowOf(abc.findViewById(R.id.listView), "1 Alimentos"));
    }

    @Test
    public void metasTabFollowsItsOwnPermission() {
        atividades("223456789", "senha123"); // company 2: permission 301 (metas) is off, 300 (atividades) on
        assertTrue(screenHas("Resumo de vendas"));
        // The Metas label must be absent from the whole window, tab included.
        assertFalse(screenHas("Metas"));
    }
}
