/*
 * The write side of an order, on top of the cancelable-order contract. It has setters for
 * identity, parent and related orders, type, delivery, priority, status, addresses, roles, dates,
 * comment, franking and items. It also has per-position setters keyed by a BigDecimal position ID,
 * covering amounts, fees, tariffs, weights, dimensions, quantities, destinations, parties, change
 * operations and flags. Position-keyed setters mostly declare ClientException, while whole-order
 * setters mostly do not. A few readers sit among the setters: payment means, status code, and
 * sums, amounts, totals and subtotals looked up by an int position and a string key.
 */
package de.syrezo.rubens.project.cancel;

import de.syrezo.am.client.ClientException;
import de.syrezo.am.client.OrderIdentifier;
import de.syrezo.am.client.OrderShipment;
import de.syrezo.am.common.AddressType;
import de.syrezo.am.common.PaymentMeansType;
import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.booking.ChangeMode;
import de.syrezo.booking.Destinations;
import de.syrezo.booking.InsertType;
import de.syrezo.booking.PartyRole;
import de.syrezo.rubens.customer.Address;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.TransitDirection;
import de.syrezo.rubens.project.ordersync.PostalProduct;
import de.syrezo.rubens.project.order.DetailStatus;
import de.syrezo.rubens.project.order.OrderType;
import de.syrezo.rubens.project.order.FrankingType;
import de.syrezo.rubens.project.order.DeliveryType;
import de.syrezo.rubens.project.postage.AddressingType;
import de.syrezo.rubens.project.postage.TariffType;
import de.syrezo.rubens.project.format.ItemDimensions;
import de.syrezo.rubens.project.Franking;
import de.syrezo.rubens.project.LoadCarrier;
import de.syrezo.quantity.Length;
import de.syrezo.quantity.Mass;
import de.syrezo.quantity.Money;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Set;

public interface OrderEditor extends CancelableOrder {

	/**
	 * Declares ClientException, unlike setOrder and setRelatedOrder, which also take an
	 * OrderIdentifier.
	 */
	void setParentOrder(OrderIdentifier parentOrder) throws ClientException;

	void setOrder(OrderIdentifier order);

	void setDescription(String description);

	void setReference(String description);

	void setRelatedOrder(OrderIdentifier order);

	void setOrderType(OrderType orderType);

	void setDeliveryType(DeliveryType delivery);

	void setPriority(int priority);

	void setDetailStatus(DetailStatus detailStatus);

	void setCustomerAddress(Address addressByType);

	void setShippingAddress(Address addressByType);

	void setPaymentAddress(Address addressByType);

	void setDeliveryAddress(Address addressByType);

	void setBillingAddress(Address billingAddress);

	PaymentMeansType getPaymentMeans();

	void setRoles(Collection<PartyRole> lines);

	void setHandover(TransitDirection handover);
	
	void setOrderDate(Date date) throws ClientException;
	
	void setComment(String comment);
	
	void setAddress(AddressType addressType);
	
	/**
	 * The fuller addItem overload, which also takes a list of note strings; the next overload
	 * omits them.
	 */
	void addItem(PostalProduct item, BigDecimal position, int quantity, boolean locked, List<String> notes) throws ClientException;
	
	void addItem(PostalProduct item, BigDecimal position, int quantity, boolean locked) throws ClientException;
	
	/**
	 * Takes the catalog Consignment type; the project Consignment used by setConsignment is a
	 * different type, and both are written fully qualified.
	 */
	BigDecimal priceOf(de.syrezo.postage.catalog.Consignment consignment, ProductType product);
	
	void setDimensions(ItemDimensions dimensions);
	
	/**
	 * Unlike setDimensions, this takes the set of shipments the dimensions are meant for.
	 */
	void setDimensionsFor(ItemDimensions dimensions, Set<OrderShipment> shipments);
	
	/**
	 * Takes a label and a set of shipments and declares ClientException, whereas assignShipment
	 * takes a single shipment and does not.
	 */
	void assignShipments(String label, Set<OrderShipment> shipments) throws ClientException;
	
	void setDeliveryMode(ShipmentFormat deliveryMode);
	
	void setFranking(Franking franking);

	void setStatusText(String statusText);

	/**
	 * setAmount and setFee both take a position ID and a Money value.
	 */
	void setAmount(BigDecimal position, Money amount) throws ClientException;

	void setFee(BigDecimal postition, Money amount) throws ClientException;

	void setNumber(String number);

	void setCode(String code);

	void addOrderItem(PostalProduct item);

	void setItems(Set<PostalProduct> items);

	void setTariffType(BigDecimal postition, TariffType tariff) throws ClientException;

	void setWeight(BigDecimal position, Mass totalWeight) throws ClientException;

	void setGrossWeight(BigDecimal position, Mass totalWeight) throws ClientException;

	void setDimensionsAt(BigDecimal position, ItemDimensions dimensions) throws ClientException;

	void setDeliveryModeAt(BigDecimal position, ShipmentFormat deliveryMode) throws ClientException;

	/**
	 * The int here is a quantity, while setPositionAt takes an int position for the same kind of
	 * position ID.
	 */
	void setQuantityAt(BigDecimal positionId, int newQuantity) throws ClientException;

	void setPositionAt(BigDecimal positionId, int position) throws ClientException;

	void setFrankingType(FrankingType franking);

	void setRowCount(int count);

	void setLoadCarrier(LoadCarrier loadCarrier);

	void setConsignment(de.syrezo.rubens.project.Consignment consignment);

	void setTotal(BigDecimal total);

	void addPosition(String note, BigDecimal price, int quantity);

	void setItemDates(Set<PostalProduct> items, Date date) throws ClientException;

	void setDestinations(BigDecimal positionId, Destinations destinations) throws ClientException;

	void setPartyFor(BigDecimal positionId, PartyRole partyRole) throws ClientException;

	/**
	 * Order-wide, whereas setChangeOperation sets the mode for one position.
	 */
	void setChangeMode(ChangeMode changeMode);

	/**
	 * How the service takes the details of one position: ADD keeps what it holds.
	 */
	void setChangeOperation(BigDecimal positionId, ChangeMode changeMode) throws ClientException;

	int getStatusCode();

	/**
	 * sumOf, getAmount and getSubtotal are looked up by an int position and a string key rather
	 * than by a BigDecimal position ID.
	 */
	BigDecimal sumOf(int position, String string);

	/**
	 * The row count is a boxed Integer here, so it can be null, while setRowCount takes a plain
	 * int.
	 */
	void setValues(BigDecimal weight, BigDecimal grossWeight, BigDecimal cod, Integer rowCount) throws ClientException;

	BigDecimal getAmount(int position, String string);

	/**
	 * Takes a fallback BigDecimal in addition to the position and key.
	 */
	BigDecimal getTotal(int position, String string, BigDecimal fallBack);

	BigDecimal getSubtotal(int position, String string);

	void setParcelDimensions(BigDecimal positionId, ItemDimensions dimensions) throws ClientException;

	void setPositionCount(BigDecimal positionId, int newPositionCount) throws ClientException;

	void setAddressingType(BigDecimal positionId, AddressingType addressType) throws ClientException;

	void setTariff(BigDecimal positionId, TariffType tariffType) throws ClientException;

	void setWeightFor(BigDecimal positionId, Mass weight) throws ClientException;

	void setFrankingFor(BigDecimal positionId, Franking franking) throws ClientException;

	BigDecimal getValueFor(BigDecimal positionId, String string) throws ClientException;

	/**
	 * setItemType, setMass and setLength take a BigDecimal position but declare no
	 * ClientException, unlike the other position setters.
	 */
	void setItemType(BigDecimal position, InsertType itemType);

	void setMass(BigDecimal position, Mass mass);

	void setLength(BigDecimal position, Length length);

	/**
	 * setPropertyValue and setProperty share the same label-and-value signature.
	 */
	void setPropertyValue(String label, String value);

	void setProperty(String label, String value);

	void assignShipment(String title, OrderShipment shipment);

	void setNote(String note);

	/**
	 * setFlag and clearFlag take the same position ID and boolean arguments.
	 */
	void setFlag(BigDecimal positionId, boolean translated) throws ClientException;

	void clearFlag(BigDecimal positionId, boolean translated) throws ClientException;

}
