/*
 * Counts the letters of both letter products per variant and receiver country and prices them as
 * two blocks: standard sizes and large sizes. Each block goes through the tariff provider of the
 * terms valid on the order's start date. Every public getter first calls countShipments, so
 * results always follow the order's current quantities. The two count fields only carry totals
 * from that call to the getter.
 */
package de.syrezo.postage.order.letter.items;

import de.syrezo.franking.fee.Region;
import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.booking.Order;
import de.syrezo.postage.catalog.Consignment;
import de.syrezo.quantity.Money;
import de.syrezo.rubens.project.AgbVersion;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.tariff.ShippingRules;
import de.syrezo.tariff.TariffEntry;
import de.syrezo.tariff.TariffProvider;

import java.util.EnumSet;

/**
 * Entgelte des Frankierservice eines Auftrags: die Briefe je Empfängerland, getrennt nach
 * Standard/Kompakt/Postkarte und Groß/Maxi, jede Gruppe als ein Block zum Tarif der AGB des
 * Auftrags bepreist.
 */
public class FrankingServiceFees {

	private final Order order;

	/**
	 * Scratch totals of the last countShipments call; they are only read right after a recount.
	 */
	private int standardShipments;

	private int largeShipments;

	public FrankingServiceFees(Order order) {
		this.order = order;
	}

	private AgbVersion terms() {
		// The terms are chosen by the order's start date.
		return AgbVersion.forDate(order.getConfig().getStartDate());
	}

	/**
	 * Counts the positive quantities of both letter products per variant and receiver country
	 * whose variant has a format for the product that the product's catalog lists.
	 */
	private void countShipments() {
		// The reset is needed because each getter counts again; without it, totals would add up
		// across calls.
		standardShipments = 0;
		largeShipments = 0;
		for (ProductType product : EnumSet.of(ProductType.BRIEF_NATIONAL, ProductType.BRIEF_INTERNATIONAL)) {
			ShippingRules rules = terms().getInfo().findService(product.getProductClass());
			if (rules == null) {
				continue;
			}
			for (Consignment consignment : order.getShipments()) {
				ShipmentFormat format = consignment.getFormat(product);
				// Variants with no format for the product, or whose type and format the catalog
				// does not list, add nothing.
				if (format == null || !isListed(rules, consignment, format)) {
					continue;
				}
				for (Region region : rules.getAllowedDestinations()) {
					int count = order.getQuantities().getQuantity(product, consignment, region).getSendungen();
					if (count <= 0) {
						continue;
					}
					// For example, 3 Kompakt plus 2 Postkarte letters give 5 standard shipments.
					switch (format) {
					case STANDARD:
					case KOMPAKT:
					case POSTKARTE:
						standardShipments += count;
						break;
					case GROSS:
					case MAXI:
						largeShipments += count;
						break;
					default:
						throw new IllegalStateException("invalid format");
					}
				}
			}
		}
	}

	private static boolean isListed(ShippingRules rules, Consignment consignment, ShipmentFormat format) {
		// Rules without a catalog, or a variant without a shipment type, count as not listed.
		if (!(rules instanceof TariffProvider) || consignment.getShipmentType() == null) {
			return false;
		}
		for (TariffEntry entry : ((TariffProvider) rules).getCatalog()) {
			// Matches the base type of the variant's shipment type together with the exact format.
			if (entry.getProduct().equals(consignment.getShipmentType().getBaseType()) && entry.getFormat().equals(format)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * A zero count costs nothing without asking the tariff.
	 */
	private Money priceOf(int count, ShipmentFormat format) {
		if (count <= 0) {
			return Money.ZERO;
		}
		// The whole group is priced in one call, by count and a single format.
		return terms().getInfo().findService(TariffProvider.class).calculatePrice(count, format);
	}

	public int getStandardShipments() {
		countShipments();
		return standardShipments;
	}

	public int getLargeShipments() {
		countShipments();
		return largeShipments;
	}

	public Money getStandardFee() {
		// The standard block is priced at the STANDARD format, even when it holds Kompakt or
		// Postkarte letters.
		return priceOf(getStandardShipments(), ShipmentFormat.STANDARD);
	}

	public Money getLargeFee() {
		return priceOf(getLargeShipments(), ShipmentFormat.GROSS);
	}

	public int getTotalShipments() {
		countShipments();
		return standardShipments + largeShipments;
	}

	public Money getTotalFee() {
		// Each fee counts again, so this total recounts twice.
		return getStandardFee().add(getLargeFee());
	}
}
