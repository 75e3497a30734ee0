package br.com.fentanix.ionsupervisor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import br.com.fentanix.ionsupervisor.activity.cliente.ClienteDetalhesActivity_;
import br.com.fentanix.ionsupervisor.activity.menu.ClientesActivity_;
import br.com.fentanix.ionsupervisor.activity.menu.PedidosActivity_;
import br.com.fentanix.ionsupervisor.activity.pedido.PedidoAprovacaoComercialActivity_;
import br.com.fentanix.ionsupervisor.activity.pedido.PedidoDetalhesActivity_;
import br.com.fentanix.ionsupervisor.clients.adapter.ClienteEnderecoAdapter;
import br.com.fentanix.ionsupervisor.host.AppHost;
import br.com.fentanix.ionsupervisor.host.IonSession;

/** Clients, client details, orders, order details, commercial approval. */
@RunWith(RobolectricTestRunner.class)
public class ClientesPedidosTest {

    private IonSession session;

    @After
    public void stop() {
        if (session != null) session.stop();
    }

    /** The drawer's Clientes lists the clients; the search, the filter dialog and its seller choice narrow it. */
    @Test
    public void clientListSearchAndSellerFilter() {
        Activity screen = open("Clientes");
        assertTrue(screen instanceof ClientesActivity_);
        session.host.until(() -> AppHost.rows(screen) == 3);     // the list loads from the server in the background
        assertEquals(3, AppHost.rows(screen));
        assertEquals("3", subtitle(screen));

        session.host.search(screen, R.id.action_search, "farm");
        session.host.until(() -> AppHost.rows(screen) == 1);
        assertEquals(text(), 1, AppHost.rows(screen));
        assertTrue(text().contains("Farmácia Saúde Total ME"));

        session.host.search(screen, R.id.action_search, "");
        shadowOf(screen).clickMenuItem(R.id.action_filtro);
        session.host.settle();
        session.host.clickText("Todos");                   // the seller button opens the seller choice
        session.host.clickText("102  Maria Vendedora");
        session.host.clickText("Filtrar");                  // the filter dialog's positive button
        session.host.until(() -> AppHost.rows(screen) == 2);
        assertEquals(text(), 2, AppHost.rows(screen));
        assertTrue(subtitle(screen), subtitle(screen).endsWith(" | 2"));
        assertFalse(text().contains("Bom Preço"));
    }

    /** A search that finds nothing leaves the list empty and shows the empty view. */
    @Test
    public void clientSearchFindingNothingShowsEmptyView() {
        Activity screen = open("Clientes");
        session.host.search(screen, R.id.action_search, "inexistente");
        assertEquals(0, AppHost.rows(screen));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.emptyView).getVisibility());
        assertEquals("0", subtitle(screen));
    }

    /** Tapping a client opens its details with every tab filled from the server. */
    @Test
    public void clientDetailsTabs() {
        open("Clientes");
        Activity details = session.host.clickText("Bom Preço");
        assertTrue(details instanceof ClienteDetalhesActivity_);
        String t = text();
        for (String s : new String[]{"Dados do cliente", "Endereços", "Informações financeiras", "Contatos", "Ref. comerciais",
                "Alvarás", "Títulos pendentes", "Histórico de compras",
                "12.345.678/0001-90", "Carla Compras", "Distribuidora Centro-Oeste", "Duplicata n° 800101", "Duplicata n° 800102", "5001",
                "Rua 10, 120", "AF-2020-77", "CRF-4521"}) {
            assertTrue(s + " missing in\n" + t, t.contains(s));
        }
        assertFalse("another client's title", t.contains("800301"));
        assertFalse("an empty field shown as null in\n" + t, t.contains("null"));
        assertEquals("Bom Preço is not blocked", View.GONE, details.findViewById(R.id.imageViewAlerta02).getVisibility());
        // The second address, below the first on the page, is filled too.
        ListView enderecos = (ListView) AppHost.findView(details.getWindow().getDecorView(), false, v -> v instanceof ListView && ((ListView) v).getAdapter() instanceof ClienteEnderecoAdapter);
        assertEquals(2, enderecos.getAdapter().getCount());
        View second = enderecos.getAdapter().getView(1, null, enderecos);
        assertTrue(AppHost.findView(second, false, v -> v instanceof TextView && ((TextView) v).getText().toString().equals("Rua 44, 310")) != null);
    }

    /** The drawer's Pedidos lists the orders in the date range; status and seller filters narrow it. */
    @Test
    public void orderListWithStatusAndSellerFilters() {
        Activity screen = open("Pedidos");
        assertTrue(screen instanceof PedidosActivity_);
        session.host.until(() -> AppHost.rows(screen) == 3);
        assertEquals(text(), 3, AppHost.rows(screen));                  // 4990 is out of the date range
        assertFalse(text().contains("4990"));

        shadowOf(screen).clickMenuItem(R.id.action_filtrar);
        session.host.settle();
        session.host.clickText("Bloqueado");                   // unchecks it
        session.host.clickText("Filtrar");
        session.host.until(() -> AppHost.rows(screen) == 1);
        assertEquals(text(), 1, AppHost.rows(screen));
        assertTrue(text().contains("5002"));

        shadowOf(screen).clickMenuItem(R.id.action_filtrar);
        session.host.settle();
        session.host.clickText("Bloqueado");
        session.host.clickText("Filtrar");
        shadowOf(screen).clickMenuItem(R.id.action_filtrar_vendedor);
        session.host.settle();
        session.host.clickText("102  Maria Vendedora");
        session.host.until(() -> text().contains("5003"));
        assertEquals(text(), 1, AppHost.rows(screen));
        assertTrue(text().contains("5003"));
    }

    /** Order details (items, cuts, authorization text), then its approval changes the order on the server. */
    @Test
    public void orderDetailsAndCommercialApproval() {
        open("Pedidos");
        Activity details = session.host.clickText("5001");
        assertTrue(details instanceof PedidoDetalhesActivity_);
        String t = text();
        assertTrue(t, t.contains("Arroz Tipo 1 5kg") && t.contains("Feijão Carioca 1kg"));

        Activity approval = session.host.clickText("Visualizar");
        assertTrue(approval instanceof PedidoAprovacaoComercialActivity_);
        t = text();
        assertTrue(t, t.contains("Critica de aprovação do pedido") && t.contains("2001 - Arroz Tipo 1 5kg")
                && t.contains("Status da aprovação: Pendente"));
        assertFalse(t, t.contains("ATENÇÃO"));

        session.host.clickText("Aprovar");                     // the screen's button opens the dialog
        session.host.clickText("Aprovar");                     // the dialog's positive button
        session.host.settle();
        assertTrue(approval.isFinishing());
        assertTrue(session.host.current() instanceof PedidoDetalhesActivity_);
        assertTrue(text(), text().contains(details.getString(R.string.mensagem_aprovacao_comercial_realizada)));
    }

    /** When the server can't be reached the approval stays open and an error dialog tells so. */
    @Test
    public void approvalThatFailsKeepsScreenAndShowsError() {
        open("Pedidos");
        session.host.clickText("5001");
        Activity approval = session.host.clickText("Visualizar");
        session.host.clickText("Aprovar");
        session.server.stop();
        session.host.clickText("Aprovar");
        assertFalse(approval.isFinishing());
        assertTrue(text(), text().contains(approval.getString(R.string.erro)));
    }

    /** A discount beyond the allowed margin blocks the approval: the text tells why and no button is offered. */
    @Test
    public void discountBeyondMarginBlocksApproval() {
        open("Pedidos");
        session.host.clickText("5003");
        Activity approval = session.host.clickText("Visualizar");
        String t = text();
        assertTrue(t, t.contains("ATENÇÃO") && t.contains("Critica de aprovação do orçamento"));
        assertEquals(View.GONE, approval.findViewById(R.id.linearAprovarButtons).getVisibility());
    }

    // ------------------------------------------------------------------ helpers

    /** Logs in and opens the drawer entry with this title. */
    private Activity open(String title) {
        session = IonSession.loggedIn("123456789", "senha123");
        return session.host.clickText(title);
    }

    private String text() {
        return session.host.describe();
    }

    private static String subtitle(Activity a) {
        CharSequence s = ((AppCompatActivity) a).getSupportActionBar().getSubtitle();
        return s == null ? null : s.toString();
    }
}
