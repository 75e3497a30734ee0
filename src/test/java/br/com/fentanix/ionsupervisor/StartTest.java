/*
 * Starts the app with a bare AppHost and no logged-in session, so there is no company database,
 * and checks where the launch ends and how the admission-code dialog treats bad input. Each test
 * builds its own host, so nothing is shared between them.
 */
package br.com.fentanix.ionsupervisor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import br.com.fentanix.ionsupervisor.activity.AdmissionActivity_;
import br.com.fentanix.ionsupervisor.host.AppHost;
import br.com.fentanix.ionsupervisor.services.realtime.RealtimeService;

/** The app's start, the splash's routing and the admission code entry. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startWithoutDatabaseEndsOnAdmission() {
        AppHost host = new AppHost();
        Activity screen = host.launch();
        // The application, created before the launcher, has asked for the realtime service.
        Intent realtime = host.startedServices().get(0);
        assertEquals(RealtimeService.class.getName(), realtime.getComponent().getClassName());
        // The read defaults to true, so false shows the app set ResetConnection to false
        // explicitly.
        assertFalse(realtime.getBooleanExtra("ResetConnection", true));
        assertTrue(host.describe(), screen instanceof AdmissionActivity_);
        // The splash sends this no-database start to admission with isNoDatabaseFound set.
        assertTrue(screen.getIntent().getBooleanExtra("isNoDatabaseFound", false));
        assertTrue(IonApplication.getInstance().isTestEnvironment());
    }

    @Test
    public void typedCodeInWrongFormatIsRefused() {
        AppHost host = new AppHost();
        Activity screen = host.launch();
        screen.findViewById(R.id.textViewInformarCodigo).performClick();
        host.settle();
        AlertDialog entry = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) entry.findViewById(R.id.textViewAdmissionCode)).setText("12345");
        // The five-character "12345" is refused, and the invalid-code message is on screen after
        // settle.
        entry.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.settle();
        String shown = host.describe();
        assertTrue(shown, shown.contains(screen.getString(R.string.company_admission_invalid_code)));
    }
}
