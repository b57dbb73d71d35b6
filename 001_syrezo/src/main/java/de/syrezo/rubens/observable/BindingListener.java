package de.syrezo.rubens.observable;

import de.syrezo.rubens.binding.BindingTarget;

/**
 * The two directions of a {@link Binding}: a change of the component is written to the model
 * (the one-argument methods, given the component), a change of the model's property is shown in
 * the component (the two-argument methods, given the model and the property name). The views name
 * the two methods differently; each overrides the pair it uses, the others stay empty.
 */
public interface BindingListener extends BindingTarget {

	@Override
	default void setValue(Object component) {
		componentChanged(component);
		updateModel(component);
		onModelChanged(component);
		onChange(component);
		onWidgetChanged(component);
		widgetChanged(component);
		valueChanged(component);
		commit(component);
	}

	@Override
	default void setPropertyValue(Object model, String property) {
		propertyChanged(model, property);
		updateView(model, property);
		onViewChanged(model, property);
		onModelChanged(model, property);
		onUpdate(model, property);
		valueChanged(model, property);
		rollback(model, property);
	}

	default void componentChanged(Object component) {
	}

	default void updateModel(Object component) {
	}

	default void onModelChanged(Object component) {
	}

	default void onChange(Object component) {
	}

	default void onWidgetChanged(Object component) {
	}

	default void widgetChanged(Object component) {
	}

	default void valueChanged(Object component) {
	}

	default void commit(Object component) {
	}

	default void propertyChanged(Object model, String property) {
	}

	default void updateView(Object model, String property) {
	}

	default void onViewChanged(Object model, String property) {
	}

	default void onModelChanged(Object model, String property) {
	}

	default void onUpdate(Object model, String property) {
	}

	default void valueChanged(Object model, String property) {
	}

	default void rollback(Object model, String property) {
	}
}
