package de.syrezo.rubens.project.prepaid;

import de.syrezo.quantity.Money;
import de.syrezo.rubens.common.ui.UiUtils;
import de.syrezo.rubens.project.payment.PrepaidPanel;
import de.syrezo.rubens.util.ui.controls.ValueField;

import javax.swing.JComponent;

/**
 * The prepayment (Vorkasse) fields of one product, those of a {@link PrepaidPanel}: the fee per
 * item and the amount paid in advance on the list, each with the box that has it calculated.
 * Listeners hear only of the user's changes.
 */
public class PrepaidFeeGroup {

    private final PrepaidPanel fields = new PrepaidPanel();

    /** The fee per item. */
    public ValueField<Money> getFeeModel() {
        return fields.getItemFeeField();
    }

    /** The amount paid in advance on the list. */
    public ValueField<Money> getCalculatedFeeModel() {
        return fields.getOnListField();
    }

    /** Whether the amount on the list is calculated. */
    public ValueField<Boolean> getFlagModel() {
        return fields.getOnListCalculatedField();
    }

    /** Whether the fee per item is calculated. */
    public ValueField<Boolean> getCalculatedFlagModel() {
        return fields.getItemFeeCalculatedField();
    }

    public JComponent getComponent() {
        return fields.getPanel();
    }

    /** Enables or disables the field of the fee per item ({@link #getFeeModel()}). */
    public void setOnListEnabled(boolean enabled) {
        fields.setItemFee(enabled);
    }

    public void setOnListVisible(boolean visible) {
        fields.setOnListVisible(visible);
    }

    /** Shows or hides the field that overrides the calculated fee. */
    public void setEditorVisible(boolean visible) {
        fields.getItemFeeField().getComponent().setVisible(visible);
    }

    /** Enables or disables the box that has the fee per item calculated. */
    public void setItemFeeEnabled(boolean enabled) {
        fields.setItemFeeCalculated(enabled);
    }

    public void setItemFeeVisible(boolean visible) {
        fields.setItemFeeVisible(visible);
    }

    /** Enables or disables all fields but the amount on the list, which is only shown. */
    public void setEnabled(boolean enabled) {
        fields.setItemFee(enabled);
        fields.setItemFeeCalculated(enabled);
        fields.setOnList(false);
        fields.setCalculated(enabled);
    }

    /** Names the fields under the given group. */
    public void localize(String group) {
        UiUtils.localize(getFeeModel().getComponent(), "Gebuehr", group);
        UiUtils.localize(getCalculatedFeeModel().getComponent(), "Vorauszahlung", group);
        UiUtils.localize(getFlagModel().getComponent(), "VorauszahlungBerechnet", group);
        UiUtils.localize(getCalculatedFlagModel().getComponent(), "GebuehrBerechnet", group);
    }
}
