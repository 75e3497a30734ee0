package br.com.fentanix.ionsupervisor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import br.com.fentanix.ionsupervisor.host.IonSession;

@RunWith(RobolectricTestRunner.class)
public class TransferenciasTest {

    private IonSession session;

    @After
    public void stop() {
        if (session != null) session.stop();
    }

    private Activity tap(int id) {
        session.host.current().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return session.host.settle();
    }

    private Activity pickRow(int position) {
        ListView list = session.host.current().findViewById(R.id.listView);
        shadowOf(list).populateItems();
        list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return session.host.settle();
    }

    @Test
    public void explore() {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        session = IonSession.loggedIn("123456789", "senha123");
        session.host.clickText("Transferências");
        System.out.println("J14 TRANSF:\n" + session.host.describe());
        tap(R.id.fabAdd);
        System.out.println("J14 NOVA:\n" + session.host.describe());
        tap(R.id.viewOrigem);
        System.out.println("J14 ORIGEM:\n" + session.host.describe());
        session.host.clickText("101 João Vendedor");
        System.out.println("J14 NOVA2:\n" + session.host.describe());
        tap(R.id.viewFavorecido);
        session.host.clickText("102 Maria Vendedora");
        System.out.println("J14 NOVA3:\n" + session.host.describe());
        ((EditText) session.host.current().findViewById(R.id.editValor)).setText("100,50");
        tap(R.id.buttonSalvar);
        System.out.println("J14 SAVED:\n" + session.host.describe());
        for (int i = 0; i < 10; i++) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); session.host.settle(); }
        System.out.println("J14 LATER:\n" + session.host.describe());
        System.out.println("J14 server transfers " + stubserver.AccountingHandler.of(session.server).getTransferCount());
        try { for (br.com.fentanix.ionsupervisor.entity.Transferencia t : new br.com.fentanix.ionsupervisor.persistence.TransferenciaService().getTransferencias(new app.db.filter.FilterCriteria())) System.out.println("J14 T " + t.getId() + " " + t.getStatus()); } catch (Exception e) { e.printStackTrace(); }
    }
}
