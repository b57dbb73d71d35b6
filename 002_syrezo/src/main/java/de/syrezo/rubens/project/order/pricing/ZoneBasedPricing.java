/*
 * Prices an international kilotarif letter order country by country into the editor of the first
 * part delivery. visit builds the page, its calculator and a PostagePricing for the order and
 * stores them in fields. addCountry reads those fields for each country configured for the
 * product, so visit must run first and the instance keeps state from its last call. For each
 * country it obtains a position id and applies rate, surcharge and tariff. It then sets
 * destinations from the order position and adds sum positions for the base product and for each
 * priced feature.
 */
package de.syrezo.rubens.project.order.pricing;

import de.syrezo.am.client.ClientException;
import de.syrezo.booking.ChangeMode;
import de.syrezo.booking.Destinations;
import de.syrezo.booking.Order;
import de.syrezo.postage.booking.tariff.calculation.kilotarif.KilotarifCalculator;
import de.syrezo.franking.fee.Region;
import de.syrezo.rubens.project.OrderPosition;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.order.ItemGroup;
import de.syrezo.rubens.project.ordersync.PostalProduct;
import de.syrezo.rubens.project.briefe.kilotarif.ui.BriefeZumKilotarifPage;
import de.syrezo.rubens.project.cancel.ChangeOrderPart;
import de.syrezo.rubens.project.cancel.OrderEditor;
import de.syrezo.rubens.project.postage.TariffType;

import java.math.BigDecimal;

public class ZoneBasedPricing implements PricingVisitor {

	private BriefeZumKilotarifPage page;
	private KilotarifCalculator calculator;
	private Order order;
	private PostagePricing pricing;

	@Override
	public void visit(ItemGroup itemGroup, Order order) throws ClientException {
		this.order = order;
		page = new BriefeZumKilotarifPage(order);
		calculator = page.getPriceCalculator();
		pricing = new PostagePricing(order);
		// Only the first part delivery's editor receives the country positions.
		OrderEditor editor = (OrderEditor) itemGroup.findItem(order.getFirstPartDelivery().getOrderIdentifier());
		for (Region country : ProductType.BRIEF_ZUM_KILOTARIF_INTERNATIONAL.getCountries(order
				.getConfig())) {
			addCountry(editor, country);
		}

	}

	private void addCountry(OrderEditor editor, Region country)
			throws ClientException {
		int orderCode = editor.getStatusCode();
		// The editor returns the position id for this status code and country code, and every
		// later setter for this country uses it.
		BigDecimal estimateId = editor.getAmount(
				orderCode, country.getCode());
		editor.setTariffType(estimateId, TariffType.KILOTARIF);
		editor.setPositionAt(estimateId, calculator.getExtraPayments(country));
		editor.setPositionCount(estimateId, calculator.getQuantity());
		pricing.apply(editor, estimateId,
				calculator.getRate(country),
				calculator.getSurcharge(country), calculator.getTariff()
						.getCode(),
				ProductType.BRIEF_ZUM_KILOTARIF_INTERNATIONAL);

		OrderPosition orderPosition = (OrderPosition) order
				.getQuantities().getQuantity(
						ProductType.BRIEF_ZUM_KILOTARIF_INTERNATIONAL, order.getConsignment(),
						country);
		// Without a shipping schedule, destinations are left untouched. With one, a
		// ChangeOrderPart editor whose schedule matches the order clears destinations and marks an
		// addition; otherwise the schedule is stored.
		if (orderPosition.getShippingSchedule() != null) {
			if (editor instanceof ChangeOrderPart
					&& orderPosition.getShippingSchedule().matches(order,
							ProductType.BRIEF_ZUM_KILOTARIF_INTERNATIONAL,
							order.getFirstPartDelivery(), order.getConsignment(),
							country)) {
				editor.setDestinations(estimateId, (Destinations) null);
				editor.setChangeOperation(estimateId, ChangeMode.ADD);
			} else {
				editor.setDestinations(estimateId, orderPosition.getShippingSchedule());
			}
		}

		// Adds a sum position under the display name of the country's base kilotarif product.
		editor.sumOf(orderCode, PostalProduct.findKilotarif(country, null).getDisplayName());

		addFeatureSurcharges(editor, orderCode, estimateId, country);

	}

	private void addFeatureSurcharges(OrderEditor editor, int orderCode,
			BigDecimal estimateId, Region country) throws ClientException {
		for (ProductOption productFeature : page.getAllowedOptions()) {
			// Only features with a positive price get a position. Each is summed under its own
			// kilotarif product name and linked to the country's estimate id.
			int price = calculator.getFeaturePrice(productFeature);
			if (price > 0) {
				editor.setValues(
						editor.sumOf(
								orderCode,
								PostalProduct.findKilotarif(country,
										productFeature).getDisplayName()),
						estimateId, null, price);
			}
		}

	}

}
