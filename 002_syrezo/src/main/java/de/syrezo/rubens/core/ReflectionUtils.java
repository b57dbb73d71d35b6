package de.syrezo.rubens.core;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ReflectionUtils {
	private static final Logger log = LoggerFactory.getLogger(ReflectionUtils.class);

	private ReflectionUtils() {

	}

	/**
	 * Gibt den Wert eines statischen Feldes zurück.
	 * 
	 * @param clazz
	 * @param fieldName
	 * @return
	 */
	public static Object getStaticFieldValue(final Class<? extends Object> clazz, final String fieldName) {
		try {
			// getField finds public fields only, including inherited ones. Any failure is logged
			// and yields null, which cannot be told apart from a field whose value is null.
			return clazz.getField(fieldName).get(null);
		} catch (final Exception e) {
			log.error(e.getMessage(), e);
			return null;
		}
	}

	/**
	 * Compares the field values of two instances of an identical type.
	 * 
	 * @param lhs
	 *            left operand
	 * @param rhs
	 *            right operand
	 * @return <code>true</code> if all fields of the same type have the same content.
	 */
	public static boolean fieldsEqual(final Object lhs, final Object rhs) {
		// lhs's class must be the same as or a superclass of rhs's class, so argument order
		// matters. Null arguments throw NullPointerException.
		if (!lhs.getClass().isAssignableFrom(rhs.getClass()))
			return false;
		if (lhs == rhs)
			return true;

		Class<?> clazz = lhs.getClass();

		// Walks from lhs's class upward until a class marked EqualsBoundary has been handled, or
		// the top of the hierarchy is reached.
		do {
			for (final Field field : clazz.getDeclaredFields()) {
				try {
					if (Modifier.isStatic(field.getModifiers()))
						continue;
					// Primitive fields are never compared; only reference fields count.
					if (field.getType().isPrimitive())
						continue;
					if (field.isAnnotationPresent(IgnoreInEquals.class))
						continue;
					field.setAccessible(true);

					final Object lhsValue = field.get(lhs);
					// A null on the lhs side matches any rhs value, so the comparison is not
					// symmetric.
					if (null == lhsValue)
						continue;
					final Object rhsValue = field.get(rhs);
					if (!lhsValue.equals(rhsValue)) {
						return false;
					}
				} catch (IllegalArgumentException | IllegalAccessException e) {
					// ignore
				}
			}
			// The marked class's own fields are still compared; its superclasses are not.
			if (clazz.isAnnotationPresent(EqualsBoundary.class)) {
				clazz = null;
			} else {
				clazz = clazz.getSuperclass();
			}
		} while (clazz != null);

		return true;
	}

	/**
	 * Collects all declared fields of the class and its superclasses.
	 * 
	 * @param clazz
	 *            the class
	 * @return list of all class attributes
	 */
	public static List<Field> collectFields(final Class<?> clazz) {
		return collectFields(new ArrayList<Field>(), clazz);
	}

	/**
	 * Subclass fields come before superclass fields. Static and private fields are included.
	 */
	private static List<Field> collectFields(List<Field> fields, final Class<?> clazz) {
		final Field[] declaredFields = clazz.getDeclaredFields();
		for (final Field field : declaredFields) {
			fields.add(field);
		}
		if (clazz.getSuperclass() != null) {
			fields = collectFields(fields, clazz.getSuperclass());
		}

		return fields;
	}

}
