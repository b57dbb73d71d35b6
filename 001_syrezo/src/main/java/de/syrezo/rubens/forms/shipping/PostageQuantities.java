/*
 * Fills the origin rows of the DV form. Each cell key is orig, then the row index, then the cell
 * name, and the per-format quantity cells come from QuantityBase. The sum cells stand outside the
 * rows and carry only a sum prefix before the format's quantity name.
 */
package de.syrezo.rubens.forms.shipping;

import de.syrezo.franking.fee.ShipmentFormat;

/**
 * Indexed origin rows (orig0 prefix) with EKP, name, number and per-format
 * quantities, plus the per-format sum cells.
 */
public class PostageQuantities extends QuantityBase
{
	private static final String orig0Key = "orig0";
	private static final String ekpKey = "ekp";
	private static final String nameKey = "name";
	private static final String nummerKey = "nummer";
	
	@Override
	protected String indexedKey(final int index, final String key)
	{
		// Replaces the single 0 in orig0 with the index. Index 3 with ekp gives orig3ekp, and
		// index 10 gives orig10ekp.
		return orig0Key.replace("0", Integer.toString(index)) + key;
	}

	public void setEkp(final int index, final String value)
	{
		setField(indexedKey(index, ekpKey), value);
	}
	
	public void setName(final int index, final String value)
	{
		setField(indexedKey(index, nameKey), value);
	}
	
	public void setNummer(final int index, final String value)
	{
		setField(indexedKey(index, nummerKey), value);
	}
	
	public void setSum(final ShipmentFormat format, final String value)
	{
		// For STANDARD this writes sumstandardquantity, reusing the cell name that the rows use
		// after their orig prefix.
		setField("sum" + quantityKeyFor(format), value);
	}
}
