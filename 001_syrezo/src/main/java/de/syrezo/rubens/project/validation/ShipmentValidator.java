/*
 * Adds a "Sendung" report to the property checks: the catalogue product needs the KATALOG shipment
 * type, and franking must match the products. The inherited "Eigenschaften" findings come first,
 * and this report's entries are appended to that result.
 */
package de.syrezo.rubens.project.validation;

import de.syrezo.rubens.util.collection.CollectionFilters;
import de.syrezo.rubens.common.validation.ValidationReportBuilder;
import de.syrezo.rubens.common.validation.ValidationResult;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.AbstractAmOrder;
import de.syrezo.rubens.project.ShipmentType;
import de.syrezo.rubens.project.AgbVersion;
import de.syrezo.rubens.project.Franking;

import java.text.MessageFormat;
import java.util.EnumSet;

public class ShipmentValidator extends PropertyValidator {

    public ShipmentValidator(final AbstractAmOrder x) {
        super(x);
    }

    @Override
    public ValidationResult validate(final EnumSet<CheckSection> includedContents) {
        final ValidationResult result = super.validate(includedContents);
        final ValidationReportBuilder report = new ValidationReportBuilder("Sendung");
        // The catalogue single-shipment product requires the KATALOG shipment type, and the error
        // names its short name.
        if (includedContents.contains(CheckSection.SENDUNGSART)
                && restrictions.contains(ProductType.KATALOGEINZELVERSAND)
                && !ShipmentType.KATALOG.equals(context.getOrder().getShipmentFormat())) {
            report.addError("Sendungsart", MessageFormat.format("Das Produkt {0} bedingt die Sendungsart {1}.",
                    ProductType.KATALOGEINZELVERSAND.localizedName(context.getRateConfig()), ShipmentType.KATALOG.getShortName()));
        }
        if (includedContents.contains(CheckSection.PRODUKT)
                || includedContents.contains(CheckSection.FREIMACHUNG)) {
            // Frankierservice products require Frankierservice as the base payment type, and this
            // rule is only enforced before finalization.
            if (!context.getBasePaymentType().isFrankierservice()
                    && (restrictions.isFrankierserviceNational() || restrictions.isFrankierserviceInternational())
                    && !context.isFinalized()) {
                report.addError("", "Bei Auswahl von \"Briefsendungen National/International (Frankierservice)\" kann keine andere Frankierungsart als \"Frankierservice\" verwendet werden.");
            }
            // From AGB_2023_2 on, Plusbrief postage needs at least one of the national or
            // international letter products in the product types.
            if (Franking.PLUSBRIEF.equals(context.getBasePaymentType())
                    && CollectionFilters.intersection(restrictions.getProductTypes(), EnumSet.of(ProductType.BRIEF_NATIONAL, ProductType.BRIEF_INTERNATIONAL)).isEmpty()
                    && context.getRateConfig().isAtLeast(AgbVersion.AGB_2023_2)) {
                report.addError("", "Die Frankierungsart \"Plusbrief\" kann nur f\u00fcr Briefsendungen National/International verwendet werden.");
            }
        }
        // The advertising checks receive the same report builder before it is built, together with
        // the product types.
        new AdvertisingValidator(this.context).validate(includedContents, report, restrictions.getProductTypes());
        result.addAll(report.build().toList());
        return result;
    }
}
