/*
 * Validates a SeasonPeriod whose start and end dates are ISO date strings. Each failed rule
 * replaces the default message with its own text through ViolationReporter and returns false. A
 * null period, or one with no dates at all, passes.
 */
package de.syrezo.mailopt.validation;

import de.syrezo.mailopt.gtc.data.SeasonPeriod;

import jakarta.validation.ConstraintValidator;
import jakarta.validation.ConstraintValidatorContext;

import java.text.MessageFormat;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;

public class SeasonSurchargeValidator
implements ConstraintValidator<SeasonPeriodConstraint, SeasonPeriod> {
	public boolean validateSeasonPeriod(SeasonPeriod period, final ConstraintValidatorContext valCx) {
		if (period == null) {
			return true;
		}
		if (period.getStartDate() == null && period.getEndDate() == null) {
			return true;
		}

		// Exactly one of the two dates is set.
		if ((period.getStartDate() != null && period.getEndDate() == null) ||
			(period.getStartDate() == null && period.getEndDate() != null)) {

			ViolationReporter.reportViolation(valCx,
				"Start and end date of the different season surcharge period must " +
				"both be specified or omitted."
			);
			return false;
		}

		try {
			LocalDate startDate =
				LocalDate.parse(period.getStartDate(), DateTimeFormatter.ISO_DATE);
			LocalDate endDate =
				LocalDate.parse(period.getEndDate(), DateTimeFormatter.ISO_DATE);

			if (startDate.isAfter(endDate)) {
				ViolationReporter.reportViolation(
					valCx,
					"The start date of the different season surcharge period " +
					"must be before or the same as the end date."
				);
				return false;
			}

			// Example: with an end date 30 days ago, latest equals today and passes, since
			// isBefore is false for equal dates; 31 days ago fails.
			LocalDate latest = endDate.plusDays(30);
			// Today comes from the context's clock provider, so a configured clock controls this
			// cut-off.
			LocalDate now = LocalDate.now(valCx.getClockProvider().getClock());
			if (latest.isBefore(now)) {
				ViolationReporter.reportViolation(
					valCx,
					MessageFormat.format(
						"The end date of the different season surcharge period must not be older " +
							"then 1 month. End date is [{0}].", endDate
						)
					);
				return false;
			}

			return true;
		}
		catch (DateTimeParseException ex) {
			// Either date failing to parse ends here, so the start and end checks above run only
			// on two parsed dates.
			ViolationReporter.reportViolation(
				valCx, "The data for the different season period have an invalid format.");

			return false;
		}
	}

	@Override
	public boolean isValid(SeasonPeriod value, final ConstraintValidatorContext context) {
		return validateSeasonPeriod(value, context);
	}
}
