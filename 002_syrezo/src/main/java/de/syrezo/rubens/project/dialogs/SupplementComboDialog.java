/*
 * Builds one count spinner per country in the combination's counts but lays out only those listed
 * in shownTypes. It also offers a checkbox list of enclosures when any exist. buildUi must run
 * before initGlassPane, because the latter fills spinners it looks up by country. In read-only
 * mode, spinners for countries with missing or palletized packaging are disabled and starred.
 * Component names are derived from the title and the country display names.
 */
package de.syrezo.rubens.project.dialogs;

import de.syrezo.gui.builder.GuiTableLayoutBuilder;
import de.syrezo.gui.numberfields.NumberSpinner;
import de.syrezo.franking.fee.Region;
import de.syrezo.common.strings.StringUtils;
import de.syrezo.rubens.project.presse.Enclosure;
import de.syrezo.rubens.project.presse.Shipment;
import de.syrezo.rubens.form.CheckBoxListField;
import de.syrezo.rubens.swing.ComponentUtils;
import de.syrezo.rubens.swing.OkCancelDialog;
import de.syrezo.rubens.swing.UiException;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

/**
 * Edits a Shipment's label, per-country counts and enclosure selection. Changes reach the
 * combination only in validateInput, after the selection check passes.
 */
class SupplementComboDialog extends OkCancelDialog {
	private static final long serialVersionUID = 1L;
	private Shipment combination;
	private Collection<Enclosure> supplements;
	private final JTextField nameField = new JTextField();
	/**
	 * EnumMap keeps the spinners in Region declaration order, which is also the order in which
	 * validateInput writes counts back and nameComponents names them.
	 */
	private final Map<Region, NumberSpinner> countSpinners = new EnumMap<>(Region.class);
	private final Collection<Region> shownTypes;
	private final JScrollPane listScroll = new JScrollPane();

	private final CheckBoxListField<Enclosure> supplementChooser = new NameRenderer();

	private boolean readOnly = false;

	public SupplementComboDialog(JFrame frame, Shipment combination, Collection<Enclosure> supplements,
			Collection<Region> shownTypes, boolean readOnly) {
		super(frame);
		this.readOnly = readOnly;
		this.shownTypes = shownTypes;
		initialize(combination, supplements);
	}

	public SupplementComboDialog(JDialog dialog, Shipment combination, Collection<Enclosure> supplements,
			Collection<Region> shownTypes, boolean readOnly) {
		super(dialog);
		this.readOnly = readOnly;
		this.shownTypes = shownTypes;
		initialize(combination, supplements);
	}

	private void initialize(Shipment combination, Collection<Enclosure> supplements) {
		this.combination = combination;
		this.supplements = supplements;
		buildUi();
		initGlassPane();
		pack();
		// The override ignores its arguments and derives the dialog name from the title.
		nameComponents(new String[0]);

	}

	private void initGlassPane() {
		this.nameField.setText(combination.getLabel());
		this.supplementChooser.setSelection(combination.getEnclosures());
		// Iterates the same key set buildUi used, so each key looked up here already has a
		// spinner.
		for (Region t : combination.getCounts().keySet()) {
			this.countSpinners.get(t).setValueTypesafe(combination.getCount(t));
		}
	}

	private void buildUi() {
		this.setTitle("Beilagenkombination bearbeiten");

		GuiTableLayoutBuilder layoutBuilder = new GuiTableLayoutBuilder();
		layoutBuilder.add("Bezeichnung").setCurrentColumnSize(80);
		layoutBuilder.add(nameField).setCurrentColumnSize(80).letCurrentColumnGrow().nextRow();
		boolean showPalletNote = false;
		for (Region t : combination.getCounts().keySet()) {
			// A spinner is created for every country in the counts, even ones not in shownTypes.
			// Hidden spinners are still written back in validateInput, so their counts are kept
			// unchanged.
			NumberSpinner s = new NumberSpinner(1d, 0d, Integer.MAX_VALUE, 0);
			this.countSpinners.put(t, s);
			JLabel label = new JLabel(t.getDisplayName() + ":");
			if (shownTypes.contains(t)) {
				layoutBuilder.add(label).add(s).nextRow();
			}
			// counts that result from the pallets cannot be edited
			if (this.readOnly && (combination.getPackaging(t) == null || combination.getPackaging(t).isPalletized())) {
				showPalletNote = true;
				s.setEnabled(false);
				label.setText(label.getText() + " *");
			}
		}
		if (showPalletNote) {
			JLabel palletLabel = new JLabel("*) Die Anzahl ergibt sich aus den Paletten.");
			palletLabel.setFont(this.getFont().deriveFont(10f));
			layoutBuilder.add(palletLabel, 3, 1).nextRow();
		}
		// The enclosure list is built only when supplements is non-empty; validateInput uses the
		// same test, so an empty collection never demands a selection.
		if (hasSupplements()) {
			this.listScroll.setBorder(null);
			layoutBuilder.add(listScroll, 3, 1).nextRow();
			buildSupplementList();

		}
		layoutBuilder.layout(this.getContentPanel());

	}

	private void buildSupplementList() {
		this.supplementChooser.setItems(supplements);
		JComponent chooserComp = this.supplementChooser.getComponent();
		chooserComp.setBorder(BorderFactory.createTitledBorder("Beilagen"));
		this.listScroll.setViewportView(chooserComp);
		// Lists taller than 300 pixels are capped at that height and scroll.
		if (chooserComp.getPreferredSize().height > 300) {
			this.listScroll.setPreferredSize(new Dimension(0, 300));
		}

	}

	@Override
	protected boolean validateInput() throws UiException {

		// With supplements available and none ticked, the exception is thrown before anything is
		// written, so the combination stays unchanged.
		if (hasSupplements() && this.supplementChooser.getSelection().size() == 0) {
			throw new UiException("Bitte wählen Sie eine Beilage aus.");
		} else {
			combination.setLabel(this.nameField.getText());
			for (Map.Entry<Region, NumberSpinner> e : this.countSpinners.entrySet()) {
				this.combination.setCount(e.getKey(), e.getValue().getValueAsInt());
			}
			// Copied into a fresh list so the combination gets a list separate from whatever
			// getSelection returned.
			List<Enclosure> selectedSupplements = new ArrayList<>();
			selectedSupplements.addAll(this.supplementChooser.getSelection());
			this.combination.setEnclosures(selectedSupplements);
		}
		return true;
	}

	private boolean hasSupplements() {
		// supplements must not be null, since size is called on it.
		return this.supplements.size() > 0;
	}

	@Override
	public void nameComponents(String... arguments) {
		// The dialog name is the camel-cased title, and each spinner is named after its
		// camel-cased country display name within that dialog name.
		String dialogName = StringUtils.toCamelCase(this.getTitle());
		super.nameComponents(dialogName);
		for (Map.Entry<Region, NumberSpinner> e : this.countSpinners.entrySet()) {
			ComponentUtils.setComponentName(e.getValue(), StringUtils.toCamelCase(e.getKey().getDisplayName()), dialogName);
		}

	}
}
