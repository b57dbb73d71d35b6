/*
 * Decides whether a due date falls under the season rule: dates before a fixed cutoff never do,
 * and later ones are checked against a season window read once from RedirectUrls and kept in
 * static fields, falling back to September through December when no window can be read.
 */
package de.syrezo.franking;

import de.syrezo.rubens.util.dates.DateUtils;
import de.syrezo.rubens.links.RedirectUrls;

import java.io.IOException;
import java.text.ParseException;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Date;

public class SeasonRules {
	private static LocalDate seasonStart;
	private static LocalDate seasonEnd;
	private static Boolean seasonConfigured;

	public static boolean isSeasonRuleApplicable(final Date dueDate) {
		final LocalDate dueDateLocal = dueDate.toInstant().atZone(ZoneId.systemDefault()).toLocalDate();

		if (dueDateLocal.isBefore(LocalDate.of(2024, 7, 1))) {
			return false;
		}

		// A null flag means not read yet; a failed or incomplete read stores false, so the window
		// is never read again.
		if (SeasonRules.seasonConfigured == null) {
			try {
				final String startDay = RedirectUrls.getInstance().getValue("saisonbegin"); //$NON-NLS-1$
				final String endDay = RedirectUrls.getInstance().getValue("saisonend"); //$NON-NLS-1$
				if (endDay != null) {
					seasonStart = DateUtils.parse(startDay).toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
					seasonEnd = DateUtils.parse(endDay).toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
					seasonConfigured = true;
				} else {
					seasonConfigured = false;
				}
			} catch (final IOException | ParseException | NullPointerException e) {
				seasonConfigured = false;
			}
		}

		if (seasonConfigured) {
			// Both ends count as in season, so a due date equal to the end day returns true.
			return !dueDateLocal.isBefore(seasonStart) && !dueDateLocal.isAfter(seasonEnd);
		}

		// Months above 8 are September to December.
		return dueDateLocal.getMonthValue() > 8;
	}
}
