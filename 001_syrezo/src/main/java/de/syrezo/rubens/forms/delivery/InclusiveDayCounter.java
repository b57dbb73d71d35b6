/*
 * Counts the days of a date range including both ends: one plus DateUtils.daysBetween.
 */
package de.syrezo.rubens.forms.delivery;

import de.syrezo.common.date.DateUtils;

import java.util.Date;

public class InclusiveDayCounter  {
	public int countDays(Date start, Date end) {
		return 1 + DateUtils.daysBetween(start, end);
	}
}
