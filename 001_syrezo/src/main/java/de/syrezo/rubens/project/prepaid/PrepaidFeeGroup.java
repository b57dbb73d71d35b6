package de.syrezo.rubens.project.prepaid;

import de.syrezo.quantity.Money;
import de.syrezo.gui.builder.GuiTableLayoutBuilder;
import de.syrezo.rubens.common.ui.UiUtils;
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
 * The prepayment (Vorkasse) fields of one product: the fee paid in advance on the list, which the
 * user may enter over the calculated fee, and the flag that applies the fee per item, each shown
 * beside its calculated value. The calculated values are shown only; listeners hear only of the
 * user's changes.
 */
public class PrepaidFeeGroup {

    /** A field whose listeners hear only of the user's changes. */
    private abstract static class Field<E> implements ValueField<E> {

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
            for (ValueListener<E> l : new ArrayList<>(listeners)) {
                l.valueChanged(value);
            }
        }
    }

    private static final class FlagField extends Field<Boolean> {

        private final JCheckBox box;

        private FlagField(String text) {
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
        public JComponent getComponent() {
            return box;
        }
    }

    /** An amount of money; an entry that can't be read is put back to the last value. */
    private static final class FeeField extends Field<Money> {

        private final JTextField text = new JTextField(10);

        private Money value;

        private FeeField() {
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
        public JComponent getComponent() {
            return text;
        }
    }

    private final JLabel onListLabel = new JLabel("Gebühr auf Liste:");
    private final FeeField fee = new FeeField();
    private final FeeField calculatedFee = new FeeField();
    private final FlagField flag = new FlagField("Gebühr pro Sendung");
    private final FlagField calculatedFlag = new FlagField("berechnet");
    private final JPanel panel = new JPanel();

    public PrepaidFeeGroup() {
        // the calculated values are shown, never entered
        ((JTextField) calculatedFee.getComponent()).setEditable(false);
        calculatedFlag.getComponent().setEnabled(false);
        GuiTableLayoutBuilder builder = GuiTableLayoutBuilder.createWithoutMargins();
        builder.add(onListLabel).add(fee.getComponent()).add(calculatedFee.getComponent()).nextRow();
        builder.add(flag.getComponent(), 2, 1).add(calculatedFlag.getComponent()).nextRow();
        builder.layout(panel);
    }

    /** The fee on the list the user enters over the calculated one. */
    public ValueField<Money> getFeeModel() {
        return fee;
    }

    /** The calculated fee on the list. */
    public ValueField<Money> getCalculatedFeeModel() {
        return calculatedFee;
    }

    /** Whether the fee applies per item. */
    public ValueField<Boolean> getFlagModel() {
        return flag;
    }

    /** Whether the calculation applies the fee per item. */
    public ValueField<Boolean> getCalculatedFlagModel() {
        return calculatedFlag;
    }

    public JComponent getComponent() {
        return panel;
    }

    public void setOnListEnabled(boolean enabled) {
        fee.getComponent().setEnabled(enabled);
    }

    public void setOnListVisible(boolean visible) {
        onListLabel.setVisible(visible);
        fee.getComponent().setVisible(visible);
        calculatedFee.getComponent().setVisible(visible);
    }

    /** Shows or hides the field that overrides the calculated fee. */
    public void setEditorVisible(boolean visible) {
        fee.getComponent().setVisible(visible);
    }

    public void setItemFeeEnabled(boolean enabled) {
        flag.getComponent().setEnabled(enabled);
    }

    public void setItemFeeVisible(boolean visible) {
        flag.getComponent().setVisible(visible);
        calculatedFlag.getComponent().setVisible(visible);
    }

    /** Enables or disables the fields the user enters; the calculated values stay shown only. */
    public void setEnabled(boolean enabled) {
        fee.getComponent().setEnabled(enabled);
        flag.getComponent().setEnabled(enabled);
    }

    /** Names the fields under the given group. */
    public void localize(String group) {
        UiUtils.localize(fee.getComponent(), "Gebuehr", group);
        UiUtils.localize(calculatedFee.getComponent(), "GebuehrBerechnet", group);
        UiUtils.localize(flag.getComponent(), "ProSendung", group);
        UiUtils.localize(calculatedFlag.getComponent(), "ProSendungBerechnet", group);
    }
}
