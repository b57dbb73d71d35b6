/*
 * Ties a mailing project to the ZUSTELLUNGSAUFTRAG product type. Each call builds a fresh
 * ZustellungsauftragValidator or FrankingFeeCalculator, STANDARD is the default shipment format,
 * and the product reports that it has no items.
 */
package de.syrezo.rubens.project.zustellungsauftrag;

import de.syrezo.franking.MailingProject;
import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.postage.FrankingFeeCalculator;
import de.syrezo.postage.PriceBreakdown;
import de.syrezo.rubens.brochures.ProjectItems;
import de.syrezo.rubens.project.AbstractProductItem;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.validation.MenuActions;
import de.syrezo.rubens.project.zustellungsauftrag.validation.ZustellungsauftragValidator;

public class ZustellungsauftragProduct extends AbstractProductItem {

    public ZustellungsauftragProduct(MailingProject order) {
        super(order, ProductType.ZUSTELLUNGSAUFTRAG);
    }

    @Override
    protected ProjectItems createModel() {
        // Asking this product for an item model always throws UnsupportedOperationException.
        throw new UnsupportedOperationException();
    }

    @Override
    public MenuActions getRules() {
        return new ZustellungsauftragValidator(this);
    }

    @Override
    public FrankingFeeCalculator getPriceModel() {
        return new FrankingFeeCalculator(this);
    }

    public PriceBreakdown getPriceBreakdown(ProductType projectType) {
        // Ignores projectType and returns a new fee calculator, the same kind of object that
        // getPriceModel gives.
        return this.getPriceModel();
    }


    @Override
    public ShipmentFormat getDefaultPriceType() {
        return ShipmentFormat.STANDARD;
    }

    @Override
    public boolean hasNoItems() {
        // Always reports no items, whatever the project's quantities are.
        return true;
    }

}
