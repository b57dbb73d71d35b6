package de.syrezo.rubens.project.discounts;

import de.syrezo.gui.builder.GuiTableLayoutBuilder;
import de.syrezo.gui.numberfields.NumberSpinner;
import de.syrezo.rubens.common.ui.UiUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.function.IntConsumer;
import java.util.function.IntSupplier;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.ChangeListener;

/**
 * Base of the quantity panels of one product: a titled block of labelled number fields, each
 * showing a count of the quantity it edits and writing every change straight back to it. The
 * rows are added by the subclass; release stops the writing.
 */
public class QuantityRowsPanel extends JPanel {

	private static final long serialVersionUID = 1L;

	private final GuiTableLayoutBuilder builder = GuiTableLayoutBuilder.createWithoutMargins();
	private final List<NumberSpinner> fields = new ArrayList<>();
	private final List<ChangeListener> listeners = new ArrayList<>();

	public QuantityRowsPanel(String title) {
		setBorder(BorderFactory.createTitledBorder(title));
	}

	/**
	 * Adds a row with a number field that shows the getter's value and passes each change to the
	 * setter.
	 */
	protected NumberSpinner addRow(String label, String name, final IntSupplier getter, final IntConsumer setter) {
		// The first argument is the step; the value is set after.
		final NumberSpinner field = new NumberSpinner(1.0, 0.0, 99999999.0, 0);
		field.setValueTypesafe(getter.getAsInt());
		field.setName(name);
		ChangeListener listener = event -> {
			if (field.getValueAsInt() != getter.getAsInt()) {
				setter.accept(field.getValueAsInt());
			}
		};
		field.addChangeListener(listener);
		fields.add(field);
		listeners.add(listener);
		builder.add(new JLabel(label)).add(field).nextRow();
		return field;
	}

	/**
	 * Adds a line of text, e.g. a hint, spanning both columns.
	 */
	protected void addHint(JComponent hint) {
		builder.add(hint, 2, 1).nextRow();
	}

	/**
	 * Lays out the rows added so far.
	 */
	protected void finishLayout() {
		builder.setColumnSize(0, 90);
		builder.setColumnSize(2, 60);
		builder.layout(this);
	}

	public void focusFirstField() {
		if (!fields.isEmpty()) {
			fields.get(0).requestFocusInWindow();
		}
	}

	/**
	 * Stops writing changes to the quantities.
	 */
	public void release() {
		for (int i = 0; i < fields.size(); i++) {
			fields.get(i).removeChangeListener(listeners.get(i));
		}
		listeners.clear();
		fields.clear();
	}

	public void localize(String... groups) {
		for (NumberSpinner field : fields) {
			UiUtils.localize(field, field.getName(), groups);
		}
	}
}
