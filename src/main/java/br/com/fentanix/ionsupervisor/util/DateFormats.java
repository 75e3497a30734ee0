/*
 * Turns dates into short Portuguese display strings and converts instants between time zones.
 * Relative text ("hoje", "ontem", "45m", "5h") is worked out against the device's current local
 * time through Joda-Time. Other output falls back to SimpleDateFormat patterns built with the
 * default locale. The shared static formatters are reused across calls. getIonTimeZone reads the
 * configured zone from ConfigurationManager and falls back to the device zone.
 */
package br.com.fentanix.ionsupervisor.util;

import br.com.fentanix.ionsupervisor.IonApplication;
import br.com.fentanix.ionsupervisor.R;
import br.com.fentanix.ionsupervisor.managers.configuration.ConfigurationManager;
import br.com.fentanix.libraries.ionviews.format.DateFormatter;

import org.joda.time.DateTimeZone;
import org.joda.time.Days;
import org.joda.time.Hours;
import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;
import org.joda.time.Minutes;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateFormats {

    /**
     * Created without an explicit locale, so month abbreviations follow the device default locale.
     */
    public static SimpleDateFormat monthFormat = new SimpleDateFormat("MMM");
    public static SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");

    public static String formatDate(Date date) {
        return formatRelativeDay(new LocalDate(date));
    }

    /**
     * The checks run in order today, yesterday, tomorrow, then "same year". Because the last check
     * compares the first of January, any other day of the current year gets "dd MMM". Only days in
     * other years reach "dd/MMM/yyyy".
     */
    public static String formatRelativeDay(LocalDate day) {

        if (day.isEqual(LocalDate.now())) {
            return "hoje";
        } else if (day.isEqual(LocalDate.now().minusDays(1))) {
            return "ontem";
        } else if (day.isEqual(LocalDate.now().plusDays(1))) {
            return "amanhã";
        } else if (day.withDayOfMonth(1).isEqual(LocalDate.now().withDayOfMonth(1))
                || day.withDayOfMonth(1).withMonthOfYear(1).isEqual(LocalDate.now().withDayOfMonth(1).withMonthOfYear(1))) {
            return new SimpleDateFormat("dd MMM").format(day.toDate());
        }
        return new SimpleDateFormat("dd/MMM/yyyy").format(day.toDate());
    }

    /**
     * With diff false, the text is only the time for the same calendar day, a day-and-month form
     * within the current year, or the DateFormatter date plus time otherwise.
     */
    public static String formatDateTime(Date dateTime, boolean diff) {

        String text = "";

        LocalDateTime date1 = new LocalDateTime(dateTime);
        LocalDateTime date2 = LocalDateTime.now();
        if (diff) {

            // Each count truncates whole units between the two moments, so 90 minutes ago gives 90
            // minutes, 1 hour and 0 days.
            int diffInMinute = Minutes.minutesBetween(date1, date2).getMinutes();
            int diffInHour = Hours.hoursBetween(date1, date2).getHours();
            int diffInDay = Days.daysBetween(date1, date2).getDays();

            // Traced for past moments: 45 minutes gives "45m", 5 hours gives "5h", and 15 hours
            // gives "HH:mm", because fewer than 24 full hours count as 0 days. 30 hours gives
            // "1d", and 3 or more days fall through to the dated forms.
            if (diffInMinute < 60) {
                text = diffInMinute + "m";
            } else if (diffInHour < 12) {
                text = diffInHour + "h";
            } else if (diffInDay == 0) {
                text = timeFormat.format(dateTime);
            } else if (diffInDay < 3) {
                text = diffInDay + "d";
            } else {
                if (date1.getYear() == LocalDate.now().getYear()) {
                    // Builds text such as "05 de mai às 14:30", with the R.string.de resource
                    // lowercased between the day and the month.
                    text = String.format("%02d", date1.getDayOfMonth()) + " " +
                            IonApplication.getInstance().getResources().getString(R.string.de).toLowerCase(Locale.getDefault()) + " " +
                            monthFormat.format(dateTime) + " às " +
                            timeFormat.format(dateTime);
                } else {
                    text = DateFormatter.dateFormat.format(dateTime) + " às " +
                            timeFormat.format(dateTime);
                }
            }
        } else {

            if (date1.getYear() == date2.getYear() &&
                    date1.getMonthOfYear() == date2.getMonthOfYear() &&
                    date1.getDayOfMonth() == date2.getDayOfMonth()) {
                text = timeFormat.format(dateTime);
            } else if (date1.getYear() == LocalDate.now().getYear()) {
                text = String.format("%02d", date1.getDayOfMonth()) + " " +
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

        // A null ION_TIME_ZONE value means no zone is configured. An unrecognised ID makes
        // TimeZone.getTimeZone return GMT rather than fail.
        TimeZone timeZone = (ConfigurationManager.getInstance().getGlobalConfigurations().ION_TIME_ZONE.getValue() != null) ?
                TimeZone.getTimeZone(ConfigurationManager.getInstance().getGlobalConfigurations().ION_TIME_ZONE.getValue()) :
                TimeZone.getDefault();

        return timeZone;
    }


    public static Date convertToTimeZone(TimeZone toTimeZone, Date date) {

        // convertUTCToLocal adds the zone's offset at that instant to the milliseconds, so a zone
        // three hours behind UTC yields a Date shifted back three hours.
        return new Date(DateTimeZone.forID(toTimeZone.getID()).convertUTCToLocal(date.getTime()));
    }
}
