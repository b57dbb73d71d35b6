package de.syrezo.rubens.forms.shipping;

/**
 * Customer and card number shared by the EinL, consolidator and Absender
 * blocks.
 */
public abstract class CustomerFields extends AddressFields
{
	/**
	 * The "-0" is part of the key, not an index; e.g. "consolkdnr-0".
	 */
	private static final String kdnrKey = "kdnr-0";
	private static final String cardNumberKey = "cardnr-0";
	
	public void setCustomerNumber(final String value)
	{
		setField(prefixed(kdnrKey), value);
	}
	
	public void setCardNumber(final String value)
	{
		setField(prefixed(cardNumberKey), value);
	}
}
