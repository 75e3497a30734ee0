package br.com.fentanix.ionsupervisor;

import static org.junit.Assert.assertTrue;

import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import br.com.fentanix.ionsupervisor.host.IonSession;

/** Issue 15: Consultas (jobs 40-44, 46, 47), appointments (27) and the sellers map (48). */
@RunWith(RobolectricTestRunner.class)
public class ConsultasTest {

    private IonSession session;

    @After
    public void stop() {
        if (session != null) session.stop();
    }

    /** Ana with the ION Rotas permissions granted on the server before she is admitted. */
    private IonSession withRoutes() {
        android.provider.Settings.Secure.putString(org.robolectric.RuntimeEnvironment.getApplication().getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        IonSession s = IonSession.started();
        for (String id : new String[] {"402", "403", "40401", "40403", "40404"}) {
            s.server.getData().putRow(1, 1, 10, "IONS_USUARIO_PERMISSOES",
                    Map.of("PERMISSION_TYPE", "R", "PERMISSION_MODULE", "4", "PERMISSION_ID", id, "PERMISSION_STATUS", "S"));
        }
        s.admit("123456789");
        s.login("senha123");
        return s;
    }

    private void step(String name, Runnable r) {
        try {
            r.run();
        } catch (Throwable t) {
            t.printStackTrace(System.out);
        }
        System.out.println("=== " + name + ":\n" + session.host.describe());
    }

    private void back() {
        if (!(session.host.current() instanceof br.com.fentanix.ionsupervisor.activity.menu.ConsultasActivity_)) session.host.current().finish();
        session.host.settle();
    }

    private void menu(int item) {
        session.host.current().findViewById(R.id.buttonNavigationMore).performClick();
        org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(item, 0);
        session.host.settle();
    }

    @Test
    public void explore() {
        session = withRoutes();
        step("principal", () -> { try { System.out.println("PEND " + new br.com.fentanix.ionsupervisor.data.service.CompromissoDao().getCompromissosPendentes()); } catch (Exception e) { e.printStackTrace(System.out); } });
        step("consultas", () -> session.host.clickText("Consultas"));
        step("rotas", () -> session.host.clickText("Rotas dos vendedores"));
        step("roteiro", () -> session.host.clickText("101  João Vendedor"));
        step("back5", () -> { back(); back(); });
    }
}
