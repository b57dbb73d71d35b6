package de.syrezo.rubens.project.summary;

import de.syrezo.app.booking.delivery.model.PartDeliveryList;
import de.syrezo.postage.catalog.PartDelivery;
import de.syrezo.quantity.Mass;
import de.syrezo.rubens.project.LoadPlan;
import de.syrezo.rubens.project.Shipment;
import de.syrezo.rubens.project.StackabilityType;
import de.syrezo.rubens.project.base.DeliveryTableModel;

import java.util.Date;

/**
 * The delivery tree table with the shipments before the weights: 0 name, 1 handover date,
 * 2 shipments, 3 gross weight, 4 net weight, 5 stackability.
 */
public abstract class AbstractSummaryModel extends DeliveryTableModel {

	protected AbstractSummaryModel(LoadPlan loadPlan) {
		super(loadPlan);
	}

	protected AbstractSummaryModel(PartDeliveryList deliveries) {
		super(deliveries);
	}

	@Override
	public String getColumnName(int column) {
		switch (column) {
		case 2:
			return super.getColumnName(4);
		case 3:
		case 4:
			return super.getColumnName(column - 1);
		default:
			return super.getColumnName(column);
		}
	}

	/**
	 * A single shipment row counts the quantities booked on its pallets; the other rows sum the
	 * pallets' shipments.
	 */
	protected Integer quantityOf(Object row) {
		return row instanceof Shipment ? countShipments(row) : sumShipments(row);
	}

	protected Mass grossWeightOf(Object row) {
		return getGrossWeight(row);
	}

	protected Mass netWeightOf(Object row) {
		return getNetWeight(row);
	}

	protected Date dateOf(PartDelivery delivery) {
		return getDeliveryDate(delivery);
	}

	protected String formatCell(Mass weight) {
		return format(weight);
	}

	protected String formatCell(Integer count) {
		return format(count);
	}

	protected String formatCell(StackabilityType stackability) {
		return format(stackability);
	}
}
