/*
 * Drives a mailing order through the shipping editor: it builds the editor tabs, switches the
 * order between combinations of product, processing direction and consolidator flag, and manages
 * the order's shipment positions. Every reset and toggle method rewrites order and then calls
 * releaseModel, which enables each of the six stored views from one predicate, so createModel must
 * have run first or those view fields are still null. Position lookups build a prototype
 * ShipmentPosition and ask the order's shipments for findEqual candidates; the get-or-create,
 * test, list, sum and remove methods then filter those candidates in their own ways. Prices come
 * from the rate configuration's per-product strategy, and which AGB versions that configuration
 * supports decides the allowed formats and AGB compatibility.
 */
package de.syrezo.rubens.project.postage;

import de.syrezo.quantity.Money;
import de.syrezo.franking.Destinations;
import de.syrezo.franking.MailingProject;
import de.syrezo.franking.ShipmentPosition;
import de.syrezo.franking.fee.Region;
import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.postage.PostageCalculation;
import de.syrezo.rubens.brochures.ElementHolder;
import de.syrezo.rubens.brochures.ProjectItems;
import de.syrezo.rubens.editor.TabWrapper;
import de.syrezo.rubens.filters.Party;
import de.syrezo.rubens.project.AbstractAmOrder;
import de.syrezo.rubens.project.AgbVersion;
import de.syrezo.rubens.project.Franking;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.ProductVariant;
import de.syrezo.rubens.project.ProcessingDirection;
import de.syrezo.rubens.project.steps.FormsPanel;
import de.syrezo.rubens.project.steps.ProjectDataPanel;
import de.syrezo.rubens.project.production.Production;
import de.syrezo.rubens.project.postage.validation.ValidationRules;
import de.syrezo.rubens.project.validation.MenuActions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

public class ShippingController extends AbstractAmOrder {

	/** Absender, der nur mit {@code null} gleich ist. */
	private static final Party NULL_MATCHER = new Party() {
		@Override
		public boolean equals(Object o1) {
			return o1 == null;
		}

		@Override
		public int hashCode() {
			return -13963696;
		}
	};
	/**
	 * These six fields are set only in createModel and read in releaseModel to enable or disable
	 * each view.
	 */
	private ProductPricesPresenter formView;
	private MailPresenter mailView;
	private FrankieserviceController packetView;
	private PostageItemsPresenter zugabeView;
	private DvFreimachungController compactView;
	private FrankServiceTab frankServiceView;

	public ShippingController(final MailingProject project) {
		super(project);
	}

	@Override
	public MenuActions getRules() {
		return new ValidationRules(this);
	}

	/**
	 * Tabs appear in the order they are added; only the six views that releaseModel switches are
	 * also kept in fields.
	 */
	@Override
	protected ProjectItems createModel() {
		ProjectItems result = new ProjectItems();
		result.add(new TabWrapper(new SelectionTab(this)));
		result.add(new ProjectDataPanel());
		result.add(new TabWrapper(new OrderPresenter(this)));

		formView = new ProductPricesPresenter(this);
		result.add(new TabWrapper(formView));

		mailView = new MailPresenter(this);
		result.add(new TabWrapper(mailView));

		packetView = new FrankieserviceController(this);
		result.add(new TabWrapper(packetView));

		zugabeView = new PostageItemsPresenter(this);
		result.add(new TabWrapper(zugabeView));

		compactView = new DvFreimachungController(this);
		result.add(new TabWrapper(compactView));

		frankServiceView = new FrankServiceTab(this);
		result.add(new TabWrapper(frankServiceView));

		result.add(new ElementHolder(new Production(this)));
		result.add(new FormsPanel());
		return result;
	}

	/**
	 * Example: with Brief, BZA, the consolidator flag set and Infopost absent, only
	 * isBzaWithCustoms holds, so frankServiceView is the one view enabled.
	 */
	@Override
	protected void releaseModel() {
		// The six predicates split product (Infopost/Brief), service (BZE/BZA) and the consolidator
		// flag. At most one view is enabled while the products hold only one of Infopost and
		// Brief, which every reset and toggle method here keeps.
		formView.setEnabled(isBzeSelected());
		mailView.setEnabled(isBzeWithoutCustoms());
		packetView.setEnabled(isBzaSelected());
		zugabeView.setEnabled(isBzeCustoms());
		compactView.setEnabled(isBzeWithCustoms());
		frankServiceView.setEnabled(isBzaWithCustoms());
		super.releaseModel();
	}

	/**
	 * Setzt den Auftrag auf Infopost mit BZE zurück und entfernt alle Positionen.
	 */
	public void resetOrder() {
		order.getProducts().add(ProductType.INFOPOST_NATIONAL);
		order.getProducts().remove(ProductType.BRIEF_NATIONAL);
		order.getDefaultShipment().getOrder().setProcessing(ProcessingDirection.BZE);
		order.setConsolidator(false);
		// Clearing drops every position together with its quantities and destinations; afterwards
		// isBzeSelected holds.
		order.getShipments().clear();
		releaseModel();
	}

	public boolean isBzeSelected() {
		return order.getProducts().hasInfopost() && ProcessingDirection.BZE.equals(order.getDefaultShipment().getOrder().getProcessing()) && !order.isConsolidator();
	}

	/**
	 * Only from the state isBzaSelected tests (Brief, BZA, no consolidator) are the positions
	 * kept, with just the direction changed. From any other state the order is rebuilt as Brief,
	 * BZE, no consolidator, with no positions. Both ways end where isBzeWithoutCustoms holds; for
	 * example Infopost/BZE becomes Brief/BZE with its positions cleared.
	 */
	public void toggleBze() {
		if (!isBzaSelected()) {
			order.getProducts().remove(ProductType.INFOPOST_NATIONAL);
			order.getProducts().add(ProductType.BRIEF_NATIONAL);
			order.getDefaultShipment().getOrder().setProcessing(ProcessingDirection.BZE);
			order.setConsolidator(false);
			order.getShipments().clear();
		} else {
			order.getDefaultShipment().getOrder().setProcessing(ProcessingDirection.BZE);
		}
		releaseModel();
	}

	public boolean isBzeWithoutCustoms() {
		return order.getProducts().hasBrief() && ProcessingDirection.BZE.equals(order.getDefaultShipment().getOrder().getProcessing()) && !order.isConsolidator();
	}

	/**
	 * Mirror of toggleBze: from Brief/BZE without consolidator only the direction changes to BZA
	 * and the positions stay; otherwise the order becomes Brief/BZA without consolidator and loses
	 * its positions. Either way isBzaSelected holds afterwards.
	 */
	public void toggleBza() {
		if (!isBzeWithoutCustoms()) {
			order.getProducts().remove(ProductType.INFOPOST_NATIONAL);
			order.getProducts().add(ProductType.BRIEF_NATIONAL);
			order.getDefaultShipment().getOrder().setProcessing(ProcessingDirection.BZA);
			order.setConsolidator(false);
			order.getShipments().clear();
		} else {
			order.getDefaultShipment().getOrder().setProcessing(ProcessingDirection.BZA);
		}
		releaseModel();
	}

	public boolean isBzaSelected() {
		return order.getProducts().hasBrief() && ProcessingDirection.BZA.equals(order.getDefaultShipment().getOrder().getProcessing()) && !order.isConsolidator();
	}

	/**
	 * Leaves Infopost, BZE and the consolidator flag set, the state isBzeCustoms tests, with all
	 * positions cleared.
	 */
	public void resetToBrief() {
		order.getProducts().remove(ProductType.BRIEF_NATIONAL);
		order.getProducts().add(ProductType.INFOPOST_NATIONAL);
		order.getDefaultShipment().getOrder().setProcessing(ProcessingDirection.BZE);
		order.setConsolidator(true);
		order.getShipments().clear();
		releaseModel();
	}

	public boolean isBzeCustoms() {
		return order.getProducts().hasInfopost() && ProcessingDirection.BZE.equals(order.getDefaultShipment().getOrder().getProcessing()) && order.isConsolidator();
	}

	/**
	 * Keeps the positions only when coming from Brief/BZA with consolidator, changing just the
	 * direction; from anywhere else it clears them and sets Brief, BZE and the consolidator flag.
	 * Either way isBzeWithCustoms holds afterwards.
	 */
	public void toggleBzeCustoms() {
		if (!isBzaWithCustoms()) {
			order.getProducts().remove(ProductType.INFOPOST_NATIONAL);
			order.getProducts().add(ProductType.BRIEF_NATIONAL);
			order.getDefaultShipment().getOrder().setProcessing(ProcessingDirection.BZE);
			order.setConsolidator(true);
			order.getShipments().clear();
		} else {
			order.getDefaultShipment().getOrder().setProcessing(ProcessingDirection.BZE);
		}
		releaseModel();
	}

	public boolean isBzeWithCustoms() {
		return order.getProducts().hasBrief() && ProcessingDirection.BZE.equals(order.getDefaultShipment().getOrder().getProcessing()) && order.isConsolidator();
	}

	/**
	 * Counterpart of toggleBzeCustoms: from Brief/BZE with consolidator only the direction becomes
	 * BZA; otherwise Brief/BZA with consolidator is set and the positions are cleared, so it ends
	 * where isBzaWithCustoms holds.
	 */
	public void toggleBzaCustoms() {
		if (!isBzeWithCustoms()) {
			order.getProducts().remove(ProductType.INFOPOST_NATIONAL);
			order.getProducts().add(ProductType.BRIEF_NATIONAL);
			order.getDefaultShipment().getOrder().setProcessing(ProcessingDirection.BZA);
			order.setConsolidator(true);
			order.getShipments().clear();
		} else {
			order.getDefaultShipment().getOrder().setProcessing(ProcessingDirection.BZA);
		}
		releaseModel();
	}

	public boolean isBzaWithCustoms() {
		return order.getProducts().hasBrief() && ProcessingDirection.BZA.equals(order.getDefaultShipment().getOrder().getProcessing()) && order.isConsolidator();
	}

	/**
	 * The AGB version is derived from the same date, so changing the date can change the version
	 * too.
	 */
	public void setShippingDate(Date date) {
		order.getDefaultShipment().getOrder().setDate(date);
		order.setAgbVersion(AgbVersion.forDate(date));
	}

	public Date getShippingDate() {
		return order.getDefaultShipment().getOrder().getDate();
	}

	public void setOrderName(String custom) {
		order.getDefaultShipment().getOrder().setName(custom);
	}

	public String getOrderName() {
		return order.getDefaultShipment().getOrder().getName();
	}

	public void setOrderNote(String note) {
		order.getDefaultShipment().getOrder().setNote(note);
	}

	public String getOrderNote() {
		return order.getDefaultShipment().getOrder().getNote();
	}

	public void setOriginatorParty(Party abs) {
		setOriginator(abs);
	}

	public Party getOriginatorParty() {
		return getOriginator();
	}

	/**
	 * Liefert eine vorhandene Position mit gleichem Produkt, Format, Freimachungsart, Absender und
	 * Empfänger. Gibt es keine, wird eine neue Position zum Versandauftrag hinzugefügt.
	 * 
	 * @return Die vorhandene bzw. die neue Position
	 */
	public ShipmentPosition addPosition(ProductType product, ShipmentFormat format) {
		return addPosition(product, format, null, null);
	}

	public ShipmentPosition addPosition(ProductType product, ShipmentFormat format,
			Franking postage) {
		return addPosition(product, format, postage, null);
	}

	public ShipmentPosition addPosition(ProductType product, ShipmentFormat format,
			Franking postage,
			Party originator) {
		return addPosition(product, format, postage, originator, null);
	}

	/**
	 * The shorter overloads pass null for the missing franking, sender and reference; here a null
	 * matches only a position whose value is null as well.
	 */
	public ShipmentPosition addPosition(ProductType product, ShipmentFormat format,
			Franking postage,
			Party originator, String receiver) {

		ShipmentPosition proto = new ShipmentPosition().setProduct(product).setFormat(format).setOriginator(originator)
				.setPostage(postage).setReference(receiver);

		// findEqual only supplies candidates. The loop decides, comparing product, format and
		// franking by identity and sender and reference by equals, and the first candidate that
		// fits is used.
		Collection<ShipmentPosition> existing = order.getShipments().findEqual(proto);
		ShipmentPosition best = null;

		for (ShipmentPosition p : existing) {
			if (p.getProduct() == proto.getProduct() && p.getFormat() == proto.getFormat() && p.getPostage() == proto.getPostage() &&
					((proto.getOriginator() != null && proto.getOriginator().equals(p.getOriginator())) || (proto.getOriginator() == null && p.getOriginator() == null)) &&
					((proto.getReference() != null && proto.getReference().equals(p.getReference())) || (proto.getReference() == null && p.getReference() == null))) {
				best = p;
				break;
			}
		}

		// A new position is added with no options removed. An existing one loses VARIO and KREATIV
		// through stripOptions when the product is not AGB-compatible, so even a call that finds a
		// position can change it.
		if (best == null) {
			best = proto;
			order.getShipments().addItem(best);
		} else {
			stripOptions(product, best);
		}

		return best;
	}

	/**
	 * Adds a new position on every call, with no reference, no duplicate check and no
	 * stripOptions, so two calls with the same arguments give two positions.
	 */
	public ShipmentPosition addPositionUnchecked(ProductType product, ShipmentFormat format,
			Franking postage, Party originator) {
		ShipmentPosition proto = new ShipmentPosition().setProduct(product).setFormat(format).setOriginator(originator)
				.setPostage(postage);

		order.getShipments().addItem(proto);
		return proto;
	}

	/**
	 * Liefert die zu Produkt und Format passenden Versandpositionen, deren Format für das Produkt
	 * zulässig ist.
	 */
	public Collection<ShipmentPosition> getPositions(ProductType product, ShipmentFormat format) {
		return findPositions(product, format, null, null);
	}

	/**
	 * Liefert die zu Produkt, Format und Freimachungsart passenden Versandpositionen, deren Format
	 * für das Produkt zulässig ist.
	 */
	public Collection<ShipmentPosition> getPositions(ProductType product, ShipmentFormat format,
			Franking postage) {
		return findPositions(product, format, postage, null);
	}

	/**
	 * Keeps only the positions that have a sender. It loops over a copy because removing from org
	 * while iterating org itself would make the iterator throw ConcurrentModificationException;
	 * org is the new list findPositions builds, so the removal changes no order data.
	 */
	public Collection<ShipmentPosition> getPositionsWithOriginator(ProductType product, ShipmentFormat format,
			Franking postage) {
		Collection<ShipmentPosition> org = getPositions(product, format, postage);
		Collection<ShipmentPosition> filtered = new ArrayList<ShipmentPosition>(org);

		for (ShipmentPosition pos : filtered) {

			if (pos.getOriginator() != null) {
				continue;
			}

			org.remove(pos);
		}
		return org;
	}

	/**
	 * Returns a new list of the findEqual candidates whose format is allowed for the product, and
	 * strips options on each one it keeps. Example: for Infopost under a configuration that
	 * supports AGB_2015 but not AGB_2019_2, only STANDARD and GROSS are allowed, so a KOMPAKT
	 * position is left out and not stripped.
	 */
	private Collection<ShipmentPosition> findPositions(ProductType product, ShipmentFormat format,
			Franking postage, Party originator) {
		ShipmentPosition proto = new ShipmentPosition().setProduct(product).setFormat(format).setOriginator(originator)
				.setPostage(postage);

		Collection<ShipmentPosition> existing = order.getShipments().findEqual(proto);
		Collection<ShipmentPosition> result = new LinkedList<ShipmentPosition>();

		for (ShipmentPosition p : existing) {
			if (!getFormats(product).contains(p.getFormat())) {
				continue;
			}

			stripOptions(product, p);
			result.add(p);
		}

		return result;
	}

	/**
	 * Acts only when isAgbCompatible is false, which happens only for Infopost under a
	 * configuration that supports AGB_2015; rates are not recalculated here.
	 */
	private void stripOptions(ProductType product, ShipmentPosition p) {
		if (!isAgbCompatible(product)) {
			p.removeVariant(ProductVariant.VARIO);
			p.removeService(ProductOption.KREATIV);
		}
	}

	public boolean hasPosition(ProductType product, ShipmentFormat format) {
		return hasPosition(product, format, null, null);
	}

	public boolean hasPosition(ProductType product, ShipmentFormat format,
			Franking postage) {
		return hasPosition(product, format, postage, null);
	}

	/**
	 * Matches like addPosition but ignores the reference, and neither adds nor strips anything; a
	 * null sender matches only positions without a sender.
	 */
	public boolean hasPosition(ProductType product, ShipmentFormat format,
			Franking postage,
			Party originator) {
		ShipmentPosition proto = new ShipmentPosition().setProduct(product).setFormat(format).setOriginator(originator)
				.setPostage(postage);

		Collection<ShipmentPosition> existing = order.getShipments().findEqual(proto);
		ShipmentPosition best = null;

		for (ShipmentPosition p : existing) {
			if (p.getProduct() == proto.getProduct() && p.getFormat() == proto.getFormat() && p.getPostage() == proto.getPostage() &&
					((proto.getOriginator() != null && proto.getOriginator().equals(p.getOriginator())) || (proto.getOriginator() == null && p.getOriginator() == null))) {
				best = p;
				break;
			}
		}

		return best != null;
	}

	void removePosition(ProductType product, ShipmentFormat format) {
		removePosition(product, format, null, null);
	}

	void removePosition(ProductType product, ShipmentFormat format, Franking postage) {
		removePosition(product, format, postage, null);
	}

	/**
	 * Removes every findEqual candidate as it stands, without the exact product, format, franking
	 * and sender test that addPosition and hasPosition apply.
	 */
	void removePosition(ProductType product, ShipmentFormat format, Franking postage,
			Party originator) {
		ShipmentPosition proto = new ShipmentPosition().setProduct(product).setFormat(format).setOriginator(originator)
				.setPostage(postage);

		Collection<ShipmentPosition> matched = order.getShipments().findEqual(proto);
		for (ShipmentPosition p : matched)
		{
			order.getShipments().remove(p);
		}
	}

	public void setPostageAccountOwnerRaw(String string) {
		// The account of the order is the billing number kept on its default shipment.
		order.getDefaultShipment().setClearanceNumber(string);
	}

	/**
	 * Reads the clearance number that setPostageAccountOwnerRaw writes.
	 */
	public String getCustomerId() {
		return order.getDefaultShipment().getClearanceNumber();
	}

	/**
	 * Each position's rates are recalculated right after KREATIV changes, since calculateRates
	 * prices from the position's services.
	 */
	public void setCreativeForAll(boolean enable) {
		for (Iterator<ShipmentPosition> it = order.getShipments().iterator(); it.hasNext();) {
			ShipmentPosition p = it.next();
			if (enable) {
				p.addService(ProductOption.KREATIV);
			} else {
				p.removeService(ProductOption.KREATIV);
			}
			calculateRates(p);
		}
	}

	/**
	 * Looks only at the first position, which speaks for the whole order when KREATIV was set
	 * through setCreativeForAll; an order without positions counts as not creative.
	 */
	public boolean isCreativeOrder() {
		return !order.getShipments().isEmpty() && order.getShipments().iterator().next()
				.hasService(ProductOption.KREATIV);
	}

	/**
	 * The && skips the lookup when the order has no Brief. Otherwise the Brief positions with this
	 * franking, found through findPosition with no format given, are merged into one sum, and its
	 * quantity must be above 0.
	 */
	public boolean hasDvFreimachung() {
		return order.getProducts().hasBrief() &&
				findPosition(ProductType.BRIEF_NATIONAL, null,
						Franking.DV_FREIMACHUNG).getQuantity() > 0;
	}

	/**
	 * Same test as hasDvFreimachung, for FRANKIERSERVICE; isAllowed and isFrankServiceEnabled both
	 * depend on it.
	 */
	public boolean hasFrankService() {
		return order.getProducts().hasBrief() &&
				findPosition(ProductType.BRIEF_NATIONAL, null, Franking.FRANKIERSERVICE).getQuantity() > 0;
	}

	/**
	 * Liefert eine Sammelposition aus allen passenden Positionen, deren Format für das Produkt
	 * zulässig ist.
	 */
	public ShipmentPosition findPosition(ProductType product, ShipmentFormat format) {
		return findPosition(product, format, null);
	}

	/**
	 * Sums the positions looked up with NULL_MATCHER as sender and no franking, the way
	 * findTeilleistung sums them when it is given neither sender nor number.
	 */
	public ShipmentPosition findUnmatchedPosition(ProductType product, ShipmentFormat format) {
		return findAggregatedPosition(product, format, null, NULL_MATCHER);
	}

	public ShipmentPosition findPosition(ProductType product, ShipmentFormat format,
			Franking postage) {
		return findAggregatedPosition(product, format, postage, null);
	}

	/**
	 * Never returns null: when nothing matches, the result is an empty sum with fresh
	 * Destinations.
	 */
	public ShipmentPosition findAggregatedPosition(ProductType product,
			ShipmentFormat format,
			Franking postage, Party originator) {
		ShipmentPosition sp = new ShipmentPosition().setProduct(product).setFormat(format).setPostage(postage)
				.setOriginator(originator).setDestinations(new Destinations());
		Collection<ShipmentPosition> list = findPositions(product, format, postage, originator);

		boolean first = true;
		for (ShipmentPosition p : list) {
			if (!getFormats(product).contains(p.getFormat())) {
				continue;
			}
			// mergeFrom keeps the size and single rate all merged positions share, so the summary
			// starts with those of its first one (without it, the summary reads the default letter's
			// 20 g and no single rate).
			if (first) {
				sp.setSize(p.getSize());
				sp.setSingleRate(p.getSingleRate());
				first = false;
			}
			sp.mergeFrom(p);
		}

		return sp;
	}

	/**
	 * Like {@link #findAggregatedPosition}, merging only the positions with the given clearance
	 * number; a null number merges all of them. Without a sender it takes the positions without
	 * sender only: the DV sender list keeps the sum of its senders' positions in one of them. Null
	 * when they hold no letters, as the forms expect of a format they leave empty.
	 */
	public ShipmentPosition findTeilleistung(ProductType product, ShipmentFormat format,
			Franking postage, Party originator, String clearanceNumber) {
		// A null number delegates to the plain sum; both paths replace a missing sender with
		// NULL_MATCHER before the lookup.
		if (clearanceNumber == null) {
			ShipmentPosition sum = findAggregatedPosition(product, format, postage, originator != null ? originator : NULL_MATCHER);
			return sum.getQuantity() == 0 ? null : sum;
		}
		ShipmentPosition sp = new ShipmentPosition().setProduct(product).setFormat(format).setPostage(postage)
				.setOriginator(originator).setDestinations(new Destinations());
		sp.setClearanceNumber(clearanceNumber);
		for (ShipmentPosition p : findPositions(product, format, postage, originator != null ? originator : NULL_MATCHER)) {
			// equals is called on the given number, so positions whose clearance number is null
			// never match.
			if (getFormats(product).contains(p.getFormat()) && clearanceNumber.equals(p.getClearanceNumber())) {
				sp.mergeFrom(p);
			}
		}
		return sp.getQuantity() == 0 ? null : sp;
	}

	/**
	 * A null product counts as compatible. Only Infopost can fail, and it fails as soon as the
	 * rate configuration supports AGB_2015.
	 */
	public boolean isAgbCompatible(ProductType product) {
		if (product == null) {
			return true;
		}

		switch (product) {
		case INFOPOST_NATIONAL:
			return !getRateConfig().supports(AgbVersion.AGB_2015);
		default:
			return true;
		}
	}

	/**
	 * AGB_2019_2 is checked before AGB_2015, so a configuration that supports both gets the
	 * three-format list with POSTKARTE. Arrays.asList gives fixed-size lists, so callers cannot
	 * add or remove entries. A null product gets the same five formats as every product other than
	 * Infopost.
	 */
	public List<ShipmentFormat> getFormats(ProductType product) {

		if (product != null) {
			switch (product) {

			case INFOPOST_NATIONAL:

				if (getRateConfig().supports(AgbVersion.AGB_2019_2)) {
					return Arrays.asList(ShipmentFormat.POSTKARTE,
							ShipmentFormat.STANDARD,
							ShipmentFormat.GROSS);

				}
				if (getRateConfig().supports(AgbVersion.AGB_2015)) {
					return Arrays.asList(ShipmentFormat.STANDARD, ShipmentFormat.GROSS);
				}

				return Arrays.asList(ShipmentFormat.STANDARD, ShipmentFormat.KOMPAKT,
						ShipmentFormat.GROSS, ShipmentFormat.MAXI);
			default:
				return Arrays.asList(ShipmentFormat.STANDARD, ShipmentFormat.KOMPAKT,
						ShipmentFormat.GROSS, ShipmentFormat.MAXI, ShipmentFormat.POSTKARTE);
			}
		}

		return Arrays.asList(ShipmentFormat.STANDARD, ShipmentFormat.KOMPAKT, ShipmentFormat.GROSS,
				ShipmentFormat.MAXI, ShipmentFormat.POSTKARTE);
	}

	public boolean isFrankServiceEnabled() {
		return hasFrankService();
	}

	public boolean hasBrief() {
		return order.getProducts().hasBrief();
	}

	public boolean hasInfopost() {
		return order.getProducts().hasInfopost();
	}

	/**
	 * Tests the direction alone and ignores product and consolidator flag; this and
	 * isBzeSelectedForOrder are both false while no direction is set.
	 */
	public boolean isBzaSelectedForOrder() {
		return ProcessingDirection.BZA.equals(order.getDefaultShipment().getOrder().getProcessing());
	}

	public boolean isBzeSelectedForOrder() {
		return ProcessingDirection.BZE.equals(order.getDefaultShipment().getOrder().getProcessing());
	}

	/**
	 * A VARIO position in any format other than STANDARD gets zero single and total rates.
	 * Otherwise the strategy prices one item for Germany from type, format, services and size, and
	 * the total is that price times the quantity; for example 0.45 times 2000 gives 900.00.
	 */
	public void calculateRates(ShipmentPosition sp) {
		PostageCalculation calculation = getRateConfig().getInfo().getSettings().strategyFor(sp.getProduct());

		if (sp.hasVariant(ProductVariant.VARIO) && !sp.getFormat().equals(ShipmentFormat.STANDARD)) {
			sp.setSingleRate(Money.ZERO);
			sp.setTotalRate(Money.ZERO);
		} else {
			Money price = calculation.calculate(sp.getShipmentType(), sp.getFormat(), sp.getServices(), Region.DEUTSCHLAND,
					sp.getSize());
			sp.setSingleRate(price);

			sp.setTotalRate(price.multiply(Integer.valueOf(sp.getQuantity())));
		}

	}

	public boolean addOrderItem(ShipmentPosition item)
	{
		return order.getShipments().addItem(item);

	}

	public boolean removeOrderItem(ShipmentPosition item)
	{
		return order.getShipments().remove(item);
	}

	/**
	 * Returns false when no position has the id, otherwise whatever remove reports.
	 */
	public boolean removeOrderItemById(UUID id)
	{
		ShipmentPosition item = order.getShipments().findByUuid(id);
		if (item != null) {
			return order.getShipments().remove(item);
		}
		return false;
	}

	public ShipmentPosition getOrderItem(UUID id)
	{
		return order.getShipments().findByUuid(id);
	}

	/**
	 * Allows only BRIEF_NATIONAL, and only while the frank service positions hold a quantity above
	 * 0.
	 */
	@Override
	public boolean isAllowed(ProductType product)
	{
		return ProductType.BRIEF_NATIONAL.equals(product) && hasFrankService();
	}

	/**
	 * The sender number is right-aligned in 10 characters, followed by the fixed digits 25, the
	 * participation number right-aligned in 2 and the supplement number as it is; for example
	 * 12345, 7 and 001 give "     1234525 7001". Widths are minimums and longer values are not
	 * cut. A null sender number becomes 10 spaces, a null participation or supplement number
	 * prints as the text null, and getOriginator() must not be null.
	 */
	public String formatPostageLabel()
	{
		return String.format("%10s25%2s%s",
				getOriginator().getNumber() != null ? getOriginator().getNumber() : "", order.getPartialDelivery().getParticipationNumber(),
				order.getPartialDelivery().getSupplementNumber());
	}

	/**
	 * Account and owner are stored as the partial delivery's participation and supplement numbers,
	 * the two values formatPostageLabel appends.
	 */
	public String getPostageAccount() {
		return order.getPartialDelivery().getParticipationNumber();
	}

	public void setPostageAccount(String string) {
		order.getPartialDelivery().setParticipationNumber(string);
	}

	public String getPostageOwner() {
		return order.getPartialDelivery().getSupplementNumber();
	}

	public void setPostageOwner(String string) {
		order.getPartialDelivery().setSupplementNumber(string);
	}

}
