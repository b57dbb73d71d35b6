package de.syrezo.gui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBox;

/**
 * Little wizard class that registers listeners for components and transforms them into known types, thus providing type safety.
 */
public class ListenerAdder {

	public interface Listener<T> {
		void eventHappened(T value);
	}

	public static void add(JCheckBox checkbox, final Listener<Boolean> listener) {
		checkbox.addItemListener(new ItemListener() {
			
			@Override
			public void itemStateChanged(ItemEvent e) {
				// Called for both selection and deselection; the value is true only for SELECTED.
				listener.eventHappened(e.getStateChange() == ItemEvent.SELECTED);
			}
		});
	}

}
