/*
 * Holds the week number and the start and end dates that WeekCalculator sets.
 */
package de.syrezo.rubens.project.weeks;

import java.util.Date;

public class WeekInfo {
	public int weekNumber;
	public Date weekStart;
	public Date weekEnd;
}
