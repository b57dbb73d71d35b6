/*
 * Exercises HolidayCalculator on fixed dates: Easter and the feasts tied to it, regional holidays
 * for sets of federal states, the repentance day, working days with and without Saturdays, and the
 * list of holiday names of a year. A last test checks DateUtils' workday count under a German
 * default locale. Dates are built at noon through day and compared as yyyy-MM-dd strings through
 * ymd, so the time of day never enters the comparisons.
 */
package de.syrezo.rubens.holidays;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

import org.junit.jupiter.api.Test;

import de.syrezo.rubens.util.dates.DateUtils;

/** Handover dates skip Sundays and the holidays of the federal states. */
class HolidayCalculatorTest {

    private final HolidayCalculator calculator = new HolidayCalculator();

    /**
     * month is one-based here and shifted to Calendar's zero-based month; noon keeps the instant
     * away from midnight, so an hour's shift cannot change the day.
     */
    private static Date day(int year, int month, int dayOfMonth) {
        return new GregorianCalendar(year, month - 1, dayOfMonth, 12, 0).getTime();
    }

    /**
     * Wraps the states in a StateSet, the form every calculator call takes.
     */
    private static StateSet in(State... states) {
        return new StateSet(List.of(states));
    }

    /**
     * Uses the default time zone, the same one day uses, so day(2026, 4, 5) reads back as
     * 2026-04-05.
     */
    private static String ymd(Date date) {
        Calendar c = new GregorianCalendar();
        c.setTime(date);
        return String.format("%d-%02d-%02d", c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
    }

    @Test
    void easterAndItsMovableFeastsAreComputed() {
        assertEquals("2026-04-05", ymd(calculator.calculateEaster(day(2026, 1, 1))));
        assertEquals("2000-04-23", ymd(calculator.calculateEaster(day(2000, 6, 1))));
        // the two exceptions of the rule: 26 April becomes 19 April, 25 April (d=28, b>10) 18 April
        assertEquals("1981-04-19", ymd(calculator.calculateEaster(day(1981, 1, 1))));
        assertEquals("1954-04-18", ymd(calculator.calculateEaster(day(1954, 1, 1))));
        // For the year 2500, calculateEaster is expected to give null rather than a date.
        assertNull(calculator.calculateEaster(day(2500, 1, 1)));

        StateSet hamburg = in(State.Hamburg);
        assertEquals(HolidayLabels.GOOD_FRIDAY, calculator.getHolidayName(day(2026, 4, 3), hamburg));
        assertEquals(HolidayLabels.EASTER_MONDAY, calculator.getHolidayName(day(2026, 4, 6), hamburg));
        assertEquals(HolidayLabels.ASCENSION_DAY, calculator.getHolidayName(day(2026, 5, 14), hamburg));
        assertEquals(HolidayLabels.WHIT_MONDAY, calculator.getHolidayName(day(2026, 5, 25), hamburg));
        // 26 May 2026, the day after Whit Monday, gives an empty string, not null.
        assertEquals("", calculator.getHolidayName(day(2026, 5, 26), hamburg));
    }

    @Test
    void aDayOfTheYear2499IsCheckedWithoutEaster() {
        // Even with no Easter for the year, isHoliday answers false for 2 June 2499 instead of
        // failing.
        assertFalse(calculator.isHoliday(day(2499, 6, 2), in(State.Berlin)));
    }

    @Test
    void regionalHolidaysCountOnlyWhereEveryGivenStateKeepsThem() {
        Date corpusChristi = day(2026, 6, 4);
        assertTrue(calculator.isHoliday(corpusChristi, in(State.Bayern)));
        assertFalse(calculator.isHoliday(corpusChristi, in(State.Hamburg)));
        // Bayern keeps Corpus Christi and Hamburg does not, so the pair together does not count
        // it.
        assertFalse(calculator.isHoliday(corpusChristi, in(State.Bayern, State.Hamburg)));

        // Buß- und Bettag: the Wednesday eleven days before the first Sunday of Advent, Saxony only
        assertEquals("2026-11-29", ymd(calculator.getRepentanceDay(day(2026, 3, 1))));
        Date repentance = day(2026, 11, 18);
        assertEquals(HolidayLabels.REPENTANCE_DAY, calculator.getHolidayName(repentance, in(State.Sachsen)));
        // The false flag keeps Saturdays from counting as working days; the holiday check applies
        // either way.
        assertFalse(calculator.isWorkingDay(repentance, false, in(State.Sachsen)));
        assertTrue(calculator.isWorkingDay(repentance, false, in(State.Bayern)));

        // before reunification the national day fell on 17 June
        assertEquals(HolidayLabels.GERMAN_UNITY_DAY, calculator.getHolidayName(day(1985, 6, 17), in(State.Berlin)));
        assertTrue(calculator.isHoliday(day(2026, 10, 3), in(State.Berlin)));
    }

    @Test
    void workingDaysSkipSundaysHolidaysAndSaturdaysOnRequest() {
        StateSet berlin = in(State.Berlin);
        Date saturday = day(2026, 4, 4);
        // 4 April 2026 is a Saturday and is a working day only when the flag is true; Sunday 5
        // April and 25 December stay non-working even then.
        assertFalse(calculator.isWorkingDay(saturday, false, berlin));
        assertTrue(calculator.isWorkingDay(saturday, true, berlin));
        assertFalse(calculator.isWorkingDay(day(2026, 4, 5), true, berlin));
        assertFalse(calculator.isWorkingDay(day(2026, 12, 25), true, berlin));
        assertTrue(calculator.isWorkingDay(day(2026, 4, 7), false, berlin));

        // addHolidayNames fills the given list and returns it. For 2026 it holds 15 names, and the
        // fifth joins the labour-day and May-day labels into one string.
        ArrayList<String> names = calculator.addHolidayNames(day(2026, 1, 1), new ArrayList<>());
        assertEquals(15, names.size());
        assertEquals(HolidayLabels.NEW_YEAR, names.get(0));
        assertEquals(HolidayLabels.LABOUR_DAY + HolidayLabels.MAY_DAY, names.get(4));
    }

    @Test
    void workdayCountOfTheProjectDatesLeavesOutNationalHolidays() {
        Locale before = Locale.getDefault();
        // The default locale is changed for DateUtils and restored in finally, so later tests see
        // the old one.
        Locale.setDefault(Locale.GERMANY);
        // From 30 March to 7 April, the weekdays that are not holidays are 30 and 31 March and 1,
        // 2 and 7 April; the expected 4 means one end of the range is left out.
        try {
            // Mon 30 Mar to Tue 7 Apr 2026: Good Friday and Easter Monday are not counted
            assertEquals(4, DateUtils.countWorkdaysBetween(day(2026, 3, 30), day(2026, 4, 7)));
            // For 1 May 2026, findGermanHoliday is expected to return 1.
            assertEquals(1, DateUtils.findGermanHoliday(day(2026, 5, 1)));
        } finally {
            Locale.setDefault(before);
        }
    }
}
