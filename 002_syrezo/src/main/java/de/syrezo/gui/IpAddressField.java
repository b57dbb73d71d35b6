/*
 * Offers IP address entry as four number fields in one row, each 30 wide, one field per octet.
 * Each field's document is wrapped so that typing the third character moves focus on to the next
 * field. setIpAddress checks the whole string before it changes any field. getIpAddress builds the
 * address from the fields' integer values.
 */
package de.syrezo.gui;

import de.syrezo.common.strings.StringUtils;
import de.syrezo.gui.builder.GuiTableLayoutBuilder;
import de.syrezo.gui.numberfields.NumberTextField;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;

/**
 * Input field for IP address entry.
 */
public class IpAddressField {

	private final JPanel panel;
	/**
	 * Always holds exactly four fields, and index 0 is the first octet.
	 */
	private final List<NumberTextField> numberFields = new ArrayList<>();

	public IpAddressField() {
		for (int i = 0; i < 4; i++)
			numberFields.add(createNumberField());
		GuiTableLayoutBuilder tableLayoutBuilder = GuiTableLayoutBuilder.createWithoutMargins();
		for (NumberTextField numberField : numberFields)
			tableLayoutBuilder.add(numberField).setCurrentColumnSize(30);
		panel = tableLayoutBuilder.layout();
	}

	private NumberTextField createNumberField() {
		NumberTextField textField = new NumberTextField(0.0, 255.0, 0);
		// The decorator wraps the field's current document, so the field has to exist before the
		// decorator is made.
		textField.setDocument(new DocumentDecoratorJumpToNextField(textField, 3));
		return textField;
	}

	public JComponent getComponent() {
		return panel;
	}

	public String getIpAddress() {
		StringBuilder stringBuilder = new StringBuilder("");
		for (NumberTextField numberField : numberFields) {
			StringUtils.appendWithSeparator(stringBuilder, ".");
			stringBuilder.append(numberField.getValueAsInt());
		}

		return stringBuilder.toString();
	}

	public void setIpAddress(String ipAddress) {
		if (StringUtils.isEmpty(ipAddress))
			throw new IllegalArgumentException("IP address must not be null or empty.");

		// The dot is escaped because split takes a regex. For example, "10.0.0" gives three parts
		// and is rejected. Java's split drops trailing empty parts, so "1.2.3.4." still gives
		// four.
		String[] split = ipAddress.split("\\.");
		if (split.length != 4 || hasInvalidOctet(split))
			throw new IllegalArgumentException("IP address must consist of 4 numbers between 0 and 255");

		// Validation has already passed here, so an invalid address leaves all four fields
		// untouched.
		for (int i = 0; i < 4; i++)
			numberFields.get(i).setValueTypesafe(Integer.parseInt(split[i]));
	}

	public void requestFocus() {
		// The focus request waits until the first field is added to a displayed hierarchy.
		SwingUtils.makeComponentRequestFocus(numberFields.get(0));
	}

	public void addTextFieldToChangeMonitor(ChangeMonitor changeMonitor) {
		for (NumberTextField textComp : numberFields)
			changeMonitor.addTextComponent(textComp);
	}

	public void setEditable(boolean editable) {
		for (NumberTextField numberField : numberFields)
			numberField.setEditable(editable);
	}

	public void setEnabled(boolean enabled) {
		for (NumberTextField numberField : numberFields)
			numberField.setEnabled(enabled);
	}

	private boolean hasInvalidOctet(String[] split) {
		for (String s : split) {
			try {
				// "-1" parses and fails the range check, while "abc" or "" fails with the
				// exception. Either way the octet counts as invalid.
				int i = Integer.parseInt(s);
				if (i > 255 || i < 0) {
					return true;
				}
			} catch (NumberFormatException ex) {
				return true;
			}
		}
		return false;
	}

	private class DocumentDecoratorJumpToNextField extends DocumentDecorator {

		private static final long serialVersionUID = 2333109752721828051L;

		private final NumberTextField numberField;
		private final int maxLength;

		private DocumentDecoratorJumpToNextField(NumberTextField numberField, int maxLength) {
			super(numberField.getDocument());
			this.numberField = numberField;
			this.maxLength = maxLength;
		}

		@Override
		public void insertString(int offs, String str, AttributeSet a) throws BadLocationException {
			// A null insert changes nothing and does not move focus.
			if (str == null)
				return;

			// Focus moves only when a single typed character fills the field. Typing "5" after
			// "25" reaches 3 and moves on, but pasting "255" into an empty field does not. The
			// text is still inserted into this document after focus has moved.
			boolean isOneCharInserted = str.length() == 1;
			boolean fieldHasMaxLengthAfterInsertion = getLength() + str.length() == maxLength;
			if (isOneCharInserted && fieldHasMaxLengthAfterInsertion)
				numberField.transferFocus();

			document.insertString(offs, str, a);
		}
	}
}
