/*
 * Builds the deposit list for single-item catalog mailings (KATALOGEINZELVERSAND) on top of the
 * generic deposit list. The base class still builds and fills the whole form. This class swaps in
 * the catalog product type and a KatalogPricing calculator, and adds catalog-specific shipment
 * figures. The methods getPaymentType and fillOwner let the base class fill everything first, then
 * set their catalog values afterwards. The method fillWeight takes its counts from the project
 * quantities and its money amounts from a KatalogPricing prepared with applyToItems(null). Unlike
 * the base class, it applies no partial-delivery selection to the calculator.
 */
package de.syrezo.rubens.forms.agb2024.adressiert;

import de.syrezo.quantity.Money;
import de.syrezo.franking.fee.AbstractPostageCalculator;
import de.syrezo.franking.fee.CalculatorFactory;
import de.syrezo.franking.fee.Insert;
import de.syrezo.franking.fee.KatalogEinzelversandMenge;
import de.syrezo.franking.fee.KatalogPricing;
import de.syrezo.franking.fee.Region;
import de.syrezo.rubens.forms.BehaelterPalettenAnzahl;
import de.syrezo.rubens.forms.agb2024.postage.DpElForm;
import de.syrezo.rubens.forms.agb2024.postage.ShipmentInfoField;
import de.syrezo.rubens.forms.agb2024.postage.StampAmountField;
import de.syrezo.rubens.forms.postlabel.PostLabel;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.discounts.ShippingProject;
import de.syrezo.rubens.util.NumberFormatter;

public class CatalogDepositListForm extends DepositListForm {

	@Override
	protected ProductType getProductType() {
		// Because the product type is KATALOGEINZELVERSAND, the base class's isBulkMailing returns
		// false, so the Dialogpost Easy and Leitregion options are never set for this form.
		return ProductType.KATALOGEINZELVERSAND;
	}
	
	@Override
	protected DpElForm getPaymentType() {
		DpElForm retval = super.getPaymentType();
		// This runs only after super.getPaymentType has filled every field, including the
		// container count for INFOPOST_NATIONAL. The catalog count on the next line is therefore
		// written last.
		fillFlag(retval.getField(StampAmountField.class));
		fillFormatCount(ProductType.KATALOGEINZELVERSAND, retval.getField(BehaelterPalettenAnzahl.class));
		return retval;
	}
	
	@Override
	protected void fillWeight(ShipmentInfoField dataField) {
		// This holds as long as getProductType stays fixed to KATALOGEINZELVERSAND above. A
		// subclass that changes the type would trip it when assertions are enabled.
		assert getProductType().equals(ProductType.KATALOGEINZELVERSAND);
		if (mailingData != null) {
			ShippingProject prj = new ShippingProject(mailingData);
			CalculatorFactory factory = new CalculatorFactory(prj);
			KatalogPricing prices = (KatalogPricing)prj.getCalculator(ProductType.KATALOGEINZELVERSAND);
			// The quantities are looked up for this product across all inserts of the project,
			// without narrowing to a partial delivery as senderLabel does.
			KatalogEinzelversandMenge items = (KatalogEinzelversandMenge) mailingData.getQuantities().findMengesForPlaces(getProductType(), mailingData.getInserts());
			// This is the same preparation that createCalculation applies before the calculator's
			// totals are read.
			prices.applyToItems((Insert)null);
			fillPricing(dataField, prices);
			dataField.setShipmentCount((NumberFormatter.formatInteger(items.getSendungen())));
			dataField.setFreeQuantity((NumberFormatter.formatInteger(items.getVatCount())));
			dataField.setTotalCount((NumberFormatter.formatInteger(items.getGesamt())));
			if (mailingData.getShipments().isEmpty()) {
				// With no shipments there is no single unit price, so the field gets the
				// placeholder text instead, and the base form's slot 6 is checked for the same
				// case.
				dataField.setUnitPrice("<s. Anlage>");
			} else {
				Insert insertsSize = mailingData.getFirstShipment();
				Money sheetPrice = factory.createRateSource(getProductType()).calculate(insertsSize.getShipmentType(), insertsSize.getFormat(getProductType()), prj.getTariff(), Region.DEUTSCHLAND, insertsSize.getSize());
				dataField.setUnitPrice(NumberFormatter.formatAmount(sheetPrice.doubleValue()));
			}
			dataField.setBasePostage(NumberFormatter.formatAmount(prices.extraFee().doubleValue()));
			double discount = prices.netTotal().doubleValue();
			// Amounts below one cent count as no discount, so 0.005 leaves the field empty while
			// 0.01 is printed. The value shown here is netTotal, which is also written again as
			// the discount amount below.
			if (discount > 0.009) {
				dataField.setDiscount(NumberFormatter.formatAmount(discount));
			} else {
				dataField.setDiscount("");
			}
			// FRANKIERSERVICE wins over FRANKIERSERVICE_PWZ when both are included. With neither,
			// a formatted zero is printed rather than an empty field.
			if (prices.includedProducts().contains(ProductOption.FRANKIERSERVICE)) {
				dataField.setFrankierservice(NumberFormatter.formatAmount(prices.productSurcharge(ProductOption.FRANKIERSERVICE).doubleValue()));
			} else if (prices.includedProducts().contains(ProductOption.FRANKIERSERVICE_PWZ)) {
				dataField.setFrankierservice(NumberFormatter.formatAmount(prices.productSurcharge(ProductOption.FRANKIERSERVICE_PWZ).doubleValue()));
			} else {
				dataField.setFrankierservice(NumberFormatter.formatAmount(Money.ZERO.doubleValue()));
			}
			dataField.setBundledTotal(NumberFormatter.formatAmount(prices.setTotal(prices.bundledProducts()).doubleValue()));
			dataField.setExcludedTotal(NumberFormatter.formatAmount(prices.setTotal(prices.excludedProducts()).doubleValue()));
			dataField.setSubtotal(NumberFormatter.formatAmount(prices.promotionTotal().doubleValue()));
			dataField.setPostageTotal(NumberFormatter.formatAmount(prices.discountTotal().doubleValue()));
			dataField.setDiscountAmount(NumberFormatter.formatAmount(prices.netTotal().doubleValue()));
			dataField.setAdditionalFees(NumberFormatter.formatAmount(prices.weightTotal().doubleValue()));
			dataField.setGrandTotal(NumberFormatter.formatAmount(prices.basePriceTotal().doubleValue()));
			dataField.setMinimumFee(NumberFormatter.formatAmount(prices.minimumFee().doubleValue()));
			dataField.setExtraFee(NumberFormatter.formatAmount(prices.extraFee().doubleValue()));
		}
	}
	
	/**
	 * This always sets the flag. It is protected so that a subclass can change what the stamp
	 * amount field shows.
	 */
	protected void fillFlag(StampAmountField dataField) {
		dataField.setFlag(true);
	}
	
	@Override
	protected AbstractPostageCalculator createCalculation() {
		if (mailingData == null)
			return null;
		// No partial-delivery selection is applied here, unlike the base version. Without a
		// project this returns null, so callers must check for it.
		KatalogPricing prices = (KatalogPricing) new CalculatorFactory(mailingData).createPriceCalculator(ProductType.KATALOGEINZELVERSAND);
		prices.applyToItems((Insert)null);
		return prices;
	}
	
	@Override
	protected void fillOwner(PostLabel owner) {
		super.fillOwner(owner);
		// super.fillOwner has already set the container count for INFOPOST_NATIONAL, so this later
		// call leaves the label with the catalog count.
		owner.getAmounts().setContainerCount(getContainerCount(ProductType.KATALOGEINZELVERSAND));
	}

}
