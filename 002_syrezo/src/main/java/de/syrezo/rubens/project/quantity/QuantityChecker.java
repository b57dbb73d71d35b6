/*
 * Compares an order's quantities with those of its parent order from ItemLookup.parentOf and
 * reports deviations as errors and warnings. Twelve limits, a percent and an absolute value for
 * each of six categories, are read from CustomerSettings when the checker is built.
 * checkQuantities stores the calculators and the reference order in fields, then dispatches on the
 * product; the add*Checks helpers read those fields, so they depend on that call having run first.
 * Each helper collects messages under the product's display name and copies them into the main
 * collector.
 */
package de.syrezo.rubens.project.quantity;

import de.syrezo.booking.Order;
import de.syrezo.rubens.project.ExtraPaymentMenge;
import de.syrezo.postage.catalog.MengeProvider;
import de.syrezo.postage.catalog.PackagingUnit;
import de.syrezo.rubens.CustomerSettings;
import de.syrezo.rubens.core.Application;
import de.syrezo.rubens.core.Formats;
import de.syrezo.rubens.validation.MessageCollector;
import de.syrezo.rubens.validation.MessageList;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.dialogpost.comparison.ItemLookup;
import de.syrezo.rubens.project.validation.CheckSection;

import java.text.MessageFormat;
import java.util.EnumSet;

public class QuantityChecker {

    private final Order order;
    private final int sendungenPercent;
    private final int sendungenAbsolute;
    private final int aufzahlungenPercent;
    private final int aufzahlungenAbsolute;
    private final int lrGebindePercent;
    private final int lrGebindeAbsolute;
    private final int plzGebindePercent;
    private final int plzGebindeAbsolute;
    private final int lzPalettenPercent;
    private final int lzPalettenAbsolute;
    private final int lrPalettenPercent;
    private final int lrPalettenAbsolute;
    private MengeProvider actualCalculator;
    private MengeProvider referenceCalculator;
    private Order referenceOrder;

    /**
     * The values are captured once, so a checker built before a settings change keeps the old
     * limits.
     */
    public QuantityChecker(Order order) {
        this.order = order;
        CustomerSettings cs = Application.getComponent(CustomerSettings.class);
        sendungenPercent = cs.getWidth();
        sendungenAbsolute = cs.getHeight();
        aufzahlungenPercent = cs.getMarginTop();
        aufzahlungenAbsolute = cs.getMarginBottom();
        lrGebindePercent = cs.getMarginLeft();
        lrGebindeAbsolute = cs.getMarginRight();
        plzGebindePercent = cs.getPageX();
        plzGebindeAbsolute = cs.getPageY();
        lzPalettenPercent = cs.getColumns();
        lzPalettenAbsolute = cs.getRows();
        lrPalettenPercent = cs.getSpacing();
        lrPalettenAbsolute = cs.getPadding();
    }

    /**
     * The collector title follows the order's structure, with part deliveries taking precedence
     * over variants.
     */
    public MessageList checkQuantities(EnumSet<CheckSection> sections) {
        MessageCollector mc;
        if (order.hasPartDeliveries())
            mc = new MessageCollector("Teileinlieferung");
        else if (order.getShipments().hasVariants())
            mc = new MessageCollector("Varianten");
        else
            mc = new MessageCollector("Mengen");
        // Checks run only for an unreleased order that has order management with a comparison
        // project, only when the MENGEN section is requested, and only when a reference calculator
        // exists.
        boolean offerMode = (order.getOrderManagement() != null) && (order.getOrderManagement().getComparisonProject() != null)
            && !order.isReleased();
        // Fetched before the gate, so referenceCalculator is overwritten on every call, even when
        // no checks run.
        this.referenceCalculator = ItemLookup.parentSettings(order);
        if (offerMode && sections.contains(CheckSection.MENGEN) && referenceCalculator != null) {
            this.actualCalculator = order.getQuantities();
            this.referenceOrder = ItemLookup.parentOf(order);
            switch (order.getSingleProduct()) {
                case INFOPOST_NATIONAL: addNationalChecks(mc); break;
                case KATALOGEINZELVERSAND: addKatalogChecks(mc); break;
                case INFOPOST_INTERNATIONAL: addInternationalChecks(mc); break;
                // Any other single product throws IllegalArgumentException instead of returning
                // messages.
                default:
                    throw new IllegalArgumentException("unsupported product "+order.getSingleProduct());
            }
        }
        return mc.getMessages();
    }

    private void addInternationalChecks(MessageCollector mc) {
        // Both quantities come from calculate with the same product type: one for this order, one
        // for the parent order. The cast expects ExtraPaymentMenge for this product.
        final ExtraPaymentMenge actual = (ExtraPaymentMenge) actualCalculator.calculate(ProductType.INFOPOST_INTERNATIONAL,
            order.getShipments(), order.getPartDeliveries());
        final ExtraPaymentMenge reference = (ExtraPaymentMenge) referenceCalculator.calculate(ProductType.INFOPOST_INTERNATIONAL,
            referenceOrder.getShipments(), referenceOrder.getPartDeliveries());
        // The international and catalog checks have the same shape: an error when the actual
        // shipment count exceeds the reference, then deviation notices for shipments and
        // Aufzahlungen.
        MessageCollector productMc = mc.withPrefix(ProductType.INFOPOST_INTERNATIONAL.getDisplayName(order.getConfig()));
        // Check Sendungen
        if (actual.getSendungen() > reference.getSendungen()) {
            productMc.addError(null,"Die Anzahl der tatsächlichen Sendungen kann nicht erhöht werden.");
        }
        addDeviationNotices(productMc, actual.getSendungen(), reference.getSendungen(), sendungenPercent,
            sendungenAbsolute, "tatsächlichen Sendungen", " Sendungen");
        // Check Aufzahlungen
        addDeviationNotices(productMc, actual.getAufzahlungen(), reference.getAufzahlungen(), aufzahlungenPercent,
            aufzahlungenAbsolute, "Aufzahlungen", " Aufzahlungen");
        mc.addAll(productMc.getMessages());
    }

    private void addKatalogChecks(MessageCollector mc) {
        final ExtraPaymentMenge actual = (ExtraPaymentMenge) actualCalculator.calculate(ProductType.KATALOGEINZELVERSAND,
            order.getShipments(), order.getPartDeliveries());
        final ExtraPaymentMenge reference = (ExtraPaymentMenge) referenceCalculator.calculate(ProductType.KATALOGEINZELVERSAND,
            referenceOrder.getShipments(), referenceOrder.getPartDeliveries());
        MessageCollector productMc = mc.withPrefix(ProductType.KATALOGEINZELVERSAND.getDisplayName(order.getConfig()));
        // Check Sendungen
        if (actual.getSendungen() > reference.getSendungen()) {
            productMc.addError(null,"Die Anzahl der tatsächlichen Sendungen kann nicht erhöht werden.");
        }
        addDeviationNotices(productMc, actual.getSendungen(), reference.getSendungen(), sendungenPercent,
            sendungenAbsolute, "tatsächlichen Sendungen", " Sendungen");
        // Check Aufzahlungen
        addDeviationNotices(productMc, actual.getAufzahlungen(), reference.getAufzahlungen(), aufzahlungenPercent,
            aufzahlungenAbsolute, "Aufzahlungen", " Aufzahlungen");
        mc.addAll(productMc.getMessages());
    }

    /**
     * No increase error here; six categories each get deviation notices, and the Gebinde and
     * Paletten counts use their own limit pairs.
     */
    private void addNationalChecks(MessageCollector mc) {
        final PackagingUnit actual = (PackagingUnit) actualCalculator.calculate(ProductType.INFOPOST_NATIONAL,
            order.getShipments(), order.getPartDeliveries());
        final PackagingUnit reference = (PackagingUnit) referenceCalculator.calculate(ProductType.INFOPOST_NATIONAL,
            referenceOrder.getShipments(), referenceOrder.getPartDeliveries());
        MessageCollector productMc = mc.withPrefix(ProductType.INFOPOST_NATIONAL.getDisplayName(order.getConfig()));
        addDeviationNotices(productMc, actual.getSendungen(), reference.getSendungen(), sendungenPercent,
            sendungenAbsolute, "tatsächlichen Sendungen", " Sendungen");
        addDeviationNotices(productMc, actual.getAufzahlungen(), reference.getAufzahlungen(), aufzahlungenPercent,
            aufzahlungenAbsolute, "Aufzahlungen", " Aufzahlungen");
        addDeviationNotices(productMc, actual.getGebindeLR(), reference.getGebindeLR(), lrGebindePercent,
            lrGebindeAbsolute, "Sendungen in LR-Gebinden", " Sendungen");
        addDeviationNotices(productMc, actual.getGebindePLZ(), reference.getGebindePLZ(), plzGebindePercent,
            plzGebindeAbsolute, "Sendungen in PLZ-Gebinden", " Sendungen");
        addDeviationNotices(productMc, actual.getPalettenLZ(), reference.getPalettenLZ(), lzPalettenPercent,
            lzPalettenAbsolute, "Sendungen auf LZ-Paletten", " Sendungen");
        addDeviationNotices(productMc, actual.getPalettenLR(), reference.getPalettenLR(), lrPalettenPercent,
            lrPalettenAbsolute, "Sendungen auf LR-Paletten", " Sendungen");
        mc.addAll(productMc.getMessages());
    }

    /**
     * The percent and absolute checks are independent, so one category can yield two messages.
     * Each check has an error tier at the full limit and a warning tier at half of it, computed by
     * integer division. Example: reference 1000, percent 10, absolute 50, actual 1070. The value
     * lies inside 900..1100 but above 1050 for 5 percent, which gives a warning. It also exceeds
     * 1000 + 50, which gives an error.
     */
    private void addDeviationNotices(final MessageCollector mc, int actual, int reference,
        final int percent, final int absolute, String category, final String unit) {
        // With reference 0, both percent bounds would be 0, so any non-zero actual would be
        // flagged; the guard avoids that.
        if (reference != 0 && exceedsPercent(actual, reference, percent)) {
            mc.addError(null,MessageFormat.format(
                "Die Anzahl der {0} weicht mehr als {1} vom ursprünglichen Auftrag ab.",
                category,Formats.formatPercent(percent)));
        }
        else if (reference != 0 && exceedsPercent(actual, reference, percent / 2)) {
            mc.addWarning(null,MessageFormat.format(
                "Die Anzahl der {0} weicht mehr als {1} vom ursprünglichen Auftrag ab.",
                category,Formats.formatPercent(percent / 2)));
        }
        // There is no zero guard on reference here, so absolute limits also apply when the
        // reference is zero.
        if (exceedsAbsolute(actual, reference, absolute)) {
            mc.addError(null,MessageFormat.format(
                "Die Anzahl der {0} weicht mehr als {1} vom ursprünglichen Auftrag ab.",
                category,absolute + unit));
        }
        else if (exceedsAbsolute(actual, reference, absolute / 2)) {
            mc.addWarning(null,MessageFormat.format(
                "Die Anzahl der {0} weicht mehr als {1} vom ursprünglichen Auftrag ab.",
                category,absolute / 2 + unit));
        }
    }

    /**
     * A limit of 0, which includes half of 1, disables the check. The bounds are truncated by
     * integer division and are inclusive: reference 999 with 10 gives 899..1098, so 1098 passes
     * and 1099 fails.
     */
    private boolean exceedsPercent(int actual, int reference, int maxDeviation) {
        if (maxDeviation == 0) return false;
        final int maxValue = reference * (100 + maxDeviation) / 100;
        final int minValue = reference * (100 - maxDeviation) / 100;
        return (actual < minValue) || (actual > maxValue);
    }

    /**
     * The same inclusive range without scaling: reference 200 with limit 25 accepts 175..225, and
     * a limit of 0 disables the check.
     */
    private boolean exceedsAbsolute(int actual, int reference, int maxDeviation) {
        if (maxDeviation == 0) return false;
        final int maxValue = reference + maxDeviation;
        final int minValue = reference - maxDeviation;
        return (actual < minValue) || (actual > maxValue);
    }

}
