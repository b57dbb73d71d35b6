package de.syrezo.rubens.project.base;

import de.syrezo.app.booking.delivery.model.PartDeliveryList;
import de.syrezo.postage.catalog.PartDelivery;
import de.syrezo.quantity.Mass;
import de.syrezo.rubens.core.Formats;
import de.syrezo.rubens.project.Consignment;
import de.syrezo.rubens.project.LoadPlan;
import de.syrezo.rubens.project.PostOrder;
import de.syrezo.rubens.project.Shipment;
import de.syrezo.rubens.project.StackabilityType;
import de.syrezo.rubens.project.TransitDirection;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.jdesktop.swingx.treetable.AbstractTreeTableModel;

/**
 * Tree table over a load plan (its shipments with their pallets) or over the part deliveries of an
 * order (each with the shipments and pallets of its load plan). Columns: 0 name, 1 handover date,
 * 2 gross weight, 3 net weight, 4 shipments, 5 stackability; subclasses give the cell values.
 */
public abstract class DeliveryTableModel extends AbstractTreeTableModel {

	protected DeliveryTableModel(LoadPlan loadPlan) {
		super(loadPlan);
	}

	protected DeliveryTableModel(PartDeliveryList deliveries) {
		super(deliveries);
	}

	@Override
	public int getColumnCount() {
		return 6;
	}

	@Override
	public String getColumnName(int column) {
		switch (column) {
		case 0:
			return "Ziel / Paletten-ID";
		case 1:
			return "Übergabedatum";
		case 2:
			return "Brutto [kg]";
		case 3:
			return "Netto [kg]";
		case 4:
			return "Sendungen";
		case 5:
			return "stapelbar";
		default:
			return null;
		}
	}

	/**
	 * A part delivery's children are the shipments of its load plan; it has none while it has no
	 * load plan.
	 */
	@Override
	public Object getChild(Object parent, int index) {
		if (parent instanceof PartDeliveryList) {
			return ((PartDeliveryList) parent).get(index);
		} else if (parent instanceof Shipment) {
			return ((Shipment) parent).getUnit(index);
		}
		LoadPlan plan = planOf(parent);
		return plan != null ? plan.getEntry(index) : null;
	}

	@Override
	public int getChildCount(Object parent) {
		if (parent instanceof PartDeliveryList) {
			return ((PartDeliveryList) parent).size();
		} else if (parent instanceof Shipment) {
			return ((Shipment) parent).unitCount();
		}
		LoadPlan plan = planOf(parent);
		return plan != null ? plan.getEntryCount() : 0;
	}

	@Override
	public int getIndexOfChild(Object parent, Object child) {
		if (parent instanceof PartDeliveryList) {
			int index = 0;
			for (PartDelivery delivery : (PartDeliveryList) parent) {
				if (delivery == child) {
					return index;
				}
				index++;
			}
			return -1;
		} else if (parent instanceof Shipment) {
			return ((Shipment) parent).indexOfUnit(child);
		}
		LoadPlan plan = planOf(parent);
		return plan != null ? plan.indexOfEntry(child) : -1;
	}

	private static LoadPlan planOf(Object node) {
		if (node instanceof LoadPlan) {
			return (LoadPlan) node;
		} else if (node instanceof PartDelivery) {
			return ((PartDelivery) node).getShipments();
		}
		return null;
	}

	/**
	 * The pallets below a row (the row itself for a pallet).
	 */
	private List<Consignment> palletsOf(Object node) {
		List<Consignment> pallets = new ArrayList<Consignment>();
		if (node instanceof Consignment) {
			pallets.add((Consignment) node);
		} else {
			for (int i = 0; i < getChildCount(node); i++) {
				pallets.addAll(palletsOf(getChild(node, i)));
			}
		}
		return pallets;
	}

	protected Mass getGrossWeight(Object node) {
		Mass weight = Mass.ZERO;
		for (Consignment pallet : palletsOf(node)) {
			weight = weight.add(pallet.getGrossWeight());
		}
		return weight;
	}

	protected Mass getNetWeight(Object node) {
		Mass weight = Mass.ZERO;
		for (Consignment pallet : palletsOf(node)) {
			weight = weight.add(pallet.getNetWeight());
		}
		return weight;
	}

	/**
	 * The shipments the pallets below a row hold, or null (unknown) as soon as one pallet has no
	 * stated shipments.
	 */
	protected Integer sumShipments(Object node) {
		int total = 0;
		for (Consignment pallet : palletsOf(node)) {
			if (!pallet.isShipmentsStated()) {
				return null;
			}
			total += pallet.getQuantity();
		}
		return total;
	}

	/**
	 * The shipment quantities booked on the pallets below a row, or null (unknown) as soon as one
	 * pallet has no stated shipments.
	 */
	protected Integer countShipments(Object node) {
		int total = 0;
		for (Consignment pallet : palletsOf(node)) {
			if (!pallet.isShipmentsStated()) {
				return null;
			}
			total += pallet.getTotalShipments();
		}
		return total;
	}

	/**
	 * Pickups are handed over on the pickup date, a drop-off (EINLIEFERUNG) on the order's date;
	 * any other handover has no date.
	 */
	protected Date getDeliveryDate(PartDelivery delivery) {
		PostOrder order = delivery.getPostOrder();
		TransitDirection handover = order.getHandover();
		if (handover.isPickup()) {
			return order.getPickupDate();
		} else if (TransitDirection.EINLIEFERUNG.equals(handover)) {
			return order.getEffectiveDate();
		}
		return null;
	}

	/**
	 * Kilograms; "k.A." for a weight that was not given.
	 */
	protected String format(Mass weight) {
		return weight != null && weight.hasValue() ? Formats.formatNumber(weight.kilograms().doubleValue()) : "k.A.";
	}

	/**
	 * "k.A." for an unknown count.
	 */
	protected String format(Integer count) {
		return count != null ? Formats.formatInteger(count.longValue()) : "k.A.";
	}

	/**
	 * Only stackable and partly stackable rows show a text.
	 */
	protected String format(StackabilityType stackability) {
		return stackability != null && stackability != StackabilityType.NICHT_STAPELBAR ? stackability.getLabel() : "";
	}
}
