/*
 * A formatted text field that holds only Number values. Every value set passes through applyValue,
 * which clamps it with rangeValidator, and one shared DecimalFormat both displays and parses the
 * text through the inner formatter. Typed text goes through the two document decorators and the
 * formatter's DocumentFilter. A parsed number outside allowedValues, or inside disallowedValues,
 * is replaced by the current value. A property listener re-runs applyValue after each value
 * change, and Enter re-parses the formatted value so the fraction-digit limit is applied.
 */
package de.syrezo.gui.numberfields;

import de.syrezo.common.logging.Logger2;
import de.syrezo.common.numeric.NumberUtils;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.text.DecimalFormat;
import java.text.ParseException;

import javax.swing.JFormattedTextField;
import javax.swing.SwingConstants;
import javax.swing.text.Document;
import javax.swing.text.DocumentFilter;

public class NumberTextField extends AutoCommitTextField {

	private static final long serialVersionUID = 3847170402905078994L;

	// Field for minimum and maximum allowed value
	private MinMaxInputValidatorNumber rangeValidator = new MinMaxInputValidatorNumber(Double.MAX_VALUE, Double.MAX_VALUE);
	private DecimalFormat format;
	private DocumentMaxDigitsDecorator maxDigitsDecorator;
	// If allowedValues is not null, only those values are accepted; otherwise values in disallowedValues are rejected
	private double[] allowedValues;
	private double[] disallowedValues;

	public NumberTextField() {
		this(-Double.MAX_VALUE, Double.MAX_VALUE, Integer.MAX_VALUE);
	}
	
	public NumberTextField(int digits) {
		this(-Double.MAX_VALUE, Double.MAX_VALUE, digits);
	}
	
	public NumberTextField(double minValue, double maxValue) {
		this(minValue, maxValue, Integer.MAX_VALUE);
	}
	
	public NumberTextField(double minValue, double maxValue, int digits) {
		// The superclass receives the decimal separator of a default DecimalFormat, which is the
		// same separator the field's own format uses.
		super(new DecimalFormat().getDecimalFormatSymbols().getDecimalSeparator());
		setEditable(true);
		setHorizontalAlignment(SwingConstants.RIGHT);

		format = new DecimalFormat();
		format.setMaximumFractionDigits(digits);
		format.setGroupingUsed(true);
				
		setFormatterFactory(createFormatterFactory());
		
		rangeValidator.setMaxValue(maxValue);
		rangeValidator.setMinValue(minValue);

		Document doc = getDocument();
		// The field's original document is wrapped twice, and the outer decorator becomes the
		// field's document. Later changes to the digit count go to that outer decorator through
		// maxDigitsDecorator.
		DocumentOnlyNumericalValuesDecorator digitsOnlyDocument = new DocumentOnlyNumericalValuesDecorator(doc, format);

		maxDigitsDecorator = new DocumentMaxDigitsDecorator(digitsOnlyDocument, format.getDecimalFormatSymbols().getDecimalSeparator(), digits);
		setDocument(maxDigitsDecorator);
		
		// The initial 0 goes through applyValue like any other value, so it is already passed
		// through rangeValidator.
		setValueTypesafe(0);
		addPropertyChangeListener("value", new ValueChangeListener(this));
		addKeyListener(new KeyListener() {
			
			@Override public void keyTyped(KeyEvent e) {}
			@Override public void keyReleased(KeyEvent e) {}
			
			@SuppressWarnings("deprecation")
			@Override
			public void keyPressed(KeyEvent e) {
				// Enter round-trips the current value through valueToString and stringToValue. For
				// example, with 2 fraction digits, 1.234 becomes "1.23" and then 1.23. The result
				// also passes the allowed-values check before it is set.
				if (e.getKeyCode() == KeyEvent.VK_ENTER) {
					NumberTextFieldFormatter numberTextFormatter = (NumberTextFieldFormatter)getFormatter();
					try {
						setValue(numberTextFormatter.stringToValue(numberTextFormatter.valueToString(getValue())));
					} catch (ParseException exc) {
						Logger2.getInstance().logException(getClass(), exc);
					}
				}
			}
		});
	}
	
	@Override @Deprecated
	public void setValue(Object value) {
		// The value is always handed to super.setValue here, even when it equals the current one;
		// setValueTypesafe sets it only when the clamped value differs.
		applyValue(value, true);
	}
	
	public void setValueTypesafe(Number value) {
		applyValue(value, false);
	}
	
	private void applyValue(Object value, boolean alwaysSet) {
		// Any value that is not a Number, including null, raises IllegalArgumentException.
		if (!(value instanceof Number)) {
			throw new IllegalArgumentException(getClass().getName() + " allows only " + Number.class.getName() + " as values.");
		}

		double numberValueAsDouble = ((Number)value).doubleValue();

		// NaN, which stringToValue returns for empty text, is replaced by 0 passed through
		// getValueInRange.
		if (Double.isNaN(numberValueAsDouble)) {
			super.setValue(rangeValidator.getValueInRange(0));
		} else {
			Number newValue = rangeValidator.getValueInRange(numberValueAsDouble);
			Number oldValue = (Number)getValue();
				
			boolean valuesDiffer = !NumberUtils.numbersEqual(newValue, oldValue);
			if (valuesDiffer || alwaysSet) {
				super.setValue(newValue);
			}
		}
	}
	
	public void setMinValue(double minValue) {
		rangeValidator.setMinValue(minValue);
		// The current value is reapplied so it is passed through getValueInRange with the new
		// bound.
		applyValue(getCaretOffsetFromEnd(), true);
	}

	public void setMaxValue(double maxValue) {
		rangeValidator.setMaxValue(maxValue);
		applyValue(getCaretOffsetFromEnd(), true);
	}
	
	public void setGroupingUsed(boolean groupingUsed) {
		// There is no reapply here, so the new grouping shows only on the next call to
		// valueToString.
		format.setGroupingUsed(groupingUsed);
	}
	
	public void setMaxNumberDigits(int digits) {
		// The decorator and the format get the same count, and the value is reapplied so it is
		// formatted again.
		maxDigitsDecorator.setDigits(digits);
		format.setMaximumFractionDigits(digits);
		applyValue(getCaretOffsetFromEnd(), true);
	}
	
	public double getValueAsDouble() {
		return getCaretOffsetFromEnd().doubleValue();
	}

	public int getValueAsInt() {
		return getCaretOffsetFromEnd().intValue();
	}
	
	/**
	 * The varargs array is stored as passed. A call with no arguments stores an empty array, which
	 * makes isAllowedValue reject every number.
	 */
	public void setAllowedValues(double... values) {
		this.allowedValues = values;
	}
	
	public void setDisallowedValues(double... values) {
		this.disallowedValues = values;
	}
	
	private Number getCaretOffsetFromEnd() {
		// This returns the current value, or an Integer 0 when no value is set.
		if (super.getValue() == null) {
			return 0;
		} else {
			return (Number)super.getValue();
		}
	}	

	private AbstractFormatterFactory createFormatterFactory() {
		// Each field asking the factory gets the same single formatter instance.
		return new AbstractFormatterFactory() {
			private final NumberTextFieldFormatter formatter = new NumberTextFieldFormatter();
			
			@Override
			public AbstractFormatter getFormatter(JFormattedTextField tf) {
				return formatter;
			}
		};		
	}

	private final class NumberTextFieldFormatter extends AutoCommitFormatter<Number>{
		
		private static final long serialVersionUID = 8882071878292129873L;
		
		private transient DocumentFilter documentFilter;
		
		private NumberTextFieldFormatter() {
			this.documentFilter = createNumberFilter();
		}
		
		@Override
		public String valueToString(Object value) throws ParseException {
			if (value == null) {
				return null;
			}

			return format.format(value);
		}

		@Override
		public Object stringToValue(String text) throws ParseException {
			if (text == null || text.isEmpty()) {
				return Double.NaN;
			}
			
			// Text the format cannot parse throws ParseException out of this method.
			Number number = format.parse(text);
			
			// A rejected number is not an error: the field's current value is returned instead, so
			// the value stays unchanged.
			if (!isAllowedValue(number.doubleValue())) {
				number = getCaretOffsetFromEnd();
			}
			
			return number;
		}
		
		@Override
		protected DocumentFilter getDocumentFilter() {
			return documentFilter;
		}
		
		//needed to ensure the field has a valid DocumentFilter after deserialization
		private void readObject(ObjectInputStream ois) throws IOException, ClassNotFoundException {
			ois.defaultReadObject();
			documentFilter = createNumberFilter();
		}
		
		private DocumentFilter createNumberFilter() {
			// The filter is built from the enclosing field and its rangeValidator.
			return super.createDocumentFilter(NumberTextField.this, rangeValidator);
		}
		
		private boolean isAllowedValue(double value) {
			// When allowedValues is set, disallowedValues is ignored. For example, with allowed
			// values {1, 2}, the value 3 gives false.
			if (allowedValues != null) {
				for (double allowedValue : allowedValues) {
					if (NumberUtils.numbersEqual(value, allowedValue)) {
						return true;
					}
				}
				return false;
			} else if (disallowedValues != null) {
				for (double disallowedValue : disallowedValues) {
					if (NumberUtils.numbersEqual(value, disallowedValue)) {
						return false;
					}
				}
				return true;
			} else {
				return true;
			}
		}
	}
	
	private static class ValueChangeListener implements PropertyChangeListener {

		private final NumberTextField textField;
		
		private ValueChangeListener(NumberTextField textField) {
			this.textField = textField;
		}
		
		@Override
		public void propertyChange(PropertyChangeEvent evt) {
			Object source = evt.getSource();
			String propertyName = evt.getPropertyName();
			
			// The listener reacts only to "value" events from the field it was created for.
			if (source == textField && "value".equals(propertyName)) {
				Object oldValue = evt.getOldValue();
				Object newValue = evt.getNewValue();
				
				// Recheck value and fire change event only if old and new values are different
				boolean fireChangeEvent = !NumberUtils.numbersEqual(oldValue, newValue);
				textField.applyValue(textField.getCaretOffsetFromEnd(), fireChangeEvent);
			}
		}
	}
	
}
