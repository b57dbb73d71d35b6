/*
 * Spinner for double values with a min/max range, an optional fraction digit limit and optional
 * lists of allowed or disallowed values. A MinMaxInputValidatorNumber holds the range the model
 * clamps to, while the custom editor replaces the default text field with a NumberTextField that
 * gets the same range and lists. The range and value-list setters forward to both the model side
 * and that text field, so both apply the same rules. The model steps by a fixed amount, skips
 * values that are not allowed and clamps each result to the validator's range.
 */
package de.syrezo.gui.numberfields;

import de.syrezo.common.arrays.ArrayUtils;
import de.syrezo.common.numeric.NumberUtils;
import de.syrezo.gui.BkSpinner;

import java.beans.PropertyChangeListener;
import java.text.MessageFormat;

import javax.swing.AbstractSpinnerModel;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JSpinner;

public class NumberSpinner extends BkSpinner {
	private static final long serialVersionUID = -6180372685724935834L;
	private NumberSpinnerEditor editor;
	private NumberSpinnerModel model;
	private MinMaxInputValidatorNumber validator;

	/**
	 * Without a given range, the bounds are the infinities and the digit limit is
	 * Integer.MAX_VALUE.
	 */
	public NumberSpinner(final double value) {
		this(value, Double.NEGATIVE_INFINITY, Double.POSITIVE_INFINITY, Integer.MAX_VALUE);
	}

	public NumberSpinner(final double value, final int digits) {
		this(value, Double.NEGATIVE_INFINITY, Double.POSITIVE_INFINITY, digits);
	}

	public NumberSpinner(final double value, final double minimum, final double maximum) {
		this(value, minimum, maximum, Integer.MAX_VALUE);
	}

	public NumberSpinner(final double value, final double minimum, final double maximum, final int digits) {
		if (minimum > maximum) {
			throw new IllegalArgumentException(MessageFormat.format("Minimum ({0}) is greater than maximum ({1}).", minimum, maximum));
		}
		// The validator's range is what the model clamps to; the editor receives its own copy of
		// the bounds.
		validator = new MinMaxInputValidatorNumber(minimum, maximum);
		model = new NumberSpinnerModel(value);
		setModel(model);
		editor = new NumberSpinnerEditor(this, minimum, maximum, digits);
		setEditor(editor);

		if (minimum > 0) { // value (which is 0 by default) is out of range, set to minimum
			setValueTypesafe(minimum);
		}
	}

	public JComponent getTextFieldComponent() {
		return editor.getTextField();
	}

	/**
	 * Updates the model's validator and the text field; a value already set is not reclamped here.
	 */
	public void setMinimum(final double minimum) {
		validator.setMinValue(minimum);
		editor.getNumberTextField().setMinValue(minimum);
	}

	public void setMaximum(final double maximum) {
		validator.setMaxValue(maximum);
		editor.getNumberTextField().setMaxValue(maximum);
	}

	public void setGroupingUsed(final boolean newValue) {
		editor.getNumberTextField().setGroupingUsed(newValue);
	}

	/**
	 * Allowed values also narrow the validator's range to their smallest and largest entry,
	 * replacing the earlier minimum and maximum; allowed and disallowed lists exclude each other.
	 */
	public void setAllowedValues(final double... allowedValues) {
		model.setAllowedValues(allowedValues);
		editor.getNumberTextField().setAllowedValues(allowedValues);
	}

	public void setDisallowedValues(final double... disallowedValues) {
		model.setDisallowedValues(disallowedValues);
		editor.getNumberTextField().setDisallowedValues(disallowedValues);
	}

	@Override
	public void setEditable(final boolean aFlag) {
		editor.getNumberTextField().setEditable(aFlag);
	}

	/**
	 * @deprecated Use {@link NumberSpinner#setValueTypesafe(Number)} instead.
	 */
	@Override
	@Deprecated
	public void setValue(final Object value) {
		super.setValue(value);
	}

	/** Type safe variant of {@link #setValue(Object)}. */
	public void setValueTypesafe(final Number value) {
		super.setValue(value);
	}

	/**
	 * @deprecated Use {@link NumberSpinner#getValueAsDouble()}, {@link NumberSpinner#getValueAsInt()} or  {@link NumberSpinner#getValueAsLong()} instead.
	 */
	@Override
	@Deprecated
	public Object getValue() {
		return super.getValue();
	}

	/** @return the current value as a double. */
	public double getValueAsDouble() {
		// The model stores a primitive double and returns it boxed as Double, so this cast holds
		// for the spinner's own model.
		return ((Double)super.getValue()).doubleValue();
	}

	/**
	 * @return current value as integer. If value is not an integer, the fraction is cut off
	 */
	public int getValueAsInt() {
		// The cast truncates toward zero: 2.9 gives 2 and -2.9 gives -2; values beyond the int
		// range saturate at its bounds.
		return (int)getValueAsDouble();
	}

	/**
	 * @return current value as long. If value is not a long, the fraction is cut off
	 */
	public long getValueAsLong() {
		return ((Double)super.getValue()).longValue();
	}

	private static class NumberSpinnerEditor extends JSpinner.DefaultEditor {
		private static final long serialVersionUID = -2170651423614917226L;
		private NumberTextField textField;

		/**
		 * The default text field is read for its columns and border before it is removed, so the
		 * number field matches its size and look.
		 */
		private NumberSpinnerEditor(final JSpinner spinner, final double minimum, final double maximum, final int digits) {
			super(spinner);
			this.textField = new NumberTextField(minimum, maximum, digits);

			// Drops every listener for value currently on the new field, then registers the editor
			// as a listener for all of its property changes.
			for (final PropertyChangeListener c : textField.getPropertyChangeListeners("value")) {
				textField.removePropertyChangeListener("value", c);
			}
			textField.addPropertyChangeListener(this);

			final JFormattedTextField defaultEditorTextField = getTextField();
			textField.setColumns(defaultEditorTextField.getColumns());

			textField.setBorder(defaultEditorTextField.getBorder());
			remove(getTextField());
			add(textField);
		}

		private NumberTextField getNumberTextField() {
			return textField;
		}
	}

	/** Spinner model on double values with a fixed step, limited by the spinner's validator and optional allowed or disallowed values. */
	private class NumberSpinnerModel extends AbstractSpinnerModel {
		private static final long serialVersionUID = -2172442651976017121L;
		private double value;
		private double step;
		private double[] allowedValues;
		private double[] disallowedValues;

		/**
		 * The argument becomes the step size; the current value starts at 0.
		 */
		private NumberSpinnerModel(final double defaultStep) {
			this.step = defaultStep;
		}

		@Override
		public Object getValue() {
			return value;
		}

		@Override
		public void setValue(final Object value) {
			if (!(value instanceof Number)) {
				throw new IllegalArgumentException(NumberSpinnerModel.class.getName() + " allows only " + Number.class.getName() + " as values.");
			}
			final double newValue = ((Number)value).doubleValue();

			// Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0.
			if (Double.compare(newValue, this.value) == 0) { // no need to notify for same value
				return;
			}
			if (Double.isNaN(newValue)) { // treat NaN like 0
				this.value = clampToRange(0d);
				fireStateChanged();
			}
			else { // step down to the next allowed value and clamp it to the range
				double d2;
				// Walks down by step until an allowed value is found or the minimum is passed;
				// with allowed values 1, 2 and 5, step 1 and a new value of 4, it tries 4 and 3
				// and stops at 2.
				for (d2 = newValue; !isAllowed(d2) && validator.getMinValue().doubleValue() <= d2; d2 -= step) {
				}
				d2 = clampToRange(d2);
				// A difference greater than Double.MIN_VALUE means any nonzero difference, so only
				// an actual change fires an event.
				boolean isDifferent = (Math.abs(this.value - d2) > Double.MIN_VALUE);
				this.value = d2;
				if (isDifferent) {
					fireStateChanged();
				}
			}
		}

		@Override
		public Object getNextValue() {
			double stepResult = value + step;
			// Moves up by step while the candidate is not allowed and not above the maximum; with
			// value 5, step 1, 6 disallowed and max 10, it tries 6 and returns 7.
			while (!isAllowed(stepResult) && validator.getMaxValue().doubleValue() >= stepResult) {
				stepResult += step;
			}
			stepResult = clampToRange(stepResult);
			return stepResult;
		}

		@Override
		public Object getPreviousValue() {
			double d1 = value - step;
			while (!isAllowed(d1) && validator.getMinValue().doubleValue() <= d1) {
				d1 -= step;
			}
			d1 = clampToRange(d1);
			return d1;
		}

		private void setAllowedValues(final double[] allowedValues2) {
			if (!ArrayUtils.isEmpty(disallowedValues) && !ArrayUtils.isEmpty(allowedValues2)) {
				throw new IllegalArgumentException("Either allowed values or disallowed values can be used.");
			}
			this.allowedValues = allowedValues2;
			// The range becomes the smallest and largest allowed value, e.g. 1, 2 and 5 give min 1
			// and max 5.
			if (!ArrayUtils.isEmpty(allowedValues)) {
				double minVal = Double.POSITIVE_INFINITY;
				double maxVal = Double.NEGATIVE_INFINITY;
				for (final double val : allowedValues2) {
					minVal = Math.min(minVal, val);
					maxVal = Math.max(maxVal, val);
				}
				validator.setMinValue(minVal);
				validator.setMaxValue(maxVal);
			}
		}

		private void setDisallowedValues(final double[] disallowedValues2) {
			if (!ArrayUtils.isEmpty(allowedValues) && !ArrayUtils.isEmpty(disallowedValues2)) {
				throw new IllegalArgumentException("Either allowed values or disallowed values can be used.");
			}
			this.disallowedValues = disallowedValues2;
		}

		private boolean isAllowed(final double d) {
			// A non-null allowed list decides alone; the disallowed list is consulted only when no
			// allowed list is set.
			if (allowedValues != null) {
				for (final double allowedValue : allowedValues) {
					if (NumberUtils.numbersEqual(d, allowedValue)) {
						return true;
					}
				}
				return false;
			}

			if (disallowedValues != null) {
				for (final double disallowedValue : disallowedValues) {
					if (NumberUtils.numbersEqual(d, disallowedValue)) {
						return false;
					}
				}
			}
			return true;
		}

		private double clampToRange(final double d) {
			// getValueInRange returns null only for null input, so the boxed double yields a
			// number here.
			final Number clampedValue = validator.getValueInRange(d);
			return clampedValue.doubleValue();
		}
	}
}
