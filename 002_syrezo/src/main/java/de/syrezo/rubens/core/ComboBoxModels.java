/*
 * Builds combo box models of country items sorted by their shown label, optionally headed by one
 * shared placeholder, and checks a combo box for that placeholder. Sorting uses the default
 * locale's Collator on the labels, not the items' own compareTo.
 */
package de.syrezo.rubens.core;

import java.text.Collator;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

/**
 * Fabrik-Methoden für ComboBox-Models.
 */
public class ComboBoxModels {

	private static final LocalizedItem	placeholder	= new LocalizedItem("-", -1, "bitte auswählen"); //$NON-NLS-1$ //$NON-NLS-2$

	public static DefaultComboBoxModel<LocalizedItem> createSortedModel() {
		final List<String> sorted = CountryCodes.getInstance().getCountries().stream()
												.map(LocalizedItem::toString)
												.sorted(Collator.getInstance())
												.collect(Collectors.toList());

		final DefaultComboBoxModel<LocalizedItem> model = new DefaultComboBoxModel<LocalizedItem>();
		for (final String c : sorted) {
			// Each sorted label is mapped back to an item by name, so the model holds whatever
			// findByName returns for that label.
			model.addElement(CountryCodes.getInstance().findByName(c));
		}

		return model;
	}

	public static ComboBoxModel<LocalizedItem> createModelWithPlaceholder() {
		final DefaultComboBoxModel<LocalizedItem> model = createSortedModel();
		model.insertElementAt(placeholder, 0);
		model.setSelectedItem(placeholder);
		return model;
	}

	public static boolean isPlaceholderSelected(final JComboBox<LocalizedItem> countryComboBox) {
		final LocalizedItem selectedItem = countryComboBox.getItemAt(countryComboBox.getSelectedIndex());
		// Identity check against the single static placeholder; with nothing selected,
		// getItemAt(-1) yields null, giving false.
		return selectedItem == placeholder;
	}

}
