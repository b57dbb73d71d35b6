package de.syrezo.rubens.core.swing;

import de.syrezo.rubens.swing.ValueSelectorPanel;

/**
 * Shows the selected value; its button lets the user choose another through the value provider. See {@link ValueSelectorPanel}.
 */
public class ValueSelector extends ValueSelectorPanel {

	private static final long serialVersionUID = 1L;
}
