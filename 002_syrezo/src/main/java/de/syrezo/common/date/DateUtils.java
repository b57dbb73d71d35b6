/*
 * Date helpers built on java.util.Calendar: they build and parse dates, move to day boundaries,
 * test and search weekdays, apply relative shifts such as "2 weeks" and compute ISO week numbers.
 * Apart from createUtcDate, every calendar comes from newCalendar, so results follow the German
 * locale's week rules (weeks start Monday, the first week needs four days) and the JVM default
 * time zone, which decides where a day begins. Weekdays appear in three numberings: Calendar's 1 =
 * Sunday to 7 = Saturday, ISO's 1 = Monday to 7 = Sunday from toIsoWeekday, and 0 = Sunday to 6 =
 * Saturday in isOnWeekdays patterns.
 */
package de.syrezo.common.date;

import de.syrezo.common.strings.StringUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DateUtils {

    private DateUtils()
    {
        // no instances
    }

    /**
     * A new SimpleDateFormat is built on every call because the class keeps mutable parse state,
     * so callers never share one instance.
     */
    public static final DateFormat isoDateFormat()
    {
        return new SimpleDateFormat("yyyy-MM-dd");
    }

    public static final DateFormat defaultDateFormat()
    {
        return isoDateFormat();
    }

    public static final DateFormat yearMonthFormat()
    {
        return new SimpleDateFormat("yyyy-MM");
    }
    
    /**
     * Accepts an optional minus sign, digits, optional spaces, a unit and an optional plural s,
     * ignoring case: "-3 Days" gives groups "-3" and "Days", while "+1 day" and "1.5 hours" do not
     * match.
     */
    private static final Pattern incrementPattern = Pattern.compile("(\\-?\\d+)\\s*(second|minute|hour|day|week|month|year)s?", Pattern.CASE_INSENSITIVE);

    public static long currentTimeMillis()
    {
        return System.currentTimeMillis();
    }

    public static Date copyDate(final Date date)
    {
        return date == null ? null : new Date(date.getTime());
    }

    public static Date copy(final Date date)
    {
        return copyDate(date);
    }

    /**
     * The start of the date's day; null stays null.
     */
    public static Date normalize(final Date date)
    {
        return date == null ? null : startOfDay(date);
    }

    /**
     * Moves back from the given date to the nearest day on or before it that
     * falls on the given weekday.
     *
     * @param weekday
     *            in {@link Calendar} numbering, e.g. 1 for Sunday
     */
    public static Date getPreviousWeekday(Date date, final int weekday)
    {
        if (weekday < 1 || weekday > 7) {
            throw new IllegalArgumentException("Weekday must be in [1, 7].");
        }
        return setToPreviousDayOfWeek(date, toIsoWeekday(weekday));
    }

    public static Date setToPreviousDayOfWeek(final Date date, final int isoWeekday)
    {
        if (isoWeekday < 1 || isoWeekday > 7) {
            throw new IllegalArgumentException("Weekday must be in [1, 7].");
        }
        Objects.requireNonNull(date);
        final Calendar cal = newCalendar();
        cal.setTime(date);
        // Steps back one day at a time, at most six times, and keeps the time of day; a date
        // already on the weekday comes back unchanged. Setting DAY_OF_YEAR to 0 on the first day
        // of a year relies on the lenient calendar rolling back to the previous year's last day.
        while (toIsoWeekday(cal.get(Calendar.DAY_OF_WEEK)) != isoWeekday) {
            cal.set(Calendar.DAY_OF_YEAR, cal.get(Calendar.DAY_OF_YEAR) - 1);
        }
        return cal.getTime();
    }

    public static Date parseDate(final String date) throws ParseException
    {
        try {
            // A day-first string fails here at its first dot, because its leading digits are read
            // as the year and a dash is expected next; it is then retried as dd.MM.yyyy, and a
            // failure there propagates. Both formats are lenient, so an out-of-range day rolls
            // into the next month, and trailing text after a valid prefix is ignored.
            return defaultDateFormat().parse(date);
        } catch (final ParseException e) {
            return new SimpleDateFormat("dd.MM.yyyy").parse(date);
        }
    }

    /**
     * Returns the given date, but with time set to 0:00.000
     */
    public static Date startOfDay(final Date date)
    {
        // Uses the default time zone, so the same instant can map to different midnights on
        // machines in different zones; a null date throws from setTime.
        final Calendar cal = newCalendar();
        cal.setTime(date);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);

        return cal.getTime();
    }

    /**
     * Returns the given date, but with time set to 23:59:59.999
     */
    public static Date endOfDay(final Date date)
    {
        final Calendar cal = newCalendar();
        cal.setTime(date);
        cal.set(Calendar.HOUR_OF_DAY, 23);
        cal.set(Calendar.MINUTE, 59);
        cal.set(Calendar.SECOND, 59);
        cal.set(Calendar.MILLISECOND, 999);

        return cal.getTime();
    }

    public static int getWeekday(final Date date)
    {
        final Calendar cal = newCalendar();
        cal.setTime(date);
        return toIsoWeekday(cal.get(Calendar.DAY_OF_WEEK));
    }

    private static int toIsoWeekday(final int day)
    {
        // Shifts Calendar numbering down by one and wraps Sunday to the end: SUNDAY 1 gives 0 and
        // then 7, MONDAY 2 gives 1, SATURDAY 7 gives 6.
        int r = day - 1;
        if (r == 0) {
            r = 7;
        }
        return r;
    }

    public static Date createDate(int year, int month, int day)
    {
        return createDate(year, month, day, 0, 0, 0, 0);
    }

    public static Date createDate(int year, int month, int day, int hour, int minute, int second)
    {
        return createDate(year, month, day, hour, minute, second, 0);
    }

    public static Date createDate(int year, int month, int day, int hour, int minute, int second, int millisecond)
    {
        final Calendar cal = newCalendar();
        // Callers pass a 1-based month, which is shifted to Calendar's 0-based month; the lenient
        // calendar rolls overflows, so month 13 becomes January of the next year.
        cal.set(year, month - 1, day, hour, minute, second);
        // set(year, ..., second) leaves the current time's milliseconds in place, so they must be
        // set explicitly or results would differ between calls.
        cal.set(Calendar.MILLISECOND, millisecond);
        return cal.getTime();
    }

    public static Date createUtcDate(int year, int month, int day, int hour, int minute, int second)
    {
        return createUtcDate(year, month, day, hour, minute, second, 0);
    }

    public static Date createUtcDate(int year, int month, int day, int hour, int minute, int second, int millisecond)
    {
        final Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        cal.set(year, month - 1, day, hour, minute, second);
        cal.set(Calendar.MILLISECOND, millisecond);
        return cal.getTime();
    }

    /**
     * @param increment
     *            z.B. "1 day"
     */
    public static Date addIncrement(Date date, final String increment)
    {
        final Matcher matcher = incrementPattern.matcher(increment);
        if (matcher.matches() == false) {
            throw new IllegalArgumentException("Unknown date increment \"" + increment + "\".");
        }
        // Digit runs too long for an int throw NumberFormatException. A zero amount skips the unit
        // lookup and returns a copy, so a null date is accepted only in that case.
        int amount = Integer.parseInt(matcher.group(1));
        if (amount == 0) {
            return copyDate(date);
        }
        final String unit = matcher.group(2).toLowerCase();
        final int field;
        switch (unit) {
        case "second":
            field = Calendar.SECOND;
            break;
        case "minute":
            field = Calendar.MINUTE;
            break;
        case "hour":
            field = Calendar.HOUR_OF_DAY;
            break;
        case "day":
            field = Calendar.DAY_OF_MONTH;
            break;
        case "week":
            field = Calendar.DAY_OF_MONTH;
            amount *= 7;
            break;
        case "month":
            field = Calendar.MONTH;
            break;
        case "year":
            field = Calendar.YEAR;
            break;
        default:
            throw new IllegalArgumentException("Unknown date increment \"" + increment + "\".");
        }
        final Calendar cal = newCalendar();
        cal.setTime(date);
        // add carries into larger fields and clamps the day when the target month is shorter, so
        // adding "1 month" to a 31st lands on the last day of the next month if it has fewer days.
        cal.add(field, amount);
        return cal.getTime();
    }

    /**
     * Returns true if the passed date is one of the days given by the weekday
     * pattern.
     *
     * @param pattern
     *            Weekdays and ranges of weekdays separated by ';', where 0 is
     *            Sunday and 6 is Saturday, e.g. "1-5;0" for Monday through
     *            Friday and Sunday.
     */
    public static boolean isOnWeekdays(Date date, String pattern)
    {
        if (date == null || StringUtils.isEmpty(pattern)) {
            return false;
        }
        final Set<Integer> weekdays = new HashSet<>();
        // Each ';'-separated part must be one digit or a digit range like "1-5". Any failing part,
        // such as "12", "1-" or the empty part in "1;;2", makes the whole result false; split
        // drops trailing empty parts, so "1;" still works. A reversed range like "5-1" adds
        // nothing, and the digits 7 to 9 never match.
        final Pattern p = Pattern.compile("(\\d)(\\-(\\d))?");
        for (final String rangeString : pattern.split(";")) {
            final Matcher m = p.matcher(rangeString);
            if (m.matches() == false) {
                return false;
            }
            final int from = Integer.parseInt(m.group(1));
            final String toString = m.group(3);
            if (toString == null) {
                weekdays.add(from);
            } else {
                final int to = Integer.parseInt(toString);
                for (int i = from; i <= to; i++) {
                    weekdays.add(i);
                }
            }
        }
        final Calendar c = newCalendar();
        c.setTime(date);
        // Calendar's DAY_OF_WEEK minus one gives the pattern numbering: for "1-5;0" the set is
        // {0,...,5}, so a Saturday (7 - 1 = 6) is not matched.
        return weekdays.contains(c.get(Calendar.DAY_OF_WEEK) - 1);
    }

    /**
     * Returns the given date, but with hour, minute and second set
     */
    public static Date withTime(final Date date, final int hour, final int minute, final int second)
    {
        final Calendar cal = newCalendar();
        cal.setTime(date);
        cal.set(Calendar.HOUR_OF_DAY, hour);
        cal.set(Calendar.MINUTE, minute);
        cal.set(Calendar.SECOND, second);

        return cal.getTime();
    }

    /**
     * Returns the current day with the time of day of the given date.
     */
    public static Date truncateToTime(Date date)
    {
        final Calendar cal = newCalendar();
        cal.setTime(date);
        // Only the time of day of the given date survives; the calendar date comes from the
        // current moment through copyTimeOfDay.
        return copyTimeOfDay(cal).getTime();
    }

    /**
     * Returns a new {@link Calendar} on the current day with the time of day
     * from the given calendar.
     */
    public static Calendar copyTimeOfDay(Calendar cal)
    {
        final Calendar result = newCalendar();
        result.set(Calendar.HOUR_OF_DAY, cal.get(Calendar.HOUR_OF_DAY));
        result.set(Calendar.MINUTE, cal.get(Calendar.MINUTE));
        result.set(Calendar.SECOND, cal.get(Calendar.SECOND));
        result.set(Calendar.MILLISECOND, cal.get(Calendar.MILLISECOND));
        return result;
    }

    /**
     * Returns true if both dates are on the same day.
     */
    public static boolean isSameDay(Date date1, Date date2)
    {
        if (date1 == null || date2 == null) {
            return false;
        } else {
            final Date startOfDay1 = startOfDay(date1);
            final Date startOfDay2 = startOfDay(date2);
            return startOfDay1.equals(startOfDay2);
        }
    }

    public static boolean isWeekend(Date date)
    {
        if (date == null) {
            throw new NullPointerException("Cannot check null for being weekend.");
        }
        final Calendar cal = newCalendar();
        cal.setTime(date);
        return cal.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY || cal.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY;
    }

    public static int daysBetween(final Date date1, final Date date2)
    {
        if (date1 == null || date2 == null) {
            throw new NullPointerException("Dates must not be null.");
        }
        // 24*60*60*1000 = 86,400,000 fits in int arithmetic. Both ends are midnights, but a day
        // across a daylight-saving switch lasts 23 or 25 hours. Adding half a day before the
        // integer division rounds to the nearest whole day, e.g. (82,800,000 + 43,200,000) /
        // 86,400,000 = 1. The absolute value makes the argument order irrelevant.
        final long MILLISECONDS_PER_DAY = 24 * 60 * 60 * 1000;
        return (int) ((Math.abs(startOfDay(date1).getTime() - startOfDay(date2).getTime()) + MILLISECONDS_PER_DAY / 2) / MILLISECONDS_PER_DAY);
    }

    public static int getYear(Date date)
    {
        final Calendar cal = newCalendar();
        cal.setTime(date);
        return cal.get(Calendar.YEAR);
    }

    public static int getWeekOfYear(Date date)
    {
        final Calendar cal = newCalendar();
        cal.setTime(date);
        // Under the German locale, week 1 is the first Monday-start week with at least four days
        // in the new year, so early January days can get the previous year's last week number.
        return cal.get(Calendar.WEEK_OF_YEAR);
    }

    public static int getIsoWeekYear(Date date)
    {
        // The ISO week-year is the calendar year of the Thursday in the same Monday-to-Sunday
        // week. The shift ranges from +3 for Monday to -3 for Sunday, so a Sunday in early January
        // whose Thursday fell in late December yields the previous year.
        final int weekday = getWeekday(date);
        final int daysUntilThursday = 4 - weekday;
        if (daysUntilThursday == 0) {
            return getYear(date);
        } else {
            return getYear(DateUtils.addIncrement(date, daysUntilThursday + " days"));
        }
    }

    public static Date dateOfIsoWeek(int year, int week)
    {
        // Starts from the current moment; setting YEAR, WEEK_OF_YEAR and then DAY_OF_WEEK lets the
        // calendar resolve a Monday under the German week rules, and startOfDay then clears the
        // leftover time of day.
        final Calendar cal = newCalendar();
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.WEEK_OF_YEAR, week);
        cal.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        return startOfDay(cal.getTime());
    }

    public static int getDayOfYear(Date date)
    {
        final Calendar cal = newCalendar();
        cal.setTime(date);
        return cal.get(Calendar.DAY_OF_YEAR);
    }

    private static Calendar newCalendar()
    {
        return Calendar.getInstance(Locale.GERMANY);
    }
}
