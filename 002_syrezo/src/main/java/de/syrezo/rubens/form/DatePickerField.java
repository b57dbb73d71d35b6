/*
 * Wraps a date picker as a form field. It fires a change notification on each action from the
 * picker, and on each setDate that really alters the date. getValue and setValue pass through
 * getDate and setDate, so values must be Date or null.
 */
package de.syrezo.rubens.form;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;

import javax.swing.JComponent;

import org.jdesktop.swingx.JXDatePicker;

import de.syrezo.rubens.util.dates.DateUtils;

/**
 * A date picker field.
 *
 */
public class DatePickerField extends AbstractFormField {
	private final JXDatePicker dateField = new de.syrezo.rubens.swing.DatePickerField();

	public DatePickerField() {
		configure();
	}

	private void configure() {
		dateField.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				fireChange();
			}
		});
	}

	public Date getDate() {
		return dateField.getDate();
	}

	public void setDate(Date date) {
		// The equality check stops repeated sets of the same date from firing needless change
		// events.
		if (!DateUtils.datesEqual(dateField.getDate(), date)) {
			dateField.setDate(date);
			fireChange();
		}
	}

	@Override
	public JComponent getComponent() {
		return dateField;
	}

	@Override
	public void setName(String name) {
		super.setName(name);
		dateField.getEditor().setName(name);
	}

	@Override
	public Object getValue() {
		return getDate();
	}

	@Override
	public void setValue(Object value) {
		setDate((Date) value);
	}
}
