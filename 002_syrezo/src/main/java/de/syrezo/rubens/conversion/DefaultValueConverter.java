/*
 * Converts between LocalizedItem values and their numeric or String codes, and isConvertible
 * reports the same pairs that convert handles. An item becomes its code in the requested type. A
 * number or String goes the other way through the lookups of the CountryCodes singleton.
 */
package de.syrezo.rubens.conversion;

import de.syrezo.rubens.core.CountryCodes;
import de.syrezo.rubens.core.LocalizedItem;

public class DefaultValueConverter implements ValueConverter {
	@Override
	public Object convert(Object value, Class<?> targetType) {
		// Null input yields null for every target type.
		if (value == null) {
			return null;
		}
		
		if (value instanceof LocalizedItem) {
			if (targetType.equals(String.class)) {
				// A String target gets the decimal digits of the code, e.g. code 40 becomes "40";
				// the short cast below wraps codes above 32767.
				return Integer.valueOf(((LocalizedItem) value).getCode()).toString();
			}
			if (targetType.equals(Short.class)) {
				return (short) ((LocalizedItem) value).getCode();
			}
			if (targetType.equals(Integer.class)) {
				return ((LocalizedItem) value).getCode();
			}
			if (targetType.equals(Long.class)) {
				return (long) ((LocalizedItem) value).getCode();
			}			
		}
		else {
			if (value.getClass().equals(Short.class)) {
				return CountryCodes.getInstance().findByNumericCode(((Short) value).intValue());
			}
			if (value.getClass().equals(Integer.class)) {
				return CountryCodes.getInstance().findByNumericCode(((Integer) value).intValue());
			}
			if (value.getClass().equals(Long.class)) {
				// intValue keeps only the low 32 bits of the Long before the lookup.
				return CountryCodes.getInstance().findByNumericCode(((Long) value).intValue());
			}
			if (value.getClass().equals(String.class)) {
				// A String is looked up by name, not parsed as a numeric code.
				return CountryCodes.getInstance().findByName((String) value);
			}			
		}
		
		// Any other pairing of value and target type ends here with null.
		return null;
	}

	@Override
	public boolean isConvertible(Class<?> targetType, Class<?> sourceType) {
		if (targetType.equals(LocalizedItem.class)) {
			return (sourceType.equals(String.class) || sourceType.equals(Long.class) || 
					sourceType.equals(Integer.class) || sourceType.equals(Short.class));
		}
		else if (sourceType.equals(LocalizedItem.class)) {
			return (targetType.equals(String.class) || targetType.equals(Long.class) || 
					targetType.equals(Integer.class) || targetType.equals(Short.class));		
		}
		else return false;
	}
}
