/*
 * Reads a SeasonPeriod from a small XML text through JAXB, puts it in a field carrying
 * @SeasonPeriodConstraint and collects the messages of all violations. The validator's clock is
 * fixed at 2024-10-15 12:00 UTC, so the rule on how long ago a period may have ended gives the
 * same answer on every day the tests run. An empty message list means the period is valid.
 */
package de.syrezo.mailopt.validation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.syrezo.mailopt.gtc.data.SeasonPeriod;

import java.io.StringReader;
import java.time.Clock;
import java.time.Instant;
import java.time.ZoneOffset;
import java.util.List;
import java.util.stream.Collectors;

import javax.xml.transform.stream.StreamSource;

import jakarta.validation.ConstraintViolation;
import jakarta.validation.Validation;
import jakarta.validation.Validator;
import jakarta.xml.bind.JAXB;

import org.junit.jupiter.api.Test;

/**
 * The rules for a season surcharge period that differs from the standard one, checked through
 * Bean Validation as the terms data are.
 */
class SeasonSurchargeValidatorTest {

    /**
     * The constraint sits on this field, so validating a Terms instance checks the period.
     */
    static class Terms {
        @SeasonPeriodConstraint
        SeasonPeriod period;

        Terms(SeasonPeriod period) {
            this.period = period;
        }
    }

    /**
     * The validator takes "now" from this fixed clock instead of the system time.
     */
    private final Validator validator = Validation.byDefaultProvider().configure()
            .clockProvider(() -> Clock.fixed(Instant.parse("2024-10-15T12:00:00Z"), ZoneOffset.UTC))
            .buildValidatorFactory().getValidator();

    /**
     * A null date leaves its element out entirely, so the unmarshalled period has no value for it
     * rather than an empty one.
     */
    private List<String> check(String start, String end) {
        String xml = "<period>" + (start != null ? "<startDate>" + start + "</startDate>" : "")
                + (end != null ? "<endDate>" + end + "</endDate>" : "") + "</period>";
        SeasonPeriod period = JAXB.unmarshal(new StreamSource(new StringReader(xml)), SeasonPeriod.class);
        return validator.validate(new Terms(period)).stream().map(ConstraintViolation::getMessage)
                .collect(Collectors.toList());
    }

    @Test
    void aCompletePeriodThatHasNotLongEndedIsValid() {
        // Both dates left out means the standard period applies and is valid.
        assertTrue(check(null, null).isEmpty());
        assertTrue(check("2024-09-01", "2024-12-31").isEmpty());
        // The end may lie up to 30 days back.
        assertTrue(check("2024-08-01", "2024-09-15").isEmpty());
        // A one-day period with equal start and end is allowed.
        assertTrue(check("2024-10-01", "2024-10-01").isEmpty());
    }

    @Test
    void halfPeriodsReversedOrOldPeriodsAndBadDatesAreRejected() {
        assertEquals(List.of("Start and end date of the different season surcharge period must both be specified or omitted."),
                check("2024-09-01", null));
        // An end without a start is the same half-given case and gives exactly one message.
        assertEquals(1, check(null, "2024-12-31").size());
        assertEquals(List.of("The start date of the different season surcharge period must be before or the same as the end date."),
                check("2024-12-31", "2024-09-01"));
        // 2024-09-14 lies 31 days before the fixed 2024-10-15, one day past the allowed 30, unlike
        // 2024-09-15 above.
        assertEquals(1, check("2024-08-01", "2024-09-14").size());
        // A date not in ISO form yields only the format message; neither the pairing nor the order
        // rule is reported as well.
        assertEquals(List.of("The data for the different season period have an invalid format."),
                check("1.9.2024", "2024-12-31"));
    }
}
