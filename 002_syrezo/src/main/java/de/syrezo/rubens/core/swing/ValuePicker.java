package de.syrezo.rubens.core.swing;

import de.syrezo.rubens.swing.ValueSelectorPanel;

/**
 * A field that shows a chosen value; its button asks the value provider for a new one. See {@link ValueSelectorPanel}.
 */
public class ValuePicker extends ValueSelectorPanel {

	private static final long serialVersionUID = 1L;
}
