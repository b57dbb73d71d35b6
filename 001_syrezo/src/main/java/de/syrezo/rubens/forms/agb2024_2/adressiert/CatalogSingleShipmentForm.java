/*
 * Produces the submission list for catalog single shipment by reusing the national submission list
 * and changing its product type to KATALOGEINZELVERSAND. The base getPaymentType runs first and,
 * through dynamic dispatch, calls this class's fillDiscountBundle, which fills the fee block from
 * a KatalogPricing calculator instead of the container and pallet discount rows. This class then
 * sets the KEV flag and writes the container and pallet counts for the catalog type over the
 * national ones. getPostItemCalc and fillOwner likewise swap in the catalog calculator and the
 * catalog container count.
 */
package de.syrezo.rubens.forms.agb2024_2.adressiert;

import de.syrezo.franking.fee.AbstractPostageCalculator;
import de.syrezo.franking.fee.CalculatorFactory;
import de.syrezo.franking.fee.Insert;
import de.syrezo.franking.fee.KatalogEinzelversandMenge;
import de.syrezo.franking.fee.KatalogPricing;
import de.syrezo.franking.fee.Region;
import de.syrezo.quantity.Money;
import de.syrezo.rubens.forms.BehaelterPalettenAnzahl;
import de.syrezo.rubens.forms.agb2024_2.shipping.DeliveryElectronicForm;
import de.syrezo.rubens.forms.agb2024_2.shipping.DiscountBundleForm;
import de.syrezo.rubens.forms.agb2024_2.shipping.KevForm;
import de.syrezo.rubens.forms.postlabel.PostLabel;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.discounts.ShippingProject;
import de.syrezo.rubens.util.NumberFormatter;

/**
 * Creates the submission list for catalog single shipment (Katalogeinzelversand).
 */
public class CatalogSingleShipmentForm extends SubmissionListNational
{
	/**
	 * Switching this type also makes isPrintable require catalog products and turns off the
	 * national-only options, such as the easy and regional-drop flags.
	 */
	@Override
	protected ProductType getFormatType()
	{
		return ProductType.KATALOGEINZELVERSAND;
	}

	@Override
	protected DeliveryElectronicForm getPaymentType()
	{
		// The base call already fills every section and writes the format count for
		// INFOPOST_NATIONAL. The call below runs afterwards on the same BehaelterPalettenAnzahl
		// section, so it comes last.
		DeliveryElectronicForm doc = super.getPaymentType();
		fillKev(doc.getOrCreate(KevForm.class));
		fillFormatCount(ProductType.KATALOGEINZELVERSAND, doc.getOrCreate(BehaelterPalettenAnzahl.class));
		return doc;
	}

	@Override
	protected void fillDiscountBundle(DiscountBundleForm form)
	{
		// The pricing comes from the project rather than from getPostItemCalc, and the quantities
		// use findMengesForPlaces, which is not given the partial delivery.
		assert getFormatType().equals(ProductType.KATALOGEINZELVERSAND);
		if (mailingData != null)
		{
			ShippingProject project = new ShippingProject(mailingData);
			CalculatorFactory factory = new CalculatorFactory(project);
			KatalogPricing catalogCalculator = (KatalogPricing) project.getPricing(ProductType.KATALOGEINZELVERSAND);
			KatalogEinzelversandMenge calc = (KatalogEinzelversandMenge) mailingData.getQuantities()
				.findMengesForPlaces(getFormatType(), mailingData.getInserts());
			// Applied to a null insert before any total is read, as getPostItemCalc also does.
			catalogCalculator.applyToItems((Insert) null);
			fillFreimachung(form, catalogCalculator);
			form.setShipmentCount(NumberFormatter.formatLong(calc.getSendungen()));
			form.setSurchargeItemCount(NumberFormatter.formatLong(calc.getVatCount()));
			form.setTotalShipmentCount(NumberFormatter.formatLong(calc.getGesamt()));
			// With several variants the single fee refers to the attachment, as in the national
			// form.
			if (mailingData.getShipmentList().isMultiple())
			{
				form.setSingleFee("<s. Anlage>");
			}
			else
			{
				Insert insert = mailingData.getFirstShipment();
				Money singleFee = factory.createRateSource(getFormatType()).calculate(insert.getShipmentType(),
					insert.getFormat(getFormatType()), project.getOptions(), Region.DEUTSCHLAND,
					insert.getSize());
				form.setSingleFee(NumberFormatter.formatDecimal(singleFee.getValue()));
			}
			form.setAmountPayable(NumberFormatter.formatDecimal(catalogCalculator.extraFee().getValue()));
			double charges = catalogCalculator.netTotal().getValue().doubleValue();
			// Amounts under one cent print as an empty field. For example, 0.004 gives "" and 0.01
			// gives "0,01"-style decimal text.
			if (charges > 0.009)
			{
				form.setDiscountSumAmount(NumberFormatter.formatDecimal(charges));
			}
			else
			{
				form.setDiscountSumAmount("");
			}
			// FRANKIERSERVICE takes precedence over FRANKIERSERVICE_PWZ. If neither is included, a
			// zero amount is printed.
			if (catalogCalculator.includedProducts().contains(ProductOption.FRANKIERSERVICE))
			{
				form.setPostageServiceFee(NumberFormatter.formatDecimal(catalogCalculator
					.productSurcharge(ProductOption.FRANKIERSERVICE).getValue()));
			}
			else
			{
				if (catalogCalculator.includedProducts().contains(ProductOption.FRANKIERSERVICE_PWZ))
				{
					form.setPostageServiceFee(NumberFormatter.formatDecimal(catalogCalculator
						.productSurcharge(ProductOption.FRANKIERSERVICE_PWZ).getValue()));
				}
				else
				{
					form.setPostageServiceFee(NumberFormatter.formatDecimal(Money.ZERO.getValue()));
				}
			}
			form.setSupplementFee(NumberFormatter.formatDecimal(catalogCalculator.setTotal(
				catalogCalculator.excludedProducts()).getValue()));
			form.setAdditionalServiceFee(NumberFormatter.formatDecimal(catalogCalculator.setTotal(
				catalogCalculator.bundledProducts()).getValue()));
			form.setTotalNetFee(NumberFormatter.formatDecimal(catalogCalculator.promotionTotal().getValue()));
			form.setVatFee(NumberFormatter.formatDecimal(catalogCalculator.discountTotal().getValue()));
			form.setDiscount(NumberFormatter.formatDecimal(catalogCalculator.netTotal().getValue()));
			form.setTotalGrossFee(NumberFormatter.formatDecimal(catalogCalculator.weightTotal().getValue()));
			form.setAlreadyPaid(NumberFormatter.formatDecimal(catalogCalculator.basePriceTotal().getValue()));
			form.setTaxCorrection(NumberFormatter.formatDecimal(catalogCalculator.minimumFee().getValue()));
			form.setShipmentNetFee(NumberFormatter.formatDecimal(catalogCalculator.totalBase().getValue()));
		}
	}

	/**
	 * Protected so that a subclass can set further KEV fields.
	 */
	protected void fillKev(KevForm form)
	{
		form.setKevSingleShipment(true);
	}

	@Override
	protected AbstractPostageCalculator getPostItemCalc()
	{
		// A null return reaches callers such as fillPaymentMethod, which checks for null.
		if (mailingData == null)
		{
			return null;
		}
		CalculatorFactory factory = new CalculatorFactory(mailingData);
		KatalogPricing calculator = (KatalogPricing) factory.createPriceCalculator(ProductType.KATALOGEINZELVERSAND);
		// The catalog calculator gets applyToItems with a null insert instead of the national
		// setSelection(pkg, null), so the partial delivery is not passed to it.
		calculator.applyToItems((Insert) null);
		return calculator;
	}

	@Override
	protected void fillOwner(PostLabel target)
	{
		super.fillOwner(target);
		// This runs after super.fillOwner, which sets the container count for INFOPOST_NATIONAL,
		// so the catalog count is the last one set.
		target.getAmounts().setContainerCount(getContainerCount(ProductType.KATALOGEINZELVERSAND));
	}

}
