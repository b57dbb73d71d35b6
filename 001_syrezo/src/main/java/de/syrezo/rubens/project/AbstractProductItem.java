/*
 * Adapts one product of a mailing project's order to the price, prepaid-fee and option interfaces.
 * Quantities are kept in the order's shipment list as one ShipmentPosition per product and
 * variant, which is created on first access. The prepaid settings are kept in the order's
 * PrepaidFee for the product, so the getters and setters read and write that shared order state.
 * Prices come from the subclass's getPriceModel, and eligibility depends on the base payment type
 * and the order's AGB version.
 */
package de.syrezo.rubens.project;

import ca.odell.glazedlists.matchers.Matcher;

import de.syrezo.franking.MailingProject;
import de.syrezo.franking.PrepaidFee;
import de.syrezo.franking.ShipmentPosition;
import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.postage.FrankingFeeCalculator;
import de.syrezo.tariff.PriceByProduct;
import de.syrezo.quantity.Money;
import de.syrezo.rubens.AppSettings;
import de.syrezo.rubens.core.ServiceLocator;
import de.syrezo.rubens.brochures.ProjectItems;

import java.util.Collection;
import java.util.EnumSet;

public abstract class AbstractProductItem extends AbstractAmOrder implements
		ProductFilter, PriceItem, PrepaidItem, ItemOption {

	/**
	 * Key for every lookup in the order's shipments and prepaid fees.
	 */
	private ProductType product;

	public AbstractProductItem(MailingProject model, ProductType product) {
		super(model);
		this.product = product;
	}

	@Override
	protected ProjectItems createModel() {
		throw new UnsupportedOperationException();
	}

	@Override
	public boolean isAllowed(ProductType p) {
		// True only for this item's own product once some quantity is entered; reading the total
		// may add empty shipment positions as a side effect.
		return product.equals(p) ? getTotalQuantity() > 0 : false;
	}

	@Override
	public Collection<ProductType> getProducts() {
		return EnumSet.of(product);
	}

	@Override
	public boolean isAvailableFor(ProductType p) {
		return true;
	}

	@Override
	public boolean isLicensed() {
		return ServiceLocator.get(AppSettings.class).isCompressed();
	}

	@Override
	public boolean isActive() {
		return true;
	}

	public Franking getPostageType() {
		return getBasePaymentType();
	}

	public AgbVersion getAgbVersion() {
		return order.getAgbVersion();
	}

	public ProductType getOptions() {
		return product;
	}

	public PriceByProduct getCharge() {
		// Looks up the service for the product's class in the AGB version's terms and casts it to
		// PriceByProduct.
		return (PriceByProduct) order.getAgbVersion().getInfo().findService(
				product.getProductClass());
	}

	public int getQuantity(ProductVariant v) {
		return getOrCreateEntry(v).getQuantity();
	}

	public void setQuantity(ProductVariant v, int amount) {
		getOrCreateEntry(v).setQuantity(amount);
	}

	public int getTotalQuantity() {
		int rval = 0;
		// Since getQuantity creates a missing position, this loop leaves one position in the order
		// for each variant the charge lists.
		for (ProductVariant v : getCharge().getProductFormats()) {
			rval += getQuantity(v);
		}
		return rval;
	}

	/**
	 * Sucht die Sendungsposition für das Produkt und die Variante und
	 * legt sie an, falls sie noch nicht vorhanden ist.
	 */
	protected ShipmentPosition getOrCreateEntry(
			final ProductVariant v) {

		// Reuses the position findOne returns for this product whose variants contain v, so
		// quantities land on an existing row rather than a duplicate.
		ShipmentPosition e = order.getShipments()
				.findOne(new Matcher<ShipmentPosition>() {
					@Override
					public boolean matches(ShipmentPosition position) {
						return position.getProduct().equals(
								product)
								&& position.getVariants()
										.contains(v);
					}
				});

		if (e == null) {
			e = new ShipmentPosition()
					.setProduct(product)
					.addVariant(v);
			e.setTotalWeightUnset(false);
			order.getShipments().addItem(e);
		}
		return e;
	}

	public abstract FrankingFeeCalculator getPriceModel();

	public ShipmentFormat getDefaultPriceType() {
		return ShipmentFormat.GROSS;
	}

	public PrepaidFee getStatus() {
		return order.getPrepaidFees().forProduct(
				product);
	}

	@Override
	public Money getNetPrice() {
		return getPriceModel().getNetPrice();
	}

	@Override
	public void setSelected(boolean selected) {
		order.getPrepaidFees().forProduct(product).setCalculatePrepaidOnList(selected);
	}

	@Override
	public Money getGrossPrice() {
		return getPriceModel().getGrossPrice();
	}

	@Override
	public void setWaived(Boolean exempt) {
		order.getPrepaidFees().forProduct(product).setCalculatePrepaidItemFee(exempt);
	}

	@Override
	public void setAmount(Money amount) {
		order.getPrepaidFees().forProduct(product).setPrepaidItemFee(amount);
	}

	@Override
	public boolean isAddable() {
		// Not addable once prepaid on the list, or when the base payment type is not valid for
		// posting.
		return !isPrepaidOnList() && getBasePaymentType().isValidForPosting();
	}

	@Override
	public boolean isPrepaidOnList() {
		return order.getPrepaidFees().forProduct(product).isCalculatePrepaidOnList();
	}

	@Override
	public boolean isCombinable() {
		return false;
	}

	@Override
	public boolean isExclusive() {
		return false;
	}

	@Override
	public boolean isConfigurable() {
		return isEligible()
				&& order.getPrepaidFees().forProduct(product).isEditable();
	}

	@Override
	public boolean isSpecial() {
		return getBasePaymentType().isFrankierservice();
	}

	@Override
	public boolean isEligible() {
		// The base payment type must allow direct payment in every case; then international
		// products qualify under any AGB version and others only before AGB_2024_2, e.g. a
		// domestic product passes in an AGB_2024 order but fails under AGB_2024_2.
		return getBasePaymentType().isDirectAllowed()
				&& (product.isInternational()
						|| order.getAgbVersion()
								.isBefore(
										AgbVersion.AGB_2024_2));
	}

	@Override
	public boolean isIncluded() {
		return true;
	}
}
