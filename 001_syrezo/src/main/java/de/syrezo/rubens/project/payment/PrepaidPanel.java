/*
 * Builds a two-row form of prepayment inputs in one panel: a money field and a box for the fee per
 * item, and the same pair for the amount on the list. Each input keeps its own listeners and fires
 * them only from user actions, a click on a box or Enter or focus loss in a money text. setValue
 * changes the component silently. All four inputs start disabled; the setters enable them one by
 * one, and isEmpty tells whether any is enabled.
 */
package de.syrezo.rubens.project.payment;

import de.syrezo.quantity.Money;
import de.syrezo.gui.builder.GuiTableLayoutBuilder;
import de.syrezo.rubens.util.ui.controls.ValueField;
import de.syrezo.rubens.util.ui.controls.ValueListener;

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
 * The prepayment fields of the payment step: the fee per item and the amount paid in advance on
 * the list, each with a box that has it calculated. A field is usable only once it is enabled;
 * with none enabled the panel counts as empty.
 */
public class PrepaidPanel {

    /** A field whose listeners hear only of the user's changes. */
    private abstract static class Field<E> implements ValueField<E> {

        /**
         * Listeners are kept in the order they were added. A listener added twice is held twice
         * and hears each change twice; remove takes off one occurrence.
         */
        private final List<ValueListener<E>> listeners = new ArrayList<>();

        @Override
        public void addValueListener(ValueListener<E> listener) {
            listeners.add(listener);
        }

        @Override
        public void removeValueListener(ValueListener<E> listener) {
            listeners.remove(listener);
        }

        protected void fireValueChanged(E value) {
            // This loops over a copy, so a listener may add or remove listeners while it is being
            // notified.
            for (ValueListener<E> l : new ArrayList<>(listeners)) {
                l.valueChanged(value);
            }
        }
    }

    private static final class CheckField extends Field<Boolean> {

        private final JCheckBox box = new JCheckBox("berechnet");

        private CheckField() {
            // Action events come from clicks or key presses on the box, not from setSelected, so
            // setValue reaches no listener.
            box.addActionListener(e -> fireValueChanged(box.isSelected()));
        }

        @Override
        public Boolean getValue() {
            return box.isSelected();
        }

        @Override
        public void setValue(Boolean value) {
            // A null value unticks the box, just as false does.
            box.setSelected(Boolean.TRUE.equals(value));
        }

        @Override
        public JComponent getComponent() {
            return box;
        }
    }

    /** An amount of money; an entry that can't be read is put back to the last value. */
    private static final class MoneyField extends Field<Money> {

        private final JTextField text = new JTextField(10);

        /**
         * Holds the last value that was accepted or set. It is null until the first one and is
         * then shown as empty text.
         */
        private Money value;

        private MoneyField() {
            text.setHorizontalAlignment(JTextField.RIGHT);
            // Both Enter and focus loss commit. An entry followed by Enter and then focus loss is
            // checked twice but fires once, because the second check sees an equal value.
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
            // An unreadable entry puts the text back to the last value and fires nothing.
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
            // Sets the value without firing listeners. Both outside callers and commit, when it
            // restores the text, use it.
            this.value = value;
            text.setText(value != null ? value.toString() : "");
        }

        @Override
        public JComponent getComponent() {
            return text;
        }
    }

    private final MoneyField itemFee = new MoneyField();
    private final CheckField itemFeeCalculated = new CheckField();
    private final MoneyField onList = new MoneyField();
    private final CheckField onListCalculated = new CheckField();
    private final JLabel itemFeeLabel = new JLabel("Entgelt je Sendung:");
    private final JLabel onListLabel = new JLabel("Vorauszahlung auf Liste:");
    private final JPanel panel = new JPanel();

    public PrepaidPanel() {
        // All four inputs start disabled, so isEmpty is true until a setter enables one.
        itemFee.getComponent().setEnabled(false);
        itemFeeCalculated.getComponent().setEnabled(false);
        onList.getComponent().setEnabled(false);
        onListCalculated.getComponent().setEnabled(false);
        GuiTableLayoutBuilder builder = new GuiTableLayoutBuilder();
        builder.add(itemFeeLabel).add(itemFee.getComponent()).add(itemFeeCalculated.getComponent()).nextRow();
        builder.add(onListLabel).add(onList.getComponent()).add(onListCalculated.getComponent()).nextRow();
        builder.layout(panel);
    }

    public ValueField<Money> getItemFeeField() {
        return itemFee;
    }

    public ValueField<Boolean> getItemFeeCalculatedField() {
        return itemFeeCalculated;
    }

    public ValueField<Money> getOnListField() {
        return onList;
    }

    public ValueField<Boolean> getOnListCalculatedField() {
        return onListCalculated;
    }

    public JPanel getPanel() {
        return panel;
    }

    /** True while no prepayment field is enabled. */
    boolean isEmpty() {
        // Visibility plays no part here; a hidden but enabled input still makes the panel count as
        // non-empty.
        return !itemFee.getComponent().isEnabled() && !itemFeeCalculated.getComponent().isEnabled()
                && !onList.getComponent().isEnabled() && !onListCalculated.getComponent().isEnabled();
    }

    public void setItemFee(boolean enabled) {
        itemFee.getComponent().setEnabled(enabled);
    }

    public void setItemFeeCalculated(boolean enabled) {
        itemFeeCalculated.getComponent().setEnabled(enabled);
    }

    public void setOnList(boolean enabled) {
        onList.getComponent().setEnabled(enabled);
    }

    /**
     * Hides or shows the label, field and box of the row together and leaves their enabled state
     * as it was.
     */
    public void setItemFeeVisible(boolean visible) {
        itemFeeLabel.setVisible(visible);
        itemFee.getComponent().setVisible(visible);
        itemFeeCalculated.getComponent().setVisible(visible);
    }

    public void setOnListVisible(boolean visible) {
        onListLabel.setVisible(visible);
        onList.getComponent().setVisible(visible);
        onListCalculated.getComponent().setVisible(visible);
    }

    /** Enables the box that has the amount on the list calculated. */
    public void setCalculated(boolean enabled) {
        onListCalculated.getComponent().setEnabled(enabled);
    }
}
