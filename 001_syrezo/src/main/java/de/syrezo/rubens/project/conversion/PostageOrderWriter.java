package de.syrezo.rubens.project.conversion;

import de.syrezo.am.client.ShipmentReference;
import de.syrezo.am.client.OrderReference;
import de.syrezo.am.common.AddressType;
import de.syrezo.am.common.PaymentMeansType;
import de.syrezo.franking.Destinations;
import de.syrezo.franking.OrderItemEntry;
import de.syrezo.booking.ChangeMode;
import de.syrezo.booking.InsertType;
import de.syrezo.franking.MergeMode;
import de.syrezo.franking.fee.Insert;
import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.rubens.filters.Party;
import de.syrezo.rubens.project.LoadCarrier;
import de.syrezo.rubens.project.Franking;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.TransitDirection;
import de.syrezo.rubens.project.format.ItemDimensions;
import de.syrezo.rubens.project.order.FrankingType;
import de.syrezo.rubens.project.order.DetailStatus;
import de.syrezo.rubens.project.order.OrderType;
import de.syrezo.rubens.project.ordersync.PostalProduct;
import de.syrezo.rubens.project.ordersync.SubmissionType;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Set;

/**
 * Common way to store postage orders.
 */
public interface PostageOrderWriter extends OrderComparable {

  /**
   * Only the methods that declare ClientException can throw it. Setters like this one must report
   * client failures some other way.
   */
  void setAccountInfo( OrderReference target );

  void setProduct( SubmissionType personenwaehler );

  /**
   * The kind of submission (complete, partial, last partial), as setProduct writes it.
   */
  default void setSubmissionType( SubmissionType type ) {
    setProduct( type );
  }

  /**
   * The state of the order, as setDelivery writes it.
   */
  default void setOrderState( DetailStatus state ) {
    setDelivery( state );
  }

  /**
   * The project's name becomes the order's label, which readers give back as getRecipientName.
   */
  default void setProjectName( String name ) {
    setCustomerReference( name );
  }

  /**
   * The sender's label becomes the order's description, which readers give back as getComment;
   * it names the part delivery when the order is taken over.
   */
  default void setSenderName( String name ) {
    setNote( name );
  }

  /**
   * The order service's number of the order; an order not yet created there refuses it.
   */
  default void setOrderId( String orderId ) throws de.syrezo.am.client.ClientException {
    setClient( new OrderReference( orderId ) );
  }

  /**
   * The head order that a part delivery belongs to.
   */
  default void setMasterId( OrderReference master ) {
    setCustomerInfo( master );
  }

  /**
   * Interface methods are public with or without the modifier. The explicit public here changes
   * nothing.
   */
  public void setFrankingTypeFor( BigDecimal entry, Franking type ) throws de.syrezo.am.client.ClientException;

  public void setShipmentOptions( ChangeMode order );

  /**
   * How a change order updates what the order service holds, as setShipmentOptions sets it.
   */
  default void setOrderUpdate( ChangeMode mode ) {
    setShipmentOptions( mode );
  }

  /**
   * Whether the order was sent to the order service before: the orders it holds are edited there.
   */
  default boolean isSubmitted() {
    return isEditable();
  }

  /**
   * The tariff of a shipment (single items or by weight), written as its shipment type code.
   */
  default void setTariff( BigDecimal shipmentId, de.syrezo.rubens.project.postage.TariffType tariff ) throws de.syrezo.am.client.ClientException {
    setSurchargeFor( shipmentId, de.syrezo.rubens.project.ordersync.shipment.ShipmentType.fromCode( tariff.getCode() ) );
  }

  default void setShipmentTypeFor( BigDecimal shipmentId, de.syrezo.rubens.project.postage.TariffType tariff ) throws de.syrezo.am.client.ClientException {
    setTariff( shipmentId, tariff );
  }

  public int getOptionCount();

  public BigDecimal lookupPrice( int group, String code );

  BigDecimal getPriceByCode( int group, String code );

  BigDecimal getAmountByCode( int group, String code );

  BigDecimal getPriceWithDefault( int group, String code, BigDecimal defaultPrice );

  void setAccountOption( String code, ShipmentReference value );

  void setCustomerReference( String client );

  void setDate( Date deliveryDate ) throws de.syrezo.am.client.ClientException;

  void setAddressType( AddressType addressType );

  /**
   * setSurcharge is overloaded for Surcharge and Weight. The static type of the second argument
   * picks the overload, and a bare null needs a cast to compile.
   */
  void setSurcharge( BigDecimal array, de.syrezo.rubens.project.ordersync.shipment.ShipmentType type ) throws de.syrezo.am.client.ClientException;

  void setConfig( BigDecimal page, de.syrezo.rubens.project.ordersync.shipment.ShipmentType config ) throws de.syrezo.am.client.ClientException;

  void setPriceSummary( BigDecimal array, de.syrezo.quantity.Money value ) throws de.syrezo.am.client.ClientException;

  void appendEntry( PostalProduct entry );

  void setPriceDetails( BigDecimal array, de.syrezo.quantity.Money money ) throws de.syrezo.am.client.ClientException;

  /**
   * Passing a Set means duplicate entries by equals are already collapsed before the writer sees
   * them.
   */
  void setEntries( Set<PostalProduct> entries );

  /**
   * Writes length, width, thickness and individual weight of the shipment.
   */
  void setDimensions( BigDecimal entry, ItemDimensions rate ) throws de.syrezo.am.client.ClientException;

  void setBarcode( String text );

  /**
   * Declaring the parameter final does not require implementations to do the same.
   */
  void setDispatchDetails( final TransitDirection temp );

  void setSurchargeFor( BigDecimal offset, de.syrezo.rubens.project.ordersync.shipment.ShipmentType costType ) throws de.syrezo.am.client.ClientException;

  void setAdditionalCharge( FrankingType type );

  void setDeliveryAddress( Party address );

  void setCustomerInfo( OrderReference customer );

  void setGrossWeightValue( BigDecimal array, de.syrezo.quantity.Mass weight ) throws de.syrezo.am.client.ClientException;

  void addEntry( PostalProduct entry, BigDecimal option, int weight, boolean difference, List<String> strings )
      throws de.syrezo.am.client.ClientException;

  void setSenderAddress( Party address );

  void setPackageType( OrderType package1 );

  void setExtraOption( BigDecimal offset, de.syrezo.quantity.Mass weight2 ) throws de.syrezo.am.client.ClientException;

  void setReturnAddress( Party address );

  void setPieceCount( int size );

  void addEntryBasic( PostalProduct entry, BigDecimal option, int weight, boolean difference )
      throws de.syrezo.am.client.ClientException;

  void setItems( Collection<OrderItemEntry> items );

  void setConfig( BigDecimal index, de.syrezo.quantity.Length toLength );

  void setCustomerReferenceText( String reference );

  void setClient( OrderReference source ) throws de.syrezo.am.client.ClientException;

  void setNote( String text );

  /**
   * Adds a remark to the order's description, on its own line after what is there.
   */
  default void addRemark( String remark ) {
    String comment = getComment();
    setNote( comment == null || comment.isEmpty() ? remark : comment + "\n" + remark );
  }

  void assignOption( BigDecimal entry, InsertType option );

  void setWeight( BigDecimal entry, de.syrezo.quantity.Mass toWeight );

  void setRate( BigDecimal entry, Destinations rate ) throws de.syrezo.am.client.ClientException;

  void setShipmentFormatFor( BigDecimal array, ShipmentFormat format ) throws de.syrezo.am.client.ClientException;

  void setDelivery( DetailStatus delivery );

  void setTextValue( String aktenzeichen, String value );

  void setContactInfo( String creditCard );

  BigDecimal calculateServiceCost( Insert option, ProductType productId );

  void setServiceWithOptions( ItemDimensions service, Set<ShipmentReference> selectedOptions );

  void setWeightStep( BigDecimal array, int index ) throws de.syrezo.am.client.ClientException;

  void setService( ItemDimensions service );

  void setBillingAddress( Party address );

  PaymentMeansType getPaymentMeans();

  BigDecimal computeValue( BigDecimal format, String technology ) throws de.syrezo.am.client.ClientException;

  void setFieldValue( String code, String value );

  void applyOption( String respone, Set<ShipmentReference> options2 ) throws de.syrezo.am.client.ClientException;

  void setServiceOption( BigDecimal entry, ItemDimensions old ) throws de.syrezo.am.client.ClientException;

  void setRecipientAddress( Party address );

  /**
   * The producer of the mailing, written as setRecipientAddress writes it.
   */
  default void setClient( Party producer ) {
    setRecipientAddress( producer );
  }

  void setMaxCount( BigDecimal array, int count ) throws de.syrezo.am.client.ClientException;

  void setFrankingType( Franking type );

  void setMinCount( BigDecimal array, int count ) throws de.syrezo.am.client.ClientException;

  void setPackaging( LoadCarrier packaging1 );

  void setFlag( BigDecimal array, boolean tracking ) throws de.syrezo.am.client.ClientException;

  void setVersion( int i );

  void setFlagFor( BigDecimal array, boolean option ) throws de.syrezo.am.client.ClientException;

  void addPackage( de.syrezo.rubens.project.Consignment entry );

  void scheduleEntries( Set<PostalProduct> entries, Date now ) throws de.syrezo.am.client.ClientException;

  void setSurcharge( BigDecimal array, de.syrezo.quantity.Mass weight ) throws de.syrezo.am.client.ClientException;

  void setLabelType( ShipmentFormat format );

  /**
   * Adds the unit (pallet or container) as a package of the order, as addPackage does.
   */
  default void setLabelType( de.syrezo.rubens.project.Consignment unit ) {
    addPackage( unit );
  }

  void setRateDetails( BigDecimal entry, MergeMode rate ) throws de.syrezo.am.client.ClientException;

  void clearEntry( BigDecimal entry );

  void setDescription( String text );

  /**
   * percent is a boxed Integer, so callers can pass null. Unboxing it without a check throws
   * NullPointerException.
   */
  public void setCostParts( BigDecimal portoAmount, BigDecimal stepAmount, BigDecimal betragOption, Integer percent )
      throws de.syrezo.am.client.ClientException;

  void setZone( String code, BigDecimal array, int zone );

  void setLanguage( String lang );
}
