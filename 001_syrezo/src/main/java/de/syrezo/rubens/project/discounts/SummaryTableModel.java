/*
 * Turns each row of a delivery summary tree into display cells according to the row's type. Totals
 * rows come from PartialDeliveryList and DestinationList, and detail rows from PartialDelivery,
 * ContainerGroup and Consignment. Sums, weight and count formatting, and stackability text come
 * from helpers inherited from DeliveryTreeTableModel, and any type or column not handled gives an
 * empty cell.
 */
package de.syrezo.rubens.project.discounts;

import de.syrezo.franking.fee.PartialDelivery;
import de.syrezo.franking.fee.PartialDeliveryList;
import de.syrezo.rubens.util.NumberFormatter;
import de.syrezo.rubens.project.ContainerGroup;
import de.syrezo.rubens.project.DestinationList;
import de.syrezo.rubens.project.Consignment;
import de.syrezo.rubens.project.steps.DeliveryTreeTableModel;

import java.util.Date;

/**
 * Maps tree rows to cells. Column 0 is the name, 1 the date, 2 the gross weight, 3 the net weight,
 * 4 the shipments, and 5 the stackability.
 */
public class SummaryTableModel extends DeliveryTreeTableModel {

    public SummaryTableModel(DestinationList objectModel) {
		super(objectModel);
	}
    
    public SummaryTableModel(PartialDeliveryList list) {
        super(list);
    }

	@Override
	public Object getValueAt(Object obj, int col) {
		// Stays null for unhandled cases, for example column 1 or 5 on a totals row, which leaves
		// the cell empty.
		Object value = null;

		if (obj instanceof PartialDeliveryList) {
			switch (col) {
			case 0:
				value = "Gesamt:";
				break;

			case 2:
				// The list totals add up every delivery in the list, using the inherited summing
				// helpers.
				value = formatWeight(sumGrossOfDeliveries((PartialDeliveryList)obj));
				break;

			case 3:
				value = formatWeight(sumNetOfDeliveries((PartialDeliveryList)obj));
				break;
				
			case 4:
				value = formatCount(totalQuantityOfDeliveries((PartialDeliveryList)obj));
				break;
			
			default:
				break;
			}
		} else if (obj instanceof DestinationList) {
			switch (col) {
			case 0:
				value = "Gesamt:";
				break;

			case 2:
				// The destination totals work like the list totals but add up pallets rather than
				// deliveries.
				value = formatWeight(sumGrossOfPallets((DestinationList)obj));
				break;

			case 3:
				value = formatWeight(sumNetOfPallets((DestinationList)obj));
				break;
				
			case 4:
				value = formatCount(totalQuantityOfPallets((DestinationList)obj));
				break;
			
			default:
				break;
			}
		}
		else if (obj instanceof PartialDelivery) {
			PartialDelivery delivery = (PartialDelivery)obj;
			switch (col) {
			case 0:
				value = delivery.getDisplayName();
				// The marker is added when the delivery is not unsettled. For example, "A12"
				// becomes "A12 <gesperrt>".
				if (!delivery.isUnsettled()) {
					value = value + " <gesperrt>";
				}
				break;
				
			case 1:
				Date da = deliveryDate(delivery);
				// A delivery without a date shows an empty cell instead of a formatted date.
				value = da != null ? NumberFormatter.formatDate(da) : null;
				break;

			case 2:
				value = formatWeight(sumGrossOfDelivery(delivery));
				break;

			case 3:
				value = formatWeight(sumNetOfDelivery(delivery));
				break;
				
			case 4:
				value = formatCount(totalQuantityOfDelivery(delivery));
				break;
			
			case 5:
				value = stackableText(delivery.getStackability());
				break;
			}
		} else if (obj instanceof ContainerGroup) {
			ContainerGroup group = (ContainerGroup)obj;

			switch (col) {
			case 0:
				// The group's string form serves as its row name.
				value = String.valueOf(group);
				break;

			case 1: // nothing
				break;

			case 2:
				value = formatWeight(sumGrossOfPallet(group));
				break;

			case 3:
				value = formatWeight(sumNetOfPallet(group));
				break;

			case 4:
				value = formatCount(sumQuantityOfPallet(group));
				break;

			case 5:
				value = stackableText(group.getStackability());
				break;
			}
		} else if (obj instanceof Consignment) {
			Consignment pe = (Consignment)obj;

			switch (col) {
			case 0:
				value = "Palette: " + pe.getIdentifier();
				break;

			case 1:
				break;

			case 2:
				value = formatWeight(pe.getGrossWeight());
				break;

			case 3:
				value = formatWeight(pe.getNetWeight());
				break;

			case 4:
				// The quantity is passed only when the consignment states shipments. Otherwise
				// null goes to formatCount.
				value = formatCount(pe.isShipmentsStated() ? Integer.valueOf(pe.getQuantity()) : null);
				break;

			case 5:
				// Only TRUE shows "ja", while false and unknown both leave the cell empty, unlike
				// the other rows, which use stackableText.
				value = pe.getStackable() != null ? (pe.getStackable() ? "ja" : null)
						: null;
				break;
			}
		}

		return value;
	}
}
