/*
 * Fills the payer block: the shared address cells and the bank account cells, all under the zahl
 * prefix, such as zahlname1 and zahlktonr-0.
 */
package de.syrezo.rubens.forms.shipping;

/** Payer (zahl) block: address plus bank account. */
public class ZahlFields extends AddressFields
{
	private static final String zahlKey = "zahl";
	/**
	 * The -0 suffix belongs to the key itself; nothing replaces it, unlike the 0 in the indexed
	 * row prefixes.
	 */
	private static final String accountNumberKey = "ktonr-0";
	private static final String bankNameKey = "kreditinstitut";
	private static final String bankCodeKey = "blz-0";
	
	@Override
	protected String prefixed(final String key)
	{
		return zahlKey + key;
	}
	
	public void setAccountNumber(final String value)
	{
		setField(prefixed(accountNumberKey), value);
	}
	
	public void setBankName(final String value)
	{
		setField(prefixed(bankNameKey), value);
	}
	
	public void setBankCode(final String value)
	{
		setField(prefixed(bankCodeKey), value);
	}
}
