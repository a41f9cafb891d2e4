/*
 * Checks whether a millisecond timestamp lies no more than thirty minutes before the current time.
 */
package com.pribeza.mobile.app.utils;

import java.util.Calendar;

public class TimeUtils {

    private static final long SECOND = 1000;
    private static final long ONE_MINUTE = 60 * SECOND;
    private static final long THIRTY_MINUTES = 30 * ONE_MINUTE;
    private static final long FIVE_MINUTES = 5 * ONE_MINUTE;
    private static final long ONE_HOUR = 60 * ONE_MINUTE;

    public static boolean isEfficientTime(long time) {
        Calendar calendar = Calendar.getInstance();

        // Example: a time 29 minutes ago gives 1,740,000 ms, not over 1,800,000, so the result is
        // true; a future time gives a negative difference and is also true.
        return (calendar.getTimeInMillis() - time) <= THIRTY_MINUTES;
    }
}
