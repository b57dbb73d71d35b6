package de.syrezo.rubens.common.validation;

import de.syrezo.rubens.validation.Message;
import de.syrezo.rubens.validation.MessageList;

import java.util.Comparator;

/**
 * The messages of one validation run, as built by a ValidationReportBuilder.
 */
public class ValidationResult extends MessageList {

	private static final long serialVersionUID = 1L;

	public ValidationResult() {
	}

	public ValidationResult(MessageList messages) {
		super(messages);
	}

	/**
	 * Valid while no message is an error; warnings and infos do not count.
	 */
	public boolean isValid() {
		return !hasErrors();
	}

	/**
	 * Identical messages from several sections are reported once, in their first order.
	 */
	public ValidationResult consolidate() {
		return new ValidationResult(withoutDuplicates());
	}

	public ValidationResult finish() {
		return consolidate();
	}

	public ValidationResult compact() {
		return consolidate();
	}

	/**
	 * Errors first, then warnings, then infos; the order within a severity is kept.
	 */
	public ValidationResult sorted() {
		ValidationResult result = consolidate();
		result.sort(Comparator.comparing(Message::getSeverity).reversed());
		return result;
	}
}
