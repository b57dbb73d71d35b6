package de.syrezo.rubens.forms;

import de.syrezo.rubens.label.print.FormFieldBase;

public class DateForm extends FormFieldBase {

	private static final String TODAY_DATE_KEY = "tagesdatum";
	private static final String RELEASE_DATE_KEY = "auslagerungsdatum";

	/**
	 * Both dates arrive as already formatted strings; nothing is parsed here.
	 */
	public void setTodayDate(String today) {
		setField(TODAY_DATE_KEY, today);
	}
	public void setReleaseDate(String release) {
		setField(RELEASE_DATE_KEY, release);
	}

	/** The day the form is made. */
	public void setCreatedAt(String today) {
		setTodayDate(today);
	}

	/** The end of the storage: the release date. */
	public void setEndDate(String release) {
		setReleaseDate(release);
	}
}
