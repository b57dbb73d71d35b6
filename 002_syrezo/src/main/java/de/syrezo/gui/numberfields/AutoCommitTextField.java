package de.syrezo.gui.numberfields;

import de.syrezo.common.logging.Logger2;

import javax.swing.JFormattedTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.Document;

/**
 * This {@link JFormattedTextField} keeps the caret position relative to the end of the text when the value is set while the field is being edited.
 */
public abstract class AutoCommitTextField extends JFormattedTextField {
	private static final long serialVersionUID = -8139215039361196846L;
	private final char separator;

	public AutoCommitTextField(final char separator) {
		this.separator = separator;
	}

	@Override
	public void setValue(final Object value) {
		// The caret is left alone unless the user is typing in this field.
		if (!isFocusOwner() || !isEditable() || !isEnabled()) {
			super.setValue(value);
			return;
		}

		// remember
		final String oldText = getText();
		// Measured from the end so that it still points at the same character when the text before
		// the caret changes length.
		final int oldCaretPositionFromRight = getCaretOffsetFromEnd();

		super.setValue(value);

		// update display and set caret position if trailing chars were added (to use up keyboard typed inputs)
		final int numberAutomaticallyInsertedDigitsCharacters = countAddedTrailingChars(oldText, getText());
		// Digits added after the separator by formatting move the caret left by that many.
		// Example: "1.5" with the caret at the end becomes "1.50"; offset 0 plus 1 added character
		// puts the caret before the final "0".
		if (oldCaretPositionFromRight != 0 || numberAutomaticallyInsertedDigitsCharacters > 0) {
			// restore the caret once the text has been updated
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					setCaretPositionFromEnd(oldCaretPositionFromRight + numberAutomaticallyInsertedDigitsCharacters);
				}
			});
		}
	}

	private int getCaretOffsetFromEnd() {
		return getDocument() == null ? 0 : getDocument().getLength() - getCaretPosition();
	}

	/**
	 * Only the part from the separator on is compared, and a text without a separator counts as
	 * length 0. The result is negative when digits were removed.
	 */
	private int countAddedTrailingChars(final String oldText, final String newText) {
		final String oldTextAfterSep = getPartFromSeparator(oldText);
		final String newTextAfterSep = getPartFromSeparator(newText);

		return newTextAfterSep.length() - oldTextAfterSep.length();
	}

	private String getPartFromSeparator(final String string) {
		final int separatorPosition = string.indexOf(separator);
		if (separatorPosition < 0) {
			return "";
		}

		return string.substring(separatorPosition);
	}

	private void setCaretPositionFromEnd(final int offset) {
		final Document document = getDocument();
		if (document == null) {
			return;
		}

		final int length = document.getLength();
		// Clamped to 0..length so that a stale offset cannot place the caret outside the text.
		final int offsetFromEnd = Math.min(Math.max(offset, 0), length);
		try {
			setCaretPosition(length - offsetFromEnd);
		}
		catch (final IllegalArgumentException e) {
			Logger2.getInstance().logException(getClass(), e);
		}
	}

}
