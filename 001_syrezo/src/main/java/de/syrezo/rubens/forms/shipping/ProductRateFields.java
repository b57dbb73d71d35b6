package de.syrezo.rubens.forms.shipping;

import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.rubens.label.print.FormFieldBase;

/**
 * Quantity, weight and rate fields of a single format; the block prefix is
 * supplied per format.
 */
public abstract class ProductRateFields extends FormFieldBase
{
	/**
	 * Suffixes only, first prefixed by the format ("karte" + "quantity" gives "kartequantity") and
	 * then again by the row in AbsenderFields.
	 */
	private static final String quantityKey = "quantity";
	private static final String weightKey = "weight";
	private static final String singleRateKey = "singlerate";
	private static final String totalRateKey = "totalrate";
	
	protected abstract String prefixed(final String key);
	
	/**
	 * Creates the rate variant for a mailed format.
	 * 
	 * @param format the format to draw
	 * @return the rate variant for the format
	 * @throws IllegalArgumentException if the format has no rate variant
	 */
	public static ProductRateFields forFormat(final ShipmentFormat format)
	{
		switch(format)
		{
			case POSTKARTE:
				return new KarteVariant();
			case STANDARD:
				return new StandardVariant();
			case KOMPAKT:
				return new KompaktVariant();
			case GROSS:
				return new GrossVariant();
			case MAXI:
				return new MaxiVariant();
			default:
				throw new IllegalArgumentException("unsupported format " + format);
		}
	}
	
	public void setQuantity(final String value)
	{
		setField(prefixed(quantityKey), value);
	}
	
	public void setWeight(final String value)
	{
		setField(prefixed(weightKey), value);
	}
	
	public void setSingleRate(final String value)
	{
		setField(prefixed(singleRateKey), value);
	}
	
	public void setTotalRate(final String value)
	{
		setField(prefixed(totalRateKey), value);
	}
}
