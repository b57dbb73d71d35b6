/*
 * Supplies cell values for a delivery summary table whose rows are objects of different types.
 * getValueAt dispatches on the row's runtime type to one method per type, and any other row yields
 * null. Total rows for a whole delivery list or load plan fill only columns 0, 2, 3 and 4: a
 * "Gesamt:" label, then gross weight, net weight and shipment count, computed by inherited helpers
 * and formatted. Delivery, shipment and pallet rows also fill column 5 with stackability, and
 * delivery rows fill column 1 with a formatted date.
 */
package de.syrezo.rubens.project.delivery;

import de.syrezo.postage.catalog.PartDelivery;
import de.syrezo.app.booking.delivery.model.PartDeliveryList;
import de.syrezo.rubens.core.Formats;
import de.syrezo.rubens.project.Shipment;
import de.syrezo.rubens.project.LoadPlan;
import de.syrezo.rubens.project.Consignment;
import de.syrezo.rubens.project.base.DeliveryTableModel;

import java.util.Date;

/**
* An implementation of {@link DeliveryTableModel} that provides
* summary lines.
*/
public class SummaryTableModel extends DeliveryTableModel {

	public SummaryTableModel(LoadPlan loadPlan) {
		super(loadPlan);
	}

	public SummaryTableModel(PartDeliveryList priceList) {
		super(priceList);
	}

	@Override
	public Object getValueAt(Object row, int columnIndex) {
		if (row instanceof PartDeliveryList) {
			return getPriceListValueAt((PartDeliveryList) row, columnIndex);
		}
		else if (row instanceof LoadPlan) {
			return getLoadPlanValueAt((LoadPlan) row, columnIndex);
		}
		else if (row instanceof PartDelivery) {
			return getDeliveryValueAt((PartDelivery) row, columnIndex);
		}
		else if (row instanceof Shipment) {
			return getShipmentValueAt((Shipment) row, columnIndex);
		}
		else if (row instanceof Consignment) {
			return getPalletValueAt((Consignment) row, columnIndex);
		}
		return null;
	}

	private Object getPriceListValueAt(PartDeliveryList priceList, int columnIndex) {
		switch (columnIndex) {
		case 0:
			return "Gesamt:";
		case 2:
			return format(getGrossWeight(priceList));
		case 3:
			return format(getNetWeight(priceList));
		case 4:
			return format(sumShipments(priceList));
		default:
			return null;
		}
	}

	private Object getLoadPlanValueAt(LoadPlan project, int columnIndex) {
		switch (columnIndex) {
		case 0:
			return "Gesamt:";
		case 2:
			return format(getGrossWeight(project));
		case 3:
			return format(getNetWeight(project));
		case 4:
			return format(sumShipments(project));
		default:
			return null;
		}
	}

	private Object getDeliveryValueAt(PartDelivery delivery, int columnIndex) {
		switch (columnIndex) {
		case 0:
			// add "locked" if necessary
			String name = delivery.getName();
			// Deliveries that are not editable get " <gesperrt>" appended to their name, so
			// locking is visible in the name column.
			if (!delivery.isEditable()) {
				name += " <gesperrt>";
			}
			return name;
		case 1:
			Date date = getDeliveryDate(delivery);
			// A missing delivery date leaves the cell empty instead of being passed to the
			// formatter.
			return date != null ? Formats.formatDate(date) : null;
		case 2:
			return format(getGrossWeight(delivery));
		case 3:
			return format(getNetWeight(delivery));
		case 4:
			return format(sumShipments(delivery));
		case 5:
			return format(delivery.getStackability());
		default:
			return null;
		}
	}

	private Object getShipmentValueAt(Shipment shipment, int columnIndex) {
		switch (columnIndex) {
		case 0:
			return shipment.toString();
		case 1:
			return null;
		case 2:
			return format(getGrossWeight(shipment));
		case 3:
			return format(getNetWeight(shipment));
		case 4:
			return format(countShipments(shipment));
		case 5:
			return format(shipment.getStackability());
		default:
			return null;
		}
	}

	private Object getPalletValueAt(Consignment pallet, int columnIndex) {
		switch (columnIndex) {
		case 0:
			return "Palette: " + pallet.getIdentifier();
		case 1:
			return null;
		case 2:
			return format(pallet.getGrossWeight());
		case 3:
			return format(pallet.getNetWeight());
		case 4:
			return format(pallet.getShipmentsTotal());
		case 5:
			// Stackability is a three-state Boolean here: TRUE shows "ja", while FALSE and null
			// both leave the cell empty.
			return pallet.getStackable() != null ? pallet.getStackable() ? "ja" : null : null;
		default:
			return null;
		}
	}
}
