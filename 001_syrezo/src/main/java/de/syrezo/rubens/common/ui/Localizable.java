package de.syrezo.rubens.common.ui;

/**
 * A step view whose components are named after the given keys.
 */
public interface Localizable {

	void localize(String... keys);
}
