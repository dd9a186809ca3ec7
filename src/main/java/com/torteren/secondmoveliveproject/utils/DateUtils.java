/*
 * Turns date strings into numbers and formats today's date.
 */
package com.torteren.secondmoveliveproject.utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** Dates as "yyyy-MM-dd". */
public class DateUtils {
    /** "2000-03-07" to [2000, 3, 7]. */
    public static List<Integer> splitDate(String date) {
        List<Integer> parts = new ArrayList<>();
        // A non-numeric or empty part throws NumberFormatException.
        for (String p : date.split("-")) parts.add(Integer.parseInt(p.trim()));
        return parts;
    }

    public static String getCurrentDate() {
        // A fresh formatter is made per call because SimpleDateFormat isn't thread-safe. The
        // device time zone picks the day.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }
}
