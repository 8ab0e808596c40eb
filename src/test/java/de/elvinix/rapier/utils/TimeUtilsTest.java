/*
 * Checks TimeUtils' pattern building, date and time formatting, and day and month arithmetic
 * against a fixed instant T, plus relative-day checks against the current time. Each instance
 * records the default locale and time zone when constructed. fixDefaults sets them to US and UTC,
 * and restoreDefaults puts them back, so tests that switch the default zone to Berlin or Tokyo
 * affect only themselves. The helper at turns ISO-8601 instants into epoch milliseconds, and DAY
 * and HOUR are millisecond spans added to those values.
 */
package de.elvinix.rapier.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.time.Instant;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class TimeUtilsTest {

    private static final long DAY = TimeUnit.DAYS.toMillis(1);
    private static final long HOUR = TimeUnit.HOURS.toMillis(1);
    /**
     * Tokyo is UTC+9 all year, so 14:07 UTC at T is 23:07 the same day there.
     */
    private static final TimeZone TOKYO = TimeZone.getTimeZone("Asia/Tokyo");
    // Tuesday 5 March 2024, 14:07 UTC.
    private static final long T = at("2024-03-05T14:07:00Z");

    private final Locale savedLocale = Locale.getDefault();
    private final TimeZone savedZone = TimeZone.getDefault();

    @Before
    public void fixDefaults() {
        Locale.setDefault(Locale.US);
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
    }

    @After
    public void restoreDefaults() {
        Locale.setDefault(savedLocale);
        TimeZone.setDefault(savedZone);
    }

    private static long at(String instant) {
        return Instant.parse(instant).toEpochMilli();
    }

    @Test
    public void formatBuildsPatternInLocale() {
        // No locale is passed, so the US default from fixDefaults applies. The second call shows
        // that the given locale chooses the month name.
        assertEquals("05/03/2024", TimeUtils.format(TimeUtils.DD_MM_YYYY).format(new Date(T)));
        assertEquals("März", TimeUtils.format(TimeUtils.MMMM, Locale.GERMANY).format(new Date(T)));
    }

    @Test
    public void daysBetweenRoundsPartialDaysUpAndGivesZeroReversed() {
        assertEquals(1, TimeUtils.daysBetween(T, T + DAY));
        // 36 hours is one and a half days, which rounds up to 2. An end before the start gives 0,
        // not -1.
        assertEquals(2, TimeUtils.daysBetween(T, T + 36 * HOUR));
        assertEquals(0, TimeUtils.daysBetween(T + DAY, T));
    }

    @Test
    public void offsetInMillisecondsIncludesDaylightSaving() {
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"));
        // Berlin is on UTC+1 in early March and on UTC+2 in July, so the offset depends on the
        // date passed.
        assertEquals(HOUR, TimeUtils.offsetInMilliseconds(new Date(T)));
        assertEquals(2 * HOUR, TimeUtils.offsetInMilliseconds(new Date(at("2024-07-01T12:00:00Z"))));
    }

    @Test
    public void formatDateShowsDayOfWeekByDefault() {
        assertEquals("Tuesday, 05 Mar 2024", TimeUtils.formatDate(T, Locale.US));
        assertEquals("05 Mar 2024", TimeUtils.formatDate(T, Locale.US, false));
    }

    @Test
    public void formatDateSlashWritesDayMonthYear() {
        assertEquals("05/03/2024", TimeUtils.formatDateSlash(T, Locale.US));
        assertEquals("05/03/2024", TimeUtils.formatDateSlash(new Date(T), Locale.US));
    }

    @Test
    public void formatTimestampUsesGivenPatternAndZone() {
        assertEquals("2024-03-05 14:07", TimeUtils.formatTimestamp(T, "yyyy-MM-dd HH:mm", Locale.US));
        assertEquals("23:07", TimeUtils.formatTimestamp(T, TimeUtils.HH_MM, TOKYO));
        // 23:07 in Tokyo is still Tuesday, so the German weekday follows from T in that zone.
        assertEquals("Dienstag", TimeUtils.formatTimestamp(T, "EEEE", Locale.GERMANY, TOKYO));
    }

    @Test
    public void formatTimeWritesHoursAndMinutes() {
        // Even with a US locale the time comes out in 24-hour form.
        assertEquals("14:07", TimeUtils.formatTime(T, Locale.US));
    }

    @Test
    public void buildStringToCalendarJoinsRange() {
        // Both ends are written with two-digit years and joined by a spaced hyphen.
        assertEquals("05/03/24 - 07/03/24",
                TimeUtils.buildStringToCalendar(new Date(T), new Date(T + 2 * DAY), Locale.US));
    }

    @Test
    public void getRemainingPercentageMeasuresAgainstNow() {
        long now = System.currentTimeMillis();
        // The range starts 30 minutes ago and ends 90 minutes ahead, so 90 of 120 minutes remain,
        // giving 75. A range whose end is already past gives 0.
        assertEquals(75, TimeUtils.getRemainingPercentage(now - HOUR / 2, now + 3 * HOUR / 2));
        assertEquals(0, TimeUtils.getRemainingPercentage(now + HOUR, now - HOUR));
    }

    @Test
    public void formatDateForUserBirthDateStaysOnUtcDay() {
        // Already 6 March in Tokyo.
        TimeZone.setDefault(TOKYO);
        // 23:30 UTC is 08:30 on 6 March in Tokyo, yet the date is written for its UTC day.
        assertEquals("March 5, 2024", TimeUtils.formatDateForUserBirthDate(at("2024-03-05T23:30:00Z"), Locale.US));
    }

    @Test
    public void startOfDayInDefaultAndGivenZone() {
        assertEquals(at("2024-03-05T00:00:00Z"), TimeUtils.startOfDay(T));
        // Midnight of 5 March in Tokyo is 15:00 UTC on 4 March.
        assertEquals(at("2024-03-04T15:00:00Z"), TimeUtils.startOfDay(T, TOKYO));
    }

    @Test
    public void startOfMonthInDefaultAndGivenZone() {
        // 2024 is a leap year, and 20:00 UTC on 29 February is 05:00 on 1 March in Tokyo, so the
        // UTC month and the Tokyo month differ.
        long lastOfFebruary = at("2024-02-29T20:00:00Z");
        assertEquals(at("2024-02-01T00:00:00Z"), TimeUtils.startOfMonth(lastOfFebruary));
        // Already 1 March in Tokyo.
        assertEquals(at("2024-02-29T15:00:00Z"), TimeUtils.startOfMonth(lastOfFebruary, TOKYO));
    }

    @Test
    public void isTodayMatchesOnlyToday() {
        long now = System.currentTimeMillis();
        assertTrue(TimeUtils.isToday(now));
        // Exactly 24 hours back falls on the previous calendar day in the UTC default.
        assertFalse(TimeUtils.isToday(now - DAY));
        // The Calendar overload treats the current instant as today as well.
        assertTrue(TimeUtils.isToday(Calendar.getInstance()));
    }

    @Test
    public void wasYesterdayMatchesOnlyYesterday() {
        long now = System.currentTimeMillis();
        assertTrue(TimeUtils.wasYesterday(now - DAY));
        assertFalse(TimeUtils.wasYesterday(now));
        // Stepping back one day of the month gives the same yesterday that now - DAY does above.
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        assertTrue(TimeUtils.wasYesterday(yesterday));
    }
}
