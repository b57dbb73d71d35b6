/*
 * Checks international kilotarif letter orders for quantities and fees, each section in its own
 * named report merged into one result. Both checks look up the international letter tariff and do
 * nothing when it is absent. Weight is checked per allowed destination region against the
 * per-shipment limit times that region's shipment count. The fee check only adds a note when the
 * charge data reports a top-up for an unmet minimum turnover. Subclasses reuse the protected
 * checks and the context.
 */
package de.syrezo.rubens.project.validation;

import de.syrezo.quantity.Money;
import de.syrezo.quantity.Mass;
import de.syrezo.franking.fee.Region;
import de.syrezo.postage.PriceCalculator;
import de.syrezo.rubens.common.validation.ValidationReportBuilder;
import de.syrezo.rubens.common.validation.ValidationResult;
import de.syrezo.rubens.project.kilotarif.international.order.LetterProject;
import de.syrezo.tariff.ServiceTariff;

import java.text.MessageFormat;
import java.util.EnumSet;

import static de.syrezo.rubens.project.ProductType.BRIEF_ZUM_KILOTARIF_INTERNATIONAL;
import static de.syrezo.rubens.project.validation.CheckSection.ENTGELTE;
import static de.syrezo.rubens.project.validation.CheckSection.MENGEN;

/**
 * Prüfungsklasse für Tarife international (grenzübergreifend).
 *
 */
public class InternationalTariffValidator {

    protected final LetterProject context;

    public InternationalTariffValidator(LetterProject context) {
        this.context = context;
    }

    public ValidationResult validate(EnumSet<CheckSection> contents) {
        ValidationResult result = new ValidationResult();
        if (contents.contains(MENGEN)) {
            ValidationReportBuilder mengen = new ValidationReportBuilder("Mengen");
            checkWeight(mengen, getInternationalTariff());
            result.addAll(mengen.build());
        }
        if (contents.contains(ENTGELTE)) {
            ValidationReportBuilder entgelte = new ValidationReportBuilder("Entgelte");
            checkMinimumTurnover(entgelte, getInternationalTariff());
            result.addAll(entgelte.build());
        }

        return result;
    }

    /**
     * Looks the tariff up by the product class of BRIEF_ZUM_KILOTARIF_INTERNATIONAL and casts it;
     * the checks below treat a null result as nothing to check.
     */
    protected ServiceTariff getInternationalTariff() {
        return (ServiceTariff) context.getRateConfig().getInfo().findService(BRIEF_ZUM_KILOTARIF_INTERNATIONAL.getProductClass());
    }

    protected void checkWeight(ValidationReportBuilder validation, ServiceTariff entgelte) {
        if (entgelte == null) {
            return;
        }

        PriceCalculator calc = context.getCharge();

        // Each region gets at most one message, because a missing count or weight skips the limit
        // test for that region.
        for (Region region : entgelte.getAllowedDestinations()) {
            int sendungen = calc.itemValue(region);

            if (sendungen == 0) {
                validation.add(region.toString(), "Es sind keine Sendungen angegeben.");
                continue;
            }

            Mass gewicht = calc.itemSurcharge(region);

            if (gewicht.equals(Mass.ZERO)) {
                validation.add(region.toString(), "Es ist kein Gewicht angegeben.");
                continue;
            }

            // The limit applies to the region's total weight, not to single shipments: with a 2000
            // g limit and 3 shipments the maximum is 6000 g, so 6500 g is reported and 5800 g
            // passes.
            Mass maximum = entgelte.getWeightLimit().times(sendungen);

            if (!gewicht.isAtMost(maximum)) {
                validation.add(region.toString(), MessageFormat.format("Maximales Gewicht pro Sendung ({0} g) überschritten.", entgelte.getWeightLimit().getGrams().doubleValue()));
            }
        }
    }

    protected void checkMinimumTurnover(ValidationReportBuilder validation, ServiceTariff entgelte) {
        if (entgelte == null) {
            return;
        }

        // A zero or negative top-up means the minimum is met and nothing is reported; a positive
        // one is only a note, not an error, and its message quotes the handling fee as the minimum
        // turnover.
        Money undershoot = context.getCharge().getMinimumTopUp();
        
        if (undershoot.isPositive()) {
            // XXX statischer Geschäftsbereich International
            validation.addNote(BRIEF_ZUM_KILOTARIF_INTERNATIONAL.localizedName(context.getRateConfig()), MessageFormat.format("Sie erreichen den Mindestumsatz von {0} nicht und müssen {1} aufzahlen.", entgelte.getHandlingFee(), undershoot));
        }
    }
}
