/*
 * Runs DateValidator.checkDate on single dates and inspects the resulting messages. A missing date
 * or a past date gives exactly one error. A Sunday or a nationwide holiday gives exactly one
 * warning. An ordinary weekday, or a holiday kept in one state only, gives no message. Today
 * passes without error at any hour.
 */
package de.syrezo.rubens.project.validation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Date;
import java.util.GregorianCalendar;

import org.junit.jupiter.api.Test;

import de.syrezo.rubens.validation.Message;
import de.syrezo.rubens.validation.MessageCollector;
import de.syrezo.rubens.validation.MessageList;
import de.syrezo.rubens.validation.Severity;

/** The handover date must be given, lie ahead and should fall on a working day. */
class DateValidatorTest {

    /**
     * The field name passed here is the one the expected "Pflichtfeld" text must contain.
     */
    private static MessageList check(Date date) {
        MessageCollector messages = new MessageCollector("Übergabe");
        DateValidator.checkDate(messages, "Einlieferungsdatum", date);
        return messages.getMessages();
    }

    private static Date day(int year, int month, int dayOfMonth) {
        // GregorianCalendar months start at zero, hence month - 1. The time is 9:30, not midnight.
        return new GregorianCalendar(year, month - 1, dayOfMonth, 9, 30).getTime();
    }

    private static Message only(MessageList messages) {
        // This fails unless there is exactly one message, so an extra warning or error also breaks
        // the test.
        assertEquals(1, messages.size(), messages.toString());
        return messages.getFirst();
    }

    @Test
    void missingAndPastDatesAreErrors() {
        Message missing = only(check(null));
        assertEquals(Severity.ERROR, missing.getSeverity());
        assertTrue(missing.getMessage().contains("Einlieferungsdatum ist ein Pflichtfeld"), missing.getMessage());

        // This is exactly 24 hours earlier, so it falls on yesterday at the current time.
        Message past = only(check(new Date(System.currentTimeMillis() - 24L * 3600 * 1000)));
        assertEquals(Severity.ERROR, past.getSeverity());
        assertTrue(past.getMessage().contains("Vergangenheit"));
        // today itself is fine, whatever the hour
        assertTrue(check(new Date()).stream().noneMatch(m -> m.getSeverity() == Severity.ERROR));
    }

    @Test
    void sundaysAndNationwideHolidaysAreWarnings() {
        // The year 2099 keeps every date ahead of today, so only the day-of-week and holiday rules
        // can report anything.
        Message christmas = only(check(day(2099, 12, 25)));
        assertEquals(Severity.WARNING, christmas.getSeverity());
        assertTrue(christmas.getMessage().contains("Weihnachtstag"), christmas.getMessage());

        // 5 July 2099 is a Sunday and gets one warning. 8 July 2099 is the following Wednesday and
        // gets none.
        assertEquals(Severity.WARNING, only(check(day(2099, 7, 5))).getSeverity());
        assertTrue(check(day(2099, 7, 8)).isEmpty());
        // Buß- und Bettag is kept in Saxony only, so it does not block a handover elsewhere
        assertTrue(check(day(2099, 11, 18)).isEmpty());
    }
}
