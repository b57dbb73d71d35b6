/*
 * Checked exception that carries only a message; Letter50PlusTariff throws it from computeType.
 */
package de.syrezo.rubens.project.format;

public class AutomationException extends Exception {

	private static final long serialVersionUID = 1L;

	public AutomationException( final String message ) {
		super( message );
	}

}
