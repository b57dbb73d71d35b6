package de.syrezo.rubens.project;

import java.util.Date;

/**
 * The order date of a project, which the date fields of its steps read, check and set.
 */
public interface ProjectActions {

	Date getOrderDate();

	void setOrderDate(Date date);

	boolean isDateValid(Date date);
}
