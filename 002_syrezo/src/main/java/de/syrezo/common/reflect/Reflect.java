/*
 * Wraps Java reflection for creating objects, reading and writing fields, invoking methods and
 * reading annotations, and turns checked reflection failures into ReflectionException. Name
 * lookups go through findField and findMethod, which try the given class and then each superclass
 * in turn, so inherited private members are found. Fields and methods are made accessible before
 * they are read, written or invoked. The typed variants check the requested Class before an
 * unchecked cast.
 */
package de.syrezo.common.reflect;

import java.lang.annotation.Annotation;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class Reflect {

	private Reflect() {
	}

	/**
	 * Class.forName initialises the loaded class. The instance is built before the type check, so
	 * its constructor runs even when the result is then rejected.
	 */
	public static <T> T newInstanceByName(Class<T> targetType, String className) throws ReflectionException {
		try {
			final Object instance = newInstance(Class.forName(className));
			if (!targetType.isInstance(instance)) {
				throw new ReflectionException(className + " cannot be assigned to class " + targetType.getName());
			}

			@SuppressWarnings("unchecked")
			T castedInstance = (T) instance;
			return castedInstance;
		} catch (ClassNotFoundException e) {
			throw new ReflectionException(e);
		}
	}

	/**
	 * Uses the declared no-argument constructor whatever its visibility. A missing constructor, an
	 * abstract type or a constructor that throws each come back as a ReflectionException wrapping
	 * the original exception.
	 */
	public static <T> T newInstance(Class<T> type) throws ReflectionException {
		try {
			final Constructor<T> constructor = type.getDeclaredConstructor();
			constructor.setAccessible(true);
			return constructor.newInstance();
		} catch (NoSuchMethodException | SecurityException | IllegalAccessException | IllegalArgumentException
				| InstantiationException | InvocationTargetException e) {
			throw new ReflectionException(e);
		}
	}

	/**
	 * Scans by name() instead of calling Enum.valueOf, so an unknown or null name gives
	 * ReflectionException rather than an unchecked exception. The match is case-sensitive.
	 */
	public static <E extends Enum<E>> E enumValueOf(Class<E> clazz, String elementName) throws ReflectionException {
		for (@SuppressWarnings("rawtypes")
		Enum element : clazz.getEnumConstants()) {
			if (element.name().equals(elementName)) {
				@SuppressWarnings("unchecked")
				E castElement = (E) element;
				return castElement;
			}
		}
		throw new ReflectionException("Element " + elementName + " does not exist in enum " + clazz.getName());
	}

	public static List<Field> getFieldsOfType(Class<?> clazz, Class<?> type) {
		return findFieldsOfType(clazz, type, false);
	}

	public static List<Field> getStaticFieldsOfType(Class<?> clazz, Class<?> type) {
		return findFieldsOfType(clazz, type, true);
	}

	/**
	 * Looks only at fields declared on clazz itself, not inherited ones, and the static flag must
	 * match exactly. A field qualifies when its declared type is type or a subtype: with type
	 * Number an Integer field is taken, an int field is not.
	 */
	private static List<Field> findFieldsOfType(Class<?> clazz, Class<?> type, boolean static_) {
		final List<Field> result = new ArrayList<>();
		for (Field field : clazz.getDeclaredFields()) {
			if (static_ == Modifier.isStatic(field.getModifiers()) && type.isAssignableFrom(field.getType())) {
				field.setAccessible(true);
				result.add(field);
			}
		}
		return result;
	}

	public static <T> T getStaticFieldValue(Class<?> clazz, String name, Class<T> type) throws ReflectionException {
		return readField(clazz, null, name, type);
	}

	/**
	 * Lookup starts at the runtime class of obj, so a field redeclared in a subclass hides the
	 * superclass field of the same name.
	 */
	public static <T> T getFieldValue(Object obj, String name, Class<T> type) throws ReflectionException {
		return readField(obj.getClass(), obj, name, type);
	}

	private static <T> T readField(Class<?> clazz, Object obj, String name, Class<T> type) throws ReflectionException {
		try {
			Field field = findField(clazz, name);
			field.setAccessible(true);
			Object value = field.get(obj);

			Class<?> fieldType = field.getType();
			// Either a compatible declared type or a compatible current value is enough. A field
			// declared Object holding a String passes for String.class, and an int field passes
			// for Integer.class because its boxed value is an Integer. A null value in a field
			// declared Object fails for String.class.
			if (!type.isAssignableFrom(fieldType) && !type.isInstance(value)) {
				throw new ReflectionException(
						MessageFormat.format("Expected type {0} does not match found type {1}.", type.getName(), fieldType.getName()));
			}

			@SuppressWarnings("unchecked")
			T typecastedValue = (T) value;
			return typecastedValue;
		} catch (NoSuchFieldException | SecurityException | IllegalArgumentException | IllegalAccessException e) {
			throw new ReflectionException(e);
		}

	}

	public static void setStaticFieldValue(Class<?> clazz, String name, Object value) throws ReflectionException {
		writeField(clazz, null, name, value);
	}

	public static void setFieldValue(Object obj, String name, Object value) throws ReflectionException {
		writeField(obj.getClass(), obj, name, value);
	}

	private static void writeField(Class<?> clazz, Object obj, String name, Object value) throws ReflectionException {
		try {
			Field field = findField(clazz, name);
			field.setAccessible(true);
			// A value of the wrong type makes Field.set throw IllegalArgumentException, which is
			// wrapped here; static final fields fail with IllegalAccessException even after
			// setAccessible.
			field.set(obj, value);
		} catch (NoSuchFieldException | SecurityException | IllegalArgumentException | IllegalAccessException e) {
			throw new ReflectionException(e);
		}
	}

	/**
	 * Recurses up getSuperclass until the field is found; interfaces are not searched. When the
	 * chain runs out, the NoSuchFieldException from the topmost class is rethrown.
	 */
	private static Field findField(Class<?> clazz, String name) throws NoSuchFieldException {
		try {
			return clazz.getDeclaredField(name);
		} catch (NoSuchFieldException | SecurityException e) {
			final Class<?> superClass = clazz.getSuperclass();
			if (superClass != null) {
				return findField(superClass, name);
			} else {
				throw e;
			}
		}
	}

	public static void invokeMethod(Object obj, String name, ParamValue... params) throws ReflectionException {
		doInvoke(obj, name, null, params);
	}

	/**
	 * A void method yields null. A method returning int is matched by int.class, not
	 * Integer.class, because the check uses isAssignableFrom on the declared return type.
	 */
	@SuppressWarnings("unchecked")
	public static <T> T invokeMethodTyped(Object obj, String name, Class<T> resultType, ParamValue... params)
			throws ReflectionException {
		return (T) doInvoke(obj, name, resultType, params);
	}

	/**
	 * The declared types in the ParamValue pairs pick the overload exactly, so a method taking int
	 * needs ParamValue(int.class, 5). With no params both arrays stay null, which
	 * getDeclaredMethod and invoke treat as an empty parameter list. An exception thrown by the
	 * invoked method arrives wrapped in InvocationTargetException.
	 */
	private static <T> Object doInvoke(Object obj, String name, Class<T> resultType, ParamValue... params)
			throws ReflectionException {
		Class<?>[] paramTypes = null;
		Object[] paramValues = null;
		if (params != null && params.length > 0) {
			paramTypes = new Class<?>[params.length];
			paramValues = new Object[params.length];
			for (int i = 0; i < params.length; i++) {
				paramTypes[i] = params[i].type;
				paramValues[i] = params[i].value;
			}
		}

		try {
			Method method = findMethod(obj.getClass(), name, resultType, paramTypes);
			method.setAccessible(true);
			return method.invoke(obj, paramValues);
		} catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException | NoSuchMethodException | SecurityException e) {
			throw new ReflectionException(e);
		}
	}

	private static <T> Method findMethod(Class<?> clazz, String name, Class<T> resultType, Class<?>... paramTypes)
			throws NoSuchMethodException, ReflectionException {
		try {
			final Method result = clazz.getDeclaredMethod(name, paramTypes);
			// A return type mismatch throws ReflectionException, which the catch below does not
			// take, so the search stops here instead of going on into superclasses.
			if (resultType != null && !resultType.isAssignableFrom(result.getReturnType())) {
				throw new ReflectionException("Return type of method " + name + " does not match " + resultType.getName() + ".");
			}
			return result;
		} catch (NoSuchMethodException | SecurityException e) {
			final Class<?> superClass = clazz.getSuperclass();
			if (superClass != null) {
				return findMethod(superClass, name, resultType, paramTypes);
			} else {
				throw e;
			}
		}
	}

	/**
	 * Pairs a declared parameter type with its argument; doInvoke reads both fields directly.
	 */
	public static class ParamValue {
		private final Class<?> type;
		private final Object value;

		public ParamValue(Class<?> type, Object value) {
			this.type = type;
			this.value = value;
		}
	}

	public static <T> T getAnnotationElement(Object annotation, String name, Class<T> elementType) throws ReflectionException {
		Objects.requireNonNull(annotation);

		if (!Annotation.class.isAssignableFrom(annotation.getClass())) {
			throw new ReflectionException(annotation.getClass().getName() + " is not a subclass of Annotation.");
		}
		// The element is read by invoking its accessor on the annotation object, with lookup
		// starting at that object's runtime class.
		return invokeMethodTyped(annotation, name, elementType);
	}

	public static <T> T getAnnotationDefault(Class<? extends Annotation> annotationType, String elementName, Class<T> elementType) throws ReflectionException {
		Objects.requireNonNull(annotationType);
		Objects.requireNonNull(elementName);

		try {
			Method method = annotationType.getMethod(elementName);

			// Type check
			if (elementType != null && !elementType.isAssignableFrom(method.getReturnType())) {
				throw new ReflectionException("Return type of element " + elementName + " does not match " + elementType.getName() + ".");
			}

			// getDefaultValue gives null for an element without a default, and primitive defaults
			// come boxed. With a null elementType no type check is done.
			Object value = method.getDefaultValue();
			@SuppressWarnings("unchecked")
			T result = (T) value;
			return result;
		} catch (NoSuchMethodException | SecurityException e) {
			throw new ReflectionException(e);
		}
	}

	/**
	 * Searches only methods declared on clazz, requires an exactly equal return type, and returns
	 * the annotation of the first such method that carries it, or null. getDeclaredMethods has no
	 * defined order, so with several candidates the one chosen is not fixed.
	 */
	public static <T extends Annotation> T findMethodAnnotation(Class<?> clazz, Class<?> returnType, Class<T> annotationClass) {
		for (Method method : clazz.getDeclaredMethods()) {
			if (method.getReturnType().equals(returnType)) {
				T annotation = method.getAnnotation(annotationClass);
				if (annotation != null) {
					return annotation;
				}
			}
		}
		return null;
	}

	/**
	 * getMethod finds only public methods taking no parameters, inherited ones included. A found
	 * method without the annotation gives null, not an exception.
	 */
	public static <T extends Annotation> T getMethodAnnotation(Class<?> clazz, String methodName,
			Class<T> annotationClass) throws ReflectionException {
		try {
			return clazz.getMethod(methodName).getAnnotation(annotationClass);
		} catch (NoSuchMethodException | SecurityException e) {
			throw new ReflectionException(clazz.getName() + " does not contain method " + methodName);
		}
	}

	public static <T extends Annotation> T getEnumConstantAnnotation(Enum<?> element, Class<T> annotationClass)
			throws ReflectionException {
		Objects.requireNonNull(element, "enum value must not be null");

		// Each enum constant is a static field named after it. For a constant with its own body,
		// getClass() is an anonymous subclass, and findField climbs to the enum class that
		// declares the field.
		return getFieldAnnotation(element.getClass(), element.name(), annotationClass);
	}

	public static <T extends Annotation> T getFieldAnnotation(Class<?> clazz, String fieldName, Class<T> annotationClass)
			throws ReflectionException {
		Objects.requireNonNull(clazz, "class with annotated fields must not be null");
		Objects.requireNonNull(fieldName, "name of annotated field must not be null");
		Objects.requireNonNull(annotationClass, "class of annotation must not be null");

		try {
			return findField(clazz, fieldName).getAnnotation(annotationClass);
		} catch (NoSuchFieldException e) {
			throw new ReflectionException(e);
		}

	}
}
