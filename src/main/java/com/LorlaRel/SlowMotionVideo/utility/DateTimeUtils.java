package com.LorlaRel.SlowMotionVideo.utility;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class DateTimeUtils {
    private static DateTimeUtils dateTimeUtils;

    private DateTimeUtils() {

    }

    /**
     * Creates the shared instance lazily on the first call.
     */
    public static DateTimeUtils getInstance() {
        if (dateTimeUtils == null) {
            dateTimeUtils = new DateTimeUtils();
        }
        return dateTimeUtils;
    }

    /**
     * Formats in the default time zone and locale. An invalid pattern throws
     * IllegalArgumentException.
     */
    public String getDate(long milliSeconds, String dateFormat)
    {
        // Create a DateFormatter object for displaying date in specified format.
        SimpleDateFormat formatter = new SimpleDateFormat(dateFormat);

        // Create a calendar object that will convert the date and time value in milliseconds to date.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(milliSeconds);
        return formatter.format(calendar.getTime());
    }
}
