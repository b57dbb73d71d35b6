package de.syrezo.rubens.form;

import java.util.Collection;

/**
 * Drives ActionButtons from a selection. Add needs active and editable, edit exactly one selected
 * item, and delete at least one.
 */
public class FieldBinding<E> {

    private ActionButtons field;
    private SelectionModel<E> source;
    private SelectionListener<E> listener;
    private boolean active = false;
    private boolean editable;

    /**
     * Create a selection binding.
     */
    public FieldBinding() {
        this(true);
    }

    /**
     * Create a selection binding.
     * @param editable should the field be editable (default = true) or not
     */
    public FieldBinding(boolean editable) {
        this.editable = editable;
    }

    /**
     * Bind to a selection source.
     * @param field the field representing the source selection
     * @param source the selection source
     */
    public void bind(ActionButtons field, SelectionModel<E> source) {
        // Unbinding first stops the previous source from updating the buttons.
        unbind();
        this.field = field;
        this.source = source;
        listener = createListener();
        source.addSelectionListener(listener);
        // Applies the current selection at once instead of waiting for its next change.
        updateState(field, source.getSelection());
    }

    /**
     * Unbind from current selection source.
     */
    public void unbind() {
        // Only the links are dropped. The buttons keep their last enabled state.
        if (source != null) {
            if (listener != null) {
                source.removeSelectionListener(listener);
                listener = null;
            }
            source = null;
        }
        if (field != null) {
            field = null;
        }
    }


    protected void updateState(ActionButtons field, Collection<E> selection) {
        // While inactive, all three buttons are off whatever the selection is.
        if (active) {
            field.setActionEnabled(editable);
            // For example, 0 selected items turns edit and delete off. 1 turns both on. 3 turns
            // only delete on.
            field.setClickEnabled(selection.size() == 1);
            field.setDeleteEnabled(!selection.isEmpty());
        }
        else {
            field.setActionEnabled(false);
            field.setClickEnabled(false);
            field.setDeleteEnabled(false);
        }
    }

    protected SelectionListener<E> createListener() {
        return new SelectionListener<E>() {
            @Override
            public void selectionChanged(Collection<E> items) {
                updateState(field, items);
            }
        };
    }

    /**
     * The binding is considered active if the target component can enter a state
     * that allows a user to edit, delete or add components.
     * @return the active binding state
     */
    public boolean isActive() {
        return active;
    }

    /**
     * Set the active state of the binding.
     * The default is false.
     * @param active true, if the state should be active
     */
    public void setActive(boolean active) {
        this.active = active;
        // Activating turns on only the add button. Edit and delete stay off until the next
        // selection change. field must be bound, or this throws NullPointerException.
        if (active) {
            field.setActionEnabled(editable);
        }
        else {
            field.setActionEnabled(false);
            field.setClickEnabled(false);
            field.setDeleteEnabled(false);
        }
    }

    /**
     * Set this flag to false if the field should be considered read only.
     * @param editable should the low level component be modifiable by user interaction?
     */
    public void setEditable(boolean editable) {
        this.editable = editable;
        // Needs a bound field. The add button changes at once, whether or not the binding is
        // active.
        field.setActionEnabled(editable);
    }

}
