package de.syrezo.rubens.util.dates;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * A collection of various date helper methods.
 */
public final class DateUtils {

	private DateUtils() {
	}

	/** Returns true if the day of the supplied date lies after today. */
	public static boolean isBeforeToday(final Date date) {
		return startOfDay(new Date()).before(startOfDay(date));
	}

	/** Returns true if the day of the supplied date lies before today. */
	public static boolean isAfterToday(final Date date) {
		return startOfDay(new Date()).after(startOfDay(date));
	}

	/** Returns true if the supplied date is not a sunday. */
	public static boolean isNotSunday(final Date date) {
		final Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		return !(cal.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY);
	}

	/**
	 * Returns true if the supplied date is a friday.
	 */
	public static boolean isSaturday(final Date date) {
		final Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		return cal.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY;
	}

	/**
	 * Returns the next day after the given date that is not a sunday.
	 */
	public static Date nextSunday(final Date date) {
		Date sunday = date;
		while (!isNotSunday(sunday = addDays(sunday, 1))) {
		}
		return sunday;
	}

	/**
	 * Advances the given date by nr days, skipping sundays.
	 */
	public static Date addSundays(Date date, final int nr) {
		for (int i = 0; i < nr; i++)
			date = nextSunday(date);
		return date;
	}

	/** Returns true if the supplied date is a workday. */
	public static boolean isWorkday(final Date date) {
		final Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		return cal.get(Calendar.DAY_OF_WEEK) != Calendar.SATURDAY
				&& cal.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY;
	}

	/**
	 * Returns the date of the next workday.
	 */
	public static Date nextWorkday(final Date date) {
		Date nextWorkday = date;
		while ((nextWorkday = addDays(nextWorkday, 1)) != null
				&& !isWorkday(nextWorkday)) {
		}
		return nextWorkday;
	}

	/**
	 * Adds nr workdays to date. Saturdays and sundays do not count as workdays.
	 */
	public static Date addWorkdays(Date date, final int nr) {
		for (int i = 0; i < nr; i++)
			date = nextWorkday(date);
		return date;
	}

	/**
	 * Returns the number of days between two dates.
	 */
	public static int daysBetween(final Date firstDate, final Date secondDate) {
		return de.syrezo.common.date.DateUtils.daysBetween(firstDate,
				secondDate);
	}

	/**
	 * Returns true if both dates are on the same calendar day, regardless of
	 * their time.
	 */
	public static boolean sameCalendarDay(final Date firstDate,
			final Date secondDate) {
		return de.syrezo.common.date.DateUtils.isSameDay(firstDate,
				secondDate);
	}

	/**
	 * Adds nr days to the given date and returns the resulting date.
	 */
	public static Date addDays(final Date date, final int days) {
		final Calendar gc = Calendar.getInstance();
		gc.setTime(date);
		gc.add(GregorianCalendar.DAY_OF_YEAR, days);
		return gc.getTime();
	}

	/**
	 * Adds nr hours to the given date and returns the resulting date.
	 */
	public static Date addHours(final Date date, final int hours) {
		final Calendar gc = Calendar.getInstance();
		gc.setTime(date);
		gc.add(GregorianCalendar.HOUR_OF_DAY, hours);
		return gc.getTime();
	}

	/**
	 * Returns a date set to the beginning of the day as supplied date.
	 */
	public static Date startOfDay(final Date date) {
		final Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		cal.set(Calendar.HOUR, 0);
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		return cal.getTime();
	}

	/** Returns the weekdays name for the supplied date */
	public static String formatWeekdayName(final Date date) {
		return new SimpleDateFormat("EEEE").format(date);
	}

	/**
	 * Formats the provided date to:<br>
	 * dd.MM.yy HH:mm:ss
	 * 
	 * @return The date in the specified date-time-format.
	 */
	public static String formatDateTime(final Date date) {
		return new SimpleDateFormat("dd.MM.yy HH:mm:ss").format(date);
	}

	/**
	 * Formats the provided date to:<br>
	 * 01.12.08 (2-digit day, month and year, short format)
	 * 
	 * @return The date in the specified date-format.
	 */
	public static String formatDate(final Date date) {
		return DateFormat.getDateInstance(DateFormat.SHORT, Locale.GERMANY)
				.format(date);
	}

	/**
	 * Formats the provided date to:<br>
	 * 22:40:00 (hours, minutes and seconds, medium format)
	 * 
	 * @return The date in the specified time-format.
	 */
	public static String formatTime(final Date date) {
		return DateFormat.getTimeInstance(DateFormat.MEDIUM, Locale.GERMANY)
				.format(date);
	}

	/**
	 * Parses the supplied string using the following format:<br>
	 * dd.MM.yyyy HH:mm:ss
	 * 
	 * @return The parsed date.
	 */
	public static Date parseDateTime(final String datetime) throws ParseException {
		return new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").parse(datetime);
	}

	/**
	 * Parses the supplied string using the following format:<br>
	 * 01.01.08 (2-digit day, month and year, short format)
	 * 
	 * @return The parsed date.
	 */
	public static Date parseDate(final String date) throws ParseException {
		return DateFormat.getDateInstance(DateFormat.SHORT, Locale.GERMANY)
				.parse(date);
	}

	/**
	 * Parses the supplied string using the following format:<br>
	 * 22:41:00 (hours, minutes and seconds, medium format)
	 * 
	 * @return The parsed date.
	 */
	public static Date parseTime(final String time) throws ParseException {
		return DateFormat.getTimeInstance(DateFormat.MEDIUM, Locale.GERMANY)
				.parse(time);
	}

	/**
	 * Creates a date using the supplied year, month and day of the month
	 * parameters. The time will be set to the beginning of the day.
	 * 
	 * @param year
	 *            the year to be set, must be full scale (e.g. 2010)
	 * @param month
	 *            the 1-indexed month of the year
	 * @param date
	 *            the day of the month
	 */
	public static Date createDate(final int year, final int month, final int date) {
		// January is cal.set(Calendar.MONTH, 0)
		final Calendar cal = Calendar.getInstance();

		cal.clear();
		cal.set(year, month - 1, date);

		return cal.getTime();
	}

	/**
	 * Returns a new date normalized so that it denotes the requested day, but
	 * none of the time during this day. This is equivalent to {@link #startOfDay(Date)}
	 */
	public static Date normalizeDay(Date date) {
		return startOfDay(date);
	}

	/**
	 * Returns a new date normalized so that it denotes the end of a day.
	 */
	public static Date endOfDay(final Date date) {
		final Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		cal.set(Calendar.HOUR_OF_DAY, 23);
		cal.set(Calendar.MINUTE, 59);
		cal.set(Calendar.SECOND, 59);
		cal.set(Calendar.MILLISECOND, 999);
		return cal.getTime();
	}

	/**
	 * Returns a new date normalized so that it denotes the same time as the
	 * supplied date but on the requested day.
	 */
	public static Date withTimeOf(final Date day, final Date time) {
		final Calendar timeCal = Calendar.getInstance();
		timeCal.setTime(time);
		return withTime(day, timeCal.get(Calendar.HOUR_OF_DAY),
				timeCal.get(Calendar.MINUTE), timeCal.get(Calendar.SECOND),
				timeCal.get(Calendar.MILLISECOND));
	}

	/**
	 * Returns a new date normalized so that it denotes the supplied hour of the
	 * requested date.
	 */
	public static Date withHour(final Date day, final int nr) {
		return withHourMinute(day, nr, 0);
	}

	/**
	 * Returns a new date normalized so that it denotes the supplied hour and
	 * minute of the requested date.
	 */
	public static Date withHourMinute(final Date day, final int hour, final int minute) {
		return withHourMinuteSecond(day, hour, minute, 0);
	}

	/**
	 * Returns a new date normalized so that it denotes the supplied hour,
	 * minute and second of the requested date.
	 */
	public static Date withHourMinuteSecond(final Date day, final int hour, final int minute,
			final int second) {
		return withTime(day, hour, minute, second, 0);
	}

	/**
	 * Returns a new date normalized so that it denotes the supplied hour,
	 * minute, second and millisecond of the requested date.
	 */
	public static Date withTime(final Date day, final int hour, final int minute,
			final int second, final int millisecond) {
		final Calendar cal = Calendar.getInstance();
		cal.setTime(day);
		cal.set(Calendar.HOUR_OF_DAY, hour);
		cal.set(Calendar.MINUTE, minute);
		cal.set(Calendar.SECOND, second);
		cal.set(Calendar.MILLISECOND, millisecond);
		return cal.getTime();
	}

	/**
	 * Returns a new date that has the day-of-month, month and year of
	 * <code>date</code> and the time of day of <code>day</code>, or null if
	 * one of the dates is null.
	 */
	public static Date withDateOfIfPresent(final Date day, final Date date) {
		return (day == null || date == null) ? null : withDateOf(day, date);
	}

	public static Date withDateOf(final Date time, final Date date) {
		final Calendar dateCal = Calendar.getInstance();
		dateCal.setTime(date);
		return withYearMonthDay(time, dateCal.get(Calendar.YEAR),
				dateCal.get(Calendar.MONTH) + 1, dateCal.get(Calendar.DAY_OF_MONTH));
	}

	public static Date withYearMonthDay(final Date time, final int year, final int month,
			final int dayOfMonth) {
		final Calendar cal = Calendar.getInstance();
		cal.setTime((Date) time.clone());
		cal.set(Calendar.YEAR, year);
		cal.set(Calendar.MONTH, month - 1);
		cal.set(Calendar.DAY_OF_MONTH, dayOfMonth);
		return cal.getTime();
	}

	/**
	 * Returns a new date normalized so that it denotes 00:00:000 of the same
	 * day-of-month in January of the supplied year.
	 */
	public static Date startOfYear(final Date day) {
		final Calendar gc = Calendar.getInstance();
		gc.setTime(day);
		resetToYearStart(gc);
		return gc.getTime();
	}

	/**
	 * Returns a new date normalized so that it denotes 01.MM 00:00:000 of the
	 * supplied month.
	 */
	public static Date startOfMonth(final Date day) {
		final Calendar gc = Calendar.getInstance();
		gc.setTime(day);
		resetToMonthStart(gc);
		return gc.getTime();
	}

	/**
	 * Returns a new date normalized so that it denotes 00:00:000 of the
	 * supplied day.
	 * 
	 * @param date
	 *            The date to be normalized
	 */
	public static Date clearToDay(final Date date) {
		final Calendar gc = Calendar.getInstance();
		gc.setTime(date);
		resetToDayStart(gc);
		return gc.getTime();
	}

	/**
	 * Returns a new date normalized so that it denotes the last moment of the
	 * supplied year.
	 */
	public static Date endOfYear(final Date day) {
		final Calendar gc = Calendar.getInstance();
		gc.setTime(day);
		setMonthEnd(gc);
		return gc.getTime();
	}

	/**
	 * Returns a new date normalized so that it denotes the last moment of the
	 * supplied month.
	 */
	public static Date endOfMonth(final Date day) {
		final Calendar gc = Calendar.getInstance();
		gc.setTime(day);
		setDayEnd(gc);
		return gc.getTime();
	}

	/**
	 * Returns a new date normalized so that it denotes the last moment of the
	 * supplied day.
	 */
	public static Date lastMomentOfDay(final Date day) {
		final Calendar gc = Calendar.getInstance();
		gc.setTime(day);
		setHourEnd(gc);
		return gc.getTime();
	}

	private static void resetToYearStart(final Calendar gc) {
		gc.set(Calendar.MONTH, Calendar.JANUARY);
		resetToDayStart(gc);
	}

	private static void resetToMonthStart(final Calendar gc) {
		gc.set(Calendar.DAY_OF_MONTH, 1);
		resetToDayStart(gc);
	}

	private static void resetToDayStart(final Calendar gc) {
		gc.set(Calendar.HOUR_OF_DAY, 0);
		resetToHourStart(gc);
	}

	private static void resetToHourStart(final Calendar gc) {
		gc.set(Calendar.MINUTE, 0);
		resetToMinuteStart(gc);
	}

	private static void resetToMinuteStart(final Calendar gc) {
		gc.set(Calendar.SECOND, 0);
		resetMillis(gc);
	}

	private static void resetMillis(final Calendar gc) {
		gc.set(Calendar.MILLISECOND, 0);
	}

	private static void setMonthEnd(final Calendar gc) {
		gc.set(Calendar.MONTH, gc.getActualMaximum(Calendar.MONTH));
		setDayEnd(gc);
	}

	private static void setDayEnd(final Calendar gc) {
		gc.set(Calendar.DATE, gc.getActualMaximum(Calendar.DATE));
		setHourEnd(gc);
	}

	private static void setHourEnd(final Calendar gc) {
		gc.set(Calendar.HOUR_OF_DAY, 23);
		setMinuteEnd(gc);
	}

	private static void setMinuteEnd(final Calendar gc) {
		gc.set(Calendar.MINUTE, 59);
		setSecondEnd(gc);
	}

	private static void setSecondEnd(final Calendar gc) {
		gc.set(Calendar.SECOND, 59);
		setMillisEnd(gc);
	}

	private static void setMillisEnd(final Calendar gc) {
		gc.set(Calendar.MILLISECOND, 999);
	}

	/**
	 * Names for the days of week. The array begins with saturday.
	 */
	public static final String[] weekdayNames = { "Samstag", "Sonntag",
			"Montag", "Dienstag", "Mittwoch", "Donnerstag", "Freitag" };

	/**
	 * Returns an integer indicating if the supplied date is a holiday or not.
	 * <p/> The result is intented
	 * to be used as an index into a string array which contains the
	 * corresponding names of the holiday celebrated on the specific date.<br>
	 * If no holiday's day is given for the supplied date, -1 is returned.
	 * <p/> <b>Returns one of the following values:</b>
	 * <ul>
	 * <li>0 - Neujahr</li>
	 * <li>1 - Maifeiertag</li>
	 * <li>2 - Tag der Deutschen Einheit</li>
	 * <li>3 - 1.Weihnachtsfeiertag</li>
	 * <li>4 - 2.Weihnachtsfeiertag</li>
	 * <li>5 - karfreitag</li>
	 * <li>6 - Ostersonntag</li>
	 * <li>7 - Ostermontag</li>
	 * <li>8 - Christi Himmelfahrt</li>
	 * <li>9 - Pfingstsonntag</li>
	 * <li>10 - Pfingstmontag</li>
	 * </ul>
	 * 
	 * @param date
	 *            The date to get the holiday's day for.
	 * @return The index of the holiday's string representation as described
	 *         above.
	 */
	public static int findGermanHoliday(final Date date) {
		int ok = -1;

		if (date != null
				&& Locale.getDefault().getCountry().equalsIgnoreCase("de")) {
			// only for locals from Germany
			final Calendar gc = Calendar.getInstance();
			gc.setTime(startOfDay(date));
			final int month = gc.get(Calendar.MONTH);
			final int day = gc.get(Calendar.DATE);
			final int year = gc.get(Calendar.YEAR);

			if (month == Calendar.JANUARY && day == 1)
				ok = 0; // Neujahr
			else if (month == Calendar.MAY && day == 1)
				ok = 1; // 1. Mai
			else if (year >= 1990 && (month == Calendar.OCTOBER && day == 3))
				ok = 2; // Tag der Deutschen Einheit
			// 1+2 Feiertag Weihnachten
			else if (month == Calendar.DECEMBER && day == 25)
				ok = 3;
			else if (month == Calendar.DECEMBER && day == 26)
				ok = 4;
			else {
				// Feiertage die per Berechnung auf Ostersonntag basieren
				final int voneaster[] = { -2, 0, 1, 39, 49, 50 };
				// Berechne Ostersonntag dieses Jahres
				final Date easter = computeEaster(gc.get(Calendar.YEAR));
				// check for each offset from easter if it matches the given
				// date
				for (int i = 0; i < voneaster.length; i++) {
					final Calendar halfdate = Calendar.getInstance();
					halfdate.setTime(easter);
					halfdate.add(Calendar.DATE, voneaster[i]);
					// if a matching day was found return the array-index of the
					// corresponding string
					if (halfdate.equals(gc))
						return 5 + i;
				}
			}
		}
		return ok;
	}

	/**
	 * Returns the string representation of the holiday mapped by the given
	 * index.
	 * 
	 * @param fromFindGermanHoliday
	 *            an integer obtained from the method {@link #findGermanHoliday(Date)}
	 * @return The string representation of the corresponding holidays name
	 */
	public static String holidayName(final int fromFindGermanHoliday) {
		final String[] names = { "Neujahr", "Maifeiertag",
				"Tag der Deutschen Einheit", "1.Weihnachtsfeiertag",
				"2.Weihnachtsfeiertag", "Karfreitag", "Ostersonntag",
				"Ostermontag", "Christi Himmelfahrt", "Pfingstsonntag",
				"Pfingstmontag" };
		if (fromFindGermanHoliday > -1 && fromFindGermanHoliday < 11)
			return names[fromFindGermanHoliday];
		else
			return "";
	}

	/**
	 * Computes the date of Easter Sunday (Western, i.e. Roman Catholic &
	 * Protestant) for the given year using Gauss's Easter algorithm. The date
	 * is returned set to the beginning of the day.
	 * 
	 * @param year
	 *            the full year
	 */
	public static Date computeEaster(final int year) {
		final Calendar gc = Calendar.getInstance();
		// work with a calendar set to the 1st of March
		gc.set(Calendar.YEAR, year);
		gc.set(Calendar.MONTH, 2);
		gc.set(Calendar.DATE, 1);
		// position of the year in the Metonic cycle (19 years)
		final int gnum = year % 19;
		final int leapCycle = year % 4;
		final int weekCycle = year % 7;
		// lunar centurial correction
		final int lunarCorrection = ((year / 100) * 8 + 13) / 25 - 2;
		// solar centurial correction incorporating Gregorian leap year rules
		final int solarCorrection = (year / 100) - (year / 400) - 2;
		final int moonOffset = (15 + solarCorrection - lunarCorrection) % 30;
		final int weekdayOffset = (6 + solarCorrection) % 7;
		// days from March 22 to the Paschal Full Moon
		final int fullMoon = (19 * gnum + moonOffset) % 30;
		int day = fullMoon;
		// Easter corrections
		if (fullMoon == 29)
			day = 28;
		if (fullMoon == 28 && gnum > 10)
			day = 27;
		// move on to the following Sunday; days past March 31 roll over into
		// April
		gc.set(Calendar.DATE, day + (2 * leapCycle + 4 * weekCycle + 6 * day + weekdayOffset) % 7 + 22);
		gc.setTime(startOfDay(gc.getTime()));
		return startOfDay(gc.getTime());
	}

	/**
	 * Returns the number of workdays between the two dates.
	 * 
	 */
	public static int countWorkdaysBetween(final Date day1, final Date day2) {
		// get calendars from dates
		final GregorianCalendar from = new GregorianCalendar();
		from.setTime(day1);

		final GregorianCalendar to = new GregorianCalendar();
		to.setTime(day2);

		int workdays = 0;

		// proceed day by day
		while (from.get(Calendar.DAY_OF_YEAR) != to
				.get(Calendar.DAY_OF_YEAR)) {
			// is current day a workday?
			if (!(from.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY
					|| from.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY
					|| findGermanHoliday(from.getTime()) != -1))
				workdays++;
			// next day
			from.add(Calendar.DAY_OF_YEAR, 1);
		}

		return workdays;
	}

	/**
	 * Compares two dates for equality but takes null values into account. I.e.
	 * if both dates are null true is returned.
	 */
	public static boolean datesEqual(final Date a, final Date b) {
		return (a == null && b == null) || (a != null && a.equals(b))
				|| (b != null && b.equals(a));
	}

	/**
	 * Generates a new date using the given parameters. The time is set to the
	 * beginning of the day. The hour, minutes, seconds and milliseconds are set
	 * to 0.
	 * 
	 * @param fullYear
	 *            The year
	 * @param month
	 *            The month 1-indexed
	 * @param day
	 *            The days of the month
	 */
	public static Date newDate(final int fullYear, final int month, final int day) {
		final Calendar cal = Calendar.getInstance();
		cal.clear();
		// January is cal.set(Calendar.MONTH, 0)
		cal.set(fullYear, month - 1, day);
		return cal.getTime();
	}

	/**
	 * A copy of the date, so that a holder's date cannot be changed from outside; null stays null.
	 */
	public static Date copy(final Date date) {
		return date == null ? null : new Date(date.getTime());
	}

	public static Date copyOf(final Date date) {
		return copy(date);
	}

	/**
	 * The start of the date's day; null stays null.
	 */
	public static Date normalize(final Date date) {
		return date == null ? null : normalizeDay(date);
	}

	/**
	 * The date of the given day; month counts from 1.
	 */
	public static Date create(final int year, final int month, final int day) {
		return createDate(year, month, day);
	}

	public static Date copyDate(final Date date) {
		return copy(date);
	}

	public static String format(final Date date) {
		return formatDate(date);
	}

	public static Date parse(final String date) throws ParseException {
		return parseDate(date);
	}

	public static boolean isSameDay(final Date firstDate, final Date secondDate) {
		return sameCalendarDay(firstDate, secondDate);
	}
}
