package de.syrezo.rubens.storage.xml;

import java.text.MessageFormat;

/**
 * Die Datenstruktur hat eine zu niedrige Versionsnummer.
 */
public class VersionMismatchException extends ReadException {

	private static final long serialVersionUID = 1L;

	/** Die Version, die in den Daten gefunden wurde. */
	private int               foundVersion;

	/** Die Version, die gebraucht wurde. */
	private int               requiredVersion;

	/**
	 * Erzeugt eine neue VersionMismatchException.
	 * 
	 * @param foundVersion
	 *            {@link #foundVersion}.
	 * @param requiredVersion
	 *            {@link #requiredVersion}.
	 */
	public VersionMismatchException(int foundVersion, int requiredVersion) {
		super(MessageFormat.format("Inkompatible Version \"{0}\" gefunden, benötigt mindestens \"{1}\".", foundVersion,
				requiredVersion));

		this.foundVersion = foundVersion;
		this.requiredVersion = requiredVersion;
	}

	/**
	 * Gibt die Version zurück, die in den Daten gefunden wurde.
	 * 
	 * @return die {@link #foundVersion}.
	 */
	public int getFoundVersion() {
		return foundVersion;
	}

	/**
	 * Gibt die Version zurück, die gebraucht wurde.
	 * 
	 * @return die {@link #requiredVersion}.
	 */
	public int getRequiredVersion() {
		return requiredVersion;
	}
}
