package de.syrezo.rubens.project.infopost.entry;

import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.booking.Destinations;
import de.syrezo.booking.Order;
import de.syrezo.postage.booking.Shipment;
import de.syrezo.rubens.customer.Address;
import de.syrezo.rubens.project.AgbPeriod;
import de.syrezo.rubens.project.Franking;
import de.syrezo.rubens.project.PostOrder;
import de.syrezo.rubens.project.ProductType;

import java.util.ArrayList;
import java.util.Date;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

/**
 * Context of the postage checks of a partial-service project: the booked shipments per product,
 * size, franking type and sender, the handover data of the default shipment, and how the
 * project is booked (letters or product, DV franking per sender or over one account, infopost or
 * base product).
 */
public class InfopostContext extends PostageStore {

	private final List<Shipment> shipments = new ArrayList<Shipment>();

	/**
	 * True when the partial service is booked as a product rather than as letters.
	 */
	private boolean productBooking;

	/**
	 * True when DV-franked shipments are settled per sender, false when over the one DV account.
	 */
	private boolean dvPerSender;

	/**
	 * True when infopost is booked as a base product, one per sender.
	 */
	private boolean baseProduct;

	public InfopostContext(Order order) {
		super(order);
	}

	public void addShipment(Shipment shipment) {
		shipments.add(shipment);
	}

	public void removeShipment(Shipment shipment) {
		shipments.remove(shipment);
	}

	/**
	 * The booked shipments of the product; a null size or franking type matches any.
	 */
	public List<Shipment> listShipments(ProductType product, ShipmentFormat format, Franking franking) {
		List<Shipment> result = new ArrayList<Shipment>();
		for (Shipment shipment : shipments) {
			if (shipment.getProduct() == product && (format == null || shipment.getDeliveryMode() == format)
					&& (franking == null || shipment.getFranking() == franking)) {
				result.add(shipment);
			}
		}
		return result;
	}

	public List<Shipment> listShipments(ProductType product, ShipmentFormat format) {
		return listShipments(product, format, null);
	}

	/**
	 * The total of the matching shipments; never null, a count of 0 when none match.
	 */
	public Shipment findShipment(ProductType product, ShipmentFormat format, Franking franking) {
		return total(product, format, franking, listShipments(product, format, franking));
	}

	public Shipment findShipment(ProductType product, ShipmentFormat format) {
		return findShipment(product, format, null);
	}

	public Shipment findShipmentFor(ProductType product, ShipmentFormat format) {
		return findShipment(product, format);
	}

	public Shipment findInfopostShipment(ProductType product, ShipmentFormat format) {
		return findShipment(product, format);
	}

	/**
	 * The total of the matching shipments of one sender.
	 */
	public Shipment findShipmentForAddress(ProductType product, ShipmentFormat format, Franking franking, Address address) {
		List<Shipment> matching = new ArrayList<Shipment>();
		for (Shipment shipment : listShipments(product, format, franking)) {
			if (address == null ? shipment.getSenderAddress() == null : address.equals(shipment.getSenderAddress())) {
				matching.add(shipment);
			}
		}
		Shipment total = total(product, format, franking, matching);
		total.setSender(address);
		return total;
	}

	/**
	 * The total of the matching shipments of one sender and settlement number, or null when none
	 * matches; a null franking type, sender or settlement number matches any.
	 */
	public Shipment findShipment(ProductType product, ShipmentFormat format, Franking franking, Address address,
			String settlementNumber) {
		List<Shipment> matching = new ArrayList<Shipment>();
		for (Shipment shipment : listShipments(product, format, franking)) {
			if ((address == null || address.equals(shipment.getSenderAddress()))
					&& (settlementNumber == null || settlementNumber.equals(shipment.getAccountingNumber()))) {
				matching.add(shipment);
			}
		}
		if (matching.isEmpty()) {
			return null;
		}
		Shipment total = total(product, format, franking, matching);
		total.setSender(address);
		total.setSettlementNumber(settlementNumber);
		return total;
	}

	/**
	 * Whether letters are booked with the franking type.
	 */
	public boolean hasFranking(Franking franking) {
		return supports(ProductType.BRIEF_NATIONAL)
				&& findShipment(ProductType.BRIEF_NATIONAL, null, franking).getCount() > 0;
	}

	/**
	 * Sums the counts; the total carries the heaviest piece's dimensions, the first fee and all
	 * routing targets of the shipping plans.
	 */
	private Shipment total(ProductType product, ShipmentFormat format, Franking franking, List<Shipment> matching) {
		Shipment total = new Shipment(product, format);
		total.setFranking(franking);
		int count = 0;
		Destinations destinations = null;
		for (Shipment shipment : matching) {
			count += shipment.getCount();
			if (total.getPrice() == null) {
				total.setPrice(shipment.getPrice());
			}
			if (shipment.getItemDimensions() != null && shipment.getItemDimensions().getWeight() != null
					&& total.getItemDimensions().getWeight().isLessThan(shipment.getItemDimensions().getWeight())) {
				total.setItemDimensions(shipment.getItemDimensions());
			}
			Destinations plan = shipment.getDestinations();
			if (plan != null) {
				if (destinations == null) {
					destinations = new Destinations();
				}
				for (int index = 0; index < plan.size(); index++) {
					destinations.addPosition(plan.get(index));
				}
			}
		}
		if (destinations != null) {
			total.setDestinations(destinations);
		}
		total.setCount(count);
		return total;
	}

	/**
	 * The sizes booked for the product, in the sizes' order.
	 */
	public Set<ShipmentFormat> deliveryModes(ProductType product) {
		Set<ShipmentFormat> modes = EnumSet.noneOf(ShipmentFormat.class);
		for (Shipment shipment : listShipments(product, null)) {
			if (shipment.getDeliveryMode() != null) {
				modes.add(shipment.getDeliveryMode());
			}
		}
		return modes;
	}

	/**
	 * The terms period the tariff tables and list names are taken for: the project's.
	 */
	public AgbPeriod getReferenceDate() {
		return getAgbPeriod();
	}

	/**
	 * The order the postage validator checks the accounting numbers against.
	 */
	public Order getValidationContext() {
		return getOrder();
	}

	public String getParticipationNumber() {
		return getOrder().getPartialServices().getParticipationNumber();
	}

	public String getSupplementNumber() {
		return getOrder().getPartialServices().getSupplementNumber();
	}

	/**
	 * The DV fee settlement number of the one account.
	 */
	public String getDvAccountingNumber() {
		return getAccountNumber();
	}

	private PostOrder handover() {
		return getOrder().getDefaultShipment().getPostOrder();
	}

	public Date getDropOffDate() {
		return handover().getDepositDate();
	}

	public String getDropOffNumber() {
		return handover().getDepositNumber();
	}

	/**
	 * The note (Bemerkung) of the handover.
	 */
	public String getHandoverNote() {
		return handover().getNote();
	}

	/**
	 * The first two digits of the zip code of the letter centre the pieces are handed over at.
	 */
	public String getDropOffZip() {
		return handover().getDepositOffice();
	}

	/**
	 * A letter centre is needed only when the customer hands the pieces over himself.
	 */
	public boolean isDropOffZipRequired() {
		return !handover().isPickupOrder();
	}

	public String getPostCustomerTitle() {
		return "Post-Kunde";
	}

	/**
	 * The customer whose post customer number the partial services are booked under.
	 */
	public Address getPostCustomerAddress() {
		return getPayer();
	}

	public boolean isBriefDvCustomer() {
		return !productBooking && dvPerSender;
	}

	public boolean isBriefDvAccount() {
		return !productBooking && !dvPerSender;
	}

	public boolean isProductDvCustomer() {
		return productBooking && dvPerSender;
	}

	public boolean isProductDvAccount() {
		return productBooking && !dvPerSender;
	}

	public boolean isInfopostEnabled() {
		return supports(ProductType.INFOPOST_NATIONAL) && !baseProduct;
	}

	public boolean isBaseProductEnabled() {
		return supports(ProductType.INFOPOST_NATIONAL) && baseProduct;
	}

	public void setProductBooking(boolean productBooking) {
		this.productBooking = productBooking;
	}

	public void setDvPerSender(boolean dvPerSender) {
		this.dvPerSender = dvPerSender;
	}

	public void setBaseProduct(boolean baseProduct) {
		this.baseProduct = baseProduct;
	}
}
