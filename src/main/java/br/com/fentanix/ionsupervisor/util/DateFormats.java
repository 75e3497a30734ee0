package br.com.fentanix.ionsupervisor.util;

import br.com.fentanix.ionsupervisor.IonApplication;
import br.com.fentanix.ionsupervisor.R;
import br.com.fentanix.ionsupervisor.managers.configuration.ConfigurationManager;
import br.com.fentanix.libraries.ionviews.format.DateFormatter;

import j.c.a.g_2;
import j.c.a.h_2;
import j.c.a.l;
import j.c.a.r;
import j.c.a.s;
import j.c.a.u;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateFormats {

    /**
     * Shared static formatters that take the default locale at class load.
     */
    public static SimpleDateFormat monthFormat = new SimpleDateFormat("MMM");
    public static SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");

    public static String formatDate(Date date) {
        return formatRelativeDay(new r(date));
    }

    /**
     * Checks run in order, so the three named days win over any pattern. The year is left out in
     * the shorter pattern and included in the final fallback.
     */
    public static String formatRelativeDay(r day) {

        if (day.n(r.x())) {
            return "hoje";
        } else if (day.n(r.x().v(1))) {
            return "ontem";
        } else if (day.n(r.x().y(1))) {
            return "amanhã";
        } else if (day.A(1).n(r.x().A(1))
                || day.A(1).C(1).n(r.x().A(1).C(1))) {
            return new SimpleDateFormat("dd MMM").format(day.z());
        }
        return new SimpleDateFormat("dd/MMM/yyyy").format(day.z());
    }

    public static String formatDateTime(Date dateTime, boolean diff) {

        String text = "";

        s date1 = new s(dateTime);
        s date2 = s.C();
        if (diff) {

            int diffInMinute = u.t(date1, date2).q();
            int diffInHour = l.t(date1, date2).q();
            int diffInDay = h_2.r(date1, date2).s();

            // The first threshold met decides the unit. A difference of 45 gives "45m", 5 hours
            // gives "5h", and 2 days gives "2d".
            if (diffInMinute < 59) {
                text = diffInMinute + "m";
            } else if (diffInHour < 12) {
                text = diffInHour + "h";
            } else if (diffInDay == 0) {
                text = timeFormat.format(dateTime);
            } else if (diffInDay < 3) {
                text = diffInDay + "d";
            } else {
                if (date1.z() == r.x().u()) {
                    text = String.format("%02d", date1.s()) + " " +
                            IonApplication.getInstance().getResources().getString(R.string.de).toLowerCase(Locale.getDefault()) + " " +
                            monthFormat.format(dateTime) + " às " +
                            timeFormat.format(dateTime);
                } else {
                    text = DateFormatter.dateFormat.format(dateTime) + " às " +
                            timeFormat.format(dateTime);
                }
            }
        } else {

            // Without diff, only HH:mm is shown when all three compared fields match the current
            // moment. Otherwise a full date and time are shown.
            if (date1.z() == date2.z() &&
                    date1.x() == date2.x() &&
                    date1.s() == date2.s()) {
                text = timeFormat.format(dateTime);
            } else if (date1.z() == r.x().u()) {
                text = String.format("%02d", date1.s()) + " " +
                        IonApplication.getInstance().getResources().getString(R.string.de).toLowerCase(Locale.getDefault()) + " " +
                        monthFormat.format(dateTime) + " às " +
                        timeFormat.format(dateTime);
            } else {
                text = DateFormatter.dateFormat.format(dateTime) + " às " +
                        timeFormat.format(dateTime);
            }
        }

        return text;
    }


    public static TimeZone getIonTimeZone() {

        // Falls back to the device default zone when ION_TIME_ZONE has no value. An unrecognized
        // ID makes TimeZone.getTimeZone return GMT.
        TimeZone timeZone = (ConfigurationManager.getInstance().getGlobalConfigurations().ION_TIME_ZONE.getValue() != null) ?
                TimeZone.getTimeZone(ConfigurationManager.getInstance().getGlobalConfigurations().ION_TIME_ZONE.getValue()) :
                TimeZone.getDefault();

        return timeZone;
    }


    public static Date convertToTimeZone(TimeZone toTimeZone, Date date) {

        return new Date(g_2.f(toTimeZone.getID()).d(date.getTime()));
    }
}
