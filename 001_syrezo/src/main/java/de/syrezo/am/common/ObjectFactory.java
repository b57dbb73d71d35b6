/*
 * Builds new, empty objects for the XML data classes of this package, one creation method per
 * class, including the static nested OperationList, Operation and TextParameter classes. The class
 * holds no fields, so every call is independent of the others and no call order is needed. Most
 * methods return an instance of exactly the declared type. A group of them instead declare a
 * package type but construct a class from the bkimpl package, so callers that go through this
 * factory get that subclass or implementation while only the package type shows in the signature.
 * Because of the XmlRegistry annotation, JAXB can treat the class as the registry for the package
 * when a context is built from it.
 */
package de.syrezo.am.common;

import de.syrezo.am.common.bkimpl.BKCODAmountValueType;
import de.syrezo.am.common.bkimpl.BKFinancialAccountType;
import de.syrezo.am.common.bkimpl.BKGWMType;
import de.syrezo.am.common.bkimpl.BKIndividualWeightType;
import de.syrezo.am.common.bkimpl.BKInductionType;
import de.syrezo.am.common.bkimpl.BKInsuredValueTyp;
import de.syrezo.am.common.bkimpl.BKItemTotalAmountType;
import de.syrezo.am.common.bkimpl.BKLengthType;
import de.syrezo.am.common.bkimpl.BKNWMType;
import de.syrezo.am.common.bkimpl.BKOmMessageParametersType;
import de.syrezo.am.common.bkimpl.BKOrderHeaderRequestChangeType;
import de.syrezo.am.common.bkimpl.BKOrderHeaderRequestCreateType;
import de.syrezo.am.common.bkimpl.BKOrderHeaderRequestSeekType;
import de.syrezo.am.common.bkimpl.BKOrderHeaderResponseGetType;
import de.syrezo.am.common.bkimpl.BKPackagingType;
import de.syrezo.am.common.bkimpl.BKPackagingUpdateMethodChangeType;
import de.syrezo.am.common.bkimpl.BKPostageAmountValueType;
import de.syrezo.am.common.bkimpl.BKSeekOrderMessageRequestType;
import de.syrezo.am.common.bkimpl.BKShipmentChangeRequestType;
import de.syrezo.am.common.bkimpl.BKShipmentCreateRequestType;
import de.syrezo.am.common.bkimpl.BKShipmentResponseType;
import de.syrezo.am.common.bkimpl.BKStateType;
import de.syrezo.am.common.bkimpl.BKThicknessType;
import de.syrezo.am.common.bkimpl.BKTotalAmountType;
import de.syrezo.am.common.bkimpl.BKWidthType;

import jakarta.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface generated in this package.
 * <p>
 * An ObjectFactory allows you to programatically construct new instances of the
 * Java representation for XML content. The Java representation of XML content
 * can consist of schema derived interfaces and classes representing the binding
 * of schema type definitions, element declarations and model groups. Factory
 * methods for each of these are provided in this class.
 *
 */
@XmlRegistry
public class ObjectFactory {
  /**
   * Create a new ObjectFactory that can be used to create new instances of schema derived classes
   * for this package.
   */
  public ObjectFactory() {
  }

  /**
   * Each call returns a distinct new object with all fields at their Java defaults; nothing is
   * cached, so two calls never share state.
   */
  public ProcessOrderManagementOperationsResponseTypeDOKU createProcessOrderManagementOperationsResponseTypeDOKU() {
    return new ProcessOrderManagementOperationsResponseTypeDOKU();
  }

  /**
   * OperationList is a static nested class, since it is created without an outer instance; the new
   * list object is not linked to any response object, and attaching it is left to the caller.
   */
  public ProcessOrderManagementOperationsResponseTypeDOKU.OperationList createProcessOrderManagementOperationsResponseTypeDOKUOperationList() {
    return new ProcessOrderManagementOperationsResponseTypeDOKU.OperationList();
  }

  /**
   * Same pattern as the DOKU variant above, but for the separate class without the suffix; the two
   * are distinct types and not interchangeable.
   */
  public ProcessOrderManagementOperationsResponseType createProcessOrderManagementOperationsResponseType() {
    return new ProcessOrderManagementOperationsResponseType();
  }

  /**
   * Creates the nested OperationList of the response type without the suffix; like the other
   * nested creators it needs no enclosing object.
   */
  public ProcessOrderManagementOperationsResponseType.OperationList createProcessOrderManagementOperationsResponseTypeOperationList() {
    return new ProcessOrderManagementOperationsResponseType.OperationList();
  }

  public ProcessOrderManagementOperationsRequestTypeDOKU createProcessOrderManagementOperationsRequestTypeDOKU() {
    return new ProcessOrderManagementOperationsRequestTypeDOKU();
  }

  /**
   * Request-side counterpart of the nested OperationList creator; the new object belongs to no
   * request until the caller places it in one.
   */
  public ProcessOrderManagementOperationsRequestTypeDOKU.OperationList createProcessOrderManagementOperationsRequestTypeDOKUOperationList() {
    return new ProcessOrderManagementOperationsRequestTypeDOKU.OperationList();
  }

  public ProcessOrderManagementOperationsRequestType createProcessOrderManagementOperationsRequestType() {
    return new ProcessOrderManagementOperationsRequestType();
  }

  /**
   * Nested OperationList for the request type without the suffix; the Operation entries inside it
   * come from the matching creator further down.
   */
  public ProcessOrderManagementOperationsRequestType.OperationList createProcessOrderManagementOperationsRequestTypeOperationList() {
    return new ProcessOrderManagementOperationsRequestType.OperationList();
  }

  /**
   * ParametersType has its own static nested TextParameter, built by the last method of this
   * class.
   */
  public ParametersType createParametersType() {
    return new ParametersType();
  }

  public AddressType createAddressType() {
    return new AddressType();
  }

  /**
   * Bulk, single and DOKU request variants for cancel, change and create each get their own
   * method, as separate classes.
   */
  public CancelOrderRequestBulkType createCancelOrderRequestBulkType() {
    return new CancelOrderRequestBulkType();
  }

  public CancelOrderRequestType createCancelOrderRequestType() {
    return new CancelOrderRequestType();
  }

  public CancelOrderRequestTypeDOKU createCancelOrderRequestTypeDOKU() {
    return new CancelOrderRequestTypeDOKU();
  }

  public CancelOrderResponseType createCancelOrderResponseType() {
    return new CancelOrderResponseType();
  }

  public ChangeCustDetailsType createChangeCustDetailsType() {
    return new ChangeCustDetailsType();
  }

  public ChangeItemType createChangeItemType() {
    return new ChangeItemType();
  }

  public ChangeOrderRequestBulkType createChangeOrderRequestBulkType() {
    return new ChangeOrderRequestBulkType();
  }

  public ChangeOrderRequestType createChangeOrderRequestType() {
    return new ChangeOrderRequestType();
  }

  public ChangeOrderRequestTypeDOKU createChangeOrderRequestTypeDOKU() {
    return new ChangeOrderRequestTypeDOKU();
  }

  public ChangeOtherPartyType createChangeOtherPartyType() {
    return new ChangeOtherPartyType();
  }

  public ChangePackagingUpdateMethodType createChangePackagingUpdateMethodType() {
    return new ChangePackagingUpdateMethodType();
  }

  public ChangePayerType createChangePayerType() {
    return new ChangePayerType();
  }

  /**
   * Declared as CODAmountValueType but builds a BKCODAmountValueType, so BKCODAmountValueType must
   * extend or implement the declared type; callers see only the declared type unless they cast.
   */
  public CODAmountValueType createCODAmountValueType() {
    return new BKCODAmountValueType();
  }

  public ContactType createContactType() {
    return new ContactType();
  }

  public ContractSeekType createContractSeekType() {
    return new ContractSeekType();
  }

  public ContractType createContractType() {
    return new ContractType();
  }

  /**
   * Response classes are created as plain instances; none of the response creators up to this
   * point swap in a bkimpl class.
   */
  public CreateChangeCancelOrderResponseBulkType createCreateChangeCancelOrderResponseBulkType() {
    return new CreateChangeCancelOrderResponseBulkType();
  }

  public CreateChangeCancelOrderResponseTypeDOKU createCreateChangeCancelOrderResponseTypeDOKU() {
    return new CreateChangeCancelOrderResponseTypeDOKU();
  }

  public CreateChangeOrderResponseType createCreateChangeOrderResponseType() {
    return new CreateChangeOrderResponseType();
  }

  public CreateOrderRequestBulkType createCreateOrderRequestBulkType() {
    return new CreateOrderRequestBulkType();
  }

  public CreateOrderRequestType createCreateOrderRequestType() {
    return new CreateOrderRequestType();
  }

  public CreateOrderRequestTypeDOKU createCreateOrderRequestTypeDOKU() {
    return new CreateOrderRequestTypeDOKU();
  }

  public CustDetailsChangeType createCustDetailsChangeType() {
    return new CustDetailsChangeType();
  }

  public CustDetailsChangeTypeWithCustomsNumber createCustDetailsChangeTypeWithCustomsNumber() {
    return new CustDetailsChangeTypeWithCustomsNumber();
  }

  public CustDetailsSeekTypeGeneral createCustDetailsSeekTypeGeneral() {
    return new CustDetailsSeekTypeGeneral();
  }

  public CustDetailsSeekTypePayerOnlyWithContract createCustDetailsSeekTypePayerOnlyWithContract() {
    return new CustDetailsSeekTypePayerOnlyWithContract();
  }

  public CustDetailsSeekTypePayerWithCustIDAndContract createCustDetailsSeekTypePayerWithCustIDAndContract() {
    return new CustDetailsSeekTypePayerWithCustIDAndContract();
  }

  public CustDetailsSeekTypePayerWithCustIDAndContractAndPaymentMeans createCustDetailsSeekTypePayerWithCustIDAndContractAndPaymentMeans() {
    return new CustDetailsSeekTypePayerWithCustIDAndContractAndPaymentMeans();
  }

  public CustDetailsSeekTypePayerWithCustIDOptionalAndContract createCustDetailsSeekTypePayerWithCustIDOptionalAndContract() {
    return new CustDetailsSeekTypePayerWithCustIDOptionalAndContract();
  }

  public CustDetailsSeekTypePayerWithoutContract createCustDetailsSeekTypePayerWithoutContract() {
    return new CustDetailsSeekTypePayerWithoutContract();
  }

  /**
   * Two customer-details variants exist, with and without customs number, and each has its own
   * creator; choosing one fixes which class the caller gets.
   */
  public CustDetailsType createCustDetailsType() {
    return new CustDetailsType();
  }

  public CustDetailsTypeWithCustomsNumber createCustDetailsTypeWithCustomsNumber() {
    return new CustDetailsTypeWithCustomsNumber();
  }

  public CustOrderIDType createCustOrderIDType() {
    return new CustOrderIDType();
  }

  public DestinationType createDestinationType() {
    return new DestinationType();
  }

  public DstType createDstType() {
    return new DstType();
  }

  public ConsigneeType createConsigneeType() {
    return new ConsigneeType();
  }

  public ContentType createContentType() {
    return new ContentType();
  }

  public NatureOfGoodsType createNatureOfGoodsType() {
    return new NatureOfGoodsType();
  }

  public DocumentType createDocumentType() {
    return new DocumentType();
  }

  public ContentPieceType createContentPieceType() {
    return new ContentPieceType();
  }

  public ErrorMessageType createErrorMessageType() {
    return new ErrorMessageType();
  }

  /**
   * Returns a BKFinancialAccountType through the FinancialAccountType signature; code that checks
   * the exact class with getClass sees the bkimpl class, while instanceof checks on the declared
   * type still pass.
   */
  public FinancialAccountType createFinancialAccountType() {
    return new BKFinancialAccountType();
  }

  public GetOrderRequestType createGetOrderRequestType() {
    return new GetOrderRequestType();
  }

  public GetOrderResponseType createGetOrderResponseType() {
    return new GetOrderResponseType();
  }

  /**
   * Like the two weight-related methods that follow in pairs, the declared GWMType hides that a
   * BKGWMType is created.
   */
  public GWMType createGWMType() {
    return new BKGWMType();
  }

  /**
   * Builds a BKIndividualWeightType; any behaviour the subclass adds or overrides applies to
   * objects created here but not to IndividualWeightType objects built with new elsewhere.
   */
  public IndividualWeightType createIndividualWeightType() {
    return new BKIndividualWeightType();
  }

  /**
   * InductionChangeType and the two seek types are constructed directly; only InductionType below
   * goes through a bkimpl class.
   */
  public InductionChangeType createInductionChangeType() {
    return new InductionChangeType();
  }

  public InductionSeekResponseType createInductionSeekResponseType() {
    return new InductionSeekResponseType();
  }

  public InductionSeekType createInductionSeekType() {
    return new InductionSeekType();
  }

  /**
   * Declared InductionType, constructs BKInductionType, unlike its change and seek siblings above.
   */
  public InductionType createInductionType() {
    return new BKInductionType();
  }

  /**
   * The constructed class is BKInsuredValueTyp, spelled without the trailing e, while the declared
   * return type is InsuredValueType.
   */
  public InsuredValueType createInsuredValueType() {
    return new BKInsuredValueTyp();
  }

  public ItemResponseGetType createItemResponseGetType() {
    return new ItemResponseGetType();
  }

  /**
   * Item total amount goes through BKItemTotalAmountType, whereas ItemType and ItemResponseGetType
   * nearby are built directly.
   */
  public ItemTotalAmountType createItemTotalAmountType() {
    return new BKItemTotalAmountType();
  }

  public ItemType createItemType() {
    return new ItemType();
  }

  /**
   * LengthType, ThicknessType and WidthType are all created through their bkimpl classes, so every
   * dimension object from this factory is of a BK class.
   */
  public LengthType createLengthType() {
    return new BKLengthType();
  }

  public LineItemType createLineItemType() {
    return new LineItemType();
  }

  public MsgHeaderRequestType createMsgHeaderRequestType() {
    return new MsgHeaderRequestType();
  }

  public MsgHeaderResponseType createMsgHeaderResponseType() {
    return new MsgHeaderResponseType();
  }

  /**
   * Declared NWMType, built as BKNWMType, mirroring the GWM method above.
   */
  public NWMType createNWMType() {
    return new BKNWMType();
  }

  /**
   * The new message content has all six elements the binding marks as required set to null, and
   * its OtherAttribute list stays null until getOtherAttribute is first called, which then creates
   * and keeps an empty ArrayList.
   */
  public OmMessageContentType createOmMessageContentType() {
    return new OmMessageContentType();
  }

  /**
   * Parameters use BKOmMessageParametersType, while the message and its content are built as plain
   * OmMessageType and OmMessageContentType.
   */
  public OmMessageParametersType createOmMessageParametersType() {
    return new BKOmMessageParametersType();
  }

  public OmMessageType createOmMessageType() {
    return new OmMessageType();
  }

  /**
   * Of the order-header request types, only the cancel, get and seek-order-message variants are
   * created directly; change, create and seek go through bkimpl classes.
   */
  public OrderHeaderRequestCancelType createOrderHeaderRequestCancelType() {
    return new OrderHeaderRequestCancelType();
  }

  /**
   * Declared OrderHeaderRequestChangeType, constructs BKOrderHeaderRequestChangeType.
   */
  public OrderHeaderRequestChangeType createOrderHeaderRequestChangeType() {
    return new BKOrderHeaderRequestChangeType();
  }

  /**
   * Declared OrderHeaderRequestCreateType, constructs BKOrderHeaderRequestCreateType.
   */
  public OrderHeaderRequestCreateType createOrderHeaderRequestCreateType() {
    return new BKOrderHeaderRequestCreateType();
  }

  public OrderHeaderRequestGetType createOrderHeaderRequestGetType() {
    return new OrderHeaderRequestGetType();
  }

  public OrderHeaderRequestSeekOrderMessageType createOrderHeaderRequestSeekOrderMessageType() {
    return new OrderHeaderRequestSeekOrderMessageType();
  }

  /**
   * Declared OrderHeaderRequestSeekType, constructs BKOrderHeaderRequestSeekType, unlike the
   * seek-order-message header just above.
   */
  public OrderHeaderRequestSeekType createOrderHeaderRequestSeekType() {
    return new BKOrderHeaderRequestSeekType();
  }

  public OrderHeaderResponseCancelType createOrderHeaderResponseCancelType() {
    return new OrderHeaderResponseCancelType();
  }

  public OrderHeaderResponseCreateChangeType createOrderHeaderResponseCreateChangeType() {
    return new OrderHeaderResponseCreateChangeType();
  }

  /**
   * Among the order-header response types, only the get response is built through a bkimpl class;
   * the cancel, create-change and seek responses around it are plain.
   */
  public OrderHeaderResponseGetType createOrderHeaderResponseGetType() {
    return new BKOrderHeaderResponseGetType();
  }

  public OrderHeaderResponseSeekOrderMessageType createOrderHeaderResponseSeekOrderMessageType() {
    return new OrderHeaderResponseSeekOrderMessageType();
  }

  public OrderHeaderResponseSeekType createOrderHeaderResponseSeekType() {
    return new OrderHeaderResponseSeekType();
  }

  /**
   * The header-tree and order-tree types come in get and seek flavours, each a separate class with
   * its own creator.
   */
  public OrderHeaderTreeGetType createOrderHeaderTreeGetType() {
    return new OrderHeaderTreeGetType();
  }

  public OrderHeaderTreeSeekType createOrderHeaderTreeSeekType() {
    return new OrderHeaderTreeSeekType();
  }

  public OrderTreeGetType createOrderTreeGetType() {
    return new OrderTreeGetType();
  }

  public OrderTreeSeekType createOrderTreeSeekType() {
    return new OrderTreeSeekType();
  }

  public OriginType createOriginType() {
    return new OriginType();
  }

  public OtherAttributeType createOtherAttributeType() {
    return new OtherAttributeType();
  }

  public OtherPartyChangeType createOtherPartyChangeType() {
    return new OtherPartyChangeType();
  }

  public OtherPartySeekType createOtherPartySeekType() {
    return new OtherPartySeekType();
  }

  public OtherPartyType createOtherPartyType() {
    return new OtherPartyType();
  }

  public PackageResponseGetType createPackageResponseGetType() {
    return new PackageResponseGetType();
  }

  public PackageType createPackageType() {
    return new PackageType();
  }

  /**
   * PackagingType is built as BKPackagingType, and the update-method change type below also uses a
   * bkimpl class, while PackagingUpdateMethodType itself does not.
   */
  public PackagingType createPackagingType() {
    return new BKPackagingType();
  }

  public PackagingUpdateMethodChangeType createPackagingUpdateMethodChangeType() {
    return new BKPackagingUpdateMethodChangeType();
  }

  /**
   * Created directly, so it is not the same runtime class as the one returned by the change method
   * above even though the names are close.
   */
  public PackagingUpdateMethodType createPackagingUpdateMethodType() {
    return new PackagingUpdateMethodType();
  }

  public PartiesChangeType createPartiesChangeType() {
    return new PartiesChangeType();
  }

  /**
   * Each parties and payer seek variant is a distinct class; the choice of creator decides which
   * optional parts the object's class carries.
   */
  public PartiesSeekTypeOnlyWithContract createPartiesSeekTypeOnlyWithContract() {
    return new PartiesSeekTypeOnlyWithContract();
  }

  public PartiesSeekTypeWithContract createPartiesSeekTypeWithContract() {
    return new PartiesSeekTypeWithContract();
  }

  public PartiesSeekTypeWithContractAndPaymentMeans createPartiesSeekTypeWithContractAndPaymentMeans() {
    return new PartiesSeekTypeWithContractAndPaymentMeans();
  }

  public PartiesSeekTypeWithoutContract createPartiesSeekTypeWithoutContract() {
    return new PartiesSeekTypeWithoutContract();
  }

  public PartiesSeekTypeWithPayerCustIDOptionalAndWithContract createPartiesSeekTypeWithPayerCustIDOptionalAndWithContract() {
    return new PartiesSeekTypeWithPayerCustIDOptionalAndWithContract();
  }

  public PartiesType createPartiesType() {
    return new PartiesType();
  }

  public PayerChangeType createPayerChangeType() {
    return new PayerChangeType();
  }

  public PayerSeekTypeOnlyWithContract createPayerSeekTypeOnlyWithContract() {
    return new PayerSeekTypeOnlyWithContract();
  }

  public PayerSeekTypeWithCustIDAndContract createPayerSeekTypeWithCustIDAndContract() {
    return new PayerSeekTypeWithCustIDAndContract();
  }

  public PayerType createPayerType() {
    return new PayerType();
  }

  public PaymentMeansType createPaymentMeansType() {
    return new PaymentMeansType();
  }

  public POBAddressType createPOBAddressType() {
    return new POBAddressType();
  }

  /**
   * Postage amount value goes through BKPostageAmountValueType; PostageType right below is created
   * directly.
   */
  public PostageAmountValueType createPostageAmountValueType() {
    return new BKPostageAmountValueType();
  }

  public PostageType createPostageType() {
    return new PostageType();
  }

  public RangeType createRangeType() {
    return new RangeType();
  }

  /**
   * Plain ref types, all created directly; RefShipmentTypeWithoutRefSupplement is a separate class
   * from RefShipmentType, not a configured instance of it.
   */
  public RefDestinationType createRefDestinationType() {
    return new RefDestinationType();
  }

  public RefDstType createRefDstType() {
    return new RefDstType();
  }

  public RefOrderMultipleType createRefOrderMultipleType() {
    return new RefOrderMultipleType();
  }

  public RefOrderType createRefOrderType() {
    return new RefOrderType();
  }

  public RefPackageType createRefPackageType() {
    return new RefPackageType();
  }

  public RefResponseGetType createRefResponseGetType() {
    return new RefResponseGetType();
  }

  public RefShipmentType createRefShipmentType() {
    return new RefShipmentType();
  }

  public RefShipmentTypeWithoutRefSupplement createRefShipmentTypeWithoutRefSupplement() {
    return new RefShipmentTypeWithoutRefSupplement();
  }

  public RefType createRefType() {
    return new RefType();
  }

  public ReturnType createReturnType() {
    return new ReturnType();
  }

  public SearchResultType createSearchResultType() {
    return new SearchResultType();
  }

  public SeekMessageResultType createSeekMessageResultType() {
    return new SeekMessageResultType();
  }

  /**
   * The seek-order-message request is built as BKSeekOrderMessageRequestType, while its response
   * and the plain seek order request and response are not.
   */
  public SeekOrderMessageRequestType createSeekOrderMessageRequestType() {
    return new BKSeekOrderMessageRequestType();
  }

  public SeekOrderMessageResponseType createSeekOrderMessageResponseType() {
    return new SeekOrderMessageResponseType();
  }

  public SeekOrderRequestType createSeekOrderRequestType() {
    return new SeekOrderRequestType();
  }

  /**
   * Sits among the seek-order creators but builds a payment-means seek object; order of the
   * methods has no effect on behaviour.
   */
  public PaymentMeansSeekType createPaymentMeansSeekType() {
    return new PaymentMeansSeekType();
  }

  public SeekOrderResponseType createSeekOrderResponseType() {
    return new SeekOrderResponseType();
  }

  /**
   * Shipment change and create requests both use bkimpl classes; the shipment item request types
   * that follow are created directly.
   */
  public ShipmentChangeRequestType createShipmentChangeRequestType() {
    return new BKShipmentChangeRequestType();
  }

  public ShipmentCreateRequestType createShipmentCreateRequestType() {
    return new BKShipmentCreateRequestType();
  }

  public ShipmentItemRequestChangeType createShipmentItemRequestChangeType() {
    return new ShipmentItemRequestChangeType();
  }

  public ShipmentItemRequestCreateType createShipmentItemRequestCreateType() {
    return new ShipmentItemRequestCreateType();
  }

  public ShipmentItemRequestType createShipmentItemRequestType() {
    return new ShipmentItemRequestType();
  }

  public ShipmentItemResponseGetType createShipmentItemResponseGetType() {
    return new ShipmentItemResponseGetType();
  }

  public ShipmentItemResponseType createShipmentItemResponseType() {
    return new ShipmentItemResponseType();
  }

  /**
   * Only the top-level shipment response is swapped for BKShipmentResponseType; the shipment item
   * response types above remain plain.
   */
  public ShipmentResponseType createShipmentResponseType() {
    return new BKShipmentResponseType();
  }

  /**
   * Declared StateType, constructs BKStateType.
   */
  public StateType createStateType() {
    return new BKStateType();
  }

  public StatisticalOrderItemType createStatisticalOrderItemType() {
    return new StatisticalOrderItemType();
  }

  public StatisticalOrderListType createStatisticalOrderListType() {
    return new StatisticalOrderListType();
  }

  public StatisticalOrderType createStatisticalOrderType() {
    return new StatisticalOrderType();
  }

  public SubmitterSMSType createSubmitterSMSType() {
    return new SubmitterSMSType();
  }

  public SupplementType createSupplementType() {
    return new SupplementType();
  }

  public ThicknessSupplementType createThicknessSupplementType() {
    return new ThicknessSupplementType();
  }

  public ThicknessType createThicknessType() {
    return new BKThicknessType();
  }

  /**
   * Declared TotalAmountType, constructs BKTotalAmountType, matching the item total amount method
   * above.
   */
  public TotalAmountType createTotalAmountType() {
    return new BKTotalAmountType();
  }

  /**
   * Value and unit helper types are created directly.
   */
  public Value50TypeType createValue50TypeType() {
    return new Value50TypeType();
  }

  public ValueUnitType createValueUnitType() {
    return new ValueUnitType();
  }

  public WidthType createWidthType() {
    return new BKWidthType();
  }

  /**
   * Exception frame and exception type are plain data objects here; creating one throws nothing
   * and does not capture a stack trace unless either class does so in its constructor.
   */
  public ExceptionFrame createExceptionFrame() {
    return new ExceptionFrame();
  }

  public ExceptionType createExceptionType() {
    return new ExceptionType();
  }

  /**
   * Operation is nested two levels deep, inside OperationList inside the response class; both
   * levels are static, so no outer object is needed to create it.
   */
  public ProcessOrderManagementOperationsResponseTypeDOKU.OperationList.Operation createProcessOrderManagementOperationsResponseTypeDOKUOperationListOperation() {
    return new ProcessOrderManagementOperationsResponseTypeDOKU.OperationList.Operation();
  }

  /**
   * Operation entry for the response type without the suffix; it is a different class from the
   * DOKU Operation above and cannot be put into that list type.
   */
  public ProcessOrderManagementOperationsResponseType.OperationList.Operation createProcessOrderManagementOperationsResponseTypeOperationListOperation() {
    return new ProcessOrderManagementOperationsResponseType.OperationList.Operation();
  }

  /**
   * Operation entry for the DOKU request list; callers usually pair it with the OperationList
   * creator for the same outer class.
   */
  public ProcessOrderManagementOperationsRequestTypeDOKU.OperationList.Operation createProcessOrderManagementOperationsRequestTypeDOKUOperationListOperation() {
    return new ProcessOrderManagementOperationsRequestTypeDOKU.OperationList.Operation();
  }

  /**
   * Operation entry for the request type without the suffix, completing the four combinations of
   * request or response with and without DOKU.
   */
  public ProcessOrderManagementOperationsRequestType.OperationList.Operation createProcessOrderManagementOperationsRequestTypeOperationListOperation() {
    return new ProcessOrderManagementOperationsRequestType.OperationList.Operation();
  }

  /**
   * Builds a standalone TextParameter; it belongs to no ParametersType until the caller adds it to
   * one.
   */
  public ParametersType.TextParameter createParametersTypeTextParameter() {
    return new ParametersType.TextParameter();
  }
}
