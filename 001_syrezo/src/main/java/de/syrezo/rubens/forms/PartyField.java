package de.syrezo.rubens.forms;

/**
 * A field group that holds a party of the order; its country is filled with the party.
 */
public interface PartyField
{
	void setSenderCountry(String senderCountry);
}
