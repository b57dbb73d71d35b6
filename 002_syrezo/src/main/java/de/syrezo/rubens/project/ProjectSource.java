/*
 * Contract for a project source that holds an Address as its settings, exposes a PartyRole2
 * contact and reports whether it is valid.
 */
package de.syrezo.rubens.project;

import de.syrezo.booking.PartyRole2;
import de.syrezo.rubens.customer.Address;

public interface ProjectSource {
	
	public void setSettings(Address settings);
	
	public Address getSettings();
	
	public PartyRole2 getContact();
	
	public boolean isValid();
	
}
