package de.syrezo.postage.booking.tariff.catalog;

import de.syrezo.booking.Order;
import de.syrezo.postage.ProductFeeTable;
import de.syrezo.postage.catalog.PartDelivery;
import de.syrezo.postage.price.PostagePrice;
import de.syrezo.quantity.Money;
import de.syrezo.rubens.core.CountryCodes;
import de.syrezo.rubens.core.LocalizedItem;
import de.syrezo.rubens.project.AgbVersion;
import de.syrezo.rubens.project.ProductOption;

import java.math.BigDecimal;
import java.util.Iterator;

/**
 * The pickup an order's terms charge once per order, not per product: per part delivery picked up
 * its pallets times the per-pallet fee, the foreign fee where the pickup lies abroad. No discount
 * is granted on it.
 */
public class AgbSurcharge implements PostagePrice {

	private final Order order;

	public AgbSurcharge(Order order) {
		this.order = order;
	}

	@Override
	public Money getGross() {
		ProductFeeTable fees = AgbVersion.valueOf(order.getConfig().name()).getInfo().getRegion();
		Money sum = Money.ZERO;
		if (!order.hasPartDeliveries()) {
			return pickupFee(fees, order.getFirstPartDelivery());
		}
		for (Iterator<?> iterator = order.getPartDeliveries().iterator(); iterator.hasNext();) {
			sum = sum.add(pickupFee(fees, (PartDelivery) iterator.next()));
		}
		return sum;
	}

	private Money pickupFee(ProductFeeTable fees, PartDelivery delivery) {
		if (delivery == null || !delivery.getPostOrder().isAbholung()) {
			return Money.ZERO;
		}
		LocalizedItem country = delivery.getPostOrder().getCountry();
		boolean domestic = country == null || CountryCodes.getInstance().isDefault(country.getKey());
		Money fee = fees.getFee(domestic ? de.syrezo.postage.ProductType.ABHOLUNG_PRO_PALETTE
				: de.syrezo.postage.ProductType.ABHOLUNG_PRO_PALETTE_AUSLAND);
		return fee.multiply(Integer.valueOf(delivery.getLoadCarriers().getEntryCount()));
	}

	/**
	 * The pickup is the only service it holds.
	 */
	@Override
	public Money getGross(ProductOption service) {
		return service == ProductOption.ABHOLUNG ? getGross() : Money.ZERO;
	}

	@Override
	public Money getDiscount() {
		return Money.ZERO;
	}

	@Override
	public Money getNet() {
		return getGross();
	}

	/**
	 * The VAT of the order's terms on the net price, rounded; zero in periods without VAT.
	 */
	@Override
	public Money getVat() {
		BigDecimal rate = order.getConfig().getTariff() != null
				? order.getConfig().getTariff().getSurchargeRate() : BigDecimal.ZERO;
		return getNet().multiply(rate).rounded();
	}

	@Override
	public Money getTotal() {
		return getNet().add(getVat());
	}
}
