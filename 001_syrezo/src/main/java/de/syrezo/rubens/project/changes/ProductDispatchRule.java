/*
 * Hands change detection to a product-specific rule chosen from the project's single product, but
 * only for projects of area type A or G. Other projects, and products without a rule, give an
 * empty set. A new product rule is built on every call, so no rule state carries over between
 * events.
 */
package de.syrezo.rubens.project.changes;

import de.syrezo.franking.MailingProject;
import de.syrezo.rubens.project.ordersync.ChangeNotice;

import java.beans.PropertyChangeEvent;
import java.util.Collections;
import java.util.Set;

public class ProductDispatchRule extends ChangeRule {

    private ProductRule ruleFor(MailingProject project) {
        try {
            switch (project.getSingleProduct()) {
                case INFOPOST_NATIONAL: return new InfopostNationalRule();
                case INFOPOST_INTERNATIONAL: return new InfopostInternationalRule();
                case INFOBRIEF_NATIONAL: return new InfobriefNationalRule();
                case BRIEF_ZUM_KILOTARIF_INTERNATIONAL: return new KiloRateInternationalRule();
            }
            // Reached for any product the switch does not list. The exception is caught just below
            // and becomes a null result, which changesFor treats as having no rule.
            throw new IllegalArgumentException("unsupported product " + project.getSingleProduct());
        } catch (IllegalArgumentException ex) {
            return null;
        }
    }

    @Override
    public Set<ChangeNotice> changesFor(MailingProject project, PropertyChangeEvent event) {
        ProductRule rule = ruleFor(project);
        if ((project.isAreaTypeA() || project.isAreaTypeG()) && rule != null) {
            return rule.changesFor(project, event);
        } else {
            return Collections.emptySet();
        }
    }
}
