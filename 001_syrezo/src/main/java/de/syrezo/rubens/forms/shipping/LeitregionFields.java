package de.syrezo.rubens.forms.shipping;

/**
 * Indexed Leitregion rows (lr0 prefix, the 0 replaced by the index) with
 * per-format quantities.
 */
public class LeitregionFields extends QuantityBase
{
	private static final String lr0Key = "lr0";
	private static final String leitregionKey = "leitregion";

	@Override
	protected String indexedKey(final int index, final String key)
	{
		// Index 3 gives "lr3" and 12 gives "lr12"; only the one "0" in "lr0" is replaced.
		return lr0Key.replace("0", Integer.toString(index)) + key;
	}

	public void setLeitregion(final int index, final String value)
	{
		setField(indexedKey(index, leitregionKey), value);
	}
}
