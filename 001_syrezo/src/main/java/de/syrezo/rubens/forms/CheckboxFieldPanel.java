/*
 * Shows a scrollable list of optional form fields, each paired with a check box that enables or
 * disables that field's component, and moves values between those components and a
 * ConsignmentForm. Setting the items or the heading rebuilds the whole layout, and getComponent
 * rebuilds it again; each rebuild clears and refills the map from field to check box. loadValue
 * walks that map to tick the boxes of fields that hold a value and to fill their components.
 * showValue walks it to store enabled fields into the form and clear disabled ones, so both reach
 * only the fields laid out by the latest rebuild.
 */
package de.syrezo.rubens.forms;

import de.syrezo.gui.builder.GuiTableLayoutBuilder;
import de.syrezo.gui.builder.GuiTableLayoutBuilder.HorizontalAlignment;
import de.syrezo.gui.builder.GuiTableLayoutBuilder.VerticalAlignment;
import de.syrezo.common.strings.StringUtils;
import de.syrezo.rubens.common.ui.UiUtils;
import de.syrezo.rubens.common.ui.Configurable;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.Border;

public class CheckboxFieldPanel extends JPanel implements Configurable,
		FormSection {

	private static final long SERIAL_VERSION_UID = 1;

	@SuppressWarnings("unused")
	private static class EnableOnCheck implements ActionListener {

		private final JComponent target;

		private EnableOnCheck(JComponent target) {
			this.target = target;
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			target.setEnabled(((JCheckBox) e.getSource()).isSelected());
		}
	}

	private final boolean readOnly = false;
	/**
	 * Filled only by createRow during a rebuild, so it stays empty until the first rebuild, and
	 * loadValue, showValue and configure do nothing for check boxes before then.
	 */
	private final Map<FormField, JCheckBox> checkBoxes = new HashMap<FormField, JCheckBox>();
	/**
	 * Starts as an empty set, so a panel whose items are never set shows only the heading.
	 */
	private Collection<FormField> items = Collections.emptySet();
	private String heading;

	private void rebuildLayout() {

		final GuiTableLayoutBuilder builder = new GuiTableLayoutBuilder();
		builder.setGapColumnWidth(0);
		// Cleared first so that check boxes from the previous layout are no longer read or set by
		// loadValue and showValue.
		checkBoxes.clear();

		JPanel panel = new JPanel();

		final int count = items.size();
		if (count > 0) {
			for (FormField item : items) {
				builder.add(createRow(item), HorizontalAlignment.FILL,
						VerticalAlignment.FILL).letCurrentColumnGrow().nextRow();
			}
		} else {
			// without any fields only the heading is shown
			builder.add(new JLabel("<html>" + heading)).letCurrentColumnGrow();
		}

		builder.layout(panel);
		JScrollPane scrollPane = new JScrollPane(panel);

		Border empty = BorderFactory.createEmptyBorder();
		scrollPane.setBorder(empty);
		scrollPane.setPreferredSize(new Dimension(300, 410));

		// The old content is removed before the new scroll pane is added, so repeated rebuilds
		// never stack panes in the BorderLayout center.
		removeAll();
		setLayout(new BorderLayout());
		add(scrollPane, BorderLayout.CENTER);
	}

	/**
	 * Puts the check box across three columns and, on the next row after one skipped cell, the
	 * field's component, but only if the field is visible; invisible fields such as SHIPPING_DATE,
	 * FAST_DELIVERY and SACHET get the check box alone.
	 */
	private JPanel createRow(FormField item) {

		@SuppressWarnings("serial")
		final JCheckBox checkBox = new JCheckBox(item.getLabel());

		final GuiTableLayoutBuilder builder = GuiTableLayoutBuilder.createWithoutMargins()
				.add(checkBox, 3, 1).letCurrentColumnGrow().setGapRowHeight(0)
				.nextRow();

		// the check box enables or disables the field's component
		checkBox.addActionListener(new EnableOnCheck(item.getComponent()));

		if (item.isVisible()) {
			builder.skip().add(item.getComponent()).letCurrentColumnGrow();
		}
		// Invisible fields are registered too, so their check boxes still take part in loadValue
		// and showValue through the component's enabled state.
		checkBoxes.put(item, checkBox);

		return builder.layout();
	}

	protected Collection<FormField> getItems() {
		return items;
	}

	protected void setItems(Collection<FormField> items) {
		this.items = items;
		refresh();
	}

	private void refresh() {
		rebuildLayout();
		revalidate();
		repaint();
	}

	/**
	 * Each call rebuilds and so creates new, unticked check boxes; ticks shown before are lost
	 * unless loadValue runs again afterwards.
	 */
	@Override
	public JComponent getComponent() {
		rebuildLayout();
		return this;
	}

	@Override
	public void showValue(ConsignmentForm form) {
		// A field counts as chosen when its component is enabled, not when its box is ticked; the
		// listener and loadValue keep the two in step.
		for (FormField field : checkBoxes.keySet()) {
			boolean value = field.getComponent().isEnabled();
			if (value) {
				field.readValue(form);
			} else {
				field.clearValue(form);
			}
		}
	}

	@Override
	public void loadValue(ConsignmentForm form) {
		 
		for (Entry<FormField, JCheckBox> entries : checkBoxes.entrySet()) {
			// With a null form every box is unticked and every component disabled.
			if (form != null) {
				final boolean selected = entries.getKey().hasValue(form);
				entries.getValue().setSelected(selected);

				// Enabling the component together with ticking the box keeps the enabled test in
				// showValue in line with the check mark.
				entries.getKey().getComponent().setEnabled(selected);
				if (selected) {
					entries.getKey().showValue(form);
				}
			} else {
				entries.getValue().setSelected(false);
				entries.getKey().getComponent().setEnabled(false);
			}
		}
	}

	@Override
	public void configure(String... keys) {
		// Check boxes are configured under a key made from their text, components under a key made
		// from the field label plus "Feld", both through StringUtils.toKey.
		for (JCheckBox checkBox : checkBoxes.values()) {
			UiUtils.configure(checkBox, StringUtils
					.toKey(checkBox.getText()), keys);
		}
		for(FormField field : items) {
			UiUtils.configure(field.getComponent(), StringUtils.toKey(field.getLabel() + "Feld"), keys);
		}
	}

	public String getHeading() {
		return heading;
	}

	/**
	 * The heading is drawn only when there are no items, yet setting it always rebuilds and
	 * replaces every check box.
	 */
	public void setHeading(String heading) {
		this.heading = heading;
		refresh();
	}

}
