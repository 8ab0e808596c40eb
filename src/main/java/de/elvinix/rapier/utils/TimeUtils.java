/*
 * Formats timestamps with SimpleDateFormat patterns and does calendar arithmetic on epoch
 * milliseconds: day counts, start of day or month, today and yesterday checks and a remaining-time
 * percentage. All formatting goes through format(), which builds a new formatter per call. Locale
 * and timezone fall back to the JVM defaults where an overload omits them.
 */
package de.elvinix.rapier.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public final class TimeUtils {

    /**
     * Used only by formatDateForUserBirthDate to pin its output to UTC.
     */
    private static final TimeZone UTC_TIMEZONE = TimeZone.getTimeZone("UTC");

    public static final String EEEE_DD_MMM_YYYY = "EEEE, dd MMM yyyy";
    public static final String EEEE_DD_MMMM = "EEEE, dd MMMM";
    public static final String MMMM_D_YYYY = "MMMM d, yyyy";
    public static final String MMMM_DD = "MMMM dd";
    public static final String MMMM = "MMMM";
    public static final String DD_MMM_YYYY = "dd MMM yyyy";
    public static final String D_MMM_YYYY = "d MMMM yyyy";
    public static final String DD_MM_YYYY = "dd/MM/yyyy";
    public static final String DD_MM_YY = "dd/MM/yy";
    public static final String DD_MMM = "dd MMM";
    public static final String MM_YY = "MM/yy";
    /**
     * hh is the 12-hour clock and aa the AM/PM marker, unlike HH_MM, whose HH is the 24-hour
     * clock.
     */
    public static final String HH_MM_AA = "hh:mm aa";
    public static final String HH_MM = "HH:mm";

    private TimeUtils() {}

    public static SimpleDateFormat format(String format) {
        return format(format, Locale.getDefault());
    }

    /**
     * A new instance on every call means no SimpleDateFormat, which is not thread-safe, is shared
     * between callers; its timezone stays the JVM default until set.
     */
    public static SimpleDateFormat format(String format, Locale locale) {
        return new SimpleDateFormat(format, locale);
    }

    /**
     * Counts started days by rounding up, so 25 hours gives ceil(1.04) = 2, equal times give 0,
     * and a first argument after the second gives 0 rather than a negative count.
     */
    public static long daysBetween(long dayOne, long dayTwo) {
        if (dayOne > dayTwo) return 0;
        return (long) Math.ceil((dayTwo - dayOne) / (double) TimeUnit.DAYS.toMillis(1));
    }

    /**
     * Offset of the default timezone from UTC at that instant, so daylight saving time is
     * included.
     */
    public static int offsetInMilliseconds(Date date) {
        TimeZone tz = TimeZone.getDefault();
        return tz.getOffset(date.getTime());
    }

    public static String formatDate(long dateLong, Locale locale) {
        return formatDate(dateLong, locale, true);
    }

    public static String formatDate(long dateLong, Locale locale, boolean showDayOfWeek) {
        String pattern = showDayOfWeek ? EEEE_DD_MMM_YYYY : DD_MMM_YYYY;
        SimpleDateFormat format = format(pattern, locale);
        return format.format(new Date(dateLong));
    }

    public static String formatDateSlash(long dateLong, Locale locale) {
        return formatDateSlash(new Date(dateLong), locale);
    }

    public static String formatDateSlash(Date date, Locale locale) {
        SimpleDateFormat format = format(DD_MM_YYYY, locale);
        return format.format(date);
    }

    public static String formatTimestamp(long millis, String template, Locale locale) {
        return formatTimestamp(millis, template, locale, TimeZone.getDefault());
    }

    public static String formatTimestamp(long millis, String template, TimeZone timezone) {
        return formatTimestamp(millis, template, Locale.getDefault(), timezone);
    }

    public static String formatTimestamp(long millis, String template, Locale locale, TimeZone timezone) {
        SimpleDateFormat sdf = format(template, locale);
        sdf.setTimeZone(timezone);
        return sdf.format(new Date(millis));
    }

    public static String formatTime(long timeStamp, Locale locale) {
        SimpleDateFormat format = format(HH_MM, locale);
        return format.format(new Date(timeStamp));
    }

    public static String buildStringToCalendar(Date start, Date end, Locale locale) {
        SimpleDateFormat format = format(DD_MM_YY, locale);
        return format.format(start) + " - " + format.format(end);
    }

    /**
     * Share of the span still ahead of now, rounded up: from 0 to 1000 at time 250 gives
     * ceil(75.0) = 75. After to it goes negative, before from it exceeds 100; if from equals to,
     * the division by zero yields infinity or NaN, which the int cast turns into
     * Integer.MAX_VALUE, Integer.MIN_VALUE or 0.
     */
    public static int getRemainingPercentage(long from, long to) {
        if (from > to) return 0;
        float remainingTime = to - System.currentTimeMillis();
        float totalTime = to - from;
        return (int) Math.ceil(remainingTime / totalTime * 100);
    }

    /**
     * Formatting in UTC keeps the printed day fixed wherever the device is, so a timestamp at
     * midnight UTC is not shown as the previous day in zones west of UTC.
     */
    public static String formatDateForUserBirthDate(long timeStamp, Locale locale) {
        SimpleDateFormat format = TimeUtils.format(MMMM_D_YYYY, locale);
        format.setTimeZone(UTC_TIMEZONE);
        return format.format(new Date(timeStamp));
    }

    /**
     * Returns a timestamp pointing to the first millisecond of the day, using the device default timezone.
     */
    public static long startOfDay(long millis) {
        return startOfDay(millis, TimeZone.getDefault());
    }

    /**
     * Returns a timestamp pointing to the first millisecond of the day in the given timezone.
     */
    public static long startOfDay(long millis, TimeZone timezone) {
        // Fields are read and cleared in the given zone, so the same millis can give different
        // results for different timezones.
        Calendar calendar = Calendar.getInstance(timezone);
        calendar.setTimeInMillis(millis);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    public static long startOfMonth(long millis) {
        return startOfMonth(millis, TimeZone.getDefault());
    }

    public static long startOfMonth(long millis, TimeZone timezone) {
        Calendar calendar = Calendar.getInstance(timezone);
        calendar.setTimeInMillis(millis);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    public static boolean isToday(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return isToday(calendar);
    }

    /**
     * Year and day of year are compared together; today uses the default timezone, while calendar
     * keeps its own.
     */
    public static boolean isToday(Calendar calendar) {
        Calendar today = Calendar.getInstance();
        return today.get(Calendar.YEAR) == calendar.get(Calendar.YEAR) &&
                today.get(Calendar.DAY_OF_YEAR) == calendar.get(Calendar.DAY_OF_YEAR);
    }

    public static boolean wasYesterday(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return wasYesterday(calendar);
    }

    public static boolean wasYesterday(Calendar calendar) {
        // Subtracting a day from now carries across month and year, so on the first day of a year
        // the check matches the previous year's last day.
        Calendar yesterdayCalendar = Calendar.getInstance();
        yesterdayCalendar.add(Calendar.DAY_OF_MONTH, -1);
        return yesterdayCalendar.get(Calendar.YEAR) == calendar.get(Calendar.YEAR) &&
                yesterdayCalendar.get(Calendar.DAY_OF_YEAR) == calendar.get(Calendar.DAY_OF_YEAR);
    }
}
