package de.syrezo.franking;

import de.syrezo.am.client.OrderShipment;
import de.syrezo.common.arrays.CollectionUtils;
import de.syrezo.common.text.Strings;
import de.syrezo.franking.fee.CachingMengeProvider;
import de.syrezo.franking.fee.Franking;
import de.syrezo.franking.fee.Insert;
import de.syrezo.franking.fee.MengeLookup;
import de.syrezo.franking.fee.PartialDelivery;
import de.syrezo.franking.fee.PartialDeliveryList;
import de.syrezo.franking.fee.VariantList;
import de.syrezo.rubens.filters.Party;
import de.syrezo.rubens.binding.EventBus;
import de.syrezo.rubens.observable.ObservableBean;
import de.syrezo.rubens.project.AgbResolver;
import de.syrezo.rubens.project.AgbVersion;
import de.syrezo.rubens.project.ContainerGroup;
import de.syrezo.rubens.project.Consignment;
import de.syrezo.rubens.project.ShipmentType;
import de.syrezo.rubens.project.LoadCarrier;
import de.syrezo.rubens.project.Placeholder;
import de.syrezo.rubens.project.ProcessType;
import de.syrezo.rubens.project.ProductSettings;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.ProjectKind;
import de.syrezo.rubens.project.ShipmentDefinition;
import de.syrezo.rubens.project.ordersync.ProjectAmState;
import de.syrezo.rubens.project.pricing.AttachmentList;
import de.syrezo.rubens.project.pricing.OfferCover;
import de.syrezo.rubens.xml.Adjustable;
import de.syrezo.rubens.xml.Persistable;
import de.syrezo.rubens.xml.ValueReader;
import de.syrezo.rubens.xml.VersionMismatchException;
import de.syrezo.rubens.xml.XmlReadException;
import de.syrezo.rubens.xml.XmlReader;

import java.math.BigDecimal;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

public class MailingProject extends ObservableBean implements Persistable {
	public static final String AGB_VERSION = "agbVersion";
	public static final String AMINFO = "aminfo";
	public static final String DESCRIPTION = "bezeichnung";
	public static final String INFO = "info";
	public static final String ZKZ = "zkz";
	public static final String TITEL = "titel";
	public static final String ZEITUNGS_NR = "zeitungsNr";
	public static final String ERSCHEINUNGSJAHR = "erscheinungsjahr";
	public static final String ERSCHEINUNGSJAHR_BIS = "erscheinungsjahrBis"; //$NON-NLS-1$
	public static final String LAUFENDE_NR = "laufendeNr"; //$NON-NLS-1$
	public static final String LAUFENDE_NR_BIS = "laufendeNrBis"; //$NON-NLS-1$
	public static final String AUTO_ZEITUNGS_NR = "autoZeitungsNr";
	public static final String SONDER_NR = "sonderNr";
	public static final String KONSOLIDIERER = "konsolidierer";
	public static final String ANGEBOT = "angebot";
	public static final String ZOLL = "zoll";
	private static final int VERSION = 12;

	private final static EnumSet<ProductType> NATIONAL_PRODUCTS = EnumSet.of(ProductType.INFOPOST_NATIONAL,
			ProductType.INFOBRIEF_NATIONAL, ProductType.KATALOGEINZELVERSAND, ProductType.POSTVERTRIEBSSTUECK, ProductType.POSTWURF,
			ProductType.POSTWURFSPEZIAL, ProductType.PRESSESENDUNG);
	private AgbVersion agbVersion;
	private ProjectKind area;
	private String description;
	private String info;
	private ProjectAmState orderManagement;
	private CustomerInfo customers;
	private Payment payment;
	private PressInfo pressInfo;
	protected CachingMengeProvider quantities;
	protected VariantList shipmentList;
	protected ProductSettings products;
	protected ShipmentDefinition shipmentDefinition;
	protected PartialDeliveryList partDeliveries;
	protected InsertList enclosures = new InsertList();
	private ShipmentPosition defaultShipment = new ShipmentPosition();
	private ObjectSet<ShipmentPosition> shipments = new ObjectSet<>(ShipmentPosition.class);
	private boolean flagged = false;
	private boolean offer;
	private boolean customs;
	private OfferCover offerCover = new OfferCover();
	private BundleOrder unaddressed = new BundleOrder();
	private FrankierserviceNumbers partialDelivery = new FrankierserviceNumbers();
	private AttachmentList offerAttachments = new AttachmentList();
	private transient boolean stored;

	/**
	 * Only this constructor sets description and info to empty strings. The no-arg one leaves them
	 * and the area null.
	 */
	public MailingProject(final ProjectKind projectType) {
		this();
		setArea(projectType);
		description = "";
		info = "";
	}

	public MailingProject() {
		products = new ProductSettings();
		customers = new CustomerInfo();
		payment = new Payment();
		pressInfo = new PressInfo();
		shipmentDefinition = new ShipmentDefinition();
		shipmentList = new VariantList();
		quantities = new CachingMengeProvider(this);
		partDeliveries = new PartialDeliveryList();
		agbVersion = AgbVersion.current();
	}

	public ShipmentDefinition getShipmentDefinition() {
		return shipmentDefinition;
	}

	/**
	 * The Postwurfspezial order the project's shipments are handed in under: the shipment
	 * definition, which holds its order number.
	 */
	public ShipmentDefinition getServiceOrder() {
		return shipmentDefinition;
	}

	/**
	 * A project has such an order only while it carries Postwurfspezial.
	 */
	public boolean hasServiceOrder() {
		return shipmentDefinition != null && getProducts().getProductTypes().contains(ProductType.POSTWURFSPEZIAL);
	}

	/**
	 * Whether the order data is complete: a Postwurfspezial order needs its order number, 14 or
	 * 26 characters long.
	 */
	public boolean isComplete() {
		if (!hasServiceOrder()) {
			return true;
		}
		final String number = getServiceOrder().getOrderNumber();
		return number != null && (number.length() == 14 || number.length() == 26);
	}

	/**
	 * An AM advance notice is possible only for Infopost National, so only kinds that offer it
	 * support one.
	 */
	public boolean isPreannouncementSupported() {
		return area != null && area.getStates().contains(ProductType.INFOPOST_NATIONAL);
	}

	/**
	 * Once the order management holds an order for the project, the franking is part of it and
	 * can't be changed here.
	 */
	public boolean isFrankingLocked() {
		return hasAmData();
	}

	public ProjectKind getArea() {
		return area;
	}

	/** The process type of the project: its kind. */
	public ProjectKind getProcessType() {
		return area;
	}

	public void setArea(final ProjectKind area) {
		this.area = area;
	}

	@Override
	public void setEventBus(final EventBus eventBus) {
		super.setEventBus(eventBus);
		products.setEventBus(eventBus);
		customers.setEventBus(eventBus);
		partDeliveries.setEventBus(eventBus);
		quantities.setEventBus(eventBus);
		shipmentDefinition.setEventBus(eventBus);
		// Order management is optional, so it is the only child checked for null here.
		if (orderManagement != null) {
			orderManagement.setEventBus(eventBus);
		}
		shipmentList.setEventBus(eventBus);
		enclosures.setEventBus(eventBus);
		defaultShipment.setEventBus(eventBus);
		shipments.setEventBus(eventBus);
		payment.setEventBus(eventBus);
		offerCover.setEventBus(eventBus);
		unaddressed.setEventBus(eventBus);
		partialDelivery.setEventBus(eventBus);
		offerAttachments.setEventBus(eventBus);
	}

	public AgbVersion getAgbVersion() {
		return agbVersion;
	}

	public void setAgbVersion(final AgbVersion agbVersion) {
		final AgbVersion oldAgbVersion = this.agbVersion;
		this.agbVersion = agbVersion;
		firePropertyChange(AGB_VERSION, oldAgbVersion, agbVersion);
	}

	/**
	 * Same as setAgbVersion but fires no property change, for callers that must not trigger
	 * listeners.
	 */
	public void setAgbVersionQuietly(final AgbVersion agbVersion) {
		this.agbVersion = agbVersion;
	}

	public ProjectAmState getOrderManagement() {
		return orderManagement;
	}

	/**
	 * False both without order management and with an inactive one.
	 */
	public boolean hasActiveOrderManagement() {
		if (orderManagement == null) {
			return false;
		}
		return orderManagement.isActive();
	}

	/**
	 * Locked while its order is held by an active order management.
	 */
	public boolean isLocked() {
		return hasActiveOrderManagement() && isOrderManagementReady();
	}

	public boolean isOrderManagementCompleted() {
		// Requires an active order management that is also announced.
		return hasActiveOrderManagement() && orderManagement.isActiveAndAnnounced();
	}

	public boolean hasOrderManagement() {
		if (orderManagement == null) {
			return false;
		}

		// True only when the order management was announced in advance. A non-null but unannounced
		// state counts as none.
		return orderManagement.isAnnouncedInAdvance();
	}

	public void setOrderManagement(final ProjectAmState orderManagement) {
		// The change is fired before the event bus is moved. The old state is detached and the new
		// one is attached to the current bus.
		final ProjectAmState oldState = this.orderManagement;
		this.orderManagement = orderManagement;
		firePropertyChange(AMINFO, oldState, orderManagement);
		if (oldState != null) {
			oldState.setEventBus(null);
		}
		if (orderManagement != null) {
			orderManagement.setEventBus(getEventBus());
		}
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(final String desc) {
		final String oldDesc = description;
		description = desc;
		firePropertyChange(DESCRIPTION, oldDesc, desc);
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(final String info) {
		final String oldInfo = this.info;
		this.info = info;
		firePropertyChange(INFO, oldInfo, info);
	}

	public CustomerInfo getCustomers() {
		return customers;
	}

	public boolean isConsolidator() {
		return customers.consolidator;
	}

	public void setConsolidator(final boolean consolidator) {
		final boolean oldConsolidator = customers.consolidator;
		// Writes straight into the customer info, but the event is fired from the project under
		// KONSOLIDIERER.
		customers.consolidator = consolidator;
		firePropertyChange(KONSOLIDIERER, oldConsolidator, consolidator);
	}

	public Party getCustomerAddress() {
		return customers.getAddress();
	}

	public Party getCustomerDeliveryAddress() {
		return customers.getDeliveryAddress();
	}

	public Party getCustomerBillingAddress() {
		return customers.getBillingAddress();
	}

	public Party getCustomerInvoiceAddress() {
		return customers.getInvoiceAddress();
	}

	/** The sender (Absender) of the order. */
	public Party getOriginator() {
		return customers.getAddress();
	}

	public void setOriginator(final Party party) {
		customers.addAddress(party, true);
	}

	/** The payer (Zahlungspflichtiger) of the order. */
	public Party getSubmitter() {
		return customers.getInvoiceAddress();
	}

	public void setSubmitter(final Party party) {
		customers.replaceAddress(party, true);
	}

	/** The depositor (Einlieferer) of the order. */
	public Party getOfferer() {
		return customers.getBillingAddress();
	}

	public void setOfferer(final Party party) {
		customers.removeAddress(party, true);
	}

	/**
	 * Whether the project is to be transmitted to the order management: the flag the project data
	 * switch (setDeposit); the data exchange step is shown and the payment asked for while it is on.
	 */
	public boolean hasOrderEntry() {
		return hasActiveOrderManagement();
	}

	/**
	 * Whether the order was announced to the order management in advance; AbstractAmOrder's
	 * setSubmitted sets it.
	 */
	public boolean isSubmitted() {
		return hasOrderManagement();
	}

	public void addCustomerAddress(final Party party, final boolean auftraggeber) {
		customers.addAddress(party, auftraggeber);
	}

	public void addCustomerAddress(final Party party) {
		addCustomerAddress(party, true);
	}

	public void deleteCustomerAddress(final Party party) {
		customers.deleteAddress(party);
	}

	public void removeCustomerAddress(final Party party, final boolean removeFromInvoicing) {
		customers.removeAddress(party, removeFromInvoicing);

	}

	public void removeCustomerAddressAll(final Party party) {
		removeCustomerAddress(party, true);
	}

	public void replaceCustomerAddress(final Party party, final boolean auftraggeber) {
		customers.replaceAddress(party, auftraggeber);
	}

	public void replaceCustomerAddressAll(final Party party) {
		replaceCustomerAddress(party, true);
	}

	/**
	 * Whether the project has been saved before: it was read from storage.
	 */
	public boolean isStored() {
		return stored;
	}

	public PartialDelivery getFirstPartDelivery() {
		// Index 0 is the embedded delivery used for projects without part deliveries.
		return partDeliveries.getDeliveryAt(0);
	}

	/**
	 * The project's order number: the one of the embedded first delivery, or null.
	 */
	public de.syrezo.am.client.OrderReference getOrderNumber() {
		final PartialDelivery first = getFirstPartDelivery();
		return first != null ? first.getOrderNumber() : null;
	}

	public boolean hasOrderNumber() {
		return getOrderNumber() != null;
	}

	/**
	 * The project's own shipping data: the embedded first delivery, whose order carries the
	 * project-wide delivery settings (service tier, dates).
	 */
	public PartialDelivery getShippingData() {
		return getFirstPartDelivery();
	}

	/**
	 * The handover of the project: the embedded first delivery, whose order holds the handover.
	 */
	public PartialDelivery getHandover() {
		return getFirstPartDelivery();
	}

	/**
	 * The payment, which keeps the prepaid fee settings per product.
	 */
	public Payment getPrepaidFees() {
		return getPayment();
	}

	public Payment getPayment() {
		return payment;
	}

	@Override
	public int getVersion() {
		return VERSION;
	}

	@Override
	public Adjustable readFrom(final ValueReader reader) throws XmlReadException {
		// An unversioned reader is accepted as is. A versioned one must match VERSION exactly or
		// the read fails.
		if (reader.hasVersion() && (reader.getVersion() != getVersion())) {
			throw new VersionMismatchException(reader.getVersion(), getVersion());
		}
		// A project read from storage has been saved before.
		stored = true;
		// The area is stored as its code and mapped back through findKind. A null area is written
		// and read as a null code.
		area = ProjectKind.findKind(reader.read(area != null ? area.getCode() : null, "bereich")); //$NON-NLS-1$
		description = reader.read(description, "bezeichnung"); //$NON-NLS-1$
		info = reader.read(info, "info"); //$NON-NLS-1$
		orderManagement = reader.read(orderManagement, "auftrags-management", ProjectAmState.class); //$NON-NLS-1$
		offer = reader.read(Boolean.valueOf(offer), "angebot").booleanValue(); //$NON-NLS-1$
		customs = reader.read(Boolean.valueOf(customs), ZOLL).booleanValue();
		offerCover = reader.read(offerCover, "angebotAnschreiben", OfferCover.class); //$NON-NLS-1$
		offerAttachments = reader.read(offerAttachments, "angebotAttachments", AttachmentList.class); //$NON-NLS-1$
		products = reader.read(products, "produkte", ProductSettings.class); //$NON-NLS-1$
		customers = reader.read(customers, "kunden", CustomerInfo.class); //$NON-NLS-1$
		payment = reader.read(payment, "zahlung", Payment.class); //$NON-NLS-1$
		pressInfo = reader.read(pressInfo, "presse-angaben", PressInfo.class); //$NON-NLS-1$
		unaddressed = reader.read(unaddressed, "unadressiert-angaben", BundleOrder.class); //$NON-NLS-1$
		partialDelivery = reader.read(partialDelivery, "teilleistungen-angaben", FrankierserviceNumbers.class); //$NON-NLS-1$

		// The "ausgabe" element is entered and left without reading anything.
		reader.enter("ausgabe"); //$NON-NLS-1$
		reader.leave();
		enclosures = reader.read(enclosures, "beilagen", InsertList.class); //$NON-NLS-1$
		shipmentDefinition = reader.read(shipmentDefinition, "sendungs-definition", ShipmentDefinition.class); //$NON-NLS-1$
		shipmentList = reader.read(shipmentList, "sendungen", VariantList.class); //$NON-NLS-1$
		partDeliveries = reader.read(partDeliveries, "teileinlieferungen", PartialDeliveryList.class); //$NON-NLS-1$
		// The default shipment holds the handover date of a partial-service project, which the
		// AGB version below is resolved from.
		defaultShipment = reader.read(defaultShipment, "default-shipment", ShipmentPosition.class); //$NON-NLS-1$
		// The AGB version is not read from the stream but resolved from this project after the
		// fields above are set. The product check below depends on it.
		agbVersion = AgbResolver.resolveVersion(this);
		quantities = reader.read(quantities, "mengen", CachingMengeProvider.class); //$NON-NLS-1$
		shipments = reader.read(shipments, "shipments", ObjectSet.class); //$NON-NLS-1$

		// Only runs for versioned input. The enclosures were just replaced by the read list, so
		// every shipment item is pointed at the new list before completion is recalculated.
		if (reader.hasVersion()) {
			for (final ShipmentPosition shipmentPosition : shipments) {
				for (final ShipmentItem insert : shipmentPosition.getInserts()) {
					insert.setInserts(enclosures);
				}
			}
			recalculateShipmentCompletion();

			// Area E projects with AGB after AGB_2023_2 always get the delivery order product
			// added on load, whether or not the stream contained it.
			if (isAreaTypeE() && agbVersion.isAfter(AgbVersion.AGB_2023_2)) {
				products.add(ProductType.ZUSTELLUNGSAUFTRAG);
			}
		}
		return this;
	}

	/**
	 * Match the marked positions with the available quantities.
	 *
	 */
	public void recalculateShipmentCompletion() {
		for (final Iterator<ShipmentPosition> it = this.getShipments().iterator(); it
				.hasNext();) {
			final ShipmentPosition shipmentPosition = it.next();
			final Insert shipment = shipmentPosition.getOriginalShipment();
			if (shipment == null) {
				// Unreferenced shipment.
				continue;
			}
			final int quantity = shipmentPosition.getQuantity();
			int totalCompleted = 0;

			// Sums matching amounts across every part delivery. Each matching amount item gets
			// this position's UUID, so an item matched by several positions keeps the last one.
			for (final Iterator<?> pit = this.getPartDeliveries().iterator(); pit.hasNext();) {
				final PartialDelivery partialDelivery = (PartialDelivery) pit.next();
				if (partialDelivery.getBundleList() == null) {
					continue;
				}
				for (final ContainerGroup containerGroup : partialDelivery.getBundleList()) {
					for (final Iterator<?> eit = containerGroup.iterator(); eit.hasNext();) {
						final Consignment entry = (Consignment) eit.next();
						for (final OrderShipment mi : entry.getShipmentQuantities()) {
							final BigDecimal entryIdentifier = mi.getShipment();
							// BigDecimal.equals compares scale as well as value, so 5 and 5.0 do
							// not match.
							if (shipment.getIdentifier().equals(entryIdentifier)) {
								// Assign the matching amount to this shipment position.
								mi.setTransactionId(shipmentPosition.getUuid());
								totalCompleted += mi.getQuantity().intValue();
							}
						}
					}
				}
			}
			// Marked only when order management is active and the sum equals the planned quantity
			// exactly. For example, 600 + 400 against 1000 marks the position, but 600 + 500 does
			// not.
			shipmentPosition.setMarked(hasActiveOrderManagement() && (quantity == totalCompleted));
		}
	}

	public PartialDelivery getPartDelivery(final int nr) {
		// Indices at or beyond the size throw with a German message.
		if (nr < partDeliveries.size()) {
			return partDeliveries.getDeliveryAt(nr);
		} else {
			throw new IndexOutOfBoundsException("Es gibt keine Teileinlieferung mit der Nummer " + nr); //$NON-NLS-1$
		}
	}

	public PartialDeliveryList getPartDeliveries() {
		return partDeliveries;
	}

	public boolean hasPartDeliveries() {
		return partDeliveries.isActive();
	}

	public boolean hasPartialDeliveries() {
		return hasPartDeliveries();
	}

	public PartialDeliveryList getPartialDeliveries() {
		return getPartDeliveries();
	}

	public boolean isPartialDeliveryActive() {
		return hasPartDeliveries();
	}

	public boolean isTeileinlieferung() {
		return hasPartDeliveries();
	}

	/**
	 * The terms the project is priced under: its AGB version.
	 */
	public AgbVersion getTerms() {
		return getAgbVersion();
	}

	public ProjectAmState getAmState() {
		return getOrderManagement();
	}

	public boolean hasAmData() {
		return isOrderManagementReady();
	}

	public boolean isAreaTypeA() {
		return ProcessType.AREA_TYPE_A.equals(area);
	}

	public boolean isAreaTypeB() {
		return ProcessType.AREA_TYPE_B.equals(area);
	}

	public boolean isAreaTypeC() {
		return ProcessType.AREA_TYPE_C.equals(area);
	}

	public boolean isAreaTypeD() {
		return ProcessType.AREA_TYPE_D.equals(area);
	}

	public boolean isAreaTypeE() {
		return ProcessType.AREA_TYPE_E.equals(area);
	}

	public boolean isAreaTypeG() {
		return ProcessType.AREA_TYPE_G.equals(area);
	}

	public Franking getFirstPartDeliveryDetails() {
		return partDeliveries.getDeliveryAt(0).getFranking();
	}

	/**
	 * The project's franking lives on the first part delivery, like its order dates.
	 */
	public Franking getFranking() {
		return getFirstPartDeliveryDetails();
	}

	public Franking getType() {
		return getFirstPartDeliveryDetails();
	}

	public Franking getPostage() {
		return getFirstPartDeliveryDetails();
	}

	public Franking getFrankingSettings() {
		return getFirstPartDeliveryDetails();
	}

	public MengeLookup getQuantities() {
		return quantities;
	}

	public ShipmentPosition getDefaultShipment() {
		return defaultShipment;
	}

	public ObjectSet<ShipmentPosition> getShipments() {
		return shipments;
	}

	public ShipmentPosition findShipment(final UUID uuid) {
		for (final Iterator<ShipmentPosition> it = shipments.iterator(); it.hasNext();) {
			final ShipmentPosition position = it.next();
			if (position.getUuid().equals(uuid)) {
				return position;
			}
		}
		return null;
	}

	public VariantList getPartial() {
		return getShipmentList();
	}

	public VariantList getInserts() {
		return getShipmentList();
	}

	public VariantList getShipmentList() {
		return shipmentList;
	}

	public ProductSettings getProductSelection() {
		return getProducts();
	}

	public ProductSettings getProducts() {
		return products;
	}

	/**
	 * Replaces the settings without a property change and without passing on the event bus.
	 */
	public void setProducts(final ProductSettings products) {
		this.products = products;
	}

	public InsertList getEnclosures() {
		return enclosures;
	}

	/**
	 * The band of the newspaper, kept with the press data.
	 */
	public Band getBand() {
		return pressInfo.band;
	}

	public String getIssueCode() {
		return pressInfo.issueCode;
	}

	public void setIssueCode(final String zkz) {
		final String oldZkz = pressInfo.issueCode;
		pressInfo.issueCode = zkz;
		firePropertyChange(ZKZ, oldZkz, zkz);
	}

	public String getTitle() {
		return pressInfo.title;
	}

	public void setTitle(final String title) {
		final String oldTitle = pressInfo.title;
		pressInfo.title = title;
		firePropertyChange(TITEL, oldTitle, title);
	}

	public String getIssueNumber() {
		return pressInfo.issue.number;
	}

	public void setIssueNumber(final String zeitungsNr) {
		final String oldZeitungsNr = pressInfo.issue.number;
		pressInfo.issue.number = zeitungsNr;
		firePropertyChange(ZEITUNGS_NR, oldZeitungsNr, zeitungsNr);
	}

	/**
	 * Whether the international shipments go with a customs declaration.
	 */
	public boolean isCustoms() {
		return customs;
	}

	public void setCustoms(final boolean customs) {
		final boolean old = this.customs;
		this.customs = customs;
		firePropertyChange(ZOLL, old, customs);
	}

	public boolean isAutoIssueNumbering() {
		return pressInfo.issue.autoNumbering;
	}

	public void setAutoIssueNumbering(final boolean autoZeitungsNr) {
		final boolean oldAutoZeitungsNr = pressInfo.issue.autoNumbering;
		pressInfo.issue.autoNumbering = autoZeitungsNr;
		firePropertyChange(AUTO_ZEITUNGS_NR, oldAutoZeitungsNr, autoZeitungsNr);
	}

	public int getYear() {
		return pressInfo.issue.year;
	}

	public void setYear(final int year) {
		final int oldYear = pressInfo.issue.year;
		pressInfo.issue.year = year;
		firePropertyChange(ERSCHEINUNGSJAHR, oldYear, year);
	}

	public Integer getYearEnd() {
		return pressInfo.issue.yearEnd;
	}

	public void setYearEnd(Integer yearEnd) {
		final Integer oldYearEnd = pressInfo.issue.yearEnd;
		pressInfo.issue.yearEnd = yearEnd;
		firePropertyChange(ERSCHEINUNGSJAHR_BIS, oldYearEnd, yearEnd);
	}

	public int getSerialNumber() {
		return pressInfo.issue.serialNumber;
	}

	public void setSerialNumber(final int serialNumber) {
		final int oldSerialNumber = pressInfo.issue.serialNumber;
		pressInfo.issue.serialNumber = serialNumber;
		firePropertyChange(LAUFENDE_NR, oldSerialNumber, serialNumber);
	}

	public Integer getSerialNumberEnd() {
		return pressInfo.issue.serialNumberEnd;
	}

	public void setSerialNumberEnd(final Integer serialNumberEnd) {
		final Integer oldSerialNumberEnd = pressInfo.issue.serialNumberEnd;
		pressInfo.issue.serialNumberEnd = serialNumberEnd;
		firePropertyChange(LAUFENDE_NR_BIS, oldSerialNumberEnd, serialNumberEnd);
	}

	public Insert getFirstShipment() {
		return getShipmentList().getVariant(0);
	}

	public void read() throws XmlReadException {
		// Reads into this project and keeps the returned project for comparison. Order management
		// must already be set, otherwise the next line fails.
		MailingProject previousVersionProject = new XmlReader().read(this, null);
		getOrderManagement().setComparisonProject(previousVersionProject);
	}

	/**
	 * Keeps the project's current state, as read makes it, as the one order management compares
	 * later changes against: the state just taken over from the order.
	 */
	public void saveChanges() throws de.syrezo.rubens.xml.XmlException {
		try {
			getOrderManagement().setComparisonProject(new XmlReader().read(this, null));
		} catch (XmlReadException e) {
			throw new de.syrezo.rubens.xml.XmlException(e.getMessage(), e);
		}
	}

	public String getDisplayDescription() {
		String bezeichnung = getDescription();
		// Null or empty descriptions are shown as a fixed placeholder.
		if (Strings.isEmpty(bezeichnung)) {
			bezeichnung = "<unbekannt>"; //$NON-NLS-1$
		}
		return bezeichnung;
	}

	private static class PressInfo extends ObservableBean implements Adjustable {
		private String issueCode;
		private String title;
		private Issue issue = new Issue();
		private Band band = new Band();

		@Override
		public Adjustable readFrom(final ValueReader reader) throws XmlReadException {
			issueCode = reader.read(issueCode, "zeitungskennzahl"); //$NON-NLS-1$
			title = reader.read(title, "titel"); //$NON-NLS-1$
			issue = reader.read(issue, "ausgabe", Issue.class); //$NON-NLS-1$
			band = reader.read(band, "streifband", Band.class); //$NON-NLS-1$
			return this;
		}
	}

	/**
	 * The band of a newspaper sent in bands (Streifbandzeitung): the text printed on it, its code
	 * and the franking of the bands.
	 */
	public static class Band extends ObservableBean implements Adjustable {
		private String text;
		private String code;
		private de.syrezo.rubens.project.Franking postageType;

		public String getText() {
			return text;
		}

		public void setText(final String text) {
			final String old = this.text;
			this.text = text;
			firePropertyChange("text", old, text); //$NON-NLS-1$
		}

		public String getCode() {
			return code;
		}

		public void setCode(final String code) {
			final String old = this.code;
			this.code = code;
			firePropertyChange("code", old, code); //$NON-NLS-1$
		}

		public de.syrezo.rubens.project.Franking getPostageType() {
			return postageType;
		}

		public void setPostageType(final de.syrezo.rubens.project.Franking postageType) {
			final de.syrezo.rubens.project.Franking old = this.postageType;
			this.postageType = postageType;
			firePropertyChange("freimachung", old, postageType); //$NON-NLS-1$
		}

		@Override
		public Adjustable readFrom(final ValueReader reader) throws XmlReadException {
			text = reader.read(text, "text"); //$NON-NLS-1$
			code = reader.read(code, "code"); //$NON-NLS-1$
			postageType = reader.read(postageType, "freimachung", de.syrezo.rubens.project.Franking.class); //$NON-NLS-1$
			return this;
		}
	}

	private static class Issue extends ObservableBean implements Adjustable {
		private String number;
		private int year;
		private Integer yearEnd;
		private int serialNumber;
		private Integer serialNumberEnd;
		private boolean autoNumbering = true;
		private boolean specialIssue = false;

		@Override
		public Adjustable readFrom(final ValueReader reader) throws XmlReadException {
			number = reader.read(number, "zeitungsnummer"); //$NON-NLS-1$
			year = reader.read(Integer.valueOf(year), "erscheinungsjahr").intValue(); //$NON-NLS-1$
			yearEnd = reader.read(yearEnd, "erscheinungsjahr-bis"); //$NON-NLS-1$
			serialNumber = reader.read(Integer.valueOf(serialNumber), "laufende-nummer").intValue(); //$NON-NLS-1$
			serialNumberEnd = reader.read(serialNumberEnd, "laufende-nummer-bis"); //$NON-NLS-1$
			autoNumbering = reader.read(Boolean.valueOf(autoNumbering), "automatische-zeitungsnummer").booleanValue(); //$NON-NLS-1$
			specialIssue = reader.read(Boolean.valueOf(specialIssue), "sondernummer") //$NON-NLS-1$
					.booleanValue();
			return this;
		}
	}

	/**
	 * @return {@code true} if the project contains one of the {@link #NATIONAL_PRODUCTS}.
	 */
	public boolean hasNationalProduct() {
		// True if any product type is in NATIONAL_PRODUCTS.
		return !CollectionUtils.intersection(NATIONAL_PRODUCTS, getProducts().getProductTypes()).isEmpty();
	}

	/**
	 * @return the single contained product type.
	 * @throws IllegalArgumentException
	 *             if the product set is {@code null} or does not contain exactly one product.
	 */
	public ProductType getSingleProduct() {
		final EnumSet<ProductType> productTypes = getProducts().getProductTypes();
		// A null, empty or multi-element set all raise the same exception.
		if ((productTypes != null) && (productTypes.size() == 1)) {
			return productTypes.iterator().next();
		}
		throw new IllegalArgumentException("Das Projekt beinhaltet mehrere Produkte, obwohl nur eins erwartet wurde."); //$NON-NLS-1$
	}

	public void setSpecialIssue(final boolean specialIssue) {
		final boolean oldSpecialIssue = pressInfo.issue.specialIssue;
		pressInfo.issue.specialIssue = specialIssue;
		firePropertyChange(SONDER_NR, oldSpecialIssue, specialIssue);
	}

	public boolean isSpecialIssue() {
		return pressInfo.issue.specialIssue;
	}

	public boolean isOrderManagementReady() {
		return (getOrderManagement() != null) && (getOrderManagement().hasAmData());
	}

	public boolean isFlagged() {
		return flagged;
	}

	public void setFlagged(final boolean flagged) {
		// No property change is fired for the flag.
		this.flagged = flagged;
	}

	public boolean isOffer() {
		return offer;
	}

	public void setOffer(final boolean offer) {
		final boolean oldOffer = this.offer;
		this.offer = offer;
		firePropertyChange(ANGEBOT, oldOffer, offer);
	}

	public OfferCover getOfferCover() {
		return offerCover;
	}

	public BundleOrder getUnaddressed() {
		return unaddressed;
	}

	public FrankierserviceNumbers getPartialDelivery() {
		return partialDelivery;
	}

	/**
	 * Returns the quantity in the embedded first part delivery, if the project has no part deliveries.
	 *
	 * @return the quantity for this type and packaging.
	 */
	public int getQuantity(final ProductType type, final LoadCarrier packaging) {
		// With active part deliveries the first part delivery is not consulted and the result is
		// always 0.
		if (getPartDeliveries().isActive()) {
			// Project has part deliveries.
			return 0;
		}
		return getQuantityOfPart(getFirstPartDelivery(), type, packaging);
	}

	/**
	 * Returns the quantity in the specified part delivery.
	 *
	 * @return the quantity for this type and packaging.
	 */
	public int getQuantityOfPart(final PartialDelivery partialDelivery, final ProductType type, final LoadCarrier packaging) {
		boolean enabled = getProducts().contains(type);
		// Any letter product, national or international, enables every type here, even one not in
		// the product set.
		if (!enabled && !CollectionUtils.intersection(EnumSet.of(ProductType.BRIEF_NATIONAL, ProductType.BRIEF_INTERNATIONAL), getProducts().getProductTypes()).isEmpty()) {
			enabled = true;
		}
		if (!enabled) {
			return 0;
		}
		if (partialDelivery.getBundleList() == null) {
			return 0;
		}
		// Returns 0 when there is no bundle list, no GENERAL group, or no unit for this type and
		// packaging. The null check comes first, so getOrCreateBundleList is only reached when a
		// list exists.
		if (partialDelivery.getOrCreateBundleList().findDestination(Placeholder.GENERAL) == null) {
			return 0;
		}
		final List<Consignment> entries = partialDelivery.getOrCreateBundleList().findDestination(Placeholder.GENERAL).findUnits(type, packaging);
		// Only the first matching unit is read. Further units with the same type and packaging are
		// ignored. A pallet put into the group from the step Paletten holds no count of its own.
		return entries.isEmpty() || entries.get(0).getVirtualUnits() == null ? 0 : entries.get(0).getVirtualUnits().intValue();
	}

	/**
	 * Sets a quantity for the given product and packaging. The quantity is set to the embedded first part delivery.
	 *
	 * @param type
	 *            the product type. (Brief/Infopost...)
	 * @param packaging
	 *            the packaging type.
	 * @param quantity
	 *            the new quantity.
	 */
	public void setQuantity(final ProductType type, final LoadCarrier packaging, final int quantity) {
		setQuantityOfPart(getFirstPartDelivery(), type, packaging, quantity);
	}

	/**
	 * Sets a quantity for the given product and packaging. The quantity is set to the specified part delivery.
	 *
	 * @param type
	 *            the product type. (Brief/Infopost...)
	 * @param packaging
	 *            the packaging type.
	 * @param quantity
	 *            the new quantity.
	 */
	public void setQuantityOfPart(final PartialDelivery partialDelivery, final ProductType type, final LoadCarrier packaging, final int quantity) {
		// On a new group, the entry added for type and packaging is the one findUnits should
		// return below. A second GENERAL unit is only created when the group exists but lacks this
		// combination.
		ContainerGroup bundles = partialDelivery.getOrCreateBundleList().findDestination(Placeholder.GENERAL);
		if (bundles == null) {
			bundles = new ContainerGroup();
			// Initialize one container for the quantity.
			Consignment first = new Consignment(type, packaging);
			first.setIdentifier("Dummy"); //$NON-NLS-1$
			bundles.addUnit(first);
			bundles.setTarget(Placeholder.GENERAL);
			// The group knows its part delivery, as a group read from the project file does.
			bundles.setShipmentType(partialDelivery);
			// Relies on getOrCreateBundleList above having made the bundle list available.
			partialDelivery.getBundleList().addDestination(bundles);
		}

		final List<Consignment> entries = bundles.findUnits(type, packaging);
		Consignment unit;
		if (entries.isEmpty()) {
			// Create a new unit in the place marked for general quantities.
			unit = new Consignment(type, packaging);
			unit.setPlaceholder(Placeholder.GENERAL);
			unit.setIdentifier("Dummy"); //$NON-NLS-1$
			bundles.addUnit(unit);
		} else {
			unit = entries.get(0);
		}
		// The quantity is stored as given. Zero and negative values are not rejected.
		unit.setVirtualUnits(Integer.valueOf(quantity));
		// Notify listeners about the changed quantity.
		this.getEventBus().publish(new Object());
	}

	/**
	 * @return the attachments of the offer.
	 */
	public AttachmentList getOfferAttachments() {
		return offerAttachments;
	}

	public ShipmentType getShipmentFormat() {
		// Reads only the first variant. The setter below writes every variant.
		return getFirstShipment().getShipmentType();
	}

	/**
	 * Sets the shipment type of all variants.
	 */
	public void setShipmentFormat(final ShipmentType type) {
		for (final Iterator<?> it = getShipmentList().iterator(); it.hasNext();) {
			final Insert insert = (Insert) it.next();
			insert.setShipmentType(type);
		}
	}
}
