/*
 * Prices single surcharge options from a fee table. calculateItem returns FREE for the franking
 * services, the fee-table price for the four options mapped in the constructor, and null for every
 * other option. A null is what AbstractPostageCalculator.productFee treats as "no price here": an
 * allowed option then raises an error, while a disallowed one costs nothing.
 */
package de.syrezo.franking.fee;

import de.syrezo.quantity.Money;
import de.syrezo.postage.ProductType;
import de.syrezo.postage.PostageCalculation;
import de.syrezo.postage.ProductFeeTable;
import de.syrezo.rubens.project.ProductOption;

import java.util.EnumMap;
import java.util.Map;

public abstract class SurchargeTable implements PostageCalculation {

	protected final ProductFeeTable rateSource;
	protected final Map<ProductOption, ProductType> surchargeMap = new EnumMap<ProductOption, ProductType>(ProductOption.class);

	protected SurchargeTable(final ProductFeeTable rateSource) {
		this.rateSource = rateSource;
		surchargeMap.put(ProductOption.NICHT_AUTOMATIONSFAEHIG, ProductType.NATIONAL_DIALOGPOST_ZUSCHLAG_NICHT_AUTOMATIONSFAEHIG);
		surchargeMap.put(ProductOption.DIALOGPOST_EASY, ProductType.NATIONAL_DIALOGPOST_ZUSCHLAG_EASY);
		surchargeMap.put(ProductOption.SAISON, ProductType.NATIONAL_DIALOGPOST_ZUSCHLAG_SAISON);
		surchargeMap.put(ProductOption.ABHOLUNG, ProductType.ABHOLUNG_PRO_PALETTE);
	}

	@Override
	public Money calculateItem(final ProductOption product, final ShipmentFormat format) {
		switch (product) {
		case FRANKIERSERVICE:
		case FRANKIERSERVICE_PWZ:
			return Money.FREE;

		case NICHT_AUTOMATIONSFAEHIG:
		case DIALOGPOST_EASY:
		case SAISON:
		case ABHOLUNG:
			return rateSource.getFee(surchargeMap.get(product));

		default:
			return null;
		}
	}
}
