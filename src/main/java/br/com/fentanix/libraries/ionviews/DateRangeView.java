/*
 * Shows a date range as two date pickers plus a menu button, keeps the chosen start and end as
 * LocalDateTime fields, and reports changes to an OnDateRangeSelectedListener. Picker selections
 * arrive through onDateSelected, menu choices through the click handler set in setupMenu, and
 * code-driven changes through setInterval. Each path updates start and end, clamps them with
 * enforceMaximumRange where that is called, writes them to the default SharedPreferences when a
 * prefix is set, and pushes them back into both pickers. init must run before anything touches the
 * pickers or menu; the Context-only constructor skips it. Start and end also survive view state
 * save and restore as UTC millis.
 */
package br.com.fentanix.libraries.ionviews;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;

import br.com.fentanix.libraries.ionviews.format.DateFormatter;
import br.com.fentanix.libraries.ionviews.util.IntervalItem;

import org.joda.time.DateTime;
import org.joda.time.Interval;
import org.joda.time.LocalDateTime;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * Elemento composto por 3 campos, 2 <EditTextDateTimePicker> e 1 <ButtonNavigationMore>, que dispara eventos em sua seleção.
 *
 */

@SuppressWarnings("ResultOfMethodCallIgnored")
public class DateRangeView extends LinearLayout implements EditTextDateTimePicker.OnDateSelectedListener {
    private ButtonNavigationMore buttonNavigationMore;
    /**
     * Key prefix for persisted dates; null or empty turns loading and saving off. readAttributes
     * may set it to null when the XML attribute is absent.
     */
    private String prefixSharedPreference = "";
    private LocalDateTime start, end;
    private OnDateRangeSelectedListener onDateRangeSelectedListener;
    private EditTextDateTimePicker editTextInicio, editTextFim;
    private SimpleDateFormat formatDate;
    private FragmentManager fragmentManager;
    /**
     * Extra menu choices, searched by item id when a click matches none of the fixed menu ids.
     */
    private ArrayList<RangeOption> rangeOptions = new ArrayList<>();
    /**
     * Longest allowed span in days; any value of zero or less, such as the default -1, makes
     * enforceMaximumRange return at once.
     */
    private int maximumRangeDays = -1;

    /**
     * Skips init, so with this constructor the pickers, menu button and dates stay null.
     */
    public DateRangeView(Context context) {
        super(context);
    }

    public DateRangeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public DateRangeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    /**
     * Labels the current-month item and the three previous-month items with month names, then
     * installs the click handler that maps each menu id to a start and end, saves them, refreshes
     * both pickers and notifies the listener.
     */
    private void setupMenu() {
        //Intervalos
        final DateTime nowIon = DateTime.now();


        // Uses the default locale, so titles give the full month name and four-digit year in the
        // device language.
        SimpleDateFormat formatter = new SimpleDateFormat("MMMM yyyy");

        buttonNavigationMore.getMenuItem(R.id.action_mes_atual).setTitle(DateFormatter.formatTitle(formatter.format(nowIon.toDate())));

        // Each title is chained from the one before, so all four come from a single DateTime.now() value.
        final DateTime nowIon1 = nowIon.minusMonths(1);
        buttonNavigationMore.getMenuItem(R.id.action_mes_anterior_1).setTitle(DateFormatter.formatTitle(formatter.format(nowIon1.toDate())));

        final DateTime nowIon2 = nowIon1.minusMonths(1);
        buttonNavigationMore.getMenuItem(R.id.action_mes_anterior_2).setTitle(DateFormatter.formatTitle(formatter.format(nowIon2.toDate())));

        final org.joda.time.base.AbstractInstant nowIon3 = nowIon2.minusMonths(1);
        buttonNavigationMore.getMenuItem(R.id.action_mes_anterior_3).setTitle(DateFormatter.formatTitle(formatter.format(nowIon3.toDate())));

        buttonNavigationMore.setOnMenuItemClickListener(new ButtonNavigationMore.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {

                // Taken at each click, so the ranges follow the clock at click time while the
                // titles keep the months they were built with.
                LocalDateTime now = LocalDateTime.now();
                LocalDateTime today = now.withTime(0, 0, 0, 0);

                int itemId = item.getItemId();
                if (itemId == R.id.action_mes_atual) {
                    start = startOfMonth(today);
                    end = endOfMonth(today);
                } else if (itemId == R.id.action_mes_anterior_1) {
                    start = startOfMonth(today).minusMonths(1);
                    // withMaximumValue restores the last day after minusMonths clamps it; e.g.
                    // with today in February, endOfMonth gives Feb 28 23:59:59, minusMonths(1)
                    // gives Jan 28, and this yields Jan 31 23:59:59.
                    end = endOfMonth(today).minusMonths(1).dayOfMonth().withMaximumValue();
                } else if (itemId == R.id.action_mes_anterior_2) {
                    start = startOfMonth(today).minusMonths(2);
                    end = endOfMonth(today).minusMonths(2).dayOfMonth().withMaximumValue();
                } else if (itemId == R.id.action_mes_anterior_3) {
                    start = startOfMonth(today).minusMonths(3);
                    end = endOfMonth(today).minusMonths(3).dayOfMonth().withMaximumValue();
                } else if (itemId == R.id.action_ontem) {
                    start = today.minusDays(1).withTime(0, 0, 0, 0);
                    end = start.withTime(23, 59, 59, 0);
                } else if (itemId == R.id.action_hoje) {
                    start = today.withTime(0, 0, 0, 0);
                    end = start.withTime(23, 59, 59, 0);
                } else if (itemId == R.id.action_ultimos_sete_dias) {
                    // Seven whole days ending yesterday, with today left out; e.g. on the 10th
                    // this is the 3rd 00:00:00 through the 9th 23:59:59.
                    start = today.minusDays(7).withTime(0, 0, 0, 0);
                    end = today.minusDays(1).withTime(23, 59, 59, 0);
                } else if (itemId == R.id.action_ultimos_trinta_dias) {
                    // Runs from 30 days back through the end of today, so on the 31st it spans the
                    // 1st to the 31st, 31 calendar days.
                    start = today.minusDays(30).withTime(0, 0, 0, 0);
                    end = today.withTime(23, 59, 59, 0);
                } else {
                    // custom range options
                    for (int i = 0; i < rangeOptions.size(); i++) {
                        if (rangeOptions.get(i).getId() == itemId) {
                            start = rangeOptions.get(i).getStart();
                            end = rangeOptions.get(i).getEnd();
                            break;
                        }
                    }
                }

                // Menu choices do not go through enforceMaximumRange, so a preset longer than
                // maximumRangeDays is kept as it is.
                saveSharedPreferences();
                editTextInicio.setInitialDate(start);
                editTextFim.setInitialDate(end);

                if (getOnDateRangeSelectedListener() != null) {
                    // Reports the menu item id with the interval that getInterval builds in UTC.
                    getOnDateRangeSelectedListener().onRangeOptionSelected(itemId, getInterval());
                }

                return true;
            }
        });
    }

    private void init(AttributeSet attrs) {
        // In the layout editor preview nothing is inflated and no dates are set.
        if (this.isInEditMode()) {
            return;
        }

        inflate(getContext(), R.layout.view_date_range, this);

        this.editTextInicio = (EditTextDateTimePicker) findViewById(R.id.editTextInicio);
        this.editTextFim = (EditTextDateTimePicker) findViewById(R.id.editTextFim);
        this.buttonNavigationMore = (ButtonNavigationMore) findViewById(R.id.buttonNavigationMore);

        // The shared format comes from the start picker; setFormatDate later pushes a new one to
        // both pickers.
        formatDate = this.editTextInicio.getSimpleDateFormat();

        // Runs before the load below, so a prefix set in XML applies to it as well as to later saves.
        readAttributes(getContext(), attrs);

        // Falls back to the current month only when loadSharedPreferences returns false, which
        // happens just when the prefix is null or empty.
        if (start == null || end == null) {
            if (!loadSharedPreferences()) {
                final LocalDateTime now = LocalDateTime.now();
                start = startOfMonth(now);
                end = endOfMonth(now);
            }
        }

        editTextInicio.setInitialDate(start);
        editTextFim.setInitialDate(end);

        editTextInicio.setOnDateSelectedListener(this);
        editTextFim.setOnDateSelectedListener(this);

        setupMenu();

        // Width wraps the content and height matches the parent.
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);

        setLayoutParams(params);
        this.setLayoutParams(params);

    }

    /**
     * Reads maximumRangeDays (default -1) and prefixSharedPreference from XML; any exception is
     * swallowed, leaving the field defaults.
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        try {
            final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DateRangeView, 0, 0);
            if (a == null) return;
            try {

                maximumRangeDays = a.getInt(R.styleable.DateRangeView_maximumRangeDays, -1);
                // getString returns null when the attribute is not set, replacing the empty
                // default; load and save treat null and empty alike.
                prefixSharedPreference = a.getString(R.styleable.DateRangeView_prefixSharedPreference);

            } finally {
                a.recycle();
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Restores start and end from the default SharedPreferences under prefix + "_start" and prefix
     * + "_end", stored as epoch millis. A missing key falls back to the current month's first or
     * last moment, so once a prefix is set this returns true even on first use.
     */
    private boolean loadSharedPreferences() {
        if (getPrefixSharedPreference() == null || getPrefixSharedPreference().length() == 0) {
            return false;
        }

        final LocalDateTime now = LocalDateTime.now();
        final LocalDateTime nowStart = startOfMonth(now);
        final LocalDateTime nowEnd = endOfMonth(now);

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getContext());

        // Millis convert through the default time zone, as in saveSharedPreferences, so a saved
        // local time comes back unchanged while the device zone stays the same.
        DateTime startIon = new DateTime(sp.getLong(getPrefixSharedPreference() + "_start", nowStart.toDateTime().getMillis()));
        DateTime endIon = new DateTime(sp.getLong(getPrefixSharedPreference() + "_end", nowEnd.toDateTime().getMillis()));

        start = startIon.toLocalDateTime();
        end = endIon.toLocalDateTime();

        editTextInicio.setInitialDate(getStart());
        editTextFim.setInitialDate(getEnd());

        return true;
    }

    private void saveSharedPreferences() {
        if (getPrefixSharedPreference() == null || getPrefixSharedPreference().length() == 0) {
            return;
        }
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getContext());
        SharedPreferences.Editor editor = sp.edit();

        editor.putLong(getPrefixSharedPreference() + "_start", getStart().toDateTime().getMillis());
        editor.putLong(getPrefixSharedPreference() + "_end", getEnd().toDateTime().getMillis());
        // apply writes to disk asynchronously, but later reads in this process see the new values
        // at once.
        editor.apply();
    }

    // last day of the month at 23:59:59
    private LocalDateTime endOfMonth(LocalDateTime now) {
        // Built on day 1 so every month is valid, then moved to the month's last day keeping
        // 23:59:59 and zero millis; e.g. any day in April gives April 30 23:59:59.
        return new LocalDateTime(now.getYear(), now.getMonthOfYear(), 1, 23, 59, 59).dayOfMonth().withMaximumValue();
    }

    private LocalDateTime startOfMonth(LocalDateTime now) {
        // Midnight on day 1 of the given date's month.
        return new LocalDateTime(now.getYear(), now.getMonthOfYear(), 1, 0, 0, 0, 0);
    }

    /**
     * Keeps the boundary just set and moves the other one when the range breaks the limit, then
     * shows a toast with the limit in days.
     */
    private void enforceMaximumRange(Boundary boundary) {
        if (maximumRangeDays <= 0) {
            return;
        }
        // Flags either of two cases: the start.isAfter(end) check, or a span longer than
        // maximumRangeDays.
        boolean alert = this.start.isAfter(end);
        if (!alert) {
            // getStandardDays truncates, so with a limit of 7 a span of 7 days 23:59:59 passes
            // while 8 full days does not.
            alert = getInterval().toDuration().getStandardDays() > getMaximumRangeDays();
        }

        if (alert) {
            if (boundary == Boundary.INICIO) {
                // The moved end keeps the start's time of day; e.g. limit 30 and start at midnight
                // on the 1st of a 31-day month gives end at midnight on the 31st.
                this.end = this.start.plusDays(getMaximumRangeDays());
                editTextFim.setInitialDate(this.end);
            } else {
                // Likewise the new start keeps the end's time of day, such as 23:59:59.
                this.start = this.end.minusDays(getMaximumRangeDays());
                editTextInicio.setInitialDate(this.start);
            }
            Toast.makeText(getContext(), String.format(getContext().getString(R.string.date_range_intervalo_maximo_alert), getMaximumRangeDays()), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDateSelected(View v, LocalDateTime date) {
        // Any view other than the start picker counts as the end boundary.
        Boundary boundary = (v == editTextInicio) ? Boundary.INICIO : Boundary.FIM;

        // A picked start snaps to 00:00:00.000 and a picked end to 23:59:59 with 59 ms, so each
        // covers its whole day.
        switch (boundary) {
            case INICIO:
                start = date.withTime(0, 0, 0, 0);
                break;
            case FIM:
                end = date.withTime(23, 59, 59, 59);
                break;
        }

        // Runs before saving, so the stored pair is already clamped; the listener gets only the
        // picked boundary's value, not a moved opposite boundary.
        enforceMaximumRange(boundary);

        saveSharedPreferences();
        if (getOnDateRangeSelectedListener() != null) {
            getOnDateRangeSelectedListener().onDateRangeSelected(v, boundary, boundary == Boundary.INICIO ? start : end);
        }
    }

    public ButtonNavigationMore getButtonNavigationMore() {
        return buttonNavigationMore;
    }

    public EditTextDateTimePicker getEditTextPickerFim() {
        return editTextFim;
    }

    public EditTextDateTimePicker getEditTextPickerInicio() {
        return editTextInicio;
    }

    public LocalDateTime getEnd() {
        return end;
    }

    public SimpleDateFormat getFormatDate() {
        return formatDate;
    }

    public FragmentManager getFragmentManager() {
        return fragmentManager;
    }

    public Interval getInterval() {
        // Both ends are read as UTC wall time, so no daylight-saving shift changes the span;
        // throws if either field is null or end precedes start.
        return new Interval(getStart().toDateTime(org.joda.time.DateTimeZone.UTC), getEnd().toDateTime(org.joda.time.DateTimeZone.UTC));
    }

    public int getMaximumRangeDays() {
        return maximumRangeDays;
    }

    public OnDateRangeSelectedListener getOnDateRangeSelectedListener() {
        return onDateRangeSelectedListener;
    }

    public String getPrefixSharedPreference() {
        return prefixSharedPreference;
    }

    public LocalDateTime getStart() {
        return start;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Only a Bundle is unpacked as this view's saved state; anything else goes straight to the
        // superclass.
        if (state instanceof Bundle) {
            Bundle realState = (Bundle) state;


            try {
                // Read in UTC to match onSaveInstanceState, so the local values round trip
                // exactly; a missing key reads as 0.
                start = new LocalDateTime(realState.getLong("inicio"), org.joda.time.DateTimeZone.UTC);
                end = new LocalDateTime(realState.getLong("fim"), org.joda.time.DateTimeZone.UTC);
                editTextInicio.setInitialDate(start);
                editTextFim.setInitialDate(end);
            } catch (Exception e) {
            }

            // The wrapped superclass state is passed on so LinearLayout restores its own part.
            super.onRestoreInstanceState(realState.getParcelable("instanceState"));
        } else {
            super.onRestoreInstanceState(state);
        }
    }

    @Override
    public Parcelable onSaveInstanceState() {
        // Wraps the superclass state under "instanceState" and adds start and end as UTC millis
        // under "inicio" and "fim"; if either is null the exception is caught and the bundle is
        // returned with whatever was stored.
        Bundle state = new Bundle();
        state.putParcelable("instanceState", super.onSaveInstanceState());
        try {
            state.putLong("inicio", start.toDateTime(org.joda.time.DateTimeZone.UTC).getMillis());
            state.putLong("fim", end.toDateTime(org.joda.time.DateTimeZone.UTC).getMillis());
        } catch (Exception e) {
        }
        return state;
    }

    public void setFormatDate(SimpleDateFormat formatDate) {
        this.formatDate = formatDate;

        // Both pickers get the new format; toString also formats with it.
        editTextInicio.setSimpleDateFormat(formatDate);
        editTextFim.setSimpleDateFormat(formatDate);
    }

    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
        // Passed to both pickers, which keep their own reference.
        editTextInicio.setFragmentManager(getFragmentManager());
        editTextFim.setFragmentManager(getFragmentManager());
    }

    @SuppressWarnings("ResourceAsColor")
    public void setHideMenu(boolean hide) {
        buttonNavigationMore.setVisibility(hide ? GONE : VISIBLE);
    }

    public void setInterval(Interval intervalo) {
        // Ends are converted to local time in the interval's own zone before the range is applied.
        setInterval(intervalo.getStart().toLocalDateTime(), intervalo.getEnd().toLocalDateTime());
    }

    public void setInterval(LocalDateTime start, LocalDateTime end) {
        this.start = start;
        this.end = end;

        // The start wins: a reversed or too long range has its end moved. Unlike picker and menu
        // changes, no listener is called.
        enforceMaximumRange(Boundary.INICIO);

        saveSharedPreferences();
        editTextInicio.setInitialDate(this.start);
        editTextFim.setInitialDate(this.end);
    }

    public void setMaximumRangeDays(int maximumRangeDays) {
        // Takes effect at the next change; the current range is not re-checked.
        this.maximumRangeDays = maximumRangeDays;
    }

    public void setOnDateRangeSelectedListener(OnDateRangeSelectedListener onDateRangeSelectedListener) {
        this.onDateRangeSelectedListener = onDateRangeSelectedListener;
    }

    public void setPrefixSharedPreference(String prefixSharedPreference) {
        // Only stores the prefix; unlike the resource-id overload it neither loads saved dates nor
        // saves the current ones.
        this.prefixSharedPreference = prefixSharedPreference;
    }

    @SuppressWarnings("ResourceAsColor")
    public void setThemeDark(boolean dark) {
        // Text colour follows both themes, while backgrounds change only for the dark theme.
        buttonNavigationMore.setThemeDark(dark);

        editTextInicio.setTextColor(getResources().getColor(dark ? R.color.white : R.color.blue_grey_600));
        editTextFim.setTextColor(getResources().getColor(dark ? R.color.white : R.color.blue_grey_600));

        if (dark) {
            // setBackground exists from API 16; older devices use setBackgroundDrawable.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                editTextInicio.setBackground(getResources().getDrawable(R.drawable.apptheme_edit_text_dark));
                editTextFim.setBackground(getResources().getDrawable(R.drawable.apptheme_edit_text_dark));
            } else {
                editTextInicio.setBackgroundDrawable(getResources().getDrawable(R.drawable.apptheme_edit_text_dark));
                editTextFim.setBackgroundDrawable(getResources().getDrawable(R.drawable.apptheme_edit_text_dark));
            }
        }
    }

    @Override
    public String toString() {
        // Joins the de resource, the formatted start, the ate resource and the formatted end, both
        // dates formatted with formatDate.
        return String.format("%s %s %s %s", getContext().getString(R.string.de), getFormatDate().format(getStart().toDate()), getContext().getString(R.string.ate), getFormatDate().format(getEnd().toDate()));
    }

    /**
     * INICIO marks the start picker and start value, FIM the end picker and end value.
     */
    public enum Boundary {
        INICIO,
        FIM
    }

    public interface OnDateRangeSelectedListener {
        /**
         * Called after a picker change, with the picked view, its boundary and that boundary's
         * value after clamping.
         */
        void onDateRangeSelected(View v, Boundary b, LocalDateTime date);

        /**
         * Called after a menu click with the item id and the resulting interval in UTC.
         */
        void onRangeOptionSelected(int id, Interval intervalo);
    }

    public void setPrefixSharedPreference(int resId) {
        setPrefixSharedPreference(getContext().getString(resId));
        // Loads right away, replacing start and end with the stored or current-month values and
        // refreshing the pickers.
        loadSharedPreferences();
    }

    /**
     * Inner class; the menu handler matches it by getId() and copies its start and end into the
     * view.
     */
    public class RangeOption extends IntervalItem implements Serializable {
        private LocalDateTime start, end;

        public LocalDateTime getEnd() {
            return end;
        }

        public LocalDateTime getStart() {
            return start;
        }
    }
}
