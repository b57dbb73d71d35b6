package de.syrezo.gui.measurands;

import de.syrezo.common.logging.Logger2;
import de.syrezo.gui.numberfields.AutoCommitFormatter;
import de.syrezo.gui.numberfields.AutoCommitTextField;
import de.syrezo.gui.numberfields.DocumentMaxDigitsDecorator;
import de.syrezo.gui.strings.Texts;
import de.syrezo.quantity.Quantity;
import de.syrezo.format.Formatter;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.text.ParseException;

import javax.swing.JFormattedTextField;
import javax.swing.SwingConstants;
import javax.swing.text.DocumentFilter;

/**
 * A text field for a measurand input.
 *
 * @param <T>
 *    The Type of the measurand
 */
public class MeasurandTextField<T extends Quantity<T>> extends AutoCommitTextField
{
	/** serialVersionUID */
	private static final long serialVersionUID = -2738489826570255724L;

	//---------------------------------------------------------
	// Fields
	//---------------------------------------------------------
	private Formatter<T> formatter;
	private MinMaxInputValidatorMeasurand<T> validator;

	//---------------------------------------------------------
	// Constructor
	//---------------------------------------------------------
	/**
	 * The constructor.
	 *
	 * @param format
	 *     The formatter for the text field.
	 */
	public MeasurandTextField(Formatter<T> format)
	{
		this(format, null);
	}

	/**
	 * The constructor.
	 *
	 * @param format
	 *     The formatter for the text field.
	 * @param validator
	 *     The validator used for this text field.
	 */
	public MeasurandTextField(Formatter<T> format, MinMaxInputValidatorMeasurand<T> validator)
	{
		// The separator feeds both the base field and the digit-limiting document below.
		super(format.getDecimalSeparator());

		this.formatter = format;
		this.validator = validator;
		// Installed after the validator is assigned, because the formatter's document filter
		// captures it.
		setFormatterFactory(new MeasurandFormatterFactory<>());
		this.setHorizontalAlignment(SwingConstants.RIGHT);
		this.setEditable(true);
		// Reformats the shown text after each new non-null value.
		addPropertyChangeListener("value", new ValueChangeListener<>(this));

		// Wraps the existing document, passing the separator and the formatter's maximum digit
		// count.
		this.setDocument(new DocumentMaxDigitsDecorator(getDocument(), format.getDecimalSeparator(), format.getMaxFractionDigits()));
	}

	//---------------------------------------------------------
	// Other Methods
	//---------------------------------------------------------
	/**
	 * Get the value of the field type safe.
	 * 
	 * @return The measurand as type {@link T}
	 */
	public T getValueTypesafe()
	{
		T result;
		try
		{
			// Parses the displayed text rather than the committed value, so uncommitted typing
			// counts.
			result = formatter.parse(this.getText());
		} catch (ParseException e)
		{
			// this happens if the field is empty or no valid input is given
			result = null;
		}
		return result;
	}

	/**
	 * Set the value of this text field (typesafe).
	 * 
	 * @param value
	 *     The desired value.
	 */
	public void setValue(T value)
	{
		boolean changed;
		T newValue = value;
		// The old value comes from the text. A null old value differs from any non-null new value.
		T oldValue = getValueTypesafe();

		if (newValue != null)
		{
			changed = !newValue.equals(oldValue);
		}
		else
		{
			if (oldValue == null)
			{
				changed = false;
			}
			else
			{
				changed = true;
			}
		}

		// Equal values never reach the base setter, so no value event and no reformat follow.
		if (changed)
		{
			super.setValue(newValue);
		}
	}

	/**
	 * @see AutoCommitTextField#setValue(java.lang.Object)
	 */
	@SuppressWarnings("DeprecatedIsStillUsed")
	@Override
	@Deprecated
	public void setValue(Object value)
	{
		// Untyped path: skips the equality check above.
		super.setValue(value);
	}

	private void reformat()
	{
		try
		{
			T value = getValueTypesafe();
			// Round trip through the formatter shows the canonical text. Null becomes the not-set
			// text and parses back to null. The re-parsed value normally equals the one just set,
			// so the listener ignores the resulting event and the cycle ends.
			super.setValue(getFormatter().stringToValue(getFormatter().valueToString(value)));
		} catch (ParseException e)
		{
			// A parse failure leaves the text unchanged and is only logged.
			Logger2.getInstance().logException(getClass(), e);
		}
	}

	//---------------------------------------------------------
	// Inner Classes
	//---------------------------------------------------------

	private class MeasurandFormatterFactory<M extends Quantity<M>> extends JFormattedTextField.AbstractFormatterFactory
	{
		private final MeasurandFormatter formatter;
		/**
		 * The constructor.
		 */
		public MeasurandFormatterFactory()
		{
			// One formatter per field, handed out for every request, so its document filter is
			// built once.
			formatter = new MeasurandFormatter();
		}

		/**
		 * Always returns the same measurand formatter.
		 */
		@Override
		public AbstractFormatter getFormatter(JFormattedTextField jFormattedTextField)
		{
			return formatter;
		}
	}

	private class MeasurandFormatter extends AutoCommitFormatter<T>
	{
		/** serialVersionUID */
		private static final long serialVersionUID = 6074988131364391532L;

		/**
		 * Transient because DocumentFilter is not serializable. readObject rebuilds it.
		 */
		private transient DocumentFilter documentFilter;

		/**
		 * The constructor
		 */
		public MeasurandFormatter()
		{
			this.documentFilter = createFilter();
		}

		/**
		 * @see javax.swing.JFormattedTextField.AbstractFormatter#stringToValue(java.lang.String)
		 */
		@Override
		public Object stringToValue(String text) throws ParseException
		{
			// Empty text and the not-set placeholder both mean no value. Any other text is parsed
			// and may throw ParseException.
			if (text.equals(Texts.MEASURAND_NOT_SET) || text.equals(""))
			{
				return null;
			}
			else
			{
				return formatter.parse(text);
			}
		}

		/**
		 * @see javax.swing.JFormattedTextField.AbstractFormatter#valueToString(java.lang.Object)
		 */
		@Override
		public String valueToString(Object value) throws ParseException
		{
			if (value == null)
			{
				return Texts.MEASURAND_NOT_SET;
			}
			T t = (T) value;
			return formatter.format(t);
		}

		/**
		 * @see AutoCommitFormatter#getDocumentFilter()
		 */
		@Override
		protected DocumentFilter getDocumentFilter()
		{
			return documentFilter;
		}

		private void readObject(ObjectInputStream ois) throws IOException, ClassNotFoundException
		{
			ois.defaultReadObject();
			// Restores the transient filter after default deserialization.
			documentFilter = createFilter();
		}

		private DocumentFilter createFilter()
		{
			// Bound to the enclosing field and its validator. Both must be assigned before this
			// formatter is built.
			return super.createDocumentFilter(MeasurandTextField.this, validator);
		}
	}

	//--------------------------------------------------------------------------
	// inner classes
	//--------------------------------------------------------------------------
	private static class ValueChangeListener<T extends Quantity<T>> implements PropertyChangeListener
	{
		private final MeasurandTextField<T> textField;

		/**
		 * The constructor
		 * 
		 * @param textField
		 *     The text field that this listener is observing.
		 */
		private ValueChangeListener(MeasurandTextField<T> textField)
		{
			this.textField = textField;
		}

		@Override
		public void propertyChange(PropertyChangeEvent event)
		{
			// reformat the text whenever a new non-null value is set
			Object source = event.getSource();
			String property = event.getPropertyName();
			// Reacts only to this field's own value property.
			if (source != textField || !"value".equals(property))
			{
				return;
			}

			Object newValue = event.getNewValue();
			Object oldValue = event.getOldValue();
			// Null and unchanged values are skipped, so the equal value set by reformat does not
			// trigger another reformat.
			if (newValue == null || newValue.equals(oldValue))
			{
				return;
			}

			textField.reformat();
		}
	}
}
