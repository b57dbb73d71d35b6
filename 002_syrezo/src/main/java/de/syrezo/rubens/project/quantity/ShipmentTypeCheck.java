package de.syrezo.rubens.project.quantity;

import de.syrezo.rubens.project.LoadCarrier;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.ProjectContext;
import de.syrezo.rubens.project.steps.production.ProductionRules;
import de.syrezo.rubens.project.validation.CheckSection;
import de.syrezo.rubens.util.CollectionUtils;
import de.syrezo.rubens.validation.MessageCollector;
import de.syrezo.rubens.validation.MessageList;
import de.syrezo.terms.agb.ProductionTerms;

import java.util.Set;

/**
 * Checks the production step ("Fertigung"): the container and pallet counts of each product the
 * step shows.
 */
public class ShipmentTypeCheck {

    private final ProjectContext project;
    private final ProductionRules rules;

    public ShipmentTypeCheck(ProjectContext project) {
        this.project = project;
        this.rules = new ProductionRules(project);
    }

    public MessageList validate(Set<CheckSection> sections) {
        MessageCollector messages = new MessageCollector("Fertigung");
        // A released project can no longer be changed, so its counts are not checked.
        if (sections.contains(CheckSection.SIMPLE_GEBINDE) && !project.isLocked()) {
            // The same products as the production step: those of the period's production terms
            // in the project, international letters counted under national letters.
            Set<ProductType> products = CollectionUtils.intersection(
                    project.getAgbPeriod().getForm().get(ProductionTerms.class).getProducts(),
                    project.getProducts().getSelectedProducts());
            if (products.remove(ProductType.BRIEF_INTERNATIONAL)) {
                products.add(ProductType.BRIEF_NATIONAL);
            }
            for (ProductType product : products) {
                checkCounts(messages, product);
            }
        }
        return messages.getMessages();
    }

    /**
     * The name some project validators call this check by.
     */
    public MessageList check(Set<CheckSection> sections) {
        return validate(sections);
    }

    /**
     * A missing container count is a warning; a missing pallet count is an error, and only for a
     * product that may be palletised.
     */
    private void checkCounts(MessageCollector messages, ProductType product) {
        String name = ProductType.BRIEF_NATIONAL.equals(product) ? "Frankierservice"
                : product.getDisplayName(project.getAgbPeriod());
        if (isZero(project.getLoadCarrierCount(product, LoadCarrier.BEHAELTER))) {
            messages.addWarning(name + ".Behälter", "Es wurde keine Behälteranzahl eingegeben.");
        }
        if (isZero(project.getLoadCarrierCount(product, LoadCarrier.PALETTE)) && rules.isPaletteAllowed(product)) {
            messages.addError(name + ".Paletten", "Es wurde keine Palettenanzahl eingegeben.");
        }
    }

    private static boolean isZero(Integer count) {
        return count == null || count == 0;
    }
}
