package de.syrezo.rubens.project;

import de.syrezo.franking.fee.ServiceTier;
import de.syrezo.rubens.core.CountryCodes;
import de.syrezo.rubens.core.LocalizedItem;
import de.syrezo.rubens.citation.CitationParser;
import de.syrezo.rubens.clone.Copyable;
import de.syrezo.rubens.binding.ObservableBean;
import de.syrezo.rubens.storage.xml.ConfigResult;
import de.syrezo.rubens.storage.xml.ConfigValueReader;
import de.syrezo.rubens.storage.xml.ConfigurableProduct;
import de.syrezo.rubens.storage.xml.ReadException;
import de.syrezo.rubens.xml.Adjustable;
import de.syrezo.rubens.xml.ValueReader;

import java.util.Date;

import static de.syrezo.common.strings.StringUtils.isEmpty;
import static de.syrezo.rubens.util.dates.DateUtils.formatDate;
import static de.syrezo.rubens.util.dates.DateUtils.nextWorkday;
import static de.syrezo.rubens.util.dates.DateUtils.withHourMinuteSecond;

/**
 * Enthält alle Auftragsdaten an die Post:
 * Übergabe, Einlieferungs-/AbholungsDatum, Abholungsort
 */
public class PostOrder extends ObservableBean implements Copyable<PostOrder>, ConfigurableProduct, Adjustable {

	public final static String HANDOVER = "uebergabe";
	public final static String PROCESSING = "bearbeitung";
	public final static String DEPOSIT_DATE = "einlieferDatum";
	public final static String DEPOSIT_NUMBER = "einlieferNummer";
	public final static String DEPOSIT_OFFICE = "einlieferungsstelle";
	public final static String PICKUP_DATE_KEY = "auslagerungDatum";
	public final static String PICKUP_DATE = "abholDatum";
	public final static String DEPOT = "depot";
	public final static String PICKUP_ADDRESS = "abholort";
	public static final String PICKUP_NAME = "abholortName";
	public static final String NOTE = "bemerkung";
	public final static String PICKUP_STREET = "abholortStrasser";
	public final static String PICKUP_HOUSE_NUMBER = "abholortNummer";
	public final static String PICKUP_ZIP = "abholortPlz";
	public final static String PICKUP_CITY = "abholortOrt";
	public final static String PICKUP_COUNTRY = "abholortLand";
	public final static String PICKUP_CONTACT = "abholAnspr";
	public final static String PICKUP_PHONE = "abholungtelefon";
	public final static String PICKUP_FAX = "abholungfax";
	public final static String PICKUP_EMAIL = "abholungemail";
	public final static String CONTAINER_PLAN_KEY = "gebindeplan";
	public final static String PALLET_STORAGE_KEY = "palettenLagerung";
	public final static String ADVANCE_NOTICE_KEY = "avisierung";

	private static final int VERSION_CONSTANT = 1;
	public final static String SHIPPING_SERVICE = "versandservice";
	public final static String ORDER_DATE = "auftragsDatum";
	public final static String PLANNED_DATE = "planDatum";
	public final static String ITEM_LIST = CONTAINER_PLAN_KEY;

	private TransitDirection handover;
	private Date depositDate = new Date();
	private String depositNumber;
	private String depositOffice;
	private Date pickupDate = new Date();
	private LocationType pickupAddress;
	private String contactPerson;
	private String phone;
	private String fax;
	private String email;
	private CollectionPoint depot;
	private String pickupName;
	private String note;
	private String street;
	private String houseNumber;
	private String zipCode;
	private String city;
	private LocalizedItem country;
	private DestinationTable containerPlan;
	private ProcessingDirection processing;
	private boolean palletStorage;
	private boolean avisierung;
	private ProductCategory shippingNetwork;
	private Date orderDate;
	private Date plannedDate;
	private ItemList itemList;

	/**
	 * Erzeugt einen neuen Post-Auftragsobjekt und initialisiert Abholungsort und Übergabe.
	 */
	public PostOrder() {
		// The handover must be set before anything calls getEffectiveDate(). Here oldvalue is
		// null, so setHandover copies no dates.
		setPickupAddress(LocationType.ABSENDER);
		setHandover(TransitDirection.EINLIEFERUNG);
	}

	/**
	 * Diese Methode gibt den Übergabetypen wieder.
	 */
	public TransitDirection getHandover() {
		return handover;
	}

	/**
	 * Diese Methode legt den Übergabetyp fest.
	 *
	 * @param handover
	 */
	public void setHandover(TransitDirection handover) {
		TransitDirection oldvalue = this.handover;
		this.handover = handover;
		firePropertyChange(HANDOVER, oldvalue, handover);
		// This can only keep or clear pallet storage, never switch it on, so the deposit-date
		// recalculation in setPalletStorage never runs from here. A null handover throws here,
		// after the field is assigned and the event is fired.
		setPalletStorage(this.handover.isCollection() && isPalletStorage());
		// Switching from any pickup type to EINLIEFERUNG carries the pickup date over as the
		// deposit date. Nothing is carried when the old value was null, as in the constructor.
		if ((oldvalue != null) && (oldvalue.isPickup()) && (TransitDirection.EINLIEFERUNG.equals(handover))) {
			setDepositDate(getPickupDate());
		} else if (oldvalue != null && TransitDirection.EINLIEFERUNG.equals(oldvalue) && (handover.isPickup())) {
			// The pickup date is set to noon of getEffectiveDate(), which already sees the new
			// pickup handover and the pallet flag from line 96. So it uses the deposit date if
			// pallet storage survived, otherwise the old pickup date.
			setPickupDateAtNoon(getEffectiveDate());
		}
	}

	/**
	 * Diese Methode gibt das Datum zurück (Abholungen).
	 *
	 * @return Datum
	 */
	public Date getPickupDate() {
		return pickupDate;
	}

	/**
	 * Diese Methode legt das Datum fest (Abholung)
	 *
	 * @param pickupDate
	 */
	public void setPickupDate(Date pickupDate) {
		Date oldvalue = this.pickupDate;
		this.pickupDate = pickupDate;
		firePropertyChange(PICKUP_DATE, oldvalue, pickupDate);
	}

	/**
	 * Diese Methode legt das Abholdatum auf 12:00 Uhr des übergebenen Tages fest.
	 *
	 * @param effectiveDate
	 */
	public void setPickupDateAtNoon(Date effectiveDate) {
		Date oldvalue = pickupDate;
		// A null date stays null. For example, a date at 09:30 becomes 12:00:00 on the same day.
		pickupDate = effectiveDate != null ? withHourMinuteSecond(effectiveDate, 12, 0, 0) : null;
		firePropertyChange(PICKUP_DATE, oldvalue, pickupDate);
	}

	/**
	 * Diese Methode gibt das Datum zurück, abhängig von der Palettenlagerung und der Übergabe.
	 *
	 * @return DepositDate wenn (!isPickup || isPalettenLagerung)
	 *         PickupDate sonst
	 */
	public Date getEffectiveDate() {
		// This throws when handover is null. Pallet storage makes even a pickup use the deposit
		// date.
		return !handover.isPickup() || isPalletStorage() ? depositDate : pickupDate;
	}

	/**
	 * Das Einlieferdatum.
	 */
	public Date getDepositDate() {
		return depositDate;
	}

	/**
	 * Diese Methode legt das Einlieferdatum fest.
	 *
	 * @param depositDate
	 */
	public void setDepositDate(Date depositDate) {
		Date oldvalue = this.depositDate;
		this.depositDate = depositDate;
		firePropertyChange(DEPOSIT_DATE, oldvalue, depositDate);
		// The same change is announced under two keys, so listeners on either DEPOSIT_DATE or
		// PICKUP_DATE_KEY are notified.
		firePropertyChange(PICKUP_DATE_KEY, oldvalue, depositDate);
	}

	/**
	 * Diese Methode gibt die Einlieferungsnummer zurück.
	 *
	 * @return Einlieferungsnummer
	 */
	public String getDepositNumber() {
		return depositNumber;
	}

	/**
	 * Diese Methode legt die Einlieferungsnummer fest.
	 *
	 * @param depositNumber
	 */
	public void setDepositNumber(String depositNumber) {
		String oldvalue = this.depositNumber;
		this.depositNumber = depositNumber;
		firePropertyChange(DEPOSIT_NUMBER, oldvalue, depositNumber);
	}

	/**
	 * Diese Methode gibt die Einlieferungsstelle zurück.
	 *
	 * @return Beschreibung der Einlieferungsstelle
	 */
	public String getDepositOffice() {
		return depositOffice;
	}

	/**
	 * Diese Methode legt die Einlieferungsstelle fest.
	 *
	 * @param depositOffice
	 */
	public void setDepositOffice(String depositOffice) {
		String oldvalue = this.depositOffice;
		this.depositOffice = depositOffice;
		firePropertyChange(DEPOSIT_OFFICE, oldvalue, depositOffice);
	}

	/**
	 * Diese Methode gibt das Datum aus <code>getEffectiveDate()</code> zurück.
	 *
	 * @return Datum
	 */
	public Date getDate() {
		return getEffectiveDate();
	}

	/**
	 * Diese Methode legt die DepositDate fest.
	 *
	 * @param date
	 */
	public void setDate(Date date) {
		// For a pickup without pallet storage, getDate() reads the pickup date, so the value
		// written here is not what getDate() returns.
		setDepositDate(date);
	}

	/**
	 * Diese Methode gibt die Art des Abholungsortes wieder.
	 *
	 * @return
	 */
	public LocationType getPickupAddress() {
		return pickupAddress;
	}

	/**
	 * Diese Methode legt die Art des Abholungsortes fest.
	 *
	 * @param pickupAddress
	 */
	public void setPickupAddress(LocationType pickupAddress) {
		LocationType oldValue = this.pickupAddress;
		this.pickupAddress = pickupAddress;
		firePropertyChange(PICKUP_ADDRESS, oldValue, pickupAddress);
	}

	/**
	 * Diese Methode gibt den Namen des Abholungsortes bzw. den Firmennamen wieder.
	 *
	 * @return Name des Abholungsort
	 */
	public String getPickupName() {
		return pickupName;
	}

	/**
	 * Diese Methode legt den Namen bzw. Firmennamen des Abholungsortes fest.
	 *
	 * @param pickupName
	 */
	public void setPickupName(String pickupName) {
		String oldvalue = this.pickupName;
		this.pickupName = pickupName;
		firePropertyChange(PICKUP_NAME, oldvalue, pickupName);
	}

	/**
	 * Diese Methode gibt die Straße des Abholungsortes wieder.
	 *
	 * @return Straße des Abholungsortes
	 */
	public String getPickupStreet() {
		return street;
	}

	/**
	 * Diese Methode legt die Straße des Abholungsortes fest.
	 *
	 * @param street
	 */
	public void setPickupStreet(String street) {
		String oldvalue = this.street;
		this.street = street;
		firePropertyChange(PICKUP_STREET, oldvalue, street);
	}

	/**
	 * Diese Methode gibt die Hausnummer des Abholungsortes wieder.
	 *
	 * @return Hausnummer des Abholungsort
	 */
	public String getPickupHouseNumber() {
		return houseNumber;
	}

	/**
	 * Diese Methode legt die Hausnummer des Abholungsortes fest.
	 *
	 * @param houseNumber
	 */
	public void setPickupHouseNumber(String houseNumber) {
		String oldvalue = this.houseNumber;
		this.houseNumber = houseNumber;
		firePropertyChange(PICKUP_HOUSE_NUMBER, oldvalue, houseNumber);
	}

	/**
	 * Diese Methode gibt Straße und Hausnummer in einer Zeile zurück.
	 *
	 * @return Straße und Nummer entsprechend verknüpft
	 */
	public String getFullStreet() {
		// The space is added only when both parts are present. For example, "Hauptstr." and "5"
		// give "Hauptstr. 5", only "5" gives "5", and neither gives "".
		StringBuilder builder = new StringBuilder();
		if (!isEmpty(street)) {
			builder.append(street);
			if (!isEmpty(houseNumber)) {
				builder.append(' ');
			}
		}
		if (!isEmpty(houseNumber)) {
			builder.append(houseNumber);
		}
		return builder.toString();
	}

	/**
	 * Diese Methode gibt den PLZ des Abholungsortes wieder.
	 *
	 * @return PLZ
	 */
	public String getPickupZip() {
		return zipCode;
	}

	/**
	 * Diese Methode legt die PLZ des Abholungsortes fest.
	 *
	 * @param zip
	 */
	public void setPickupZip(String zip) {
		String oldValue = zipCode;
		zipCode = zip;
		firePropertyChange(PICKUP_ZIP, oldValue, zip);
	}

	/**
	 * Diese Methode gibt die Stadt des Abholungsortes zurück.
	 *
	 * @return Stadt, in welcher sich der Abholungsort befindet
	 */
	public String getPickupCity() {
		return city;
	}

	/**
	 * Diese Methode legt die Stadt, in welcher sich der Abholungsort befindet, fest.
	 *
	 * @param city
	 */
	public void setPickupCity(String city) {
		String oldValue = this.city;
		this.city = city;
		firePropertyChange(PICKUP_CITY, oldValue, city);
	}

	/**
	 * Diese Methode gibt das Land des Abholungsortes wieder.
	 *
	 * @return
	 */
	public LocalizedItem getPickupCountry() {
		return this.country;
	}

	/** The tax situation of the pick-up country. */
	public de.syrezo.rubens.util.TaxInfo getTaxInfo() {
		return new de.syrezo.rubens.util.TaxInfo(getPickupCountry());
	}

	/**
	 * Diese Methode gibt die Telefonnummer des Abholungsortes wieder.
	 *
	 * @return Telefonnummer des Abholungsortes
	 */
	public String getPhone() {
		return phone;
	}

	/**
	 * Diese Methode legt die Telefonnummer fest.
	 *
	 * @param phone
	 */
	/** The fax number of the pick-up contact. */
	public String getFax() {
		return fax;
	}

	public void setFax(String fax) {
		String oldvalue = this.fax;
		this.fax = fax;
		firePropertyChange(PICKUP_FAX, oldvalue, fax);
	}

	public void setPhone(String phone) {
		String oldvalue = this.phone;
		this.phone = phone;
		firePropertyChange(PICKUP_PHONE, oldvalue, phone);
	}

	/**
	 * Diese Methode gibt die E-Mail-Adresse des Abholungsortes zurück.
	 *
	 * @return E-Mail-Adresse
	 */
	public String getEmail() {
		return email;
	}

	/**
	 * Diese Methode legt die E-Mail-Adresse des Abholungsortes fest.
	 *
	 * @param email
	 */
	public void setEmail(String email) {
		String oldvalue = this.email;
		this.email = email;
		firePropertyChange(PICKUP_EMAIL, oldvalue, email);
	}

	/**
	 * Diese Methode gibt den Ansprechpartner des Abholungsortes wieder.
	 *
	 * @return Ansprechpartner
	 */
	public String getContactPerson() {
		return contactPerson;
	}

	/**
	 * Diese Methode legt den Ansprechpartner des Abholungsortes fest.
	 *
	 * @param contactPerson
	 */
	public void setContactPerson(String contactPerson) {
		String oldvalue = this.contactPerson;
		this.contactPerson = contactPerson;
		firePropertyChange(PICKUP_CONTACT, oldvalue, contactPerson);
	}

	/**
	 * Diese Methode legt das Land des Abholungsortes fest.
	 *
	 * @param country
	 */
	public void setPickupCountry(LocalizedItem country) {
		LocalizedItem oldvalue = this.country;
		this.country = country;
		firePropertyChange(PICKUP_COUNTRY, oldvalue, country);
	}

	/**
	 * Diese Methode gibt PLZ und Ort in einer Zeile wieder.
	 *
	 * @return PLZ und Ort
	 */
	public String getCityLine() {
		// This works like getFullStreet(). For example, "10115" and "Berlin" give "10115 Berlin".
		StringBuilder builder = new StringBuilder();
		if (!isEmpty(zipCode)) {
			builder.append(zipCode);
			if (!isEmpty(city)) {
				builder.append(' ');
			}
		}
		if (!isEmpty(city)) {
			builder.append(city);
		}
		return builder.toString();
	}

	/**
	 * Diese Methode gibt das Depot zurück.
	 *
	 * @return Depot
	 */
	public CollectionPoint getDepot() {
		return depot;
	}

	/**
	 * The depot as the forms print it; null without a depot.
	 */
	public Batch getBatch() {
		return Batch.of(depot);
	}

	/**
	 * Diese Methode legt das Depot fest.
	 *
	 * @param depot
	 */
	public void setDepot(CollectionPoint depot) {
		CollectionPoint oldvalue = this.depot;
		this.depot = depot;
		firePropertyChange(DEPOT, oldvalue, depot);
	}

	/**
	 * Diese Methode legt den Gebindeplan fest.
	 *
	 * @param containerPlan der Gebindeplan
	 */
	public void setContainerPlan(DestinationTable containerPlan) {
		DestinationTable oldvalue = this.containerPlan;
		this.containerPlan = containerPlan;
		firePropertyChange(CONTAINER_PLAN_KEY, oldvalue, containerPlan, true);
	}

	/** Diese Methode gibt den Gebindeplan wieder.
	 *
	 * @return DestinationTable
	 */
	public DestinationTable getContainerPlan() {
		return containerPlan;
	}

	/**
	 * Diese Methode die Paletten-Lagerung wieder.
	 * True, falls Paletten-Lagerung.
	 *
	 * @return
	 */
	public boolean isPalletStorage() {
		return palletStorage;
	}

	/**
	 * Whether the handover is announced to the post in advance (Avisierung).
	 */
	public boolean isAvisierung() {
		return avisierung;
	}

	public void setAvisierung(boolean avisierung) {
		boolean old = this.avisierung;
		this.avisierung = avisierung;
		firePropertyChange(ADVANCE_NOTICE_KEY, old, avisierung);
	}

	/**
	 * Diese Methode legt die Paletten-Lagerung fest.
	 * Wird sie eingeräumt und liegt das Abholdatum nicht vor dem Einlieferungsdatum,
	 * wird das Einlieferungsdatum aus dem Abholdatum neu berechnet.
	 *
	 * @param palletStorage Paletten-Lagerung
	 */
	public void setPalletStorage(boolean palletStorage) {
		boolean oldvalue = this.palletStorage;
		this.palletStorage = palletStorage;
		// The flag event fires before any deposit-date change, so listeners see the flag change
		// first.
		firePropertyChange(PALLET_STORAGE_KEY, oldvalue, palletStorage);
		// wenn Paletten-Lagerung eingeräumt wird und das Abholdatum nicht vor dem Einlieferungsdatum liegt...
		if (!oldvalue && palletStorage && (pickupDate != null)) {
			if ((getEffectiveDate() == null || !pickupDate.before(getEffectiveDate()))) {
				setDepositDate(nextWorkday(getPickupDate()));
			}
		}
	}

	@Override
	public ConfigResult readFields(ConfigValueReader configuration) throws ReadException {
		// VS-Netzwerk
		shippingNetwork = configuration.read(shippingNetwork, "versandnetzwerk", ProductCategory.class);
		// Fields are assigned directly, so no property events fire and none of the setHandover or
		// setPalletStorage side effects are applied. Each read gets the current value as its
		// default.
		handover = configuration.read(handover, HANDOVER, TransitDirection.class);
		depositDate = configuration.read(depositDate, "einlieferung");
		depositNumber = configuration.read(depositNumber, "nummer");
		depositOffice = configuration.read(depositOffice, "einlieferungsstelle");
		pickupDate = configuration.read(pickupDate, "datum");
		depot = configuration.read(depot, "depot", CollectionPoint.class);
		pickupAddress = configuration.read(pickupAddress, "adresse", LocationType.class);
		pickupName = configuration.read(pickupName, "name");
		note = configuration.read(note, NOTE);
		// Only version 0 uses the combined legacy fields. A reader without a version is treated as
		// the current layout. The legacy branch leaves the country unchanged.
		if (configuration.hasVersion() && (configuration.getVersion() == 0)) {
			// altes Format: Straße mit Hausnummer sowie PLZ mit Ort jeweils in einem Feld
			String array = configuration.read("", "strasse");
			street = CitationParser.parsePrefix(array);
			houseNumber = CitationParser.parseNumber(array);
			String localityHeader = configuration.read("", "plz-ort");
			zipCode = CitationParser.parseReference(localityHeader);
			city = CitationParser.parseText(localityHeader);
		} else {
			street = configuration.read(street, "strasse");
			houseNumber = configuration.read(houseNumber, "hausnummer");
			zipCode = configuration.read(zipCode, "plz");
			city = configuration.read(city, "ort");
			// The country is stored as a numeric code. It defaults to the current country's code,
			// or to Germany when none is set, and is then resolved back to a LocalizedItem.
			int countryCode = configuration.read(country != null
					? country.getCode() : CountryCodes.germany.getCode(), "land");
			country = CountryCodes.getInstance().findByNumericCode(countryCode);
		}
		contactPerson = configuration.read(contactPerson, "ansprechpartner");
		phone = configuration.read(phone, "telefon");
		fax = configuration.read(fax, "fax");
		email = configuration.read(email, "email");
		palletStorage = configuration.read(palletStorage, "paletten-lagerung");
		avisierung = configuration.read(avisierung, "avisierung");
		containerPlan = configuration.read(containerPlan, "gebindeplan", DestinationTable.class);
		processing = configuration.read(processing, PROCESSING, ProcessingDirection.class);
		orderDate = configuration.read(orderDate, "auftragsdatum");
		plannedDate = configuration.read(plannedDate, "plandatum");
		return this;
	}

	/**
	 * The same values for the project files of the other part (the depot by its id; the pallet
	 * plan of the item list goes under "gebindeplan").
	 */
	@Override
	public Adjustable readFrom(ValueReader reader) {
		shippingNetwork = reader.read(shippingNetwork, "versandnetzwerk", ProductCategory.class);
		handover = reader.read(handover, HANDOVER, TransitDirection.class);
		depositDate = reader.read(depositDate, "einlieferung");
		depositNumber = reader.read(depositNumber, "nummer");
		depositOffice = reader.read(depositOffice, "einlieferungsstelle");
		pickupDate = reader.read(pickupDate, "datum");
		String depotId = reader.read(depot != null ? depot.getId() : null, DEPOT);
		depot = depotId != null ? CollectionPoint.findById(depotId, shippingNetwork) : null;
		pickupAddress = reader.read(pickupAddress, "adresse", LocationType.class);
		pickupName = reader.read(pickupName, "name");
		note = reader.read(note, NOTE);
		street = reader.read(street, "strasse");
		houseNumber = reader.read(houseNumber, "hausnummer");
		zipCode = reader.read(zipCode, "plz");
		city = reader.read(city, "ort");
		Integer countryCode = reader.read(Integer.valueOf(country != null
				? country.getCode() : CountryCodes.germany.getCode()), "land");
		if (countryCode != null) {
			country = CountryCodes.getInstance().findByNumericCode(countryCode);
		}
		contactPerson = reader.read(contactPerson, "ansprechpartner");
		phone = reader.read(phone, "telefon");
		fax = reader.read(fax, "fax");
		email = reader.read(email, "email");
		palletStorage = reader.read(Boolean.valueOf(palletStorage), "paletten-lagerung");
		avisierung = reader.read(Boolean.valueOf(avisierung), "avisierung");
		processing = reader.read(processing, PROCESSING, ProcessingDirection.class);
		orderDate = reader.read(orderDate, "auftragsdatum");
		plannedDate = reader.read(plannedDate, "plandatum");
		itemList = reader.read(itemList, CONTAINER_PLAN_KEY, ItemList.class);
		return this;
	}

	@Override
	public int getFormatVersion() {
		// readFields only distinguishes version 0 from everything else, so a new layout also needs
		// a branch there.
		return VERSION_CONSTANT;
	}

	/**
	 * Diese Methode gibt true zurück, falls es sich um eine Abholung handelt,
	 * die keine Abholung im Rahmen von Servicefahrten ist.
	 *
	 * @return true handelt es sich um Abholungsauftrag
	 */
	public boolean isPickupOrder() {
		// Pickups during service trips are excluded, although isPickup() is true for them.
		return handover.isPickup() && !TransitDirection.ABHOLUNG_SERVICEFAHRTEN.equals(handover);
	}

	/**
	 * Diese Methode gibt das Datum wieder, an welchem der Auftrag tatsächlich ausgeführt wird,
	 * die sog. <em>effektive</em> Datum.
	 * Falls Übergabetyp Abholung ist, wird <code>getPickupDate()</code> zurückgegeben,
	 * andernfalls <code>getEffectiveDate()</code>.
	 *
	 * @return PickupDate bei Abholung, sonst <code>getEffectiveDate()</code>.
	 */
	public Date getActualDate() {
		// Unlike getEffectiveDate(), a pickup always yields the pickup date, even with pallet
		// storage. The two differ only for a pickup with pallet storage.
		if (handover.isPickup()) {
			return getPickupDate();
		} else {
			return getEffectiveDate();
		}
	}

	/**
	 * The last day the items are handed over: the actual date, or, for a pickup into pallet
	 * storage, the later retrieval (deposit) date.
	 */
	public Date getLatestDate() {
		Date actual = getActualDate();
		Date effective = getEffectiveDate();
		if (actual == null) {
			return effective;
		}
		return effective != null && effective.after(actual) ? effective : actual;
	}

	/** The first day of the handover period: the actual date. */
	public Date getStartDate() {
		return getActualDate();
	}

	/** The last day of the handover period: the latest date. */
	public Date getEndDate() {
		return getLatestDate();
	}

	/**
	 * Diese Methode gibt das Versandnetzwerk zurück.
	 * @return das Versandnetzwerk
	 */
	public ProductCategory getShippingNetwork() {
		return shippingNetwork;
	}

	/**
	 * Diese Methode legt das Versandnetzwerk fest.
	 * @param value der Versandnetzwerk
	 */
	public void setShippingNetwork(ProductCategory value) {
		ProductCategory oldvalue = this.shippingNetwork;
		shippingNetwork = value;
    	firePropertyChange(SHIPPING_SERVICE, oldvalue, value);
	}

	/**
	 * Das Versandnetzwerk als Zustellart der Pressedistribution; null ohne Angabe.
	 */
	public ServiceTier getTier() {
		return shippingNetwork == null || shippingNetwork == ProductCategory.KEINE_ANGABE
				? null : ServiceTier.valueOf(shippingNetwork.name());
	}

	public ServiceTier getServiceTier() {
		return getTier();
	}

	/**
	 * Sets the shipping network of the given service tier; null clears it.
	 */
	public void setServiceTier(ServiceTier tier) {
		setShippingNetwork(tier == null ? null : ProductCategory.valueOf(tier.name()));
	}

	/**
	 * Eine Abholung: die Sendungen verlassen eine Adresse des Kunden.
	 */
	public boolean isExternal() {
		return handover.isRemote();
	}

	/**
	 * Das Übergabedatum aus <code>getEffectiveDate()</code> im kurzen Format (01.12.08), oder null.
	 */
	public String getDeliveryDate() {
		Date date = getEffectiveDate();
		return date != null ? formatDate(date) : null;
	}

	/**
	 * The pickup has been ordered: the order date is set.
	 */
	public boolean isConfirmed() {
		return orderDate != null;
	}

	public Date getOrderDate() {
		return orderDate;
	}

	public void setOrderDate(Date orderDate) {
		Date oldvalue = this.orderDate;
		this.orderDate = orderDate;
		firePropertyChange(ORDER_DATE, oldvalue, orderDate);
	}

	public Date getPlannedDate() {
		return plannedDate;
	}

	public void setPlannedDate(Date plannedDate) {
		Date oldvalue = this.plannedDate;
		this.plannedDate = plannedDate;
		firePropertyChange(PLANNED_DATE, oldvalue, plannedDate);
	}

	/**
	 * Die Stückliste (Anzahl und Gewicht je Zielgebiet) der Paletten dieses Auftrags, oder null.
	 */
	public ItemList getItemList() {
		return itemList;
	}

	public void setItemList(ItemList itemList) {
		ItemList oldvalue = this.itemList;
		this.itemList = itemList;
		firePropertyChange(ITEM_LIST, oldvalue, itemList);
	}

	/**
	 * Eine Abholung für diesen Auftrag allein (keine Servicefahrt), die zu einem Depot gebracht wird.
	 */
	public boolean isDepotPickup() {
		return handover != null && handover.isCollection();
	}

	/**
	 * Bei Palettenlagerung werden die Paletten am Einlieferdatum aus dem Lager ausgelagert.
	 */
	public boolean hasRetrieval() {
		return isPalletStorage();
	}

	/**
	 * Das Auslagerungsdatum (Einlieferdatum nach der Lagerung), oder null ohne Palettenlagerung.
	 */
	public Date getRetrievalDate() {
		return hasRetrieval() ? depositDate : null;
	}

	/**
	 * Das Datum der Übergabe an die Post nach der Lagerung, oder null ohne Palettenlagerung.
	 */
	public Date getHandoverDate() {
		return getRetrievalDate();
	}

	/**
	 * Diese Methode gibt Bearbeitung zurück.
	 * @return Bearbeitung
	 */
	public ProcessingDirection getProcessing() {
		return processing;
	}

	/**
	 * Diese Methode legt Bearbeitung fest.
	 * @param value Bearbeitung
	 */
	public void setProcessing(ProcessingDirection value) {
		ProcessingDirection oldvalue = processing;
		processing = value;
		firePropertyChange(PROCESSING, oldvalue, processing);
	}

	/** The processing (BZA/BZE) under the name part 001 knows it by. */
	public ProcessingDirection getService() {
		return getProcessing();
	}

	public void setService(ProcessingDirection value) {
		setProcessing(value);
	}

	/** The handover (deposit or pickup) under the name part 001 knows it by. */
	public TransitDirection getDirection() {
		return getHandover();
	}

	/** The pallets' item list under the name part 001 knows it by. */
	public ItemList getItems() {
		return getItemList();
	}

	public void setSummary(ItemList itemList) {
		setItemList(itemList);
	}

	/**
	 * Handed in as partial service (Teilleistung), at the outgoing or the incoming letter centre.
	 */
	public boolean isPartial() {
		return processing != null;
	}

	/**
	 * Handed in on pallets: the container plan holds pallets.
	 */
	public boolean isPalletized() {
		return containerPlan != null && containerPlan.getTotalPallets() > 0;
	}

	/** The container plan under the name part 001 knows it by. */
	public DestinationTable getDestinationTable() {
		return getContainerPlan();
	}

	/** The pickup address under the names part 001 knows it by. */
	public String getStreetName() {
		return getPickupStreet();
	}

	public String getStreet() {
		return getPickupStreet();
	}

	public String getStreetNumber() {
		return getPickupHouseNumber();
	}

	public String getCityName() {
		return getPickupCity();
	}

	public String getZip() {
		return getPickupZip();
	}

	public LocalizedItem getCountry() {
		return getPickupCountry();
	}

	/**
	 * The country the shipments leave from: the pick-up country.
	 */
	public LocalizedItem getDestinationCountry() {
		return getPickupCountry();
	}

	/**
	 * The shipments leave from a country other than Germany.
	 */
	public boolean isInternational() {
		return country != null && !CountryCodes.getInstance().isDomestic(country);
	}

	public String getName() {
		return getPickupName();
	}

	/**
	 * The note (Bemerkung) the order carries to the handover.
	 */
	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		String oldvalue = this.note;
		this.note = note;
		firePropertyChange(NOTE, oldvalue, note);
	}

	public void setName(String name) {
		setPickupName(name);
	}

	public void setStreet(String street) {
		setPickupStreet(street);
	}

	public void setHouseNumber(String houseNumber) {
		setPickupHouseNumber(houseNumber);
	}

	public void setZipCode(String zip) {
		setPickupZip(zip);
	}

	public void setCity(String city) {
		setPickupCity(city);
	}

	public void setCountry(LocalizedItem country) {
		setPickupCountry(country);
	}

	/** Whose address the pickup takes place at, under the names part 001 knows it by. */
	public LocationType getDeliveryOption() {
		return getPickupAddress();
	}

	public void setDeliveryOption(LocationType pickupAddress) {
		setPickupAddress(pickupAddress);
	}

	/** Whether the shipments are picked up (Abholung). */
	public boolean isAbholung() {
		return handover != null && handover.isPickup();
	}

	public boolean isPickupRequested() {
		return isAbholung();
	}

	/** Part 001's pricing asks this to charge pickup and pallets: true for a pickup. */
	public boolean isNotFinalized() {
		return isAbholung();
	}

	/** The date the season rules are checked against: the actual date. */
	public Date getModel() {
		return getActualDate();
	}

	/** The date the shipments are handed over for distribution: the actual date. */
	public Date getDistributionDate() {
		return getActualDate();
	}

	/** The acceptance point (Einlieferungsstelle), which the order carries as its production plant. */
	public String getBarcode() {
		return getDepositOffice();
	}

	/**
	 * Diese Methode gibt true zurück, falls beide Aufträge übereinstimmen.
	 * @param o1 Auftrag
	 * @param o2 Auftrag
	 */
	public static boolean isSameOrder(PostOrder o1, PostOrder o2) {
		// The same reference, including two nulls, counts as the same order.
		if (o1 == o2) {
			return true;
		}
		if ((o1 == null) || (o2 == null))  {
			return false;
		}
		// A null handover on o1 makes the orders unequal even when both handovers are null.
		// Handover types not listed in the switch are never equal.
		if (o1.handover != null) {
			if (o1.handover.equals(o2.handover)) {
				switch (o1.handover) {
					case EINLIEFERUNG:
						return isSameDeposit(o1, o2);
					case ABHOLUNG:
					case ABHOLUNG_VERBINDLICH:
					case ABHOLUNG_SERVICEFAHRTEN:
						return isSamePickup(o1, o2);
					default:
						return false;
				}
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	/**
	 * Only the deposit date and the deposit office are compared. Date.equals compares to the
	 * millisecond.
	 */
	private static boolean isSameDeposit(PostOrder o1, PostOrder o2) {
		if (o1.depositDate == null) {
			if (o2.depositDate != null) {
				return false;
			}
		} else if (! o1.depositDate.equals(o2.depositDate)) {
			return false;
		}
		if (o1.depositOffice == null) {
			if (o2.depositOffice != null) {
				return false;
			}
		} else if (! o1.depositOffice.equals(o2.depositOffice)) {
			return false;
		}
		return true;
	}

	/**
	 * Only the pickup date, the address and contact fields are compared. The name, depot, location
	 * type, deposit fields, pallet storage and container plan are ignored.
	 */
	private static boolean isSamePickup(PostOrder o1, PostOrder o2) {
		if (o1.pickupDate == null) {
			if (o2.pickupDate != null) {
				return false;
			}
		} else if (! o1.pickupDate.equals(o2.pickupDate)) {
			return false;
		}
		if (o1.houseNumber == null) {
			if (o2.houseNumber != null) {
				return false;
			}
		} else if (! o1.houseNumber.equals(o2.houseNumber)) {
			return false;
		}
		if (o1.city == null) {
			if (o2.city != null) {
				return false;
			}
		} else if (! o1.city.equals(o2.city)) {
			return false;
		}
		if (o1.zipCode == null) {
			if (o2.zipCode != null) {
				return false;
			}
		} else if (! o1.zipCode.equals(o2.zipCode)) {
			return false;
		}
		if (o1.street == null) {
			if (o2.street != null) {
				return false;
			}
		} else if (! o1.street.equals(o2.street)) {
			return false;
		}
		if (o1.country == null) {
			if (o2.country != null) {
				return false;
			}
		} else if (! o1.country.equals(o2.country)) {
			return false;
		}
		if (o1.contactPerson == null) {
			if (o2.contactPerson != null) {
				return false;
			}
		} else if (! o1.contactPerson.equals(o2.contactPerson)) {
			return false;
		}
		if (o1.email == null) {
			if (o2.email != null) {
				return false;
			}
		} else if (! o1.email.equals(o2.email)) {
			return false;
		}
		if (o1.phone == null) {
			if (o2.phone != null) {
				return false;
			}
		} else if (! o1.phone.equals(o2.phone)) {
			return false;
		}
		return true;
	}

	@Override
	public void copyFrom(PostOrder other) {
		// The handover goes first because setHandover may rewrite the dates and clear pallet
		// storage. Lines 746 to 762 then overwrite those side effects. Date and other objects are
		// stored by reference, so both orders share the same instances.
		setHandover(other.getHandover());
		setPickupDate(other.getPickupDate());
		// This copies the other order's effective date, not its deposit date. For a pickup without
		// pallet storage that is the other order's pickup date.
		setDepositDate(other.getEffectiveDate());
		setDepositNumber(other.getDepositNumber());
		setDepositOffice(other.getDepositOffice());
		setPickupAddress(other.getPickupAddress());
		setPickupName(other.getPickupName());
		setNote(other.getNote());
		setPickupStreet(other.getPickupStreet());
		setPickupHouseNumber(other.getPickupHouseNumber());
		setPickupZip(other.getPickupZip());
		setPickupCity(other.getPickupCity());
		setPickupCountry(other.getPickupCountry());
		setContactPerson(other.getContactPerson());
		setPhone(other.getPhone());
		setFax(other.getFax());
		setEmail(other.getEmail());
		setDepot(other.getDepot());
		setContainerPlan(other.getContainerPlan());
		// Pallet storage comes last among the date-related fields. If it switches from false to
		// true, setPalletStorage may replace the deposit date copied at line 747.
		setPalletStorage(other.isPalletStorage());
		setAvisierung(other.isAvisierung());
		setShippingNetwork(other.getShippingNetwork());
		setProcessing(other.getProcessing());
		setOrderDate(other.getOrderDate());
		setPlannedDate(other.getPlannedDate());
		setItemList(other.getItemList() != null ? new ItemList(other.getItemList()) : null);
	}
}
