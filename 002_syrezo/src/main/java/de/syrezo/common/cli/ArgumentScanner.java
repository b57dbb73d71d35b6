/*
 * Finds the one contiguous run of positional arguments in a command line and records its first and
 * last index. It reads the target class by reflection to learn which options are boolean, because
 * only those may be followed by a positional argument. The constructor collects the flag names,
 * scan must run before the getters, and CommandLineParser uses the bounds to skip the run when it
 * reads options.
 */
package de.syrezo.common.cli;

import de.syrezo.common.arrays.ArrayUtils;
import de.syrezo.common.annotation.Described;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

class ArgumentScanner {

	private Class<?> targetClass;
	private List<String> flagNames;
	private int firstArgIndex;
	private int lastArgIndex;
	private List<String> arguments;

	public ArgumentScanner(Class<?> targetClass) {
		this.targetClass = targetClass;
		flagNames = collectFlagNames();
	}

	public void scan(String[] args) {
		arguments = collectArguments(args);
	}

	public int getFirstIndex() {
		return firstArgIndex;
	}

	public int getLastIndex() {
		return lastArgIndex;
	}

	public List<String> getArguments() {
		return arguments;
	}

	private List<String> collectArguments(String[] args) {
		// Both indices stay -1 when no positional argument exists, and the returned list is then
		// null.
		firstArgIndex = -1;
		lastArgIndex = -1;

		boolean nextArgParam = false;
		boolean nextIsBool = false;

		for (int i = 0; i < args.length; i++) {
			if (isOption(args[i])) {
				// Example with boolean option v: {-v, a, b, -n, x} yields a and b at indices 1 to
				// 2, and the break at -n leaves -n x to the option parser, so positional arguments
				// cannot be split around an option.
				if (firstArgIndex != -1) {
					// all arguments collected
					break;
				}
				nextArgParam = true;
				// as the flag names are the raw value, not the prefixed ones, they have to be stripped before comparison
				nextIsBool = flagNames.contains(CommandLineParser.stripPrefix(args[i]));
			} else if (isArgumentStart(args[i], nextArgParam, nextIsBool)) {
				if (firstArgIndex == -1) {
					firstArgIndex = i;
				}
				lastArgIndex = i;
				nextArgParam = false;
				nextIsBool = false;
			} else {
				// A non-option after a non-boolean option, or true/false/1/0 after a boolean one,
				// is that option's value and resets the state.
				nextArgParam = false; // value of the preceding option
				nextIsBool = false;
			}
		}

		if (firstArgIndex == -1) {
			return null;
		}

		List<String> ret = new ArrayList<>();
		for (int i = firstArgIndex; i <= lastArgIndex; i++) {
			ret.add(args[i]);
		}
		return ret;
	}

	List<String> collectFlagNames() {
		List<String> ret = new ArrayList<>();
		for (Field field : targetClass.getDeclaredFields()) {
			Described annotation = field.getAnnotation(Described.class);
			if (annotation == null) {
				continue;
			}
			if (!(Boolean.class.isAssignableFrom(field.getType()) || boolean.class.isAssignableFrom(field.getType()))) {
				continue;
			}
			ret.add(annotation.name());
		}
		return ret;
	}

	private boolean isArgumentStart(String arg, boolean previousIsNamed, boolean named_isBoolean) {
		if (isOption(arg)) {
			return false;
		}
		// Without a preceding option any non-option token starts the arguments.
		if (!previousIsNamed) {
			return true;
		}
		if (named_isBoolean) {
			// after a boolean option only true/false and 1/0 are taken as its value, anything else is an argument
			return !ArrayUtils.containsIgnoreCase(CommandLineParser.TRUE_VALUES, arg) && !ArrayUtils.containsIgnoreCase(CommandLineParser.FALSE_VALUES, arg);
		}
		return false;
	}

	private boolean isOption(String str) {
		return CommandLineParser.stripPrefix(str) != null;
	}
}
