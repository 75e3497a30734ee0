package br.com.fentanix.ionsupervisor;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import br.com.fentanix.ionsupervisor.activity.menu.ClientesActivity_;
import br.com.fentanix.ionsupervisor.host.IonSession;

/** Jobs 32-36 (issue 13): clients, client details, orders, order details, commercial approval. */
@RunWith(RobolectricTestRunner.class)
public class ClientesPedidosTest {

    private IonSession session;

    @After
    public void stop() {
        if (session != null) session.stop();
    }

    @Test
    public void explore() {
        session = IonSession.loggedIn("123456789", "senha123");
        Activity screen = session.host.clickText("Clientes");
        session.host.settle();
        System.out.println("CLIENTES:\n" + session.host.describe());
        session.host.clickText("Bom Preço");
        System.out.println("DETALHE:\n" + session.host.describe());
        session.host.current().finish();
        session.host.settle();
        Activity p = session.host.clickText("Pedidos");
        session.host.settle();
        System.out.println("PEDIDOS:\n" + session.host.describe());
    }

    /** Opens the drawer entry with this title and returns the screen the app settles on. */
    private Activity drawer(String title) {
        View item = find(session.host.current().getWindow().getDecorView(), title);
        assertTrue("no drawer entry " + title + "\n" + session.host.describe(), item != null);
        while (!item.isClickable()) item = (View) item.getParent();
        item.performClick();
        return session.host.settle();
    }

    private static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }
}
