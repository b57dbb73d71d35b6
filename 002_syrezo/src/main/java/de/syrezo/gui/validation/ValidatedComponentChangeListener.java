package de.syrezo.gui.validation;

/**
 * Is told when the user has changed a validated component.
 */
public interface ValidatedComponentChangeListener {

	public void changed();
}
