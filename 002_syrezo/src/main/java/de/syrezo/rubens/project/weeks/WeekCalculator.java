/*
 * Turns a date into the Tuesday-to-Friday span of a later week together with its week number.
 * forDate stores the date in a field that isWeekend and adjustedDate then read.
 */
package de.syrezo.rubens.project.weeks;

import de.syrezo.rubens.util.dates.DateUtils;

import java.util.Calendar;
import java.util.Date;

public class WeekCalculator {

	private Date date;

	public WeekInfo forDate(Date date) {
		this.date = date;
		return buildWeek(adjustedDate());
	}

	private Date adjustedDate() {
		// Weekend dates skip two more days, so a Saturday moves to the Monday after next, while
		// weekdays move exactly one week ahead.
		return isWeekend()
				? DateUtils.addDays(date, 9)
				: DateUtils.addDays(date, 7);
	}

	private boolean isWeekend() {
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
		return dayOfWeek == Calendar.SATURDAY || dayOfWeek == Calendar.SUNDAY;
	}

	private WeekInfo buildWeek(Date date) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		WeekInfo week = new WeekInfo();
		// the week is given from Tuesday to Friday
		week.weekNumber = cal.get(Calendar.WEEK_OF_YEAR);
		// The week number is read before the day is changed, and setting DAY_OF_WEEK stays within
		// the week as counted by the default locale.
		cal.set(Calendar.DAY_OF_WEEK, Calendar.TUESDAY);
		week.weekStart = cal.getTime();
		cal.set(Calendar.DAY_OF_WEEK, Calendar.FRIDAY);
		week.weekEnd = cal.getTime();
		return week;
	}

}
