/*
 * Checks the destination lists of a project's shipping plans and collects the errors under
 * "Versandplan". Checks run only when the VERSANDPLAN section is requested. Every project country
 * that has a shipping plan then has each destination entry checked for a valid target type,
 * duplicates, a positive shipment count and, unless bundling is optional, a positive bundle count.
 * All errors go into one collector, so a single entry can produce several messages.
 */
package de.syrezo.rubens.project.validation;

import de.syrezo.booking.Destinations;
import de.syrezo.rubens.core.TextUtil;
import de.syrezo.rubens.validation.MessageCollector;
import de.syrezo.rubens.validation.MessageList;
import de.syrezo.rubens.project.CountryDestination;
import de.syrezo.rubens.project.PostalCode;
import de.syrezo.rubens.project.PostalCodeConstants;
import de.syrezo.rubens.project.Region;
import de.syrezo.rubens.project.RoutingRegion;
import de.syrezo.rubens.project.presse.ProjectModel;

import java.util.EnumSet;
import java.util.HashSet;
import java.util.Set;

public class ShippingPlanValidator {

    private final ProjectModel context;

    public ShippingPlanValidator(ProjectModel context) {
        this.context = context;
    }

    public MessageList buildReport(EnumSet<CheckSection> sections) {
        MessageCollector msg = new MessageCollector("Versandplan");

        if (sections.contains(CheckSection.VERSANDPLAN)) {
            for (de.syrezo.franking.fee.Region country : this.context.getCountries()) {
                validateEntry(country, msg);
            }
        }

        return msg.getMessages();
    }

    private void validateEntry(de.syrezo.franking.fee.Region country, MessageCollector msg)
    {
        if ( !context.hasShippingPlan(country)) return;

        Destinations dlist = context.getDestinations(country);
        if (dlist == null) return;

        Set<Region> targets = new HashSet<>();
        for (int i=0; i < dlist.size(); i++) {
            Region ref = dlist.getDestination(i);

            final String place = "Eintrag " +(i+1);
            // Labels errors with the target's text, or else with a 1-based position. For example,
            // index 0 becomes "Eintrag 1".
            final String procedure = (ref != null) && !TextUtil.isEmpty(ref.toString()) ? ref.toString() : place;

            if (ref == null || !(
                    ref instanceof PostalCode       ||
                    ref instanceof RoutingRegion ||
                    ref instanceof CountryDestination))
            {
                msg.addError(procedure, "Es wurde kein gültiges Ziel angegeben.");
            }

            // Duplicates are found by HashSet equality, and MAX_POSTAL_CODE may repeat freely.
            // Only second and later occurrences are reported, and null entries are never stored.
            if (ref != null  &&  targets.contains(ref)  &&  !PostalCodeConstants.MAX_POSTAL_CODE.equals(ref)) {
                msg.addError(procedure, "Das angegebene Ziel ist mehrmals vorhanden.");
            }
            else if (ref != null) {
                targets.add(ref);
            }

            if (dlist.getShipmentCount(i) <= 0) {
                msg.addError(procedure, "Es wurden keine Sendungen angegeben.");
            }

            // The bundle count is required only when the project does not make bundling optional.
            if (dlist.getBundleCount(i) <= 0 && !this.context.isBundlingOptional())
            {
                msg.addError(procedure, "Es wurden keine Bunde angegeben.");
            }
        }
    }
}
