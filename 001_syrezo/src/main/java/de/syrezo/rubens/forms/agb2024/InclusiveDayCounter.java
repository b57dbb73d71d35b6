package de.syrezo.rubens.forms.agb2024;

import de.syrezo.common.date.DateUtils;

import java.util.Date;

/**
 * A day counter that counts inclusive days.
 */
public class InclusiveDayCounter {

	/**
	 * Count the days between two dates, including the first date.
	 * @param date0 first date
	 * @param date1 second date
	 * @return number of days
	 */
	public int countDays( Date date0, Date date1 ) {
		// Adds one so the first day counts: a difference of 3 days yields 4.
		return DateUtils.daysBetween( date0, date1 ) + 1;
	}

}
