/*
 * Builds a platform date picker from the values given to the fluent setters, which return this for
 * chaining; onCreateDialog reads those fields only when it builds the dialog, so set them before
 * showing it.
 */
package co.fenvonix.consumer.ui.custom.dialog;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;

import java.util.Calendar;

/**
 * Date picker dialog. Null bounds leave that side open; without a default date it opens on today.
 */
public class DateDialog extends FenvonixDialog {
    private Calendar minDate;
    private Calendar maxDate;
    private Calendar defaultDate;
    private DatePickerDialog.OnDateSetListener onDateSetListener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Calendar months are zero-based, and DatePickerDialog takes them the same way, so the
        // month passes straight through; a default of 15 March gives month 2.
        Calendar date = defaultDate != null ? defaultDate : Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(getActivity(), onDateSetListener,
                date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        // Each bound is applied only when set, as that Calendar's epoch milliseconds, including
        // its time of day.
        if (minDate != null) {
            dialog.getDatePicker().setMinDate(minDate.getTimeInMillis());
        }
        if (maxDate != null) {
            dialog.getDatePicker().setMaxDate(maxDate.getTimeInMillis());
        }
        return dialog;
    }

    public DateDialog setMinDate(Calendar minDate) {
        this.minDate = minDate;
        return this;
    }

    public DateDialog setMaxDate(Calendar maxDate) {
        this.maxDate = maxDate;
        return this;
    }

    public DateDialog setDefaultDate(Calendar defaultDate) {
        this.defaultDate = defaultDate;
        return this;
    }

    public DateDialog setOnDateSetListener(DatePickerDialog.OnDateSetListener onDateSetListener) {
        this.onDateSetListener = onDateSetListener;
        return this;
    }
}
