/*
 * Sets the Franking combo's dropdown row count to the number of items before the base selector
 * receives them, so every item shows at once.
 */
package de.syrezo.rubens.project.dialogs;

import java.util.Collection;

import de.syrezo.rubens.form.ComboSelector;
import de.syrezo.rubens.project.Franking;

class MaxRowsComboFiller extends ComboSelector<Franking> {


	@Override
	public void setItems(Collection<Franking> items) {
		combo.setMaximumRowCount(items.size());
		super.setItems(items);
	}

}
