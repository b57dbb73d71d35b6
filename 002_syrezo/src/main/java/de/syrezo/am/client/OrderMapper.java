/*
 * Static helpers that build the request objects of an order service from other order objects. They
 * convert measured quantities into unit-tagged decimal types, turn a fetched order (the response
 * types) into create or change requests, duplicate create and change requests field by field, and
 * move fields between the single and bulk request forms. Most copy methods take a target the
 * caller has already created and fill its scalar fields. For each nested object or list entry they
 * create a fresh node from the shared ObjectFactory and hand it to a smaller copy method, so one
 * call cascades from order level through header, parties, induction, shipment items, shipments and
 * packaging down to leaf amounts. Most list fields are appended to, so targets should start empty
 * unless the method clears the list first, while the bulk conversions pass the source's own nested
 * objects across without building new ones.
 */
package de.syrezo.am.client;

import de.syrezo.am.common.AddressType;
import de.syrezo.am.common.CODAmountValueType;
import de.syrezo.am.common.CancelOrderRequestBulkType;
import de.syrezo.am.common.CancelOrderRequestType;
import de.syrezo.am.common.ChangeOrderRequestBulkType;
import de.syrezo.am.common.ChangeOrderRequestType;
import de.syrezo.am.common.CreateOrderRequestBulkType;
import de.syrezo.am.common.CreateOrderRequestType;
import de.syrezo.am.common.CustDetailsChangeType;
import de.syrezo.am.common.CustDetailsChangeTypeWithCustomsNumber;
import de.syrezo.am.common.CustDetailsType;
import de.syrezo.am.common.CustDetailsTypeWithCustomsNumber;
import de.syrezo.am.common.CustOrderIDType;
import de.syrezo.am.common.DestinationType;
import de.syrezo.am.common.DstType;
import de.syrezo.am.common.FinancialAccountType;
import de.syrezo.am.common.GWMType;
import de.syrezo.am.common.IndividualWeightType;
import de.syrezo.am.common.InductionChangeType;
import de.syrezo.am.common.InductionType;
import de.syrezo.am.common.InsuredValueType;
import de.syrezo.am.common.ItemResponseGetType;
import de.syrezo.am.common.ItemTotalAmountType;
import de.syrezo.am.common.ItemType;
import de.syrezo.am.common.LengthType;
import de.syrezo.am.common.LineItemType;
import de.syrezo.am.common.NWMType;
import de.syrezo.am.common.ObjectFactory;
import de.syrezo.am.common.OrderHeaderRequestChangeType;
import de.syrezo.am.common.OrderHeaderRequestCreateType;
import de.syrezo.am.common.OrderHeaderResponseGetType;
import de.syrezo.am.common.OtherAttributeType;
import de.syrezo.am.common.OtherPartyChangeType;
import de.syrezo.am.common.OtherPartyType;
import de.syrezo.am.common.PackageType;
import de.syrezo.am.common.PackagingType;
import de.syrezo.am.common.PackagingUpdateMethodChangeType;
import de.syrezo.am.common.PartiesChangeType;
import de.syrezo.am.common.PartiesType;
import de.syrezo.am.common.PayerChangeType;
import de.syrezo.am.common.PayerType;
import de.syrezo.am.common.PaymentMeansType;
import de.syrezo.am.common.PostageAmountValueType;
import de.syrezo.am.common.PostageType;
import de.syrezo.am.common.RefOrderMultipleType;
import de.syrezo.am.common.RefOrderType;
import de.syrezo.am.common.RefPackageType;
import de.syrezo.am.common.RefResponseGetType;
import de.syrezo.am.common.RefShipmentType;
import de.syrezo.am.common.RefShipmentTypeWithoutRefSupplement;
import de.syrezo.am.common.RefType;
import de.syrezo.am.common.ShipmentChangeRequestType;
import de.syrezo.am.common.ShipmentCreateRequestType;
import de.syrezo.am.common.ShipmentItemRequestChangeType;
import de.syrezo.am.common.ShipmentItemRequestCreateType;
import de.syrezo.am.common.ShipmentItemResponseGetType;
import de.syrezo.am.common.ShipmentResponseType;
import de.syrezo.am.common.SupplementType;
import de.syrezo.am.common.ThicknessType;
import de.syrezo.am.common.Value50TypeType;
import de.syrezo.am.common.WidthType;
import de.syrezo.quantity.Length;
import de.syrezo.quantity.Mass;
import de.syrezo.common.strings.StringUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeConstants;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Holds only static members; the private constructor keeps it from being instantiated, and the
 * single ObjectFactory below is the only static state.
 */
public class OrderMapper {

    private OrderMapper() {
    }

    /**
     * Shared by every method that creates a node; it is final and set once at class load, and the
     * methods keep no other state between calls.
     */
    private static final ObjectFactory factory = new ObjectFactory();

    /**
     * Converts to millimetres and keeps one decimal place, rounding half up. BigDecimal.valueOf
     * goes through the double's shortest decimal text, so 12.35 mm rounds to 12.4 and 12.34 mm to
     * 12.3, instead of rounding from the binary expansion that new BigDecimal(double) would give.
     * The argument must not be null.
     */
    private static BigDecimal dimensionToDecimal(final Length length) {
        final BigDecimal decimal = BigDecimal.valueOf(length.toMillimeters().doubleValue());
        return decimal.setScale(1, RoundingMode.HALF_UP);
    }

    /**
     * Converts to grams and rounds half up to whole grams, giving scale 0: 20.5 g becomes 21 and
     * 20.49 g becomes 20. The argument must not be null.
     */
    private static BigDecimal weightToDecimal(final Mass weight) {
        final BigDecimal decimal = BigDecimal.valueOf(weight.toGrams().doubleValue());
        return decimal.setScale(0, RoundingMode.HALF_UP);
    }

    /**
     * Converts to kilograms and keeps three decimal places, rounding half up, which is gram
     * precision: 1.2345 kg becomes 1.235 and 0.0004 kg becomes 0.000.
     */
    private static BigDecimal weightToKilograms(final Mass weight) {
        final BigDecimal decimal = BigDecimal.valueOf(weight.toKilograms().doubleValue());
        return decimal.setScale(3, RoundingMode.HALF_UP);
    }

    /**
     * Returns null for a null length, so optional dimensions can be mapped without a check by the
     * caller. The unit text is fixed to mm to match the value from dimensionToDecimal, so 210.04
     * mm gives unit mm and value 210.0.
     */
    public static LengthType toLengthType(final Length length) {
        if (length == null) {
            return null;
        }
        final LengthType result = factory.createLengthType();
        result.setUnit("mm");
        result.setValue(dimensionToDecimal(length));
        return result;
    }
    /**
     * Works like toLengthType but produces the width node; null in gives null out, and the value
     * is in millimetres with one decimal place.
     */
    public static WidthType toWidthType(final Length length) {
        if (length == null) {
            return null;
        }
        final WidthType result = factory.createWidthType();
        result.setUnit("mm");
        result.setValue(dimensionToDecimal(length));
        return result;
    }
    /**
     * Works like toLengthType but produces the thickness node; null in gives null out, and the
     * value is in millimetres with one decimal place.
     */
    public static ThicknessType toThicknessType(final Length length) {
        if (length == null) {
            return null;
        }
        final ThicknessType result = factory.createThicknessType();
        result.setUnit("mm");
        result.setValue(dimensionToDecimal(length));
        return result;
    }
    /**
     * Null in gives null out; otherwise the unit is fixed to g and the value is whole grams from
     * weightToDecimal, so 20.5 g is sent as 21 g.
     */
    public static IndividualWeightType toIndividualWeightType(final Mass mass) {
        if (mass == null) {
            return null;
        }
        final IndividualWeightType result = factory.createIndividualWeightType();
        result.setUnit("g");
        result.setValue(weightToDecimal(mass));
        return result;
    }

    /**
     * Fills a create-request header from a fetched order header. Scalar fields are passed across
     * as they are, and the state is rebuilt as a new node. Customer order IDs and order references
     * are turned into new nodes and appended, so result should start with empty lists.
     */
    public static void copyOrderHeaderToCreate(final OrderHeaderResponseGetType from, final OrderHeaderRequestCreateType result) {
        result.setOrderType(from.getOrderType());
        result.setState(factory.createStateType());
        // Builds a fresh state node and copies only its value and final flag; from.getState() must
        // not be null, or this line fails.
        result.getState().setValue(from.getState().getValue());
        result.getState().setFinal(from.getState().isFinal());
        result.setOrderDesc(from.getOrderDesc());
        result.setOrderLabel(from.getOrderLabel());
        result.setSubmissionType(from.getSubmissionType());
        result.setSubmissionID(from.getSubmissionID());
        // Each customer order ID goes through copyCustOrderID, so an empty customer ID in the
        // fetched order is replaced by the placeholder that method writes.
        for (final CustOrderIDType oldCustIdType : from.getCustOrderID()) {
            CustOrderIDType newCustIdType = factory.createCustOrderIDType();
            copyCustOrderID(oldCustIdType, newCustIdType);
            result.getCustOrderID().add(newCustIdType);
        }
        // The fetched header holds multi-valued references and the request holds single ones;
        // copyRefOrderMultiple keeps the order ID or else only the first customer order ID of each
        // reference.
        for (final RefOrderMultipleType oldRef : from.getRefOrder()) {
            RefOrderType newRef = factory.createRefOrderType();
            copyRefOrderMultiple(oldRef, newRef);
            result.getRefOrder().add(newRef);
        }
    }

    /**
     * Same as copyOrderHeaderToCreate, except that it also carries the order ID across, which a
     * change request needs to name the order it changes.
     */
    public static void copyOrderHeaderToChange(final OrderHeaderResponseGetType from, final OrderHeaderRequestChangeType result) {
        result.setOrderType(from.getOrderType());
        result.setState(factory.createStateType());
        result.getState().setValue(from.getState().getValue());
        result.getState().setFinal(from.getState().isFinal());
        result.setOrderDesc(from.getOrderDesc());
        result.setOrderLabel(from.getOrderLabel());
        result.setSubmissionType(from.getSubmissionType());
        result.setSubmissionID(from.getSubmissionID());
        result.setOrderID(from.getOrderID());
        for (final CustOrderIDType oldCustIdType : from.getCustOrderID()) {
            CustOrderIDType newCustIdType = factory.createCustOrderIDType();
            copyCustOrderID(oldCustIdType, newCustIdType);
            result.getCustOrderID().add(newCustIdType);
        }
        for (final RefOrderMultipleType oldRef : from.getRefOrder()) {
            RefOrderType newRef = factory.createRefOrderType();
            copyRefOrderMultiple(oldRef, newRef);
            result.getRefOrder().add(newRef);
        }
    }

    /**
     * Fills a change header from a create header and returns result so the call can be nested in
     * createToChangeOrderRequest. No order ID is set here, and the submission ID is passed across
     * unchanged. References are single-valued on both sides, so copyRefOrder is used instead of
     * copyRefOrderMultiple.
     */
    public static OrderHeaderRequestChangeType copyCreateHeaderToChange(final OrderHeaderRequestCreateType from, final OrderHeaderRequestChangeType result) {
        result.setOrderType(from.getOrderType());
        result.setState(factory.createStateType());
        result.getState().setValue(from.getState().getValue());
        result.getState().setFinal(from.getState().isFinal());
        result.setOrderDesc(from.getOrderDesc());
        result.setOrderLabel(from.getOrderLabel());
        result.setSubmissionType(from.getSubmissionType());
        result.setSubmissionID(from.getSubmissionID());
        for (final CustOrderIDType oldCustIdType : from.getCustOrderID()) {
            CustOrderIDType newCustIdType = factory.createCustOrderIDType();
            copyCustOrderID(oldCustIdType, newCustIdType);
            result.getCustOrderID().add(newCustIdType);
        }
        for (final RefOrderType oldRef : from.getRefOrder()) {
            RefOrderType newRef = factory.createRefOrderType();
            copyRefOrder(oldRef, newRef);
            result.getRefOrder().add(newRef);
        }
        return result;
    }

    /**
     * Copies one customer order ID into a new node. System name and system ID are passed across as
     * they are; the customer ID gets special handling for the empty case.
     */
    public static void copyCustOrderID(final CustOrderIDType from, final CustOrderIDType to) {
        if (!StringUtils.isEmpty(from.getCustID())) {
            to.setCustID(from.getCustID());
        } else {
            // When StringUtils.isEmpty reports the source's customer ID as empty, the target
            // receives a fixed string of ten zeros instead, so the target never carries that empty
            // ID.
            to.setCustID("0000000000");
        }
        to.setSystemName(from.getSystemName());
        to.setSystemID(from.getSystemID());
    }

    /**
     * Converts the parties block of a create request into its change form and returns the target
     * for nesting. Each single party is only converted when present in the source; absent ones
     * stay unset on the target. The from argument must not be null, since its getters are called
     * at once.
     */
    public static PartiesChangeType copyPartiesToChange(final PartiesType from, final PartiesChangeType to) {
        if (from.getOriginator() != null) {
            to.setOriginator(factory.createCustDetailsChangeTypeWithCustomsNumber());
            copyCustDetailsWithCustomsNumberToChange(from.getOriginator(), to.getOriginator());
        }
        if (from.getProducer() != null) {
            to.setProducer(factory.createCustDetailsChangeType());
            copyCustDetailsToChange(from.getProducer(), to.getProducer());
        }
        if (from.getSubmitter() != null) {
            to.setSubmitter(factory.createCustDetailsChangeType());
            copyCustDetailsToChange(from.getSubmitter(), to.getSubmitter());
        }
        if (from.getPayer() != null) {
            to.setPayer(factory.createPayerChangeType());
            copyPayerToChange(from.getPayer(), to.getPayer());
        }
        // Other parties are appended one new node each, keeping their order; an empty source list
        // leaves the target list unchanged.
        for (final OtherPartyType otherParty : from.getOtherParty()) {
            final OtherPartyChangeType newOtherParty = factory.createOtherPartyChangeType();
            copyOtherPartyToChange(otherParty, newOtherParty);
            to.getOtherParty().add(newOtherParty);
        }
        return to;
    }

    public static void copyOtherPartyToChange(final OtherPartyType from, final OtherPartyChangeType to) {
        to.setRole(from.getRole());
        to.setCustID(from.getCustID());
    }

    /**
     * The customer ID is passed across. Payment means are only built when the source has them, and
     * copyPaymentMeans returns the node it was given, so it can be passed straight to the setter.
     */
    public static void copyPayerToChange(final PayerType from, final PayerChangeType to) {
        to.setCustID(from.getCustID());
        if (from.getPaymentMeans() != null) {
            to.setPaymentMeans(
                    copyPaymentMeans(from.getPaymentMeans(), factory.createPaymentMeansType())
            );
        }
    }

    /**
     * Copies procedure, participation and card ID, then sets the financial account. The account
     * setter is called in every case, so the target's account becomes null when the source has
     * none.
     */
    private static PaymentMeansType copyPaymentMeans(final PaymentMeansType from, final PaymentMeansType to) {
        to.setProcedure(from.getProcedure());
        to.setParticipation(from.getParticipation());
        to.setPostCardID(from.getPostCardID());
        // A new account node is created on each call, but copyFinancialAccount returns null
        // instead of it when the source account is null; in that case the new node is dropped and
        // null is set.
        to.setFinancialAccount(copyFinancialAccount(from.getFinancialAccount(), factory.createFinancialAccountType()));
        return to;
    }

    /**
     * Returns to filled with all seven account fields when from is present, and null when from is
     * null, ignoring to in that case.
     */
    private static FinancialAccountType copyFinancialAccount(final FinancialAccountType from, final FinancialAccountType to) {
        if (from != null) {
            to.setAccountHolder(from.getAccountHolder());
            to.setAccountID(from.getAccountID());
            to.setIBAN(from.getIBAN());
            to.setFinancialInstitution(from.getFinancialInstitution());
            to.setCC(from.getCC());
            to.setBankCode(from.getBankCode());
            to.setBIC(from.getBIC());
        } else {
            return null;
        }
        return to;
    }

    /**
     * Only the customer ID is carried into the change form; no other customer detail is copied.
     */
    public static void copyCustDetailsToChange(final CustDetailsType from, final CustDetailsChangeType to) {
        to.setCustID(from.getCustID());
    }

    /**
     * Only the customer ID is copied; the source is read through its getter, so from must not be
     * null.
     */
    public static void copyCustDetailsWithCustomsNumber(final CustDetailsTypeWithCustomsNumber from, final CustDetailsTypeWithCustomsNumber to) {
        to.setCustID(from.getCustID());
    }

    /**
     * Only the customer ID is carried into the change form of the detail type that has a customs
     * number.
     */
    public static void copyCustDetailsWithCustomsNumberToChange(final CustDetailsTypeWithCustomsNumber from, final CustDetailsChangeTypeWithCustomsNumber to) {
        to.setCustID(from.getCustID());
    }

    /**
     * Duplicates a create-form parties block into another create-form block. It has the same shape
     * as copyPartiesToChange: each present party gets a new node, and other parties are appended
     * in order.
     */
    public static void copyParties(final PartiesType from, final PartiesType to) {
        if (from.getOriginator() != null) {
            to.setOriginator(factory.createCustDetailsTypeWithCustomsNumber());
            copyCustDetailsWithCustomsNumber(from.getOriginator(), to.getOriginator());
        }
        if (from.getProducer() != null) {
            to.setProducer(factory.createCustDetailsType());
            copyCustDetails(from.getProducer(), to.getProducer());
        }
        if (from.getSubmitter() != null) {
            to.setSubmitter(factory.createCustDetailsType());
            copyCustDetails(from.getSubmitter(), to.getSubmitter());
        }
        if (from.getPayer() != null) {
            to.setPayer(factory.createPayerType());
            copyPayer(from.getPayer(), to.getPayer());
        }
        for (final OtherPartyType otherParty : from.getOtherParty()) {
            final OtherPartyType newOtherParty = factory.createOtherPartyType();
            copyOtherParty(otherParty, newOtherParty);
            to.getOtherParty().add(newOtherParty);
        }
    }

    /**
     * Copies the role and customer ID of one other party.
     */
    public static void copyOtherParty(final OtherPartyType from, final OtherPartyType to) {
        to.setRole(from.getRole());
        to.setCustID(from.getCustID());
    }

    /**
     * Only the customer ID is copied here; payment means are not carried over, unlike
     * copyPayerToChange.
     */
    public static void copyPayer(final PayerType from, final PayerType to) {
        to.setCustID(from.getCustID());
    }

    /**
     * Only the customer ID is copied.
     */
    public static void copyCustDetails(final CustDetailsType from, final CustDetailsType to) {
        to.setCustID(from.getCustID());
    }

    /**
     * Converts an induction block into its change form and returns the target for nesting. The
     * address is rebuilt as a new node through copyAddress only when present, and the other fields
     * are passed to the setters as they are.
     */
    public static InductionChangeType copyInductionToChange(final InductionType from, final InductionChangeType to) {
        to.setTransitDirectionCode(from.getTransitDirectionCode());
        to.setProductionPlantID(from.getProductionPlantID());
        if (from.getAddress() != null) {
            to.setAddress(factory.createAddressType());
            copyAddress(from.getAddress(), to.getAddress());
        }
        // The date-time values are handed over from the source getters directly; no new object is
        // built for them, unlike the address.
        to.setEarliestDateTime(from.getEarliestDateTime());
        to.setLatestDateTime(from.getLatestDateTime());
        return to;
    }

    /**
     * Same field mapping as copyInductionToChange but between two create-form induction blocks,
     * and it returns nothing.
     */
    public static void copyInduction(final InductionType from, final InductionType to) {
        to.setTransitDirectionCode(from.getTransitDirectionCode());
        to.setProductionPlantID(from.getProductionPlantID());
        if (from.getAddress() != null) {
            to.setAddress(factory.createAddressType());
            copyAddress(from.getAddress(), to.getAddress());
        }
        to.setEarliestDateTime(from.getEarliestDateTime());
        to.setLatestDateTime(from.getLatestDateTime());
    }

    /**
     * Copies all six address fields one to one, with no defaults or checks.
     */
    public static void copyAddress(final AddressType from, final AddressType to) {
        to.setStreetName(from.getStreetName());
        to.setStreetNumber(from.getStreetNumber());
        to.setDistrict(from.getDistrict());
        to.setZip(from.getZip());
        to.setCityName(from.getCityName());
        to.setCC(from.getCC());
    }

    /**
     * Turns the shipment-item block of a fetched order into its change form. Shipments become
     * change requests, and items become plain item nodes through copyItemResponse. Both lists are
     * appended to, so result should start empty.
     */
    public static void copyShipmentItemResponseToChange(final ShipmentItemResponseGetType from, final ShipmentItemRequestChangeType result) {
        for (final ShipmentResponseType oldShipment : from.getShipment()) {
            ShipmentChangeRequestType newShipment = factory.createShipmentChangeRequestType();
            copyShipmentResponseToChange(oldShipment, newShipment);
            result.getShipment().add(newShipment);
        }
        for (final ItemResponseGetType oldItem : from.getItem()) {
            ItemType newItem = factory.createItemType();
            copyItemResponse(oldItem, newItem);
            result.getItem().add(newItem);
        }
    }

    /**
     * Same as copyShipmentItemResponseToChange but producing the create form; the item conversion
     * is shared between both.
     */
    public static void copyShipmentItemResponseToCreate(final ShipmentItemResponseGetType from, final ShipmentItemRequestCreateType result) {
        for (final ShipmentResponseType oldShipment : from.getShipment()) {
            ShipmentCreateRequestType newShipment = factory.createShipmentCreateRequestType();
            copyShipmentResponseToCreate(oldShipment, newShipment);
            result.getShipment().add(newShipment);
        }
        for (final ItemResponseGetType oldItem : from.getItem()) {
            ItemType newItem = factory.createItemType();
            copyItemResponse(oldItem, newItem);
            result.getItem().add(newItem);
        }
    }

    /**
     * Converts a create shipment-item block into its change form and returns it for nesting.
     * Unlike most copy methods, it clears both target lists first, so calling it twice on the same
     * target does not duplicate entries.
     */
    public static ShipmentItemRequestChangeType copyShipmentItemCreateToChange(final ShipmentItemRequestCreateType from, final ShipmentItemRequestChangeType to) {
        to.getItem().clear();
        // The items are added as the source's own objects, not rebuilt, because the item type is
        // the same in both forms; a later change to one of them shows in both requests.
        to.getItem().addAll(from.getItem());
        to.getShipment().clear();
        // Shipments differ in type between the forms, so each one is converted into a new change
        // node by copyShipmentCreateToChange.
        for (final ShipmentCreateRequestType oldShipment : from.getShipment()) {
            ShipmentChangeRequestType newShipment = factory.createShipmentChangeRequestType();
            copyShipmentCreateToChange(oldShipment, newShipment);
            to.getShipment().add(newShipment);
        }
        return to;
    }

    /**
     * Converts a fetched shipment into a change-request shipment field by field. Scalars are
     * passed across. Each optional nested value (weights, dimensions, amounts, postage,
     * destination) is rebuilt only when present, and the lists are appended to.
     */
    public static void copyShipmentResponseToChange(final ShipmentResponseType from, final ShipmentChangeRequestType result) {
        result.setShipmentID(from.getShipmentID());
        result.setDesc(from.getDesc());
        result.setType(from.getType());
        // The gross weight node is filled inline with unit and value rather than through copyGwm;
        // the effect is the same.
        if (from.getGWM() != null) {
            result.setGWM(factory.createGWMType());
            result.getGWM().setUnit(from.getGWM().getUnit());
            result.getGWM().setValue(from.getGWM().getValue());
        }
        result.setQty(from.getQty());
        result.setAdditionalQty(from.getAdditionalQty());
        result.setTotalQty(from.getTotalQty());
        result.setMachineProcessable(from.isMachineProcessable());
        result.setMachineReadable(from.isMachineReadable());
        result.setAddressed(from.getAddressed());
        // Applied codes are appended as new nodes in source order; the target list is not cleared
        // first.
        for (final Value50TypeType oldCodeApplied : from.getCodeApplied()) {
            Value50TypeType newCodeApplied = factory.createValue50TypeType();
            copyValue50(oldCodeApplied, newCodeApplied);
            result.getCodeApplied().add(newCodeApplied);
        }
        if (from.getIndividualWeight() != null) {
            result.setIndividualWeight(factory.createIndividualWeightType());
            copyIndividualWeight(from.getIndividualWeight(), result.getIndividualWeight());
        }
        result.setFormat(from.getFormat());
        if (from.getLength() != null) {
            result.setLength(factory.createLengthType());
            copyLength(from.getLength(), result.getLength());
        }
        if (from.getWidth() != null) {
            result.setWidth(factory.createWidthType());
            copyWidth(from.getWidth(), result.getWidth());
        }
        if (from.getThickness() != null) {
            result.setThickness(factory.createThicknessType());
            copyThickness(from.getThickness(), result.getThickness());
        }
        if (from.getInsuredValue() != null) {
            result.setInsuredValue(factory.createInsuredValueType());
            copyInsuredValue(from.getInsuredValue(), result.getInsuredValue());
        }
        if (from.getCODAmount() != null) {
            result.setCODAmount(factory.createCODAmountValueType());
            copyCodAmount(from.getCODAmount(), result.getCODAmount());
        }
        result.setNonDeliveryDisposition(from.getNonDeliveryDisposition());
        // Other attributes are appended to the target's existing list, so a target that already
        // holds attributes keeps them ahead of the copied ones.
        copyOtherAttributes(from.getOtherAttribute(), result.getOtherAttribute());
        for (final SupplementType oldSupplement : from.getSupplement()) {
            SupplementType newSupplement = factory.createSupplementType();
            copySupplement(oldSupplement, newSupplement);
            result.getSupplement().add(newSupplement);
        }
        if (from.getPostage() != null) {
            result.setPostage(factory.createPostageType());
            copyPostage(from.getPostage(), result.getPostage());
        }
        if (from.getDestination() != null) {
            result.setDestination(factory.createDestinationType());
            copyDestination(from.getDestination(), result.getDestination());
        }
    }

    /**
     * Same mapping as copyShipmentResponseToChange, with a create-request shipment as the target.
     */
    public static void copyShipmentResponseToCreate(final ShipmentResponseType from, final ShipmentCreateRequestType result) {
        result.setShipmentID(from.getShipmentID());
        result.setDesc(from.getDesc());
        result.setType(from.getType());
        if (from.getGWM() != null) {
            result.setGWM(factory.createGWMType());
            result.getGWM().setUnit(from.getGWM().getUnit());
            result.getGWM().setValue(from.getGWM().getValue());
        }
        result.setQty(from.getQty());
        result.setAdditionalQty(from.getAdditionalQty());
        result.setTotalQty(from.getTotalQty());
        result.setMachineProcessable(from.isMachineProcessable());
        result.setMachineReadable(from.isMachineReadable());
        result.setAddressed(from.getAddressed());
        for (final Value50TypeType oldCodeApplied : from.getCodeApplied()) {
            Value50TypeType newCodeApplied = factory.createValue50TypeType();
            copyValue50(oldCodeApplied, newCodeApplied);
            result.getCodeApplied().add(newCodeApplied);
        }
        if (from.getIndividualWeight() != null) {
            result.setIndividualWeight(factory.createIndividualWeightType());
            copyIndividualWeight(from.getIndividualWeight(), result.getIndividualWeight());
        }
        result.setFormat(from.getFormat());
        if (from.getLength() != null) {
            result.setLength(factory.createLengthType());
            copyLength(from.getLength(), result.getLength());
        }
        if (from.getWidth() != null) {
            result.setWidth(factory.createWidthType());
            copyWidth(from.getWidth(), result.getWidth());
        }
        if (from.getThickness() != null) {
            result.setThickness(factory.createThicknessType());
            copyThickness(from.getThickness(), result.getThickness());
        }
        if (from.getInsuredValue() != null) {
            result.setInsuredValue(factory.createInsuredValueType());
            copyInsuredValue(from.getInsuredValue(), result.getInsuredValue());
        }
        if (from.getCODAmount() != null) {
            result.setCODAmount(factory.createCODAmountValueType());
            copyCodAmount(from.getCODAmount(), result.getCODAmount());
        }
        result.setNonDeliveryDisposition(from.getNonDeliveryDisposition());
        copyOtherAttributes(from.getOtherAttribute(), result.getOtherAttribute());
        for (final SupplementType oldSupplement : from.getSupplement()) {
            SupplementType newSupplement = factory.createSupplementType();
            copySupplement(oldSupplement, newSupplement);
            result.getSupplement().add(newSupplement);
        }
        if (from.getPostage() != null) {
            result.setPostage(factory.createPostageType());
            copyPostage(from.getPostage(), result.getPostage());
        }
        // The destination is filled before it is attached, while the change variants attach first
        // and fill afterwards; both end in the same state.
        if (from.getDestination() != null) {
            DestinationType newDestination = factory.createDestinationType();
            copyDestination(from.getDestination(), newDestination);
            result.setDestination(newDestination);
        }
    }

    /**
     * Converts a create-request shipment into a change-request shipment using the same field
     * mapping as the response conversions.
     */
    public static void copyShipmentCreateToChange(final ShipmentCreateRequestType from, final ShipmentChangeRequestType result) {
        result.setShipmentID(from.getShipmentID());
        result.setDesc(from.getDesc());
        result.setType(from.getType());
        if (from.getGWM() != null) {
            result.setGWM(factory.createGWMType());
            result.getGWM().setUnit(from.getGWM().getUnit());
            result.getGWM().setValue(from.getGWM().getValue());
        }
        result.setQty(from.getQty());
        result.setAdditionalQty(from.getAdditionalQty());
        result.setTotalQty(from.getTotalQty());
        result.setMachineProcessable(from.isMachineProcessable());
        result.setMachineReadable(from.isMachineReadable());
        result.setAddressed(from.getAddressed());
        for (final Value50TypeType oldCodeApplied : from.getCodeApplied()) {
            Value50TypeType newCodeApplied = factory.createValue50TypeType();
            copyValue50(oldCodeApplied, newCodeApplied);
            result.getCodeApplied().add(newCodeApplied);
        }
        if (from.getIndividualWeight() != null) {
            result.setIndividualWeight(factory.createIndividualWeightType());
            copyIndividualWeight(from.getIndividualWeight(), result.getIndividualWeight());
        }
        result.setFormat(from.getFormat());
        if (from.getLength() != null) {
            result.setLength(factory.createLengthType());
            copyLength(from.getLength(), result.getLength());
        }
        if (from.getWidth() != null) {
            result.setWidth(factory.createWidthType());
            copyWidth(from.getWidth(), result.getWidth());
        }
        if (from.getThickness() != null) {
            result.setThickness(factory.createThicknessType());
            copyThickness(from.getThickness(), result.getThickness());
        }
        if (from.getInsuredValue() != null) {
            result.setInsuredValue(factory.createInsuredValueType());
            copyInsuredValue(from.getInsuredValue(), result.getInsuredValue());
        }
        if (from.getCODAmount() != null) {
            result.setCODAmount(factory.createCODAmountValueType());
            copyCodAmount(from.getCODAmount(), result.getCODAmount());
        }
        result.setNonDeliveryDisposition(from.getNonDeliveryDisposition());
        copyOtherAttributes(from.getOtherAttribute(), result.getOtherAttribute());
        for (final SupplementType oldSupplement : from.getSupplement()) {
            SupplementType newSupplement = factory.createSupplementType();
            copySupplement(oldSupplement, newSupplement);
            result.getSupplement().add(newSupplement);
        }
        if (from.getPostage() != null) {
            result.setPostage(factory.createPostageType());
            copyPostage(from.getPostage(), result.getPostage());
        }
        if (from.getDestination() != null) {
            result.setDestination(factory.createDestinationType());
            copyDestination(from.getDestination(), result.getDestination());
        }
    }

    /**
     * Copies the precedence value and then the destination entries. The target's list is cleared
     * first, so repeated calls replace rather than add.
     */
    public static void copyDestination(final DestinationType from, final DestinationType to) {
        to.setPrec(from.getPrec());
        to.getDst().clear();
        // The destination entries are added as the source's own objects; no new nodes are built
        // for them.
        for (final DstType dst : from.getDst()) {
            to.getDst().add(dst);
        }
    }

    /**
     * Copies a postage block; the amount is rebuilt only when present, and the other fields are
     * passed across as they are.
     */
    public static void copyPostage(final PostageType from, final PostageType to) {
        to.setType(from.getType());
        if (from.getAmount() != null) {
            to.setAmount(factory.createPostageAmountValueType());
            copyPostageAmount(from.getAmount(), to.getAmount());
        }
        to.setCode(from.getCode());
        to.setPaymentClearingNumber(from.getPaymentClearingNumber());
        to.setAdditionalCharge(from.getAdditionalCharge());
    }

    /**
     * Copies currency and value; the value is handed to the setter as the source returns it.
     */
    public static void copyPostageAmount(final PostageAmountValueType from, final PostageAmountValueType to) {
        to.setCurrency(from.getCurrency());
        to.setValue(from.getValue());
    }

    /**
     * Copies one supplement: its type and quantity, its optional weight and thickness as new
     * nodes, and its other attributes appended to the target's list.
     */
    public static void copySupplement(final SupplementType from, final SupplementType result) {
        result.setType(from.getType());
        if (from.getIndividualWeight() != null) {
            result.setIndividualWeight(factory.createIndividualWeightType());
            copyIndividualWeight(from.getIndividualWeight(), result.getIndividualWeight());
        }
        if (from.getThickness() != null) {
            result.setThickness(factory.createThicknessType());
            copyThickness(from.getThickness(), result.getThickness());
        }
        result.setQty(from.getQty());
        copyOtherAttributes(from.getOtherAttribute(), result.getOtherAttribute());
    }

    /**
     * Appends one new attribute node per source entry, carrying type and value. Result is not
     * cleared, so an empty source leaves it unchanged, and a repeated call adds the entries a
     * second time.
     */
    public static void copyOtherAttributes(final List<OtherAttributeType> from, final List<OtherAttributeType> result) {
        for (final OtherAttributeType oldAttribute : from) {
            OtherAttributeType newAttribute = factory.createOtherAttributeType();
            newAttribute.setType(oldAttribute.getType());
            newAttribute.setValue(oldAttribute.getValue());
            result.add(newAttribute);
        }
    }

    /**
     * Copies currency and value of a cash-on-delivery amount.
     */
    public static void copyCodAmount(final CODAmountValueType from, final CODAmountValueType result) {
        result.setCurrency(from.getCurrency());
        result.setValue(from.getValue());
    }

    /**
     * Copies currency and value of an insured value.
     */
    public static void copyInsuredValue(final InsuredValueType from, final InsuredValueType result) {
        result.setCurrency(from.getCurrency());
        result.setValue(from.getValue());
    }

    /**
     * Copies unit and value; no conversion is done, so the unit text travels with the number.
     */
    public static void copyThickness(final ThicknessType from, final ThicknessType result) {
        result.setUnit(from.getUnit());
        result.setValue(from.getValue());
    }

    /**
     * Copies unit and value unchanged.
     */
    public static void copyWidth(final WidthType from, final WidthType result) {
        result.setUnit(from.getUnit());
        result.setValue(from.getValue());
    }

    /**
     * Copies unit and value unchanged.
     */
    public static void copyLength(final LengthType from, final LengthType to) {
        to.setUnit(from.getUnit());
        to.setValue(from.getValue());
    }

    /**
     * Copies unit and value unchanged; no rounding is applied, unlike toIndividualWeightType.
     */
    public static void copyIndividualWeight(final IndividualWeightType from, final IndividualWeightType to) {
        to.setUnit(from.getUnit());
        to.setValue(from.getValue());
    }

    /**
     * Copies the type and value of one applied code.
     */
    public static void copyValue50(final Value50TypeType from, final Value50TypeType to) {
        to.setType(from.getType());
        to.setValue(from.getValue());
    }

    /**
     * Turns a fetched item into a request item. The response references are converted through
     * copyRefResponse, and the line items are duplicated; both lists are appended to.
     */
    public static void copyItemResponse(final ItemResponseGetType from, final ItemType result) {
        result.setItemID(from.getItemID());
        for (final RefResponseGetType oldRef : from.getRef()) {
            RefType newRef = factory.createRefType();
            copyRefResponse(oldRef, newRef);
            result.getRef().add(newRef);
        }
        for (final LineItemType oldLineItem : from.getLineItem()) {
            LineItemType newLineItem = factory.createLineItemType();
            copyLineItem(oldLineItem, newLineItem);
            result.getLineItem().add(newLineItem);
        }
    }

    /**
     * Copies one line item. The variant list is cleared and refilled with the source strings, so
     * the target's variants end up equal to the source's whatever it held before.
     */
    public static void copyLineItem(final LineItemType from, final LineItemType to) {
        to.setProductNumber(from.getProductNumber());
        to.getVariant().clear();
        for (final String var : from.getVariant()) {
            to.getVariant().add(var);
        }
        to.setEarliestDateTime(from.getEarliestDateTime());
        to.setLatestDateTime(from.getLatestDateTime());
    }

    /**
     * Converts one fetched reference. The order reference is reduced to single form only when
     * present, and the shipment references are appended through copyRefShipments.
     */
    public static void copyRefResponse(final RefResponseGetType from, final RefType result) {
        if (from.getRefOrder() != null) {
            result.setRefOrder(factory.createRefOrderType());
            copyRefOrderMultiple(from.getRefOrder(), result.getRefOrder());
        }
        copyRefShipments(from.getRefShipment(), result.getRefShipment());
    }

    /**
     * Appends one new shipment-reference node per source entry, carrying ID, quantity and the
     * supplement IDs; the target list is not cleared.
     */
    public static void copyRefShipments(final List<RefShipmentType> from, final List<RefShipmentType> result) {
        for (final RefShipmentType oldRefShipment : from) {
            RefShipmentType newRefShipment = factory.createRefShipmentType();
            newRefShipment.setRefShipmentID(oldRefShipment.getRefShipmentID());
            newRefShipment.setQty(oldRefShipment.getQty());
            copyBigDecimals(oldRefShipment.getRefSupplementID(), newRefShipment.getRefSupplementID());
            result.add(newRefShipment);
        }
    }

    /**
     * Appends the source values in order; BigDecimal is immutable, so sharing the instances
     * between both lists cannot let one list change the other's values.
     */
    private static void copyBigDecimals(final List<BigDecimal> source, final List<BigDecimal> target) {
        for (final BigDecimal dec : source) {
            target.add(dec);
        }
    }

    /**
     * Like copyRefShipments but for the reference type without supplement IDs, so only ID and
     * quantity are carried.
     */
    public static void copyRefShipmentsWithoutSupplement(final List<RefShipmentTypeWithoutRefSupplement> from, final List<RefShipmentTypeWithoutRefSupplement> result) {
        for (final RefShipmentTypeWithoutRefSupplement oldRefShipment : from) {
            RefShipmentTypeWithoutRefSupplement newRefShipment = factory.createRefShipmentTypeWithoutRefSupplement();
            newRefShipment.setRefShipmentID(oldRefShipment.getRefShipmentID());
            newRefShipment.setQty(oldRefShipment.getQty());
            result.add(newRefShipment);
        }
    }

    /**
     * Keeps one way of naming the order: when an order ID exists only it is copied, and otherwise
     * only the customer order ID. For example, a source with both set gives a target with just the
     * order ID. The customer order ID is handed over as the source's object, not rebuilt.
     */
    public static void copyRefOrder(final RefOrderType from, final RefOrderType result) {
        if (from.getOrderID() != null) {
            result.setOrderID(from.getOrderID());
        } else {
            result.setCustOrderID(from.getCustOrderID());
        }
    }

    /**
     * Chooses the order ID when present; otherwise it takes the first customer order ID, so a
     * source holding two keeps only the first. With neither set, result is left as it was.
     */
    public static void copyRefOrderMultiple(final RefOrderMultipleType from, final RefOrderType result) {
        if (from.getOrderID() != null) {
            result.setOrderID(from.getOrderID());
        } else if (from.getCustOrderID().size() > 0) {
            result.setCustOrderID(from.getCustOrderID().get(0));
        }
    }

    /**
     * Copies currency and value of a total amount.
     */
    public static void copyItemTotalAmount(final ItemTotalAmountType from, final ItemTotalAmountType to) {
        to.setCurrency(from.getCurrency());
        to.setValue(from.getValue());
    }

    /**
     * Copies the slot count, type and quantity, then appends one new package node per source
     * package through copyPackage.
     */
    public static void copyPackaging(final PackagingType from, final PackagingType result) {
        result.setSlotQty(from.getSlotQty());
        result.setType(from.getType());
        result.setQty(from.getQty());
        for (final PackageType oldPack : from.getPackage()) {
            PackageType newPack = factory.createPackageType();
            copyPackage(oldPack, newPack);
            result.getPackage().add(newPack);
        }
    }

    /**
     * Copies one package: its scalar fields, gross and net weight as new nodes when present, and
     * its references appended through copyRefPackage. The refPackage value is handed over as the
     * source returns it.
     */
    public static void copyPackage(final PackageType from, final PackageType result) {
        result.setPackageID(from.getPackageID());
        result.setProductGroup(from.getProductGroup());
        result.setFormat(from.getFormat());
        result.setSortMethod(from.getSortMethod());
        result.setRefPackage(from.getRefPackage());
        result.setType(from.getType());
        result.setStackable(from.isStackable());
        result.setFrameQty(from.getFrameQty());
        result.setZipDst(from.getZipDst());
        result.setZipFrom(from.getZipFrom());
        result.setZipTo(from.getZipTo());
        if (from.getGWM() != null) {
            result.setGWM(factory.createGWMType());
            copyGwm(from.getGWM(), result.getGWM());
        }
        if (from.getNWM() != null) {
            result.setNWM(factory.createNWMType());
            copyNwm(from.getNWM(), result.getNWM());
        }
        for (final RefPackageType oldRefPackage : from.getRef()) {
            RefPackageType newRefPackage = factory.createRefPackageType();
            copyRefPackage(oldRefPackage, newRefPackage);
            result.getRef().add(newRefPackage);
        }
    }

    /**
     * Converts one package reference: the order reference is rebuilt through copyRefOrder when
     * present, and the shipment references, which have no supplement IDs here, are appended.
     */
    public static void copyRefPackage(final RefPackageType from, final RefPackageType result) {
        if (from.getRefOrder() != null) {
            result.setRefOrder(factory.createRefOrderType());
            copyRefOrder(from.getRefOrder(), result.getRefOrder());
        }
        copyRefShipmentsWithoutSupplement(from.getRefShipment(), result.getRefShipment());
    }

    /**
     * Copies unit and value of a net weight.
     */
    public static void copyNwm(final NWMType from, final NWMType result) {
        result.setUnit(from.getUnit());
        result.setValue(from.getValue());
    }

    /**
     * Copies unit and value of a gross weight.
     */
    public static void copyGwm(final GWMType from, final GWMType result) {
        result.setUnit(from.getUnit());
        result.setValue(from.getValue());
    }

    /**
     * Turns a create-form packaging block into the change form. When from is null it returns null
     * instead of the given node, so createToChangeOrderRequest leaves packaging unset. The update
     * method is not set here, unlike copyPackagingUpdateMethodChange.
     */
    public static PackagingUpdateMethodChangeType toPackagingUpdateMethodChange(final PackagingType from, PackagingUpdateMethodChangeType result) {
        if (from != null) {
            result.setSlotQty(from.getSlotQty());
            result.setType(from.getType());
            result.setQty(from.getQty());
            for (final PackageType oldPack : from.getPackage()) {
                PackageType newPack = factory.createPackageType();
                copyPackage(oldPack, newPack);
                result.getPackage().add(newPack);
            }
        } else {
            // The parameter is reassigned only so that the single return below yields null; the
            // node the caller passed in is discarded.
            result = null;
        }
        return result;
    }

    /**
     * Builds an XML calendar from a Date, from year down to whole seconds, read in the JVM's
     * default time zone. Milliseconds and the time zone offset are left undefined, so the result
     * carries local wall-clock time without an offset. The date must not be null.
     */
    public static XMLGregorianCalendar toXmlCalendar(final Date date) throws ClientException {
        final GregorianCalendar cal = (GregorianCalendar) Calendar.getInstance();
        cal.setTime(date);

        try {
            // Calendar months count from zero, so one is added: a January date reads 0 and is sent
            // as month 1. A new DatatypeFactory is obtained on each call.
            return DatatypeFactory.newInstance().newXMLGregorianCalendar(
                    cal.get(Calendar.YEAR),
                    cal.get(Calendar.MONTH) + 1,
                    cal.get(Calendar.DAY_OF_MONTH),
                    cal.get(Calendar.HOUR_OF_DAY),
                    cal.get(Calendar.MINUTE),
                    cal.get(Calendar.SECOND),
                    DatatypeConstants.FIELD_UNDEFINED,
                    DatatypeConstants.FIELD_UNDEFINED);
        } catch (DatatypeConfigurationException e) {
            // DatatypeFactory.newInstance throws a checked exception when no implementation can be
            // created; it is wrapped into the client's own exception, whose German message says no
            // factory for XMLGregorianCalendar is available.
            throw new ClientException("Es ist keine Factory f\u00fcr das Erzeugen von XMLGregorianCalendar verf\u00fcgbar.", e);
        }
    }

    /**
     * Deep-copies a create request: a new header, parties, induction, shipment items and
     * packaging, each built from the factory. The header is always rebuilt; the other blocks only
     * when present in the source. The version, code table version and test flag are not copied
     * here.
     */
    public static void copyCreateOrderRequest(final CreateOrderRequestType from, final CreateOrderRequestType to) {
        to.setOrderHeader(factory.createOrderHeaderRequestCreateType());
        // Goes through copyCreateHeader, so the copy carries a submission ID one higher than the
        // source.
        copyCreateHeader(from.getOrderHeader(), to.getOrderHeader());
        if (from.getParties() != null) {
            to.setParties(factory.createPartiesType());
            copyParties(from.getParties(), to.getParties());
        }
        if (from.getInduction() != null) {
            to.setInduction(factory.createInductionType());
            copyInduction(from.getInduction(), to.getInduction());
        }
        for (final ShipmentItemRequestCreateType oldShipmentItem : from.getShipmentItem()) {
            ShipmentItemRequestCreateType newShipmentItem = factory.createShipmentItemRequestCreateType();
            copyShipmentItemCreate(oldShipmentItem, newShipmentItem);
            to.getShipmentItem().add(newShipmentItem);
        }
        if (from.getPackaging() != null) {
            to.setPackaging(factory.createPackagingType());
            copyPackaging(from.getPackaging(), to.getPackaging());
        }
    }

    /**
     * Deep-copies a create shipment-item block, appending new shipments and new items in source
     * order.
     */
    public static void copyShipmentItemCreate(final ShipmentItemRequestCreateType from, final ShipmentItemRequestCreateType result) {
        for (final ShipmentCreateRequestType oldShipment : from.getShipment()) {
            ShipmentCreateRequestType newShipment = factory.createShipmentCreateRequestType();
            copyShipmentCreate(oldShipment, newShipment);
            result.getShipment().add(newShipment);
        }
        for (final ItemType oldItem : from.getItem()) {
            ItemType newItem = factory.createItemType();
            copyItem(oldItem, newItem);
            result.getItem().add(newItem);
        }
    }

    /**
     * Deep-copies one request item: its ID, each reference through copyRef, and each line item.
     */
    public static void copyItem(final ItemType from, final ItemType result) {
        result.setItemID(from.getItemID());
        for (final RefType oldRef : from.getRef()) {
            RefType newRef = factory.createRefType();
            copyRef(oldRef, newRef);
            result.getRef().add(newRef);
        }
        for (final LineItemType oldLineItem : from.getLineItem()) {
            LineItemType newLineItem = factory.createLineItemType();
            copyLineItem(oldLineItem, newLineItem);
            result.getLineItem().add(newLineItem);
        }
    }

    /**
     * Copies one request reference: the order reference is rebuilt when present, and the shipment
     * references, including supplement IDs, are appended.
     */
    public static void copyRef(final RefType from, final RefType result) {
        if (from.getRefOrder() != null) {
            result.setRefOrder(factory.createRefOrderType());
            copyRefOrder(from.getRefOrder(), result.getRefOrder());
        }
        copyRefShipments(from.getRefShipment(), result.getRefShipment());
    }

    /**
     * Deep-copies a create-request shipment with the same field mapping as the other shipment
     * conversions.
     */
    public static void copyShipmentCreate(final ShipmentCreateRequestType from, final ShipmentCreateRequestType result) {
        result.setShipmentID(from.getShipmentID());
        result.setDesc(from.getDesc());
        result.setType(from.getType());
        if (from.getGWM() != null) {
            result.setGWM(factory.createGWMType());
            result.getGWM().setUnit(from.getGWM().getUnit());
            result.getGWM().setValue(from.getGWM().getValue());
        }
        result.setQty(from.getQty());
        result.setAdditionalQty(from.getAdditionalQty());
        result.setTotalQty(from.getTotalQty());
        result.setMachineProcessable(from.isMachineProcessable());
        result.setMachineReadable(from.isMachineReadable());
        result.setAddressed(from.getAddressed());
        for (final Value50TypeType oldCodeApplied : from.getCodeApplied()) {
            Value50TypeType newCodeApplied = factory.createValue50TypeType();
            copyValue50(oldCodeApplied, newCodeApplied);
            result.getCodeApplied().add(newCodeApplied);
        }
        if (from.getIndividualWeight() != null) {
            result.setIndividualWeight(factory.createIndividualWeightType());
            copyIndividualWeight(from.getIndividualWeight(), result.getIndividualWeight());
        }
        result.setFormat(from.getFormat());
        if (from.getLength() != null) {
            result.setLength(factory.createLengthType());
            copyLength(from.getLength(), result.getLength());
        }
        if (from.getWidth() != null) {
            result.setWidth(factory.createWidthType());
            copyWidth(from.getWidth(), result.getWidth());
        }
        if (from.getThickness() != null) {
            result.setThickness(factory.createThicknessType());
            copyThickness(from.getThickness(), result.getThickness());
        }
        if (from.getInsuredValue() != null) {
            result.setInsuredValue(factory.createInsuredValueType());
            copyInsuredValue(from.getInsuredValue(), result.getInsuredValue());
        }
        if (from.getCODAmount() != null) {
            result.setCODAmount(factory.createCODAmountValueType());
            copyCodAmount(from.getCODAmount(), result.getCODAmount());
        }
        result.setNonDeliveryDisposition(from.getNonDeliveryDisposition());
        copyOtherAttributes(from.getOtherAttribute(), result.getOtherAttribute());
        for (final SupplementType oldSupplement : from.getSupplement()) {
            SupplementType newSupplement = factory.createSupplementType();
            copySupplement(oldSupplement, newSupplement);
            result.getSupplement().add(newSupplement);
        }
        if (from.getPostage() != null) {
            result.setPostage(factory.createPostageType());
            copyPostage(from.getPostage(), result.getPostage());
        }
        if (from.getDestination() != null) {
            DestinationType newDestination = factory.createDestinationType();
            copyDestination(from.getDestination(), newDestination);
            result.setDestination(newDestination);
        }
    }

    /**
     * Copies a create header into another create header. Unlike copyOrderHeaderToCreate, it does
     * not rebuild the state, and it raises the submission ID by one, which copyCreateOrderRequest
     * depends on.
     */
    public static void copyCreateHeader(final OrderHeaderRequestCreateType from, final OrderHeaderRequestCreateType to) {
        to.setOrderType(from.getOrderType());
        // The state is handed over as the source's object; no new state node is built.
        to.setState(from.getState());
        to.setOrderDesc(from.getOrderDesc());
        to.setOrderLabel(from.getOrderLabel());
        to.setSubmissionType(from.getSubmissionType());
        // The source's submission ID plus one: 4 becomes 5. A null submission ID makes this line
        // fail, so from must carry one.
        to.setSubmissionID(from.getSubmissionID().add(BigDecimal.ONE));
        for (final CustOrderIDType oldCustIdType : from.getCustOrderID()) {
            CustOrderIDType newCustIdType = factory.createCustOrderIDType();
            copyCustOrderID(oldCustIdType, newCustIdType);
            to.getCustOrderID().add(newCustIdType);
        }
        for (final RefOrderType oldRef : from.getRefOrder()) {
            RefOrderType newRef = factory.createRefOrderType();
            copyRefOrder(oldRef, newRef);
            to.getRefOrder().add(newRef);
        }
    }

    /**
     * Deep-copies a change request the same way copyCreateOrderRequest handles create requests,
     * but the submission ID is kept unchanged and packaging is rewritten with update method
     * replace.
     */
    public static void copyChangeOrderRequest(final ChangeOrderRequestType from, final ChangeOrderRequestType to) {
        to.setOrderHeader(factory.createOrderHeaderRequestChangeType());
        copyChangeHeader(from.getOrderHeader(), to.getOrderHeader());
        if (from.getParties() != null) {
            to.setParties(factory.createPartiesChangeType());
            copyPartiesChange(from.getParties(), to.getParties());
        }
        if (from.getInduction() != null) {
            to.setInduction(factory.createInductionChangeType());
            copyInductionChange(from.getInduction(), to.getInduction());
        }
        for (final ShipmentItemRequestChangeType oldShipmentItem : from.getShipmentItem()) {
            ShipmentItemRequestChangeType newShipmentItem = factory.createShipmentItemRequestChangeType();
            copyShipmentItemChange(oldShipmentItem, newShipmentItem);
            to.getShipmentItem().add(newShipmentItem);
        }
        if (from.getPackaging() != null) {
            to.setPackaging(factory.createPackagingUpdateMethodChangeType());
            copyPackagingUpdateMethodChange(from.getPackaging(), to.getPackaging());
        }
    }

    /**
     * Copies a change header, including the order ID. The submission ID is not increased here, and
     * the state is handed over as the source's object.
     */
    public static void copyChangeHeader(final OrderHeaderRequestChangeType from, final OrderHeaderRequestChangeType to) {
        to.setOrderType(from.getOrderType());
        to.setState(from.getState());
        to.setOrderDesc(from.getOrderDesc());
        to.setOrderLabel(from.getOrderLabel());
        to.setSubmissionType(from.getSubmissionType());
        to.setSubmissionID(from.getSubmissionID());
        to.setOrderID(from.getOrderID());
        for (final CustOrderIDType oldCustIdType : from.getCustOrderID()) {
            CustOrderIDType newCustIdType = factory.createCustOrderIDType();
            copyCustOrderID(oldCustIdType, newCustIdType);
            to.getCustOrderID().add(newCustIdType);
        }
        for (final RefOrderType oldRef : from.getRefOrder()) {
            RefOrderType newRef = factory.createRefOrderType();
            copyRefOrder(oldRef, newRef);
            to.getRefOrder().add(newRef);
        }
    }

    /**
     * Deep-copies a change-form parties block: each present party gets a new node, and other
     * parties are appended in order.
     */
    public static void copyPartiesChange(final PartiesChangeType from, final PartiesChangeType to) {
        if (from.getOriginator() != null) {
            to.setOriginator(factory.createCustDetailsChangeTypeWithCustomsNumber());
            copyCustDetailsChangeWithCustomsNumber(from.getOriginator(), to.getOriginator());
        }
        if (from.getProducer() != null) {
            to.setProducer(factory.createCustDetailsChangeType());
            copyCustDetailsChange(from.getProducer(), to.getProducer());
        }
        if (from.getSubmitter() != null) {
            to.setSubmitter(factory.createCustDetailsChangeType());
            copyCustDetailsChange(from.getSubmitter(), to.getSubmitter());
        }
        if (from.getPayer() != null) {
            to.setPayer(factory.createPayerChangeType());
            copyPayerChange(from.getPayer(), to.getPayer());
        }
        for (final OtherPartyChangeType oldOtherParty : from.getOtherParty()) {
            OtherPartyChangeType newOtherParty = factory.createOtherPartyChangeType();
            copyOtherPartyChange(oldOtherParty, newOtherParty);
            to.getOtherParty().add(newOtherParty);
        }
    }

    /**
     * Only the customer ID is copied.
     */
    public static void copyCustDetailsChange(final CustDetailsChangeType from, final CustDetailsChangeType to) {
        to.setCustID(from.getCustID());
    }

    /**
     * Only the customer ID is copied.
     */
    public static void copyCustDetailsChangeWithCustomsNumber(final CustDetailsChangeTypeWithCustomsNumber from, final CustDetailsChangeTypeWithCustomsNumber to) {
        to.setCustID(from.getCustID());
    }

    /**
     * Only the customer ID is copied; payment means are not carried over.
     */
    public static void copyPayerChange(final PayerChangeType from, final PayerChangeType to) {
        to.setCustID(from.getCustID());
    }

    /**
     * Copies the role and customer ID of one other party.
     */
    public static void copyOtherPartyChange(final OtherPartyChangeType from, final OtherPartyChangeType to) {
        to.setRole(from.getRole());
        to.setCustID(from.getCustID());
    }

    /**
     * Same field mapping as copyInduction, for the change form.
     */
    public static void copyInductionChange(final InductionChangeType from, final InductionChangeType to) {
        to.setTransitDirectionCode(from.getTransitDirectionCode());
        to.setProductionPlantID(from.getProductionPlantID());
        if (from.getAddress() != null) {
            to.setAddress(factory.createAddressType());
            copyAddress(from.getAddress(), to.getAddress());
        }
        to.setEarliestDateTime(from.getEarliestDateTime());
        to.setLatestDateTime(from.getLatestDateTime());
    }

    /**
     * Deep-copies a change shipment-item block; items go through copyItem, since they share the
     * item type with the create form.
     */
    public static void copyShipmentItemChange(final ShipmentItemRequestChangeType from, final ShipmentItemRequestChangeType to) {
        for (final ShipmentChangeRequestType oldShipment : from.getShipment()) {
            ShipmentChangeRequestType newShipment = factory.createShipmentChangeRequestType();
            copyShipmentChange(oldShipment, newShipment);
            to.getShipment().add(newShipment);
        }
        for (final ItemType oldItem : from.getItem()) {
            ItemType newItem = factory.createItemType();
            copyItem(oldItem, newItem);
            to.getItem().add(newItem);
        }
    }

    /**
     * Deep-copies a change-request shipment with the same field mapping as copyShipmentCreate.
     */
    public static void copyShipmentChange(final ShipmentChangeRequestType from, final ShipmentChangeRequestType to) {
        to.setShipmentID(from.getShipmentID());
        to.setDesc(from.getDesc());
        to.setType(from.getType());
        if (from.getGWM() != null) {
            to.setGWM(factory.createGWMType());
            to.getGWM().setUnit(from.getGWM().getUnit());
            to.getGWM().setValue(from.getGWM().getValue());
        }
        to.setQty(from.getQty());
        to.setAdditionalQty(from.getAdditionalQty());
        to.setTotalQty(from.getTotalQty());
        to.setMachineProcessable(from.isMachineProcessable());
        to.setMachineReadable(from.isMachineReadable());
        to.setAddressed(from.getAddressed());
        for (final Value50TypeType oldCodeApplied : from.getCodeApplied()) {
            Value50TypeType newCodeApplied = factory.createValue50TypeType();
            copyValue50(oldCodeApplied, newCodeApplied);
            to.getCodeApplied().add(newCodeApplied);
        }
        if (from.getIndividualWeight() != null) {
            to.setIndividualWeight(factory.createIndividualWeightType());
            copyIndividualWeight(from.getIndividualWeight(), to.getIndividualWeight());
        }
        to.setFormat(from.getFormat());
        if (from.getLength() != null) {
            to.setLength(factory.createLengthType());
            copyLength(from.getLength(), to.getLength());
        }
        if (from.getWidth() != null) {
            to.setWidth(factory.createWidthType());
            copyWidth(from.getWidth(), to.getWidth());
        }
        if (from.getThickness() != null) {
            to.setThickness(factory.createThicknessType());
            copyThickness(from.getThickness(), to.getThickness());
        }
        if (from.getInsuredValue() != null) {
            to.setInsuredValue(factory.createInsuredValueType());
            copyInsuredValue(from.getInsuredValue(), to.getInsuredValue());
        }
        if (from.getCODAmount() != null) {
            to.setCODAmount(factory.createCODAmountValueType());
            copyCodAmount(from.getCODAmount(), to.getCODAmount());
        }
        to.setNonDeliveryDisposition(from.getNonDeliveryDisposition());
        copyOtherAttributes(from.getOtherAttribute(), to.getOtherAttribute());
        for (final SupplementType oldSupplement : from.getSupplement()) {
            SupplementType newSupplement = factory.createSupplementType();
            copySupplement(oldSupplement, newSupplement);
            to.getSupplement().add(newSupplement);
        }
        if (from.getPostage() != null) {
            to.setPostage(factory.createPostageType());
            copyPostage(from.getPostage(), to.getPostage());
        }
        if (from.getDestination() != null) {
            DestinationType newDestination = factory.createDestinationType();
            copyDestination(from.getDestination(), newDestination);
            to.setDestination(newDestination);
        }
    }

    /**
     * Sets update method replace whatever the source carries, then copies slot count, type,
     * quantity and packages. The package list is appended to, not cleared.
     */
    public static void copyPackagingUpdateMethodChange(final PackagingUpdateMethodChangeType from, final PackagingUpdateMethodChangeType result) {
        result.setUpdateMethod("replace");
        result.setSlotQty(from.getSlotQty());
        result.setType(from.getType());
        result.setQty(from.getQty());
        for (final PackageType oldPack : from.getPackage()) {
            PackageType newPack = factory.createPackageType();
            copyPackage(oldPack, newPack);
            result.getPackage().add(newPack);
        }
    }

    /**
     * Builds a gross weight in kilograms with three decimals, so 1234.5 g is sent as 1.235 kg.
     * There is no null check here, unlike toIndividualWeightType, so mass must not be null.
     */
    public static GWMType toGwm(final Mass mass) {
        final GWMType type = factory.createGWMType();
        type.setUnit("kg");
        type.setValue(weightToKilograms(mass));
        return type;
    }

    /**
     * Same as toGwm but produces the net weight node.
     */
    public static NWMType toNwm(final Mass mass) {
        final NWMType type = factory.createNWMType();
        type.setUnit("kg");
        type.setValue(weightToKilograms(mass));
        return type;
    }

    /**
     * Builds a customer order ID from an identifier's customer ID and system ID. The system name
     * is not set, and no placeholder is applied for an empty ID, unlike copyCustOrderID.
     */
    public static CustOrderIDType toCustOrderID(final OrderIdentifier identifier) {
        final CustOrderIDType result = factory.createCustOrderIDType();
        result.setCustID(identifier.getCustomerId());
        result.setSystemID(identifier.getSystemId());
        return result;
    }

    /**
     * Moves a bulk change request into a single change request by handing over header, parties,
     * induction and packaging as the source's objects; nothing is rebuilt. The target's
     * shipment-item list is cleared and refilled with the bulk's own entries, so both requests
     * then hold the same item objects.
     */
    public static void copyChangeBulkToChange(final ChangeOrderRequestBulkType fromBulk, final ChangeOrderRequestType to) {
        to.setVersion(fromBulk.getVersion());
        to.setCodeTableVersion(fromBulk.getCodeTableVersion());
        to.setTestcase(fromBulk.isTestcase());
        to.setOrderHeader(fromBulk.getOrderHeader());
        to.setParties(fromBulk.getParties());
        to.setInduction(fromBulk.getInduction());
        to.getShipmentItem().clear();
        for (final ShipmentItemRequestChangeType siric : fromBulk.getShipmentItem()) {
            to.getShipmentItem().add(siric);
        }
        to.setPackaging(fromBulk.getPackaging());
    }

    /**
     * The reverse of copyChangeBulkToChange with the same handling: the nested blocks are handed
     * over as they are, and the shipment-item list is cleared and refilled with the source's
     * entries.
     */
    public static void copyChangeToChangeBulk(final ChangeOrderRequestType from, final ChangeOrderRequestBulkType toBulk) {
        toBulk.setVersion(from.getVersion());
        toBulk.setCodeTableVersion(from.getCodeTableVersion());
        toBulk.setTestcase(from.isTestcase());
        toBulk.setOrderHeader(from.getOrderHeader());
        toBulk.setParties(from.getParties());
        toBulk.setInduction(from.getInduction());
        toBulk.getShipmentItem().clear();
        for (final ShipmentItemRequestChangeType siric : from.getShipmentItem()) {
            toBulk.getShipmentItem().add(siric);
        }
        toBulk.setPackaging(from.getPackaging());
    }

    /**
     * Moves a create request into its bulk form without rebuilding any nested block; the
     * shipment-item list is cleared and refilled.
     */
    public static void copyCreateToCreateBulk(final CreateOrderRequestType from, final CreateOrderRequestBulkType toBulk) {
        toBulk.setVersion(from.getVersion());
        toBulk.setCodeTableVersion(from.getCodeTableVersion());
        toBulk.setTestcase(from.isTestcase());
        toBulk.setOrderHeader(from.getOrderHeader());
        toBulk.setParties(from.getParties());
        toBulk.setInduction(from.getInduction());
        toBulk.getShipmentItem().clear();
        for (final ShipmentItemRequestCreateType siric : from.getShipmentItem()) {
            toBulk.getShipmentItem().add(siric);
        }
        toBulk.setPackaging(from.getPackaging());
    }

    /**
     * Moves a bulk create request into a single create request without rebuilding any nested
     * block; the shipment-item list is cleared and refilled.
     */
    public static void copyCreateBulkToCreate(final CreateOrderRequestBulkType fromBulk, final CreateOrderRequestType to) {
        to.setVersion(fromBulk.getVersion());
        to.setCodeTableVersion(fromBulk.getCodeTableVersion());
        to.setTestcase(fromBulk.isTestcase());
        to.setOrderHeader(fromBulk.getOrderHeader());
        to.setParties(fromBulk.getParties());
        to.setInduction(fromBulk.getInduction());
        to.getShipmentItem().clear();
        for (final ShipmentItemRequestCreateType siric : fromBulk.getShipmentItem()) {
            to.getShipmentItem().add(siric);
        }
        to.setPackaging(fromBulk.getPackaging());
    }

    /**
     * A cancel request has only the version fields, the test flag and a header here, so those four
     * are copied; the header is handed over as the source's object.
     */
    public static void copyCancelToCancelBulk(final CancelOrderRequestType from, final CancelOrderRequestBulkType toBulk) {
        toBulk.setVersion(from.getVersion());
        toBulk.setCodeTableVersion(from.getCodeTableVersion());
        toBulk.setTestcase(from.isTestcase());
        toBulk.setOrderHeader(from.getOrderHeader());
    }

    /**
     * The reverse of copyCancelToCancelBulk; the parameter named toBulk is the single cancel
     * request being filled.
     */
    public static void copyCancelBulkToCancel(final CancelOrderRequestBulkType fromBulk, final CancelOrderRequestType toBulk) {
        toBulk.setVersion(fromBulk.getVersion());
        toBulk.setCodeTableVersion(fromBulk.getCodeTableVersion());
        toBulk.setTestcase(fromBulk.isTestcase());
        toBulk.setOrderHeader(fromBulk.getOrderHeader());
    }

    /**
     * Derives a full change request from a create request by chaining the ToChange helpers, each
     * filling a fresh factory node and returning it. The source must carry parties and an
     * induction, since both are read without a null check. The header's submission ID is kept
     * unchanged, and no order ID is set.
     */
    public static ChangeOrderRequestType createToChangeOrderRequest(final CreateOrderRequestType from, final ChangeOrderRequestType to) {
        to.setVersion(from.getVersion());
        to.setCodeTableVersion(from.getCodeTableVersion());
        to.setTestcase(from.isTestcase());
        to.setOrderHeader(
                OrderMapper.copyCreateHeaderToChange(from.getOrderHeader(), factory.createOrderHeaderRequestChangeType())
        );
        to.setParties(
                OrderMapper.copyPartiesToChange(from.getParties(), factory.createPartiesChangeType())
        );
        to.setInduction(
                OrderMapper.copyInductionToChange(from.getInduction(), factory.createInductionChangeType())
        );
        // Clearing first makes the shipment items of the result match the source exactly, even if
        // to already held some.
        to.getShipmentItem().clear();
        for (final ShipmentItemRequestCreateType siric : from.getShipmentItem()) {
            to.getShipmentItem().add(
                    OrderMapper.copyShipmentItemCreateToChange(siric, factory.createShipmentItemRequestChangeType())
            );
        }
        // When the create request has no packaging, toPackagingUpdateMethodChange returns null and
        // packaging is set to null rather than to an empty node.
        to.setPackaging(
                OrderMapper.toPackagingUpdateMethodChange(from.getPackaging(), factory.createPackagingUpdateMethodChangeType())
        );
        return to;
    }

    /**
     * Turns a single order reference into an OrderIdentifier. A null reference gives null.
     * Otherwise the order ID is preferred; the customer order ID is used only when the order ID is
     * empty, and the method throws when neither exists.
     */
    public static OrderIdentifier toOrderRef(final RefOrderType refOrder) throws ClientException {
        if (refOrder == null) {
            return null;
        }
        // StringUtils.isEmpty decides here, so a reference whose order ID is present but empty
        // falls through to the customer order ID branch.
        if (StringUtils.isEmpty(refOrder.getOrderID()) == false) {
            return new OrderIdentifier(refOrder.getOrderID());
        } else if (refOrder.getCustOrderID() != null) {
            return new OrderIdentifier(refOrder.getCustOrderID().getCustID(), refOrder.getCustOrderID().getSystemID());
        }
        // Reached when the order ID is empty and no customer order ID is set; the German message
        // says the order number of a reference is missing.
        throw new ClientException("Die Auftragsnummer eines Verweises fehlt.");
    }

}
