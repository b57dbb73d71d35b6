/*
 * Computes the form's money values from the product item's price model, which the constructor
 * fetches once and every getter then asks. Most getters pass one price-model value straight
 * through; getSummary derives the amount to pay, and getNotes returns the discount that the form
 * prints as tax correction.
 */
package de.syrezo.rubens.forms.agb2024_2.zustellungsauftrag;

import de.syrezo.quantity.Money;
import de.syrezo.postage.FrankingFeeCalculator;
import de.syrezo.rubens.forms.agb2024_2.ProjectFactsAdapter;
import de.syrezo.rubens.project.AbstractProductItem;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ProductVariant;

class ZustellungsauftragSourceImpl extends ProjectFactsAdapter implements ZustellungsauftragSource {

    private final FrankingFeeCalculator source;

    ZustellungsauftragSourceImpl(AbstractProductItem project) {
        super(project);
        this.source = project.getPriceModel();
    }

    @Override
    public Money getSenderInfo() {
        // Prepaid fee; the form prints it as already paid and as the post label surcharge.
        return source.getPrepaidFee();
    }

    @Override
    public Money getRecipients() {
        return source.getIncludedFees();
    }

    @Override
    public Money getWeights() {
        return source.getTax();
    }

    @Override
    public Money getTaxes() {
        return source.getSeparateFees();
    }

    /**
     * Example: a gross amount of 119.00 with 19.00 prepaid gives 100.00 to pay.
     */
    @Override
    public Money getSummary() {
        // Amount to pay: the gross amount less the amount already paid.
        return source.getGrossAmount().subtract(source.getPrepaidFee());
    }

    @Override
    public Money getByProductType(ProductVariant type) {
        return source.getItemFee(type);
    }

    @Override
    public Money getByService(ProductOption service) {
        return source.getOptionFee(service);
    }

    @Override
    public Money getTotals() {
        return source.getTotalItemFee();
    }

    @Override
    public Money getNotes() {
        // Tax correction.
        return source.getDiscount();
    }
}
