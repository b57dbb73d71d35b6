/*
 * Builds the prepaid fee inputs into one inner panel. It holds an optional item fee row with
 * amount and currency sign, and an auto-calc checkbox row that appears while auto-calc is enabled.
 * It also holds an optional on-list row whose amount field is kept disabled. Show flags start
 * false and enable flags start true. The show setters rebuild the panel at once, and getComponent
 * rebuilds it before returning it. The enable flags are remembered, so enabling the whole panel
 * restores each input only as far as its own flag allows.
 */
package de.syrezo.rubens.project.fees;

import de.syrezo.gui.builder.GuiTableLayoutBuilder;
import de.syrezo.quantity.Money;
import de.syrezo.rubens.swing.ComponentUtils;
import de.syrezo.rubens.swing.MessageHandler;
import de.syrezo.rubens.form.CheckBoxField;
import de.syrezo.rubens.form.ComponentHolder;
import de.syrezo.rubens.form.FormField;
import de.syrezo.rubens.form.LayoutContributor;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Input panel for fees already prepaid on the shipments.
 *
 */
public class PrepaidFeePanel implements MessageHandler, ComponentHolder, LayoutContributor {

    private final JPanel panel = new JPanel();

    private final JLabel itemFeeLabel = new JLabel("Bezahltes Stückentgelt auf Sendungen:");

    private final FormField<Money> prepaidItemFee = new MeasurandField();

    private final FormField<Boolean> autoCalcCheckbox = new CheckBoxField("automatisch berechnen");

    private final FormField<Boolean> onListCheckbox = new CheckBoxField("Auf Liste verstempelt:");

    private final FormField<Money> prepaidOnListFee = new MeasurandField();

    /**
     * Both false initially, so isFeeRowsHidden reports true until one of them is set.
     */
    private boolean itemFeeShown;

    private boolean onListShown;

    /**
     * Remembered flags that setEnabled combines with the panel-wide value.
     */
    private boolean itemFeeEnabled = true;

    private boolean onListEnabled = true;

    private boolean autoCalcEnabled = true;

    public PrepaidFeePanel() {
        this.prepaidItemFee.getComponent().setName("prepaidItemFee");
        this.prepaidOnListFee.getComponent().setName("prepaidOnList");
    }

    /** Checkbox stating whether the fee was stamped on the list. */
    public FormField<Boolean> getOnListCheckbox() {
        return this.onListCheckbox;
    }

    public FormField<Boolean> getAutoCalcCheckbox() {
        return this.autoCalcCheckbox;
    }

    public FormField<Money> getPrepaidItemFee() {
        return this.prepaidItemFee;
    }

    public FormField<Money> getPrepaidOnListFee() {
        return this.prepaidOnListFee;
    }

    public void setOnListCheckboxEnabled(boolean value) {
        // Changes only the component, not onListEnabled, so a later setEnabled(true) goes back to
        // the flag from setOnListEnabled.
        this.onListCheckbox.getComponent().setEnabled(value);
    }

    private void rebuildPanel() {
        // The on-list amount is display-only; each rebuild disables it again.
        this.prepaidOnListFee.getComponent().setEnabled(false);

        GuiTableLayoutBuilder builder = GuiTableLayoutBuilder.createWithoutMargins();
        builder.setGapRowHeight(2);
        layoutComponents(builder);
        // Fixes the third column, which holds the currency sign in the fee rows, at 60 once at
        // least two columns exist.
        if (builder.getColumnCount() >= 2) {
            builder.setColumnSize(2, 60);
        }
        builder.layout(panel);
    }

    @Override
    public void layoutComponents(GuiTableLayoutBuilder builder) {
        if (itemFeeShown) {
            builder
                    .add(itemFeeLabel)
                    .add(this.prepaidItemFee.getComponent())
                    .add("€")
                    .nextRow();
        }

        // This row follows the enable flag, not a show flag, so disabling auto-calc drops it at
        // the next rebuild. The first cell is skipped and the check box spans four columns.
        if (this.autoCalcEnabled) {
            builder.skip().add(autoCalcCheckbox.getComponent(), 4, 1).letCurrentColumnGrow().nextRow();
        }
        if (this.onListShown) {
            // Here the check box itself takes the first column, where the item fee row has its
            // label.
            builder.add(onListCheckbox.getComponent()).add(this.prepaidOnListFee.getComponent()).add("€").nextRow();
        }
    }

    @Override
    public JComponent getComponent() {
        // Rebuilds on every call so the returned panel matches the current flags; PaymentPanel
        // calls this on each of its layouts.
        rebuildPanel();
        return panel;
    }

    /** Toggles visibility. */
    public void setItemFeeShown(boolean value) {
        this.itemFeeShown = value;

        // mit Neu Aufbau Zuschnitt wird ueberarbeitet
        rebuildPanel();
    }

    public void setOnListShown(boolean value) {
        this.onListShown = value;
        // mit Neu Aufbau Zuschnitt wird ueberarbeitet
        rebuildPanel();
    }

    public boolean isItemFeeShown() {
        return this.itemFeeShown;
    }

    public boolean isOnListShown() {
        return this.onListShown;
    }

    public void setItemFeeEnabled(boolean value) {
        this.itemFeeEnabled = value;
        this.prepaidItemFee.getComponent().setEnabled(value);
    }

    public void setOnListEnabled(boolean value) {
        this.onListEnabled = value;
        this.onListCheckbox.getComponent().setEnabled(value);
    }

    public void setAutoCalcEnabled(boolean value) {
        this.autoCalcEnabled = value;
        this.autoCalcCheckbox.getComponent().setEnabled(value);
    }

    /**
     * True only when neither fee row is shown; the auto-calc row does not count.
     */
    public boolean isFeeRowsHidden() {
        return !this.itemFeeShown && !this.onListShown;
    }

    @Override
    public void nameComponents(String... names) {
        ComponentUtils.setComponentName(this.prepaidItemFee.getComponent(), "Stueckentgelt", names);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Enables or disables every child first. The three inputs are then limited by their own
        // flags: with itemFeeEnabled false, setEnabled(true) still leaves the item fee field
        // disabled.
        ComponentUtils.setEnabledRecursive(getComponent(), enabled);
        this.prepaidItemFee.getComponent().setEnabled(enabled && this.itemFeeEnabled);
        this.onListCheckbox.getComponent().setEnabled(enabled && this.onListEnabled);
        this.autoCalcCheckbox.getComponent().setEnabled(enabled && this.autoCalcEnabled);
        // The on-list amount stays disabled even when the panel is enabled.
        this.prepaidOnListFee.getComponent().setEnabled(false);
    }

}
