/*
 * Turns service options on and off as form values. Each public setter passes a fixed key to
 * setFlag, which stores the key as its own value when enabled and removes it when disabled.
 */
package de.syrezo.rubens.forms.delivery.pdf.post;

import de.syrezo.rubens.label.print.FormFieldBase;

public class ServiceFlags extends FormFieldBase {
	
	public void setRegionalDrop(boolean enabled) {
		setFlag("leitregionseinlieferung", enabled);
	}
	
	public void setNonAutomationCapable(boolean enabled) {
		setFlag("nichtautomationsfaehig", enabled);
	}
	
	public void setEasy(boolean enabled) {
		setFlag("easy", enabled);
	}
	
	public void setSachet(boolean enabled) {
		setFlag("sachet", enabled);
	}
	
	public void setSample(boolean enabled) {
		setFlag("warenprobe", enabled);
	}
	
	public void setPickup(boolean enabled) {
		setFlag("abholung", enabled);
	}
	
	public void setTrackAndMatch(boolean enabled) {
		setFlag("trackandmatch", enabled);
	}
	
	public void setExpress(boolean enabled) {
		setFlag("schnell", enabled);
	}
	
	// a set flag carries its own field name as value
	private void setFlag(String name, boolean enabled) {
		// For example, setExpress(true) stores "schnell" under "schnell", and setExpress(false)
		// drops that key entirely.
		if (enabled) {
			setValue(name, name);
		} else {
			removeValue(name);
		}
	}

}
