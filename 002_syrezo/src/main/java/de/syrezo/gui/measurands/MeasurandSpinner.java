package de.syrezo.gui.measurands;

import de.syrezo.gui.BkSpinner;
import de.syrezo.quantity.Quantity;
import de.syrezo.format.Formatter;

import java.beans.PropertyChangeListener;

import javax.swing.AbstractSpinnerModel;
import javax.swing.JFormattedTextField;
import javax.swing.JSpinner;

/**
 * Spinner over one Quantity type. The initial value acts only as step and type template, and the
 * model starts with a null value. One validator clamps both spinning and typed input.
 */
public class MeasurandSpinner<T extends Quantity<T>> extends BkSpinner
{
	/** serialVersionUID */
	private static final long serialVersionUID = 626639917209754137L;

	private final MeasurandSpinnerModel model;
	private MeasurandSpinnerEditor editor;
	private final MinMaxInputValidatorMeasurand<T> validator;

	//--------------------------------------------------------------------------
	// Constructor
	//--------------------------------------------------------------------------
	/**
	 * The constructor.
	 * 
	 * @param initialValue
	 *     The step of the spinner; it also determines the value type.
	 * @param formatter
	 *     The formatter for this text field.
	 */
	public MeasurandSpinner(Formatter<T> formatter, T initialValue)
	{
		this(formatter, initialValue, null, null);
	}


	/**
	 * The constructor.
	 * 
	 * @param initialValue
	 *     The step of the spinner; it also determines the value type.
	 * @param formatter
	 *     The formatter for this spinner.
	 * @param minValue
	 *     The minimum value for this spinner. May be null.
	 * @param maxValue
	 *     The maximum value for this spinner. May be null.
	 */
	public MeasurandSpinner(Formatter<T> formatter, T initialValue, T minValue, T maxValue)
	{
		// Created before the model and editor, because the editor's text field captures it at
		// construction.
		this.validator = new MinMaxInputValidatorMeasurand<>(minValue, maxValue);
		this.model = new MeasurandSpinnerModel(initialValue);
		setModel(model);
		// Builds the editor. This must happen before setEditable, which dereferences it.
		setFormat(formatter);
	}

	//--------------------------------------------------------------------------
	// other methods
	//--------------------------------------------------------------------------
	// forwards the editable state to the editor's text field
	@Override
	public void setEditable(boolean editable)
	{
		// Does not call the inherited version. Only the current editor's text field changes, and a
		// new editor from setFormat starts editable again.
		editor.getTextField().setEditable(editable);
	}

	/**
	 * Set the format for the text field.
	 * 
	 * @param format
	 *     The desired format.
	 */
	public void setFormat(Formatter<T> format)
	{
		// Each call creates a new editor and text field, dropping any editable state set before.
		editor = new MeasurandSpinnerEditor(this, format);
		this.setEditor(editor);
	}

	/**
	 * Get the value of this spinner (typesafe).
	 * 
	 * @return The value of this spinner.
	 */
	public T getValueTypesafe()
	{
		return model.getValueTypesafe();
	}

	/**
	 * Set the value of this spinner (typesafe).
	 * 
	 * @param value
	 *     The desired value.
	 */
	public void setValue(T value)
	{
		// Typed overload. The model checks the type and clamps the value.
		super.setValue(value);
	}

	/**
	 * @see javax.swing.JSpinner#setValue(java.lang.Object)
	 */
	@Override
	@Deprecated
	public void setValue(Object value)
	{
		super.setValue(value);
	}

	/**
	 * @param minimum
	 *     The minimum value for this text field. Set to null for removing.
	 */
	public void setMinimum(T minimum)
	{
		// The validator is shared with the model and the text field, so the new bound applies to
		// both.
		validator.setMinValue(minimum);
	}

	/**
	 * @param maximum
	 *     The maximum value for this text field. Set to null for removing.
	 */
	public void setMaximum(T maximum)
	{
		validator.setMaxValue(maximum);
	}

	//--------------------------------------------------------------------------
	//
	//--------------------------------------------------------------------------
	private class MeasurandSpinnerEditor extends DefaultEditor
	{
		/** serialVersionUID */
		private static final long serialVersionUID = 2540062440053012634L;

		private MeasurandTextField<T> textField;

		/**
		 * The constructor.
		 * 
		 * @param spinner
		 *     The {@link JSpinner} to which this will be attached.
		 * @param format
		 *     The formatter for the text field.
		 */
		public MeasurandSpinnerEditor(JSpinner spinner, Formatter<T> format)
		{
			super(spinner);
			// The replacement field shares the spinner's validator, so typed input obeys the same
			// bounds.
			textField = new MeasurandTextField<>(format, validator);
			// change listener isn't needed in the text field
			for (PropertyChangeListener listener : textField.getPropertyChangeListeners("value"))
			{
				textField.removePropertyChangeListener("value", listener);
			}
			textField.setValue(spinner.getValue());
			// The editor listens instead and commits the field's values to the spinner.
			textField.addPropertyChangeListener(this);
			// This local name shadows the field. It is the default field built by DefaultEditor,
			// whose columns and border are copied before it is removed.
			JFormattedTextField textField = getTextField();
			this.textField.setColumns(textField.getColumns());
			this.textField.setBorder(textField.getBorder());
			remove(getTextField()); // Remove old text field
			// DefaultEditor.getTextField() returns its first child, so after this swap it yields
			// the measurand field. setEditable and model updates rely on that.
			add(this.textField);
		}
	}

	/**
	 * Accepts only values of the template's class. Every non-null value stored, or offered by
	 * next/previous, is passed through the validator.
	 */
	private class MeasurandSpinnerModel extends AbstractSpinnerModel
	{
		/** serialVersionUID */
		private static final long serialVersionUID = -3372965745856989673L;

		private T value;
		private T template;

		/**
		 * The constructor
		 * 
		 * @param template
		 *     The step of this model; it also determines the value type.
		 */
		public MeasurandSpinnerModel(T template)
		{
			this.template = template;
		}

		/**
		 * @see javax.swing.AbstractSpinnerModel#getValue()
		 */
		@Override
		public Object getValue()
		{

			return value;
		}

		/**
		 * @see javax.swing.AbstractSpinnerModel#setValue(java.lang.Object)
		 */
		@Override
		public void setValue(Object value)
		{
			// The check uses the template's runtime class, so a different quantity type is
			// rejected.
			if ((value != null) && !(template.getClass().isInstance(value)))
			{
				// Not instance of measurand
				throw new IllegalArgumentException("Cannot treat given Object as a " + value.getClass().getName());
			}
			else if (this.value == null ? value == null : this.value.equals(value))
			{
				// no change => Nothing to do
				return;
			}
			else if (value == null)
			{
				this.value = null;
			}
			else
			{
				// Equality was checked before clamping, so a state change fires even when the
				// clamped value equals the stored one.
				this.value = validator.getValueInRange((T) value);
			}
			// Listeners include the editor, which copies the value into the text field.
			fireStateChanged();
		}


		/**
		 * @see javax.swing.AbstractSpinnerModel#getNextValue()
		 */
		@Override
		public Object getNextValue()
		{
			// A null value spins from zero. With a template of 0.5 units the next value is 0.5 and
			// the previous one -0.5, each clamped.
			return validator.getValueInRange(valueOrDefault(value).add(template));
		}

		/**
		 * @see javax.swing.AbstractSpinnerModel#getPreviousValue()
		 */
		@Override
		public Object getPreviousValue()
		{
			return validator.getValueInRange(valueOrDefault(value).subtract(template));
		}

		/**
		 * Get the value of this spinner model (typesafe)
		 *
		 * @return The value of this model.
		 */
		public T getValueTypesafe()
		{
			return this.value;
		}

		private T valueOrDefault(T value)
		{
			if (value == null)
			{
				// Reassigns the parameter only. The stored value stays null.
				value = template.zero();
			}
			return value;
		}
	}
}
