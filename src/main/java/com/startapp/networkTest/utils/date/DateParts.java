/*
 * Broken-out calendar fields; TimeFormatter.toDateParts fills month as 1 to 12.
 */
package com.startapp.networkTest.utils.date;

public class DateParts {
    public int year;
    public int month;
    public int day;
    public int hour;
    public int minute;
    public int second;
    public int millisecond;
}
