package de.syrezo.rubens.project.validation5;

import de.syrezo.rubens.common.validation.ValidationReportBuilder;
import de.syrezo.rubens.common.validation.ValidationResult;
import de.syrezo.rubens.project.AbstractAmOrder;
import de.syrezo.rubens.project.PostOrder;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.validation.CheckSection;
import de.syrezo.rubens.project.validation.HandoverValidator;
import de.syrezo.rubens.validation.MessageList;
import de.syrezo.rubens.project.validation.ServiceAddOnValidator;

import java.util.EnumSet;
import java.util.Set;

/**
 * The shipment checks of a single-product project: the handover of a post order, and the
 * additional services booked with Postwurfspezial.
 */
public class ShipmentValidator {

    /**
     * The handover checks ({@link HandoverValidator}); the deposit office is checked only when
     * asked for.
     */
    public MessageList validateShipment(ValidationReportBuilder report, EnumSet<CheckSection> sections, PostOrder order,
            boolean checkStation) {
        return new HandoverValidator().validateHandover(report, sections, order, checkStation);
    }

    /**
     * Sachet, TRACK &amp; MATCH and GOGREEN with Postwurfspezial, reported under "Sendung"; each
     * rule decides by the requested sections itself.
     */
    public ValidationResult validate(Set<CheckSection> sections, AbstractAmOrder project) {
        ValidationReportBuilder report = new ValidationReportBuilder("Sendung");
        ServiceAddOnValidator services = new ServiceAddOnValidator(project);
        services.checkSachet(sections, report, ProductType.POSTWURFSPEZIAL);
        services.checkTrackAndMatch(sections, report, ProductType.POSTWURFSPEZIAL);
        services.checkGoGreen(sections, report, ProductType.POSTWURFSPEZIAL);
        return report.build();
    }
}
