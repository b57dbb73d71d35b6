package de.syrezo.rubens.forms.agb2024_2;

import de.syrezo.common.date.DateUtils;

import java.util.Date;

public class InclusiveDayCounter {
	/**
	 * Berechnet die Anzahl der (inklusiven) Tage zwischen zwei Datümern.
	 */
	public int countDaysInclusive(Date start, Date end) {
		// Adding one counts both the start and the end day. For example, a difference of 2 gives 3
		// days.
		return DateUtils.daysBetween(start, end) + 1;
	}
}
