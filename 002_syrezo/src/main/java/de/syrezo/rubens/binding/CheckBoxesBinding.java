package de.syrezo.rubens.binding;

import de.syrezo.gui.CheckBoxesGroup;

/**
 * one-way binding of a {@link CheckBoxesGroup} object.
 *
 */
public class CheckBoxesBinding extends AbstractBinding implements CheckBoxesGroup.SelectionChangeListener {

	/**
	 * standard constructor
	 * 
	 * @param component the {@link CheckBoxesGroup} that should be observed
	 * @param handle the {@link Binding} that should be notified about changes
	 */
	protected CheckBoxesBinding(CheckBoxesGroup<?> component, Binding handle) {
		super(component, handle);
		// Registered through the group's setter, not an add method; unbind leaves it in place.
		component.setSelectionChangeListener(this);
	}

	@Override
	protected void unbind() {
		// nothing to do in CheckBoxesGroup
	}

	public void selectionChanged(CheckBoxesGroup<?> checkBoxesGroup) {
		// The selection is passed for form only; the target reads the group through getComponent.
		fireChange(checkBoxesGroup.getSelected());
	}
}
