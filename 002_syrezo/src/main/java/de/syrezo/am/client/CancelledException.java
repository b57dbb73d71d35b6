/*
 * Client error signalling that the user aborted the operation, carrying a fixed German message.
 */
package de.syrezo.am.client;

public class CancelledException extends ClientException {

	private static final long serialVersionUID = 1L;

	public CancelledException() {
		super("Der Vorgang wurde vom Benutzer abgebrochen.");
	}
	
}
