/*
 * Converter for String-to-String transfers that passes each text through FieldCipher.decrypt. A
 * null input, a non-String value and a failed decryption all give null.
 */
package de.syrezo.rubens.customer;

import de.syrezo.rubens.conversion.ValueConverter;

public class StringConverter implements ValueConverter {
	@Override
	public boolean isConvertible(Class<?> source, Class<?> target) {
		return source.equals(String.class) && target.equals(String.class);
	}
	
	@Override
	public Object convert(Object sourceValue, Class<?> target) {
		if (sourceValue == null)
			return null;
		if (sourceValue instanceof String) {
			try {
				return FieldCipher.decrypt((String)sourceValue);
			} catch (DatabaseException e) {
				return null;
			}
		}
		return null;
	}
}
