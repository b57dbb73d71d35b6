package de.syrezo.rubens.core.ui.fields;

import de.syrezo.rubens.form.ValueListener;

import javax.swing.JComponent;

/**
 * An editor component for one value; its listeners hear of every value the user enters.
 */
public interface ValueEditor<T> {

	JComponent getComponent();

	void setEnabled(boolean enabled);

	void addListener(ValueListener<T> listener);

	void removeListener(ValueListener<T> listener);

	void removeAllListeners();

	void localize(String... keys);

	T getValue();

	void setValue(T value);
}
