/*
 * Ties a mailing project to the WARENPOST product type and supplies its validator and pricing.
 * Each call to getRules or getPriceModel builds a new object, and the price breakdown is that same
 * kind of fee calculator.
 */
package de.syrezo.rubens.project.warenpost;

import de.syrezo.franking.MailingProject;
import de.syrezo.postage.FrankingFeeCalculator;
import de.syrezo.postage.PriceBreakdown;
import de.syrezo.rubens.brochures.ProjectItems;
import de.syrezo.rubens.project.AbstractProductItem;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.validation.MenuActions;
import de.syrezo.rubens.project.warenpost.validation.WarenpostValidator;

/**
 * A warenpost product.
 */
public class WarenpostProduct extends AbstractProductItem {


    public WarenpostProduct(MailingProject order) {
        super(order, ProductType.WARENPOST);
    }

    @Override
    protected ProjectItems createModel() {
		// Asking this product for an item model always throws UnsupportedOperationException.
		throw new UnsupportedOperationException();
	}

    @Override
    public MenuActions getRules() {
        return new WarenpostValidator(this);
    }

    @Override
    public PriceBreakdown getPriceBreakdown(ProductType projectType) {
        // The product type argument is ignored.
        return getPriceModel();
    }

    @Override
    public FrankingFeeCalculator getPriceModel() {
        return new FrankingFeeCalculator(this);
    }
}
