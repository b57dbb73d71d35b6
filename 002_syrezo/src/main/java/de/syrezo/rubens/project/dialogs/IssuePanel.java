/*
 * Swing panel for the issue step of a press project, where the issue number is entered either as
 * serial number plus year through two spinners or as free text, and a shipping service is picked
 * from a radio group. The two mode radio buttons share one ButtonGroup, and applyFreeTextMode
 * switches which of the two input sets is usable. The getters hand the raw fields to package
 * callers, which bind them to the model. buildLayout rebuilds the whole grid each time, and the
 * advertising and sample flags decide whether their checkbox rows appear, so setting either flag
 * rebuilds it.
 */
package de.syrezo.rubens.project.dialogs;

import de.syrezo.rubens.project.ProductCategory;
import de.syrezo.gui.builder.GuiTableLayoutBuilder;
import de.syrezo.gui.numberfields.NumberSpinner;
import de.syrezo.rubens.brochure.ContentPanel;
import de.syrezo.rubens.core.TextUtil;
import de.syrezo.rubens.form.CheckBoxField;
import de.syrezo.rubens.form.FormField;
import de.syrezo.rubens.form.RadioGroup;
import de.syrezo.rubens.form.SingleSelectionModel;
import de.syrezo.rubens.form.TextInput;
import de.syrezo.rubens.swing.ComponentUtils;
import de.syrezo.rubens.swing.IconUtil;
import de.syrezo.rubens.swing.MessageHandler;

import java.awt.Dimension;
import java.util.Enumeration;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

/**
 * Represents the issue details of a newspaper project.
 */
class IssuePanel extends ContentPanel implements MessageHandler {

    private static final long serialVersionUID = 1L;

    private final JLabel shippingLabel = new JLabel("Versandservice:");
    /**
     * Holds the two mode radio buttons so only one can be selected; nameComponents also walks this
     * group to name both buttons.
     */
    private final ButtonGroup numberTypeGroup = new ButtonGroup();
    private final NumberSpinner yearSpinner = new NumberSpinner(1.0, 2000.0, 3000.0,
            0);
    private final NumberSpinner serialNumberSpinner = new NumberSpinner(1.0, 1.0, 99.0, 0);
    private final JRadioButton formattedNumberRadio = new JRadioButton(
            "Zeitungsnummer im Format Nummer/Jahr");
    private final JLabel yearLabel = new JLabel("Erscheinungsjahr:");
    private final JLabel serialLabel = new JLabel("Laufende Nummer:");
    private final JRadioButton freeTextRadio = new JRadioButton("Zeitungsnummer als Freitext");
    private final FormField<String> issueNumberField = new TextInput();
    private final JLabel issueNumberLabel = new JLabel("Zeitungsnummer:");
    private final RadioGroup<ProductCategory> shippingService = new RadioGroup<>();
    private final FormField<Boolean> sampleCheckbox = new CheckBoxField("Leseprobe");
    private final FormField<Boolean> advertisingCheckbox = new CheckBoxField("Werbeversand");
    /**
     * Read only by buildLayout; when false the advertising checkbox gets no row at all. Change it
     * through setAdvertising so the layout is rebuilt.
     */
    private boolean advertising;
    /**
     * Same rule as advertising, for the sample checkbox row; change it through setSample.
     */
    private boolean sample;

    IssuePanel() {
        // Fixes the width at 60 pixels but keeps the spinner's own preferred height; the serial
        // spinner below gets the same width.
        yearSpinner.setPreferredSize(new Dimension(60, yearSpinner.getPreferredSize().height));
        yearSpinner.setGroupingUsed(false);
        serialNumberSpinner
                .setPreferredSize(new Dimension(60, serialNumberSpinner.getPreferredSize().height));
        // Without the group both mode radio buttons could be selected at the same time.
        numberTypeGroup.add(formattedNumberRadio);
        numberTypeGroup.add(freeTextRadio);
    }

    @Override
    public ImageIcon getIcon() {
        return IconUtil.loadIcon("images/x28/projektdaten.png");
    }

    @Override
    public ImageIcon getLargeIcon() {
        return IconUtil.loadIcon("images/steps/ausgabe.jpg");
    }

    @Override
    public String getDescription() {
        return "Ausgabe";
    }

    /**
     * Builds a new layout from scratch on each call, so it can be called again after a flag
     * changes. skip() leaves the first column empty, which indents the spinner, text and shipping
     * rows under their radio buttons. The component refresh runs last, after layout(this) has
     * replaced the content.
     */
    @Override
    public void buildLayout() {
        final GuiTableLayoutBuilder builder = new GuiTableLayoutBuilder();
        builder.add(formattedNumberRadio, 6).nextRow();
        builder.skip().add(serialLabel).add(serialNumberSpinner,
                GuiTableLayoutBuilder.HorizontalAlignment.LEFT, GuiTableLayoutBuilder.VerticalAlignment.FILL).nextRow();
        builder.skip().add(yearLabel).add(yearSpinner,
                GuiTableLayoutBuilder.HorizontalAlignment.LEFT, GuiTableLayoutBuilder.VerticalAlignment.FILL).nextRow();
        builder.add(freeTextRadio, 5).nextRow();
        builder.skip().add(issueNumberLabel).add(issueNumberField.getComponent()).letCurrentColumnGrow().nextRow();
        builder.skip().add(shippingLabel, GuiTableLayoutBuilder.HorizontalAlignment.FILL,
                GuiTableLayoutBuilder.VerticalAlignment.TOP).add(shippingService.getComponent())
                .nextRow();
        // The two optional rows come after the shipping row, in the order advertising then sample;
        // a row appears only while its flag is true.
        if (advertising) {
            builder.add(advertisingCheckbox.getComponent(), 3).nextRow();
        }
        if (sample) {
            builder.add(sampleCheckbox.getComponent(), 3).nextRow();
        }
        // Column 3 is given a size of 15 after all rows have been added.
        builder.setColumnSize(3, 15);
        builder.layout(this);
        refresh();
    }

    JRadioButton getFormattedNumberRadio() {
        return formattedNumberRadio;
    }

    JRadioButton getFreeTextRadio() {
        return freeTextRadio;
    }

    NumberSpinner getYearSpinner() {
        return yearSpinner;
    }

    NumberSpinner getSerialNumberSpinner() {
        return serialNumberSpinner;
    }

    FormField<String> getIssueNumberField() {
        return issueNumberField;
    }

    SingleSelectionModel<ProductCategory> getShippingService() {
        return shippingService;
    }

    FormField<Boolean> getSampleCheckbox() {
        return sampleCheckbox;
    }

    FormField<Boolean> getAdvertisingCheckbox() {
        return advertisingCheckbox;
    }

    /**
     * With enabled true, the spinners and their labels are disabled and the free-text label is
     * enabled. The text field is made editable rather than enabled, so in number mode it stays
     * enabled but read-only. The cast requires the TextInput component to be a JTextField, or a
     * ClassCastException is thrown.
     */
    void applyFreeTextMode(boolean enabled) {
        serialLabel.setEnabled(!enabled);
        serialNumberSpinner.setEnabled(!enabled);
        yearLabel.setEnabled(!enabled);
        yearSpinner.setEnabled(!enabled);
        issueNumberLabel.setEnabled(enabled);
        ((JTextField) issueNumberField.getComponent()).setEditable(enabled);
    }

    /**
     * Always rebuilds the layout, even when the value does not change.
     */
    void setAdvertising(boolean advertising) {
        this.advertising = advertising;
        buildLayout();
    }

    /**
     * Only greys out the sample checkbox; whether the checkbox is shown at all depends on
     * setSample.
     */
    void setSampleEnabled(boolean enabled) {
        sampleCheckbox.getComponent().setEnabled(enabled);
    }

    public void setSample(boolean sample) {
        this.sample = sample;
        buildLayout();
    }

    /**
     * logLabel is not read. Every name is set with the panel name "Ausgabe". The radio buttons are
     * named from their visible label text in camel case, so renaming a button's label also renames
     * the component.
     */
    @Override
    public void nameComponents(String... logLabel) {
        final String panelName = "Ausgabe";
        final Enumeration<AbstractButton> enumeration = numberTypeGroup.getElements();
        while (enumeration.hasMoreElements()) {
            final AbstractButton button = enumeration.nextElement();
            ComponentUtils.setComponentName(button, TextUtil.toCamelCase(button.getText()), panelName);
        }
        ComponentUtils.setComponentName(serialNumberSpinner, "LaufendeNummer", panelName);
        ComponentUtils.setComponentName(yearSpinner, "Erscheinungsjahr", panelName);
        ComponentUtils.setComponentName(issueNumberField.getComponent(), "Zeitungsnummer", panelName);
        ComponentUtils.setComponentName(sampleCheckbox.getComponent(), "Leseprobe", panelName);
        ComponentUtils.setComponentName(advertisingCheckbox.getComponent(), "Werbeversand", panelName);
        shippingService.nameComponents(panelName);
    }
}
