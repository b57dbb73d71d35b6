/*
 * Date picker that starts on today, begins weeks on Monday and shows a "Heute" link. It accepts
 * several typed day-month-year styles and commits typed text when focus leaves the editor.
 */
package de.syrezo.rubens.swing;

import de.syrezo.rubens.core.Formats;

import java.awt.Dimension;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.SwingUtilities;

import org.jdesktop.swingx.JXDatePicker;

public class DatePickerField extends JXDatePicker {
	private static final long serialVersionUID = 1L;

	public DatePickerField() {
		super(new Date());
		initialize();
	}

	public DatePickerField(String name) {
		this();
		setName(name);
	}

	private void initialize() {
		getMonthView().setFirstDayOfWeek(Calendar.MONDAY);
		// The first format is used for display, and all of them are tried when parsing, so input
		// such as 05.03.2024, 05.03.24 or 05032024 is accepted.
		setFormats(new DateFormat[] { Formats.getDateFormat(),
				new SimpleDateFormat("dd.MM.yyyy"),
				new SimpleDateFormat("dd.MM.yy"),
				new SimpleDateFormat("ddMMyyyy"),
				new SimpleDateFormat("ddMMyy") });
		// Widens the preferred size by one pixel and keeps its height.
		setPreferredSize(new Dimension(getPreferredSize().width + 1,
				getPreferredSize().height));
		setLinkDay(new Date(), "Heute");

		// Selektiere den Inhalt des Feldes, wenn es einen Fokus bekommt
		getEditor().addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent e) {
				try {
					// Leaving the editor commits the text and fires "selectionChanged". Text that
					// cannot be parsed is replaced by the last committed date.
					commitEdit();
					fireActionPerformed("selectionChanged");
				} catch (ParseException x) {
					getEditor().setValue(getDate());
				}
			}

			@Override
			public void focusGained(FocusEvent e) {
				// Deferred so the select-all runs after focus handling has finished and the
				// selection is not lost when the caret is placed.
				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						getEditor().selectAll();
					}
				});
			}
		});
	}
}
