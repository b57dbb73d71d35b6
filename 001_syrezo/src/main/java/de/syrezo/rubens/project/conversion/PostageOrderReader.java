/*
 * Declares read access to a postage order: order-level data such as addresses, dates, franking,
 * format and payment, plus per-shipment data looked up by a BigDecimal id. Most accessors are
 * declared to throw ClientException. A few, such as isInternational, getPieceCount, getComment and
 * getReturnType, are declared without it, so implementations cannot throw that checked exception
 * from them. The two default methods build order totals from the abstract ones. They fetch the
 * shipment ids once from getAllAmounts and combine the per-id results of getCountFor or
 * getPriceSummary.
 */
package de.syrezo.rubens.project.conversion;

import de.syrezo.am.common.AddressType;
import de.syrezo.am.common.DstType;
import de.syrezo.am.common.ReturnType;
import de.syrezo.franking.Destinations;
import de.syrezo.franking.OrderItemEntry;
import de.syrezo.booking.InsertType;
import de.syrezo.franking.fee.Insert;
import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.rubens.filters.Party;
import de.syrezo.rubens.project.Consignment;
import de.syrezo.rubens.project.LoadCarrier;
import de.syrezo.rubens.project.Franking;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.TransitDirection;
import de.syrezo.rubens.project.ZipArea;
import de.syrezo.rubens.project.format.ItemDimensions;
import de.syrezo.rubens.project.order.FrankingType;
import de.syrezo.rubens.project.ordersync.PostalProduct;
import de.syrezo.rubens.project.ordersync.SubmissionType;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Set;

/**
 * Common access to postal orders.
 */
public interface PostageOrderReader extends OrderComparable {

  /**
   * Takes the caller's allowed types, the same kind of set that PostCodeMapper.codeToFrankingType
   * needs to tell apart types sharing one code.
   */
  Franking getFrankingType( final Set<Franking> allowedTypes ) throws de.syrezo.am.client.ClientException;

  TransitDirection getDispatchDetails() throws de.syrezo.am.client.ClientException;

  int getPageCount() throws de.syrezo.am.client.ClientException;

  de.syrezo.quantity.Length getConfigFor( BigDecimal id ) throws de.syrezo.am.client.ClientException;

  Set<PostalProduct> getUniqueEntries() throws de.syrezo.am.client.ClientException;

  String getNote() throws de.syrezo.am.client.ClientException;

  List<PostalProduct> getEntries() throws de.syrezo.am.client.ClientException;

  String getBarcode() throws de.syrezo.am.client.ClientException;

  de.syrezo.quantity.Money getPriceDetails( BigDecimal entry ) throws de.syrezo.am.client.ClientException;

  de.syrezo.rubens.project.ordersync.shipment.ShipmentType getSurcharge( BigDecimal array ) throws de.syrezo.am.client.ClientException;

  AddressType getAddressType() throws de.syrezo.am.client.ClientException;

  boolean isInternational();

  /**
   * Per-shipment format for one id, unlike getShipmentFormat, which takes no id.
   */
  ShipmentFormat getShipmentFormatFor( BigDecimal array ) throws de.syrezo.am.client.ClientException;

  String getCustomerReference() throws de.syrezo.am.client.ClientException;

  int getPieceCount();
  
  List<ItemEntry> getAllPackages() throws de.syrezo.am.client.ClientException;

  /**
   * Redeclared from OrderComparable without a throws clause, so implementations must return the
   * name without raising ClientException.
   */
  @Override
  String getRecipientName();

  String getComment();

  SubmissionType getCustomer();

  Party getSenderAddress() throws de.syrezo.am.client.ClientException;

  Party getReturnAddress() throws de.syrezo.am.client.ClientException;

  Party getRecipientAddress() throws de.syrezo.am.client.ClientException;

  Party getDeliveryAddress() throws de.syrezo.am.client.ClientException;

  List<PostalProduct> getSelectedEntries() throws de.syrezo.am.client.ClientException;

  Collection<OrderItemEntry> getItems() throws de.syrezo.am.client.ClientException;

  Date getDate() throws de.syrezo.am.client.ClientException;

  String getFormatName();

  String getReference();

  String getDescription() throws de.syrezo.am.client.ClientException;

  String getReferenceText();

  String lookupText( String key );

  de.syrezo.quantity.Money getPriceSummary( BigDecimal entry ) throws de.syrezo.am.client.ClientException;

  FrankingType getAdditionalCharge() throws de.syrezo.am.client.ClientException;

  ShipmentFormat getShipmentFormat() throws de.syrezo.am.client.ClientException;

  int getWeightClass( BigDecimal entry ) throws de.syrezo.am.client.ClientException;

  String getNameFor( BigDecimal array ) throws de.syrezo.am.client.ClientException;

  List<BigDecimal> getAmounts( BigDecimal entry ) throws de.syrezo.am.client.ClientException;

  List<String> getTextsFor( BigDecimal array ) throws de.syrezo.am.client.ClientException;

  int countEntries( Set<PostalProduct> entries, BigDecimal array ) throws de.syrezo.am.client.ClientException;

  int computeCost( BigDecimal entry, ZipArea doNotShip, String countryCode, String zipCode )
      throws de.syrezo.am.client.ClientException;

  int getVersion() throws de.syrezo.am.client.ClientException;

  LoadCarrier getPackaging() throws de.syrezo.am.client.ClientException;

  int getSequenceNumber() throws de.syrezo.am.client.ClientException;

  List<Consignment> getLabels() throws de.syrezo.am.client.ClientException;

  ReturnType getReturnType();

  ItemDimensions getService( BigDecimal array ) throws de.syrezo.am.client.ClientException;

  List<DstType> getDestinationTypes( BigDecimal array ) throws de.syrezo.am.client.ClientException;

  int getZone( String code, BigDecimal array ) throws de.syrezo.am.client.ClientException;

  Destinations getRate( BigDecimal entry ) throws de.syrezo.am.client.ClientException;

  Set<String> getCodes() throws de.syrezo.am.client.ClientException;

  PostalProduct getEntry( BigDecimal entry ) throws de.syrezo.am.client.ClientException;

  /**
   * These ids are what getQuantity and getAmount iterate over. getAmountsForCategory and
   * getAmountsByIndex give other id lists that the default totals do not use.
   */
  List<BigDecimal> getAllAmounts() throws de.syrezo.am.client.ClientException;

  List<BigDecimal> getAmountsForCategory( int code ) throws de.syrezo.am.client.ClientException;

  InsertType getProductFor( BigDecimal array ) throws de.syrezo.am.client.ClientException;

  de.syrezo.quantity.Mass getOptionFor( BigDecimal array ) throws de.syrezo.am.client.ClientException;

  de.syrezo.quantity.Mass getOption( BigDecimal entry ) throws de.syrezo.am.client.ClientException;

  int getSlot( BigDecimal entry ) throws de.syrezo.am.client.ClientException;

  int getMaxCount( BigDecimal array ) throws de.syrezo.am.client.ClientException;

  int getMinCount( BigDecimal array ) throws de.syrezo.am.client.ClientException;

  List<BigDecimal> getAmountsByIndex( int index ) throws de.syrezo.am.client.ClientException;

  List<Insert> listPostServices( ProductType productType ) throws de.syrezo.am.client.ClientException;

  String getLabel( BigDecimal entry ) throws de.syrezo.am.client.ClientException;

  List<BigDecimal> getAmountsFor( BigDecimal array ) throws de.syrezo.am.client.ClientException;

  int getCountFor( BigDecimal array ) throws de.syrezo.am.client.ClientException;

  /**
   * Returns a boxed Integer, which unlike the int-typed per-id getters can be null, so callers
   * must check before unboxing.
   */
  Integer getPieceNumber( BigDecimal entry ) throws de.syrezo.am.client.ClientException;

  /**
   * The number of items of all shipments of the order; null when no shipment gives one.
   */
  default Integer getQuantity() throws de.syrezo.am.client.ClientException {
    // A sum of 0 becomes null, so an order whose shipments all report 0 looks the same as one with
    // no ids. Counts 3 and 5 give 8, and an empty id list gives null.
    int total = 0;
    // A ClientException from the list or from any single count propagates, and no partial total is
    // returned. The int sum wraps on overflow, as Java int addition does.
    for ( BigDecimal id : getAllAmounts() )
      total += getCountFor( id );
    return total != 0 ? Integer.valueOf( total ) : null;
  }

  /**
   * The postage amount of all shipments of the order, as text; null when no shipment gives one.
   */
  default String getAmount() throws de.syrezo.am.client.ClientException {
    // Starts at null, so the first non-null amount becomes the total unchanged and later ones are
    // combined with add. For example, amounts null, A and B give A.add(B).
    de.syrezo.quantity.Money total = null;
    for ( BigDecimal id : getAllAmounts() ) {
      de.syrezo.quantity.Money amount = getPriceSummary( id );
      // Shipments without a price summary are skipped rather than failing. If every summary is
      // null, or there are no ids, the result is null.
      if ( amount != null )
        total = total == null ? amount : total.add( amount );
    }
    // The returned text is whatever Money.toString produces for the combined total.
    return total != null ? total.toString() : null;
  }

  boolean isAllowed( BigDecimal entry ) throws de.syrezo.am.client.ClientException;

}
