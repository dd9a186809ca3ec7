/*
 * Wraps the platform DatePickerDialog in a builder: the setters store a start date and a latest
 * date, and create builds the dialog from them. The start month is passed straight to
 * DatePickerDialog, which counts months from 0, while maxMonth and the listener's result count
 * from 1. Nothing is shown here; the caller shows the returned Dialog.
 */
package com.torteren.secondmoveliveproject.dialog;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;

import java.util.Calendar;

/** Date picker with a start date (0-based parts) and a latest date. */
public class DatePickerDialog2 {
    public interface OnDateSelectListener {
        /** [year, month 1-12, day]. */
        void onDateSet(int[] date);
    }

    public static class Builder {
        private final Context context;
        private OnDateSelectListener listener;
        private int year, month, day, maxYear, maxMonth, maxDay;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setOnDateSelectListener(OnDateSelectListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setSelectYear(int year) { this.year = year + 1; return this; }

        public Builder setSelectMonth(int month) { this.month = month; return this; }

        public Builder setSelectDay(int day) { this.day = day + 1; return this; }

        public Builder setMaxYear(int year) { this.maxYear = year; return this; }

        public Builder setMaxMonth(int month) { this.maxMonth = month; return this; }

        public Builder setMaxDay(int day) { this.maxDay = day; return this; }

        public Dialog create() {
            DatePickerDialog dialog = new DatePickerDialog(context,
                    (view, y, m, d) -> listener.onDateSet(new int[]{y, m + 1, d}), year, month, day);
            Calendar max = Calendar.getInstance();
            // maxMonth is 1-based, so 12 becomes Calendar index 11; the time of day keeps the
            // current clock's value, because only year, month and day are set.
            max.set(maxYear, maxMonth - 1, maxDay);
            dialog.getDatePicker().setMaxDate(max.getTimeInMillis());
            return dialog;
        }
    }
}
