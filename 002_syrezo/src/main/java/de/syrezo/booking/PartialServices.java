/*
 * Holds the participation and supplement numbers of the franking service as an observable bean.
 * Each setter fires a property change event whose name is the same key that loadFrom uses for
 * storage.
 */
package de.syrezo.booking;

import de.syrezo.rubens.binding.ObservableBean;
import de.syrezo.rubens.storage.xml.ConfigResult;
import de.syrezo.rubens.storage.xml.ConfigValueReader;
import de.syrezo.rubens.storage.xml.ReadException;

/**
 * Angaben zu Teilleistungen: Teilnahme- und Ergänzungsnummer des Frankierservice. Both numbers
 * start as empty strings.
 */
public class PartialServices extends ObservableBean implements ConfigResult {

	/**
	 * Serves both as the event property name and as the stored key, so changing it affects
	 * listeners and stored files alike.
	 */
	public static final String PARTICIPATION_NUMBER_KEY = "frankierservice-teilnahmenummer";

	public static final String SUPPLEMENT_NUMBER_KEY = "frankierservice-ergaenzungsnummer";

	private String participationNumber = "";

	private String supplementNumber = "";

	public String getParticipationNumber() {
		return participationNumber;
	}

	public void setParticipationNumber(String participationNumber) {
		String old = this.participationNumber;
		this.participationNumber = participationNumber;
		firePropertyChange(PARTICIPATION_NUMBER_KEY, old, participationNumber);
	}

	public String getSupplementNumber() {
		return supplementNumber;
	}

	public void setSupplementNumber(String supplementNumber) {
		String old = this.supplementNumber;
		this.supplementNumber = supplementNumber;
		firePropertyChange(SUPPLEMENT_NUMBER_KEY, old, supplementNumber);
	}

	/**
	 * Fields are assigned directly, so loading fires no property change events.
	 */
	@Override
	public ConfigResult loadFrom(ConfigValueReader reader) throws ReadException {
		// The reader gets the current value and returns the one to keep, which is assigned without
		// any check.
		participationNumber = reader.read(participationNumber, PARTICIPATION_NUMBER_KEY);
		supplementNumber = reader.read(supplementNumber, SUPPLEMENT_NUMBER_KEY);
		return this;
	}
}
