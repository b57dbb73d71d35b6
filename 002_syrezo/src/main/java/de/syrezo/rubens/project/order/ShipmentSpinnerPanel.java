/*
 * Weight panel whose shipment area holds one labelled spinner per shipment type for a combined
 * order, or a single spinner otherwise, and keeps those spinners and the pallet in step both ways.
 * A change listener writes each spinner value into the pallet, and a property listener on the
 * pallet updates the weight text and the matching spinner. bind sets limits from the minimum and
 * maximum pallets and attaches both listeners, and unbind detaches them.
 */
package de.syrezo.rubens.project.order;

import de.syrezo.gui.numberfields.NumberSpinner;
import de.syrezo.common.strings.StringUtils;
import de.syrezo.rubens.swing.ComponentUtils;
import de.syrezo.rubens.swing.MessageHandler;
import de.syrezo.rubens.project.Consignment;

import java.awt.GridLayout;
import java.beans.IndexedPropertyChangeEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Iterator;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Paneel zur Bearbeitung der Sendungsanzahl einer Palette.
 */
public class ShipmentSpinnerPanel extends AbstractWeightPanel implements MessageHandler {

    /**
     * Beschriftung der einzelnen Spinner mit dem Namen der jeweiligen
     * Sendungsart
     */
    private JLabel[] spinnerLabels;
    /**
     * für die einzelnen Paletten-Sendungen
     */
    private NumberSpinner[] spinners;
    /**
     * Kept as fields so that unbind can remove the same instances that bind added.
     */
    private final PropertyChangeListener propertyListener = new SpinnerPropertyListener();
    private final SpinnerChangeListener changeListener = new SpinnerChangeListener();

    /**
     * Runs inside initialize after the shipment types are set; the null check falls back to a
     * single spinner.
     */
    @Override
    protected JPanel createShipmentPanel() {

        final JPanel panel = new JPanel();
        int columns = 1;
        int rows = 1;
        if (shipments != null && shipments.isVario()) {
            columns = 2;
            rows = shipments.getCount();
        }
        GridLayout layout = new GridLayout(rows, columns);
        layout.setHgap(5);
        layout.setVgap(5);
        panel.setLayout(layout);

        if (shipments != null && shipments.isVario()) {
            // ein kombinierter Auftrag
            final int size = (shipments.getCount());
            spinnerLabels = new JLabel[size];
            spinners = new NumberSpinner[size];
            int position = 0;
            for (Iterator<?> it = shipments.iterator(); it.hasNext();) {
                final de.syrezo.postage.catalog.Consignment shipment = (de.syrezo.postage.catalog.Consignment) it.next();
                spinnerLabels[position] = new JLabel();
                panel.add(spinnerLabels[position]);
                spinnerLabels[position].setText(shipment.getName());
                spinners[position] = new NumberSpinner(1, 0, 999999, 0);
                panel.add(spinners[position]);
                position++;
            }
        } else {
            // eine einzelne Sendung
            spinnerLabels = new JLabel[1];
            // The label array gets one null entry, which makes accept use the plain name.
            spinners = new NumberSpinner[1];
            spinners[0] = new NumberSpinner(1, 0, 999999, 0);
            panel.add(spinners[0]);
        }
        return panel;
    }

    @Override
    protected void bind(Consignment minimum, Consignment maximum) {
        // Detaching first keeps a repeated bind from registering the listeners twice.
        unbind();
            for (int i = 0; i < spinners.length; i++) {
                spinners[i].setMinimum(minimum.getShipmentsAt(i));
                spinners[i].setMaximum(maximum.getShipmentsAt(i));
                // The value is set before the change listener is attached, so loading the pallet's
                // count does not write it back to the pallet.
                spinners[i].setValueTypesafe(pallet.getShipmentsAt(i));
                spinners[i].addChangeListener(changeListener);
            }
        pallet.addPropertyChangeListener(propertyListener);
        // Shows the current weights at once instead of waiting for the first weight event.
        updateWeightText();
    }

    @Override
    protected void unbind() {
        for (NumberSpinner spinner : spinners) {
            spinner.removeChangeListener(changeListener);
        }
        pallet.removePropertyChangeListener(propertyListener);
    }

    /**
     * Ändert die Palette in Reaktion auf neue Spinnerwerte.
     */
    private final class SpinnerChangeListener implements ChangeListener {
        @Override
        public void stateChanged(ChangeEvent e) {
            NumberSpinner spinner = (NumberSpinner)e.getSource();
            // For a single-spinner panel no type matches, and null is passed to setShipmentsFor as
            // the shipment type.
            de.syrezo.postage.catalog.Consignment shipment = shipmentForSpinner(e.getSource());
            pallet.setShipmentsFor(shipment, spinner.getValueAsInt());
        }

        private de.syrezo.postage.catalog.Consignment shipmentForSpinner(Object spinner) {
            de.syrezo.postage.catalog.Consignment shipment = null;
            if (shipments != null && shipments.isVario()) {
                // Matches by reference against the spinner array, so the position found is also
                // the index into the shipment types.
                for (int i = 0; i < spinners.length; i++) {
                    if (spinner == spinners[i]) {
                        shipment = shipments.get(i);
                        break;
                    }
                }
            }
            return shipment;
        }
    }

    /**
     * Aktualisiert Gewichtsanzeige und Spinner bei Änderungen an der Palette.
     */
    private class SpinnerPropertyListener implements PropertyChangeListener {
        @Override
        public void propertyChange(final PropertyChangeEvent evt) {
            // Weight events refresh the text. Events named "sendungen" must be indexed and carry
            // an Integer, as the casts require.
            if (evt.getPropertyName().equals("gewichtBrutto") || evt.getPropertyName().equals("gewichtNetto")) {
                updateWeightText();
            } else if (evt.getPropertyName().equals("sendungen")) {
                final int index = ((IndexedPropertyChangeEvent)evt).getIndex();
                final int value = ((Integer)evt.getNewValue()).intValue();
                // Setting only a differing value stops the cycle of spinner change, pallet update,
                // property event and spinner update from repeating.
                if (spinners[index].getValueAsInt() != value) {
                    spinners[index].setValueTypesafe(value);
                }
            }
        }
    }

    @Override
    public void accept( String...  groupNames) {
        super.accept(groupNames);
        // Names each spinner after its camel-cased label plus "Sendungen", or just "Sendungen"
        // when the label is missing, as in the single-spinner layout.
        for(int i = 0; i < spinners.length; i++) {
            final NumberSpinner spinner = spinners[i];
            if(spinnerLabels.length == spinners.length && spinnerLabels[i] !=null) {
                ComponentUtils.setComponentName(spinner, StringUtils.toCamelCase(spinnerLabels[i].getText()) +"Sendungen", groupNames);
            } else {
                ComponentUtils.setComponentName(spinner, "Sendungen", groupNames);
            }
        }
    }
}
