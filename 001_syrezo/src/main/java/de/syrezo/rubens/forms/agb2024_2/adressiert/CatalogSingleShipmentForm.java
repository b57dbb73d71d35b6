package de.syrezo.rubens.forms.agb2024_2.adressiert;

import de.syrezo.franking.fee.AbstractPostageCalculator;
import de.syrezo.franking.fee.CalculatorFactory;
import de.syrezo.franking.fee.Insert;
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
import de.syrezo.rubens.project.ShipmentCount;
import de.syrezo.rubens.project.discounts.ShippingProject;
import de.syrezo.rubens.util.NumberFormatter;

/**
 * Creates the submission list for catalog single shipment (Katalogeinzelversand).
 */
public class CatalogSingleShipmentForm extends SubmissionListNational
{
	@Override
	protected ProductType getFormatType()
	{
		return ProductType.KATALOGEINZELVERSAND;
	}

	/**
	 * The parent fills the whole form first; then the KEV flag is set and the national block is
	 * filled again with the catalog type.
	 */
	@Override
	protected DeliveryElectronicForm getPaymentType()
	{
		DeliveryElectronicForm doc = super.getPaymentType();
		fillKev(doc.getOrCreate(KevForm.class));
		fillFormatCount(ProductType.KATALOGEINZELVERSAND, doc.getOrCreate(BehaelterPalettenAnzahl.class));
		return doc;
	}

	@Override
	protected void fillDiscountBundle(DiscountBundleForm form)
	{
		assert getFormatType().equals(ProductType.KATALOGEINZELVERSAND);
		if (mailingData != null)
		{
			ShippingProject project = new ShippingProject(mailingData);
			CalculatorFactory factory = new CalculatorFactory(project);
			// Counts come from the mailing's pricing, while amounts and franking come from the
			// project's catalog calculator.
			KatalogPricing catalogCalculator = (KatalogPricing) project.getPricing(ProductType.KATALOGEINZELVERSAND);
			ShipmentCount calc = (ShipmentCount) mailingData.getPricing()
				.calculateFor(getFormatType(), mailingData.getShipments());
			// The insert is cleared before any amount is read from the catalog calculator.
			catalogCalculator.setInsert((Insert) null);
			fillFreimachung(form, catalogCalculator);
			form.setShipmentCount(NumberFormatter.formatLong(calc.getSendungen()));
			form.setSurchargeItemCount(NumberFormatter.formatLong(calc.getItemCount()));
			form.setTotalShipmentCount(NumberFormatter.formatLong(calc.getGesamt()));
			// With no shipment list the single fee refers to the attachment, as in the national
			// form.
			if (mailingData.getShipments().isEmpty())
			{
				form.setSingleFee("<s. Anlage>");
			}
			else
			{
				Insert insert = mailingData.getFirstShipment();
				Money singleFee = factory.createPriceCalculator(getFormatType()).calculateFor(insert.getSize(),
					insert.getFormat(getFormatType()), project.getOptions(), Region.DEUTSCHLAND,
					insert.getSender());
				form.setSingleFee(NumberFormatter.formatDecimal(singleFee.getValue()));
			}
			form.setAmountPayable(NumberFormatter.formatDecimal(catalogCalculator.getFeeForm().getValue()));
			// Amounts below one cent are left blank.
			double charges = catalogCalculator.getCharge().getValue();
			if (charges > 0.009)
			{
				form.setDiscountSumAmount(NumberFormatter.formatDecimal(charges));
			}
			else
			{
				form.setDiscountSumAmount("");
			}
			// FRANKIERSERVICE takes precedence over FRANKIERSERVICE_PWZ; with neither, zero is
			// printed.
			if (catalogCalculator.getFlags().contains(ProductOption.FRANKIERSERVICE))
			{
				form.setAufzahlungPercent(NumberFormatter.formatDecimal(catalogCalculator
					.getProductFee(ProductOption.FRANKIERSERVICE).getValue()));
			}
			else
			{
				if (catalogCalculator.getFlags().contains(ProductOption.FRANKIERSERVICE_PWZ))
				{
					form.setAufzahlungPercent(NumberFormatter.formatDecimal(catalogCalculator
						.getProductFee(ProductOption.FRANKIERSERVICE_PWZ).getValue()));
				}
				else
				{
					form.setAufzahlungPercent(NumberFormatter.formatDecimal(Money.ZERO.getValue()));
				}
			}
			form.setSupplementFee(NumberFormatter.formatDecimal(catalogCalculator.getAmountFor(
				catalogCalculator.getSupplementKey()).getValue()));
			form.setPostageServiceFee(NumberFormatter.formatDecimal(catalogCalculator.getAmountFor(
				catalogCalculator.getPostageServiceKey()).getValue()));
			form.setTotalNetFee(NumberFormatter.formatDecimal(catalogCalculator.getTotalNet().getValue()));
			form.setVatFee(NumberFormatter.formatDecimal(catalogCalculator.getVat().getValue()));
			form.setDiscount(NumberFormatter.formatDecimal(catalogCalculator.getCharge().getValue()));
			form.setTotalGrossFee(NumberFormatter.formatDecimal(catalogCalculator.getTotalGross().getValue()));
			form.setAlreadyPaid(NumberFormatter.formatDecimal(catalogCalculator.getAlreadyPaid().getValue()));
			form.setTaxCorrection(NumberFormatter.formatDecimal(catalogCalculator.getTaxCorrection().getValue()));
			form.setShipmentNetFee(NumberFormatter.formatDecimal(catalogCalculator.getShipmentNet().getValue()));
		}
	}

	protected void fillKev(KevForm form)
	{
		form.setKevSingleShipment(true);
	}

	@Override
	protected AbstractPostageCalculator getPostItemCalc()
	{
		if (mailingData == null)
		{
			return null;
		}
		// Unlike the parent, the calculator is not computed for the package; only its insert is
		// cleared before it is returned.
		CalculatorFactory factory = new CalculatorFactory(mailingData);
		KatalogPricing calculator = (KatalogPricing) factory.getPriceCalculator(ProductType.KATALOGEINZELVERSAND);
		calculator.setInsert((Insert) null);
		return calculator;
	}

	@Override
	protected void fillPostLabel(PostLabel target)
	{
		// Overwrites the national sender block set by the parent with the catalog one.
		super.fillPostLabel(target);
		target.getAmounts().setFormat(fillSenderBlock(ProductType.KATALOGEINZELVERSAND));
	}

}
