/*
 * Checks the day-month-year pattern with a time on the 24-hour clock: formatting writes a
 * two-digit year, and parsing takes four digits.
 */
package de.syrezo.rubens.util.dates;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.jupiter.api.Test;

class DateUtilsTest {

    @Test
    void afternoonTimeIsFormattedOnTheTwentyFourHourClock() {
        assertEquals("01.02.24 14:30:05",
                DateUtils.formatDateTime(new GregorianCalendar(2024, Calendar.FEBRUARY, 1, 14, 30, 5).getTime()));
    }

    @Test
    void noonIsParsedAsNoon() throws Exception {
        // Hour 12 is the value a twelve-hour field would read as midnight.
        assertEquals(new GregorianCalendar(2024, Calendar.FEBRUARY, 1, 12, 30, 0).getTime(),
                DateUtils.parseDateTime("01.02.2024 12:30:00"));
    }
}
