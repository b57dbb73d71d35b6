/*
 * Works out the shipment format, the variations and the product attributes of a mailing order from
 * the consignments of a shipment group. processOrder gathers each consignment's format and
 * post-service variations, fills in missing sizes from tariff limits and merges equal variations.
 * With several variations it reconciles the order's shipment list; with one it copies that
 * variation into the first shipment. It then sets the shipment type and applies options, target
 * group and advertising status taken from the item variant strings. Inconsistent input is rejected
 * with a ClientException.
 */
package de.syrezo.rubens.project.consignment;

import de.syrezo.quantity.Length;
import de.syrezo.quantity.Mass;
import de.syrezo.franking.MailingProject;
import de.syrezo.franking.fee.Region;
import de.syrezo.franking.core.model.fee.Variant;
import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.franking.fee.Insert;
import de.syrezo.common.strings.StringUtils;
import de.syrezo.rubens.util.NumberRanges;
import de.syrezo.rubens.util.collection.CollectionFilters;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.ShipmentType;
import de.syrezo.rubens.project.AdvertisingStatus;
import de.syrezo.rubens.project.TargetGroup;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ordersync.ShipmentGroup;
import de.syrezo.rubens.project.ordersync.PostalProduct;
import de.syrezo.rubens.project.conversion.PostageOrderReader;
import de.syrezo.rubens.project.conversion.ItemEntry;
import de.syrezo.rubens.project.format.ItemDimensions;
import de.syrezo.rubens.project.format.TariffCalculator;
import de.syrezo.rubens.project.format.TariffFactory;
import de.syrezo.rubens.project.AgbVersion;
import de.syrezo.am.client.ClientException;
import de.syrezo.am.client.ShipmentReference;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ShipmentFormatResolver implements OrderStep {

	private static final Logger log = LoggerFactory.getLogger(ShipmentFormatResolver.class);

	/**
	 * Hold the inputs of the latest processOrder call. mergeVariations, findFrankierserviceFormat
	 * and applyProductAttributes read them, so those helpers work only after processOrder has set
	 * them.
	 */
	private MailingProject order;
	private ShipmentGroup batch;

	@Override
	public void processOrder(ShipmentGroup batch, MailingProject order) throws ClientException {

		// Returns before the fields are assigned, so for orders without an entry they keep the
		// values from an earlier call.
		if (!order.hasOrderEntry())
			return;

		this.order = order;
		this.batch = batch;

		// Collects distinct non-null formats; the check that there is only one comes after the
		// variation handling, so conflicting formats are reported last.
		Set<ShipmentFormat> formats = EnumSet.noneOf(ShipmentFormat.class);
		List<Insert> variations = new ArrayList<Insert>();
		for (PostageOrderReader consignment : batch.getShipments()) {
			ShipmentFormat format = consignment.getShipmentFormat();
			if (format != null) {
				if (format.equals(ShipmentFormat.INVALID))
					throw new ClientException("Der Auftrag enthält ein ungültiges Sendungsformat.");
				formats.add(consignment.getShipmentFormat());
			}
			ProductType type = order.getSingleProduct();
			List<Insert> x = consignment.listPostServices(type);
			// Sizes are completed before merging, so isSameVariation compares filled-in sizes, not
			// missing ones.
			completeSizes(type, x);
			variations.addAll(x);
		}

		mergeVariations(variations);

		if (variations.size() > 1) {

			order.getShipmentList().setVario(true);
			// Reuse matching variations already present in the order, add the others
			Set<Insert> existingVariations = new HashSet<>();
			for (Insert variation : variations) {

				Iterator<Insert> existingVariationsIt = order.getShipmentList().iterator();
				boolean permit = false;
				while (existingVariationsIt.hasNext()) {
					Insert existingVariation = existingVariationsIt.next();
					// An existing entry is reused only if its name and all four size ranges match
					// and it shares no shipment reference; it then takes over the new variation's
					// shipments. permit is reassigned on each pass, so after the loop it tells
					// whether any match was found.
					permit = isSameVariation(variation, existingVariation) && !sharesShipment(variation, existingVariation);
					if (permit) {
						existingVariation.setShipments(variation.getShipments());
						existingVariations.add(existingVariation);
						break;
					}
				}

				if (!permit) {
					order.getShipmentList().add(variation);
					existingVariations.add(variation);
				}
			}
			// Walks backwards so removals do not shift entries not yet visited; entries that were
			// neither reused nor added are dropped.
			for (int i = order.getShipmentList().size() - 1; i >= 0; i--) {
				Insert variation = order.getShipmentList().get(i);
				if (!existingVariations.contains(variation))
					order.getShipmentList().remove(variation);
			}

			// The first variation sets the reference width and length and each later one must
			// equal them. For example, widths 110, 110, 125 fail on the third. Height and weight
			// may differ.
			Length sizeX = null;
			Length sizeY = null;
			for (Insert v : variations) {
				if (sizeX != null && !v.getSize().getWidth().equals(sizeX))
					throw new ClientException("Die Varianten enthalten unterschiedliche Breitenangaben.");
				sizeX = v.getSize().getWidth();

				if (sizeY != null && !v.getSize().getLength().equals(sizeY))
					throw new ClientException("Die Varianten enthalten unterschiedliche Längenangaben.");
				sizeY = v.getSize().getLength();
			}
		}
		else if (variations.size() == 1) {
			Insert variation = variations.get(0);

			// For products other than INFOPOST_INTERNATIONAL, checkContentKinds then clears the
			// vario flag.
			order.getFirstShipment().copyFrom(variation);

			checkContentKinds(batch, order);
		}
		else
			throw new ClientException("Der Auftrag enthält keine Angaben über das Sendungsformat.");

		if (formats.size() > 1)
			throw new ClientException("Die Einlieferungen enthalten unterschiedliche Sendungsformate.");
		// applyProductAttributes below may still replace this with SACHET.
		if (ShipmentFormat.POSTKARTE.equals(order.getFirstShipment().getFormat(order.getSingleProduct())))
			order.setShipmentFormat(ShipmentType.POSTKARTE);
		else
			order.setShipmentFormat(ShipmentType.BRIEFSENDUNG);

		applyProductAttributes();
	}

	// Derives the format from the Frankierservice product number used by the consignment items
	private ShipmentFormat findFrankierserviceFormat(ProductType type) throws ClientException {
		// Maps each Frankierservice postal product to the first format that yields it, in the loop
		// order Region, ShipmentFormat, Variant; the null check keeps that first format.
		Map<Object, ShipmentFormat> config = new HashMap<Object, ShipmentFormat>();
		for (Region addressType : Region.values())
			for (ShipmentFormat format : ShipmentFormat.values())
				for (Variant contentKind : Variant.values()) {
					PostalProduct p = PostalProduct.findByRegion(type, addressType, contentKind, format, ProductOption.FRANKIERSERVICE);
					if (p != null && config.get(p) == null)
						config.put(p, format);
				}

		// Keeps only the products whose code matches an item's product number and that appear in
		// the Frankierservice map.
		Set<Object> accountingCodes = new HashSet<Object>();
		for (PostageOrderReader consignment : batch.getShipments()) 
			for (ItemEntry item : consignment.getAllPackages()) 
				for (PostalProduct product : PostalProduct.getByCode(item.getProductNumber()))
					if (config.containsKey(product))
						accountingCodes.add(product);

		// More than one distinct product fails. Exactly one returns its mapped format. None
		// returns null, and completeSizes then falls back to STANDARD.
		if (accountingCodes.size() > 1)
			throw new ClientException("Die Einlieferungen enthalten unterschiedliche Produktnummern für Frankierservice.");

		if (!accountingCodes.isEmpty())
			return config.get(accountingCodes.iterator().next());

		return null;
	}

	/**
	 * For INFOPOST_INTERNATIONAL, all entries must share one Variant, and a set made only of
	 * VARIOPLUS is rejected; an empty set passes. For other products the vario flag is cleared.
	 */
	private void checkContentKinds(ShipmentGroup batch, MailingProject order) throws ClientException {

		if (ProductType.INFOPOST_INTERNATIONAL.equals(order.getSingleProduct())) {

			Set<Variant> contentKindSet = new HashSet<>();

			for (PostageOrderReader consignment : batch.getShipments())
				for (PostalProduct product : consignment.getEntries())
					contentKindSet.add(product.getVariant());

			if (contentKindSet.size() > 1)
				throw new ClientException("Der Einlieferungen enthalten unterschiedliche inhaltsarten.");
			else if (EnumSet.of(Variant.VARIOPLUS).equals(contentKindSet))
				throw new ClientException("{0} Aufträge mit mehreren Varianten können nicht verarbeitet werden.", ProductType.INFOPOST_INTERNATIONAL);
		}
		else
			order.getShipmentList().setVario(false);
	}

	/**
	 * Scans every item's variant string. GOGREEN is added to the existing options as a union, and
	 * SACHETS overrides the shipment type. The first non-null target group and advertising status
	 * parsed win, and KEINE_ANGABE is used when none is found.
	 */
	private void applyProductAttributes() throws ClientException {
		TargetGroup category = null;
		AdvertisingStatus contentType = null;
		for (PostageOrderReader consignment : batch.getShipments()) {
			for (ItemEntry item : consignment.getAllPackages()) {
				if (item.getVariant().contains("GOGREEN"))
					order.getShipmentDefinition().setOptions(CollectionFilters.union(order.getShipmentDefinition().getOptions(), EnumSet.of(ProductOption.GOGREEN)));
				if (item.getVariant().contains("SACHETS"))
					order.setShipmentFormat(ShipmentType.SACHET);
				if (category == null)
					category = TargetGroup.parse(item.getVariant());
				if (contentType == null)
					contentType = AdvertisingStatus.parse(item.getVariant());
			}
		}
		order.getShipmentDefinition().setTargetGroup(category != null ? category : TargetGroup.KEINE_ANGABE);
		order.getShipmentDefinition().setAdvertising(contentType != null ? contentType : AdvertisingStatus.KEINE_ANGABE);
	}

	// Fills missing dimensions and weight from the maximum size of the variation's format
	private void completeSizes(ProductType type, List<Insert> variations) throws ClientException {

		// Sizes with all values present skip the completion step and are only checked against the
		// format.
		for (Insert variation : variations) {
			ItemDimensions size = variation.getSize();

			if (size.hasAllValues()) {
				adjustSize(type, variation);
				continue;
			}

			ShipmentFormat format = variation.getFormat(type);
			// Missing or INVALID formats are derived from Frankierservice product numbers for the
			// two international products, with STANDARD as the fallback; any other product fails.
			if (format == null || format.equals(ShipmentFormat.INVALID)) {
				if (EnumSet.of(ProductType.INFOPOST_INTERNATIONAL, ProductType.INFOBRIEF_INTERNATIONAL).contains(type)) {
					format = findFrankierserviceFormat(type);
					if (format == null)
						format = ShipmentFormat.STANDARD;
				}
				else
					throw new ClientException("Es sind weder die Abmessungen noch das Format der Sendung angegeben.");
			}

			if (format != null) {
				Length length = size.getLength() != null ? size.getLength() : Length.UNKNOWN;
				Length width = size.getWidth() != null ? size.getWidth() : Length.UNKNOWN;
				Length height = size.getHeight() != null ? size.getHeight() : Length.UNKNOWN;
				Mass weight = size.getWeight() != null ? size.getWeight() : Mass.UNKNOWN;

				ItemDimensions maxSize = null;
				TariffCalculator sizeCalculator = getSizeCalculator(type);
				if (sizeCalculator != null)
					maxSize = sizeCalculator.getMaximumSize(format);
				if (maxSize == null)
					throw new ClientException("Für das Format der Sendungen kann keine Größe bestimmt werden.");

				// Only the unknown parts take the format's maximum. For example, a known length of
				// 200 with unknown width, height and weight keeps 200 and takes the other three
				// from the maximum size. The result is marked as estimated.
				if (length.isUnknown())
					length = maxSize.getLength();
				if (width.isUnknown())
					width = maxSize.getWidth();
				if (height.isUnknown())
					height = maxSize.getHeight();
				if (weight.isUnknown())
					weight = maxSize.getWeight();

				variation.setSize(ItemDimensions.create(length, width, height, weight, true));
			}

			// Runs after completion so that a filled-in size that does not match the format is
			// corrected.
			adjustSize(type, variation);
		}
	}

	// Replaces a size that does not fit the variation's format by the format's minimum size
	private void adjustSize(ProductType productType, Insert variation) {
		// Computes the format implied by the size for a BRIEFSENDUNG with no options. A null
		// result also counts as a mismatch with the variation's format.
		ShipmentFormat sizeFormat = calculateFormat(productType, variation.getSize());

		ShipmentFormat orderFormat = variation.getFormat(productType);
		if (orderFormat != null && (sizeFormat == null || !sizeFormat.equals(orderFormat))) {

			ItemDimensions maxSize = getMinimumSize(productType, orderFormat);
			if (maxSize != null) {
				// Tries the minimum size with the variation's own weight first and keeps it only
				// if that still gives the variation's format; otherwise it uses the minimum size
				// with the minimum's weight. Both are marked as estimated.
				ItemDimensions maxSize2 = maxSize.withEstimated(true);
				ItemDimensions maxSize3 = maxSize2.withWeight(variation.getSize().getWeight()).withEstimated(true);
				ShipmentFormat newSizeFormat = calculateFormat(productType, maxSize3);
				if (newSizeFormat != null && newSizeFormat.equals(orderFormat))
					variation.setSize(maxSize3);
				else
					variation.setSize(maxSize2);
			}
		}
	}

	/**
	 * Creates a new calculator on each call for the current AGB version; a null result makes the
	 * callers return null.
	 */
	private TariffCalculator getSizeCalculator(ProductType productType) {
		return TariffFactory.create(productType, AgbVersion.current());
	}

	private ItemDimensions getMinimumSize(ProductType productType, ShipmentFormat type) {
		TariffCalculator sizeCalculator = getSizeCalculator(productType);
		if (sizeCalculator != null)
			return sizeCalculator.getMinimumSize(type);
		return null;
	}

	private ShipmentFormat calculateFormat(ProductType productType, ItemDimensions size) {

		try {
			TariffCalculator sizeCalculator = getSizeCalculator(productType);
			if (sizeCalculator == null)
				return null;
			return sizeCalculator.calculate(ShipmentType.BRIEFSENDUNG, size, EnumSet.noneOf(ProductOption.class));
		}
		catch (Exception e) {
			log.error(e.getMessage(), e);
		}
		return null;
	}

	// Merges equal variations without shared shipments; INFOPOST_INTERNATIONAL keeps a single variation
	private void mergeVariations(List<Insert> variations) {

		// For each i, scans j from the end down to i + 1 so that remove(j) does not skip entries,
		// and folds y's shipments into x. For example, with A, B, A', where A' equals A and shares
		// no shipment, A absorbs A' and the list becomes A, B.
		for (int i = 0; i < variations.size(); i++) {
			Insert x = variations.get(i);
			for (int j = variations.size() - 1; j > i; j--) {
				Insert y = variations.get(j);
				if (isSameVariation(x, y) && !sharesShipment(x, y)) {
					x.getShipments().addAll(y.getShipments());
					variations.remove(j);
				}
			}
		}

		// INFOPOST_INTERNATIONAL collapses everything into the first variation. It takes the union
		// of all shipments, and the names are joined from last to first, so A, B, C becomes "C, B,
		// A".
		if (ProductType.INFOPOST_INTERNATIONAL.equals(order.getSingleProduct()) && !variations.isEmpty()) {
			Set<ShipmentReference> shipments = new HashSet<>();
			for (Insert variation : variations)
				shipments.addAll(variation.getShipments());
			StringBuilder descriptionBuilder = new StringBuilder();
			for (int i = variations.size() - 1; i > 0; i--) {
				descriptionBuilder.append(variations.get(i).getName()).append(", ");
				variations.remove(i);
			}
			Insert variation = variations.get(0);
			descriptionBuilder.append(variation.getName());

			variation.setShipments(shipments);
			variation.setName(descriptionBuilder.toString());
		}
	}

	/**
	 * Names are compared with StringUtils.equals, and length, width, height and weight with
	 * NumberRanges.equals.
	 */
	private boolean isSameVariation(Insert v1, Insert v2) {
		return StringUtils.equals(v1.getName(), v2.getName()) && NumberRanges.equals(v1.getSize().getLength(), v2.getSize().getLength()) && NumberRanges.equals(v1.getSize().getWidth(), v2.getSize().getWidth())
				&& NumberRanges.equals(v1.getSize().getHeight(), v2.getSize().getHeight()) && NumberRanges.equals(v1.getSize().getWeight(), v2.getSize().getWeight());
	}

	private boolean sharesShipment(Insert v1, Insert v2) {
		// Returns true on the first equal pair of references; if either side is empty it returns
		// false.
		for (ShipmentReference shipment : v1.getShipments())
			for (ShipmentReference other : v2.getShipments())
				if (shipment.equals(other))
					return true;
		return false;
	}
}
