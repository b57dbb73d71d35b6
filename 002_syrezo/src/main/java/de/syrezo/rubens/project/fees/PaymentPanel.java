/*
 * Lays out the payment page. It shows an optional payment-method selector row and an optional
 * payer row. When the prepaid panel shows any fee row, it adds a separated prepaid section
 * spanning three columns. Both show flags start false, and each of their setters rebuilds the
 * layout at once. Most other methods forward to the payer field or to the embedded prepaid panel,
 * so the payment step's presenter can reach every input through this one class.
 */
package de.syrezo.rubens.project.fees;

import de.syrezo.booking.PartyRole2;
import de.syrezo.gui.builder.GuiTableLayoutBuilder;
import de.syrezo.quantity.Money;
import de.syrezo.rubens.brochure.ContentPanel;
import de.syrezo.rubens.swing.ComponentUtils;
import de.syrezo.rubens.swing.IconUtil;
import de.syrezo.rubens.swing.MessageHandler;
import de.syrezo.rubens.form.ComboSelector;
import de.syrezo.rubens.form.FormField;
import de.syrezo.rubens.form.SingleSelectionModel;
import de.syrezo.rubens.form.ValueField;
import de.syrezo.rubens.customer.Address;
import de.syrezo.rubens.customer.CustomerField;
import de.syrezo.rubens.project.PaymentMethod;

import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

class PaymentPanel extends ContentPanel implements MessageHandler {

    private static final long serialVersionUID = 1L;

    private final JLabel paymentTypeLabel = new JLabel("Zahlungsart:");

    /**
     * Payer input. Its edit control can be hidden, and it can show a hint text instead of an
     * address.
     */
    private final CustomerField payerField = new CustomerField();

    /**
     * Single-choice selector whose items the presenter fills from the project's payment methods.
     */
    private final ValueField<PaymentMethod> paymentTypeField = new ComboSelector<PaymentMethod>();

    private final JLabel payerLabel = new JLabel("Zahlungspflichtiger:");

    private final PrepaidFeePanel prepaidPanel = new PrepaidFeePanel();

    /**
     * Both flags are false until the presenter sets them, so a fresh panel shows at most the
     * prepaid section.
     */
    private boolean payerShown;

    private boolean paymentTypeShown;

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
        return this.payerField;
    }

    void setPayerText(String text) {
        this.payerField.setDisplayText(text);
    }

    void setPayerEnabled(boolean value) {
        // Controls the visibility of the field's edit control, not its enabled state.
        this.payerField.setEditVisible(value);
    }

    void setPaymentTypeShown(boolean value) {
        this.paymentTypeShown = value;
        // Each show setter rebuilds on its own, so setting both flags lays the panel out twice.
        buildLayout();
    }

    void setPayerShown(boolean value) {
        this.payerShown = value;
        buildLayout();
    }

    SingleSelectionModel<PaymentMethod> getPaymentTypeField() {
        return this.paymentTypeField;
    }

    /**
     * Returns the same field as getOnListFlag.
     */
    FormField<Boolean> getOnListCheckbox() {
        return prepaidPanel.getOnListCheckbox();
    }

    @Override
    public void buildLayout() {
        GuiTableLayoutBuilder builder = new GuiTableLayoutBuilder();
        if (paymentTypeShown) {
            builder.add(paymentTypeLabel)
                    .add(this.paymentTypeField.getComponent(),
                    GuiTableLayoutBuilder.HorizontalAlignment.LEFT,
                    GuiTableLayoutBuilder.VerticalAlignment.FILL
                    )
                    .nextRow();
        }

        if (payerShown) {
            builder.add(payerLabel).add(payerField).nextRow();
        }

        // The prepaid section appears when the item fee row or the on-list row is shown; the
        // auto-calc row alone does not bring it in.
        if (!prepaidPanel.isFeeRowsHidden()) {
            builder.addSeparator("Vorkasse ", 3).nextRow();
            // getComponent rebuilds the prepaid panel before handing it over, so its current show
            // and enable flags take effect here.
            builder.add(prepaidPanel.getComponent(), 3, 1).nextRow();
        }

        // Column sizing is skipped when fewer than two columns were created. Otherwise the first
        // column is fixed at 80 and the third may grow.
        if (builder.getColumnCount() >= 2) {
            builder.setColumnSize(0, 80);
            builder.setColumnGrow(2, true);
        }
        builder.layout(this);
        refreshLayout();
    }

    FormField<Boolean> getOnListFlag() {
        return prepaidPanel.getOnListCheckbox();
    }

    FormField<Money> getPrepaidItemFee() {
        return prepaidPanel.getPrepaidItemFee();
    }

    FormField<Money> getPrepaidOnListFee() {
        return prepaidPanel.getPrepaidOnListFee();
    }

    FormField<Boolean> getAutoCalcCheckbox() {
        return prepaidPanel.getAutoCalcCheckbox();
    }

    void setPrepaidItemFeeEnabled(boolean value) {
        prepaidPanel.setItemFeeEnabled(value);
    }

    void setAutoCalcEnabled(boolean value) {
        prepaidPanel.setAutoCalcEnabled(value);
    }

    void setOnListCheckboxEnabled(boolean value) {
        prepaidPanel.setOnListCheckboxEnabled(value);
    }

    void setOnListShown(boolean value) {
        prepaidPanel.setOnListShown(value);
    }

    void setPrepaidItemFeeShown(boolean value) {
        prepaidPanel.setItemFeeShown(value);
    }

    /**
     * Keys are party roles; the presenter fills the map with only the roles that have a non-null
     * address.
     */
    void setPayerOptions(Map<PartyRole2, Address> items) {
        payerField.setAlternatives(items);
    }

    @Override
    public void nameComponents(String... names) {
        String name = "Zahlung";
        ComponentUtils.setComponentName(payerField, "Zahlungspflichtiger", name);
        ComponentUtils.setComponentName(paymentTypeField.getComponent(), "Zahlungsart", name);
    }
}
