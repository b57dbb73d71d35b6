/*
 * Formatted text field whose value is either a double or free text: text with letters, or text
 * that fails to parse, stays a String, and other input becomes a double limited to the min/max
 * range. One shared formatter converts with a DecimalFormat using grouping and a fraction digit
 * limit, and installs an AutoCommitFormatter filter with the range validator. The document is
 * wrapped so the fraction digit limit applies to inserts, and each value change is fed back
 * through setValue to refresh the display.
 */
package de.syrezo.gui.numberfields;

import de.syrezo.common.logging.Logger2;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.ParseException;

import javax.swing.JFormattedTextField;
import javax.swing.text.Document;
import javax.swing.text.DocumentFilter;

/** Text field for numbers that also accepts text containing letters; numerical values are limited to the min/max range. */
public class NumberStringTextField extends AutoCommitTextField {
	private static final long serialVersionUID = 2411939368191709492L;
	private DocumentMaxDigitsDecorator maxDigitsDocument;
	/**
	 * -Double.MAX_VALUE is the lowest finite double; these defaults are replaced by the
	 * constructor's bounds.
	 */
	private MinMaxInputValidatorNumberString valueValidator = new MinMaxInputValidatorNumberString(-Double.MAX_VALUE, Double.MAX_VALUE);
	private DecimalFormat decimalFormat;

	public NumberStringTextField() {
		this(-Double.MAX_VALUE, Double.MAX_VALUE, Integer.MAX_VALUE);
	}

	public NumberStringTextField(final double minValue, final double maxValue) {
		this(minValue, maxValue, Integer.MAX_VALUE);
	}

	public NumberStringTextField(final int fractionDigits) {
		this(-Double.MAX_VALUE, Double.MAX_VALUE, fractionDigits);
	}

	public NumberStringTextField(final double minValue, final double maxValue, final int fractionDigits) {
		// The separator comes from a default DecimalFormat, the same symbols the field's own
		// decimalFormat uses for the digit limit.
		super(new DecimalFormat().getDecimalFormatSymbols().getDecimalSeparator());
		setEditable(true);
		setHorizontalAlignment(RIGHT);

		decimalFormat = new DecimalFormat();
		decimalFormat.setMaximumFractionDigits(fractionDigits);
		decimalFormat.setGroupingUsed(true);

		setFormatterFactory(createFormatterFactory());
		valueValidator.setMaxValue(maxValue);
		valueValidator.setMinValue(minValue);

		final Document plainDocument = getDocument();
		maxDigitsDocument = new DocumentMaxDigitsDecorator(plainDocument, decimalFormat.getDecimalFormatSymbols().getDecimalSeparator(), fractionDigits);
		setDocument(maxDigitsDocument);
		setValue(0);
		addPropertyChangeListener("value", new ValueChangeListener(this));
	}

	@Override
	public void setText(final String str) {
		try {
			// Parses, clamps numbers to the range and writes the formatted text; text that is kept
			// as a String passes the validator unchanged and is written as is.
			Serializable value = (Serializable)getFormatter().stringToValue(str);
			value = valueValidator.getValueInRange(value);
			super.setText(getFormatter().valueToString(value));
		}
		catch (final ParseException e) {
			Logger2.getInstance().logException(getClass(), e);
		}
	}

	private JFormattedTextField.AbstractFormatterFactory createFormatterFactory() {
		return new AbstractFormatterFactory() {
			private final NumberStringTextFieldFormatter formatter = new NumberStringTextFieldFormatter();

			@Override
			public AbstractFormatter getFormatter(final JFormattedTextField tf) {
				return formatter;
			}
		};
	}

	private final class NumberStringTextFieldFormatter extends AutoCommitFormatter<Serializable> {
		private static final long serialVersionUID = 623904160864434864L;
		private transient DocumentFilter documentFilter;

		public NumberStringTextFieldFormatter() {
			this.documentFilter = buildDocumentFilter();
		}

		@Override
		public Object stringToValue(final String text) {
			// Empty text becomes NaN rather than null.
			if (text == null || text.isEmpty()) {
				return Double.NaN;
			}
			// Any ASCII letter keeps the whole text as a String, e.g. 12a stays 12a instead of
			// parsing as 12.
			if (text.matches(".*[a-zA-Z]+.*")) {
				return text;
			}
			try {
				// DecimalFormat.parse reads a leading number, so 12% yields 12.0; a text without
				// one, such as a lone -, falls back to the String.
				return decimalFormat.parse(text).doubleValue(); // attempt to parse any string as a double value 
			}
			catch (final ParseException e) { // fall back to string value if it cannot be parsed
				return text;
			}
		}

		@Override
		public String valueToString(final Object value) {
			if (value == null) {
				return null;
			}
			if (value instanceof String) {
				return (String)value;
			}
			return decimalFormat.format(value);
		}

		@Override
		protected DocumentFilter getDocumentFilter() {
			return documentFilter;
		}

		private void readObject(final ObjectInputStream in) throws IOException, ClassNotFoundException {
			in.defaultReadObject();
			// The filter is transient, so it is rebuilt after deserialization.
			documentFilter = buildDocumentFilter();
		}

		private DocumentFilter buildDocumentFilter() {
			return super.createDocumentFilter(NumberStringTextField.this, valueValidator);
		}
	}

	private static class ValueChangeListener implements PropertyChangeListener {
		private final NumberStringTextField textField;

		private ValueChangeListener(final NumberStringTextField textField) {
			this.textField = textField;
		}

		@Override
		public void propertyChange(final PropertyChangeEvent evt) {
			final Object sourceObject = evt.getSource();
			final String name = evt.getPropertyName();
			if (sourceObject == textField &&
					"value".equals(name)) {
				// Setting the committed value again refreshes the text through setValue; since old
				// and new values are equal, no further value event follows.
				textField.setValue(textField.getValue());
			}
		}
	}
}
