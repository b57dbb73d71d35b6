/*
 * Wraps the inherited message collector in the method names the validations call. Each error,
 * warning or info method hands its path and message to the matching inherited add method, and the
 * list methods take over all messages of another list. section gives a builder for a nested
 * prefix, and build turns the collected messages into a ValidationResult.
 */
package de.syrezo.rubens.common.validation;

import de.syrezo.rubens.validation.MessageCollector;
import de.syrezo.rubens.validation.MessageList;
import de.syrezo.rubens.validation.Severity;

/**
 * Collects the messages of a validation under a section name; a section of a section gets the
 * joined name ("Paletten.Gebindeplan").
 */
public class ValidationReportBuilder extends MessageCollector {

	public ValidationReportBuilder() {
		super();
	}

	public ValidationReportBuilder(String section) {
		super(section);
	}

	/**
	 * A new builder is made from the joined prefix that withPrefix returns, so the section offers
	 * this class's methods.
	 */
	public ValidationReportBuilder section(String name) {
		return new ValidationReportBuilder(withPrefix(name).getPrefix());
	}

	public ValidationReportBuilder createSection(String name) {
		return section(name);
	}

	public void error(String path, String message) {
		addError(path, message);
	}

	/**
	 * The two-argument add and addMessage record errors; a warning or info needs its own method or
	 * add with a severity.
	 */
	public void add(String path, String message) {
		addError(path, message);
	}

	public void addMessage(String path, String message) {
		addError(path, message);
	}

	public void add(Severity severity, String path, String message) {
		addMessage(severity, path, message);
	}

	public void warning(String path, String message) {
		addWarning(path, message);
	}

	public void info(String path, String message) {
		addInfo(path, message);
	}

	public void addNotice(String path, String message) {
		addInfo(path, message);
	}

	public void addHint(String path, String message) {
		addInfo(path, message);
	}

	public void addNote(String path, String message) {
		addInfo(path, message);
	}

	public void addResult(MessageList result) {
		addAll(result);
	}

	public void addResults(MessageList result) {
		addAll(result);
	}

	public void add(MessageList result) {
		addAll(result);
	}

	/**
	 * Duplicates stay in the result; call consolidate or sorted on it to drop them.
	 */
	public ValidationResult build() {
		return new ValidationResult(getMessages());
	}
}
