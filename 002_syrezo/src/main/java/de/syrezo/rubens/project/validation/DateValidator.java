package de.syrezo.rubens.project.validation;

import de.syrezo.rubens.holidays.Holiday;
import de.syrezo.rubens.holidays.HolidayCalculator;
import de.syrezo.rubens.holidays.StateSet;
import de.syrezo.rubens.util.dates.DateUtils;
import de.syrezo.rubens.validation.MessageCollector;

import java.text.MessageFormat;
import java.util.Date;

/**
 * Checks a handover, pickup or retrieval date: it must be given and must not lie in the past; a
 * Sunday or a nationwide holiday is only a warning.
 */
public class DateValidator {

    /**
     * With every state in the set, only the holidays kept in all of Germany count.
     */
    private static final StateSet NATIONWIDE = new StateSet(StateSet.getAllStates());

    public static void checkDate(MessageCollector messages, String label, Date date) {
        if (date == null) {
            messages.addError(label, MessageFormat.format("{0} ist ein Pflichtfeld.", label));
            return;
        }
        if (DateUtils.startOfDay(date).before(DateUtils.startOfDay(new Date()))) {
            messages.addError(label, MessageFormat.format("Das {0} liegt in der Vergangenheit.", label));
            return;
        }
        HolidayCalculator calculator = new HolidayCalculator();
        Holiday holiday = calculator.findHoliday(date, NATIONWIDE);
        if (holiday != null) {
            messages.addWarning(label, MessageFormat.format("Das {0} fällt auf einen Feiertag ({1}).", label,
                    holiday.getName()));
        } else if (calculator.isSunday(date)) {
            messages.addWarning(label, MessageFormat.format("Das {0} fällt auf einen Sonntag.", label));
        }
    }
}
