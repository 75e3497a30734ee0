/*
 * Shared defaults: a first-to-last-day range for the current month, two key strings, and the
 * runtime permissions list.
 */
package br.com.fentanix.ionsupervisor.preferences;

import org.joda.time.LocalDate;

public final class Constants {

    /**
     * Evaluated once when the class loads, so the range stays on that month for as long as the
     * process lives.
     */
    public static final LocalDate defaultStartDate = LocalDate.now().withDayOfMonth(1);

    public static final LocalDate defaultEndDate = LocalDate.now().dayOfMonth().withMaximumValue();

    public static String dataInicioKey = "dataInicio";

    public static String dataFimKey = "dataFim";

    public static final String[] permissions = new String[]{
            android.Manifest.permission.CAMERA,
            android.Manifest.permission.ACCESS_FINE_LOCATION,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
}
