/*
 * Checks the quantity section of an extra-services project when MENGEN is requested. If national
 * and international letters together have no shipments, it reports a single error. Otherwise every
 * consignment that has shipments for a product and a price-list country must match an allowed
 * combination in that product's terms. Each mismatch is reported with the service description and
 * the handover date of the first part delivery.
 */
package de.syrezo.rubens.project.additionalservices.validation;

import de.syrezo.postage.catalog.Consignment;
import de.syrezo.franking.fee.FrankierserviceMenge;
import de.syrezo.franking.fee.Region;
import de.syrezo.terms.agb.PriceList;
import de.syrezo.postage.terms.ProductTerms;
import de.syrezo.tariff.TariffEntry;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.additionalservices.ExtraServicesProject;
import de.syrezo.rubens.project.validation.CheckSection;
import de.syrezo.rubens.validation.MessageCollector;
import de.syrezo.rubens.validation.MessageList;

import java.text.MessageFormat;
import java.util.EnumSet;

public class QuantityChecker {

    private final ExtraServicesProject project;

    public QuantityChecker(ExtraServicesProject project) {
        this.project = project;
    }

    public MessageList validate(EnumSet<CheckSection> sections) {
        MessageCollector collector = new MessageCollector("Mengen");
        if (sections.contains(CheckSection.MENGEN)) {
            // A total of zero or less gives the "no shipments" error and skips the combination
            // check entirely.
            int anzahl = project.getOrder().getQuantities().getTotal(EnumSet.of(ProductType.BRIEF_NATIONAL, ProductType.BRIEF_INTERNATIONAL)).getSendungen();
            if (anzahl <= 0) {
                collector.addError(null, "Es wurden keine Sendungen angegeben.");
            } else {
                checkHandoverDates(collector);
            }
        }
        return collector.getMessages();
    }

    private void checkHandoverDates(MessageCollector collector) {

        // The loops run product, then price-list country, then consignment. The permission test
        // does not depend on the country, so a consignment that fails for a product is reported
        // once for each country where it has shipments.
        for (ProductType product : EnumSet.of(ProductType.BRIEF_NATIONAL, ProductType.BRIEF_INTERNATIONAL)) {
            PriceList priceList = project.getConfig().getPriceLists().get(product.getId());
            for (Region aReceiver : priceList.getCountries()) {
                for (Object each : project.getConsignments()) {
                    Consignment konsignment = (Consignment) each;
                    // Quantities for these letter products are cast to FrankierserviceMenge.
                    FrankierserviceMenge menge = ((FrankierserviceMenge) project.getOrder().getQuantities().getQuantity(product, konsignment, aReceiver));
                    if (menge.getSendungen() > 0) {
                        boolean permitted = isPermittedCombination(product, konsignment);
                        if (!permitted) {
                            // The pattern {1, date} formats the post-order date in MessageFormat's
                            // default date style.
                            collector.addError(null, MessageFormat.format("\"{0}\" ist für das Übergabedatum {1, date} nicht erlaubt.",
                                    project.describeService(konsignment, product, aReceiver),
                                    project.getOrder().getFirstPartDelivery().getPostOrder().getDate()));
                        }

                    }
                }
            }
        }
    }

    // permitted if the product's terms list a combination matching the consignment
    private boolean isPermittedCombination(ProductType product, Consignment konsignment) {
        // Cast to ProductTerms, as in ExtraServiceChecker, to reach the allowed combinations.
        ProductTerms priceList = (ProductTerms) project.getConfig().getPriceLists().get(product.getId());
        // All three properties must agree. The first matching combination permits the consignment.
        for (TariffEntry eachPriority : priceList.getCombinations()) {
            // Compares against the consignment's base shipment type, not its own type.
            if (!eachPriority.getProduct().equals(konsignment.getShipmentType().getBaseType())) {
                continue;
            }
            // The format is requested per product, so one consignment can match a national entry
            // and not an international one.
            if (!eachPriority.getFormat().equals(konsignment.getFormat(product))) {
                continue;
            }
            // Both weight limits are cut to whole grams before comparing, so a limit of
            // 1000.5 g matches a combination bound of 1000 g.
            if (eachPriority.getUpperBound().getValue().intValue() != konsignment.getDimensions().getWeight().getValue().intValue()) {
                continue;
            }
            // Reached only when product, format and whole-gram weight are all equal; for example,
            // a bound of 1000 and a weight of 999.9 differ, since 999 is not 1000.
            return true;
        }
        // An empty combination list, or one with no match, means the combination is not permitted.
        return false;
    }
}
