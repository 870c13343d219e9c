/*
 * Turns an epoch-millisecond value into two text timestamps and a DateParts record, all read in
 * the default time zone. Each method works on its own input and shares no state with the others.
 * The first string puts a space between date and time, and the second adds a 'T' and the zone
 * offset.
 */
package com.iab.omid.library.startapp;

import com.startapp.networkTest.utils.date.DateParts;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

// Formats a time in millis in the device's time zone.
public final class TimeFormatter
{
    private TimeFormatter()
    {
    }

    public static String formatTableau(long millis)
    {
        // A new SimpleDateFormat is built on each call, so no formatter instance is shared between
        // threads. Locale.US keeps the digits ASCII whatever the device locale is. For example, 0
        // millis read in UTC gives "1970-01-01 00:00:00.000".
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date(millis));
    }

    public static String formatDateTime(long millis)
    {
        // The Z pattern appends the numeric zone offset. For example, 0 millis read in UTC+7 gives
        // "1970-01-01T07:00:00.000+0700".
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US).format(new Date(millis));
    }

    public static DateParts toDateParts(long millis)
    {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        DateParts dateParts = new DateParts();
        dateParts.year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so January is read as 0 and stored as 1, which keeps month
        // in the range 1 to 12.
        dateParts.month = calendar.get(Calendar.MONTH) + 1;
        dateParts.day = calendar.get(Calendar.DAY_OF_MONTH);
        dateParts.hour = calendar.get(Calendar.HOUR_OF_DAY);
        dateParts.minute = calendar.get(Calendar.MINUTE);
        dateParts.second = calendar.get(Calendar.SECOND);
        dateParts.millisecond = calendar.get(Calendar.MILLISECOND);
        return dateParts;
    }
}
