/*
 * Fills the delivery list form for catalog single shipments by reusing the Infopost list's form
 * assembly and replacing the parts that differ. The base buildForm runs first and, through dynamic
 * dispatch, calls this class's fillPostageDetails. Afterwards the catalog variant box is ticked,
 * and the container/pallet count is refilled for KATALOGEINZELVERSAND, overwriting the Infopost
 * count the base wrote. Postage figures come from a KatalogPricing calculator. Because
 * getShipmentType returns the catalog type, the inherited flag, label and header logic takes its
 * catalog branches.
 */
package de.syrezo.rubens.forms.agb2023_2.adressiert;

import de.syrezo.quantity.Money;
import de.syrezo.franking.fee.AbstractPostageCalculator;
import de.syrezo.franking.fee.CalculatorFactory;
import de.syrezo.franking.fee.Insert;
import de.syrezo.franking.fee.KatalogEinzelversandMenge;
import de.syrezo.franking.fee.KatalogPricing;
import de.syrezo.franking.fee.Region;
import de.syrezo.rubens.util.NumberFormatter;
import de.syrezo.rubens.forms.BehaelterPalettenAnzahl;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.forms.agb2023_2.postage.DpElForm;
import de.syrezo.rubens.forms.agb2023_2.layout.postage.PostageDetailsForm;
import de.syrezo.rubens.forms.agb2023_2.layout.postage.CatalogVariantForm;
import de.syrezo.rubens.forms.postlabel.PostLabel;
import de.syrezo.rubens.project.discounts.ShippingProject;

public class CatalogShippingListForm extends InfopostShippingListForm {
    @Override
    protected ProductType getShipmentType() {
        return ProductType.KATALOGEINZELVERSAND;
    }

    @Override
    protected DpElForm buildForm() {
        // Must run before the two fills below, because the base assembly writes the
        // INFOPOST_NATIONAL container count into the same field that the second fill then
        // replaces.
        DpElForm form = super.buildForm();
        fillCatalogVariant(form.getField(CatalogVariantForm.class));
        fillFormatCount(ProductType.KATALOGEINZELVERSAND, form.getField(BehaelterPalettenAnzahl.class));
        return form;
    }

    @Override
    protected void fillPostageDetails(PostageDetailsForm form) {
        assert getShipmentType().equals(ProductType.KATALOGEINZELVERSAND);
        // Without mailing data the postage section stays empty.
        if (mailingData != null) {
            ShippingProject project = new ShippingProject (mailingData);
            CalculatorFactory factory = new CalculatorFactory(project);
            // The calculator comes from the project's pricing rather than from
            // getPostageCalculator, and no partial delivery is passed to either the pricing or the
            // quantity lookup.
            KatalogPricing calculator = (KatalogPricing) project.getPricing(ProductType.KATALOGEINZELVERSAND);
            KatalogEinzelversandMenge count = (KatalogEinzelversandMenge) mailingData.getQuantities().findMengesForPlaces(getShipmentType(), mailingData.getInserts());

            // Called before any amount is read from the calculator below.
            calculator.applyToItems(null);
            fillFreimachungAmounts(form, calculator);

            form.setSendungen(NumberFormatter.formatLong(count.getSendungen()));
            form.setItemCount(NumberFormatter.formatLong(count.getVatCount()));

            form.setGesamt(NumberFormatter.formatLong(count.getGesamt()));

            // For vario shipment lists the base postage field holds a pointer to the attachment
            // instead of an amount; otherwise it shows the rate for the first insert in
            // Region.DEUTSCHLAND.
            if (mailingData.getShipmentList().isVario()) {
                form.setBasePostage("<s. Anlage>");
            } else {
                Insert ins = mailingData.getFirstShipment();
                form.setBasePostage(
                        NumberFormatter.formatAmount(
                                factory.createRateSource(getShipmentType()).calculate(
                                        ins.getShipmentType(),
                                        ins.getFormat(getShipmentType()),
                                        project.getOptions(),
                                        Region.DEUTSCHLAND,
                                        ins.getSize()
                                ).getValue()
                        )
                );
            }
            form.setTotal(NumberFormatter.formatAmount(calculator.extraFee().getValue()));

            double fa = calculator.netTotal().getValue().doubleValue();

            // Amounts under one cent leave the line blank: 0.004 gives "", while 0.01 gives the
            // formatted amount.
            if (fa > 0.009) {
                form.setSurchargeLine(NumberFormatter.formatAmount(fa));
            } else {
                form.setSurchargeLine("");
            }


            // FRANKIERSERVICE wins over FRANKIERSERVICE_PWZ; if neither is included, the field
            // shows a formatted zero rather than staying blank.
            if (calculator.includedProducts().contains(ProductOption.FRANKIERSERVICE)) {
                form.setFrankierservice(NumberFormatter.formatAmount(calculator.productSurcharge(ProductOption.FRANKIERSERVICE).getValue()));
            } else {
                if (calculator.includedProducts().contains(ProductOption.FRANKIERSERVICE_PWZ)) {
                    form.setFrankierservice(NumberFormatter.formatAmount(calculator.productSurcharge(ProductOption.FRANKIERSERVICE_PWZ).getValue()));
                } else {
                    form.setFrankierservice(NumberFormatter.formatAmount(Money.ZERO.getValue()));
                }
            }
            form.setSecondaryGroupAmount(NumberFormatter.formatAmount(calculator.setTotal(calculator.excludedProducts()).getValue()));
            form.setPrimaryGroupAmount(NumberFormatter.formatAmount(calculator.setTotal(calculator.bundledProducts()).getValue()));
            form.setSubtotal(NumberFormatter.formatAmount(calculator.promotionTotal().getValue()));
            form.setNetAmount(NumberFormatter.formatAmount(calculator.discountTotal().getValue()));
            form.setSurchargeTotal(NumberFormatter.formatAmount(calculator.netTotal().getValue()));
            form.setVat(NumberFormatter.formatAmount(calculator.weightTotal().getValue()));
            form.setGrossAmount(NumberFormatter.formatAmount(calculator.basePriceTotal().getValue()));
            form.setDiscountTotal(NumberFormatter.formatAmount(calculator.minimumFee().getValue()));
            form.setAmountDue(NumberFormatter.formatAmount(calculator.totalBase().getValue()));
        }
    }

    protected void fillCatalogVariant(CatalogVariantForm catalog) {
        catalog.setSelected(true);
    }

    @Override
    protected AbstractPostageCalculator getPostageCalculator() {
        // No calculator without mailing data; the inherited fillPaymentMethod checks for this
        // null.
        if (mailingData == null)
            return null;
        CalculatorFactory f = new CalculatorFactory(mailingData);
        KatalogPricing calc = (KatalogPricing) f.createPriceCalculator(ProductType.KATALOGEINZELVERSAND);
        // Prepared the same way as in fillPostageDetails; no setSelection call is made here,
        // unlike in the Infopost calculator.
        calc.applyToItems(null);
        return calc;
    }

    @Override
    protected void fillOwner(PostLabel label) {
        // The base sets the container count for INFOPOST_NATIONAL, so this overwrite must stay
        // after super.fillOwner to leave the catalog count on the label.
        super.fillOwner(label);
        label.getAmounts().setContainerCount(getContainerCount(ProductType.KATALOGEINZELVERSAND));
    }

}
