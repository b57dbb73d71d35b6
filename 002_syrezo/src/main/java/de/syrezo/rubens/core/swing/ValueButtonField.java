package de.syrezo.rubens.core.swing;

import de.syrezo.rubens.swing.ValueResolver;
import de.syrezo.rubens.swing.ValueSelectorPanel;

/**
 * A read-only value with a button next to it; a click on the button asks the resolver for the new
 * value. See {@link ValueSelectorPanel}.
 */
public class ValueButtonField extends ValueSelectorPanel {

	private static final long serialVersionUID = 1L;

	public void setValueResolver(ValueResolver resolver) {
		setValueProvider(resolver);
	}
}
