package br.com.fentanix.ionsupervisor.host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (see README): runs the app in Robolectric from its launcher, follows it to
 * the screen it settles on and prints that screen. Not one of the tests; run it by name.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void run() {
        AppHost host = new AppHost();
        host.launch();
        System.out.println("\n" + host.describe());
    }
}
