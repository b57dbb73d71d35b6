/*
 * Shows the name, type, weight in grams and height in millimetres of an Enclosure, with the height
 * fields enabled only for the GEGENSTAND type. The type combo's listener keeps that state current
 * as the user switches types. validateInput copies all four fields back without further checks.
 */
package de.syrezo.rubens.project.dialogs;

import de.syrezo.booking.InsertType;
import de.syrezo.gui.SwingUtils;
import de.syrezo.gui.builder.GuiTableLayoutBuilder;
import de.syrezo.gui.numberfields.NumberSpinner;
import de.syrezo.quantity.Length;
import de.syrezo.quantity.Mass;
import de.syrezo.rubens.project.presse.Enclosure;
import de.syrezo.rubens.swing.OkCancelDialog;
import de.syrezo.rubens.swing.UiException;
import de.syrezo.rubens.util.CollectionUtils;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.EnumSet;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * Edits the given Enclosure in place. Its name, type, weight and height are written back only in
 * validateInput; until then the supplement keeps its old values.
 */
public class SupplementDialog extends OkCancelDialog {
	private static final long serialVersionUID = 1L;
	private transient Enclosure supplement;
	private JTextField nameField;

	private JLabel unitLabel;
	private JLabel heightLabel;
	private NumberSpinner heightSpinner;

	private JComboBox<InsertType> typeCombo;

	private NumberSpinner weightSpinner;

	public SupplementDialog(JFrame frame, Enclosure supplement) {
		super(frame);
		initialize(supplement);
	}

	public SupplementDialog(JDialog dialog, Enclosure supplement) {
		super(dialog);
		initialize(supplement);
	}

	private void initialize(Enclosure supplement) {
		this.supplement = supplement;
		initGlassPane();
		pack();

	}

	private void initGlassPane() {
		this.setTitle("Beilage bearbeiten");
		nameField = new JTextField();
		nameField.setText(supplement.getName());

		// The combo lists every InsertType constant; UNBEKANNT is already part of allOf, so the
		// union adds no extra entry.
		ComboBoxModel<InsertType> model = new DefaultComboBoxModel<>(CollectionUtils
				.mutableUnion(EnumSet.allOf(InsertType.class), EnumSet.of(InsertType.UNBEKANNT)).toArray(new InsertType[0]));
		typeCombo = new JComboBox<>();
		typeCombo.setModel(model);
		// The listener is registered before the stored type is selected, so it fires while the
		// height fields do not exist yet; updateHeightFieldsEnabled returns early then, and the
		// explicit call further down sets the real state.
		typeCombo.addItemListener(new ItemListener() {

			@Override
			public void itemStateChanged(ItemEvent e) {
				updateHeightFieldsEnabled();
			}
		});
		typeCombo.setSelectedItem(supplement.getType());

		weightSpinner = new NumberSpinner(1d, 0d, 1000d);
		// The stored weight and height are converted to grams and millimetres as doubles for the
		// spinners.
		weightSpinner.setValueTypesafe(supplement.getWeight().getGrams().doubleValue());

		heightLabel = new JLabel("Höhe:");
		unitLabel = new JLabel("mm");
		heightSpinner = new NumberSpinner(1d, 0d, 30d);
		heightSpinner.setValueTypesafe(supplement.getSize().millimetres().doubleValue());
		updateHeightFieldsEnabled();

		GuiTableLayoutBuilder layoutBuilder = new GuiTableLayoutBuilder();
		layoutBuilder.setLeftMargin(5).setRightMargin(5);
		layoutBuilder.add("Bezeichnung:").setCurrentColumnSize(70);
		layoutBuilder.add(nameField, 3).setCurrentColumnSize(20).nextRow();
		layoutBuilder.add("Art der Beilage:").add(typeCombo, 3).nextRow();
		layoutBuilder.add("Gewicht:").add(weightSpinner).setCurrentColumnSize(60).add("g").nextRow();
		layoutBuilder.add(heightLabel).add(heightSpinner).add(unitLabel).nextRow();
		layoutBuilder.layout(super.contentPanel);

		SwingUtils.makeComponentRequestFocus(nameField);

	}

	@Override
	protected boolean validateInput() throws UiException {
		// All four values are written unconditionally, including the height while its fields are
		// disabled, and the method never rejects input.
		supplement.setName(nameField.getText());
		supplement.setType((InsertType) typeCombo.getSelectedItem());
		supplement.setWeight(Mass.ofGrams(weightSpinner.getValueAsDouble()));
		supplement.setSize(Length.ofMillimetres(heightSpinner.getValueAsDouble()));
		return true;

	}

	// the height only applies to supplements of type GEGENSTAND
	private void updateHeightFieldsEnabled() {
		// heightLabel is still null while initGlassPane selects the initial type, before the
		// height fields are created.
		if (heightLabel == null) {
			return;

		}
		boolean enabled = InsertType.GEGENSTAND.equals(typeCombo.getSelectedItem());
		heightLabel.setEnabled(enabled);
		heightSpinner.setEnabled(enabled);
		unitLabel.setEnabled(enabled);
	}
}
