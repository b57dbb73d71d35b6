/*
 * Models a booking order as an observable bean made of its area, description, parties, payment,
 * press data, products, quantities, consignments, part deliveries, enclosures and shipments. Most
 * scalar setters fire a property change under one of the key constants, including those that write
 * into the nested press and issue objects. setEventBus hands the bus to the sub-objects, and
 * setOrderManagement moves it from the old management object to the new one. loadFrom reads or
 * writes every section in a fixed order and, when reading, resolves the enclosure references and
 * recomputes each shipment's completion. The readiness and agreement queries all depend on the
 * optional order-management object.
 */
package de.syrezo.booking;

import de.syrezo.am.client.OrderShipment;
import de.syrezo.postage.catalog.Consignment;
import de.syrezo.postage.booking.catalog.model.ConsignmentList;
import de.syrezo.postage.catalog.MengeProvider;
import de.syrezo.postage.catalog.PartDelivery;
import de.syrezo.app.booking.delivery.model.PartDeliveryDetails;
import de.syrezo.app.booking.delivery.model.PartDeliveryList;
import de.syrezo.app.booking.delivery.model.QuantityList;
import de.syrezo.common.arrays.CollectionUtils;
import de.syrezo.common.strings.StringUtils;
import de.syrezo.rubens.storage.xml.ConfigResult;
import de.syrezo.rubens.storage.xml.ConfigValueReader;
import de.syrezo.rubens.storage.xml.ConfigurableProduct;
import de.syrezo.rubens.storage.xml.ObjectCopier;
import de.syrezo.rubens.storage.xml.ReadException;
import de.syrezo.rubens.storage.xml.VersionMismatchException;
import de.syrezo.rubens.binding.EventBus;
import de.syrezo.rubens.binding.ObservableBean;
import de.syrezo.rubens.customer.Address;
import de.syrezo.rubens.project.AgbPeriod;
import de.syrezo.rubens.project.AgbPeriodResolver;
import de.syrezo.rubens.project.LoadCarrier;
import de.syrezo.rubens.project.NamedRegion;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.ProductKind;
import de.syrezo.rubens.project.ProductRegistry;
import de.syrezo.rubens.project.ProductSelection;
import de.syrezo.rubens.project.Shipment;
import de.syrezo.rubens.project.ShipmentOrder;
import de.syrezo.rubens.project.ShipmentType;
import de.syrezo.rubens.project.order.AmOrderWithUpdates;
import de.syrezo.rubens.project.letter.Attachments;
import de.syrezo.rubens.project.letter.Letter;

import java.math.BigDecimal;
import java.util.Date;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

/**
 * Repräsentiert einen Buchungs-Auftrag.
 * 
 * Ein Auftrag besteht aus folgenden Teilen
 * 
 * <ul>
 * <li>Bereich</li>
 * <li>Beschreibung: String, Beschreibungstext des Auftrags</li>
 * <li>Kunden: Kunden, Beteiligte</li>
 * <li>Zahlungsangaben</li>
 * <li>Presseangaben</li>
 * <li>Beilagen: Liste von Beilagen</li>
 * </ul>
 */
public class Order extends ObservableBean implements ConfigurableProduct {

	/**
	 * The key constants are the property names that setters pass to firePropertyChange; listeners
	 * must use the same strings.
	 */
	public static final String AGB_VERSION = "agbVersion";
	public static final String AMINFO = "aminfo";
	public static final String DESCRIPTION_KEY="bezeichnung";
	public static final String INFO_KEY="info";
	public static final String ZKZ_KEY="zkz";
	public static final String TITLE_KEY="titel";
	public static final String NEWSPAPER_NO_KEY="zeitungsNr";
	public static final String PUBLICATION_YEAR_KEY="erscheinungsjahr";
	public static final String PUBLICATION_YEAR_TO_KEY="erscheinungsjahrBis";
	public static final String SERIAL_NO_KEY="laufendeNr";
	public static final String SERIAL_NO_TO_KEY="laufendeNrBis";
	public static final String AUTO_NEWSPAPER_NO_KEY="autoZeitungsNr";
	public static final String SPECIAL_NO_KEY="sonderNr";
	public static final String CONSOLIDATOR_KEY="konsolidierer";
	public static final String OFFER_KEY="angebot";
	/**
	 * Returned by getVersion; loadFrom rejects a file whose stored version differs from it.
	 */
	private static final int PROJECT_TYPE_ID = 12;
	/**
	 * The products that hasNationalProducts checks against the current selection.
	 */
	private static final EnumSet<ProductType> NATIONAL_PRODUCTS = EnumSet.of(ProductType.INFOPOST_NATIONAL,
			ProductType.INFOBRIEF_NATIONAL, ProductType.KATALOGEINZELVERSAND, ProductType.POSTVERTRIEBSSTUECK, ProductType.POSTWURF,
			ProductType.POSTWURFSPEZIAL, ProductType.PRESSESENDUNG);

	/**
	 * Starts as AgbPeriod.forToday() and is recomputed by AgbPeriodResolver after each load, so a
	 * value set through setConfig is replaced on the next load.
	 */
	private AgbPeriod config;
	private ProductKind area;
	private String description;
	private String info;

	/**
	 * May be null for an order that has not been entered with the order management; the state
	 * queries check for null first.
	 */
	private AmOrderWithUpdates orderManagement;

	/**
	 * Liste von Beteiligten an einem Auftrag plus Settings.
	 */
	private Parties customers;

	private Payment payment;

	private PressInfo pressInfo;

	/**
	 * Receives this order in its constructor; it is exposed through getQuantities only as a
	 * MengeProvider.
	 */
	protected QuantityList quantities;

	protected ConsignmentList shipments;

	protected ProductSelection products;

	protected ShipmentOrder shipmentDefinition;

	private Date date;

	protected PartDeliveryList partDeliveries;

	/**
	 * The EnclosureRef entries of the shipments in shipmentList point into this collection and are
	 * resolved against it after reading.
	 */
	protected Enclosures enclosures = new Enclosures();

	private BookingShipment defaultShipment = new BookingShipment();

	private ItemSet<BookingShipment> shipmentList = new ItemSet<BookingShipment>(BookingShipment.class);

	/**
	 * Held only in memory: it fires no event and is not part of loadFrom.
	 */
	private boolean active = false;

	private boolean offerFlag;

	private Letter offerLetter = new Letter();

	private Unaddressed unaddressed = new Unaddressed();

	private PartialServices partialServices = new PartialServices();

	private Attachments offerAttachments = new Attachments();

	/**
	 * Calls this() first so that all sub-objects exist before the area is set. Only this
	 * constructor sets description and info to ""; the no-argument constructor leaves them null.
	 */
	public Order(ProductKind area) {
		this();
		setArea(area);
		description = "";
		info = "";
	}

	/**
	 * Erzeugt einen Auftrag ohne Bereich.
	 */
	public Order() {
		products = new ProductSelection();
		customers = new Parties();
		payment = new Payment();
		pressInfo = new PressInfo();
		shipmentDefinition = new ShipmentOrder();
		shipments = new ConsignmentList();

		// Takes this order before the constructor has finished, so QuantityList must not rely on
		// fields that are assigned after this line.
		quantities = new QuantityList(this);
		partDeliveries = new PartDeliveryList();
		// Gives a freshly built order the terms period of the current day until a load resolves it
		// from the order's data.
		config = AgbPeriod.forToday();
	}

	public ShipmentOrder getShipmentDefinition() {
		return shipmentDefinition;
	}

	public ProductKind getArea() {
		return area;
	}

	public void setArea(ProductKind area) {
		this.area = area;
	}

	/*
	 * Neue Unterobjekte müssen hier ebenfalls den EventBus erhalten.
	 */

	@Override
	public void setEventBus(EventBus eventBus) {
		// Every owned sub-object gets the same bus, so events from the products, parties,
		// quantities and the rest reach the same listeners as the order's own changes.
		super.setEventBus(eventBus);
		products.setEventBus(eventBus);
		customers.setEventBus(eventBus);
		partDeliveries.setEventBus(eventBus);
		quantities.setEventBus(eventBus);
		shipmentDefinition.setEventBus(eventBus);
		// The management object is optional. When it is set later, setOrderManagement attaches it
		// to the bus instead.
		if (orderManagement != null) {
			orderManagement.setEventBus(eventBus);
		}
		shipments.setEventBus(eventBus);
		enclosures.setEventBus(eventBus);

		defaultShipment.setEventBus(eventBus);
		shipmentList.setEventBus(eventBus);

		payment.setEventBus(eventBus);
		offerLetter.setEventBus(eventBus);
		unaddressed.setEventBus(eventBus);
		partialServices.setEventBus(eventBus);
		offerAttachments.setEventBus(eventBus);
	}

	public AgbPeriod getConfig() {
		return config;
	}

	public void setConfig(AgbPeriod config) {
		AgbPeriod oldConfig = this.config;
		this.config = config;
		// Fires under AGB_VERSION with the old and new period, which can be null.
		firePropertyChange(AGB_VERSION, oldConfig, config);
	}

	public AmOrderWithUpdates getOrderManagement() {
		return orderManagement;
	}

	public boolean isReady() {
		
		// A missing management object means the order is not ready.
		return (orderManagement != null) && orderManagement.isActive();
	}

	public boolean isReleased() {
		// isReady runs first, so orderManagement is known to be non-null before isAnnouncedActive
		// is called.
		return isReady() && orderManagement.isAnnouncedActive();
	}

	public boolean hasAgreementInfo() {
		// True as soon as a management object exists and reports itself created, whether or not it
		// is active.
		return orderManagement != null && orderManagement.isCreated();
	}

	/**
	 * True once the order is entered with the order management: its franking is then fixed and
	 * only its deposit is left to do (as the franking lock of the mailing project).
	 */
	public boolean isDepositOnly() {
		return hasAgreementInfo();
	}

	public void setOrderManagement(AmOrderWithUpdates orderManagement) {
		AmOrderWithUpdates oldOrderManagement = this.orderManagement;
		this.orderManagement = orderManagement;
		// The change is fired before the buses are rewired, so listeners see the new value while
		// the old object is still attached.
		firePropertyChange(AMINFO, oldOrderManagement, orderManagement);
		if (oldOrderManagement != null) {
			// Detaches the old object so that it no longer shares this order's bus.
			oldOrderManagement.setEventBus(null);
		}
		if (orderManagement != null) {
			// getEventBus() may still be null if no bus has been set; setEventBus then attaches
			// the object later.
			orderManagement.setEventBus(getEventBus());
		}
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		String old = this.description;
		this.description = description;
		firePropertyChange(DESCRIPTION_KEY, old, description);
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		String old = this.info;
		this.info = info;
		firePropertyChange(INFO_KEY, old, info);
	}

	/**
	 * Liefert die Kunden des Auftrags.
	 * 
	 * @return Liste von Kunden/Beteiligten an diesem Auftrag
	 */
	public Parties getCustomers() {
		return customers;
	}

	/**
	 * The parties of the order; listeners of "absender"/"einlieferer" hear their changes.
	 */
	public Parties getParties() {
		return customers;
	}

	public boolean isConsolidator() {
		// Reads the flag directly from the Parties object. The event fired by the setter carries
		// the literal "konsolidierer", which is the value of CONSOLIDATOR_KEY.
		return customers.consolidator;
	}

	public void setConsolidator(boolean consolidator) {
		boolean old = customers.consolidator;
		customers.consolidator = consolidator;
		firePropertyChange("konsolidierer", old, consolidator);
	}

	/**
	 * The party accessors use other names than Parties: the agency is the sender, the invoice
	 * party the service provider, the authorized party the depositor and the discount party the
	 * payer.
	 */
	public Address getAgencyParty() {
		return customers.getSender();
	}

	public Address getInvoiceParty() {
		return customers.getServiceProvider();
	}

	public Address getAuthorizedParty() {
		return customers.getDepositor();
	}

	public Address getDiscountParty() {
		return customers.getPayer();
	}

	public void setAgencyParty(Address newAgent, boolean refresh) {
		customers.setSender(newAgent, refresh);
	}

	/**
	 * Each one-argument setter passes refresh=true to its two-argument form.
	 */
	public void setAgencyParty(Address newAgent) {
		setAgencyParty(newAgent, true);
	}

	/**
	 * The one party setter without a refresh flag; it goes straight to setServiceProvider.
	 */
	public void setInvoiceParty(Address newPayer) {
		customers.setServiceProvider(newPayer);
	}

	public void setAuthorizedParty(Address newAuthorized, boolean refresh) {
		customers.setDepositor(newAuthorized, refresh);
	}

	
	
	public void setAuthorizedParty(Address newAuthorized) {
		setAuthorizedParty(newAuthorized, true);
	}

	public void setDiscountParty(Address newDiscountParty, boolean refresh) {
		customers.setPayer(newDiscountParty, refresh);
	}

	public void setDiscountParty(Address newDiscountParty) {
		setDiscountParty(newDiscountParty, true);
	}

	public PartDelivery getFirstPartDelivery() {
		return partDeliveries.get(0);
	}

	public Payment getPayment() {
		return payment;
	}

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		// Fires no event, and the date is not read or written by loadFrom.
		this.date = date;
	}

	@Override
	public int getVersion() {
		return PROJECT_TYPE_ID;
	}

	@Override
	public ConfigResult loadFrom(ConfigValueReader reader) throws ReadException {

		// The version is checked only while reading; when the reader is writing, the order's own
		// version is used unchecked.
		if (reader.isReading() && reader.getVersion() != getVersion()) {
			throw new VersionMismatchException(reader.getVersion(), this.getVersion());
		}

		// The area is stored as its code. When writing, the current code (or null) goes out; when
		// reading, the returned code is turned back into a ProductKind by fromName.
		area = ProductKind.fromName(reader.read((area != null ? area.getCode() : null), "bereich"));
		description = reader.read(description, "bezeichnung");
		info = reader.read(info, "info");

		// The management object is loaded or written here, but unlike setOrderManagement this
		// assignment fires no event and does not rewire the event bus.
		orderManagement = reader.read(orderManagement, "auftrags-management", AmOrderWithUpdates.class);

		offerFlag = reader.read(offerFlag, "angebot");
		offerLetter = reader.<Letter> read(offerLetter, "angebotAnschreiben", Letter.class);
		offerAttachments = reader.<Attachments> read(offerAttachments, "angebotAttachments", Attachments.class);
		products = reader.read(products, "produkte", ProductSelection.class);
		customers = reader.read(customers, "kunden", Parties.class);
		payment = reader.read(payment, "zahlung", Payment.class);
		pressInfo = reader.read(pressInfo, "presse-angaben", PressInfo.class);
		unaddressed = reader.read(unaddressed, "unadressiert-angaben", Unaddressed.class);
		partialServices = reader.read(partialServices, "teilleistungen-angaben", PartialServices.class);
		// Opens a section named "ausgabe" and closes it at once, so nothing is read or written
		// inside it.
		reader.beginSection("ausgabe");
		reader.endSection();
		// Enclosures are read before shipmentList, because the references resolved below need the
		// loaded collection.
		enclosures = reader.read(enclosures, "beilagen", Enclosures.class);
		shipmentDefinition = reader.read(shipmentDefinition, "sendungs-definition", ShipmentOrder.class);
		shipments = reader.read(shipments, "sendungen", ConsignmentList.class);
		partDeliveries = reader.read(partDeliveries, "teileinlieferungen", PartDeliveryList.class);
		// Runs after products, parties, shipments and part deliveries have been read, so the
		// resolver sees the loaded data rather than the defaults from the constructor.
		config = AgbPeriodResolver.resolveAgbPeriod(this);

		quantities = reader.read(quantities, "mengen", QuantityList.class);

		defaultShipment = reader.read(defaultShipment, "default-shipment", BookingShipment.class);
		// Passes the raw ItemSet class, so the element type of the loaded set is not checked here.
		shipmentList = reader.read(shipmentList, "shipments", ItemSet.class);
		// This post-processing happens only on reading; writing leaves the shipments unchanged.
		if (reader.isReading()) {
			for (BookingShipment shipment : shipmentList) {
				for (EnclosureRef enclosureRef : shipment.getEnclosureRefs()) {
					enclosureRef.resolve(enclosures);
				}
			}
			// Has to come after partDeliveries and shipmentList are loaded, since it matches one
			// against the other.
			updateShipmentStates();
		}

		return this;
	}

	/**
	 * For each shipment that has a reference, sums the quantities of all order-shipment entries,
	 * across every part delivery, shipment and consignment, whose shipment number equals the
	 * reference's number. Each matching entry is stamped with the shipment's id. For example, a
	 * shipment with count 500 and matching entries of 300 and 200 sums to 500, so it is complete
	 * if the order is ready.
	 */
	public void updateShipmentStates() {
		for (Iterator<BookingShipment> it = getShipmentList().iterator(); it.hasNext();) {
			BookingShipment shipment = it.next();
			if (shipment.getShipmentRef() == null) {
				// Shipments without a reference keep whatever complete flag they already had.
				continue;
			}
			int shipmentQuantity = shipment.getCount();
			int presentQuantity = 0;
			for (Iterator<PartDelivery> deliveryIt = getPartDeliveries().iterator(); deliveryIt.hasNext();) {
				PartDelivery delivery = deliveryIt.next();
				if (delivery.getShipments() == null) {
					// A part delivery without shipments adds nothing to the sum.
					continue;
				}
				for (Shipment s : delivery.getShipments()) {
					for (Iterator<de.syrezo.rubens.project.Consignment> cit = s.iterator(); cit.hasNext();) {
						de.syrezo.rubens.project.Consignment consignment = cit.next();
						for (OrderShipment os : consignment.getShipmentQuantities()) {
							BigDecimal shipmentNo = os.getShipment();
							// Mengen mit passender Sendungsnummer der Sendung zuordnen und aufsummieren
							if (shipment.getShipmentRef().getNumber().equals(shipmentNo)) {
								// Stamps the booking shipment's id on the entry, so that entry
								// stays linked to the shipment it was counted for.
								os.setTransactionId(shipment.getId());
								presentQuantity += os.getQuantity().intValue();
							}
						}
					}
				}
			}
			// When the order is not ready this is always false, even if the sums match; a sum of
			// 450 against a count of 500 is false as well.
			shipment.setComplete(isReady() && shipmentQuantity == presentQuantity);
		}
	}

	public PartDelivery getPartDelivery(int i) {
		// Only the upper bound is checked here: any index equal to or above the size throws with
		// the German message, and other indexes go straight to the list.
		if (i < partDeliveries.size()) {
			return partDeliveries.get(i);
		} else {
			throw new IndexOutOfBoundsException("Es gibt keine Teileinlieferung mit der Nummer " + i);
		}

	}

	public PartDeliveryList getPartDeliveries() {
		return partDeliveries;
	}

	public boolean hasPartDeliveries() {
		return partDeliveries.hasAny();
	}

	/**
	 * Each area test compares the order's area with one rule constant of ProductRegistry.
	 */
	public boolean isAreaA() {
		return ProductRegistry.RULE_A.equals(area);
	}

	public boolean isAreaC() {
		return ProductRegistry.RULE_C.equals(area);
	}

	public boolean isAreaB() {
		return ProductRegistry.RULE_B.equals(area);
	}

	public boolean isAreaD() {
		return ProductRegistry.RULE_D.equals(area);
	}

	public boolean isAreaE() {
		return ProductRegistry.RULE_E.equals(area);
	}

	public boolean isAreaG() {
		return ProductRegistry.RULE_G.equals(area);
	}

	public boolean isAreaZ() {
		return ProductRegistry.RULE_Z.equals(area);
	}

	public PartDeliveryDetails getFirstPartDeliveryDetails() {
		// Uses index 0 just as getFirstPartDelivery does, so it assumes at least one part
		// delivery.
		return partDeliveries.get(0)

				.getDetails();
	}

	public MengeProvider getQuantities() {
		return quantities;
	}

	public BookingShipment getDefaultShipment() {
		return defaultShipment;
	}

	public ItemSet<BookingShipment> getShipmentList() {
		return shipmentList;
	}

	public BookingShipment findShipment(UUID id) {
		// A linear search that returns the first shipment with an equal id, or null when none
		// matches; every shipment must have a non-null id.
		for (Iterator<BookingShipment> it = shipmentList.iterator(); it.hasNext();) {
			BookingShipment shipment = it.next();
			if (shipment.getId().equals(id)) {
				return shipment;
			}
		}
		return null;
	}

	public ConsignmentList getShipments() {
		return shipments;
	}

	public ProductSelection getProducts() {
		return products;
	}

	public void setProducts(ProductSelection products) {
		this.products = products;
	}

	public Enclosures getEnclosures() {
		return enclosures;
	}

	public String getPressZkz() {
		// The press accessors read and write the nested PressInfo and IssueInfo fields directly,
		// and the setters fire on the Order with the *_KEY constants rather than on the nested
		// beans.
		return pressInfo.zkz;
	}

	public void setPressZkz(String zkz) {
		String old = pressInfo.zkz;
		pressInfo.zkz = zkz;
		firePropertyChange(ZKZ_KEY, old, zkz);
	}

	public String getPressTitle() {
		return pressInfo.title;
	}

	public void setPressTitle(String title) {
		String old = pressInfo.title;
		pressInfo.title = title;
		firePropertyChange(TITLE_KEY, old, title);
	}

	public String getNewspaperNo() {
		return pressInfo.issue.newspaperNo;
	}

	public void setNewspaperNo(String newspaperNo) {
		String old = pressInfo.issue.newspaperNo;
		pressInfo.issue.newspaperNo = newspaperNo;
		firePropertyChange(NEWSPAPER_NO_KEY, old, newspaperNo);
	}

	public boolean isAutoNewspaperNo() {
		return pressInfo.issue.autoNewspaperNo;
	}

	public void setAutoNewspaperNo(boolean autoNewspaperNo) {
		boolean old = pressInfo.issue.autoNewspaperNo;
		pressInfo.issue.autoNewspaperNo = autoNewspaperNo;
		firePropertyChange(AUTO_NEWSPAPER_NO_KEY, old, autoNewspaperNo);
	}

	public int getPublicationYear() {
		return pressInfo.issue.publicationYear;
	}

	public void setPublicationYear(int publicationYear) {
		int old = pressInfo.issue.publicationYear;
		pressInfo.issue.publicationYear = publicationYear;
		firePropertyChange(PUBLICATION_YEAR_KEY, old, publicationYear);
	}

	/**
	 * Erscheinungsjahr bis.
	 * 
	 * @return Erscheinungsjahr bis
	 */
	public Integer getPublicationYearTo() {
		return pressInfo.issue.publicationYearTo;
	}

	public void setPublicationYearTo(Integer publicationYearTo) {
		Integer old = pressInfo.issue.publicationYearTo;
		pressInfo.issue.publicationYearTo = publicationYearTo;
		firePropertyChange(PUBLICATION_YEAR_TO_KEY, old, publicationYearTo);
	}

	public int getSerialNo() {
		return pressInfo.issue.serialNo;
	}

	public void setSerialNo(int serialNo) {
		int old = pressInfo.issue.serialNo;
		pressInfo.issue.serialNo = serialNo;
		firePropertyChange(SERIAL_NO_KEY, old, serialNo);
	}

	/**
	 * Laufende Nummer bis.
	 * 
	 * @return Laufende Nummer bis
	 */
	public Integer getSerialNoTo() {
		return pressInfo.issue.serialNoTo;
	}

	public void setSerialNoTo(Integer serialNoTo) {
		Integer old = pressInfo.issue.serialNoTo;
		pressInfo.issue.serialNoTo = serialNoTo;
		firePropertyChange(SERIAL_NO_TO_KEY, old, serialNoTo);
	}

	public Consignment getFirstConsignment() {
		// Index 0 of the consignment list; getConsignment and getFirstShipmentType both go through
		// this.
		return getShipments().get(0);
	}

	/**
	 * The variant of an order without vario: its first consignment.
	 */
	public Consignment getConsignment() {
		return getFirstConsignment();
	}

	/**
	 * Erzeugt eine Kopie von sich selbst und übergibt diese an das
	 * Auftrags-Management.
	 * 
	 * @throws ReadException
	 */
	
	public void submit() throws ReadException {
		// Deep-copies the order through ObjectCopier and hands the copy to the management object
		// as its comparison project. getOrderManagement() must be non-null here, or the call
		// throws a NullPointerException.
		Order orderCopy = new ObjectCopier().copy(this, null);
		getOrderManagement().setComparisonProject(orderCopy);
	}

	/**
	 * Liefert entweder die Beschreibung des Auftrags oder - falls diese nicht
	 * vorhanden ist - einen Platzhalter.
	 * 
	 * @return Die Beschreibung/Platzhalter
	 */
	public String getDescriptionOrPlaceholder() {
		String desc = getDescription();
		// Also covers orders created by the no-argument constructor, whose description stays null
		// until it is set or loaded.
		if (StringUtils.isEmpty(desc)) {
			desc = "<unbekannt>";
		}
		return desc;
	}

	/**
	 * Stored under "presse-angaben"; its IssueInfo is nested inside it under "ausgabe".
	 */
	private static class PressInfo extends ObservableBean implements ConfigResult {

		private String zkz;

		private String title;

		private IssueInfo issue;

		public PressInfo() {
			// The issue object is created eagerly, because the Order accessors dereference
			// pressInfo.issue without a null check.
			issue = new IssueInfo();
		}

		@Override
		public ConfigResult loadFrom(ConfigValueReader reader) throws ReadException {
			zkz = reader.read(zkz, "zeitungskennzahl");
			title = reader.read(title, "titel");
			issue = reader.read(issue, "ausgabe", IssueInfo.class);
			return this;
		}

	}

	private static class IssueInfo extends ObservableBean implements ConfigResult {

		private String newspaperNo;

		private int publicationYear;

		private Integer publicationYearTo;

		private int serialNo;

		private Integer serialNoTo;

		/**
		 * New orders start with automatic newspaper numbering switched on; a loaded value replaces
		 * this default.
		 */
		private boolean autoNewspaperNo = true;
		
		private boolean specialNo = false;

		public IssueInfo() {
			super();
		}

		@Override
		public ConfigResult loadFrom(ConfigValueReader reader) throws ReadException {
			newspaperNo = reader.read(newspaperNo, "zeitungsnummer");
			
			publicationYear = reader.read(publicationYear, "erscheinungsjahr");
			publicationYearTo = reader.read(publicationYearTo, "erscheinungsjahr-bis");

			serialNo = reader.read(serialNo, "laufende-nummer");
			serialNoTo = reader.read(serialNoTo, "laufende-nummer-bis");
			autoNewspaperNo = reader.read(autoNewspaperNo, "automatische-zeitungsnummer");
			specialNo = reader.read(specialNo, "sondernummer");

			return this;

		}
	}

	public boolean hasNationalProducts() {
		// True when at least one selected product is in NATIONAL_PRODUCTS. For example, a
		// selection of {POSTWURF} gives true, and a selection with none of the listed types gives
		// false.
		return !CollectionUtils.intersection(NATIONAL_PRODUCTS, getProducts().getSelectedProducts()).isEmpty();
	}

	public ProductType getSingleProduct() {
		EnumSet<ProductType> products = getProducts().getSelectedProducts();
		// A null selection, an empty one or one with two or more products all lead to the
		// exception; only exactly one product is returned.
		if (products != null && products.size() == 1) {
			return products.iterator().next();
		} else {
			throw new IllegalArgumentException("Das Projekt beinhaltet mehrere Produkte, obwohl nur eins erwartet wurde.");
		}
	}

	public void setSpecialNo(boolean specialNo) {
		boolean old = pressInfo.issue.specialNo;
		pressInfo.issue.specialNo = specialNo;
		firePropertyChange(SPECIAL_NO_KEY, old, specialNo);
	}
	
	public boolean isSpecialNo() {
		return pressInfo.issue.specialNo;
	}

	/**
	 * Prüft, ob der Auftrag verbindlich ist.
	 * 
	 * @return {@code true}, wenn der Auftrag verbindlich ist
	 */
	
	public boolean isAgreementFinal() {
		// True only when a management object exists and reports an order or a comparison; submit
		// is one way to supply that comparison.
		return getOrderManagement() != null && getOrderManagement().hasOrderOrComparison();
	}

	/**
	 * Liefert den aktiv-Status des Auftrags.
	 * 
	 * @return Aktiv-Status
	 */
	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public boolean isOffer() {
		return offerFlag;
	}

	public void setOffer(boolean offer) {
		boolean old = this.offerFlag;
		offerFlag = offer;
		// Fires under OFFER_KEY, which is the same "angebot" key under which loadFrom stores the
		// flag.
		firePropertyChange(OFFER_KEY, old, offer);
	}

	public Letter getOfferLetter() {
		return offerLetter;
	}

	public Unaddressed getUnaddressed() {
		return unaddressed;
	}

	public PartialServices getPartialServices() {
		return partialServices;
	}

	public int getQuantity(ProductType product, LoadCarrier loadCarrier) {
		// A product that is not itself selected still counts as selected when BRIEF_NATIONAL or
		// BRIEF_INTERNATIONAL is in the selection.
		boolean selected = getProducts().isProductSelected(product);
		if (!selected) {
			boolean isBriefNational = !CollectionUtils.intersection(EnumSet.of(ProductType.BRIEF_NATIONAL, ProductType.BRIEF_INTERNATIONAL), getProducts().getSelectedProducts()).isEmpty();
			if (isBriefNational) { selected = true; }
		}
		if (selected && !partDeliveries.hasAny()) {
			// Each missing step along the path (the shipments of the first part delivery, its
			// NamedRegion.DUMMY shipment, a unit matching the product and load carrier) gives 0
			// instead of an error.
			if (getFirstPartDelivery().getShipments() == null) {
				return 0;
			}
			if (getFirstPartDelivery().getShipmentsByDestination().get(NamedRegion.DUMMY) == null) {
				return 0;
			}
			List<de.syrezo.rubens.project.Consignment> units = getFirstPartDelivery().getShipmentsByDestination().get(NamedRegion.DUMMY).findUnits(product, loadCarrier);
			if (units.isEmpty()) {
				return 0;
			}
			// When several units match, only the first one's virtual units are returned.
			return units.get(0).getVirtualUnits();
		}
		return 0;
	}

	public void setQuantity(ProductType product, LoadCarrier loadCarrier, int value) {
		// Creates the DUMMY-region shipment of the first part delivery on demand, starting with
		// one unit for the given product and load carrier. The shipment list itself must already
		// exist.
		if (getFirstPartDelivery().getShipmentsByDestination().get(NamedRegion.DUMMY) == null) {
			Shipment shipment = new Shipment();
			shipment.addUnit(new de.syrezo.rubens.project.Consignment(product, loadCarrier));
			shipment.setDestination(NamedRegion.DUMMY);
			getFirstPartDelivery().getShipments().addEntry(shipment);
		}
		List<de.syrezo.rubens.project.Consignment> units = getFirstPartDelivery().getShipmentsByDestination().get(NamedRegion.DUMMY).findUnits(product, loadCarrier);
		de.syrezo.rubens.project.Consignment unit;
		// With no matching unit, a new one is added with target DUMMY and identifier "Dummy".
		// Otherwise the first match is reused, so repeated calls overwrite one unit and do not add
		// more.
		if (units.isEmpty()) {
			unit = new de.syrezo.rubens.project.Consignment(product, loadCarrier);
			unit.setTarget(NamedRegion.DUMMY);
			unit.setIdentifier("Dummy");
			getFirstPartDelivery().getShipmentsByDestination().get(NamedRegion.DUMMY).addUnit(unit);
		} else {
			unit = units.get(0);
		}
		unit.setVirtualUnits(value);
		// Publishes a plain Object as a generic change signal; a bus must have been set, or this
		// throws a NullPointerException.
		getEventBus().publish(new Object());
	}

	public Attachments getOfferAttachments() {
		return offerAttachments;
	}

	public ShipmentType getFirstShipmentType() {
		// Reads the type of the first consignment only, whereas setAllShipmentTypes below writes
		// it into every consignment.
		return getFirstConsignment().getShipmentType();
	}

	public void setAllShipmentTypes(ShipmentType shipmentType) {
		// An empty consignment list leaves nothing to change.
		for (Iterator<Consignment> it = getShipments().iterator(); it.hasNext();) {
			Consignment consignment = it.next();
			consignment.setShipmentType(shipmentType);
		}
	}
}
