package de.syrezo.rubens.binding;

import de.syrezo.gui.CheckBoxesGroup;
import de.syrezo.rubens.ui.swing.ValueComponent;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JSpinner;
import javax.swing.text.JTextComponent;

import org.jdesktop.swingx.JXDatePicker;

/**
 * Used to create the {@link Binding}s.
 *
 */
public abstract class BindingFactory {

	/**
	 * Create a {@link Binding} between a {@link JComboBox} and a {@link PropertyModel}.
	 * 
	 * @param component the {@link JComboBox}
	 * @param model the {@link PropertyModel}
	 * @param property the property that is bound by this {@link Binding}
	 * @param target the {@link BindingTarget}
	 * @return the created {@link Binding}
	 */
	public static Binding bind(JComboBox<?> component, PropertyModel model, String property, BindingTarget target) {
		// Every bind method has this shape. The variable modelBinding holds the component side and
		// goes to setComponentBinding; the PropertyWatcher is the model side. Both setters must
		// run before an event arrives, since BindingCore uses both parts. An ItemListener reports
		// deselection and selection as separate events.
		BindingCore handle = new BindingCore(target);
		ComboBoxBinding modelBinding = new ComboBoxBinding(component, handle);
		PropertyWatcher componentBinding = new PropertyWatcher(model, property, handle);
		handle.setComponentBinding(modelBinding);
		handle.setModelBinding(componentBinding);
		return handle;
	}
	
	/**
	 * Create a {@link Binding} between a {@link JList} and a {@link PropertyModel}.
	 * 
	 * @param component the {@link JList}
	 * @param model the {@link PropertyModel}
	 * @param property the property that is bound by this {@link Binding}
	 * @param target the {@link BindingTarget}
	 * @return the created {@link Binding}
	 */
	public static Binding bind(JList<?> component, PropertyModel model, String property, BindingTarget target) {
		// Watches list selection events, including those fired while a selection is still
		// adjusting.
		BindingCore handle = new BindingCore(target);
		ListBinding modelBinding = new ListBinding(component, handle);
		PropertyWatcher componentBinding = new PropertyWatcher(model, property, handle);
		handle.setComponentBinding(modelBinding);
		handle.setModelBinding(componentBinding);
		return handle;
	}
	
	/**
	 * Create a {@link Binding} between a {@link CheckBoxesGroup} and a {@link PropertyModel}.
	 * 
	 * @param component the {@link CheckBoxesGroup}
	 * @param model the {@link PropertyModel}
	 * @param property the property that is bound by this {@link Binding}
	 * @param target the {@link BindingTarget}
	 * @return the created {@link Binding}
	 */
	public static Binding bind(CheckBoxesGroup<?> component, PropertyModel model, String property, BindingTarget target) {
		// The group takes the listener through a setter; unbinding leaves it attached.
		BindingCore handle = new BindingCore(target);
		CheckBoxesBinding modelBinding = new CheckBoxesBinding(component, handle);
		PropertyWatcher componentBinding = new PropertyWatcher(model, property, handle);
		handle.setComponentBinding(modelBinding);
		handle.setModelBinding(componentBinding);
		return handle;
	}
	
	/**
	 * Create a {@link Binding} between a {@link AbstractButton} and a {@link PropertyModel}.
	 * 
	 * @param component the {@link AbstractButton}
	 * @param model the {@link PropertyModel}
	 * @param property the property that is bound by this {@link Binding}
	 * @param target the {@link BindingTarget}
	 * @return the created {@link Binding}
	 */	
	public static Binding bind(AbstractButton component, PropertyModel model, String property, BindingTarget target) {
		// Only action events are watched, so programmatic setSelected calls do not reach the
		// target.
		BindingCore handle = new BindingCore(target);
		ButtonBinding modelBinding = new ButtonBinding(component, handle);
		PropertyWatcher componentBinding = new PropertyWatcher(model, property, handle);
		handle.setComponentBinding(modelBinding);
		handle.setModelBinding(componentBinding);
		return handle;
	}
	
	/**
	 * Create a {@link Binding} between a {@link JTextComponent} and a {@link PropertyModel}.
	 * 
	 * @param component the {@link JTextComponent}
	 * @param model the {@link PropertyModel}
	 * @param property the property that is bound by this {@link Binding}
	 * @param target the {@link BindingTarget}
	 * @return the created {@link Binding}
	 */
	public static Binding bind(JTextComponent component, PropertyModel model, String property, BindingTarget target) {
		// Each document insert, removal or attribute change triggers the target, so typing updates
		// it per keystroke.
		BindingCore handle = new BindingCore(target);
		TextBinding modelBinding = new TextBinding(component, handle);
		PropertyWatcher componentBinding = new PropertyWatcher(model, property, handle);
		handle.setComponentBinding(modelBinding);
		handle.setModelBinding(componentBinding);
		return handle;
	}
	
	/**
	 * Create a {@link Binding} between a {@link JSpinner} and a {@link PropertyModel}.
	 * 
	 * @param component the {@link JSpinner}
	 * @param model the {@link PropertyModel}
	 * @param property the property that is bound by this {@link Binding}
	 * @param target the {@link BindingTarget}
	 * @return the created {@link Binding}
	 */
	public static Binding bind(JSpinner component, PropertyModel model, String property, BindingTarget target) {
		// Triggered by every spinner change event.
		BindingCore handle = new BindingCore(target);
		SpinnerBinding modelBinding = new SpinnerBinding(component, handle);
		PropertyWatcher componentBinding = new PropertyWatcher(model, property, handle);
		handle.setComponentBinding(modelBinding);
		handle.setModelBinding(componentBinding);
		return handle;
	}
	
	/**
	 * Create a {@link Binding} between a {@link JXDatePicker} and a {@link PropertyModel}.
	 * 
	 * @param component the {@link JXDatePicker}
	 * @param model the {@link PropertyModel}
	 * @param property the property that is bound by this {@link Binding}
	 * @param target the {@link BindingTarget}
	 * @return the created {@link Binding}
	 */
	public static Binding bind(JXDatePicker component, PropertyModel model, String property, BindingTarget target) {
		// Action events and date changes of the picker are watched.
		BindingCore handle = new BindingCore(target);
		DatePickerBinding modelBinding = new DatePickerBinding(component, handle);
		PropertyWatcher componentBinding = new PropertyWatcher(model, property, handle);
		handle.setComponentBinding(modelBinding);
		handle.setModelBinding(componentBinding);
		return handle;
	}

	/**
	 * Create a {@link Binding} between a {@link ValueComponent} object and a {@link PropertyModel}.
	 * 
	 * @param component the {@link ValueComponent}
	 * @param model the {@link PropertyModel}
	 * @param property the property that is bound by this {@link Binding}
	 * @param target the {@link BindingTarget}
	 * @return the created {@link Binding}
	 */
	public static Binding bind(ValueComponent component, PropertyModel model, String property, BindingTarget target) {
		// Watches the component's "value" property only.
		BindingCore handle = new BindingCore(target);
		PropertyBinding modelBinding = new PropertyBinding(component, handle);
		PropertyWatcher componentBinding = new PropertyWatcher(model, property, handle);
		handle.setComponentBinding(modelBinding);
		handle.setModelBinding(componentBinding);
		return handle;
	}
	
	/**
	 * Create a {@link Binding} between a {@link JComponent} and a {@link PropertyModel}.
	 * 
	 * Be aware that components that do NOT fire correct property change events will NOT 
	 * work correctly! Use the Swing-core-components wherever possible or use {@link ValueComponent} instead!
	 * 
	 * @param component the {@link JComponent}
	 * @param componentProperty the property of the component that is bound by this {@link Binding}
	 * @param model the {@link PropertyModel}
	 * @param property the property that is bound by this {@link Binding}
	 * @param target the {@link BindingTarget}
	 * @return the created {@link Binding}
	 */
	public static Binding bind(JComponent component, String componentProperty, PropertyModel model, String property, BindingTarget target) {
		// Only changes of componentProperty are seen. A component that sets it without firing a
		// property change never updates the target.
		BindingCore handle = new BindingCore(target);
		ComponentPropertyBinding modelBinding = new ComponentPropertyBinding(component, componentProperty, handle);
		PropertyWatcher componentBinding = new PropertyWatcher(model, property, handle);
		handle.setComponentBinding(modelBinding);
		handle.setModelBinding(componentBinding);
		return handle;
	}
}
