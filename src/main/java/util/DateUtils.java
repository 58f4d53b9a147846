package util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date text for the screens and for the date bounds the record queries send. Times are epoch
 * milliseconds; the formats are shared instances, to be used from the main thread.
 */
public class DateUtils {

    // Date and time, as the record queries send their bounds
    public static final SimpleDateFormat DEFAULT_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
    public static final SimpleDateFormat defaultFormat = DEFAULT_FORMAT;
    public static final SimpleDateFormat DEFAULT_PATTERN = DEFAULT_FORMAT;
    public static final SimpleDateFormat DATE_TIME_FORMAT = DEFAULT_FORMAT;
    public static final SimpleDateFormat DATE_TIME_PATTERN = DEFAULT_FORMAT;
    public static final SimpleDateFormat DEFAULT_DATE_PATTERN = DEFAULT_FORMAT;
    public static final SimpleDateFormat OPEN_TIME_FORMAT = DEFAULT_FORMAT;
    public static final SimpleDateFormat UPDATED_OPEN_TIME_FORMAT = DEFAULT_FORMAT;
    public static final SimpleDateFormat formatter = DEFAULT_FORMAT;

    // Date and time to the minute
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
    public static final SimpleDateFormat timeFormat = dateFormat;

    // The date alone
    public static final SimpleDateFormat DATE_PATTERN = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    public static final SimpleDateFormat DATE_FORMAT = DATE_PATTERN;
    public static final SimpleDateFormat PATTERN_DAILY = DATE_PATTERN;

    // The time of day alone
    public static final SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("HH:mm:ss", Locale.US);

    // Month and day, for chart axes
    public static final SimpleDateFormat PATTERN_CHART = new SimpleDateFormat("MM-dd", Locale.US);
    public static final SimpleDateFormat RANGE_DATE_FORMAT = PATTERN_CHART;
    public static final SimpleDateFormat DAY_DATE_FORMAT = new SimpleDateFormat("dd", Locale.US);

    /** The time in millis as text in the format. */
    public static String formatTime(long millis, SimpleDateFormat format) {
        return format.format(new Date(millis));
    }

    public static String formatDate(long millis, SimpleDateFormat format) {
        return formatTime(millis, format);
    }

    public static String formatTimestamp(long millis, SimpleDateFormat format) {
        return formatTime(millis, format);
    }

    public static String formatMillis(long millis, SimpleDateFormat format) {
        return formatTime(millis, format);
    }

    public static String formatDateTime(long millis, SimpleDateFormat format) {
        return formatTime(millis, format);
    }

    public static String format(long millis, SimpleDateFormat format) {
        return formatTime(millis, format);
    }

    /** Now, in the format. */
    public static String formatNow(SimpleDateFormat format) {
        return formatTime(System.currentTimeMillis(), format);
    }

    public static String formatDate(SimpleDateFormat format) {
        return formatNow(format);
    }

    public static String getCurrentTime(SimpleDateFormat format) {
        return formatNow(format);
    }

    /** The last second of today, in the format. */
    public static String getEndTime(SimpleDateFormat format) {
        Calendar c = dayStart(0);
        c.add(Calendar.DAY_OF_MONTH, 1);
        c.add(Calendar.SECOND, -1);
        return format.format(c.getTime());
    }

    /** Today's date, yyyy-MM-dd. */
    public static String getCurrentDate() {
        return formatNow(DATE_PATTERN);
    }

    /** The start (00:00:00) of the day days before today, as date and time. */
    public static String getDayStartBefore(int days) {
        return DEFAULT_FORMAT.format(dayStart(days).getTime());
    }

    public static String getStartTime(int days) {
        return getDayStartBefore(days);
    }

    public static String getStartOfDaysAgo(int days) {
        return getDayStartBefore(days);
    }

    /** The date of the day days before today, yyyy-MM-dd. */
    public static String getDateDaysAgo(int days) {
        return DATE_PATTERN.format(dayStart(days).getTime());
    }

    public static String getDateByDaysAgo(int days) {
        return getDateDaysAgo(days);
    }

    public static String getDaysAgo(int days) {
        return getDateDaysAgo(days);
    }

    public static String getDateBefore(int days) {
        return getDateDaysAgo(days);
    }

    public static String daysAgo(int days) {
        return getDateDaysAgo(days);
    }

    public static String getDateBeforeDays(int days) {
        return getDateDaysAgo(days);
    }

    private static Calendar dayStart(int daysBefore) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -daysBefore);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }
}
