package com.tornerio.view;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * A date picker that writes the date picked into the given text view as yyyy-MM-dd. It opens on
 * the initial date given (yyyy-MM-dd), or on today when that is empty or not a date.
 */
public class DateTimePickerDialog extends DatePickerDialog {
    private static final String PATTERN = "yyyy-MM-dd";

    public DateTimePickerDialog(Context context, final TextView target, String initDate, int mode) {
        this(context, target, initial(initDate));
    }

    private DateTimePickerDialog(Context context, final TextView target, Calendar start) {
        super(context, new OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Calendar picked = Calendar.getInstance();
                picked.set(year, month, dayOfMonth);
                target.setText(new SimpleDateFormat(PATTERN, Locale.CHINA).format(picked.getTime()));
            }
        }, start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH));
    }

    private static Calendar initial(String date) {
        Calendar calendar = Calendar.getInstance();
        try {
            if (date != null && !date.isEmpty()) {
                calendar.setTime(new SimpleDateFormat(PATTERN, Locale.CHINA).parse(date));
            }
        } catch (ParseException e) {
            // not a date: today
        }
        return calendar;
    }

    public void showPicker() {
        show();
    }
}
