/*
 * Checks that the kilotarif discount in the order's payment data is one of the discount steps the
 * service tariff offers, and returns a single report titled "Sendung". A value not in the list is
 * an error naming the order date. A listed value only adds a reminder note, and only when an order
 * entry exists.
 */
package de.syrezo.rubens.project.validation;

import de.syrezo.rubens.common.validation.ValidationReportBuilder;
import de.syrezo.rubens.common.validation.ValidationResult;
import de.syrezo.rubens.project.AbstractAmOrder;
import de.syrezo.tariff.ServiceTariff;

import java.text.MessageFormat;
import java.util.EnumSet;

import static de.syrezo.rubens.project.validation.CheckSection.ERMAESSIGUNG;

/**
 * Prüft ausgesuchte Ermäßigung.
 *
 */
public class DiscountValidator {

    private AbstractAmOrder context;

    public DiscountValidator(AbstractAmOrder context) {
        this.context = context;
    }

    public ValidationResult validate(EnumSet<CheckSection> contents) {
        // Built even when ERMAESSIGUNG is not requested, so the method then returns a report with
        // no entries.
        ValidationReportBuilder erm_gebuehr = new ValidationReportBuilder("Sendung");
        if (contents.contains(ERMAESSIGUNG)) {
            ServiceTariff tarif = context.getRateConfig().getInfo().findService(ServiceTariff.class);
            double discount = context.getOrder().getPayment().getKilotariffDiscount();
            // The entered value is tested for membership as it stands, with no rounding
            // beforehand.
            if (!tarif.getDiscountSteps().contains(discount)) {
                erm_gebuehr.add("", MessageFormat.format("Die Ermäßigung von {0}\u00a0% ist für das Übergabedatum {1, date} nicht erlaubt.", discount, context.getOrderDate()));
            } else {
                if (context.hasOrderEntry()) {
                    erm_gebuehr.addNote("", "Bitte achten Sie darauf, dass die angegebene Ermäßigung der im AM-System hinterlegten entspricht.");
                }
            }
        }
        return erm_gebuehr.build();
    }
}
