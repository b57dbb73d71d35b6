package de.syrezo.rubens.holidays;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * One holiday in one year with the states it applies to; instances are only created inside this
 * package.
 */
public class Holiday {
	private HolidayType type;

	private Date date;

	private String name;
	private String subtitle;
	private String note;
	private StateSet states;

	Holiday() {
		clear();
	}

	/**
	 * Leaves states null, so appliesToAllStates and getStateNames throw NullPointerException until
	 * setStates is called again.
	 */
	public void clear() {
		type = HolidayType.fttUnknown;
		date = null;
		name = "";
		subtitle = "";
		note = "";
		states = null;
	}

	/**
	 * Copies references only: both holidays then share the same Date and StateSet objects.
	 */
	public void copyFrom(Holiday sourceHoliday) {
		type = sourceHoliday.type;
		date = sourceHoliday.date;
		name = sourceHoliday.name;
		subtitle = sourceHoliday.subtitle;
		note = sourceHoliday.note;
		states = sourceHoliday.states;
	}

	/**
	 * Checks if this holiday applies to every federal state.
	 * 
	 * @return true, if all states are contained
	 */
	public boolean appliesToAllStates() {
		// Unknown is not in the full list, so it plays no part in this check.
		return states.containsAllStates(StateSet.getAllStates());
	}

	/**
	 * Get the names of the states this holiday applies to.
	 * 
	 * @param useCode
	 *            if this is true, the state code is used rather then the state
	 *            names
	 * @return the names of the states
	 */
	public String getStateNames(boolean useCode) {
		return states.namesOf(states, useCode);
	}

	public HolidayType getType() {
		return type;
	}

	public void setType(HolidayType type) {
		this.type = type;
	}

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public StateSet getStates() {
		return states;
	}

	public void setStates(StateSet states) {
		this.states = states;
	}

	/**
	 * Checks if the holiday falls on a specific date?
	 * 
	 * @param testDate
	 *            der zu überprüfende Tag
	 * @return true, if successful
	 */
	public boolean isOnDate(Date testDate) {
		// Compares calendar year, month and day in the default time zone, so the time of day is
		// ignored; the holiday date must be set.
		Calendar checkDate = new GregorianCalendar();
		checkDate.setTime(testDate);
		Calendar holidayDate = new GregorianCalendar();
		holidayDate.setTime(this.getDate());
		return (checkDate.get(Calendar.YEAR) == holidayDate
				.get(Calendar.YEAR))
				&& (checkDate.get(Calendar.MONTH) == holidayDate
						.get(Calendar.MONTH))
				&& (checkDate.get(Calendar.DATE) == holidayDate
						.get(Calendar.DATE));
	}

}
