/*
 * Compares the quantities of an order being changed with those of its original order and reports
 * deviations beyond configured tolerances. validate picks a report title, then runs only while
 * order management is active, the MENGEN section is requested and original quantities exist. It
 * then dispatches on the order's single product to a product-specific check. Each check pairs
 * actual and original counts and passes them to checkCounts. checkCounts applies a percentage
 * tolerance and an absolute tolerance independently, each with a warning threshold at half its
 * size. The lookups used by the product checks are stored in fields by validate, so those checks
 * work only when called from it.
 */
package de.syrezo.rubens.project.validation;

import de.syrezo.franking.MailingProject;
import de.syrezo.franking.fee.InfopostNationalMenge;
import de.syrezo.franking.fee.Region;
import de.syrezo.franking.fee.KatalogEinzelversandMenge;
import de.syrezo.franking.fee.MengeLookup;
import de.syrezo.shipping.summary.InternationalInfoMenge;
import de.syrezo.rubens.AppSettings;
import de.syrezo.rubens.util.NumberFormatter;
import de.syrezo.rubens.core.ServiceLocator;
import de.syrezo.rubens.common.validation.ValidationReportBuilder;
import de.syrezo.rubens.common.validation.ValidationResult;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.lookup.ItemLookup;

import java.text.MessageFormat;
import java.util.EnumSet;

public class QuantityValidator {

    private final MailingProject order;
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
    /**
     * Set by validate just before the product checks run and read by them. They hold whatever the
     * last validate call stored.
     */
    private MengeLookup actualPosting;
    private MengeLookup originalPosting;
    private MailingProject originalOrder;

    /**
     * All twelve tolerances come from AppSettings once, when the validator is built, so later
     * settings changes do not reach an existing instance.
     */
    public QuantityValidator(final MailingProject order) {
        this.order = order;
        final AppSettings settings = ServiceLocator.get(AppSettings.class);
        sendungenPercent = settings.getMarginTop();
        sendungenAbsolute = settings.getMarginBottom();
        aufzahlungenPercent = settings.getMarginLeft();
        aufzahlungenAbsolute = settings.getMarginRight();
        lrGebindePercent = settings.getColumnCount();
        lrGebindeAbsolute = settings.getRowHeight();
        plzGebindePercent = settings.getTimeout();
        plzGebindeAbsolute = settings.getRetryCount();
        lzPalettenPercent = settings.getFontSize();
        lzPalettenAbsolute = settings.getZoom();
        lrPalettenPercent = settings.getPort();
        lrPalettenAbsolute = settings.getThreadCount();
    }

    public ValidationResult validate(EnumSet<CheckSection> includedContents) {
        final ValidationReportBuilder report;
        // The report title follows the order's shape: part deliveries take precedence over
        // variants, and anything else is titled "Mengen".
        if (order.hasPartDeliveries()) {
            report = new ValidationReportBuilder("Teileinlieferung");
        } else if (order.getShipmentList().hasVariants()) {
            report = new ValidationReportBuilder("Varianten");
        } else {
            report = new ValidationReportBuilder("Mengen");
        }
        // Active means the order has order management with AM data that is not yet completed. An
        // inactive order produces an empty report with only its title.
        final boolean active = order.getOrderManagement() != null && order.getOrderManagement().getAmData() != null
                && !order.isOrderManagementCompleted();
        // The original quantities are looked up on every call, even when the checks are then
        // skipped.
        this.originalPosting = ItemLookup.getSettings(order);
        if (active && includedContents.contains(CheckSection.MENGEN) && originalPosting != null) {
            actualPosting = order.getQuantities();
            originalOrder = ItemLookup.getActiveVersion(order);
            // Only three products are supported. Any other single product throws an
            // IllegalArgumentException instead of producing a report entry.
            switch (order.getSingleProduct()) {
                case INFOPOST_NATIONAL:
                    checkInfopostNational(report);
                    break;
                case KATALOGEINZELVERSAND:
                    checkKatalogEinzelversand(report);
                    break;
                case INFOPOST_INTERNATIONAL:
                    checkInternational(report);
                    break;
                default:
                    throw new IllegalArgumentException("unsupported product " + order.getSingleProduct());
            }
        }
        return report.build();
    }

    private void checkInternational(final ValidationReportBuilder report) {
        final InternationalInfoMenge actual = (InternationalInfoMenge) actualPosting.getMenge(ProductType.INFOPOST_INTERNATIONAL,
                order.getShipmentList(), order.getPartDeliveries());
        final InternationalInfoMenge original = (InternationalInfoMenge) originalPosting.getMenge(ProductType.INFOPOST_INTERNATIONAL,
                originalOrder.getShipmentList(), originalOrder.getPartDeliveries());
        final ValidationReportBuilder section = report.createSection(ProductType.INFOPOST_INTERNATIONAL.localizedName(order.getAgbVersion()));
        // For international and catalogue orders, any increase in the number of shipments is an
        // error on its own, on top of the tolerance checks below.
        if (actual.getSendungen() > original.getSendungen()) {
            section.addError(null, "Die Anzahl der tats\u00e4chlichen Sendungen kann nicht erh\u00f6ht werden.");
        }
        checkCounts(section, actual.getSendungen(), original.getSendungen(),
                sendungenPercent, sendungenAbsolute, "tats\u00e4chlichen Sendungen", " Sendungen");
        // International surcharges are the quantities of the AUFZAHLUNGEN region.
        checkCounts(section, actualPosting.findRegionMenge(ProductType.INFOPOST_INTERNATIONAL, Region.AUFZAHLUNGEN).getSendungen(),
                originalPosting.findRegionMenge(ProductType.INFOPOST_INTERNATIONAL, Region.AUFZAHLUNGEN).getSendungen(),
                aufzahlungenPercent, aufzahlungenAbsolute, "Aufzahlungen", " Aufzahlungen");
        report.add(section.build());
    }

    /**
     * Follows the international check, but the surcharge comparison uses the catalogue quantities'
     * VAT count instead of a region lookup.
     */
    private void checkKatalogEinzelversand(final ValidationReportBuilder report) {
        final KatalogEinzelversandMenge actual = (KatalogEinzelversandMenge) actualPosting.getMenge(ProductType.KATALOGEINZELVERSAND,
                order.getShipmentList(), order.getPartDeliveries());
        final KatalogEinzelversandMenge original = (KatalogEinzelversandMenge) originalPosting.getMenge(ProductType.KATALOGEINZELVERSAND,
                originalOrder.getShipmentList(), originalOrder.getPartDeliveries());
        final ValidationReportBuilder section = report.createSection(ProductType.KATALOGEINZELVERSAND.localizedName(order.getAgbVersion()));
        if (actual.getSendungen() > original.getSendungen()) {
            section.addError(null, "Die Anzahl der tats\u00e4chlichen Sendungen kann nicht erh\u00f6ht werden.");
        }
        checkCounts(section, actual.getSendungen(), original.getSendungen(),
                sendungenPercent, sendungenAbsolute, "tats\u00e4chlichen Sendungen", " Sendungen");
        checkCounts(section, actual.getVatCount(), original.getVatCount(),
                aufzahlungenPercent, aufzahlungenAbsolute, "Aufzahlungen", " Aufzahlungen");
        report.add(section.build());
    }

    /**
     * National orders have no rule against an increase. They compare six counts, each with its own
     * pair of tolerances: shipments, surcharges, LR and PLZ bundles, and LZ and LR pallets.
     */
    private void checkInfopostNational(final ValidationReportBuilder report) {
        final InfopostNationalMenge actual = (InfopostNationalMenge) actualPosting.getMenge(ProductType.INFOPOST_NATIONAL,
                order.getShipmentList(), order.getPartDeliveries());
        final InfopostNationalMenge original = (InfopostNationalMenge) originalPosting.getMenge(ProductType.INFOPOST_NATIONAL,
                originalOrder.getShipmentList(), originalOrder.getPartDeliveries());
        final ValidationReportBuilder section = report.createSection(ProductType.INFOPOST_NATIONAL.localizedName(order.getAgbVersion()));
        checkCounts(section, actual.getSendungen(), original.getSendungen(),
                sendungenPercent, sendungenAbsolute, "tats\u00e4chlichen Sendungen", " Sendungen");
        checkCounts(section, actual.getVatCount(), original.getVatCount(),
                aufzahlungenPercent, aufzahlungenAbsolute, "Aufzahlungen", " Aufzahlungen");
        checkCounts(section, actual.getBehLr(), original.getBehLr(),
                lrGebindePercent, lrGebindeAbsolute, "Sendungen in LR-Gebinden", " Sendungen");
        checkCounts(section, actual.getBehPlz(), original.getBehPlz(),
                plzGebindePercent, plzGebindeAbsolute, "Sendungen in PLZ-Gebinden", " Sendungen");
        checkCounts(section, actual.getPalLz(), original.getPalLz(),
                lzPalettenPercent, lzPalettenAbsolute, "Sendungen auf LZ-Paletten", " Sendungen");
        checkCounts(section, actual.getPalLr(), original.getPalLr(),
                lrPalettenPercent, lrPalettenAbsolute, "Sendungen auf LR-Paletten", " Sendungen");
        report.add(section.build());
    }

    // Exceeding the full tolerance is an error, exceeding half of it a warning.
    private void checkCounts(final ValidationReportBuilder report, final int actual, final int original,
                             final int percent, final int absolute, final String label, final String suffix) {
        // The percentage check is skipped when the original count is 0, and the error branch
        // pre-empts the warning. For example, with 10%: 1000 to 1150 is an error, and 1000 to 1060
        // is a warning at 5%. An odd percent is halved with truncation, so 5 gives a 2% warning
        // and 1 disables the warning.
        if (original != 0 && isOutsidePercent(actual, original, percent)) {
            report.addError(null, MessageFormat.format("Die Anzahl der {0} weicht mehr als {1} vom urspr\u00fcnglichen Auftrag ab.",
                    label, NumberFormatter.formatPercent(percent)));
        } else if (original != 0 && isOutsidePercent(actual, original, percent / 2)) {
            report.addWarning(null, MessageFormat.format("Die Anzahl der {0} weicht mehr als {1} vom urspr\u00fcnglichen Auftrag ab.",
                    label, NumberFormatter.formatPercent(percent / 2)));
        }
        // The absolute check runs even when the original count is 0, and it can add a second
        // message next to the percentage one. For example, with 30: 500 to 540 is an error, and
        // 500 to 520 is a warning at 15.
        if (isOutsideAbsolute(actual, original, absolute)) {
            report.addError(null, MessageFormat.format("Die Anzahl der {0} weicht mehr als {1} vom urspr\u00fcnglichen Auftrag ab.",
                    label, absolute + suffix));
        } else if (isOutsideAbsolute(actual, original, absolute / 2)) {
            report.addWarning(null, MessageFormat.format("Die Anzahl der {0} weicht mehr als {1} vom urspr\u00fcnglichen Auftrag ab.",
                    label, absolute / 2 + suffix));
        }
    }

    // A tolerance of 0 disables the check.
    private boolean isOutsidePercent(int actual, int original, int percent) {
        if (percent == 0) {
            return false;
        }
        // Integer arithmetic truncates both bounds. For example, original 1000 at 10% allows 900
        // to 1100, and original 15 at 10% allows 13 to 16.
        final int maxValue = original * (100 + percent) / 100;
        return actual < original * (100 - percent) / 100 || actual > maxValue;
    }

    // A tolerance of 0 disables the check.
    private boolean isOutsideAbsolute(int actual, int original, int absolute) {
        if (absolute == 0) {
            return false;
        }
        // The bounds are inclusive. For example, original 500 with absolute 30 accepts 470 to 530.
        return actual < original - absolute || actual > original + absolute;
    }
}
