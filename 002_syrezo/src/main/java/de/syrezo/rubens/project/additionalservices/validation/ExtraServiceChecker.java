/*
 * Checks the extra-service counts of an order against its shipment counts, but only when the
 * ZUSATZLEISTUNGEN section is requested. The path depends on the international price list: if it
 * lists no services, one national check also counts international shipments to pick its message.
 * Otherwise separate national and international sum checks run. The check of MAXI PLUS against
 * national MAXI letters runs in both cases, and all errors go into one collector headed
 * "Zusatzleistungen".
 */
package de.syrezo.rubens.project.additionalservices.validation;

import de.syrezo.postage.catalog.Consignment;
import de.syrezo.franking.fee.Region;
import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.postage.booking.pricing.catalog.FeeCalculator;
import de.syrezo.postage.storage.fee.FeeSummary;
import de.syrezo.booking.Order;
import de.syrezo.terms.agb.PriceList;
import de.syrezo.postage.terms.ProductTerms;
import de.syrezo.rubens.project.Menge;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ShipmentType;
import de.syrezo.rubens.project.validation.CheckSection;
import de.syrezo.rubens.util.CollectionUtils;
import de.syrezo.rubens.validation.MessageCollector;
import de.syrezo.rubens.validation.MessageList;

import java.util.EnumSet;
import java.util.List;

public class ExtraServiceChecker {

    private final Order context;

    public ExtraServiceChecker(Order context) {
        this.context = context;
    }

    public MessageList validate(EnumSet<CheckSection> sections) {
        MessageCollector collector = new MessageCollector("Zusatzleistungen");
        if (sections.contains(CheckSection.ZUSATZLEISTUNGEN)) {
            // The international price list is cast to ProductTerms; whether its services are empty
            // decides which checks run.
            ProductTerms price = (ProductTerms) context.getConfig().getPriceLists().get(ProductType.BRIEF_INTERNATIONAL.getId());
            if (price.getServices().isEmpty()) {
                checkNationalCounts(collector);
            } else {
                checkNationalSums(collector);
                checkInternationalSums(collector);
            }
            checkMaxiPlusLimit(collector);
        }
        return collector.getMessages();
    }

    /**
     * Sums over all consignments: brief holds national letters and postcards, summe all national
     * shipments, and anzahl all national shipments plus international ones for each price-list
     * country. An error arises only if brief is below the MAXI PLUS count, and the message is
     * chosen by the smallest total that still covers it. Example with brief 5, summe 10 and anzahl
     * 20: maxi 8 gives the book and goods message, 15 the international one, and 25 the sum
     * message.
     */
    private void checkNationalCounts(MessageCollector collector) {
        int brief = 0;
        int summe = 0;
        int anzahl = 0;
        for (Object each : context.getShipments()) {
            Consignment k = (Consignment) each;
            Menge menge = context.getQuantities().getQuantity(ProductType.BRIEF_NATIONAL, k);
            if (EnumSet.of(ShipmentType.BRIEFSENDUNG, ShipmentType.POSTKARTE).contains(k.getShipmentType())) {
                brief += menge.getSendungen();
            }
            summe += menge.getSendungen();
            anzahl += menge.getSendungen();
            PriceList priceList = context.getConfig().getPriceLists().get(ProductType.BRIEF_INTERNATIONAL.getId());
            // Adds this consignment's international quantity for every country in the
            // international price list.
            for (Region aReceiver : priceList.getCountries()) {
                anzahl += context.getQuantities().getQuantity(ProductType.BRIEF_INTERNATIONAL, k, aReceiver).getSendungen();
            }
        }
        int maxi = countMaxiPlus(ProductType.BRIEF_NATIONAL);
        if (brief < maxi) {
            if (maxi <= summe) {
                collector.addError(null, "Bücher- und Warensendungen können bei Frankierservice nicht mit Zusatzleistungen kombiniert werden.");
            } else if (maxi <= anzahl) {
                collector.addError(null, "Internationale Sendungen können bei Frankierservice nicht mit Zusatzleistungen kombiniert werden.");
            } else {
                collector.addError(null, "Die Summe der nationalen Sendungen mit Zusatzleistungen ist größer als die Gesamtanzahl nationaler Sendungen.");
            }
        }
    }

    /**
     * Counts MAXI PLUS bookings for the product, but only if its price list offers that option;
     * otherwise the intersection is empty and the result is 0.
     */
    private int countMaxiPlus(final ProductType product) {
        int count = 0;
        PriceList priceList = context.getConfig().getPriceLists().get(product.getId());
        for (ProductOption eachFeature : CollectionUtils.intersection(priceList.getFeatures(), EnumSet.of(ProductOption.ZUSATZ_MAXI_PLUS))) {
            count += context.getShipmentDefinition().getFeatureCount(product, eachFeature);
        }
        return count;
    }

    /**
     * Same comparison as checkNationalCounts without the international total, so only two of the
     * three messages can occur.
     */
    private void checkNationalSums(MessageCollector collector) {
        int brief = 0;
        int summe = 0;
        for (Object each : context.getShipments()) {
            Consignment k = (Consignment) each;
            Menge menge = context.getQuantities().getQuantity(ProductType.BRIEF_NATIONAL, k);
            if (EnumSet.of(ShipmentType.BRIEFSENDUNG, ShipmentType.POSTKARTE).contains(k.getShipmentType())) {
                brief += menge.getSendungen();
            }
            summe += menge.getSendungen();
        }
        int maxi = countMaxiPlus(ProductType.BRIEF_NATIONAL);
        if (brief < maxi) {
            if (maxi <= summe) {
                collector.addError(null, "Bücher- und Warensendungen können bei Frankierservice nicht mit Zusatzleistungen kombiniert werden.");
            } else {
                collector.addError(null, "Die Summe der nationalen Sendungen mit Zusatzleistungen ist größer als die Gesamtanzahl nationaler Sendungen.");
            }
        }
    }

    /**
     * The international total adds the quantity booked without a country to the quantity for each
     * price-list country; for example, a total of 4 with 6 MAXI PLUS bookings raises the error.
     */
    private void checkInternationalSums(MessageCollector collector) {
        int summe = 0;
        for (Object each : context.getShipments()) {
            Consignment k = (Consignment) each;
            summe += context.getQuantities().getQuantity(ProductType.BRIEF_INTERNATIONAL, k).getSendungen();
            PriceList priceList = context.getConfig().getPriceLists().get(ProductType.BRIEF_INTERNATIONAL.getId());
            for (Region aReceiver : priceList.getCountries()) {
                summe += context.getQuantities().getQuantity(ProductType.BRIEF_INTERNATIONAL, k, aReceiver).getSendungen();
            }
        }
        int maxi = countMaxiPlus(ProductType.BRIEF_INTERNATIONAL);
        if (summe < maxi) {
            collector.addError(null, "Die Summe der internationalen Sendungen mit Zusatzleistungen ist größer als die Gesamtanzahl internationaler Sendungen.");
        }
    }

    // MAXI PLUS may only be booked for national MAXI letters
    private void checkMaxiPlusLimit(MessageCollector collector) {
        // Sums the shipments of national letter entries of type BRIEFSENDUNG, format MAXI and
        // region DEUTSCHLAND, then compares them with the calculator's national MAXI PLUS count.
        // For example, 3 such letters with 4 MAXI PLUS bookings raise the error.
        FeeSummary summary = new FeeSummary(context);
        summary.setProducts(EnumSet.of(ProductType.BRIEF_NATIONAL));

        FeeCalculator calc = new FeeCalculator(context);
        List<FeeSummary.Entry> summe = summary.getEntries(ShipmentType.BRIEFSENDUNG, ShipmentFormat.MAXI, Region.DEUTSCHLAND);
        int menge = 0;
        for (FeeSummary.Entry c : summe) {
            menge += c.getShipments();
        }
        int anzahl = calc.getNationalCount(ProductOption.ZUSATZ_MAXI_PLUS);
        if (anzahl > menge) {
            // The error is keyed by the option's configured label, while the message text uses the
            // option's toString.
            collector.addError(ProductOption.ZUSATZ_MAXI_PLUS.format(context.getConfig()), "Die Anzahl der Zusatzleistung \"" + ProductOption.ZUSATZ_MAXI_PLUS + "\" ist größer als die Anzahl der nationalen Briefsendungen mit dem Format \"" + ShipmentFormat.MAXI.getLabel(ProductType.BRIEF_NATIONAL) + "\".");
        }
    }
}
