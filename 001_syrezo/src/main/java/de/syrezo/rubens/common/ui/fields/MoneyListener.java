package de.syrezo.rubens.common.ui.fields;

/**
 * Told when the user has entered a new value in a field.
 */
public interface MoneyListener<T> {

	void valueChanged(T value);
}
