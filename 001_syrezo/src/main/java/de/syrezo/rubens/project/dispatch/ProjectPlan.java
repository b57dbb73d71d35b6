/*
 * Adapts a MailingProject to the press dispatch forms. It keeps the national product
 * (Pressesendung or Postvertriebsstück) and the international press product in the order's product
 * set, along with per-region counts, prices and destinations, inserts, shipment groups, bundle
 * numbering and the prepaid book fee. Region figures, groups and positions live in one
 * PressSectionBase handler per Occupancy. The region setters and the insert, group and size
 * changes write to every handler, while getters read only the handler of the current allocation
 * mode, so switching modes just changes which handler is read. The project's shipment list follows
 * the current handler's positions through the constructor, setAllocationMode, addGroup and
 * removeGroup. The validation methods at the end use the lock state and the product mix to decide
 * what may still be edited.
 */
package de.syrezo.rubens.project.dispatch;

import static de.syrezo.rubens.project.ProductType.POSTVERTRIEBSSTUECK;
import static de.syrezo.rubens.project.ProductType.PRESSESENDUNG;
import static de.syrezo.rubens.project.ProductType.PRESSE_BUCH_INTERNATIONAL;
import static de.syrezo.rubens.project.ProductType.PRESSE_INTERNATIONAL;
import static de.syrezo.rubens.project.ProductVariant.LESEPROBE;
import static de.syrezo.rubens.project.ProductVariant.WERBEVERSAND;

import ca.odell.glazedlists.matchers.Matcher;

import de.syrezo.rubens.util.dates.DateUtils;
import de.syrezo.common.function.Enums;
import de.syrezo.quantity.Length;
import de.syrezo.quantity.Money;
import de.syrezo.quantity.Mass;
import de.syrezo.am.client.OrderShipment;
import de.syrezo.franking.Destinations;
import de.syrezo.booking.InsertType;
import de.syrezo.franking.MailingProject;
import de.syrezo.booking.Occupancy;
import de.syrezo.franking.fee.Insert;
import de.syrezo.franking.ShipmentItem;
import de.syrezo.franking.ShipmentPosition;
import de.syrezo.franking.fee.ServiceTier;
import de.syrezo.franking.fee.PartialDelivery;
import de.syrezo.franking.fee.Region;
import de.syrezo.postage.PriceBreakdown;
import de.syrezo.rubens.core.CountryCodes;
import de.syrezo.common.strings.StringUtils;
import de.syrezo.rubens.common.ValidationResult;
import de.syrezo.rubens.util.CollectionFactory;
import de.syrezo.rubens.util.collection.CollectionFilters;
import de.syrezo.rubens.brochures.ProjectItems;
import de.syrezo.rubens.filters.Party;
import de.syrezo.rubens.project.AbstractAmOrder;
import de.syrezo.rubens.project.ContainerGroup;
import de.syrezo.rubens.project.Consignment;
import de.syrezo.rubens.project.LoadCarrier;
import de.syrezo.rubens.project.Franking;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.ProductVariant;
import de.syrezo.rubens.project.ProjectRules;
import de.syrezo.rubens.project.presse.Rule;
import de.syrezo.rubens.project.presse.RuleMatcher;
import de.syrezo.rubens.project.presse.StatementType;
import de.syrezo.rubens.project.ProductCategory;
import de.syrezo.rubens.project.TransitDirection;
import de.syrezo.rubens.project.shipping.plan.ProjectValidator;
import de.syrezo.rubens.project.format.ItemDimensions;
import de.syrezo.rubens.project.validation.MenuActions;
import de.syrezo.tariff.BaseTariff;
import de.syrezo.tariff.DomesticShippingRules;
import de.syrezo.tariff.ShippingContext;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ProjectPlan extends AbstractAmOrder implements ProjectRules {
	/**
	 * Shared message for the checks that reject a locked project holding both a national product
	 * and PRD's product (validateMixed, checkAlwaysValid, checkDimensionsEditable).
	 */
	private static final String INTERNATIONAL_NOTE = "Im Auftrag sind nationale und internationale Sendungen enthalten.";
	
	/**
	 * Size bounds returned by the get...Size and getTopWeight methods and combined in getMinSize
	 * and getMaxSize; SIZE_PRESS is built from the same arguments as SIZE_SMALL.
	 */
	private static final ItemDimensions SIZE_SMALL = ItemDimensions.createSorted(140,90,1,1);
	private static final ItemDimensions SIZE_LARGE = ItemDimensions.createSorted(1200,1200,50,1100);
	private static final ItemDimensions SIZE_PRESS = ItemDimensions.createSorted(140,90,1,1);
	/**
	 * The two top-weight bounds differ only in their last argument; getTopWeight picks one by
	 * delivery date.
	 */
	private static final ItemDimensions SIZE_TOP_WEIGHT = ItemDimensions.createSorted(600,600,600,2000);
	private static final ItemDimensions SIZE_TOP_WEIGHT_EXTENDED = ItemDimensions.createSorted(600,600,600,5000);
	
	/**
	 * Matches the postal and price rules behind getPriceFor and getPriceForEntry.
	 */
	private final RuleMatcher calculator = new RuleMatcher();
	/**
	 * Handlers keyed by allocation mode. A locked mixed project gets only the handler of the mode
	 * it had at construction; every other project gets all three, which currentHandler and
	 * setAllocationMode look up here.
	 */
	private final Map<Occupancy, PressSectionBase> handlers = CollectionFactory.<Occupancy, PressSectionBase>newHashMap();
	
	/**
	 * Last non-null national product chosen; unlike getCharge it outlives removal of the product
	 * from the order, so getPrimaryOrDefault can offer it again.
	 */
	private ProductType primaryProduct;
	/**
	 * Same for the international product, read by getSecondaryOrDefault.
	 */
	private ProductType secondaryProduct;
	
	/**
	 * Any Occupancy without a case fails through Enums.unknownValueException, so a new mode needs
	 * its handler class added here.
	 */
	private PressSectionBase createHandler(Occupancy occupancy) {
		switch (occupancy) {
		case KEINE_BELEGUNG:
			return new EmptyPlan(this);
		case VOLLBELEGUNG:
			return new FullPlan(this);
		case TEILBELEGUNG:
			return new SideDishPlan(this);
		default:
			throw Enums.unknownValueException(occupancy);
		}
	}
	
	/**
	 * Übernimmt das Projekt; Sendungen ohne Zusatzleistungen gehen aus dem Projekt in die aktuelle Belegung über.
	 * 
	 * @param project Projekt
	 */
	public ProjectPlan(MailingProject project) {
		super(project);
		// Fallbacks for an order that holds no national or international product yet, so the
		// ...OrDefault getters have a value from the start.
		primaryProduct = getCharge() != null ? getCharge() : ProductType.POSTVERTRIEBSSTUECK;
		secondaryProduct = getSecondaryProduct() != null ? getSecondaryProduct() : ProductType.PRESSE_BUCH_INTERNATIONAL;
		// validateMixed fails only for a locked project with both products and PRD's product as
		// secondary; such a project builds just its current mode's handler.
		if (!validateMixed().isValid())
		{
			Occupancy occupancy = getAllocationMode();
			handlers.put(occupancy, createHandler(occupancy));
		} else {
			handlers.put(Occupancy.KEINE_BELEGUNG, new EmptyPlan(this));
			handlers.put(Occupancy.VOLLBELEGUNG, new FullPlan(this));
			handlers.put(Occupancy.TEILBELEGUNG, new SideDishPlan(this));
		}
		// Runs before fill, so it touches only positions the handlers hold right after
		// construction.
		applyDefaults();
		// Only positions without services go into the current handler; positions carrying an
		// option, as setProductCount creates them, stay in the project alone.
		currentHandler().fill(
				project.getShipments().findAll(new Matcher<ShipmentPosition>() {
					
					@Override
					public boolean matches(ShipmentPosition item) {
						return item.getServices().isEmpty();
					}
				}));
		// The project's shipment list holds the positions of the current handler (as
		// setAllocationMode keeps it), so what the steps enter is saved with the project.
		for (ShipmentPosition item : currentHandler().getAllItems()) {
			project.getShipments().addIfAbsent(item);
		}
		// Runs after fill so the values copied to all handlers come from the filled current
		// handler.
		refreshItems();
	}
	
	/**
	 * For each active region it reads count, selection and destinations from the current handler
	 * and writes them back through the setters, which reach every handler. Selected regions thus
	 * lose their price everywhere, others get the current handler's price everywhere.
	 */
	private void refreshItems() {
		for (Region region : getActiveRegions()) {
			setRegionCount(region, getRegionCount(region));
			setRegionSelected(region, isRegionActive(region));
			setRegionSpec(region, getRegionSpec(region));
		}
	}
	
	private void applyDefaults() {
		for (PressSectionBase handler : handlers.values()) {
			for (ShipmentPosition shipment : handler.getAllItems()) {
				shipment.setSize(order.getDefaultShipment().getSize());
				// Example: a PRESSE_BUCH_INTERNATIONAL position gets Mass.ZERO, a PRESSESENDUNG
				// position gets a null total weight.
				shipment.setTotalWeight(
						PRESSE_BUCH_INTERNATIONAL.equals(shipment.getProduct()) ? Mass.ZERO : null);
			}
		}
	}
	
	/**
	 * 
	 * @return regions of the given product if it is selected in the project, otherwise none
	 */
	public Collection<Region> getRegionsFor(ProductType product) {
		// Only the product getCharge or getSecondaryProduct reports counts. If the order holds
		// both PRESSE_INTERNATIONAL and PRESSE_BUCH_INTERNATIONAL, asking for the book product
		// yields no regions, because getSecondaryProduct prefers PRESSE_INTERNATIONAL.
		if (product.equals(getCharge()) || product.equals(getSecondaryProduct())) {
			return product.getServiceFeatures(order.getAgbVersion());
		}
		return EnumSet.noneOf(Region.class);
	}

	/**
	 * Shortcut für {@linkplain #getRegionsFor(ProductType)}, der die
	 * enthaltenen Produkte einsammelt.
	 * 
	 * @return set of active portions
	 */
	public EnumSet<Region> getActiveRegions() {
		// Types from getTypes that are neither current product add nothing through getRegionsFor,
		// so the union covers at most two products' regions.
		EnumSet<Region> ret = EnumSet.noneOf(Region.class);
		for (ProductType product : getTypes()) {
			ret.addAll(getRegionsFor(product));
		}
		return ret;
	}
	
	public Collection<Region> getInternationalRegions() {
		return CollectionFilters.filter(getActiveRegions(), new Matcher<Region>() {

			@Override
			public boolean matches(Region object) {
				// hasSecondaryProduct does not depend on the region, so without an international
				// product the result is empty.
				return hasSecondaryProduct() && object.isInternational();
			}
		});
	}
	
	public void setRegionsSelected(Collection<Region> portions, boolean active) {
		for (Region portion : portions) {
			setRegionSelected(portion, active);
		}
	}
	
	/**
	 * Selecting a portion clears its price; otherwise the current price is set again.
	 * @param portion shipping portion
	 * @param active selection state
	 */
	public void setRegionSelected(Region portion, boolean active) {
		if (active) {
			setRegionPrice(portion, null);			
		} else {
			setRegionPrice(portion, getRegionPrice(portion));
		}
	}
	
	public boolean isRegionActive(Region portion) {
		// Only the current handler is asked; a region fixed only in another mode counts as
		// inactive.
		return currentHandler().isFixedFor(portion);
	}
	
	/**
	 * Short-circuits on the first active region; an empty collection gives false.
	 */
	public boolean anyRegionActive(Collection<Region> portions) {
		for (Region portion : portions) {
			if (isRegionActive(portion)) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Optionen bearbeiten.
	 * 
	 * @return wahr ohne aktives Auftragsmanagement, wenn das Zweitprodukt PRESSE_BUCH_INTERNATIONAL ist.
	 */
	public boolean getOptions() {
		if (order.hasActiveOrderManagement()) {
			return false;
		}
		return PRESSE_BUCH_INTERNATIONAL.equals(getSecondaryProduct());
	}
	
	/**
	 * Only PRESSESENDUNG and POSTVERTRIEBSSTUECK are kept as national products. Any other value,
	 * null included, removes both, after which getCharge is null, the allocation drops to
	 * KEINE_BELEGUNG and PRESSE_INTERNATIONAL falls back to PRESSE_BUCH_INTERNATIONAL.
	 */
	public void setPrimaryProduct(ProductType product) {
		EnumSet<ProductType> products = getTypes();
		if (PRESSESENDUNG.equals(product)) {
			products.add(product);
			// Pressesendung excludes Werbeversand; setWerbeversand(false) also drops Leseprobe.
			setWerbeversand(false);
		} else {
			products.remove(PRESSESENDUNG);
		}
		if (POSTVERTRIEBSSTUECK.equals(product)) {
			products.add(product);
		} else {
			products.remove(POSTVERTRIEBSSTUECK);
		}
		// Written back because getCharge and the normalisation below read the order's product set.
		setTypes(products);
		for (Iterator<ShipmentPosition> it = order.getShipments().iterator(); it.hasNext();) {
			ShipmentPosition shipment = it.next();
			// && binds before ||: a position is national if its product or its transport region
			// is. Every such position takes the new product, null included.
			if (shipment.getProduct() != null && shipment.getProduct().isNational() ||
					shipment.getTransportService() != null && shipment.getTransportService().isNational()) {
					shipment.setProduct(product);
			}
		}
		if (product != null) {
			primaryProduct = product;
		}
		// Both steps read getCharge, so they must come after setTypes.
		normalizeSecondaryProduct();
		resetAllocationIfNoPrimary();
	}

	/**
	 * Ohne Hauptprodukt wird die Belegung auf KEINE_BELEGUNG gesetzt.
	 */
	private void resetAllocationIfNoPrimary() {
		if (getCharge() == null) {
			setAllocationMode(Occupancy.KEINE_BELEGUNG);
		}
	}
	
	/**
	 * Mirror of setPrimaryProduct for PRESSE_INTERNATIONAL and PRESSE_BUCH_INTERNATIONAL; any
	 * other value removes both from the order.
	 */
	public void setSecondaryProduct(ProductType product) {
		EnumSet<ProductType> products = getTypes();
		if (PRESSE_INTERNATIONAL.equals(product)) {
			products.add(product);
		} else {
			products.remove(PRESSE_INTERNATIONAL);
		}
		if (PRESSE_BUCH_INTERNATIONAL.equals(product)) {
			products.add(product);
		} else {
			products.remove(PRESSE_BUCH_INTERNATIONAL);
		}
		setTypes(products);
		for (Iterator<ShipmentPosition> it = order.getShipments().iterator(); it.hasNext();) {
			ShipmentPosition shipment = it.next();
			if (shipment.getProduct() != null && shipment.getProduct().isInternational() ||
					shipment.getTransportService() != null && shipment.getTransportService().isInternational()) {
				shipment.setProduct(product);
				// An international position whose region the current handler has not fixed and
				// whose total weight is unset gets zero weight, so it carries a weight from here
				// on.
				if (!isRegionActive(shipment.getTransportService()) && shipment.isTotalWeightUnset()) {
					shipment.setTotalWeight(Mass.ZERO);
				}
			}
		}
		if (product != null) {
			secondaryProduct = product;
		}
		// Runs after setTypes, so getInternationalRegions already sees the product; every
		// international region is selected and its price cleared in all handlers.
		if (PRESSE_INTERNATIONAL.equals(product)) {
			setRegionsSelected(getInternationalRegions(), true);
		}
	}
	
	private void normalizeSecondaryProduct() {
		// PRESSE_INTERNATIONAL is kept only next to a national product; without one the book
		// product takes its place.
		if (getCharge() == null && PRESSE_INTERNATIONAL.equals(getSecondaryProduct())) {	
			setSecondaryProduct(PRESSE_BUCH_INTERNATIONAL);
		}
	}
	
	@Override
	public void setCount(ProductType type, LoadCarrier packaging, int count) {
		order.getProducts().add(type);
		super.setCount(type, packaging, count);
	}
	
	/**
	 * If both national products are present, PRESSESENDUNG wins; null when neither is.
	 */
	public ProductType getCharge() {
		ProductType ret = null;
		if (order.getProducts().contains(PRESSESENDUNG)) {
			ret = PRESSESENDUNG;
		} else
		if (order.getProducts().contains(POSTVERTRIEBSSTUECK)) {
			ret = POSTVERTRIEBSSTUECK;
		}
		return ret;
	}
	
	/**
	 * PRESSE_INTERNATIONAL wins over PRESSE_BUCH_INTERNATIONAL; null when neither is present.
	 */
	public ProductType getSecondaryProduct() {
		ProductType ret = null;
		if (order.getProducts().contains(PRESSE_INTERNATIONAL)) {
			ret = PRESSE_INTERNATIONAL;
		} else
		if (order.getProducts().contains(PRESSE_BUCH_INTERNATIONAL)) {
			ret = PRESSE_BUCH_INTERNATIONAL;
		}
		return ret;
	}
	
	public void setRegionCount(Region portion, int count) {
		// Written to all handlers so the count survives a mode switch.
		for (PressSectionBase handler : handlers.values()) {
			handler.setCountFor(portion, count);
		}
	}
	
	public int getRegionCount(Region portion) {
		// Regions outside getActiveRegions report 0 whatever the handlers store.
		if (getActiveRegions().contains(portion)) {
			return currentHandler().getCountFor(portion);
		}
		return 0;
	}
	
	public void setRegionPrice(Region portion, Mass price) {
		for (PressSectionBase handler : handlers.values()) {
			handler.setPriceFor(portion, price);
		}
	}
	
	public Mass getRegionPrice(Region portion) {
		return currentHandler().getPriceFor(portion);
	}
	
	public void setRegionSpec(Region portion, Destinations destinations) {
		// Under active order management nothing is written, counts included.
		if (order.hasActiveOrderManagement()) {
			return;
		}
		for (PressSectionBase handler : handlers.values()) {
			handler.setDetailsFor(portion, destinations);
			// A consistent destination list replaces the count with its total. Since
			// setRegionCount itself writes all handlers, each pass repeats the same value, e.g. a
			// total of 500 ends as 500 in every handler.
			if (destinations != null && destinations.isConsistent()) {
				setRegionCount(portion, destinations.totalAmount());
			}
		}
	}
	
	public Destinations getRegionSpec(Region portion) {
		Destinations ret = currentHandler().getDetailsFor(portion);
		// Only Germany falls back to the default shipment's schedule; other regions without
		// details give null.
		if (ret == null && portion.equals(Region.DEUTSCHLAND)) {
			return order.getDefaultShipment().getShippingSchedule();
		}
		return ret;
	}
	
	public int getTotalCount() {
		// Sums countable international regions through getRegionCount, so inactive regions add 0
		// and a plan without an international product gives 0.
		int ret = 0;
		for (Region portion : getInternationalRegions()) {
			if (portion.isCountable()) {
				ret += getRegionCount(portion);
			}
		}
		return ret;
	}
	
	private PressSectionBase currentHandler() {
		// Null when the map has no handler for the stored mode.
		return handlers.get(getAllocationMode());
	}
	
	public void setAllocationMode(Occupancy occupancy) {
		// The new mode is stored before the equality check, so even an unchanged call writes it.
		Occupancy oldMode = order.getEnclosures().getOccupancy();
		order.getEnclosures().setOccupancy(occupancy);
		if (occupancy.equals(oldMode)) {
			return;	// nothing to do
		}
		// The project's shipment list swaps the old handler's positions for the new one's; both
		// modes need a handler in the map.
		PressSectionBase oldHandler = handlers.get(oldMode);
		removeItems(oldHandler.getAllItems());
		PressSectionBase newHandler = handlers.get(occupancy);
		addItems(newHandler.getAllItems());
	}
	
	public Occupancy getAllocationMode() {
		return order.getEnclosures().getOccupancy();
	}
	
	public int getEntryCount() {
		return order.getEnclosures().size();
	}
	
	public void addEntry(PlanCondition entry) {
		// A fresh empty Insert is bound to the condition before it is stored, so the handlers see
		// the condition with its insert.
		Insert it = new Insert();
		entry.setEntry(it);
		order.getEnclosures().add(it);
		for (PressSectionBase handler : handlers.values()) {
			handler.applyCondition(entry);
		}
	}

	public PlanCondition getEntry(int row) {
		// Each call wraps the insert at that row in a new PlanCondition; conditions are not
		// cached, so two calls return different objects for one row.
		return toCondition(order.getEnclosures().getInsert(row));
	}

	public void removeEntry(PlanCondition entry) {
		// The condition's item yields the Insert stored in the enclosures; after removing it, each
		// handler updates its positions for that condition.
		ShipmentItem item = entry.getItem();
		order.getEnclosures().remove(item.getProduct());
		for (PressSectionBase handler : handlers.values()) {
			handler.applyConditionToItems(entry);
		}
	}

	public PlanCondition copyEntry(PlanCondition entry) {
		// Rebinds the condition to the insert its item carries, trims it, and wraps that same
		// insert in a new condition.
		Insert it = entry.getItem().getProduct();
		entry.setEntry(it);
		normalizeEntry(it);
		return toCondition(it);
	}
	
	/**
	 * Resets the length if the kind is not GEGENSTAND.
	 */
	private void normalizeEntry(Insert it) {
		// Only the thickness is set to Length.ZERO; the other dimensions stay, and GEGENSTAND
		// keeps its thickness.
		if (!InsertType.GEGENSTAND.equals(it.getKind())) {
			it.setSize(it.getSize().withThickness(Length.ZERO));
		}
	}

	public List<PlanCondition> getEntries() {
		// Result follows the order of the enclosures, one new condition per insert.
		List<PlanCondition> ret = new ArrayList<PlanCondition>(order.getEnclosures().size());
		for (Insert entry : (Collection<Insert>) order.getEnclosures()) {
			ret.add(toCondition(entry));
		}
		return ret;
	}

	PlanCondition toCondition(Insert entry) {
		return new PlanCondition(entry);
	}

	public int getAllocationTotal() {
		return currentHandler().getGroupCount();
	}

	/**
	 * Bereitstellung einer Item-Gruppe als Produktbelegung.
	 */
	public void addGroup(ShipmentGroup group) {
		// Every handler takes the group so it survives a mode switch; its positions enter the
		// project's list once.
		for (PressSectionBase handler : handlers.values()) {
			handler.takeGroup(group);
		}
		addItems(group.getItems());
	}
	
	private void addItems(Collection<ShipmentPosition> items) {
		order.getShipments().addAll(items);
	}

	private void removeItems(Collection<ShipmentPosition> items) {
		order.getShipments().removeAll(items);
	}
	
	/**
	 * Entfernung einer Item-Gruppe als Produktbelegung.
	 */
	public void removeGroup(ShipmentGroup group) {
		for (PressSectionBase handler : handlers.values()) {
			// Inverse of addGroup: all handlers release the group, then its positions leave the
			// project.
			handler.releaseGroup(group);
		}
		removeItems(group.getItems());
	}

	/** 
	 * Identifizierung der Positionen in einem bereits erfolgten Verteilauftrag.
	 * @param item Verteilgegenstand
	 * @return Verteilung vorhanden.
	 */
	public boolean containsMatchingItem(ShipmentItem item) {
		// Walks part deliveries, their bundle lists and each consignment. The first delivery
		// without a bundle list ends the search with false, so deliveries after it are not looked
		// at.
		for (PartialDelivery delivery : order.getPartDeliveries()) {
			if (delivery.getBundleList() == null) {
				return false;
			}
			for (ContainerGroup group : delivery.getBundleList()) {
				for (Consignment packageEntry : group) {
					if (matchesItem(packageEntry, item)) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/** 
	 * Identifizierung der Positionen in einem bereits erfolgten Verteilauftrag.
	 * 
	 * @return eine Position entspricht der Gruppe.
	 */
	public boolean hasMatchingGroup(ShipmentGroup group) {
		// Same walk as containsMatchingItem, with matchesGroup as the test.
		for (PartialDelivery delivery : order.getPartDeliveries()) {
			if (delivery.getBundleList() == null) {
				return false;
			}
			for (ContainerGroup containerGroup : delivery.getBundleList()) {
				for (Consignment packageEntry : containerGroup) {
					if (matchesGroup(packageEntry, group)) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * Bundle entspricht Gruppe, wenn eine der referenzierten Positionen genau die Inserts der Gruppe hat.
	 * 
	 * @param packageEntry PackageEntry
	 * @param group Gruppe der Produktbelegungen
	 * @return Übereinstimmung: Anzahl und Inserts
	 */
	private boolean matchesGroup(Consignment packageEntry, ShipmentGroup group) {
		// Consignments refer to shipments by transaction id; ids the order cannot resolve, and
		// shipments whose insert count differs from the group's entry count, are skipped.
		for (OrderShipment reference : packageEntry.getShipmentQuantities()) {
			ShipmentPosition shipment = order.findShipment(reference.getTransactionId());
			if (shipment == null || shipment.getInserts().size() != group.getEntries().size()) {
				continue;
			}
			boolean matches = true;
			// Example: entries A,B match inserts [A,B] but not [A,C]; entries A,A also match
			// [A,B], since each entry needs only one equal insert.
			for (PlanCondition entry : group.getEntries()) {
				boolean found = false;
				for (ShipmentItem candidate : shipment.getInserts()) {
					if (entry.getItem().equals(candidate)) {
						found = true;
						break;
					}
				}
				matches &= found;
			}
			if (matches) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * @param packageEntry PackageEntry
	 * @param item Item (potenzielles Insert)
	 * @return Insert vorhanden.
	 */
	private boolean matchesItem(Consignment packageEntry, ShipmentItem item) {
		// True as soon as any resolvable referenced shipment has an insert equal to the item.
		for (OrderShipment reference : packageEntry.getShipmentQuantities()) {
			ShipmentPosition shipment = order.findShipment(reference.getTransactionId());
			if (shipment != null) {
				for (ShipmentItem candidate : shipment.getInserts()) {
					if (candidate.equals(item)) {
						return true;
					}
				}
			}
		}
		return false;
	}
	
	public Collection<ShipmentGroup> getGroups() {
		return currentHandler().getGroups();
	}

	/**
	 * Whether the plan has groups, which the distribution list then lists.
	 */
	public boolean hasItems() {
		return !getGroups().isEmpty();
	}

	public void deleteGroup(ShipmentGroup group) {
		// Only the current handler restores the group; other handlers and the project's shipment
		// list are not touched, unlike removeGroup.
		currentHandler().restoreGroup(group);
	}
	
	@Override
	public MenuActions getRules() {
	// A new validator bound to this plan on every call.
	return new ProjectValidator(this);
	}

	/**
	 * Anzeigename des Projekts: Titel, ZKZ, Heftnummer und Versandart.
	 */
	@Override
	public String getFormattedId() {
		// Example: title "Blatt", code 4711, manual issue number 7 and tier SLN give "Blatt (ZKZ
		// 4711) 7 SLN"; with automatic numbering, year and serial appear as year-serial instead.
		if (!hasPrimaryProduct()) {
			return super.getFormattedId();
		}
		StringBuilder ret = new StringBuilder();
		if (StringUtils.isBlank(order.getTitle())) {
			ret.append("Neues Projekt");
		} else {
			ret.append(order.getTitle());
		}
		if (StringUtils.isBlank(order.getIssueCode())) {
			ret.append(" (keine ZKZ)");
		} else {
			ret.append(" (ZKZ ");
			ret.append(order.getIssueCode());
			ret.append(')');
		}
		if (order.isAutoIssueNumbering()) {
			ret.append(' ');
			ret.append(order.getYear());
			ret.append('-');
			ret.append(order.getSerialNumber());
		} else if (!StringUtils.isBlank(order.getIssueNumber())) {
			ret.append(' ');
			ret.append(order.getIssueNumber());
		}
		ret.append(' ');
		ret.append(getDeliveryType().name());
		return ret.toString();
	}
	
	public void setProductCount(ProductType product, ProductOption opt, int count) {
		// The product is checked only by the assert, which runs only with assertions enabled;
		// findItem looks the position up by option.
		assert PRESSE_BUCH_INTERNATIONAL.equals(product);
		ShipmentPosition item = findItem(product, opt);
		if (item == null) {
			// The new position carries the option as a service, so it stays out of the handlers,
			// whose fill takes only positions without services.
			item = new ShipmentPosition();
			item.addService(opt);
			order.getShipments().add(item);
		}
		item.setQuantity(count);
	}
	
	public int getProductCount(ProductType product, ProductOption opt) {
		// Any other product gives 0, as does an option without a position.
		if (!PRESSE_BUCH_INTERNATIONAL.equals(product)) {
			return 0;
		}
		ShipmentPosition item = findItem(product, opt);
		if (item != null) {
			return item.getQuantity();
		}
		return 0;
	}

	public Mass getEffectivePrice() {
		// Weight of the base size, or zero when it has none.
		return getBasePrice().getWeight() != null ? getBasePrice().getWeight() : Mass.ZERO;
	}

	public Collection<ItemView> getItemViews() {
		List<ItemView> ret = CollectionFactory.newArrayList();
		for (PlanCondition condition : getEntries()) {
			ItemView view = new ItemView(condition);
			populateCounts(view);
			ret.add(view);
		}
		return ret;
	}

	/**
	 * Counts per region how many pieces carry this condition's insert. Example: two positions
	 * holding it, in DEUTSCHLAND with quantities 100 and 50, give DEUTSCHLAND 150 and 0 for all
	 * other regions.
	 */
	private void populateCounts(final ItemView view) {
		view.reset();
		Collection<ShipmentPosition> items = order.getShipments().findAll(new Matcher<ShipmentPosition>() {
			
			@Override
			public boolean matches(ShipmentPosition item) {
				return item.hasInsert(view.getCondition().getItem().getEntry());
			}
		});
		// Every region is zeroed first, so regions without positions read 0 rather than a stale
		// value.
		for (Region region : Region.values()) {
			view.setCount(region, 0);
		}
		for (ShipmentPosition item : items) {
			Region region = item.getTransportService();
			view.setCount(region, view.getCount(region) + item.getQuantity());
		}
	}
	
	@Override
	protected ProjectItems createModel() {
		// This plan builds no ProjectItems model; any call fails.
		throw new UnsupportedOperationException();
	}
	
	public ShipmentGroup createGroup() {
		ShipmentGroup group = new ShipmentGroup();
		// Price may be null when the base size has no weight; counts start at 0 for each active
		// region. The group is not registered until addGroup.
		group.setPrice(getBasePrice().getWeight());
		for (Region portion : getActiveRegions()) {
			group.setCount(portion, 0);
		}
		return group;
	}
	
	public void setBasePrice(ItemDimensions price) {
		order.getDefaultShipment().setSize(price);
		// The default shipment's size is stored first, then each handler adjusts its positions.
		for (PressSectionBase section : handlers.values()) {
			section.updateSize(price);
		}
	}
	
	public ItemDimensions getBasePrice() {
		return order.getDefaultShipment().getSize();
	}

	@Override
	public void setOriginator(Party party) {
		order.addCustomerAddress(party);
	}

	@Override
	public Party getOriginator() {
		return order.getCustomerAddress();
	}

	@Override
	public void setOfferer(Party party) {
		order.removeCustomerAddressAll(party);
	}

	@Override
	public Party getOfferer() {
		// The offerer is read from the billing address, while the originator comes from the
		// customer address.
		return order.getCustomerBillingAddress();
	}
	
	public void setReference(String reference) {
		// The reference is the issue code (ZKZ); the secondary reference is the title.
		order.setIssueCode(reference);
	}
	
	public String getReference() {
		return order.getIssueCode();
	}
	
	public void setSecondaryReference(String reference) {
		order.setTitle(reference);
	}
	
	public String getProjectLabel() {
		return order.getTitle();
	}
	
	public void setTransitDirection(TransitDirection direction) {
		order.getFirstPartDelivery().getDelivery().setHandover(direction);
	}
	
	public String getLabel() {
		return order.getIssueNumber();
	}
	
	public boolean isBundled() {
		// Bundled means automatic issue numbering: the issue number is derived from the serial and
		// year fields.
		return order.isAutoIssueNumbering();
	}
	
	public void setBundled(boolean value) {
		order.setAutoIssueNumbering(value);
		updateBundleLabel();
	}
	
	public void setBundleStart(int value) {
		order.setYear(value);
		updateBundleLabel();
	}
	
	public int getBundleStart() {
		return order.getYear();
	}
	
	public void setPackageLabel(String value) {
		// Ignored while bundled, because updateBundleLabel owns the issue number then.
		if (!isBundled()) {
			order.setIssueNumber(value);
		}
	}
	
	public String getPackageLabel() {
		return order.getIssueNumber();
	}
	
	public Integer getPackCount() {
		// Pack count is stored as year end and palette count as serial number end.
		return order.getYearEnd();
	}
	
	public void setPackCount(Integer value) {
		order.setYearEnd(value);
	}
	
	public Integer getPaletteCount() {
		return order.getSerialNumberEnd();
	}
	
	public void setPaletteCount(Integer value) {
		order.setSerialNumberEnd(value);
	}
	
	public void setBundleEnd(int value) {
		order.setSerialNumber(value);
		updateBundleLabel();
	}
	
	public int getBundleEnd() {
		return order.getSerialNumber();
	}
	
	/**
	 * Example: setBundleStart(7) and setBundleEnd(3) give the label "3/7", serial first;
	 * getFormattedId shows the same fields as "7-3".
	 */
	private void updateBundleLabel() {
		if (isBundled()) {
			StringBuilder value = new StringBuilder();
			value.append(order.getSerialNumber())
				.append('/')
				.append(order.getYear());
			order.setIssueNumber(value.toString());
		}
	}

	public void setDeliveryType(ServiceTier deliveryType) {
		// SDS drops Werbeversand (and with it Leseprobe) and clears the first part delivery's
		// target; any tier other than SLN, null included, drops Leseprobe, so Leseprobe survives
		// only under SLN.
		order.getFirstPartDelivery().getDelivery().setServiceTier(deliveryType);
		if (ServiceTier.SDS.equals(deliveryType)) {
			setWerbeversand(false);
			order.getFirstPartDelivery().setTarget((String)null);
		}
		if (!ServiceTier.SLN.equals(deliveryType)) {
			setLeseprobe(false);
		}
	}
	
	public ServiceTier getDeliveryType() {
		return order.getFirstPartDelivery().getDelivery().getServiceTier();
	}

	/**
	 * Bundle counts are needed only under the tiers whose items go out in bundles (BASIC, ELN);
	 * with SLN or SDS chosen they may be left out.
	 */
	public boolean isBundleOptional() {
		// A null tier gives false, so counts are then required.
		return getDeliveryType() != null && !getDeliveryType().isBundled();
	}
	
	public void setLeseprobe(boolean value) {
		if (value) {
			order.getDefaultShipment().addVariant(LESEPROBE);
		} else {
			order.getDefaultShipment().removeVariant(LESEPROBE);
		}
	}
	
	public boolean isLeseprobe() {
		return order.getDefaultShipment().hasVariant(LESEPROBE);
	}

	public void setWerbeversand(boolean value) {
		if (value) {
			order.getDefaultShipment().addVariant(WERBEVERSAND);
		} else {
			// Leseprobe depends on Werbeversand and goes with it.
			order.getDefaultShipment().removeVariant(WERBEVERSAND);
			setLeseprobe(false);
		}
	}
	
	public boolean isWerbeversand() {
		return order.getDefaultShipment().hasVariant(WERBEVERSAND);
	}
	
	public boolean isShippable() {
		// Werbeversand is always shippable; otherwise the domestic rules must allow the tier for
		// the national product.
		return isWerbeversand() ||
				getCatalogService().findService(DomesticShippingRules.class).isTierAllowed(getCharge(), getDeliveryType());
	}
	
	public boolean isElnWerbeversand() {
		return isWerbeversand() && ServiceTier.ELN.equals(getDeliveryType());
	}
	
	public boolean isElnShippable() {
		return isShippable() && ServiceTier.ELN.equals(getDeliveryType());
	}

	private ShippingContext getCatalogService() {
		// Tariff services come from the order's AGB version.
		return order.getAgbVersion().getInfo();
	}

	/**
	 * Whether every position of the region is marked; a region without positions is complete.
	 */
	public boolean getRegionStatus(Region region) {
		// Reads the current handler's positions through getItemsByRegion.
		for (ShipmentPosition item : getItemsByRegion(region)) {
			if (!item.isMarked()) {
				return false;
			}
		}
		return true;
	}

	public Collection<ShipmentPosition> getItemsFor(Region portion) {
		// Reads the project's shipment list, whereas getItemsByRegion reads only the current
		// handler's positions.
		return order.getShipments().findAll(new Matcher<ShipmentPosition>() {
			
			@Override
			public boolean matches(ShipmentPosition item) {
				return portion.equals(item.getTransportService());
			}
		});
	}
	
	public Collection<ShipmentPosition> getItemsByRegion(final Region portion) {
		return CollectionFilters.filter(currentHandler().getAllItems(), new Matcher<ShipmentPosition>() {
			
			@Override
			public boolean matches(ShipmentPosition object) {
				return object.getTransportService().equals(portion);
			}
		});
	}
	
	public ShipmentPosition findItem(ProductType product, ProductOption option) {
		// An option the product's tariff does not allow gives null; otherwise the first project
		// position whose services contain it.
		if (!getAllowedReceivers(product).contains(option)) {
			return null;
		}
		return order.getShipments().findOne(new Matcher<ShipmentPosition>() {
			
			@Override
			public boolean matches(ShipmentPosition item) {
				return item.getServices().contains(option);
			}
		});
	}
	
	public Set<ProductOption> getAllowedReceivers(ProductType product) {
		assert PRESSE_BUCH_INTERNATIONAL.equals(product);
		// The tariff service found for the product's class is cast to BaseTariff to read its
		// add-ons.
		return ((BaseTariff)getCatalogService().findService(product.getProductClass())).getAllowedAddOns();
	}

	public boolean hasPositiveDomesticRegion() {
		// True when some position with positive quantity has an international region that is among
		// the active regions.
		Collection<Region> portions = getActiveRegions();
		for (Iterator<ShipmentPosition> it = order.getShipments().iterator(); it.hasNext();) {
			ShipmentPosition item = it.next();
			Region portion = item.getTransportService();
			if (item.getQuantity() > 0 && portion != null && portion.isInternational()) {
				if (portions.contains(portion)) {
					return true;
				}
			}
		}
		return false;
	}

	public boolean hasPositiveCustomsRegion() {
		// True when some position with positive quantity has a national transport region.
		for (Iterator<ShipmentPosition> it = order.getShipments().iterator(); it.hasNext();) {
			ShipmentPosition item = it.next();
			if (item.getQuantity() > 0) {
				if (item.getTransportService() != null && item.getTransportService().isNational()) {
					return true;
				}
			}
		}
		return false;
	}
	
	public Franking getPostageType() {
		return order.getFirstPartDeliveryDetails().getPostageType();
	}

	/**
	 * @param value Sekundärstelle
	 */
	public void setSecondaryText(String value) {
		order.getFirstPartDeliveryDetails().setSecondaryText(value);
	}
	
	/**
	 * @return Inhalt der Sekundärstelle
	 */
	public String getSecondaryText() {
		return order.getFirstPartDeliveryDetails().getSecondaryText();
	}
	
	/**
	 * @param value Tertiärstelle
	 */
	public void setTertiaryText(String value) {
		order.getFirstPartDeliveryDetails().setTertiaryText(value);
	}
	
	/**
	 * @return Inhalt Tertiärstelle
	 */
	public String getTertiaryText() {
		return order.getFirstPartDeliveryDetails().getTertiaryText();
	}

	public int getDomesticCount() {
		int count = 0;
		// Only international regions flagged domestic count, each via getRegionCount.
		for (Region portion : getInternationalRegions()) {
			if (portion.isDomestic()) {
				count += getRegionCount(portion);
			}
		}
		return count;
	}
	
	/** 
	 * @return Summe der Mengen aller internationalen Regionen
	 */
	public int getAllCount() {
		int count = 0;
		for (Region portion : getInternationalRegions()) {
			count += getRegionCount(portion);
		}
		return count;
	}
	
	public ItemDimensions getMinSize() {
		// Only a national product gives SIZE_SMALL, only an international one SIZE_PRESS; both or
		// neither give the smaller of the two.
		if (hasPrimaryProduct() && !hasSecondaryProduct()) {
			return getSmallSize();
		}
		if (hasSecondaryProduct() && !hasPrimaryProduct()) {
			return getPressSize();
		}
		return ItemDimensions.min(getSmallSize(), getPressSize());
	}
	
	public ItemDimensions getMaxSize() {
		// Same choice as getMinSize, with SIZE_LARGE and the top-weight bound and the larger of
		// both.
		if (hasPrimaryProduct() && !hasSecondaryProduct()) {
			return getLargeSize();
		}
		if (hasSecondaryProduct() && !hasPrimaryProduct()) {
			return getTopWeight();
		}
		return ItemDimensions.max(getLargeSize(), getTopWeight());
	}

	public ItemDimensions getPressSize() {
		return SIZE_PRESS;
	}
	
	public ItemDimensions getTopWeight() {
		// Deliveries before a fixed cutoff day get the extended top-weight bound.
		if (getOrder().getFirstPartDelivery().getDelivery().getDate().before(DateUtils.create(2019, 4, 1))) {
			return SIZE_TOP_WEIGHT_EXTENDED;
		}
		return SIZE_TOP_WEIGHT;
	}
	
	public ItemDimensions getSmallSize() {
		return SIZE_SMALL;
	}

	public ItemDimensions getLargeSize() {
		return SIZE_LARGE;
	}
	
	@Override
	public boolean isAllowed(ProductType product) {
		// The product argument is not used; the answer is hasPositiveDomesticRegion.
		return hasPositiveDomesticRegion();
	}

	public Money getBookPrice() {
		// A new PressInternationalSection computes the price on every call.
		return createProductItem(PRESSE_BUCH_INTERNATIONAL).fixedTotal();
	}
	
	public boolean isBookEnabled() {
		// isBookEnabled and isBookAllowed test the same flag of the base payment type.
		return getBasePaymentType().isActive();
	}
	
	public boolean isBookAllowed() {
		return getBasePaymentType().isActive();
	}
	
	public void setBookFlag(boolean yn) {
		// The book flag, visibility and price all live in the prepaid fee entry that addPrepaidFee
		// returns for PRESSE_BUCH_INTERNATIONAL.
		order.getPayment().addPrepaidFee(PRESSE_BUCH_INTERNATIONAL).setCalculatePrepaidItemFee(yn);
	}
	
	public boolean isBookCharged() {
		return isBookEnabled() && order.getPayment().addPrepaidFee(PRESSE_BUCH_INTERNATIONAL).isCalculatePrepaidItemFee();
	}

	public Money getBookDiscount() {
		return createProductItem(PRESSE_BUCH_INTERNATIONAL).maximumFee();
	}

	public void setBookVisible(Boolean value) {
		// A null value throws NullPointerException on unboxing.
		order.getPayment().addPrepaidFee(PRESSE_BUCH_INTERNATIONAL).setCalculatePrepaidOnList(value.booleanValue());
	}

	public Boolean getBookVisible() {
		return order.getPayment().addPrepaidFee(PRESSE_BUCH_INTERNATIONAL).isCalculatePrepaidOnList();
	}

	public void setBookPrice(Money price) {
		order.getPayment().addPrepaidFee(PRESSE_BUCH_INTERNATIONAL).setPrepaidItemFee(price);
	}
	
	public boolean isDirect() {
		return getBasePaymentType().isDirectAllowed();
	}

	public boolean isEnabled() {
		return true;
	}

	public boolean isPaletteAllowed() {
		// Palettes need direct payment and an unset book flag.
		return !hasBookFlag() && getBasePaymentType().isDirectAllowed();
	}

	private boolean hasBookFlag() {
		return order.getPayment().addPrepaidFee(PRESSE_BUCH_INTERNATIONAL).isCalculatePrepaidItemFee();
	}

	public PriceBreakdown createProductItem(ProductType product) {
		// Only the book product has a price breakdown; others throw IllegalArgumentException.
		if (PRESSE_BUCH_INTERNATIONAL.equals(product)) {
			return new PressInternationalSection(this);
		}
		throw new IllegalArgumentException("invalid product");
	}

	public Collection<ProductType> getAvailableProducts() {
		// Both tests read the same flag, so this is empty exactly when the base payment type is
		// inactive.
		if (!isBookEnabled() && !isBookAllowed()) {
			return EnumSet.noneOf(ProductType.class);
		}
		return EnumSet.of(PRESSE_BUCH_INTERNATIONAL);
	}
	
	public boolean isProductAllowed(ProductType product) {
		return true;
	}

	public ProductType getPrimaryOrDefault() {
		// Non-null from the constructor on, because setters store only non-null products.
		return primaryProduct != null ? primaryProduct : ProductType.POSTVERTRIEBSSTUECK;
	}
	
	public ProductType getSecondaryOrDefault() {
		return secondaryProduct != null ? secondaryProduct : PRESSE_BUCH_INTERNATIONAL;
	}

	/**
	 * @return project has a national product (Pressesendung or Postvertriebsstück)
	 */
	public Boolean hasPrimaryProduct() {
		return getCharge() != null;
	}

	/**
	 * @return the project has an international press product
	 */
	public Boolean hasSecondaryProduct() {
		return getSecondaryProduct() != null;
	}
	
	/**
	 * Hook that getIdentifier reads; by default true exactly when a national product is present.
	 */
	protected boolean usesPrimary() {
		return hasPrimaryProduct();
	}

	/**
	 * The dimensions of the items are needed only for the international press product, whose
	 * minimum sizes are checked; a national-only plan may leave them out.
	 */
	public boolean isSizeOptional() {
		return !hasSecondaryProduct();
	}

	/**
	 * The mailing project the plan works on.
	 */
	public MailingProject getMailing() {
		return order;
	}

	/**
	 * The Zeitungskennzahl (ZKZ) of the periodical.
	 */
	public String getZkz() {
		return order.getIssueCode();
	}
	
	/**
	 * 
	 * @return the project title if the project has a national product
	 */
	@Override
	public String getIdentifier() {
		// With a national product the identifier is the project title.
		if (usesPrimary()) {
			return getProjectTitle();
		}
		return super.getIdentifier();
	}
	
	public String getProjectTitle() {
		return order.getTitle();
	}

	// The figures of the plan under the names the press forms read them by.

	public String getTitle() {
		return getProjectTitle();
	}

	public int getTotalPieces() {
		return getTotalCount();
	}

	public int getPieces(Region portion) {
		return getRegionCount(portion);
	}

	public Mass getWeight(Region portion) {
		return getRegionPrice(portion);
	}

	public Mass getDefaultWeight() {
		return getEffectivePrice();
	}

	public Destinations getProductSetup(Region portion) {
		return getRegionSpec(portion);
	}

	public boolean hasVariant(ProductVariant variant) {
		return order.getDefaultShipment().hasVariant(variant);
	}
	
	public boolean isGermany(Region portion) {
		// Germany counts only without active order management; every other region gives false.
		if (Region.DEUTSCHLAND.equals(portion)) {
			return !order.hasActiveOrderManagement();
		}
		return false;
	}
	
	public int getPriceFor(Region portion) {
		// Uses the national product for national regions and the international one otherwise, a
		// category named like the tier (valueOf throws if no constant matches) and whether the
		// originator is outside Germany; the result is the rule's id, or 0 when no rule matches.
		Rule priceItem = calculator.findPostalRule(
				portion.isNational() ? getCharge() : getSecondaryProduct(), portion, getDeliveryType() != null ? ProductCategory.valueOf(getDeliveryType().name()) : null, order.getDefaultShipment().getVariants(), !CountryCodes.GERMANY.equals(getOriginator().getCountry()));
		if (priceItem != null) {
			return priceItem.getId();
		}
		return 0;
	}
	
	public int getPriceForEntry(PlanCondition condition) {
		// Looks up by national product, insert type and height; rule id or 0.
		Rule priceItem = calculator.findPriceRule(
				getCharge(), condition.getType(), condition.getHeight());
		if (priceItem != null) {
			return priceItem.getId();
		}
		return 0;
	}
	
	public Set<ProductVariant> getVariants() {
		return order.getDefaultShipment().getVariants();
	}
	
	public void setSpecialIssue(boolean value) {
		order.setSpecialIssue(value);
	}
	
	public boolean isSpecialIssue() {
		return order.isSpecialIssue();
	}
	
	public boolean hasRestrictedProducts() {
		// True when the order holds any product other than PRESSE_BUCH_INTERNATIONAL among the
		// four press products.
		return !CollectionFilters.intersection(EnumSet.of(POSTVERTRIEBSSTUECK, PRESSESENDUNG, PRESSE_INTERNATIONAL),
					order.getProducts().getProductTypes()).isEmpty();
	}
	
	public boolean isRegionAllowedForAll(Region portion) {
		// Active order management allows every region; otherwise the region must be active.
		if (order.hasActiveOrderManagement()) {
			return true;
		}
		return isRegionActive(portion);
	}
	
	// VALIDIERUNG

	public boolean isNotExisting() {
		// True unless locked with an international product.
		return !isLocked() || !hasSecondaryProduct();
	}
	
	public ValidationResult existenceCheck() {
		return new ValidationResult(!isLocked(), "Es handelt sich um einen existierenden Auftrag.");
	}
	
	@Override
	public ValidationResult checkAlwaysValid() {
		// Invalid only when the project is both locked and mixed.
		return new ValidationResult(
			!hasMixedShipments() || !isLocked(),
			INTERNATIONAL_NOTE
		);
	}
	
	@Override
	public ValidationResult checkDimensionsEditable() {
		// The superclass check runs first; its failure is returned unchanged.
		ValidationResult result = super.checkDimensionsEditable();
		if (!result.isValid()) {
			return result;
		}
		return new ValidationResult(
				!hasMixedShipments() || !isLocked(),
				INTERNATIONAL_NOTE
			);
	}
	
	/**
	 * Paletten eines AM-Auftrags sind nicht bearbeitbar.
	 */
	@Override
	public ValidationResult checkAlwaysValidAlt() {
		// Any locked project fails, whatever its products.
		if (isLocked()) {
			return new ValidationResult(false, "Paletten eines AM-Auftrags können nicht bearbeitet werden, weil sonst Bundinformationen verloren gingen.");
		}
		return ValidationResult.VALID;
	}
	
	public ValidationResult validateMixed() {
		return new ValidationResult(
				!hasMixedShipments() || !isLocked(),
				INTERNATIONAL_NOTE
			);
	}

	private boolean hasMixedShipments() {
		// Mixed means a national product plus a secondary product equal to PRD's product.
		return hasBothProducts() && isPrdPrimary();
	}
	
	private boolean isPrdPrimary() {
		return StatementType.PRD.getProduct().equals(getSecondaryProduct());
	}
	
	private boolean hasBothProducts() {
		return hasPrimaryProduct() && hasSecondaryProduct();
	}

	@Override
	public boolean isNotFinalized() {
		// Besides the superclass condition, the book product as secondary always passes; otherwise
		// the first part delivery must not be unsettled.
		return super.isNotFinalized() && (PRESSE_BUCH_INTERNATIONAL.equals(getSecondaryProduct()) ||
				!order.getFirstPartDelivery().isUnsettled());
	}
}
