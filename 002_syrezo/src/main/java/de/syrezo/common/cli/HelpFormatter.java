/*
 * Builds a usage text from the same annotations the parser reads: a one-line synopsis followed by
 * one aligned line per described option. The constructor sorts @Described fields into option
 * groups keyed by priority, required options and optional options, takes the positional-argument
 * mode from a Ranged field and measures the column widths. buildSynopsis and buildDetails only
 * read that state, and getUsage joins both under a heading.
 */
package de.syrezo.common.cli;

import de.syrezo.common.annotation.Described;
import de.syrezo.common.annotation.Ranged;
import de.syrezo.common.strings.StringUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HelpFormatter {

	public static String describeParameter(ParameterInfo param) {
		// String options show the double prefix and quotes, as --name "<string>", others the
		// single one, as -port <int>.
		if (String.class.isAssignableFrom(param.type)) {
			return "--" + param.annotation.name() + " \"<" + param.type.getSimpleName().toLowerCase() + ">\"";
		} else {
			return "-" + param.annotation.name() + " <" + param.type.getSimpleName().toLowerCase() + ">";
		}
	}

	private enum ArgumentsMode {
		NOT_DEFINED, REQUIRED, OPTIONAL, REQUIRED_GROUP
	}

	private String programName;
	private Class<?> targetClass;
	private ArgumentsMode argumentsMode = ArgumentsMode.NOT_DEFINED;
	/**
	 * Group id the positional arguments belong to; used only in REQUIRED_GROUP mode.
	 */
	private int requiredGroupId = Integer.MAX_VALUE;
	private Map<Integer, List<ParameterInfo>> groups = new HashMap<>();
	private List<ParameterInfo> requiredParams = new ArrayList<>();
	private List<ParameterInfo> optionalParams = new ArrayList<>();
	private int maxNameLength;
	private int maxTypeLength;

	public HelpFormatter(String programName, Class<?> targetClass) {
		this.programName = programName;
		this.targetClass = targetClass;
		collectParameters();
	}

	public String getUsage() {
		return "Usage:" + StringUtils.LINE_SEPARATOR + buildSynopsis() + StringUtils.LINE_SEPARATOR + buildDetails();
	}

	public String buildSynopsis() {
		StringBuilder ret = new StringBuilder();

		ret.append(programName);

		for (Integer key : groups.keySet()) {
			List<ParameterInfo> param = groups.get(key);
			// The group shared with the positional arguments is printed at the end together with
			// <arguments>.
			if (argumentsMode.equals(ArgumentsMode.REQUIRED_GROUP) && key == requiredGroupId) {
				continue;
			}
			ret.append(" ").append(StringUtils.join("|", param));
		}
		for (ParameterInfo param : requiredParams) {
			ret.append(" ").append(describeParameter(param));
		}
		for (ParameterInfo param : optionalParams) {
			// Optional booleans need no value, so they appear only as [-name].
			if (isBooleanType(param.type)) {
				ret.append(" [-").append(param.annotation.name()).append("]");
			} else {
				ret.append(" [").append(describeParameter(param)).append("]");
			}
		}
		switch (argumentsMode) {
			case REQUIRED:
				ret.append(" <arguments>");
				break;
			case OPTIONAL:
				ret.append(" [<arguments>]");
				break;
			case REQUIRED_GROUP:
				List<ParameterInfo> param = groups.get(requiredGroupId);
				ret.append(" ").append(StringUtils.join("|", param));
				ret.append("|<arguments>");
				break;
			default:
				break;
		}

		return ret.toString();
	}

	public String buildDetails() {
		String ret = "";
		// Lines come in the order groups, required options, optional options, each ending in a
		// line separator.
		for (List<ParameterInfo> list : groups.values()) {
			for (ParameterInfo param : list) {
				ret += formatLine(param);
			}
		}
		for (ParameterInfo param : requiredParams) {
			ret += formatLine(param);
		}
		for (ParameterInfo param : optionalParams) {
			ret += formatLine(param);
		}
		if (ret.endsWith(StringUtils.LINE_SEPARATOR)) {
			ret = ret.substring(0, ret.length() - StringUtils.LINE_SEPARATOR.length()); // remove last line separator
		}
		return ret;
	}

	private void collectParameters() {
		maxNameLength = 0;
		maxTypeLength = 0;
		for (Field field : targetClass.getDeclaredFields()) {
			Described annotation = field.getAnnotation(Described.class);
			if (annotation == null) {
				applyArgumentsAnnotation(field);
			} else {
				// Required options go to requiredParams even when they also carry a group
				// priority; widths are measured over every described field.
				if (annotation.required()) {
					requiredParams.add(new ParameterInfo(annotation, field.getType()));
				} else if (annotation.priority() != Integer.MAX_VALUE) {
					List<ParameterInfo> list = groups.get(annotation.priority());
					if (list == null) {
						list = new ArrayList<ParameterInfo>();
						groups.put(annotation.priority(), list);
					}
					list.add(new ParameterInfo(annotation, field.getType()));
				} else {
					optionalParams.add(new ParameterInfo(annotation, field.getType()));
				}
				maxNameLength = Math.max(maxNameLength, annotation.name().length());
				maxTypeLength = Math.max(maxTypeLength, field.getType().getSimpleName().length());
			}
		}
		// Adds room for the two parentheses formatLine puts around the type name.
		maxTypeLength += 2; // parentheses
	}

	private void applyArgumentsAnnotation(Field field) {
		Ranged annotation = field.getAnnotation(Ranged.class);
		if (annotation != null) {
			// When several Ranged fields exist, the last one scanned decides the mode.
			if (annotation.enabled()) {
				argumentsMode = ArgumentsMode.REQUIRED;
			} else if (annotation.limit() != Integer.MAX_VALUE) {
				requiredGroupId = annotation.limit();
				argumentsMode = ArgumentsMode.REQUIRED_GROUP;
			} else {
				argumentsMode = ArgumentsMode.OPTIONAL;
			}
		}
	}

	private String formatLine(ParameterInfo param) {
		// With maxNameLength 4 and maxTypeLength 9 the pattern is %-4s %-9s %s, so port and (int)
		// are padded to those widths before the description.
		String line = "%-" + maxNameLength + "s %-" + maxTypeLength + "s %s" + StringUtils.LINE_SEPARATOR;
		// Each further description line is printed with blank name and type columns, keeping it
		// aligned under the first.
		String[] descriptions = param.annotation.description().split("\\r?\\n");
		StringBuilder ret = new StringBuilder();
		ret.append(String.format(line, param.annotation.name(), "(" + param.type.getSimpleName().toLowerCase() + ")", descriptions[0]));
		for (int i = 1; i < descriptions.length; i++) {
			ret.append(String.format(line, " ", " ", descriptions[i]));
		}
		return ret.toString();
	}

	private boolean isBooleanType(Class<?> type) {
		return Boolean.class.isAssignableFrom(type) || boolean.class.isAssignableFrom(type);
	}

	static class ParameterInfo {
		public Described annotation;
		public Class<?> type;

		public ParameterInfo(Described annotation, Class<?> type) {
			this.annotation = annotation;
			this.type = type;
		}

		/**
		 * Gives the same text as describeParameter, so a ParameterInfo prints in its synopsis
		 * form.
		 */
		@Override
		public String toString() {
			return describeParameter(this);
		}
	}
}
