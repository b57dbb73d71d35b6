package de.syrezo.rubens.forms;

import de.syrezo.rubens.label.print.FormFieldBase;

/**
 * Common parent of the sender field groups: the sender's country.
 */
public class SenderField extends FormFieldBase implements PartyField
{
	private static final String SENDER_COUNTRY_KEY = "absland";

	@Override
	public void setSenderCountry(String senderCountry)
	{
		setValue(SENDER_COUNTRY_KEY, senderCountry);
	}
}
