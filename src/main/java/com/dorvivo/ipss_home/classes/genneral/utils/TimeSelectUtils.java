/*
 * Both pickers build a Calendar with start, let the platform dialogs change it, and write it back
 * with format. Reading and writing use the same pattern, so a value a picker wrote is where that
 * picker reopens.
 */
package com.dorvivo.ipss_home.classes.genneral.utils;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * The date pickers of the forms. Each writes its choice into the given TextView, which is where
 * the form reads it back; a picker opens on the date already shown there, or on now.
 */
public class TimeSelectUtils {

    /**
     * A day-only text does not parse with this pattern, so showTimePicker then opens on now.
     */
    static final String DATE_TIME = "yyyy-MM-dd HH:mm";
    static final String DATE = "yyyy-MM-dd";

    public static TimeSelectUtils newInstance() {
        return new TimeSelectUtils();
    }

    /** Day, then time of day: writes "yyyy-MM-dd HH:mm". */
    public void showTimePicker(final Activity activity, final TextView textView) {
        // Final so both nested callbacks share it; the day set in the first is still there when
        // the time is set.
        final Calendar calendar = start(textView, DATE_TIME);
        new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // Only the date fields change; hour and minute stay as parsed or as now, which is
                // where the time dialog opens. Month is zero-based in both the dialog and
                // Calendar.
                calendar.set(year, month, dayOfMonth);
                // The time dialog opens only after a day is chosen, in 24-hour mode. Cancelling
                // either dialog leaves the text as it was.
                new TimePickerDialog(activity, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                        calendar.set(Calendar.MINUTE, minute);
                        textView.setText(format(calendar, DATE_TIME));
                    }
                }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true).show();
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    /** Day only: writes "yyyy-MM-dd". */
    public void showCustomTimePicker(Activity activity, final TextView textView) {
        final Calendar calendar = start(textView, DATE);
        new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // The hour and minute stay in the Calendar but this pattern drops them.
                calendar.set(year, month, dayOfMonth);
                textView.setText(format(calendar, DATE));
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    private static Calendar start(TextView textView, String pattern) {
        Calendar calendar = Calendar.getInstance();
        try {
            // Empty or differently shaped text throws ParseException and leaves the Calendar at
            // now.
            calendar.setTime(new SimpleDateFormat(pattern, Locale.CHINA).parse(textView.getText().toString()));
        } catch (ParseException e) {
            // nothing chosen yet: start from now
        }
        return calendar;
    }

    private static String format(Calendar calendar, String pattern) {
        // Uses the same locale as start, so the written text parses back.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(calendar.getTime());
    }
}
