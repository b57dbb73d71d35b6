/*
 * Holds Holiday entries in a list, with null-checked adding and bounds-checked lookup. clear swaps
 * in a new list rather than emptying the old one, so a list taken earlier from getHolidays keeps
 * its entries.
 */
package de.syrezo.rubens.holidays;

import java.util.ArrayList;
import java.util.List;

public class HolidayList {

	List<Holiday> holidays = new ArrayList<Holiday>();

	HolidayList() {

	}

	public void clear() {
		holidays = new ArrayList<Holiday>();
	}

	public List<Holiday> getHolidays() {
		return holidays;
	}

	public void setHolidays(List<Holiday> holidays) {
		this.holidays = holidays;
	}

	public void add(Holiday newHoliday) {
		if ((holidays != null) && (newHoliday != null)) {
			holidays.add(newHoliday);
		}

	}

	public Holiday getHoliday(int index) {
		// A negative or too-large index returns null instead of throwing.
		if ((holidays == null) || (index < 0) || (holidays.size() <= index)) {
			return null;
		} else {
			return holidays.get(index);
		}
	}

}
