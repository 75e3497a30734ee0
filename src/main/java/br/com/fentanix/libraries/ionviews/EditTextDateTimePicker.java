package br.com.fentanix.libraries.ionviews;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import org.joda.time.LocalDateTime;

import java.text.SimpleDateFormat;

/**
 * Read-only text field holding a date: it shows the date with its SimpleDateFormat and a tap
 * opens a date picker. The picked day (keeping the time of the current date) is shown and
 * reported to the OnDateSelectedListener. With a FragmentManager the picker is shown as a
 * DialogFragment, otherwise as a plain dialog.
 */
public class EditTextDateTimePicker extends EditText {

    private static final String TAG_DATE_PICKER = "EditTextDateTimePicker";

    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");
    private LocalDateTime date;
    private FragmentManager fragmentManager;
    private OnDateSelectedListener onDateSelectedListener;

    public EditTextDateTimePicker(Context context) {
        super(context);
        init();
    }

    public EditTextDateTimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EditTextDateTimePicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // The date is only changed through the picker.
        setFocusable(false);
        setCursorVisible(false);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showPicker();
            }
        });
    }

    private void showPicker() {
        final LocalDateTime current = date != null ? date : LocalDateTime.now();
        if (fragmentManager != null) {
            DatePickerFragment fragment = new DatePickerFragment();
            fragment.picker = this;
            fragment.initial = current;
            fragment.show(fragmentManager, TAG_DATE_PICKER);
        } else {
            createDialog(getContext(), current).show();
        }
    }

    private Dialog createDialog(Context context, LocalDateTime current) {
        // DatePickerDialog months start at 0, Joda months at 1.
        return new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                onDatePicked(year, month + 1, dayOfMonth);
            }
        }, current.getYear(), current.getMonthOfYear() - 1, current.getDayOfMonth());
    }

    private void onDatePicked(int year, int monthOfYear, int dayOfMonth) {
        final LocalDateTime picked = date != null
                ? date.withDate(year, monthOfYear, dayOfMonth)
                : new LocalDateTime(year, monthOfYear, dayOfMonth, 0, 0);
        setInitialDate(picked);
        if (onDateSelectedListener != null) {
            onDateSelectedListener.onDateSelected(this, picked);
        }
    }

    /**
     * Shows the date without notifying the listener.
     */
    public void setInitialDate(LocalDateTime date) {
        this.date = date;
        setText(date != null ? simpleDateFormat.format(date.toDate()) : null);
    }

    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public void setOnDateSelectedListener(OnDateSelectedListener onDateSelectedListener) {
        this.onDateSelectedListener = onDateSelectedListener;
    }

    public SimpleDateFormat getSimpleDateFormat() {
        return simpleDateFormat;
    }

    /**
     * Also reformats the date shown.
     */
    public void setSimpleDateFormat(SimpleDateFormat simpleDateFormat) {
        this.simpleDateFormat = simpleDateFormat;
        setInitialDate(date);
    }

    public interface OnDateSelectedListener {
        void onDateSelected(View v, LocalDateTime date);
    }

    /**
     * Hosts the picker dialog so that it is shown through the FragmentManager. After the activity
     * is recreated the field it belongs to is gone, so the restored dialog is dismissed.
     */
    public static class DatePickerFragment extends DialogFragment {

        private EditTextDateTimePicker picker;
        private LocalDateTime initial;

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            if (picker == null) {
                setShowsDialog(false);
                dismissAllowingStateLoss();
                return super.onCreateDialog(savedInstanceState);
            }
            return picker.createDialog(requireContext(), initial);
        }
    }
}
