package de.syrezo.rubens.forms.shipping;

import de.syrezo.rubens.label.print.FormFieldBase;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Indexed Absender rows (absender0 prefix) with EKP and name; the fields of
 * each added product are written under the row prefix of its index.
 */
public class AbsenderFields extends FormFieldBase
{
	private static final String absenderKey = "absender0";
	private static final String ekpKey = "ekp-0";
	private static final String nameKey = "name";
	
	/**
	 * Only the "0" of "absender0" is replaced, so index 2 with "ekp-0" gives "absender2ekp-0".
	 */
	protected String absenderKey(final int index, final String key)
	{
		return absenderKey.replace("0", Integer.toString(index)) + key;
	}
	
	private final List<ProductRateFields> products = new ArrayList<>();
	
	public void setEkp(final int index, final String value)
	{
		setField(absenderKey(index, ekpKey), value);
	}

	public void setName(final int index, final String value)
	{
		setField(absenderKey(index, nameKey), value);
	}
	
	public void addProduct(final ProductRateFields product)
	{
		products.add(product);
	}
	
	@Override
	public Map<String, String> toMap()
	{
		// Product i lands in row i, so the second product's "standardquantity" becomes
		// "absender1standardquantity". Rows follow the order products were added, not the setEkp
		// indices, and every call writes these keys again before super.toMap collects them.
		for(int index = 0; index < products.size(); index++)
			for(Map.Entry<String, String> entry : products.get(index).toMap().entrySet())
				setField(absenderKey(index, entry.getKey()), entry.getValue());
		return super.toMap();
	}
}
