/*
 * Formats a WeekInfo as a label such as "KW 5" and a range such as "03.04. - 06.04.".
 */
package de.syrezo.rubens.project.weeks;

import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;

public class WeekFormatter {

	private static final String weekLabelPattern = "KW {0}";
	private static final String rangePattern = "{0} - {1}";
	private final WeekInfo week;

	public WeekFormatter(WeekInfo week) {
		this.week = week;
	}

	public String weekLabel() {
		return MessageFormat.format(weekLabelPattern, week.weekNumber);
	}

	public String dateRange() {
		String start = dateFormat().format(week.weekStart);
		String end = dateFormat().format(week.weekEnd);
		return MessageFormat.format(rangePattern, start, end);
	}

	/**
	 * Creates a new SimpleDateFormat on each call, using the default locale and time zone.
	 */
	private static DateFormat dateFormat() {
		return new SimpleDateFormat("dd.MM.");
	}

}
