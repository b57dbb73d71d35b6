/*
 * Contract for items that carry a date and can check whether a given date is valid for them.
 */
package de.syrezo.rubens.project;

import java.util.Date;

public interface DatedItem {
	
	public boolean isDateValid(Date date);
	
	public void setDate(Date date);
	
	public Date getDate();
	
}
