/*
 * Validation handler that makes JAXB abort unmarshalling on errors and fatal errors but carry on
 * past warnings.
 */
package de.syrezo.xml;

import jakarta.xml.bind.ValidationEvent;
import jakarta.xml.bind.ValidationEventHandler;

class LenientEventHandler implements ValidationEventHandler {

	/* (non-Javadoc)
	 * @see jakarta.xml.bind.ValidationEventHandler#handleEvent(jakarta.xml.bind.ValidationEvent)
	 */
	@Override
	public boolean handleEvent(ValidationEvent event) {
		switch (event.getSeverity()) {
			case ValidationEvent.FATAL_ERROR: return false;
			case ValidationEvent.ERROR: return false;
		}
		// Warnings reach this line, and returning true lets unmarshalling continue.
		return true;
	}

}
