/*
 * Provides the handover step: one labelled date picker for the delivery date, plus its icons and
 * caption. Once initialize has run, each action event from the picker passes the picker's current
 * date to the DateListener given at construction. setDate lets the owner put a date into the
 * picker from outside.
 */
package de.syrezo.rubens.project.additionalservices;

import de.syrezo.gui.builder.GuiTableLayoutBuilder;
import de.syrezo.rubens.brochure.ContentPanel;
import de.syrezo.rubens.brochure.EntryContent;
import de.syrezo.rubens.swing.ComponentUtils;
import de.syrezo.rubens.swing.DatePickerField;
import de.syrezo.rubens.swing.IconUtil;
import de.syrezo.rubens.swing.MessageHandler;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;

import javax.swing.ImageIcon;

class DeliveryStep extends ContentPanel implements MessageHandler, EntryContent {

	private static final long SERIAL_VERSION = 1L;

	private final DatePickerField datePicker = new DatePickerField();

	/**
	 * Gets each date the user picks. It is not checked for null here, so a null listener fails
	 * only when the picker fires.
	 */
	private final DatePicker.DateListener listener;

	DeliveryStep(final DatePicker.DateListener listener) {
		this.listener = listener;
	}

	@Override
	public ImageIcon getIcon() {
		return IconUtil.loadIcon("images/x28/einlieferung.png");
	}

	@Override
	public ImageIcon getLargeIcon() {
		return IconUtil.loadIcon("images/steps/einlieferung.jpg");
	}

	@Override
	public String getDescription() {
		return "Übergabe";
	}

	@Override
	public void initialize() {
		final GuiTableLayoutBuilder b = new GuiTableLayoutBuilder();
		b.add("Einlieferung:").setCurrentColumnSize(80) //
				.add(datePicker).setCurrentColumnSize(80) //
				.nextRow();
		b.layout(this);

		// Each initialize call adds one more action listener, so a second call would report every
		// date twice.
		bindDateListener();
		afterLayout();
	}

	private void bindDateListener() {
		datePicker.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent e) {
				listener.setDate(datePicker.getDate());
			}
		});
	}

	void setDate(final Date date) {
		datePicker.setDate(date);
	}

	@Override
	public void assignComponentNames(final String... languageCodes) {
		// The language codes are ignored, and the editor always gets the same name.
		ComponentUtils.setComponentName(datePicker.getEditor(), "Einlieferung", "Uebergabe");
	}

}
