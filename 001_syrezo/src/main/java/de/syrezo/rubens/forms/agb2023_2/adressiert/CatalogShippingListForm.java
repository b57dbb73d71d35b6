package de.syrezo.rubens.forms.agb2023_2.adressiert;

import de.syrezo.quantity.Money;
import de.syrezo.franking.fee.AbstractPostageCalculator;
import de.syrezo.franking.fee.CalculatorFactory;
import de.syrezo.franking.fee.Insert;
import de.syrezo.franking.fee.KatalogPricing;
import de.syrezo.franking.fee.Region;
import de.syrezo.rubens.util.NumberFormatter;
import de.syrezo.rubens.forms.BehaelterPalettenAnzahl;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ShipmentCount;
import de.syrezo.rubens.forms.agb2023_2.postage.DpElForm;
import de.syrezo.rubens.forms.agb2023_2.layout.postage.PostageDetailsForm;
import de.syrezo.rubens.forms.agb2023_2.layout.postage.CatalogVariantForm;
import de.syrezo.rubens.forms.postlabel.PostLabel;
import de.syrezo.rubens.project.discounts.ShippingProject;

/**
 * Delivery list for catalog single shipments. It reuses the Infopost form, adds the catalog
 * variant and computes postage with the catalog pricing.
 */
public class CatalogShippingListForm extends InfopostShippingListForm {
    @Override
    protected ProductType getShipmentType() {
        return ProductType.KATALOGEINZELVERSAND;
    }

    /**
     * These fields must be filled after super.buildForm, so they overwrite the Infopost values
     * written there.
     */
    @Override
    protected DpElForm buildForm() {
        DpElForm form = super.buildForm();
        fillCatalogVariant(form.getField(CatalogVariantForm.class));
        fillBehaelterPalettenAnzahl(ProductType.KATALOGEINZELVERSAND, form.getField(BehaelterPalettenAnzahl.class));
        return form;
    }

    /**
     * Counts come from the order's price calculator for all items, not per partial delivery.
     * Amounts come from the project's catalog pricing.
     */
    @Override
    protected void fillPostageDetails(PostageDetailsForm form) {
        assert getShipmentType().equals(ProductType.KATALOGEINZELVERSAND);
        if (order != null) {
            ShippingProject project = new ShippingProject (order);
            CalculatorFactory factory = new CalculatorFactory(project);
            KatalogPricing calculator = (KatalogPricing) project.getPricing(ProductType.KATALOGEINZELVERSAND);
            ShipmentCount count = (ShipmentCount) order.getPriceCalculator().calculate(getShipmentType(), order.getItems());

            // Must run before the amounts below are read, otherwise the calculator has not been
            // applied to the items.
            calculator.applyToItems(null);
            fillFreimachungAmounts(form, calculator);

            form.setSendungen(NumberFormatter.formatLong(count.getSendungen()));
            form.setItemCount(NumberFormatter.formatLong(count.getCount()));

            form.setGesamt(NumberFormatter.formatLong(count.getGesamt()));

            if (order.getItems().isMultiple()) {
                form.setBasePostage("<s. Anlage>");
            } else {
                Insert ins = order.getInsert();
                form.setBasePostage(
                        NumberFormatter.formatAmount(
                                factory.getRateCalculator(getShipmentType()).calculate(
                                        ins.getWeight(),
                                        ins.getFormat(getShipmentType()),
                                        project.getAllProducts(),
                                        Region.DEUTSCHLAND,
                                        ins.getThickness()
                                ).getValue()
                        )
                );
            }
            form.setTotal(NumberFormatter.formatAmount(calculator.getTotal().getValue()));

            double fa = calculator.getSurcharge().getValue();

            // Surcharges below one cent leave the line blank. For example, 0.004 prints nothing.
            if (fa > 0.009) {
                form.setSurchargeLine(NumberFormatter.formatAmount(fa));
            } else {
                form.setSurchargeLine("");
            }


            // Frankierservice takes precedence over the PWZ variant. If neither is booked, zero is
            // printed.
            if (calculator.getServices().contains(ProductOption.FRANKIERSERVICE)) {
                form.setFrankierservice(NumberFormatter.formatAmount(calculator.getServiceFee(ProductOption.FRANKIERSERVICE).getValue()));
            } else {
                if (calculator.getServices().contains(ProductOption.FRANKIERSERVICE_PWZ)) {
                    form.setFrankierservice(NumberFormatter.formatAmount(calculator.getServiceFee(ProductOption.FRANKIERSERVICE_PWZ).getValue()));
                } else {
                    form.setFrankierservice(NumberFormatter.formatAmount(Money.ZERO.getValue()));
                }
            }
            form.setSecondaryGroupAmount(NumberFormatter.formatAmount(calculator.sumOf(calculator.getSecondaryGroup()).getValue()));
            form.setPrimaryGroupAmount(NumberFormatter.formatAmount(calculator.sumOf(calculator.getPrimaryGroup()).getValue()));
            form.setSubtotal(NumberFormatter.formatAmount(calculator.getSubtotal().getValue()));
            form.setNetAmount(NumberFormatter.formatAmount(calculator.getNetAmount().getValue()));
            form.setSurchargeTotal(NumberFormatter.formatAmount(calculator.getSurcharge().getValue()));
            form.setVat(NumberFormatter.formatAmount(calculator.getVat().getValue()));
            form.setGrossAmount(NumberFormatter.formatAmount(calculator.getGrossAmount().getValue()));
            form.setDiscountTotal(NumberFormatter.formatAmount(calculator.getDiscountTotal().getValue()));
            form.setAmountDue(NumberFormatter.formatAmount(calculator.getAmountDue().getValue()));
        }
    }

    protected void fillCatalogVariant(CatalogVariantForm catalog) {
        catalog.setSelected(true);
    }

    /**
     * Returns null without an order. The partial delivery is not taken into account here. Each
     * call creates a new calculator.
     */
    @Override
    protected AbstractPostageCalculator getPostageCalculator() {
        if (order == null)
            return null;
        CalculatorFactory f = new CalculatorFactory(order);
        KatalogPricing calc = (KatalogPricing) f.createCalculator(ProductType.KATALOGEINZELVERSAND);
        calc.applyToItems(null);
        return calc;
    }

    @Override
    protected void fillPostLabelCounts(PostLabel label) {
        // Runs after super so the catalog header replaces the Infopost header.
        super.fillPostLabelCounts(label);
        label.getAmounts().setProductHeader(getProductHeader(ProductType.KATALOGEINZELVERSAND));
    }

}
