/*
 * Base panel that shows a pallet's gross and net weight in a read-only field above a shipments
 * panel supplied by a subclass. initialize must run once after construction: it stores the order,
 * pallet and shipment types, lays out the two rows, and then calls bind with the lower and upper
 * limit pallets. Subclasses attach and detach their pallet listeners in bind and unbind, and call
 * updateWeightText when the weights change. accept names only the weight field for component
 * lookup.
 */
package de.syrezo.rubens.project.order;

import de.syrezo.gui.builder.GuiTableLayoutBuilder;
import de.syrezo.booking.Order;
import de.syrezo.postage.booking.catalog.model.ConsignmentList;
import de.syrezo.rubens.core.Formats;
import de.syrezo.rubens.swing.ComponentUtils;
import de.syrezo.rubens.swing.MessageHandler;
import de.syrezo.rubens.project.Consignment;

import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Basisklasse für Panels mit Palettengewicht und Sendungen.
 */
public abstract class AbstractWeightPanel extends JPanel implements MessageHandler {
    @SuppressWarnings("unused") private static final long serialVersionUID = 1L;

    /**
     * schreibgeschütztes Feld für das Palettengewicht
     */
    private JTextField weightField;

    /**
     * der Auftrag
     */
    protected Order dataProvider;
    /**
     * die aktuell betrachtete Palette
     */
    protected Consignment pallet;
    /**
     * die Sendungsarten des Auftrags
     */
    protected ConsignmentList shipments;
    private JPanel shipmentsPanel;

    protected AbstractWeightPanel() { }

    /**
     * Order matters: shipments must be set before buildLayout, because the layout calls
     * createShipmentPanel, which reads it. bind runs last because subclasses configure the
     * components built there.
     */
    void initialize(Consignment pallet, Order dataProvider, Consignment minimum, Consignment maximum) {
        this.dataProvider = dataProvider;
        this.pallet = pallet;
        this.shipments = dataProvider.getShipments();
        buildLayout();
        bind(minimum, maximum);
    }

    private void buildLayout() {
        weightField = new JTextField();
        weightField.setEditable(false);
        shipmentsPanel = createShipmentPanel();
        final GuiTableLayoutBuilder builder = new GuiTableLayoutBuilder();
        builder.add("Gewicht:").add(weightField).nextRow();
        builder.add("Sendungen:").add(shipmentsPanel).letCurrentColumnGrow().nextRow();
        builder.setColumnSize(0, 60);
        builder.layout(this);
    }

    /**
     * Called from buildLayout while the layout is built, when the protected fields are already
     * set.
     */
    protected abstract JPanel createShipmentPanel();

    /**
     * Only removes listeners through unbind, so the panel stops following the pallet until bind
     * runs again.
     */
    public void refresh() {
        unbind();
    }

    /**
     * Implementierende Klassen registrieren hier ihre Listener und setzen
     * die Grenzwerte der Felder.
     */
    protected abstract void bind(Consignment minimum, Consignment maximum);

    /**
     * Implementierende Klassen entfernen hier die in
     * {@link #bind(Consignment, Consignment)} registrierten Listener.
     * @see #refresh()
     */
    protected abstract void unbind();

    /**
     * Zeigt Brutto- und Nettogewicht der Palette an.
     */
    protected void updateWeightText() {
        // Builds text of the form "<gross> kg (brutto), <net> kg (netto)", with each weight in
        // kilograms and two fraction digits as requested from Formats.formatFixed.
        final StringBuilder builder = new StringBuilder();
        builder.append(Formats.formatFixed(pallet.getGrossWeight().kilograms().doubleValue(), 2));
        builder.append(" kg (brutto), ");
        builder.append(Formats.formatFixed(pallet.getNetWeight().kilograms().doubleValue(), 2));
        builder.append(" kg (netto)");
        weightField.setText(builder.toString());
    }


    @Override
    public void accept( String...  groupNames) {
        // Names only the weight field; ShipmentSpinnerPanel calls this and then names its own
        // spinners.
        ComponentUtils.setComponentName(weightField, "Gewicht", groupNames);
    }


}
