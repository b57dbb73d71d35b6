/*
 * Maps each row object of a summary table to the value shown in each column, choosing a branch by
 * the object's runtime type. Totals and detail rows share columns 2 to 4 for quantity, gross and
 * net weight. These come from the inherited helpers for every row kind except Consignment, which
 * reports its own figures. Any type and column pair not handled ends at the final null, giving an
 * empty cell.
 */
package de.syrezo.rubens.project.dialogs;

import de.syrezo.rubens.core.Formats;
import de.syrezo.rubens.project.Consignment;
import de.syrezo.rubens.project.LoadPlan;
import de.syrezo.rubens.project.Shipment;
import de.syrezo.rubens.project.summary.AbstractSummaryModel;
import de.syrezo.app.booking.delivery.model.PartDeliveryList;
import de.syrezo.postage.catalog.PartDelivery;

import java.util.Date;

/**
 * Cell values for the summary rows. PartDeliveryList and LoadPlan rows are totals. PartDelivery,
 * Shipment and Consignment rows are details. Column 0 is the name and column 1 the date.
 */
public class SummaryTableModel extends AbstractSummaryModel {
    /**
     * Either root, a LoadPlan or a PartDeliveryList, goes straight to the base class.
     */
    public SummaryTableModel(LoadPlan loadCarrier) {
        super(loadCarrier);
    }

    public SummaryTableModel(PartDeliveryList rootGroup) {
        super(rootGroup);
    }

    @Override
    public Object getValueAt(Object rowObject, int columnIndex) {
        // Types are tested in this order, so an object matching several of them takes the first
        // branch.
        if (rowObject instanceof PartDeliveryList) {
            switch(columnIndex) {
                // Totals rows leave the date and stackability columns empty.
                case 0:
                    return "Gesamt:";
                case 2:
                    return formatCell(quantityOf((PartDeliveryList) rowObject));
                case 3:
                    return formatCell(grossWeightOf((PartDeliveryList)rowObject));
                case 4:
                    return formatCell(netWeightOf((PartDeliveryList)rowObject));
            }
        } else if (rowObject instanceof LoadPlan) {
            switch(columnIndex) {
                case 0:
                    return "Gesamt:";
                case 2:
                    return formatCell(quantityOf((LoadPlan) rowObject));
                case 3:
                    return formatCell(grossWeightOf((LoadPlan)rowObject));
                case 4:
                    return formatCell(netWeightOf((LoadPlan)rowObject));
            }
        } else if (rowObject instanceof PartDelivery) {
            final PartDelivery delivery = (PartDelivery) rowObject;
            switch(columnIndex) {
                case 0: return delivery.getName();
                case 1: {
                    final Date date = dateOf(delivery);
                    // A missing date gives an empty cell instead of a formatted one.
                    return (date != null) ? Formats.formatDate(date) : null;
                }
                case 2: return formatCell(quantityOf(delivery));
                case 3: return formatCell(grossWeightOf(delivery));
                case 4: return formatCell(netWeightOf(delivery));
                case 5: return formatCell(delivery.getStackability());
            }
        } else if (rowObject instanceof Shipment) {
            final Shipment shipment = (Shipment)rowObject;
            switch (columnIndex) {
                case 0: return shipment.toString();
                // Shipment and Consignment rows carry no date of their own.
                case 1: return null;
                case 2: return formatCell(quantityOf(shipment));
                case 3: return formatCell(grossWeightOf(shipment));
                case 4: return formatCell(netWeightOf(shipment));
                case 5: return formatCell(shipment.getStackability());
            }
        } else if (rowObject instanceof Consignment) {
            final Consignment consignment = (Consignment) rowObject;
            switch(columnIndex) {
                case 0: return "Palette: " + consignment.getIdentifier();
                case 1: return null;
                // Consignment figures come from the object itself rather than from the quantity
                // and weight helpers.
                case 2: return formatCell(consignment.getTotalShipments());
                case 3: return formatCell(consignment.getGrossWeight());
                case 4: return formatCell(consignment.getNetWeight());
                // Null is checked before unboxing, which would otherwise throw. Only true shows
                // "ja", while false and null both leave the cell empty.
                case 5: return consignment.getStackable() != null ? (consignment.getStackable() ? "ja" : null) : null;
            }
        }
        return null;
    }
}
