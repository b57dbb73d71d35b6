package de.syrezo.rubens.common.ui.fields;

import de.syrezo.quantity.Money;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JTextField;

/**
 * A text field for an amount of money. An entry is taken on Enter or when the field loses the
 * focus; an entry that is no amount is replaced by the last value. The listeners hear of each new
 * value the user enters, not of values set by {@link #setValue}.
 */
public class MoneyField extends JTextField {

	private static final long serialVersionUID = 1L;

	private final List<MoneyListener<Money>> listeners = new CopyOnWriteArrayList<MoneyListener<Money>>();

	private Money value;

	public MoneyField() {
		super(10);
		setHorizontalAlignment(RIGHT);
		addActionListener(e -> commit());
		addFocusListener(new FocusAdapter() {

			@Override
			public void focusLost(FocusEvent e) {
				commit();
			}
		});
	}

	private void commit() {
		Money entered = Money.parse(getText());
		if (entered == null || entered.isInvalid()) {
			setValue(value);
		} else if (!entered.equals(value)) {
			value = entered;
			for (MoneyListener<Money> listener : listeners) {
				listener.valueChanged(entered);
			}
		}
	}

	public Money getValue() {
		return value;
	}

	public void setValue(Money value) {
		this.value = value;
		setText(value != null ? value.toString() : "");
	}

	public void addListener(MoneyListener<Money> listener) {
		listeners.add(listener);
	}

	public void removeListener(MoneyListener<Money> listener) {
		listeners.remove(listener);
	}
}
