package de.syrezo.rubens.swing;

import de.syrezo.rubens.util.dates.DateUtils;

import java.util.Calendar;
import java.util.Date;

import javax.swing.SpinnerDateModel;

/**
 * Spinner model whose value, start and end are all passed through DateUtils.withDateOf with the
 * same reference date.
 */
public class DateSpinnerModel extends SpinnerDateModel {

    private static final long serialVersionUID = 1L;

	private Date reference;

    /**
     * Creates a model that uses the current date as reference.
     */
    public DateSpinnerModel() {
        reference = new Date();
    }

    public DateSpinnerModel(final Date value, final Comparable<Date> start, final Comparable<Date> end, final int calendarField) {
        super(value, start, end, calendarField);
        reference = value;
    }

    /**
     * Returns the current calculated {@code Date} value for this model, an instance of
     * {@code java.util.Date}.
     *
     * @return the current value
     */
    public Date getClampedValue() {
        // Must read super.getValue(), because getValue() is overridden to call this method and
        // would recurse.
        return DateUtils.withDateOf(((Date) super.getValue()), reference);
	}

	@Override
	public void setValue(Object value) {
        // Non-Date values fail the cast with a ClassCastException.
        super.setValue(DateUtils.withDateOf(((Date) value), reference));
	}

    public void setReference(final Date reference) {
        // The stored value and bounds are not recomputed. Only getValue and later setter calls use
        // the new reference.
        this.reference = reference;
    }

    /**
     * @see javax.swing.SpinnerDateModel#setEnd(java.lang.Comparable)
     * @see SpinnerDateModel#setEnd(Comparable)
     */
    @Override
    public void setEnd(final Comparable end) {
        super.setEnd(DateUtils.withDateOf(((Date) end), reference));
    }

    /**
     * Always steps by minutes, the given field is ignored.
     *
     * @see javax.swing.SpinnerDateModel#setCalendarField(int)
     * @see SpinnerDateModel#setCalendarField(int)
     */
    @Override
    public void setCalendarField(final int calendarField) {
        // The step field is forced to MINUTE for every call made through this setter.
        super.setCalendarField(Calendar.MINUTE);
    }

    /**
     * @see javax.swing.SpinnerDateModel#setStart(java.lang.Comparable)
     * @see SpinnerDateModel#setStart(Comparable)
     */
    @Override
    public void setStart(final Comparable start) {
        super.setStart(DateUtils.withDateOf(((Date) start), reference));
    }

    /**
     * @see javax.swing.SpinnerDateModel#getValue()
     * @see SpinnerDateModel#getValue()
     */
    @Override
    public Object getValue() {
        return getClampedValue();
    }
}
