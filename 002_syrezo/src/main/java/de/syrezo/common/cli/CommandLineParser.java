/*
 * Fills the fields of a target object from a command line, reading field annotations by
 * reflection. parse lets ArgumentScanner find the positional run, maps the remaining tokens to
 * option names and values, checks the option groups, converts and assigns values or defaults, and
 * finally runs the optional validator. Each step reads state the previous one left in the instance
 * fields, and group and assignment checks throw CliException on the first problem found.
 */
package de.syrezo.common.cli;

import de.syrezo.common.arrays.ArrayUtils;
import de.syrezo.common.annotation.ByteDefault;
import de.syrezo.common.annotation.Described;
import de.syrezo.common.annotation.DoubleDefault;
import de.syrezo.common.annotation.FloatDefault;
import de.syrezo.common.annotation.IntDefault;
import de.syrezo.common.annotation.LongDefault;
import de.syrezo.common.annotation.Ranged;
import de.syrezo.common.annotation.Required;
import de.syrezo.common.annotation.ShortDefault;
import de.syrezo.common.annotation.StringDefault;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommandLineParser {

	private static final String[] PREFIXES = { "-", "--" };

	static final String[] TRUE_VALUES = { "true", "1" };
	static final String[] FALSE_VALUES = { "false", "0" };

	/**
	 * Null when the command line has no positional arguments; registerArguments and
	 * assignArguments test for that.
	 */
	private List<String> positionalArgs;
	private int firstArgIndex;
	private int lastArgIndex;
	/**
	 * Option name without prefix mapped to its value, or to null when the option had none.
	 */
	private Map<String, String> options;

	// if an option starts with a prefix that is defined by another prefix from left side (e.g. --list vs -listall)
	// the longer prefix (more specific) must be recognized first
	static String stripPrefix(String str) {
		// prefixesByLength is [--, -], so --list gives list and -x gives x; a string with no
		// prefix gives null, which callers use to tell values from options.
		for (String prefix : prefixesByLength) {
			if (str.startsWith(prefix)) {
				return str.substring(prefix.length());
			}
		}
		return null;
	}

	/**
	 * Group id mapped to whether one of its members was given; registerGroups clears it at the
	 * start of each parse.
	 */
	private Map<Integer, Boolean> groupSatisfied = new HashMap<>();
	private CliValidator validator;

	/**
	 * The order matters: parseOptions skips the index range the scanner found, registerGroups and
	 * assignFields read options and positionalArgs, and the validator inspects the already
	 * assigned target.
	 */
	public void parse(String[] args, Object target) throws CliException {
		// positional argument indices (first and last) are determined
		ArgumentScanner scanner = new ArgumentScanner(target.getClass());
		scanner.scan(args);
		positionalArgs = scanner.getArguments();
		firstArgIndex = scanner.getFirstIndex();
		lastArgIndex = scanner.getLastIndex();

		// option names and (if they have a value) the value are recognized (things like -name, abc, -def)
		options = parseOptions(args);

		// every parameter group must be given exactly once
		registerGroups(target);

		// assign all options (and arguments)
		assignFields(target);

		// check constraints
		validate();
	}

	public void setValidator(CliValidator validator) {
		this.validator = validator;
	}

	private void validate() throws CliException {
		if (validator != null && !validator.isValid()) {
			throw new CliException(validator.getErrorMessage());
		}
	}

	private Map<String, String> parseOptions(String[] args) throws CliException {
		Map<String, String> ret = new HashMap<>();
		boolean nextIsValue = false;
		String key = null;
		for (int i = 0; i < args.length; i++) {
			// Without positional arguments both bounds are -1, so no index is skipped.
			if (i >= firstArgIndex && i <= lastArgIndex) {
				continue; // positional arguments
			}
			String option = stripPrefix(args[i]);
			// A repeated option overwrites the earlier entry; an option followed directly by
			// another option keeps null as its value.
			if (option != null) {
				ret.put(option, null);
				nextIsValue = true;
				key = option;
			} else if (nextIsValue) {
				ret.put(key, args[i]);
				nextIsValue = false;
			} else {
				// Reached for a bare token that follows neither an option nor the positional run,
				// such as b in {a, -n, x, b}.
				throw new CliException("Unrecognized parameter \"" + args[i] + "\".");
			}
		}
		return ret;
	}

	private void registerGroups(Object target) throws CliException {
		groupSatisfied.clear();
		for (Field field : target.getClass().getDeclaredFields()) {
			Described annotation = field.getAnnotation(Described.class);
			// Fields outside any option group: a Ranged field whose limit is not MAX_VALUE makes
			// the positional arguments a member of group limit.
			if (annotation == null || annotation.priority() == Integer.MAX_VALUE) {
				Ranged argsAnnotation = field.getAnnotation(Ranged.class);
				if (argsAnnotation != null && argsAnnotation.limit() != Integer.MAX_VALUE) {
					registerArguments(argsAnnotation); // mandatory group with arguments as member(s)
				}
			} else {
				registerParameterGroup(annotation);
			}
		}
		// Only group ids seen on some field are checked, so a group fails here when none of its
		// members was given.
		for (Integer key : groupSatisfied.keySet()) {
			boolean exists = groupSatisfied.get(key);
			if (!exists) {
				throw new CliException("No parameter of group \"" + key + "\" exists.");
			}
		}
	}

	private void registerParameterGroup(Described annotation) throws CliException {
		if (options.containsKey(annotation.name())) {
			// A second given member of the same group is an error; an absent member marks the
			// group false only when no earlier member already set it.
			if (groupSatisfied.containsKey(annotation.priority()) && groupSatisfied.get(annotation.priority())) {
				throw new CliException("More than one parameter of group \"" + annotation.priority() + "\" exists.");
			}
			groupSatisfied.put(annotation.priority(), true);
		} else if (!groupSatisfied.containsKey(annotation.priority())) {
			groupSatisfied.put(annotation.priority(), false);
		}
	}

	/**
	 * The positional arguments count as one member of the group whose id is the Ranged limit.
	 */
	private void registerArguments(Ranged annotation) throws CliException {
		if (positionalArgs != null) {
			if (groupSatisfied.containsKey(annotation.limit()) && groupSatisfied.get(annotation.limit())) {
				throw new CliException("More than one parameter of group \"" + annotation.limit() + "\" exists.");
			}
			groupSatisfied.put(annotation.limit(), true);
		} else if (!groupSatisfied.containsKey(annotation.limit())) {
			groupSatisfied.put(annotation.limit(), false);
		}
	}

	private void assignFields(Object target) throws CliException {
		for (Field field : target.getClass().getDeclaredFields()) {
			Described annotation = field.getAnnotation(Described.class);
			if (annotation != null) {
				assignParameter(field, annotation, target);
			} else {
				Ranged rangedAnnotation = field.getAnnotation(Ranged.class);
				if (rangedAnnotation != null) {
					assignArguments(field, target, rangedAnnotation.enabled());
				}
			}
		}
	}

	private static final List<String> prefixesByLength;

	static {
		prefixesByLength = Arrays.asList(PREFIXES);
		// The comparator sorts by descending length; Arrays.asList writes through, so PREFIXES is
		// reordered as well.
		Collections.sort(prefixesByLength, (a, b) -> b.length() - a.length());
	}

	private void assignParameter(Field field, Described annotation, Object target) throws CliException {
		// An option given without a value passes null to convert, which only the boolean branch
		// maps to a value.
		if (options.containsKey(annotation.name())) {
			setField(field, target, convert(options.get(annotation.name()), field.getType()));
		} else if (!annotation.required()) {
			// Absent grouped options get no default, so their fields keep whatever the target
			// already holds.
			if (annotation.priority() == Integer.MAX_VALUE) {
				try {
					assignDefault(field, target);
				} catch (CliException ex) {
					throw new CliException("For an optional parameter that was not given (" + annotation.name() + ") no default value was specified.");
				}
			}
		} else {
			throw new CliException("Required parameter \"" + annotation.name() + "\" does not exist.");
		}
	}

	private void assignArguments(Field field, Object target, boolean enabled) throws CliException {
		// enabled marks the arguments as required; when they are optional and absent the field is
		// left unchanged.
		if (positionalArgs == null) {
			if ((enabled)) {
				throw new CliException("Arguments are required but but do not exist.");
			}
		} else {
			setField(field, target, positionalArgs);
		}
	}

	private Object convert(String value, Class<?> type) throws CliException {
		if (Boolean.class.isAssignableFrom(type) || boolean.class.isAssignableFrom(type)) {
			// Case-insensitive: -v alone gives true, -v 0 gives false, and -v yes throws.
			if (value == null || ArrayUtils.containsIgnoreCase(TRUE_VALUES, value)) {
				return true;
			} else if (ArrayUtils.containsIgnoreCase(FALSE_VALUES, value)) {
				return false;
			}
			throw new CliException("Invalid value \"" + value + "\" given for boolean parameter. Allowed are true/false and 1/0.");
		}
		if (Byte.class.isAssignableFrom(type) || byte.class.isAssignableFrom(type)) {
			return Byte.parseByte(value);
		}
		if (Short.class.isAssignableFrom(type) || short.class.isAssignableFrom(type)) {
			return Short.parseShort(value);
		}
		if (Integer.class.isAssignableFrom(type) || int.class.isAssignableFrom(type)) {
			return Integer.parseInt(value);
		}
		if (Long.class.isAssignableFrom(type) || long.class.isAssignableFrom(type)) {
			return Long.parseLong(value);
		}
		if (Float.class.isAssignableFrom(type) || float.class.isAssignableFrom(type)) {
			return Float.parseFloat(value);
		}
		if (Double.class.isAssignableFrom(type) || double.class.isAssignableFrom(type)) {
			return Double.parseDouble(value);
		}
		// Any other type, such as String, receives the raw value unchanged, null included.
		return value;
	}

	private void assignDefault(Field field, Object target) throws CliException {
		// Default annotations are checked in this fixed order and the first one found wins; a
		// Required annotation supplies a boolean default from its required() value.
		Required boolAnnotation = field.getAnnotation(Required.class);
		if (boolAnnotation != null) {
			setField(field, target, boolAnnotation.required());
			return;
		}
		ByteDefault byteAnnotation = field.getAnnotation(ByteDefault.class);
		if (byteAnnotation != null) {
			setField(field, target, byteAnnotation.value());
			return;
		}
		ShortDefault shortAnnotation = field.getAnnotation(ShortDefault.class);
		if (shortAnnotation != null) {
			setField(field, target, shortAnnotation.value());
			return;
		}
		IntDefault intAnnotation = field.getAnnotation(IntDefault.class);
		if (intAnnotation != null) {
			setField(field, target, intAnnotation.value());
			return;
		}
		LongDefault longAnnotation = field.getAnnotation(LongDefault.class);
		if (longAnnotation != null) {
			setField(field, target, longAnnotation.value());
			return;
		}
		FloatDefault floatAnnotation = field.getAnnotation(FloatDefault.class);
		if (floatAnnotation != null) {
			setField(field, target, floatAnnotation.value());
			return;
		}
		DoubleDefault doubleAnnotation = field.getAnnotation(DoubleDefault.class);
		if (doubleAnnotation != null) {
			setField(field, target, doubleAnnotation.value());
			return;
		}
		StringDefault stringAnnotation = field.getAnnotation(StringDefault.class);
		if (stringAnnotation != null) {
			setField(field, target, stringAnnotation.value());
			return;
		}
		// Boolean fields without any default annotation fall back to false; every other type needs
		// an annotation.
		if (Boolean.class.isAssignableFrom(field.getType()) || boolean.class.isAssignableFrom(field.getType())) {
			setField(field, target, false); // default
		} else {
			throw new CliException(); // no default value annotation found
		}
	}

	private void setField(Field field, Object target, Object value) throws CliException {
		// setAccessible lets private fields be written; reflection errors such as a value of the
		// wrong type are wrapped in CliException.
		field.setAccessible(true);
		try {
			field.set(target, value);
		} catch (Exception ex) {
			throw new CliException(ex);
		}
	}
}
