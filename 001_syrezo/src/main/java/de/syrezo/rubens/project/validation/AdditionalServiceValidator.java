/*
 * Checks an international kilotarif letter order: the parent's weight and minimum-turnover checks,
 * plus rules that bound each add-on service count by the shipment count or the Einschreiben count.
 * validate builds one report per requested section and merges them into one result. For add-on
 * services, ShipmentChecks is called first, and then the order's terms version picks the rule set.
 * From AGB_2011_2 on, Nachnahme is checked per EU and non-EU region where the service tariff
 * offers it; before that, both regional counts are summed against all shipments. Every rule only
 * reports and changes nothing on the project.
 */
package de.syrezo.rubens.project.validation;

import de.syrezo.pricing.kilotarif.KilotarifCharges;
import de.syrezo.rubens.common.validation.ValidationReportBuilder;
import de.syrezo.rubens.common.validation.ValidationResult;
import de.syrezo.rubens.project.kilotarif.international.order.LetterProject;
import de.syrezo.rubens.project.ordersync.ShipmentChecks;
import de.syrezo.tariff.ServiceTariff;

import java.text.MessageFormat;
import java.util.EnumSet;

import static de.syrezo.franking.fee.Region.INTERNATIONAL;
import static de.syrezo.franking.fee.Region.INTERNATIONAL_EU;
import static de.syrezo.franking.fee.Region.INTERNATIONAL_NON_EU;
import static de.syrezo.rubens.project.AgbVersion.AGB_2011_2;
import static de.syrezo.rubens.project.ProductOption.EIGENHAENDIG;
import static de.syrezo.rubens.project.ProductOption.EILSENDUNG_INTERNATIONAL;
import static de.syrezo.rubens.project.ProductOption.EINSCHREIBEN;
import static de.syrezo.rubens.project.ProductOption.NACHNAHME_INTERNATIONAL;
import static de.syrezo.rubens.project.ProductOption.NACHNAHME_INTERNATIONAL_EU;
import static de.syrezo.rubens.project.ProductOption.NACHNAHME_INTERNATIONAL_NON_EU;
import static de.syrezo.rubens.project.ProductOption.RUECKSCHEIN;
import static de.syrezo.rubens.project.validation.CheckSection.ENTGELTE;
import static de.syrezo.rubens.project.validation.CheckSection.MENGEN;
import static de.syrezo.rubens.project.validation.CheckSection.ZUSATZLEISTUNGEN;

/**
 * Pr\u00fcfung der Auftragsdaten f\u00fcr Briefe zum Kilotarif international einschlie\u00dflich der Zusatzleistungen.
 *
 */
public class AdditionalServiceValidator extends InternationalTariffValidator {

    /**
     * Same object the parent stores as context; all add-on checks read their counts and the rate
     * configuration through it.
     */
    private final LetterProject context2;

    public AdditionalServiceValidator(LetterProject context) {
        super(context);
        this.context2 = context;
    }

    @Override
    public ValidationResult validate(EnumSet<CheckSection> contents) {
        // Sections missing from contents add nothing, so an empty set yields an empty result.
        ValidationResult result = new ValidationResult();
        if (contents.contains(MENGEN)) {
            ValidationReportBuilder mengen = new ValidationReportBuilder("Mengen");
            // Repeats the parent's MENGEN and ENTGELTE handling; both checks return early when no
            // international tariff is found.
            checkWeight(mengen, getInternationalTariff());
            result.addAll(mengen.build());
        }
        if (contents.contains(ENTGELTE)) {
            ValidationReportBuilder entgelte = new ValidationReportBuilder("Entgelte");
            checkMinimumTurnover(entgelte, getInternationalTariff());
            result.addAll(entgelte.build());
        }
        if (contents.contains(ZUSATZLEISTUNGEN)) {
            ValidationReportBuilder zusatzleistungen = new ValidationReportBuilder("Zusatzleistungen");

            // Gets the order-entry flag together with the charge data and is called whichever
            // terms version applies.
            ShipmentChecks.check(zusatzleistungen, context2.hasOrderEntry(), context2.getCharge());
            // Orders on AGB_2011_2 or later get the per-region Nachnahme check, older ones the
            // combined check.
            if (context2.getOrder().getAgbVersion().isAtLeast(AGB_2011_2)) {
                checkServicesExtended(zusatzleistungen);
            } else {
                checkServicesBasic(zusatzleistungen);
            }
            result.addAll(zusatzleistungen.build());
        }
        return result;
    }

    /**
     * Rules for orders before AGB_2011_2. Counts come from the charge data: sendungen is the total
     * shipment count, and the others are per-option counts. Einschreiben may not exceed all
     * shipments. Rückschein, Eigenhändig and Nachnahme may not exceed Einschreiben, and
     * Eilzustellung may not exceed all shipments. The rules are independent, so one order can get
     * several messages.
     */
    private void checkServicesBasic(ValidationReportBuilder validation) {
        KilotarifCharges calc = context2.getCharge();
        int sendungen = calc.totalValue();
        int einschreiben = calc.productCount(EINSCHREIBEN);
        int rueckschein = calc.productCount(RUECKSCHEIN);
        int eigenhaendig = calc.productCount(EIGENHAENDIG);

        // Uses the combined Nachnahme option when it is among the included products, otherwise the
        // sum of the EU and non-EU options; e.g. 3 EU plus 2 non-EU gives 5, which must not exceed
        // Einschreiben.
        int nachnahme;
        if (calc.includedProducts().contains(NACHNAHME_INTERNATIONAL)) {
            nachnahme = calc.productCount(NACHNAHME_INTERNATIONAL);
        } else {
            nachnahme = calc.productCount(NACHNAHME_INTERNATIONAL_EU) + calc.productCount(NACHNAHME_INTERNATIONAL_NON_EU);
        }
        int eilzustellung = calc.productCount(EILSENDUNG_INTERNATIONAL);

        if (sendungen < einschreiben) {
            validation.add(null, MessageFormat.format("Die Anzahl der gew\u00e4hlten Zusatzleistung {0} ist gr\u00f6\u00dfer als die Anzahl der Sendungen insgesamt. ({1} > {2})", "Einschreiben", einschreiben, sendungen));
        }
        if (einschreiben < rueckschein) {
            validation.add(null, MessageFormat.format("Die Anzahl der gew\u00e4hlten Zusatzleistung {0} ist gr\u00f6\u00dfer als die angegebene Anzahl der Einschreiben. ({1} > {2})", "R\u00fcckschein", rueckschein, einschreiben));
        }
        if (einschreiben < eigenhaendig) {
            validation.add(null, MessageFormat.format("Die Anzahl der gew\u00e4hlten Zusatzleistung {0} ist gr\u00f6\u00dfer als die angegebene Anzahl der Einschreiben. ({1} > {2})", "Eigenh\u00e4ndig", eigenhaendig, einschreiben));
        }
        // The EU and non-EU options together are bounded by all shipments and reported under the
        // region INTERNATIONAL, regardless of which source nachnahme was taken from above.
        if (calc.productCount(NACHNAHME_INTERNATIONAL_EU) + calc.productCount(NACHNAHME_INTERNATIONAL_NON_EU) > sendungen) {
            validation.add(null, MessageFormat.format("Die Anzahl der gew\u00e4hlten Zusatzleistungen {0} und {1} ist gr\u00f6\u00dfer als die angegebene Anzahl der Sendungen {2}. ({3} > {4})",
                    NACHNAHME_INTERNATIONAL_EU, NACHNAHME_INTERNATIONAL_NON_EU, INTERNATIONAL,
                    calc.productCount(NACHNAHME_INTERNATIONAL_EU) + calc.productCount(NACHNAHME_INTERNATIONAL_NON_EU), sendungen));
        }

        if (einschreiben < nachnahme) {
            validation.add(null, MessageFormat.format("Die Anzahl der gew\u00e4hlten Zusatzleistung {0} ist gr\u00f6\u00dfer als die angegebene Anzahl der Einschreiben. ({1} > {2})", "Nachnahme", nachnahme, einschreiben));
        }
        if (sendungen < eilzustellung) {
            // The Eilzustellung label is formatted from the rate configuration, unlike the fixed
            // names in the other messages.
            validation.add(null, MessageFormat.format("Die Anzahl der gew\u00e4hlten Zusatzleistung {0} ist gr\u00f6\u00dfer als die Anzahl der Sendungen insgesamt. ({1} > {2})", EILSENDUNG_INTERNATIONAL.formatLabel(context2.getRateConfig()), eilzustellung, sendungen));
        }
        // Tested only when both counts are positive and each is within the shipment total, so an
        // over-count already reported above does not also raise this message.
        if (einschreiben > 0 && einschreiben <= sendungen && eilzustellung > 0 && eilzustellung <= sendungen) {
            // Eilzustellung and Einschreiben must fall on different shipments: with 10 shipments,
            // 6 Einschreiben and 5 Eilzustellung give 11 > 10 and are reported, while 6 and 4
            // pass.
            if (sendungen < eilzustellung + einschreiben) {
                validation.add(null, "Eilzustellung ist nicht mit Einschreiben kombinierbar.");
            }
        }
    }

    /**
     * Rules for orders from AGB_2011_2 on; the same as the basic rules except that Nachnahme is
     * checked per region instead of as one sum over all shipments.
     */
    private void checkServicesExtended(ValidationReportBuilder validation) {
        KilotarifCharges calc = context2.getCharge();
        int sendungen = calc.totalValue();
        int einschreiben = calc.productCount(EINSCHREIBEN);
        int rueckschein = calc.productCount(RUECKSCHEIN);
        int eigenhaendig = calc.productCount(EIGENHAENDIG);

        int nachnahme;
        if (calc.includedProducts().contains(NACHNAHME_INTERNATIONAL)) {
            nachnahme = calc.productCount(NACHNAHME_INTERNATIONAL);
        } else {
            nachnahme = calc.productCount(NACHNAHME_INTERNATIONAL_EU) + calc.productCount(NACHNAHME_INTERNATIONAL_NON_EU);
        }
        int eilzustellung = calc.productCount(EILSENDUNG_INTERNATIONAL);

        if (sendungen < einschreiben) {
            validation.add(null, MessageFormat.format("Die Anzahl der gew\u00e4hlten Zusatzleistung {0} ist gr\u00f6\u00dfer als die Anzahl der Sendungen insgesamt. ({1} > {2})", "Einschreiben", einschreiben, sendungen));
        }
        if (einschreiben < rueckschein) {
            validation.add(null, MessageFormat.format("Die Anzahl der gew\u00e4hlten Zusatzleistung {0} ist gr\u00f6\u00dfer als die angegebene Anzahl der Einschreiben. ({1} > {2})", "R\u00fcckschein", rueckschein, einschreiben));
        }
        if (einschreiben < eigenhaendig) {
            validation.add(null, MessageFormat.format("Die Anzahl der gew\u00e4hlten Zusatzleistung {0} ist gr\u00f6\u00dfer als die angegebene Anzahl der Einschreiben. ({1} > {2})", "Eigenh\u00e4ndig", eigenhaendig, einschreiben));
        }

        // The service tariff is looked up by class here, not through getInternationalTariff; its
        // allowed add-ons decide which regional checks run.
        ServiceTariff tariff = context2.getRateConfig().getInfo().findService(ServiceTariff.class);

        // A regional Nachnahme count is compared with that region's shipment count only if the
        // tariff offers the option; e.g. 4 EU Nachnahme against 3 EU shipments is reported, while
        // an option not offered is not checked at all.
        if (tariff.getAllowedAddOns().contains(NACHNAHME_INTERNATIONAL_EU)) {
            if (calc.productCount(NACHNAHME_INTERNATIONAL_EU) > calc.itemValue(INTERNATIONAL_EU)) {
                // Placeholders are filled out of order: {0} is the option, {1} its count, {2} the
                // regional shipment count and {3} the region.
                validation.add(null, MessageFormat.format("Die Anzahl der gew\u00e4hlten Zusatzleistung {0} ist gr\u00f6\u00dfer als die angegebene Anzahl der Sendungen {3}. ({1} > {2})",
                        NACHNAHME_INTERNATIONAL_EU, calc.productCount(NACHNAHME_INTERNATIONAL_EU), calc.itemValue(INTERNATIONAL_EU), INTERNATIONAL_EU));
            }
        }
        if (tariff.getAllowedAddOns().contains(NACHNAHME_INTERNATIONAL_NON_EU)) {
            if (calc.productCount(NACHNAHME_INTERNATIONAL_NON_EU) > calc.itemValue(INTERNATIONAL_NON_EU)) {
                validation.add(null, MessageFormat.format("Die Anzahl der gew\u00e4hlten Zusatzleistung {0} ist gr\u00f6\u00dfer als die angegebene Anzahl der Sendungen {3}. ({1} > {2})",
                        NACHNAHME_INTERNATIONAL_NON_EU, calc.productCount(NACHNAHME_INTERNATIONAL_NON_EU), calc.itemValue(INTERNATIONAL_NON_EU), INTERNATIONAL_NON_EU));
            }
        }

        // nachnahme still comes from the combined option or the regional sum, so the Einschreiben
        // bound covers all Nachnahme shipments.
        if (einschreiben < nachnahme) {
            validation.add(null, MessageFormat.format("Die Anzahl der gew\u00e4hlten Zusatzleistung {0} ist gr\u00f6\u00dfer als die angegebene Anzahl der Einschreiben. ({1} > {2})", "Nachnahme", nachnahme, einschreiben));
        }
        if (sendungen < eilzustellung) {
            validation.add(null, MessageFormat.format("Die Anzahl der gew\u00e4hlten Zusatzleistung {0} ist gr\u00f6\u00dfer als die Anzahl der Sendungen insgesamt. ({1} > {2})", EILSENDUNG_INTERNATIONAL.formatLabel(context2.getRateConfig()), eilzustellung, sendungen));
        }
        if (einschreiben > 0 && einschreiben <= sendungen && eilzustellung > 0 && eilzustellung <= sendungen) {
            if (sendungen < eilzustellung + einschreiben) {
                validation.add(null, "Eilzustellung ist nicht mit Einschreiben kombinierbar.");
            }
        }
    }
}
