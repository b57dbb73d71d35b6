/*
 * Builds Binding objects that tie a Swing component to a named property of a PropertyModel, with
 * change events handed to a BindingListener. Each public method wraps a supplier in a Binding,
 * which calls it at once and again whenever a released binding is activated. The Object-typed path
 * picks the BindingFactory overload by the component's runtime type, while the JComponent path
 * binds a named component property directly.
 */
package de.syrezo.rubens.observable;

import de.syrezo.gui.CheckBoxesGroup;
import de.syrezo.rubens.binding.BindingFactory;
import de.syrezo.rubens.binding.PropertyModel;
import de.syrezo.rubens.ui.swing.ValueComponent;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

import org.jdesktop.swingx.JXDatePicker;

/**
 * Binds components to properties of models (see {@link BindingFactory} for the kinds of
 * components).
 */
public final class Binder {

	private Binder() {
	}

	public static Binding bind(final Object component, final PropertyModel model, final String property,
			final BindingListener listener) {
		// The lambda keeps the arguments, so the same component and property can be bound afresh
		// after a release.
		return new Binding(() -> newBinding(component, model, property, listener));
	}

	/**
	 * Binds the property componentProperty of the component, which the component must fire as a
	 * property change.
	 */
	public static Binding bind(final JComponent component, final String componentProperty, final PropertyModel model,
			final String property, final BindingListener listener) {
		// Skips the type dispatch of newBinding, so any JComponent can be bound this way.
		return new Binding(() -> BindingFactory.bind(component, componentProperty, model, property, listener));
	}

	public static Binding create(Object component, PropertyModel model, String property, BindingListener listener) {
		return bind(component, model, property, listener);
	}

	public static Binding bindTextField(JTextField component, PropertyModel model, String property,
			BindingListener listener) {
		// Goes through the Object overload, where a JTextField takes the JTextComponent branch.
		return bind(component, model, property, listener);
	}

	public static Binding bindComboBox(JComboBox<?> component, PropertyModel model, String property,
			BindingListener listener) {
		return bind(component, model, property, listener);
	}

	public static Binding bindSpinner(JSpinner component, PropertyModel model, String property,
			BindingListener listener) {
		return bind(component, model, property, listener);
	}

	/**
	 * The checks run top to bottom and the first matching type wins, so a component that is both a
	 * CheckBoxesGroup and an AbstractButton, or a ValueComponent and an earlier type, gets the
	 * earlier binding.
	 */
	private static de.syrezo.rubens.binding.Binding newBinding(Object component, PropertyModel model,
			String property, BindingListener listener) {
		if (component instanceof JComboBox) {
			return BindingFactory.bind((JComboBox<?>) component, model, property, listener);
		} else if (component instanceof JList) {
			return BindingFactory.bind((JList<?>) component, model, property, listener);
		} else if (component instanceof CheckBoxesGroup) {
			return BindingFactory.bind((CheckBoxesGroup<?>) component, model, property, listener);
		} else if (component instanceof AbstractButton) {
			return BindingFactory.bind((AbstractButton) component, model, property, listener);
		} else if (component instanceof JTextComponent) {
			return BindingFactory.bind((JTextComponent) component, model, property, listener);
		} else if (component instanceof JSpinner) {
			return BindingFactory.bind((JSpinner) component, model, property, listener);
		} else if (component instanceof JXDatePicker) {
			return BindingFactory.bind((JXDatePicker) component, model, property, listener);
		} else if (component instanceof ValueComponent) {
			return BindingFactory.bind((ValueComponent) component, model, property, listener);
		}
		// A null component matches no branch, so the getClass call here throws a
		// NullPointerException instead.
		throw new IllegalArgumentException("Cannot bind a " + component.getClass().getName());
	}
}
