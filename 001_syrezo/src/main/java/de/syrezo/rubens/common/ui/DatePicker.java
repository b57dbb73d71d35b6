package de.syrezo.rubens.common.ui;

import de.syrezo.rubens.swing.DatePickerField;

/**
 * A date field with a calendar; see {@link DatePickerField}.
 */
public class DatePicker extends DatePickerField {

	private static final long serialVersionUID = 1L;

	public DatePicker() {
		super();
	}

	/**
	 * @param name the component name
	 */
	public DatePicker(String name) {
		super(name);
	}
}
