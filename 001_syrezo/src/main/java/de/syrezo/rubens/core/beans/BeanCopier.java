package de.syrezo.rubens.core.beans;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * Copies the bean properties of one object onto another: every property the source can read and
 * the target can write, with a matching type, goes through the target's setter, so the target's
 * listeners see the changes. The target's event bus is left as it is.
 */
public final class BeanCopier {

	private static final String EVENT_BUS = "eventBus";

	private BeanCopier() {
	}

	public static void copyProperties(Object source, Object target) throws BeanCopyException {
		if (source == null || target == null || source == target) {
			return;
		}
		Map<String, PropertyDescriptor> readable = new HashMap<>();
		for (PropertyDescriptor property : describe(source)) {
			if (property.getReadMethod() != null) {
				readable.put(property.getName(), property);
			}
		}
		for (PropertyDescriptor property : describe(target)) {
			Method setter = property.getWriteMethod();
			PropertyDescriptor sourceProperty = readable.get(property.getName());
			// The event bus is not data: the target keeps publishing where it did.
			if (setter == null || sourceProperty == null || property.getPropertyType() == null
					|| !property.getPropertyType().equals(sourceProperty.getPropertyType())
					|| EVENT_BUS.equals(property.getName())) {
				continue;
			}
			try {
				Method getter = sourceProperty.getReadMethod();
				getter.setAccessible(true);
				setter.setAccessible(true);
				setter.invoke(target, getter.invoke(source));
			} catch (IllegalAccessException | InvocationTargetException | RuntimeException e) {
				throw new BeanCopyException("Property " + property.getName() + " of "
						+ target.getClass().getName() + " could not be copied", e);
			}
		}
	}

	private static PropertyDescriptor[] describe(Object bean) throws BeanCopyException {
		try {
			BeanInfo info = Introspector.getBeanInfo(bean.getClass(), Object.class);
			return info.getPropertyDescriptors();
		} catch (IntrospectionException e) {
			throw new BeanCopyException("Properties of " + bean.getClass().getName() + " are not readable", e);
		}
	}
}
