/*
 * Contract for type conversion: callers check a pair with isConvertible, then call convert.
 */
package de.syrezo.rubens.conversion;

public interface ValueConverter {
	public boolean isConvertible(Class<?> targetType, Class<?> sourceType);
	public Object convert(Object value, Class<?> targetType);
}
