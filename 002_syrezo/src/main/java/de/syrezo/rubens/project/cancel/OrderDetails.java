/*
 * A query view of an order's details, on top of the cancelable-order contract. It covers customer,
 * addresses, roles, dates, comments and items, plus many values looked up per position, such as
 * amounts, prices, weights, dimensions, tariffs, destinations, labels and counts. Almost every
 * accessor declares ClientException. Only the action name, customer name and ID, order state, item
 * count, locked flag, return value, status text, customer note and value lookup do not.
 * Per-position accessors are keyed by a BigDecimal position ID, except getAmountsAt and
 * getWeightsAt, which take an int index.
 */
package de.syrezo.rubens.project.cancel;

import de.syrezo.am.client.ClientException;
import de.syrezo.am.common.AddressType;
import de.syrezo.am.common.DstType;
import de.syrezo.am.common.ReturnType;
import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.booking.Destinations;
import de.syrezo.booking.InsertType;
import de.syrezo.booking.PartyRole;
import de.syrezo.rubens.customer.Address;
import de.syrezo.rubens.project.Consignment;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.TransitDirection;
import de.syrezo.rubens.project.Region;
import de.syrezo.rubens.project.ordersync.PostalProduct;
import de.syrezo.rubens.project.order.FrankingType;
import de.syrezo.rubens.project.order.DeliveryType;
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

public interface OrderDetails extends CancelableOrder {

	@Override
	String getActionName();

	String getCustomerName();

	String getCustomerId();

	DeliveryType getOrderState();

	int getItemCount();

	Address getBillingAddress() throws ClientException;

	Address getShippingAddress() throws ClientException;

	Address getPaymentAddress() throws ClientException;

	Address getDeliveryAddress() throws ClientException;

	Collection<PartyRole> getLines() throws ClientException;

	TransitDirection getCustomer() throws ClientException;

	Date getOrderDate() throws ClientException;

	String getComment() throws ClientException;

	AddressType getAddress() throws ClientException;

	List<PostalProduct> getItems() throws ClientException;

	Set<String> getArticleIds() throws ClientException;

	/**
	 * Returns the labels for the position given by its BigDecimal ID; getLabelFor returns a single
	 * label for a position.
	 */
	List<String> getLabelList(BigDecimal position) throws ClientException;

	List<BigDecimal> getAmountsFor(BigDecimal postition) throws ClientException;

	/**
	 * Counts against a given set of products at one position.
	 */
	int countMatching(Set<PostalProduct> items, BigDecimal position) throws ClientException;

	ShipmentFormat getDeliveryMode() throws ClientException;

	/**
	 * Returns the catalog Consignment type, written fully qualified because the imported
	 * Consignment is the project type returned by getAttributes.
	 */
	List<de.syrezo.postage.catalog.Consignment> getConsignments(ProductType product) throws ClientException;

	int getPriority() throws ClientException;

	List<BigDecimal> getAmounts() throws ClientException;

	/**
	 * Indexed by int, unlike the BigDecimal-keyed accessors around it.
	 */
	List<BigDecimal> getAmountsAt(int position) throws ClientException;

	List<BigDecimal> getWeightsAt(int position) throws ClientException;

	/**
	 * The boxed Integer return type allows null, unlike getIndexFor, which returns a plain int.
	 */
	Integer getIndexOf(BigDecimal position) throws ClientException;

	/**
	 * Takes a set of candidate frankings and returns a single Franking.
	 */
	Franking selectFranking(Set<Franking> franking) throws ClientException;

	String getReference() throws ClientException;

	boolean hasPositionFor(BigDecimal position) throws ClientException;

	boolean isLocked();

	Money getAmountFor(BigDecimal position) throws ClientException;

	Money getPriceFor(BigDecimal position) throws ClientException;

	String getCreatedBy() throws ClientException;

	String getModifiedBy() throws ClientException;

	List<PostalProduct> getOrderItems() throws ClientException;

	TariffType getTariffFor(BigDecimal position) throws ClientException;

	Mass getWeightFor(BigDecimal position) throws ClientException;

	ItemDimensions getDimensionsFor(BigDecimal position) throws ClientException;

	ShipmentFormat getModeFor(BigDecimal position) throws ClientException;

	int getIndexFor(BigDecimal position) throws ClientException;

	int getRowCount(BigDecimal position) throws ClientException;

	int getColumnCount(BigDecimal position) throws ClientException;

	List<BigDecimal> getValuesFor(BigDecimal position) throws ClientException;

	String getTextFor(BigDecimal position) throws ClientException;

	InsertType getItemTypeFor(BigDecimal position) throws ClientException;

	Mass getGrossWeightFor(BigDecimal position) throws ClientException;

	Length getLengthFor(BigDecimal position) throws ClientException;

	FrankingType getFrankingType() throws ClientException;

	int getPositionCount(BigDecimal position) throws ClientException;

	/**
	 * Date bounds are passed as strings, not as Date values.
	 */
	int countInRegion(BigDecimal position, Region region, String fromdate, String todate) throws ClientException;

	List<DstType> getDestinations(BigDecimal position) throws ClientException;

	int getQuantityCount() throws ClientException;

	LoadCarrier getLoadCarrier() throws ClientException;

	int getLineCount() throws ClientException;

	List<Consignment> getAttributes() throws ClientException;

	int countByCode(String postage, BigDecimal position) throws ClientException;

	Destinations getDestinationsFor(BigDecimal position) throws ClientException;

	Set<PostalProduct> getUniqueItems() throws ClientException;

	PostalProduct getItemFor(BigDecimal position) throws ClientException;

	/**
	 * Each OrderPosition carries price, quantity, unit price, name, notes and an int position.
	 */
	List<OrderPosition> getPositions() throws ClientException;

	int getCountFor(BigDecimal positionId) throws ClientException;

	/**
	 * Returns the same ReturnType that CancelOrderAction.execute gets back from the client.
	 */
	ReturnType getReturnValue();

	String getStatusText();

	String getCustomerNote();

	/**
	 * Maps one string to another and declares no ClientException.
	 */
	String lookupValue(String string);

	String getLabelFor(BigDecimal positionId) throws ClientException;

}
