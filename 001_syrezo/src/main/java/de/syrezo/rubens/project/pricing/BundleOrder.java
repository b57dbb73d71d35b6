/*
 * For area-type-D projects, fill goes through each active region of a ProjectPlan and writes
 * everything into the one order of the first part delivery. For each region that has at least one
 * position with positive quantity, it opens a single bundle entry, and applyItemCharges writes one
 * product detail per position under that entry. Size-categorised inserts of domestic positions are
 * gathered in chargeGroups and written by flushGroups once the region's positions are done. Each
 * detail is also recorded in ItemPool with a per-option capacity. After all regions,
 * distributeExtraServices spends that capacity on extra-service quantities, and addPickup adds a
 * pickup entry if needed. The fields are reset by fill and read by every helper, so the helpers
 * rely on fill having run first.
 */
package de.syrezo.rubens.project.pricing;

import de.syrezo.am.client.ClientException;
import de.syrezo.franking.Destinations;
import de.syrezo.booking.InsertType;
import de.syrezo.franking.fee.Insert;
import de.syrezo.franking.MailingProject;
import de.syrezo.franking.MergeMode;
import de.syrezo.franking.ShipmentPosition;
import de.syrezo.franking.fee.ServiceTier;
import de.syrezo.franking.fee.Region;
import de.syrezo.postage.PriceBreakdown;
import de.syrezo.rubens.util.NumberRanges;
import de.syrezo.rubens.project.AgbVersion;
import de.syrezo.rubens.project.Franking;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.ProductVariant;
import de.syrezo.rubens.project.dispatch.ProjectPlan;
import de.syrezo.rubens.project.order.ItemCategory;
import de.syrezo.rubens.project.ordersync.PostalProduct;
import de.syrezo.rubens.project.ordersync.ShipmentGroup;
import de.syrezo.rubens.project.postage.TariffType;
import de.syrezo.rubens.project.conversion.ChangeOrder;
import de.syrezo.rubens.project.conversion.PostageOrderWriter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Abrechnungsmodell im AreaTypeD: Beim Bundlen werden Positionen zur
 * gleichen Region zusammengefasst und daran die Abrechnung vorgenommen.
 * Innerhalb der einzelnen Regionen wird über die Produktdetail-ID genauer
 * angegeben, welche Leistung abgerechnet wird.
 *
 */
public class BundleOrder implements Allocator {
	/**
	 * Set by fill and shared with all helpers and inner classes; they hold the values of the
	 * latest area-type-D call.
	 */
	private MailingProject project;
	private ProjectPlan plan;
	private ItemPool pool;

	/**
	 * Keyed by insert and replaced for every region, so a group never spans regions; flushGroups
	 * reads it after each region.
	 */
	private Map<de.syrezo.franking.ShipmentItem, ChargeGroup> chargeGroups;
	/**
	 * Number of bundle entries opened across all regions; addPickup uses it to decide where the
	 * pickup goes.
	 */
	private int itemCount;

	@Override
	public void fill(ShipmentGroup mine, MailingProject project) throws ClientException {
		// Other projects return before any field is set, so the order stays untouched.
		if (!project.isAreaTypeD()) {
			return;
		}

		this.project = project;
		this.plan = new ProjectPlan(project);
		this.pool = new ItemPool();
		this.itemCount = 0;

		// All entries, from every region and from the later helpers, go into this single order.
		PostageOrderWriter order =
			(PostageOrderWriter) mine.findItem(project.getFirstPartDelivery().getOrderNumber());
		for (Region region : plan.getActiveRegions()) {
			// A value of -1 means no bundle has been opened for this region yet.
			int bundlePos = -1;
			chargeGroups = new HashMap<de.syrezo.franking.ShipmentItem, ChargeGroup>();
			for (ShipmentPosition position : plan.getItemsFor(region)) {
				// Positions with zero or negative quantity get no bundle, no detail and no pool
				// entry.
				if (position.getQuantity() <= 0) {
					continue;
				}

				ProductType productNumber =
					region.isDomestic() ? plan.getCharge() : plan.getSecondaryProduct();

				if (bundlePos < 0) {
					// Für jede Region ist nur ein Bundle gestattet.
					bundlePos = order.getOptionCount();
					// The option count, read before this region's entry is written, becomes the
					// bundle index that every detail of the region refers to; the tier is passed
					// only for domestic regions.
					PostalProduct orderPositionProduct =
						PostalProduct.findExact(productNumber, region,
								region.isDomestic() ? project.getFirstPartDelivery().getDelivery().getTier() : null,
								project.getDefaultShipment().getVariants(), null, null);
					order.lookupPrice(bundlePos, orderPositionProduct.getDisplayName());
					itemCount++;
				}

				// Stays true except for a ChangeOrder whose position has both a schedule and an
				// original shipment; it then becomes false when the schedule matches the price for
				// the original amount.
				boolean freeChoice = true;
				if (order instanceof ChangeOrder && position.getShippingSchedule() != null
						&& position.getOriginalShipment() != null) {
					freeChoice =
						!position.getShippingSchedule().matchesPrice(project,
								region, position.getOriginalShipment()
										.getAmount());
				}
				// The pool records the detail under the position's transport service, not under
				// the loop's region.
				BigDecimal detailItem = applyItemCharges(order, bundlePos, position, freeChoice);
				pool.addItem(productNumber, position.getTransportService(), bundlePos, detailItem,
						position.getQuantity());
			}

			// Must run before the next region replaces chargeGroups, or this region's groups would
			// be lost.
			flushGroups(order);
		}

		// Runs after all regions so that the pool holds every detail written.
		distributeExtraServices(order);
		addPickup(order);
	}

	/**
	 * Writes one detail under the bundle at bundlePos and fills in its price, count, weight,
	 * tariff, franking and rate, then links it back to the position. For domestic positions it
	 * also writes each insert and files it into a charge group. Returns the detail id.
	 */
	private BigDecimal applyItemCharges(PostageOrderWriter order, int bundlePos,
			ShipmentPosition position, boolean freeChoice) throws ClientException {
		BigDecimal itemNumber = null;
		// Remains null when there is no original shipment or no amount; getPriceWithDefault then
		// receives null.
		if (position.getOriginalShipment() != null && position.getOriginalShipment().getAmount() != null) {
			itemNumber = position.getOriginalShipment().getAmount();
		}
		BigDecimal productDetailId =
			order.getPriceWithDefault(bundlePos, position.getName(), itemNumber);
		// A position without a calculated postage (a new press position) leaves the amount out.
		if (position.getTotalRate() != null) {
			order.setPriceSummary(productDetailId,
					position.getTotalRate());
		}

		order.setMaxCount(productDetailId, position.getQuantity());
		order.setGrossWeightValue(productDetailId, position.getTotalWeight());
		// A domestic transport service selects EINZELTARIF; any other selects KILOTARIF.
		order.setShipmentTypeFor(productDetailId, position.getTransportService().isDomestic()
				? TariffType.EINZELTARIF : TariffType.KILOTARIF);
		// PRESSE_BUCH_INTERNATIONAL gets a stamp built from the plan's price breakdown (weighted
		// share, price with flat, whether the minimum fee is positive); every other product gets
		// FREIMACHUNGSVERMERK.
		if (ProductType.PRESSE_BUCH_INTERNATIONAL.equals(position.getProduct())) {
			StampWriter frankingWriter = new StampWriter(project);
			PriceBreakdown priceBreakdown =
				plan.createProductItem(ProductType.PRESSE_BUCH_INTERNATIONAL);
			frankingWriter.writeStamp(order, productDetailId, priceBreakdown
					.weightedShare(position.getTransportService()),
					priceBreakdown.priceWithFlat(position.getTransportService()),
					priceBreakdown.minimumFee().isPositive(), ProductType.PRESSE_BUCH_INTERNATIONAL);
		} else {
			order.setFrankingTypeFor(productDetailId, Franking.FREIMACHUNGSVERMERK);
		}

		// Under free choice the schedule becomes the rate; otherwise the rate is cleared and the
		// details are merged with ADD.
		if (freeChoice) {
			order.setRate(productDetailId, position.getShippingSchedule());
		} else {
			order.setRate(productDetailId, (Destinations) null);
			order.setRateDetails(productDetailId, MergeMode.ADD);
		}

		// Links the position to this detail id, kept as the billing number of its replacement, so
		// later steps can find the detail written for it.
		Insert replacement = new Insert();
		// intValue drops any fractional part of the detail id.
		replacement.setBillingNumber(productDetailId.intValue());
		position.setReplacement(replacement);
		// Inserts are written only for domestic transport services; inserts on foreign positions
		// produce no entries.
		if (position.getTransportService().isDomestic()) {
			for (de.syrezo.franking.ShipmentItem insert : position.getInserts()) {
				BigDecimal extServiceZkz = order.computeValue(productDetailId, insert.getProduct().getUuid());
				InsertType goodsType = effectiveInsertType(insert.getProduct());
				order.assignOption(extServiceZkz, goodsType);
				order.setSurcharge(extServiceZkz, insert.getProduct().getWeight());
				// Dimensions are written only for inserts that are still objects after
				// effectiveInsertType.
				if (InsertType.GEGENSTAND.equals(goodsType)) {
					order.setDimensions(extServiceZkz, insert.getProduct().getDimensions());
				}

				// Inside this domestic branch, this resolves to the plan's charge product.
				ProductType positionProduct =
					position.getTransportService().isDomestic() ? plan.getCharge() : plan
							.getSecondaryProduct();
				ServiceTier deliveryType = plan.getDeliveryType();
				Set<ProductVariant> options = project.getDefaultShipment().getVariants();
				ItemCategory category =
					productSizeCategory(insert.getProduct());

				// A null category (printed matter or an unlisted kind) writes the insert without
				// adding it to a group.
				if (category != null) {
					// The first occurrence of an insert creates its group, with a label looked up
					// by category and the current bundle index; later positions carrying the same
					// insert add entries to that group.
					ChargeGroup grp = chargeGroups.get(insert);
					if (grp == null) {
						grp = new ChargeGroup();
						grp.label =
								PostalProduct.findExact(positionProduct, position
										.getTransportService(), deliveryType, options,
										category, null).getDisplayName();
						grp.shipmentIndex = bundlePos;
						chargeGroups.put(insert, grp);
					}

					// Each entry pairs the detail id with the insert's value; the count stays
					// null.
					grp.addEntry(productDetailId, extServiceZkz, null);
				}
			}
		}

		return productDetailId;
	}

	private InsertType effectiveInsertType(Insert spec) {
		// Objects lower than 3 are treated as printed matter: height 2 gives DRUCKERZEUGNIS, while
		// height 3 stays GEGENSTAND.
		if (InsertType.GEGENSTAND.equals(spec.getKind())
				&& spec.getDimensions().getHeight().millimetres().intValue() < 3) {
			return InsertType.DRUCKERZEUGNIS;
		}

		return spec.getKind();
	}

	/**
	 * Objects below height 3 never reach the height bands, because effectiveInsertType has already
	 * reclassified them. A height that fits no band throws, so no object insert is billed without
	 * a product number.
	 */
	private ItemCategory productSizeCategory(Insert spec) throws ClientException {
		// The category decides grouping: printed matter gives null, bills give BILL, and objects
		// are sorted into height bands.
		InsertType goodsType = effectiveInsertType(spec);

		if (InsertType.DRUCKERZEUGNIS.equals(goodsType)) {
			return null;
		} else if (InsertType.RECHNUNG.equals(goodsType)) {
			return ItemCategory.BILL;
		} else if (InsertType.GEGENSTAND.equals(goodsType)) {
			int h = spec.getDimensions().getHeight().millimetres().intValue();
			// Bands are tried in ascending order; for example, h = 8 misses 3–5 and gives
			// ITEM_6_10, while h = 60 fits no band and throws.
			if (NumberRanges.isInRange(3, h, 5)) {
				return ItemCategory.ITEM_3_5;
			} else if (NumberRanges.isInRange(6, h, 10)) {
				return ItemCategory.ITEM_6_10;
			} else if (NumberRanges.isInRange(11, h, 20)) {
				return ItemCategory.ITEM_11_20;
			} else if (NumberRanges.isInRange(21, h, 30)) {
				return ItemCategory.ITEM_21_30;
			} else if (NumberRanges.isInRange(31, h, 40)) {
				return ItemCategory.ITEM_31_40;
			} else if (NumberRanges.isInRange(41, h, 50)) {
				return ItemCategory.ITEM_41_50;
			} else {
				throw new ClientException("Ungültige Höhe für Gegenstand "
						+ "(keine Produktnummer vorhanden): "
						+ spec.getDimensions().getHeight().millimetres().intValue());
			}
		}

		return null;
	}

	/**
	 * Keeps one entry per written detail, with the capacity per option that is still free for
	 * extra services.
	 */
	private class ItemPool {
		List<ShipmentItem> items = new ArrayList<ShipmentItem>();

		// Hier wird einfach irgendein passendes Produktdetail
		// zurückgegeben.
		ShipmentItem findItem(ProductType number, ProductOption option) {
			// Returns the first item, in insertion order, whose product matches, whose option
			// count is still positive and whose region allows the option; if none qualifies it
			// returns null.
			for (ShipmentItem item : items) {
				if (number.equals(item.product) && item.serviceCounts.get(option) > 0
						&& isServiceAllowed(item.country, option)) {
					return item;
				}
			}

			return null;
		}

		private boolean isServiceAllowed(Region region, ProductOption option) {
			// From AGB_2013 on, tracked options are allowed only in priority regions. Before that,
			// EU cash on delivery is allowed only inside the EU and non-EU cash on delivery only
			// outside it.
			if (project.getAgbVersion().isAtLeast(AgbVersion.AGB_2013)) {
				Set<ProductOption> trackedOnly = EnumSet.of(ProductOption.EINSCHREIBEN,
						ProductOption.EIGENHAENDIG, ProductOption.RUECKSCHEIN, ProductOption.NACHNAHME_INTERNATIONAL,
						ProductOption.EILSENDUNG_INTERNATIONAL);
				if (trackedOnly.contains(option) && !region.isPriority()) {
					return false;
				}
			} else {
				if ((ProductOption.NACHNAHME_INTERNATIONAL_EU.equals(option) && !region.isEu())
					||(ProductOption.NACHNAHME_INTERNATIONAL_NON_EU.equals(option) && region.isEu())) {
					return false;
				}
			}
			return true;
		}

		void addItem(ProductType productNumber, Region region, int bundlePos, BigDecimal itemNumber,
				int quantity) {
			ShipmentItem item = new ShipmentItem();
			item.product = productNumber;
			item.country = region;
			item.index = bundlePos;
			item.amount = itemNumber;
			// Every option gets the full quantity on its own; quantity 100 gives each option a
			// capacity of 100. Filling every option also keeps get in findItem from returning
			// null.
			for (ProductOption option : ProductOption.values()) {
				item.serviceCounts.put(option, quantity);
			}
			items.add(item);
		}
	}

	/**
	 * Shadows the franking ShipmentItem, which is why that type is written out in full in this
	 * class.
	 */
	private class ShipmentItem {
		ProductType product;
		int index;
		BigDecimal amount;
		Map<ProductOption, Integer> serviceCounts = new HashMap<ProductOption, Integer>();
		public Region country;
	}

	/**
	 * Holds the three arguments later passed to setCostParts.
	 */
	private class ChargeEntry {
		BigDecimal netAmount;
		BigDecimal factor;
		Integer count;
	}

	/**
	 * The label and shipmentIndex locate the bundle entry that flushGroups writes the entries
	 * against.
	 */
	private class ChargeGroup {
		String label;
		List<ChargeEntry> entries = new ArrayList<ChargeEntry>();
		public int shipmentIndex;

		public void addEntry(BigDecimal amount, BigDecimal factor, Integer count) {
			ChargeEntry e = new ChargeEntry();
			e.netAmount = amount;
			e.factor = factor;
			e.count = count;

			entries.add(e);
		}
	}

	/**
	 * Groups are visited in HashMap order; each looks up its entry by bundle index and label and
	 * writes all of its entries there.
	 */
	private void flushGroups(PostageOrderWriter order) throws ClientException {
		for (ChargeGroup grp : chargeGroups.values()) {
			BigDecimal bundleDetailId = order.lookupPrice(grp.shipmentIndex, grp.label);
			for (ChargeEntry e : grp.entries) {
				order.setCostParts(bundleDetailId, e.netAmount, e.factor, e.count);
			}
		}
	}

	/**
	 * For each extra product, the quantity of the plan position for each allowed receiver option
	 * is the demand. That demand is spread greedily over pooled details.
	 */
	private void distributeExtraServices(PostageOrderWriter order) throws ClientException {
		Set<ProductType> extraProducts = EnumSet.of(ProductType.PRESSE_BUCH_INTERNATIONAL);

		for (ProductType productNumber : extraProducts) {
			Map<ProductOption, Integer> remaining = new HashMap<ProductOption, Integer>();
			for (ProductOption option : plan.getAllowedReceivers(productNumber)) {
				ShipmentPosition position = plan.findItem(productNumber, option);
				if (position != null && position.getQuantity() > 0) {
					remaining.put(option, position.getQuantity());
				}
			}

			// Dann die Briefe auf die Orderitems verteilen.
			for (ProductOption option : remaining.keySet()) {
				// Example: demand 150 against capacities 100 and 80 takes 100 from the first
				// detail, then 50 from the second, leaving it 30. If capacity runs out before the
				// demand is met, an exception is thrown.
				while (remaining.get(option) > 0) {
					ShipmentItem item = pool.findItem(productNumber, option);
					if (item == null || item.serviceCounts.get(option) == 0) {
						throw new ClientException(
								"Die Zusatzleistungen konnten nicht komplett den "
										+ "ShiptmentItems zugeordnet werden.");
					}

					int units =
						Math.min(remaining.get(option), item.serviceCounts.get(option));
					// The extra-service product depends only on the item's region and the option.
					PostalProduct extService =
						PostalProduct.findExact(productNumber, item.country, null, null,
								null, option);

					// An entry already present at the item's index is reused; otherwise one is
					// created through lookupPrice.
					BigDecimal extServiceZkz =
						order.getPriceByCode(item.index, extService.getDisplayName());
					if (extServiceZkz == null) {
						extServiceZkz = order.lookupPrice(item.index, extService.getDisplayName());
					}
					order.setCostParts(extServiceZkz, item.amount, null, Integer.valueOf(units));

					// Both counts drop by units, which is at least 1, so the loop ends; counts for
					// other options stay unchanged.
					item.serviceCounts.put(option, item.serviceCounts.get(option) - units);
					remaining.put(option, remaining.get(option) - units);
				}
			}
		}
	}

	private void addPickup(PostageOrderWriter order) throws ClientException {
		if (project.getFirstPartDelivery().getDelivery().isAbholung()) {
			int pickupPos = -1;

			// Bei mehreren oder keinen Bundles eine eigene Position für die Abholung, sonst das einzige Bundle.
			if (itemCount != 1) {
				pickupPos = order.getOptionCount();
			} else {
				// With itemCount 1 this gives position 0.
				pickupPos = itemCount - 1;
			}

			PostalProduct pickupProduct;
			if (plan.getCharge() != null) {
				// Inländische Abrechnungsweise, also immer Deutschland.
				pickupProduct =
					PostalProduct.findExact(plan.getCharge(), Region.DEUTSCHLAND,
							plan.getDeliveryType(), project.getDefaultShipment().getVariants(), null, ProductOption.ABHOLUNG);
			} else {
				// Sonst wird das erste Zielland des Zweitprodukts genommen.
				Region exampleDestination = plan.getRegionsFor(plan.getSecondaryProduct()).iterator().next();
				pickupProduct =
					PostalProduct.findExact(plan.getSecondaryProduct(), exampleDestination,
							plan.getDeliveryType(), project.getDefaultShipment().getVariants(), null, ProductOption.ABHOLUNG);
			}

			order.lookupPrice(pickupPos, pickupProduct.getDisplayName());

			// The pickup is scheduled for the first part delivery's pickup date.
			order.scheduleEntries(Collections.singleton(pickupProduct), project.getFirstPartDelivery().getDelivery().getPickupDate());
		}
	}
}
