/*
 * Validation event handler that aborts on errors and fatal errors by returning false, and lets
 * warnings and any other severity continue by returning true.
 */
package de.syrezo.xml;

import javax.xml.bind.ValidationEvent;
import javax.xml.bind.ValidationEventHandler;

class LenientValidationEventHandler implements ValidationEventHandler {

	public boolean handleEvent(ValidationEvent event) {
		switch(event.getSeverity()){
		case ValidationEvent.ERROR: return false;
		case ValidationEvent.FATAL_ERROR: return false;
		}
		return true;
	}

}
