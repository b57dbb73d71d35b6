/*
 * Holds three rule checks on the additional services of the order's shipment definition, which
 * getServices reads anew on each call. Each method first requires its section in the requested
 * set, then adds at most one message with an empty key to the collector the caller passes in.
 * Nothing is returned, so the results stay in the caller's collector. The product argument is used
 * only for the display name in the track-and-match warning.
 */
package de.syrezo.rubens.project.validation;

import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.ProjectContext;
import de.syrezo.rubens.project.ShipmentType;
import de.syrezo.rubens.validation.MessageCollector;

import java.text.MessageFormat;
import java.util.Collection;
import java.util.Set;

/**
 * Checks the booked additional services against each other and against the shipment; each
 * conflict goes into the caller's collector.
 */
public class AdditionalServiceRules {

    private final ProjectContext context;

    public AdditionalServiceRules(ProjectContext context) {
        this.context = context;
    }

    private Collection<ProductOption> getServices() {
        return context.getOrder().getShipmentDefinition().getAdditionalServices();
    }

    /**
     * Sachets cannot be sorted by machine, so they need the service for non-automatable mail.
     */
    public void checkAutomation(Set<CheckSection> sections, MessageCollector messages, ProductType product) {
        // All three conditions must hold: ZUSATZLEISTUNGEN is requested, the first shipment type
        // is a sachet, and the non-automatable service is not booked. A sachet order with that
        // service booked gets no error.
        if (sections.contains(CheckSection.ZUSATZLEISTUNGEN)
                && ShipmentType.SACHET.equals(context.getOrder().getFirstShipmentType())
                && !getServices().contains(ProductOption.NICHT_AUTOMATIONSFAEHIG)) {
            messages.addError("", MessageFormat.format("{0} kann nur zusammen mit \"{1}\" verwendet werden.",
                    ShipmentType.SACHET, ProductOption.NICHT_AUTOMATIONSFAEHIG.format(context.getAgbPeriod())));
        }
    }

    /**
     * The combination is allowed, so it is only a warning.
     */
    public void checkTrackAndMatch(Set<CheckSection> sections, MessageCollector messages, ProductType product) {
        // The services are read once here because both services are tested against the same
        // collection.
        Collection<ProductOption> services = getServices();
        if (sections.contains(CheckSection.ZUSATZLEISTUNGEN) && services.contains(ProductOption.TRACK_AND_MATCH)
                && services.contains(ProductOption.NICHT_AUTOMATIONSFAEHIG)) {
            messages.addWarning("", MessageFormat.format(
                    "Bitte achten Sie bei Design, Gestaltung und ggf. Folierung Ihrer {0}-Sendungen auf die Vorgaben für automationsfähige Briefsendungen. Ist der Postmatrixcode nur eingeschränkt lesbar (z.B. durch Schweißnähte, ungünstige Positionierung etc.) führt dies zu einer unbefriedigenden Scan-Quote und verhindert die Zustellankündigung für die gebuchte Zusatzleistung \"{1}\".",
                    product.getDisplayName(context.getAgbPeriod()),
                    ProductOption.TRACK_AND_MATCH.format(context.getAgbPeriod())));
        }
    }

    public void checkGoGreen(Set<CheckSection> sections, MessageCollector messages, ProductType product) {
        // GoGreen is gated by its own GOGREEN section rather than ZUSATZLEISTUNGEN, and it applies
        // only to orders that are offers.
        if (sections.contains(CheckSection.GOGREEN) && context.getOrder().isOffer()
                && getServices().contains(ProductOption.GOGREEN)) {
            messages.addError("", MessageFormat.format("{0} kann in Angeboten nicht verwendet werden.",
                    ProductOption.GOGREEN.format(context.getAgbPeriod())));
        }
    }
}
