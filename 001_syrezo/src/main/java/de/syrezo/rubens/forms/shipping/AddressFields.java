package de.syrezo.rubens.forms.shipping;

import de.syrezo.rubens.label.print.FormFieldBase;

/**
 * Address block fields shared by the party blocks (name, street/number,
 * postal code/place, telephone); the block prefix is supplied per party.
 */
public abstract class AddressFields extends FormFieldBase
{
	/**
	 * These are suffixes only and are never written unprefixed.
	 */
	private static final String name1Key = "name1";
	private static final String streetNumberKey = "strassenr";
	private static final String plzOrtKey = "plzort";
	private static final String telefonKey = "telefon";
	
	/**
	 * Each party block supplies its own prefix, so "einl" turns "plzort" into "einlplzort" and one
	 * form can hold several parties.
	 */
	protected abstract String prefixed(final String key);
	
	public void setName1(final String value)
	{
		setField(prefixed(name1Key), value);
	}
	
	public void setStreetNumber(final String value)
	{
		setField(prefixed(streetNumberKey), value);
	}
	
	public void setPlzOrt(final String value)
	{
		setField(prefixed(plzOrtKey), value);
	}
	
	public void setTelefon(final String value)
	{
		setField(prefixed(telefonKey), value);
	}
}
