/*
 * Swing panel for the payment step, with a payment method combo, an optional payer field, an
 * international postage section and a prepayment section whose fields belong to a PrepaidFeePanel.
 * The show, enable and value methods mostly forward to that PrepaidFeePanel under their own names.
 * For example, getAddressField returns its prepaid item fee and getPayerAddressField returns its
 * on-list fee. buildLayout creates a new "Vorkasse" separator on each run, and updateVisibility
 * keeps that separator and the prepayment section shown or hidden together, based on whether the
 * section reports its fee rows hidden.
 */
package de.syrezo.rubens.project.dialogs;

import de.syrezo.booking.PartyRole2;
import de.syrezo.gui.builder.GuiTableLayoutBuilder;
import de.syrezo.quantity.Money;
import de.syrezo.rubens.brochure.ContentPanel;
import de.syrezo.rubens.customer.Address;
import de.syrezo.rubens.customer.CustomerField;
import de.syrezo.rubens.form.ComboSelector;
import de.syrezo.rubens.form.FormField;
import de.syrezo.rubens.form.SingleSelectionModel;
import de.syrezo.rubens.project.PaymentMethod;
import de.syrezo.rubens.project.fees.PrepaidFeePanel;
import de.syrezo.rubens.swing.ComponentUtils;
import de.syrezo.rubens.swing.IconUtil;
import de.syrezo.rubens.swing.MessageHandler;
import de.syrezo.rubens.swing.SeparatorFactory;

import java.awt.Component;
import java.util.Map;

import javax.swing.ImageIcon;

/**
 * Represents the payment section of a press project.
 */
class PaymentPanel extends ContentPanel implements MessageHandler {

    private static final long serialVersionUID = 1L;

    private final CustomerField payerField = new CustomerField();
    private final ComboSelector<PaymentMethod> paymentTypeField = new ComboSelector<>();
    private final PostagePanel internationalSection = new PostagePanel();
    /**
     * Stays null until the first buildLayout and is replaced on every rebuild; updateVisibility
     * checks for null because it can run before any layout exists.
     */
    private Component prepaymentLabel;
    private final PrepaidFeePanel prepaymentSection = new PrepaidFeePanel();
    /**
     * Starts true, so the payer row is in the first layout unless setPayerVisible(false) comes
     * first.
     */
    private boolean payerVisible = true;

    @Override
    public ImageIcon getIcon() {
        return IconUtil.loadIcon("images/x28/zahlung.png");
    }

    @Override
    public ImageIcon getLargeIcon() {
        return IconUtil.loadIcon("images/steps/zahlung.jpg");
    }

    @Override
    public String getDescription() {
        return "Zahlung";
    }

    FormField<Address> getPayerField() {
        return payerField;
    }

    void setPayerName(String payerName) {
        payerField.setDisplayText(payerName);
    }

    void setPayerEnabled(boolean payerEnabled) {
        payerField.setEditVisible(payerEnabled);
    }

    /**
     * Rebuilds only when the value really changes, so repeated calls with the same value cost
     * nothing.
     */
    void setPayerVisible(boolean visible) {
        if (payerVisible != visible) {
            payerVisible = visible;
            buildLayout();
        }
    }

    SingleSelectionModel<PaymentMethod> getPaymentTypeField() {
        return paymentTypeField;
    }

    /**
     * Despite its name, this only sets whether the prepaid item fee is enabled in the prepayment
     * section.
     */
    void setPayerAddressVisible(boolean visible) {
        prepaymentSection.setItemFeeEnabled(visible);
    }

    void setPaidSectionVisible(boolean visible) {
        prepaymentSection.setAutoCalcEnabled(visible);
    }

    void setPrepaymentToggle(boolean visible) {
        prepaymentSection.setOnListCheckboxEnabled(visible);
    }

    /**
     * Sets whether the on-list part of the prepayment section is shown. Visibility is recalculated
     * only on a real change, since the fee rows may then all be hidden.
     */
    void setPayerAddressRequired(boolean required) {
        if (prepaymentSection.isOnListShown() != required) {
            prepaymentSection.setOnListShown(required);
            updateVisibility();
        }
    }

    /**
     * Same as above for the item-fee part of the prepayment section.
     */
    void setPrepaymentRequired(boolean required) {
        if (prepaymentSection.isItemFeeShown() != required) {
            prepaymentSection.setItemFeeShown(required);
            updateVisibility();
        }
    }

    PostagePanel getInternationalSection() {
        return internationalSection;
    }

    FormField<Boolean> getPrepaymentToggle() {
        return prepaymentSection.getOnListCheckbox();
    }

    FormField<Money> getAddressField() {
        return prepaymentSection.getPrepaidItemFee();
    }

    FormField<Money> getPayerAddressField() {
        return prepaymentSection.getPrepaidOnListFee();
    }

    FormField<Boolean> getPaidToggle() {
        return prepaymentSection.getAutoCalcCheckbox();
    }

    /**
     * Rows, in order: payment method, then the optional payer, then the International separator
     * with its section, then the Vorkasse separator with the prepayment section. Separators span 5
     * columns and the sections span 3. Columns 0 and 4 are set to 80. updateVisibility must run
     * after the new separator is created, or the new separator would stay visible while the
     * section is hidden.
     */
    @Override
    public void buildLayout() {
        final GuiTableLayoutBuilder builder = new GuiTableLayoutBuilder();
        builder.add("Zahlungsart:").add(paymentTypeField.getComponent(), GuiTableLayoutBuilder.HorizontalAlignment.LEFT,
                GuiTableLayoutBuilder.VerticalAlignment.CENTER)
                .letCurrentColumnGrow().nextRow();
        if (payerVisible) {
            builder.add("Zahlungspflichtiger:").add(payerField, 3, 1).nextRow();
        }
        builder.add(SeparatorFactory.createSeparator("International"), 5, 1).nextRow();
        builder.add(internationalSection.getComponent(), 3, 1).nextRow();
        prepaymentLabel = SeparatorFactory.createSeparator("Vorkasse");
        builder.add(prepaymentLabel, 5, 1).nextRow();
        builder.add(prepaymentSection.getComponent(), 3, 1).nextRow();
        builder.setColumnSize(0, 80).setColumnSize(4, 80);
        builder.layout(this);
        updateVisibility();
        refresh();
    }

    /**
     * Shows the separator and the section only when the prepayment section does not report all its
     * fee rows hidden.
     */
    private void updateVisibility() {
        boolean visible = !prepaymentSection.isFeeRowsHidden();
        if (prepaymentLabel != null) {
            prepaymentLabel.setVisible(visible);
        }
        prepaymentSection.getComponent().setVisible(visible);
    }

    /**
     * Hands the payer field the addresses it can offer as alternatives, keyed by party role.
     */
    void setParties(Map<PartyRole2, Address> parties) {
        payerField.setAlternatives(parties);
    }

    /**
     * logLabel is not read. Only the payer field and the payment method combo get names here; the
     * other fields of the panel keep theirs.
     */
    @Override
    public void nameComponents(String... logLabel) {
        final String panelName = "Zahlung";
        ComponentUtils.setComponentName(payerField, "Zahlungspflichtiger", panelName);
        ComponentUtils.setComponentName(paymentTypeField.getComponent(), "Zahlungsart", panelName);
    }
}
