/*
 * Builds document filters for formatted text fields that commit the field's value while the user
 * edits, so no Enter key is needed. A subclass passes its text field and an optional
 * MinMaxInputValidator to createDocumentFilter; NumberStringTextField returns that filter from
 * getDocumentFilter. Inserts are parsed with the subclass's stringToValue and checked against the
 * validator, while replacements and removals that leave text behind commit without any check. A
 * ParseException from commitEdit is logged and not rethrown, so the field keeps its last committed
 * value.
 */
package de.syrezo.gui.numberfields;

import de.syrezo.common.logging.Logger2;
import de.syrezo.gui.DocumentDecorator;

import java.io.Serializable;
import java.text.ParseException;

import javax.swing.JFormattedTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.DocumentFilter;

/**
 * This formatter uses a {@link DocumentFilter} to commit the {@link JFormattedTextField} upon key typed. The user need not to hit enter.
 *
 * @param <T>
 *            type of the value
 */
public abstract class AutoCommitFormatter<T extends Serializable> extends JFormattedTextField.AbstractFormatter {
	private static final long serialVersionUID = -6828505094277728545L;

	protected DocumentFilter createDocumentFilter(final JFormattedTextField textField) {
		// Without a validator, every insert is accepted and committed.
		return createDocumentFilter(textField, null);
	}

	protected DocumentFilter createDocumentFilter(final JFormattedTextField textField, final MinMaxInputValidator<T> maxMinInputValidator) {
		return new DocumentFilter() {
			@Override
			public void insertString(final FilterBypass bypass, final int offset, final String optionalTextBefore, final AttributeSet attrs) throws BadLocationException {
				final DocumentDecorator documentDecorator = new DocumentDecorator(bypass.getDocument());
				final String completeNewString = documentDecorator.getCompleteNewString(offset, optionalTextBefore);
				@SuppressWarnings("unchecked")
				T value;
				try {
					// A ParseException leaves value null, which skips both the blocking branch and
					// the commit below.
					value = (T) stringToValue(completeNewString);
				}
				catch (final ParseException e) {
					value = null;
				}
				if (maxMinInputValidator == null) { // unrestricted
					super.insertString(bypass, offset, optionalTextBefore, attrs);
					commitTextField(bypass.getDocument());
				}
				else if (value != null && maxMinInputValidator.blockInput(value)) { // avoid overwriting min/max values
					textField.setValue(maxMinInputValidator.getValueInRange(value));
				}
				else { // insert to the bypass
					super.insertString(bypass, offset, optionalTextBefore, attrs);
					// Commits only when clamping returns the same instance, i.e. the value is
					// already in range; with min 10 and max 100, typing 5 is inserted (not
					// blocked) but not committed until a second digit makes it 50.
					if (value != null && maxMinInputValidator.getValueInRange(value) == value) { // valid value
						commitTextField(bypass.getDocument());
					}
				}
			}

			@Override
			public void replace(final FilterBypass bypass, final int offset, final int length, final String optionalTextBefore, final AttributeSet attr) throws BadLocationException {
				// Replacements skip the min/max checks of insertString and commit every time.
				super.replace(bypass, offset, length, optionalTextBefore, attr);
				commitTextField(bypass.getDocument());
			}

			@Override
			public void remove(final FilterBypass bypass, final int offset, final int length) throws BadLocationException {
				super.remove(bypass, offset, length);
				// Emptying the field, as setText does before inserting the new text, commits
				// nothing; the insert that follows commits.
				if (bypass.getDocument().getLength() > 0) {
					commitTextField(bypass.getDocument());
				}
			}

			private void commitTextField(final Document document) {
				try {
					textField.commitEdit();
				}
				catch (final ParseException e) {
					Logger2.getInstance().logException(getClass(), e);
				}
			}
		};
	}
}
