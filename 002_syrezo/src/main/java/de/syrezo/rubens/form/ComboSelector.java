/*
 * Wraps a JComboBox as a ValueField: choosing an entry stores it through setValue and then
 * notifies the field's listeners.
 */
package de.syrezo.rubens.form;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collection;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JComponent;

/**
 * Wraps a {@link JComboBox} as a value field.
 *
 * @param <E> value type
 */
public class ComboSelector<E> extends ValueField<E> {
	protected final JComboBox<E> combo = new JComboBox<E>();

	public ComboSelector() {
		combo.addActionListener(new ActionListener() {
			@SuppressWarnings("unchecked")
			@Override
			public void actionPerformed(ActionEvent e) {
				setValue((E) combo.getSelectedItem());
				notifyListeners();
			}
		});
	}

	@Override
	public JComponent getComponent() {
		return combo;
	}

	@Override
	public void setItems(Collection<E> items) {
		super.setItems(items);
		Object[] i2 = items.toArray();
		// The model holds its own copy of the items, so later changes to the passed collection do
		// not show in the combo.
		combo.setModel(new DefaultComboBoxModel(i2));
	}

	@Override
	public void setValue(E value) {
		super.setValue(value);
		combo.setSelectedItem(value);
	}

}
