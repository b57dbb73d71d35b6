/*
 * Decides whether an order's letter products need a surcharge and sums the weight it is based on.
 * Products fall into fixed sets: letter products, which include both press products, and
 * palletized products. needsSurcharge requires letter products and either a partial post order or,
 * from AGB_2022, more than 20 pallets as counted by countPallets. calculateSurcharge adds one
 * weight per selected letter product, and exceedsLimit compares that total with FREE_AMOUNT_LIMIT.
 * The order is fixed at construction and read again on every call.
 */
package de.syrezo.rubens.project.validation;

import de.syrezo.booking.Order;
import de.syrezo.distribution.pricing.DistributionPointList;
import de.syrezo.postage.catalog.Consignment;
import de.syrezo.franking.fee.Region;
import de.syrezo.postage.catalog.PackagingUnit;
import de.syrezo.postage.catalog.PartDelivery;
import de.syrezo.business.booking.mail.special.SpecialMailingQuantities;
import de.syrezo.common.arrays.CollectionUtils;
import de.syrezo.rubens.project.AgbPeriod;
import de.syrezo.rubens.project.DestinationTable;
import de.syrezo.rubens.project.ExtraPaymentMenge;
import de.syrezo.rubens.project.LoadCarrier;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.presse.ProjectModel;
import de.syrezo.quantity.Mass;

import java.util.Collection;
import java.util.EnumSet;
import java.util.Objects;

public class SurchargeCalculator {

	/**
	 * exceedsLimit is true only for a non-zero total below this, e.g. 3000 kg gives true while 0
	 * kg or 5000 kg give false.
	 */
	public static final Mass FREE_AMOUNT_LIMIT = Mass.ofKilograms(5000);

	private static final EnumSet<ProductType> PRESS_PRODUCTS = EnumSet.of(ProductType.PRESSESENDUNG, ProductType.POSTVERTRIEBSSTUECK);

	/**
	 * Five letter products joined with the two press products, seven in all.
	 */
	private static final EnumSet<ProductType> LETTER_PRODUCTS = EnumSet.copyOf(CollectionUtils.union(
			EnumSet.of(ProductType.INFOPOST_NATIONAL, ProductType.KATALOGEINZELVERSAND, ProductType.INFOPOST_INTERNATIONAL,
					ProductType.POSTWURFSPEZIAL, ProductType.POSTWURF), PRESS_PRODUCTS));

	private static final EnumSet<ProductType> PALLETIZED_PRODUCTS = EnumSet.of(ProductType.INFOPOST_NATIONAL,
			ProductType.POSTWURFSPEZIAL, ProductType.POSTWURF, ProductType.POSTVERTRIEBSSTUECK, ProductType.PRESSESENDUNG);

	private final Order order;

	public SurchargeCalculator(Order order) {
		// A null order fails here rather than on the first calculation.
		this.order = Objects.requireNonNull(order);
	}

	public boolean hasLetterProducts() {
		return !CollectionUtils.intersection(LETTER_PRODUCTS, order.getProducts().getSelectedProducts()).isEmpty();
	}

	public boolean hasPalletizedProducts() {
		return !CollectionUtils.intersection(PALLETIZED_PRODUCTS, order.getProducts().getSelectedProducts()).isEmpty();
	}

	public boolean needsSurcharge(PartDelivery partDelivery) {
		// partDelivery is dereferenced before countPallets, so it must not be null here; e.g.
		// letter products, a non-partial order and AGB_2022 give true at 21 pallets and false at
		// 20.
		return hasLetterProducts() && (partDelivery.getPostOrder().isPartial() || (order.getConfig().isAtLeast(AgbPeriod.AGB_2022) && countPallets(partDelivery) > 20));
	}

	/**
	 * Pallets come from one of three sources, tried in order: the first part delivery's data when
	 * there are no part deliveries or none is given, the given part delivery's destination table
	 * while the order is not ready or has no load carriers, and otherwise its pallet load
	 * carriers.
	 */
	private int countPallets(PartDelivery partDelivery) {
		if (!order.hasPartDeliveries() || partDelivery == null) {
			DestinationTable destinationTable = order.getFirstPartDelivery().getPostOrder().getDestinationTable();
			// The table total is used only with palletized products and a positive total; e.g. a
			// total of 0 falls through to the per-product sum.
			if (hasPalletizedProducts() && destinationTable != null && destinationTable.getTotalPallets() > 0) {
				return destinationTable.getTotalPallets();
			}

			// Without a destination table, sum the pallet quantities of all selected products
			return order.getProducts().getSelectedProducts().stream().mapToInt(p -> order.getQuantity(p, LoadCarrier.PALETTE)).sum();
		}

		// Without load carriers and with no table or no palletized products, the count is 0.
		if (!order.isReady() || partDelivery.getLoadCarriers() == null) {
			if (partDelivery.getPostOrder().getDestinationTable() != null && hasPalletizedProducts()) {
				return partDelivery.getPostOrder().getDestinationTable().getTotalPallets();
			} else {
				return 0;
			}
		}

		return partDelivery.getLoadCarriers().forCarrier(LoadCarrier.PALETTE).size();
	}

	public boolean isSurchargeExempt(PartDelivery partDelivery) {
		// Exempt only when the post order is both partial and palletized.
		return partDelivery.getPostOrder().isPartial() && partDelivery.getPostOrder().isPalletized();
	}

	/**
	 * No selected letter products leaves the total at Mass.ZERO.
	 */
	public Mass calculateSurcharge(PartDelivery partDelivery) {
		Mass result = Mass.ZERO;

		for (ProductType product : CollectionUtils.intersection(order.getProducts().getSelectedProducts(),
				LETTER_PRODUCTS)) {
			result = result.add(calculateProductSurcharge(product, partDelivery));
		}

		return result;
	}

	/**
	 * Each branch multiplies a per-piece weight by a shipment count, except for press products;
	 * the quantity casts assume each product stores the quantity type named in its branch.
	 */
	private Mass calculateProductSurcharge(ProductType product, PartDelivery partDelivery) {
		Mass result = Mass.ZERO;

		if (ProductType.INFOPOST_NATIONAL.equals(product)) {
			for (int i = 0; i < order.getShipments().size(); i++) {
				Consignment shipment = order.getShipments().get(i);
				// Infopost national takes the shipment count booked for this part delivery, per
				// shipment.
				PackagingUnit quantity = (PackagingUnit) order.getQuantities().forDelivery(product, shipment, partDelivery);
				Mass weight = shipment.getDimensions().getWeight().multiply(quantity.getSendungen());
				result = result.add(weight);
			}
		} else if (ProductType.KATALOGEINZELVERSAND.equals(product)) {
			for (int i = 0; i < order.getShipments().size(); i++) {
				Consignment shipment = order.getShipments().get(i);
				ExtraPaymentMenge quantity = (ExtraPaymentMenge) order.getQuantities().forDelivery(product, shipment, partDelivery);
				Mass weight = shipment.getDimensions().getWeight().multiply(quantity.getSendungen());
				result = result.add(weight);
			}
		} else if (ProductType.INFOPOST_INTERNATIONAL.equals(product)) {
			// International weights are summed per shipment over all countries (the quantities are
			// kept per variant, the countries in its shipping schedule), leaving out AUFZAHLUNGEN.
			for (int i = 0; i < order.getShipments().size(); i++) {
				Consignment shipment = order.getShipments().get(i);
				ExtraPaymentMenge quantity = (ExtraPaymentMenge) order.getQuantities().getQuantity(product, shipment);
				Mass weight = shipment.getDimensions().getWeight().multiply(quantity.getSendungen());
				result = result.add(weight);
			}
		} else if (ProductType.POSTWURFSPEZIAL.equals(product)) {
			SpecialMailingQuantities action = (SpecialMailingQuantities) order.getQuantities().forProduct(product);
			// Postwurf products use the order-level variant's weight, not per-shipment weights.
			Mass weight = order.getConsignment().getDimensions().getWeight().multiply(action.getSendungen());
			result = result.add(weight);
		} else if (ProductType.POSTWURF.equals(product)) {
			// Same as the Postwurfspezial branch, with quantities kept as a distribution point
			// list.
			DistributionPointList breakdown = (DistributionPointList) order.getQuantities().forProduct(product);
			Mass weight = order.getConsignment().getDimensions().getWeight().multiply(breakdown.getSendungen());
			result = result.add(weight);
		} else if (PRESS_PRODUCTS.contains(product)) {
			// done records whether pallet net weights were found, so the per-country sum runs only
			// as a fallback.
			boolean done = false;
			ProjectModel model = new ProjectModel(order);

			// The pallet path needs press pallet pricing, no part deliveries and load carriers; an
			// empty pallet collection also falls back to the country sum.
			if (model.usesPressPalletPricing() && !order.hasPartDeliveries() && partDelivery.getLoadCarriers() != null) {
				Collection<? extends de.syrezo.rubens.project.Consignment> consignments = partDelivery
						.getLoadCarriers().forCarrier(LoadCarrier.PALETTE);
				if (consignments != null && !consignments.isEmpty()) {
					for (de.syrezo.rubens.project.Consignment consignment : consignments) {
						result = result.add(consignment.getNetWeight());
					}
					done = true;
				}
			}

			if (!done) {
				for (Region country : model.getCountries(product)) {
					result = result.add(model.getPrice(country));
				}
			}
		} else {
			// calculateSurcharge only passes members of LETTER_PRODUCTS, all seven of which have a
			// branch above, so this only fires for other products passed in directly.
			throw new IllegalArgumentException("unsupported product " + product);
		}

		return result;
	}

	private EnumSet<Region> getVariants(ProductType product) {
		return CollectionUtils.difference(product.getCountriesFor(order.getConfig()),
				EnumSet.of(Region.AUFZAHLUNGEN));
	}

	public boolean exceedsLimit(PartDelivery partDelivery) {
		Mass weight = calculateSurcharge(partDelivery);
		// The limit check only applies from AGB_2019_2; before that the result is always false.
		return order.getConfig().isAtLeast(AgbPeriod.AGB_2019_2) && !weight.isZero() && weight.isLessThan(FREE_AMOUNT_LIMIT);
	}
}
