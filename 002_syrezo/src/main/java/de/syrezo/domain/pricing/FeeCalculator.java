package de.syrezo.domain.pricing;

import de.syrezo.quantity.Money;
import de.syrezo.rubens.project.AgbVersion;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ProductVariant;
import de.syrezo.rubens.project.SelectableItemBase;
import de.syrezo.tariff.ExtraServicePricing;
import de.syrezo.tariff.PriceByProduct;

import java.util.Collection;

/**
 * The fees of a project of one product: per variant the tariff's price times the booked shipments,
 * a franking service per shipment where one is booked, and VAT on the sum unless the product is
 * exempt. The values are read from the project on each call.
 */
public class FeeCalculator implements Settings {

	private final SelectableItemBase project;

	public FeeCalculator(SelectableItemBase project) {
		this.project = project;
	}

	private PriceByProduct tariff() {
		return project.getStockEntry();
	}

	@Override
	public Collection<ProductOption> getProductFeatures() {
		return project.getShipmentOrder().getAdditionalServices();
	}

	public Money getItemFee(ProductVariant variant) {
		return tariff().priceOf(variant);
	}

	public int getShipments(ProductVariant variant) {
		return project.getQuantity(variant);
	}

	public Money getFee(ProductVariant variant) {
		return getItemFee(variant).multiply(getShipments(variant));
	}

	public int getShipmentCount() {
		int count = 0;
		for (ProductVariant variant : tariff().getVariants()) {
			count += getShipments(variant);
		}
		return count;
	}

	public Money getShipmentFee() {
		Money sum = Money.ZERO;
		for (ProductVariant variant : tariff().getVariants()) {
			sum = sum.add(getFee(variant));
		}
		return sum;
	}

	/**
	 * The price of the franking service under the project's terms for all shipments.
	 */
	public Money getFrankingFee(ProductOption feature) {
		ExtraServicePricing services = AgbVersion.valueOf(project.getAgbPeriod().name()).getInfo()
				.findService(ExtraServicePricing.class);
		return services.getServicePrice(project.getProduct(), feature).multiply(getShipmentCount());
	}

	public Money getNet() {
		Money net = getShipmentFee();
		for (ProductOption feature : getProductFeatures()) {
			if (feature == ProductOption.FRANKIERSERVICE || feature == ProductOption.FRANKIERSERVICE_PWZ) {
				net = net.add(getFrankingFee(feature));
				break;
			}
		}
		return net;
	}

	/**
	 * No VAT for a product the terms exempt; otherwise the period's rate on the net sum, rounded to
	 * the cent.
	 */
	public Money getVat() {
		if (tariff().isExempt()) {
			return Money.ZERO;
		}
		return getNet().multiply(project.getAgbPeriod().getTariff().getSurchargeRate()).rounded();
	}

	public Money getGross() {
		return getNet().add(getVat());
	}
}
