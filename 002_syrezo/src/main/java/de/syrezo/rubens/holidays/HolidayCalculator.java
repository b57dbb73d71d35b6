package de.syrezo.rubens.holidays;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * Computes the German holidays of one year and keeps them in a single shared list that every query
 * may rebuild.
 */
public class HolidayCalculator {

	/**
	 * -1 is never a supported year, so it cannot match the year of any request.
	 */
	int cachedYear = -1;
	HolidayList holidays;

	public HolidayCalculator() {
		holidays = new HolidayList();
	}

	/**
	 * Month is 1-based (1 = January) and is shifted to Calendar's 0-based month. Time fields keep
	 * the current time of day, which isOnDate ignores.
	 */
	private Date createDate(int Year, int Month, int Day) {
		Calendar date = new GregorianCalendar();
		date.set(Year, Month - 1, Day);
		return date.getTime();
	}

	/**
	 * Negative values move backwards; Calendar carries over month and year boundaries.
	 */
	private Date addDays(Date originalDate, int daysToAdd) {
		Calendar date = new GregorianCalendar();
		date.setTime(originalDate);
		date.add(Calendar.DAY_OF_MONTH, daysToAdd);
		return date.getTime();
	}

	private Holiday newYearHoliday(Date eingabe) {
		Holiday newHoliday = new Holiday();
		newHoliday.setType(HolidayType.fttFix);
		newHoliday.setDate(createDate(getYear(eingabe), 1, 1));
		newHoliday.setName(HolidayLabels.NEW_YEAR);
		newHoliday.setStates(new StateSet(StateSet.getAllStates()));
		return newHoliday;
	}

	private Holiday epiphanyHoliday(Date eingabe) {
		Holiday newHoliday = new Holiday();
		newHoliday.setType(HolidayType.fttFix);
		newHoliday.setDate(createDate(getYear(eingabe), 1, 6));
		newHoliday.setName(HolidayLabels.EPIPHANY);
		newHoliday.setSubtitle(HolidayLabels.EPIPHANY_FEAST);
		newHoliday.setStates(new StateSet(Arrays.asList(
				State.Baden_Wuerttemberg, State.Bayern, State.Sachsen_Anhalt)));
		return newHoliday;
	}

	private Holiday goodFridayHoliday(Date eingabe) {
		Holiday newHoliday = new Holiday();
		newHoliday.setType(HolidayType.fftOstern);
		// Good Friday is two days before Easter Sunday.
		newHoliday.setDate(addDays(calculateEaster(eingabe), -2));
		newHoliday.setName(HolidayLabels.GOOD_FRIDAY);
		newHoliday.setStates(new StateSet(StateSet.getAllStates()));
		return newHoliday;
	}

	private Holiday easterMondayHoliday(Date eingabe) {
		Holiday newHoliday = new Holiday();
		newHoliday.setType(HolidayType.fftOstern);
		newHoliday.setDate(addDays(calculateEaster(eingabe), 1));
		newHoliday.setName(HolidayLabels.EASTER_MONDAY);
		newHoliday.setStates(new StateSet(StateSet.getAllStates()));
		return newHoliday;
	}

	private Holiday labourDayHoliday(Date eingabe) {
		Holiday newHoliday = new Holiday();
		newHoliday.setType(HolidayType.fttFix);
		newHoliday.setDate(createDate(getYear(eingabe), 5, 1));
		newHoliday.setName(HolidayLabels.LABOUR_DAY);
		newHoliday.setSubtitle(HolidayLabels.MAY_DAY);
		newHoliday.setStates(new StateSet(StateSet.getAllStates()));
		return newHoliday;
	}

	private Holiday ascensionHoliday(Date eingabe) {
		Holiday newHoliday = new Holiday();
		newHoliday.setType(HolidayType.fftOstern);
		// Ascension Day is the Thursday 39 days after Easter Sunday, Whit Monday comes 50 days
		// after it and Corpus Christi 60 days after it.
		newHoliday.setDate(addDays(calculateEaster(eingabe), 39));
		newHoliday.setName(HolidayLabels.ASCENSION_DAY);
		newHoliday.setStates(new StateSet(StateSet.getAllStates()));
		return newHoliday;
	}

	private Holiday whitMondayHoliday(Date eingabe) {
		Holiday newHoliday = new Holiday();
		newHoliday.setType(HolidayType.fftOstern);
		newHoliday.setDate(addDays(calculateEaster(eingabe), 50));
		newHoliday.setName(HolidayLabels.WHIT_MONDAY);
		newHoliday.setStates(new StateSet(StateSet.getAllStates()));
		return newHoliday;
	}

	private Holiday corpusChristiHoliday(Date eingabe) {
		final String CHRISTI_NOTE = "Ebenfalls Feiertag in kleinen Teilen von Sachsen und Thüringen";
		Holiday newHoliday = new Holiday();
		newHoliday.setType(HolidayType.fftOstern);
		newHoliday.setDate(addDays(calculateEaster(eingabe), 60));
		newHoliday.setName(HolidayLabels.CORPUS_CHRISTI);
		newHoliday.setNote(CHRISTI_NOTE);
		newHoliday.setStates(new StateSet(Arrays.asList(
				State.Baden_Wuerttemberg, State.Bayern, State.Hessen,
				State.Nordrhein_Westfalen, State.Rheinland_Pfalz,
				State.Saarland)));
		return newHoliday;
	}

	private Holiday assumptionHoliday(Date eingabe) {
		final String ASSUMPTION_NOTE = "Ebenfalls Feiertag in Teilen Bayerns.";
		Holiday newHoliday = new Holiday();
		newHoliday.setType(HolidayType.fttFix);
		newHoliday.setDate(createDate(getYear(eingabe), 8, 15));
		newHoliday.setName(HolidayLabels.ASSUMPTION_DAY);
		newHoliday.setNote(ASSUMPTION_NOTE);
		newHoliday.setStates(new StateSet(Arrays.asList(State.Saarland)));
		return newHoliday;
	}

	private Holiday germanUnityHoliday(Date eingabe) {
		final String UNITY_NOTE = "Vor der Wiedervereinigung 1990 nur in den alten Bundesländern.";
		Holiday newHoliday = new Holiday();
		newHoliday.setType(HolidayType.fttFix);
		newHoliday.setDate(createDate(getYear(eingabe), 10, 3));
		newHoliday.setName(HolidayLabels.GERMAN_UNITY_DAY);
		// Before 1990 this entry keeps its name but falls on 17 June instead of 3 October.
		if (getYear(eingabe) < 1990) {
			newHoliday.setDate(createDate(getYear(eingabe), 6, 17));
			newHoliday.setNote(UNITY_NOTE);
		}
		newHoliday.setStates(new StateSet(StateSet.getAllStates()));
		return newHoliday;
	}

	private Holiday reformationHoliday(Date eingabe) {
		Holiday newHoliday = new Holiday();
		newHoliday.setType(HolidayType.fttFix);
		newHoliday.setDate(createDate(getYear(eingabe), 10, 31));
		newHoliday.setName(HolidayLabels.REFORMATION_DAY);
		newHoliday.setStates(new StateSet(Arrays.asList(State.Brandenburg,
				State.Mecklenburg_Vorpommern, State.Sachsen,
				State.Sachsen_Anhalt, State.Thueringen)));
		return newHoliday;
	}

	private Holiday allSaintsHoliday(Date eingabe) {
		Holiday newHoliday = new Holiday();
		newHoliday.setType(HolidayType.fttFix);
		newHoliday.setDate(createDate(getYear(eingabe), 11, 01));
		newHoliday.setName(HolidayLabels.ALL_SAINTS_DAY);
		newHoliday.setStates(new StateSet(Arrays.asList(
				State.Baden_Wuerttemberg, State.Bayern, State.Saarland,
				State.Nordrhein_Westfalen, State.Rheinland_Pfalz)));
		return newHoliday;
	}

	private Holiday repentanceDayHoliday(Date eingabe) {
		Holiday newHoliday = new Holiday();
		newHoliday.setType(HolidayType.fttAdvent);
		// getRepentanceDay returns the first Sunday of Advent; eleven days earlier is the
		// Wednesday.
		newHoliday.setDate(addDays(getRepentanceDay(eingabe), -11));
		newHoliday.setName(HolidayLabels.REPENTANCE_DAY);
		newHoliday.setStates(new StateSet(Arrays.asList(State.Sachsen)));
		return newHoliday;
	}

	private Holiday firstChristmasHoliday(Date eingabe) {
		Holiday newHoliday = new Holiday();
		newHoliday.setType(HolidayType.fttFix);
		newHoliday.setDate(createDate(getYear(eingabe), 12, 25));
		newHoliday.setName(HolidayLabels.FIRST_CHRISTMAS_DAY);
		newHoliday.setStates(new StateSet(StateSet.getAllStates()));
		return newHoliday;
	}

	private Holiday secondChristmasHoliday(Date eingabe) {
		Holiday newHoliday = new Holiday();
		newHoliday.setType(HolidayType.fttFix);
		newHoliday.setDate(createDate(getYear(eingabe), 12, 26));
		newHoliday.setName(HolidayLabels.SECOND_CHRISTMAS_DAY);
		newHoliday.setStates(new StateSet(StateSet.getAllStates()));
		return newHoliday;
	}

	private void refreshHolidays(Date anyDate) {
		// Only years 532 to 2498 are rebuilt. Outside that range the list keeps what it held, and
		// its entries belong to another year, so no date of that year can match.
		if ((getYear(anyDate) >= 532) && (getYear(anyDate) <= 2498)) {
			// falls sich das Jahr nicht geändert hat,
			if (getYear(anyDate) == cachedYear) {
				return;
			}
			// .. neue Liste der Feiertage anlegen
			holidays.clear();
			// findHoliday returns the first match, so this order decides which holiday wins on a
			// shared date; addHolidayNames lists names in the same order.
			holidays.add(newYearHoliday(anyDate));
			holidays.add(epiphanyHoliday(anyDate));
			holidays.add(goodFridayHoliday(anyDate));
			holidays.add(easterMondayHoliday(anyDate));
			holidays.add(labourDayHoliday(anyDate));
			holidays.add(ascensionHoliday(anyDate));
			holidays.add(whitMondayHoliday(anyDate));
			holidays.add(corpusChristiHoliday(anyDate));
			holidays.add(assumptionHoliday(anyDate));
			holidays.add(germanUnityHoliday(anyDate));
			holidays.add(reformationHoliday(anyDate));
			holidays.add(allSaintsHoliday(anyDate));
			holidays.add(repentanceDayHoliday(anyDate));
			holidays.add(firstChristmasHoliday(anyDate));
			holidays.add(secondChristmasHoliday(anyDate));

			// Die Feiertage deren Geltungszeitraum in der Historie liegt
			if (getYear(anyDate) < 1990) {
				// Every holiday gets the pre-1990 note; an existing note is kept and joined with
				// "|", e.g. "Vor der Wiedervereinigung ...|Für Daten vor ...".
				for (Holiday holiday : holidays.getHolidays()) {
					if (!holiday.getNote().equals("")) {
						holiday.setNote(holiday.getNote() + "|");
					}
					holiday.setNote(holiday.getNote() + HolidayLabels.PRE_1990_NOTE);
				}
			}
		}
	}

	/**
	 * Calculates the Easter Sunday of a given date.
	 * 
	 * @param aDate
	 *            a date from the year to calculate the easter date for
	 * @return the easter sunday of the given date's year, or null if the year
	 *         is out of range
	 */
	public Date calculateEaster(Date aDate) {
		Calendar result = new GregorianCalendar();
		int iJahr = getYear(aDate);
		int iTag = 1;
		int iMonat = 1;

		// Only years 326 to 2498 are computed; any other year, including the 0 that getYear
		// returns on failure, gives null.
		if ((325 < iJahr) && (iJahr < 2499)) {
			int iK;
			int iM;

			// iM and iK are correction constants that change by century; years before 1583 use the
			// fixed pair 15 and 6.
			if (iJahr >= 2400) {
				iM = 25;
			} else {
				if (iJahr >= 2300) {
					iM = 26;
				} else {
					if (iJahr >= 2200) {
						iM = 25;
					} else {
						if (iJahr >= 1900) {
							iM = 24;
						} else {
							if (iJahr >= 1700) {
								iM = 23;
							} else {
								if (iJahr >= 1583) {
									iM = 22;
								} else {
									iM = 15;
								}
							}

						}

					}

				}

			}
			if (iJahr >= 2300) {
				iK = 1;
			} else {
				if (iJahr >= 2200) {
					iK = 0;
				} else {
					if (iJahr >= 2100) {
						iK = 6;
					} else {
						if (iJahr >= 1900) {
							iK = 5;
						} else {
							if (iJahr >= 1800) {
								iK = 4;
							} else {
								if (iJahr >= 1700) {
									iK = 3;
								} else {
									if (iJahr >= 1583) {
										iK = 2;
									} else {
										iK = 6;

									}

								}

							}

						}

					}

				}
			}

			// Worked example for year 2000: a=0, b=5, c=5, iM=24, iK=5, so d=119%30=29 and
			// e=199%7=3.
			int iA = iJahr % 4;
			int iB = iJahr % 19;
			int iC = iJahr % 7;
			int iD = ((19 * iB) + iM) % 30;
			int iE = ((2 * iA) + (4 * iC) + (6 * iD) + iK) % 7;

			// Counted from 22 March: 22+29+3=54 is past 31, so the date moves to April with day
			// 29+3-9=23.
			iTag = (22 + iD) + iE;
			iMonat = 3;
			if (iTag > 31) {
				iTag = (iD + iE) - 9;
				iMonat = 4;
			}

			// Day 26 of April is replaced by 19 April, so the result never lies after 25 April.
			if ((iTag == 26) && (iMonat == 4)) {
				iTag = 19;
			}

			// Day 25 of April becomes 18 April only when d is 28 and b is above 10, and only from
			// 1583 on.
			if ((iTag == 25) && (iMonat == 4) && (iB > 10) && (iD == 28)
					&& (iJahr >= 1583)) {
				iTag = 18;
			}

			// iMonat is 1-based, so it is reduced for Calendar; the time of day stays at the
			// current time.
			result.set(iJahr, iMonat - 1, iTag);
			return result.getTime();
		}
		return null;

	}

	/**
	 * Reads the year in the default time zone. Any exception, such as a null date, yields 0, which
	 * lies outside every supported year range.
	 */
	private int getYear(Date aDate) {
		// bei einem ungültigen Datum wird 0 geliefert
		try {
			Calendar calendar = new GregorianCalendar();
			calendar.setTime(aDate);
			return calendar.get(Calendar.YEAR);
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * Liefert den ersten Adventssonntag des Jahres; der Buß- und Bettag liegt
	 * elf Tage davor.
	 * 
	 * @param anyDate
	 * @return
	 */
	public Date getRepentanceDay(Date anyDate) {
		// Wir gehen vom 24. Dezember desselben Jahres aus
		Calendar checkDate = new GregorianCalendar();
		// clear() zeroes the time fields, so the result is at midnight.
		checkDate.clear();
		checkDate.set(getYear(anyDate), Calendar.DECEMBER, 24);
		// wir gehen zurück bis zum ersten Adventssonntag
		checkDate.add(Calendar.DATE, -checkDate.get(Calendar.DAY_OF_WEEK) - 20);
		// Stepping back DAY_OF_WEEK + 20 days always lands on a Sunday: if 24 December is a Sunday
		// (1) it goes back 21 days to 3 December; if it is a Saturday (7) it goes back 27 days to
		// 27 November.
		return checkDate.getTime();
	}

	/**
	 * Get the Holiday the given date falls on by a given state set.
	 * 
	 * @param date
	 * @param states
	 * @return
	 */
	public Holiday getHoliday(Date date, StateSet states) {
		return findHoliday(date, states);
	}
	
	/**
	 * Does the date given fall on a holiday?
	 * 
	 * @param date
	 * @param states
	 * @return
	 */
	public boolean isHoliday(Date date, StateSet states) {
		return findHoliday(date, states) != null;
	}

	/**
	 * A holiday counts if it applies to all states or to every state in the given set. With
	 * several states, a regional holiday only counts when all of them observe it; an empty set
	 * matches any holiday on that date.
	 */
	public Holiday findHoliday(Date date, StateSet states) {
		// die Feiertage berechnen...
		refreshHolidays(date);

		for (Holiday holiday : holidays.getHolidays()) {
			if (holiday.isOnDate(date)) {
				if (holiday.appliesToAllStates()) {
					return holiday;
				}
				if (holiday.getStates().containsAllStates(states.getStates())) {
					return holiday;
				}
			}
		}

		// Der Tag ist kein Feiertag
		return null;
	}

	/**
	 * Gives an empty string when the date is no holiday.
	 */
	public String getHolidayName(Date date, StateSet states) {
		Holiday holiday = findHoliday(date, states);
		return holiday == null ? "" : holiday.getName();
	}

	/**
	 * Is the date given a saturday?
	 * 
	 * @param date
	 * @return
	 */
	public boolean isSaturday(Date date) {
		Calendar checkDate = new GregorianCalendar();
		checkDate.setTime(date);
		if (checkDate.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) {
			return true;
		} else {
			return false;
		}

	}

	/**
	 * Is the date given a sunday?
	 * 
	 * @param date
	 * @return
	 */
	public boolean isSunday(Date date) {
		Calendar checkDate = new GregorianCalendar();
		checkDate.setTime(date);
		if (checkDate.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Saturday only counts as free when saturdayIsWorkingDay is false; Sundays and holidays are
	 * never working days.
	 */
	public boolean isWorkingDay(Date date, boolean saturdayIsWorkingDay,
			StateSet states) {
		// wenn ein Samstag prinzipiell kein Arbeitstag ist,..
		if (!saturdayIsWorkingDay) {
			// .. und der Tag ein Samstag ist
			if (isSaturday(date)) {
				// .. ist es kein Arbeitstag
				return false;
			}
		}
		return !isFreeDay(date, states);

	}

	/**
	 * Does the date given fall on a free day (no working day)?
	 * 
	 * @param date
	 * @return
	 */
	public boolean isFreeDay(Date date, StateSet states) {
		// Sunday is checked first, so for Sundays no holiday list is built.
		if (isSunday(date)) {
			return true;
		} else {
			if (isHoliday(date, states)) {
				return true;
			} else {
				return false;
			}
		}
	}

	/**
	 * Next working day for the state set given; always returns null.
	 * 
	 * @param originalDate
	 * @param saturdayIsWorkingDay
	 * @param states
	 * @return
	 */
	public Date getNextWorkingDay(Date originalDate,
			boolean saturdayIsWorkingDay, StateSet states) {
		return null;
	}

	/**
	 * Previous working day for the state set given; always returns null.
	 * 
	 * @param originalDate
	 * @param saturdayIsWorkingDay
	 * @param states
	 * @return
	 */
	public Date getPreviousWorkingDay(Date originalDate,
			boolean saturdayIsWorkingDay, StateSet states) {
		return null;
	}

	/**
	 * Counts the number of working days from startDate to endDate; always
	 * returns 0.
	 * 
	 * @param startDate
	 * @param endDate
	 * @param saturdayIsWorkingDay
	 * @param states
	 * @return
	 */
	public int countWorkingDays(Date startDate, Date endDate,
			boolean saturdayIsWorkingDay, StateSet states) {
		return 0;

	}

	/**
	 * Add working days to anyDate; currently returns anyDate unchanged.
	 * 
	 * @param anyDate
	 * @param workingDaysToAdd
	 * @param saturdayIsWorkingDay
	 * @param states
	 * @return
	 */
	public Date addWorkingDays(Date anyDate, int workingDaysToAdd,
			boolean saturdayIsWorkingDay, StateSet states) {
		return anyDate;
	}

	/**
	 * Subtract working days from anyDate; always returns null.
	 * 
	 * @param anyDate
	 * @param workingDaysToSubtract
	 * @param saturdayIsWorkingDay
	 * @param states
	 * @return
	 */
	public Date subtractWorkingDays(Date anyDate, int workingDaysToSubtract,
			boolean saturdayIsWorkingDay, StateSet states) {
		return null;
	}

	/**
	 * Adds the names of the holidays in the given date's year to the list.
	 * 
	 * @param anyDate
	 * @return
	 */
	public ArrayList<String> addHolidayNames(Date anyDate, ArrayList<String> list) {

		// Appends to the caller's list and returns that same list; existing entries stay and one
		// entry is added per holiday in list order.
		refreshHolidays(anyDate);
		// Die Liste mit Text füllen
		for (Holiday holiday : holidays.getHolidays()) {
			list.add(holiday.getName() + holiday.getSubtitle());
		}
		return list;
	}

	public ArrayList<String> listHolidayNames(Date anyDate,
			ArrayList<String> list) {

		return list;
	}

}
