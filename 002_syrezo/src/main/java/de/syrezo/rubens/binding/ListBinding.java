package de.syrezo.rubens.binding;

import javax.swing.JList;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * one-way binding of a {@link JList} object.
 *
 */
class ListBinding extends AbstractBinding implements ListSelectionListener {

	private JList<?> list;
	
	/**
	 * standard constructor
	 * 
	 * @param list the {@link JList} that should be observed
	 * @param handle the {@link Binding} that should be notified about changes
	 */
	protected ListBinding(JList<?> list, Binding handle) {
		super(list, handle);
		this.list=list;
		// Selection events also arrive while a selection is adjusting, for example during a drag.
		list.addListSelectionListener(this);
	}

	@Override
	protected void unbind() {
		list.removeListSelectionListener(this);
	}

	@Override
	public void valueChanged(ListSelectionEvent e) {
		// Passes every selected value as a list; an empty selection gives an empty list.
		fireChange(list.getSelectedValuesList());
	}

}
