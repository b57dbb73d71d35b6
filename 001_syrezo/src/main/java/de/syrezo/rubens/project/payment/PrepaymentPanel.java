package de.syrezo.rubens.project.payment;

import de.syrezo.gui.builder.GuiTableLayoutBuilder;
import de.syrezo.quantity.Money;
import de.syrezo.rubens.common.gui.binding.Bindable;
import de.syrezo.rubens.common.gui.binding.ValueListener;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * The prepayment fields of a payment step, bound as {@link Bindable}s: the fee per item with the
 * box that has it calculated, and the amount paid in advance on the list with the box that has it
 * calculated. A field is usable only once it is enabled. The panel is hidden unless the
 * prepayment is both active and notified.
 */
public class PrepaymentPanel {

    /** A field whose listeners hear only of the user's changes. */
    private abstract static class Field<E> implements Bindable<E> {

        private final List<ValueListener<E>> listeners = new ArrayList<>();

        @Override
        public void addListener(ValueListener<E> listener) {
            listeners.add(listener);
        }

        @Override
        public void removeListener(ValueListener<E> listener) {
            listeners.remove(listener);
        }

        protected void fireValueChanged(E value) {
            for (ValueListener<E> l : new ArrayList<>(listeners)) {
                l.accept(value);
            }
        }

        abstract JComponent getComponent();
    }

    private static final class CheckField extends Field<Boolean> {

        private final JCheckBox box;

        private CheckField(String text) {
            box = new JCheckBox(text);
            box.addActionListener(e -> fireValueChanged(box.isSelected()));
        }

        @Override
        public Boolean getValue() {
            return box.isSelected();
        }

        @Override
        public void setValue(Boolean value) {
            box.setSelected(Boolean.TRUE.equals(value));
        }

        @Override
        JComponent getComponent() {
            return box;
        }
    }

    /** An amount of money; an entry that can't be read is put back to the last value. */
    private static final class MoneyField extends Field<Money> {

        private final JTextField text = new JTextField(10);

        private Money value;

        private MoneyField() {
            text.setHorizontalAlignment(JTextField.RIGHT);
            text.addActionListener(e -> commit());
            text.addFocusListener(new FocusAdapter() {

                @Override
                public void focusLost(FocusEvent e) {
                    commit();
                }
            });
        }

        private void commit() {
            Money entered = Money.parse(text.getText());
            if (entered.isInvalid()) {
                setValue(value);
            } else if (!Objects.equals(entered, value)) {
                value = entered;
                fireValueChanged(entered);
            }
        }

        @Override
        public Money getValue() {
            return value;
        }

        @Override
        public void setValue(Money value) {
            this.value = value;
            text.setText(value != null ? value.toString() : "");
        }

        @Override
        JComponent getComponent() {
            return text;
        }
    }

    private final MoneyField fee = new MoneyField();
    private final CheckField flag = new CheckField("berechnet");
    private final MoneyField amount = new MoneyField();
    private final CheckField option = new CheckField("berechnet");
    private final JPanel panel = new JPanel();

    private boolean notified;
    private boolean active;

    public PrepaymentPanel() {
        fee.getComponent().setName("prepaidItemFee");
        flag.getComponent().setName("prepaidItemFeeCalculated");
        amount.getComponent().setName("prepaidOnList");
        option.getComponent().setName("prepaidOnListCalculated");
        setFee(false);
        setFlag(false);
        setAmount(false);
        GuiTableLayoutBuilder builder = new GuiTableLayoutBuilder();
        builder.add(new JLabel("Entgelt je Sendung:")).add(fee.getComponent()).add(flag.getComponent()).nextRow();
        builder.add(new JLabel("Vorauszahlung auf Liste:")).add(amount.getComponent()).add(option.getComponent()).nextRow();
        builder.layout(panel);
    }

    public JComponent getComponent() {
        return panel;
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
        amount.getComponent().setEnabled(enabled);
    }

    public void setFee(boolean enabled) {
        fee.getComponent().setEnabled(enabled);
    }

    /** Enables the boxes that have the fee per item and the amount on the list calculated. */
    public void setFlag(boolean enabled) {
        flag.getComponent().setEnabled(enabled);
        option.getComponent().setEnabled(enabled);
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
