/*
 * Adjusts pallet net and gross weights when an item's weight changes, after one yes/no question to
 * the user. shouldApply resets the stored answer and activates the handler only if some bundle
 * list is not at the default placeholder location. A size event yields a per-item weight
 * difference. applyToPallets multiplies that difference by the number of items on each container
 * and adds the result to every weight that is not zero. For area type D the item count comes from
 * shipment records. Otherwise it comes from the changed insert or the stated shipment count, and
 * as a last resort from dividing the pallet weight by the old item weight.
 */
package de.syrezo.rubens.project.listener;

import de.syrezo.am.client.OrderShipment;
import de.syrezo.franking.MailingProject;
import de.syrezo.franking.ShipmentPosition;
import de.syrezo.franking.fee.Insert;
import de.syrezo.franking.fee.PartialDelivery;
import de.syrezo.quantity.Mass;
import de.syrezo.rubens.common.ui.AppContext;
import de.syrezo.rubens.swing.Dialogs;
import de.syrezo.rubens.project.ContainerGroup;
import de.syrezo.rubens.project.DestinationList;
import de.syrezo.rubens.project.Consignment;
import de.syrezo.rubens.project.Placeholder;
import de.syrezo.rubens.project.format.ItemDimensions;

import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.math.BigDecimal;
import java.util.Collection;
import java.util.UUID;

import javax.swing.JOptionPane;

/**
 * When the weight of an item changes, the pallet weights (where given) are adjusted to the new weight after asking
 * the user.
 */
class PalletWeightHandler implements ChangeHandler {

    /**
     * Set while the confirm dialog is showing, so a call arriving before the user answers does not
     * open a second dialog.
     */
    private boolean dialogOpen;
    /**
     * Null means not yet asked for this project; the first answer then holds for every later
     * weight change until the next shouldApply.
     */
    private Boolean weightConfirmed;

    @Override
    public boolean shouldApply(MailingProject currentShipment) {
        // Reset on each opening, so the question is asked again for a newly opened project.
        weightConfirmed = null;
        if (currentShipment.hasPartDeliveries()) {
            for (PartialDelivery delivery : currentShipment.getPartDeliveries()) {
                if (delivery.getBundleList() != null) {
                    if (!delivery.getBundleList().hasLocation(Placeholder.DEFAULT)) {
                        return true;
                    }
                }
            }
            return false;
        } else {
            // Without part deliveries only the first part delivery's bundle list is checked.
            PartialDelivery delivery = currentShipment.getFirstPartDelivery();
            return delivery.getBundleList() != null
                && !delivery.getBundleList().hasLocation(Placeholder.DEFAULT);
        }
    }

    @Override
    public void onDetach(MailingProject currentShipment) {
    }

    @Override
    public void propertyChange(MailingProject shipment, PropertyChangeEvent event) {
        if ("groesse".equals(event.getPropertyName()) || "size".equals(event.getPropertyName())) {
            final ItemDimensions newDim = (ItemDimensions) event.getNewValue();
            final ItemDimensions oldDim = (ItemDimensions) event.getOldValue();
            applySizeChange(shipment, newDim, oldDim, event.getSource());
        }
    }

    private void applySizeChange(MailingProject shipment, ItemDimensions newDim, ItemDimensions oldDim, Object source) {
        Mass weight = newDim.getWeight();
        Mass weightOld = oldDim.getWeight();
        // Difference per item, for example an old weight of 20 g and a new one of 25 g give 5 g to
        // add for each item on a pallet.
        Mass newWeight = weight.subtract(weightOld);
        if (newWeight.isZero()) {
            // not a weight change
            return;
        }

        askAdjustWeights();

        // A No answer, or a call made while the dialog is still open, leaves weightConfirmed false
        // or null and changes nothing.
        if (!Boolean.TRUE.equals(weightConfirmed)) {
            return;
        }

        if (shipment.hasPartDeliveries()) {
            for (PartialDelivery delivery : shipment.getPartDeliveries()) {
                if (delivery.getBundleList() != null) {
                    applyToPallets(shipment, source, weightOld, newWeight, delivery.getBundleList());
                }
            }
        } else {
            applyToPallets(shipment, source, weightOld, newWeight, shipment.getFirstPartDelivery().getBundleList());
        }
    }

    private void applyToPallets(MailingProject shipment, Object source, Mass weightOld, Mass newWeight,
                                DestinationList destinationList) {
        for (ContainerGroup group : destinationList) {
            for (Consignment container : group) {
                Mass palletWeight = container.getNetWeight();
                Mass maxWeight = container.getGrossWeight();

                int units = 0;
                if (shipment.isAreaTypeD()) {
                    if (source instanceof ShipmentPosition) {
                        units = countUnitsForItem(container, (ShipmentPosition) source);
                    }
                } else {
                    Insert changedInsert = null;
                    if (source instanceof Insert) {
                        changedInsert = (Insert) source;
                    }
                    // In area type A with more than one insert the changed insert is dropped, so
                    // the count falls back to the container's stated or estimated total.
                    if (shipment.isAreaTypeA() && !shipment.getShipmentList().isSingleEntry()) {
                        changedInsert = null;
                    }
                    units = computePalletWeight(container, changedInsert, weightOld);
                }
                // For example 5 g per item times 2000 items adds 10000 g to the container.
                Mass palletDelta = newWeight.multiply(units);

                // Zero weights mean not given and stay zero.
                if (!palletWeight.isZero()) {
                    container.setNetWeight(palletWeight.add(palletDelta));
                }
                if (!maxWeight.isZero()) {
                    container.setGrossWeight(maxWeight.add(palletDelta));
                }
            }
        }
    }

    private int countUnitsForItem(Consignment container, ShipmentPosition changedInsert) {
        int units = 0;
        UUID insertId = changedInsert.getUuid();
        Collection<OrderShipment> shipmentRecords = container.getShipmentQuantities();
        for (OrderShipment unit : shipmentRecords) {
            // Only records whose transaction id equals the insert's UUID are summed.
            if (unit.getTransactionId().equals(insertId)) {
                units += unit.getQuantity();
            }
        }
        return units;
    }

    private int computePalletWeight(Consignment container, Insert changedInsert, Mass weightOld) {
        int units = 0;
        if (changedInsert != null) {
            units = container.countFor(changedInsert);
        } else {
            if (container.isShipmentsStated()) {
                // With stated shipments the count at index 0 is used.
                units = container.getShipmentsAt(0);
            } else {
                Mass weight = container.getNetWeight();
                // For example a net weight amount of 500 and an old item weight amount of 0.25
                // give 2000 items; if either is zero the count stays 0 and nothing is added.
                if (!weight.isZero() && !weightOld.isZero()) {
                    // number of items estimated from the pallet weight and the previous item weight
                    BigDecimal amount = BigDecimal.valueOf(
                            weight.getAmount().doubleValue() / weightOld.getAmount().doubleValue());
                    int items = (int) Math.round(amount.doubleValue());
                    units = items;
                }
            }
        }
        return units;
    }

    private void askAdjustWeights() {
        if (weightConfirmed == null) {
            if (!dialogOpen) {
                dialogOpen = true;

                final String message = "Sollen die Gewichte der Paletten (soweit angegeben) an das neue Sendungsgewicht angepasst werden?";
                final String title = "Gewichte anpassen";
                Component frame = AppContext.getCurrent().getFrame();
                int confirmDialog = Dialogs.showConfirmDialog(frame, message, title,
                        JOptionPane.YES_NO_OPTION);
                // Any answer other than Yes, including closing the dialog, stores false.
                weightConfirmed = confirmDialog == JOptionPane.YES_OPTION;
                dialogOpen = false;
            }
        }
    }
}
