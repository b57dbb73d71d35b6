/*
 * Holds two text settings for the franking service, a participation number and a supplement
 * number, and both start as empty strings. Each setter stores its value and fires a property
 * change that carries the old and the new value. adjust loads both values from XML. It assigns the
 * fields directly, so loading fires no change events.
 */
package de.syrezo.franking;

import de.syrezo.rubens.observable.ObservableBean;
import de.syrezo.rubens.xml.Adjustable;
import de.syrezo.rubens.xml.ValueReader;
import de.syrezo.rubens.xml.XmlException;

public class FrankierserviceNumbers extends ObservableBean implements Adjustable {

	private static String PARTICIPATION_NUMBER_KEY = "frankierservice-teilnahmenummer";
	private static String SUPPLEMENT_NUMBER_KEY = "frankierservice-ergaenzungsnummer";
	
	private String participationNumber = "";
	
	private String supplementNumber = "";

	@Override
	public Adjustable adjust(ValueReader valueReader) throws XmlException {
		// The XML names used here match the values of the two key fields, so one name serves both
		// for reading and for change events.
		participationNumber = valueReader.read(participationNumber, "frankierservice-teilnahmenummer");
		supplementNumber = valueReader.read(supplementNumber, "frankierservice-ergaenzungsnummer");
		return this;
	}

	public String getParticipationNumber() {
		return participationNumber;
	}

	public void setParticipationNumber(String participationNumber) {
		String oldNumber = this.participationNumber;
		this.participationNumber = participationNumber;
		firePropertyChange(PARTICIPATION_NUMBER_KEY, oldNumber, participationNumber);
	}

	public String getSupplementNumber() {
		return supplementNumber;
	}

	public void setSupplementNumber(String supplementNumber) {
		String oldNumber = this.supplementNumber;
		this.supplementNumber = supplementNumber;
		firePropertyChange(SUPPLEMENT_NUMBER_KEY, oldNumber, supplementNumber);
	}
}
