package de.syrezo.rubens.project.payment;

import de.syrezo.quantity.Money;
import de.syrezo.rubens.common.gui.binding.Bindable;
import de.syrezo.rubens.common.gui.binding.ValueListener;
import de.syrezo.rubens.util.ui.controls.ValueField;

import java.util.IdentityHashMap;
import java.util.Map;

import javax.swing.JComponent;

/**
 * The prepayment fields of a payment step, those of a {@link PrepaidPanel} bound as
 * {@link Bindable}s: the fee per item with the box that has it calculated, and the amount paid in
 * advance on the list with the box that has it calculated. A field is usable only once it is
 * enabled. The panel is hidden unless the prepayment is both active and notified.
 */
public class PrepaymentPanel {

    /**
     * A field of the prepayment panel bound as a {@link Bindable}: listeners hear only of the
     * user's changes.
     */
    private static <E> Bindable<E> bind(final ValueField<E> field) {
        return new Bindable<E>() {

            private final Map<ValueListener<E>, de.syrezo.rubens.util.ui.controls.ValueListener<E>> adapters = new IdentityHashMap<>();

            @Override
            public E getValue() {
                return field.getValue();
            }

            @Override
            public void setValue(E value) {
                field.setValue(value);
            }

            @Override
            public void addListener(ValueListener<E> listener) {
                de.syrezo.rubens.util.ui.controls.ValueListener<E> adapter = listener::accept;
                adapters.put(listener, adapter);
                field.addValueListener(adapter);
            }

            @Override
            public void removeListener(ValueListener<E> listener) {
                de.syrezo.rubens.util.ui.controls.ValueListener<E> adapter = adapters.remove(listener);
                if (adapter != null) {
                    field.removeValueListener(adapter);
                }
            }
        };
    }

    private final PrepaidPanel fields = new PrepaidPanel();
    private final Bindable<Money> fee = bind(fields.getItemFeeField());
    private final Bindable<Boolean> flag = bind(fields.getItemFeeCalculatedField());
    private final Bindable<Money> amount = bind(fields.getOnListField());
    private final Bindable<Boolean> option = bind(fields.getOnListCalculatedField());

    private boolean notified;
    private boolean active;

    public JComponent getComponent() {
        return fields.getPanel();
    }

    /** Hidden unless the prepayment is active and notified. */
    public boolean isHidden() {
        return !active || !notified;
    }

    /** Whether the fee per item is calculated. */
    public Bindable<Boolean> flagBinding() {
        return flag;
    }

    /** The amount paid in advance on the list. */
    public Bindable<Money> amountBinding() {
        return amount;
    }

    /** The fee per item. */
    public Bindable<Money> feeBinding() {
        return fee;
    }

    /** Whether the amount on the list is calculated. */
    public Bindable<Boolean> optionBinding() {
        return option;
    }

    public void setAmount(boolean enabled) {
        fields.setOnList(enabled);
    }

    public void setFee(boolean enabled) {
        fields.setItemFee(enabled);
    }

    /** Enables the boxes that have the fee per item and the amount on the list calculated. */
    public void setFlag(boolean enabled) {
        fields.setItemFeeCalculated(enabled);
        fields.setCalculated(enabled);
    }

    public boolean isNotified() {
        return notified;
    }

    public void setNotified(boolean notified) {
        this.notified = notified;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }
}
