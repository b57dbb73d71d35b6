/*
 * Shows and configures a project's shipment properties as a form step: an optional header and a
 * FrankierungPanel for choosing the franking. setProject moves the listener on the project's
 * "lizenzdruckerVisible" property to the new project, which lays the form out again on every
 * change, and enables the step only while a project is set. activate lays out the form and loads
 * the context's franking into the panel; deactivate clears that selection again.
 */
package de.syrezo.rubens.project.steps;

import de.syrezo.franking.fee.Franking;
import de.syrezo.gui.builder.GuiTableLayoutBuilder;
import de.syrezo.rubens.common.ui.Configurable;
import de.syrezo.rubens.common.ui.FormField;
import de.syrezo.rubens.common.ui.IconLoader;
import de.syrezo.rubens.common.ui.UiUtils;
import de.syrezo.rubens.brochures.FormPanel;
import de.syrezo.rubens.brochures.ProjectEvent;
import de.syrezo.rubens.project.ShippingOptionsPanel;
import de.syrezo.rubens.project.discounts.FrankierungPanel;
import de.syrezo.rubens.project.validation.CheckSection;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.EnumSet;

import javax.swing.ImageIcon;

/**
 * {@link JPanel} zur Edition und Konfiguration der Sendungseigenschaften.
 * 
 */
public class ShipmentPanel extends FormPanel implements Configurable {

    /**
     * serial version uid
     */
    private static final long serialVersionUID = 1L;

    protected ShippingOptionsPanel project;

    /**
     * Lays the form out again whenever the project fires "lizenzdruckerVisible".
     */
    private final PropertyChangeListener visibleListener;

    protected FrankierungPanel shipmentBox;

    private final FormField headerPanel;

    /**
     * Erzeugt ein neues {@link ShipmentPanel}.
     * 
     */
    public ShipmentPanel() {
        super("Sendung");
        this.visibleListener = new PropertyChangeListener() {

            @Override
            public void propertyChange(final PropertyChangeEvent evt) {
                ShipmentPanel.this.layoutComponents();
            }
        };
        this.headerPanel = new FormField();
        this.shipmentBox = new FrankierungPanel();
    }

    @Override
    public void setProject(final ShippingOptionsPanel project) {
        // Removes the listener from the old project first, so it is never left on a project this
        // panel no longer shows.
        if (this.project != null) {
            unregisterListener();
        }
        if (project != null) {
            this.project = project;
            registerListener();
            setStepEnabled(true);
        } else {
            this.project = null;
            setStepEnabled(false);
        }
    }

    @Override
    public void activate(final ProjectEvent cfde) {
        // Needs a project, because addShipmentField asks its controller whether franking is
        // visible.
        this.layoutComponents();
        this.bindModel();
    }

    @Override
    public void deactivate() {
        this.clearShipment();
    }

    @Override
    public ImageIcon getIcon() {
        return IconLoader.load("images/x28/sendungseigenschaften.png");
    }

    @Override
    public ImageIcon getStepIcon() {
        return IconLoader.load("images/steps/freimachung.jpg");
    }

    @Override
    public EnumSet<CheckSection> getContentTypes() {
        return EnumSet.of(CheckSection.FREIMACHUNG, CheckSection.SENDUNGSART,
                CheckSection.INHALTSART, CheckSection.UMHUELLUNGSLOS,
                CheckSection.PREMIUMADRESS);
    }

    /**
     * Erzeugt das Layout der Swing-Komponenten.
     */
    protected void layoutComponents() {
        final GuiTableLayoutBuilder builder = new GuiTableLayoutBuilder();
        if (!this.headerPanel.isEmpty()) {
            // The header and the franking panel each span five columns.
            builder.add(this.headerPanel, 5, 1).nextRow();
        }
        addShipmentField(builder);

        builder.setColumnSize(0, 80);
        builder.setColumnGrow(4, true);
        builder.layout(this);
    }

    protected void addShipmentField(final GuiTableLayoutBuilder builder) {
        // The franking panel is placed only when the controller reports franking as visible.
        if (this.project.getController().isFrankingVisible()) {
            builder.add(this.shipmentBox, 5, 1).nextRow();
        }
    }

    /**
     * Bindet dieses {@link ShipmentPanel} an das aktuelle Projekt.
     */
    protected void bindModel() {
        // Clearing first means the panel starts from an empty selection before the context's
        // franking is applied.
        this.clearShipment();
        this.shipmentBox.setSelection(this.project.getContext().getFranking());
        // The fields are active only while isTeileinlieferungActive is false and franking is not
        // locked in the context.
        this.shipmentBox.setFieldsActive(!this.project.isTeileinlieferungActive()
                && !this.project.getContext().isFrankingLocked());
        UiUtils.setEnabledRecursively(this, this.project.getController().getShipmentConfig()
                .isEditable());
        this.headerPanel.setText(this.project.getController()
                .getShipmentConfig().getHeader());
        // Laid out again because the header text set above decides whether the header row is
        // shown.
        this.layoutComponents();
    }

    protected void clearShipment() {
        // The cast selects the setSelection overload that takes a Franking.
        this.shipmentBox.setSelection((Franking) null);
    }

    protected void registerListener() {
        this.project.addPropertyChangeListener("lizenzdruckerVisible",
                this.visibleListener);
    }

    private void unregisterListener() {
        this.project.removePropertyChangeListener("lizenzdruckerVisible",
                this.visibleListener);
    }

    /**
     * The keys are ignored; only the franking panel is localized, under the group "Sendung".
     */
    @Override
    public void localize(final String... keys) {
        final String group = "Sendung";
        this.shipmentBox.localize(group);
    }
}
