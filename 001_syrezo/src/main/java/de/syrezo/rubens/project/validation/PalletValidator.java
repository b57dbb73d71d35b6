/*
 * Checks the pallets of a mailing project and collects the findings into a ValidationResult.
 * validate walks each unsettled part delivery, or uses the first part delivery when there are
 * none. For each, countPallets runs every pallet through checkPallet and sums the shipments on
 * passing pallets per insert into an LZ row and an LR row. checkDiscountedShipments then compares
 * those counts with the declared discounted quantities. It also reports destinations that overlap
 * between part deliveries, "Deutschlandpalette" groups and the self-delivery pallet limit through
 * PalletLimitValidator; the requested CheckSection values only decide which of the four report
 * builders reach the result.
 */
package de.syrezo.rubens.project.validation;

import de.syrezo.quantity.Mass;
import de.syrezo.franking.MailingProject;
import de.syrezo.franking.fee.InfopostNationalMenge;
import de.syrezo.franking.fee.Insert;
import de.syrezo.franking.fee.PartialDelivery;
import de.syrezo.franking.fee.PartialDeliveryList;
import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.rubens.common.validation.ValidationReportBuilder;
import de.syrezo.rubens.common.validation.ValidationResult;
import de.syrezo.rubens.validation.Severity;
import de.syrezo.rubens.project.ContainerGroup;
import de.syrezo.rubens.project.DefaultProduct;
import de.syrezo.rubens.project.DestinationList;
import de.syrezo.rubens.project.Consignment;
import de.syrezo.rubens.project.LoadCarrier;
import de.syrezo.rubens.project.Placeholder;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.RoutingRegion;
import de.syrezo.rubens.project.RoutingZone;

import java.text.MessageFormat;
import java.util.EnumSet;

public class PalletValidator {
	/**
	 * Row indexes into the count array from countPallets: row 0 collects shipments for RoutingZone
	 * targets (LZ), row 1 for RoutingRegion targets (LR).
	 */
	private static final int INDEX_FIRST = 0;
	private static final int INDEX_SECOND = 1;

	/**
	 * Gross-weight thresholds for checkPallet. Reaching a threshold, not only exceeding it,
	 * triggers a warning, and the lower one applies to stackable pallets.
	 */
	private static final Mass STACKABLE_MAX_GROSS_WEIGHT = Mass.fromKilograms(600.);
	private static final Mass NON_STACKABLE_MAX_GROSS_WEIGHT = Mass.fromKilograms(700.);
	
	/**
	 * The project every check reads; it is set once in the constructor and shared by all instance
	 * methods.
	 */
	private final MailingProject context;
	
    public PalletValidator(MailingProject context) {        
        this.context = context;
    }


    /**
     * Returns the weight limit for the given format.
     * @param format shipment format
     * @param stackable selects the lower limit if {@code true}
     * @return weight limit in grams
     */
    public static double maxWeightFor(ShipmentFormat format, boolean stackable) {
    	// Values are grams. Example: STANDARD with stackable true gives 50000 g, i.e. 50 kg, and a
    	// format not listed here with stackable false gives 200000 g. INVALID yields 0, so
    	// checkPallet never finds a non-negative net weight below it.
    	switch(format) {
    	case INVALID:
    		return(0.);
    	case POSTKARTE:
    	case STANDARD:
    	case KOMPAKT:
    		return(stackable ? 50000. : 100000.);
    	default:
    		return(stackable ? 100000. : 200000.);
    	}
    }


    public ValidationResult validate(EnumSet<CheckSection> set) {
        ValidationReportBuilder palletReport = new ValidationReportBuilder("Paletten");
        ValidationReportBuilder partialReport = new ValidationReportBuilder("Teileinlieferungen");
        ValidationReportBuilder variantReport = new ValidationReportBuilder("Varianten");
        ValidationReportBuilder quantityReport = new ValidationReportBuilder("Mengen");
                
        // Only this check depends on the section set. Everything below runs on every call and is
        // filtered when the result is assembled.
        if (set.contains(CheckSection.GEBINDE)) {
        	checkGermanyPallets(palletReport);
        }
        if (context.hasPartDeliveries()) {
            for (PartialDelivery partialDelivery : context.getPartDeliveries()) {
                // The section is created before the settled check. It is only added to
                // palletReport further down, for unsettled deliveries that have a bundle list.
                ValidationReportBuilder deliveryReport = palletReport.section(partialDelivery.getDisplayName());
                // Settled part deliveries are skipped entirely, including the
                // duplicate-destination check.
                if (!partialDelivery.isUnsettled()) {
                    continue;
                }
                DestinationList bundles = partialDelivery.getBundleList();
                if (bundles != null) {
                    // countPallets returns null only for a null list, which is excluded above.
                    int[][] palletCounts = countPallets(bundles, deliveryReport);
                    if (palletCounts != null) {
                        // With several inserts, each insert gets its own subsection named after
                        // it, and the counts at its index are compared separately. A single insert
                        // uses column 0 and writes straight into partialReport.
                        if (context.getShipmentList().isMultiple()) {
                            for (Insert insert : context.getShipmentList()) {
                                ValidationReportBuilder insertReport = partialReport.section(insert.getDisplayName());
                                checkDiscountedShipments(partialDelivery, palletCounts, insert, insertReport);
                                partialReport.addResult(insertReport.build());
                            }
                        } else {
                            checkDiscountedShipments(partialDelivery, palletCounts, null,
                                    partialReport);
                        }
                    }
                    for (ContainerGroup containerGroup : bundles) {
                        // Placeholder groups are not compared against other deliveries.
                        if (Placeholder.PLACEHOLDER.equals(containerGroup.getTarget())) {
                        	continue;
                        }
                        checkDuplicateDestinations(deliveryReport, containerGroup, context.getPartDeliveries());
                    }
                    palletReport.addResult(deliveryReport.build());
                }
            }
        } else {
            // Without part deliveries, the first part delivery's bundle list is used and pallet
            // findings go to palletReport directly. A null list makes countPallets return null,
            // and then no discount check runs.
            int[][] palletCounts = countPallets(context.getFirstPartDelivery().getBundleList(),
                    palletReport);            
            if (palletCounts != null) {
                if (context.getShipmentList().isMultiple()) {
                    for (Insert insert : context.getShipmentList()) {
                        ValidationReportBuilder insertReport = variantReport.section(insert.getDisplayName());
                        checkDiscountedShipments(null, palletCounts, insert, insertReport);
                        variantReport.addResult(insertReport.build());
                    }
                } else {
                    checkDiscountedShipments(null, palletCounts, null, quantityReport);
                }
            }
        }
        // Runs in every case and writes into palletReport, so its warning only reaches the result
        // when a pallet section is requested.
        new PalletLimitValidator().check(context, palletReport);

        ValidationResult result = new ValidationResult();
        // Either pallet section brings the same report; the Deutschlandpalette findings are in it
        // only when GEBINDE was requested.
        if (set.contains(CheckSection.GEBINDE) || set.contains(CheckSection.SIMPLE_GEBINDE)) {
            result.addAll(palletReport.build());
        }
        // MENGEN brings all three quantity builders, whichever path above filled them.
        if (set.contains(CheckSection.MENGEN)) {
            result.addAll(partialReport.build());
            result.addAll(variantReport.build());
            result.addAll(quantityReport.build());
        }
        return(result);
    }


    /**
     * Warns when the checked group's target and a group in another part delivery contain one
     * another in either direction, so both an exact match and a nested target count. A part
     * delivery is skipped when it is the same object as the checked group's getShipmentType()
     * value, or when it has no bundle list. DEFAULT targets on either side are never compared, and
     * each matching pair gets its own warning naming both targets and the other delivery.
     */
    private void checkDuplicateDestinations(ValidationReportBuilder report, ContainerGroup containerGroupToCheck, PartialDeliveryList partialDeliveries) {
        for (PartialDelivery partialDelivery : partialDeliveries) {
            if ((partialDelivery == containerGroupToCheck.getShipmentType()) || partialDelivery.getBundleList() == null) {
                continue;
            }
            for (ContainerGroup comparisonContainerGroup : partialDelivery.getBundleList()) {
                if ((containerGroupToCheck.getTarget() != DefaultProduct.DEFAULT)
                        && (comparisonContainerGroup.getTarget() != DefaultProduct.DEFAULT)
                        && (comparisonContainerGroup.getTarget().contains(containerGroupToCheck.getTarget())
                                || containerGroupToCheck.getTarget().contains(comparisonContainerGroup.getTarget()))) {
                    report.warning(null,
                            MessageFormat.format("Das Ziel \"{0}\" ist ebenfalls als \"{1}\" in der Teileinlieferung \"{2}\" enthalten.",
                                    containerGroupToCheck.getTarget(),
                                    comparisonContainerGroup.getTarget(),
                                    partialDelivery));                    
                }
            }            
        }
	}


	/**
	 * Compares the declared discounted INFOPOST_NATIONAL quantities for the given insert and
	 * delivery (either may be null) with the shipment counts from countPallets. The column is the
	 * insert's index, or 0 without an insert. Example: 300 shipments on LR pallets and a
	 * getPalLr() of 350 give the LR warning, while 0 counted shipments give no warning however
	 * large the declared figure is.
	 */
	private void checkDiscountedShipments(PartialDelivery delivery, int[][] pallets, Insert insert,
            ValidationReportBuilder report) {
        InfopostNationalMenge quantityNatialInfopost = (InfopostNationalMenge)context.getQuantities().getQuantityFor(ProductType.INFOPOST_NATIONAL, insert, delivery);

        int lrPallets = pallets[INDEX_SECOND][(insert != null) ? insert.getIndex() : 0];
        if ((quantityNatialInfopost.getPalLr() > lrPallets) && (lrPallets > 0)) {            
            report.warning("", MessageFormat.format(
                    "Es sind mehr rabattierte Sendungen angegeben als "
                    + "Sendungen auf rabattfähigen {0}-Paletten vorhanden sind.",
                    "LR"));
        }
        
        int lzPallets = pallets[INDEX_FIRST][(insert != null) ? insert.getIndex() : 0];
        if ((quantityNatialInfopost.getPalLz() > lzPallets) && (lzPallets > 0)) {            
            report.warning("", MessageFormat.format(
                    "Es sind mehr rabattierte Sendungen angegeben als "
                    + "Sendungen auf rabattfähigen {0}-Paletten vorhanden sind.",
                    "LZ"));
        }
    }


    /**
     * Counts the shipments on valid pallets per shipment index. First array is LZ, second is LR.
     * @return two arrays (LZ, LR) with one count per shipment, or {@code null} if no list is given
     */
    private int[][] countPallets(DestinationList containerGroupList, ValidationReportBuilder report) {
        // Stays null when no list is given, which tells callers to skip the discount check.
        int[][] palletCount = null;

        if (containerGroupList != null) {
            // One column per insert, so callers index it by Insert.getIndex().
            palletCount = new int[2][context.getShipmentList().size()];
            
            for (ContainerGroup containerGroup : containerGroupList) {
                ValidationReportBuilder groupReport = report.section(containerGroup.toString());

                int destinationIndex;
                // Only RoutingRegion and RoutingZone targets are counted. Any other target gets
                // -1, and its pallets are still checked and reported but add nothing.
                if (containerGroup.getTarget() instanceof RoutingRegion) {
                    destinationIndex = INDEX_SECOND;
                } else if (containerGroup.getTarget() instanceof RoutingZone) {
                    destinationIndex = INDEX_FIRST;
                } else {
                    destinationIndex = -1;
                }
                
                for (Consignment packageEntry : containerGroup) {
                    if (LoadCarrier.PALETTE.equals(packageEntry.getPackagingType())) {                        
                        // A pallet that fails checkPallet is reported in its group section and
                        // left out of every count.
                        if (checkPallet(packageEntry, groupReport)) {
                            for (int shipmentIndex = 0; shipmentIndex < context.getShipmentList().size(); shipmentIndex++) {
                                if (destinationIndex > -1) {
                                    // Example: a pallet on a RoutingZone target with 120 shipments
                                    // at index 0 and 80 at index 1 adds 120 to row 0, column 0 and
                                    // 80 to row 0, column 1.
                                    palletCount[destinationIndex][shipmentIndex] += packageEntry.getShipmentsAt(shipmentIndex);
                                }
                            }
                        }
                    }
                }
                report.addResult(groupReport.build());
            }
        }
        return(palletCount);
    }

 
    /**
     * Returns false only when the net-weight check fails. The gross-weight warnings leave the
     * pallet countable.
     */
    private boolean checkPallet(Consignment packageEntry, ValidationReportBuilder report) {
        boolean verify = true;

        // A null stackable flag skips the gross-weight check entirely.
        if (packageEntry.isStackable() != null) {
            if (packageEntry.isStackable()
                    && packageEntry.getGrossWeight().isAtLeast(STACKABLE_MAX_GROSS_WEIGHT)) {                
                report.warning(packageEntry.toString(),
                        MessageFormat.format("Das maximale Bruttogewicht bei {0} beträgt {1} kg.",
                                "stapelbaren Paletten", STACKABLE_MAX_GROSS_WEIGHT.getKilograms().doubleValue()));
            } else if (!packageEntry.isStackable()
                    && packageEntry.getGrossWeight().isAtLeast(NON_STACKABLE_MAX_GROSS_WEIGHT)) {                
                report.warning(packageEntry.toString(),
                        MessageFormat.format("Das maximale Bruttogewicht bei {0} beträgt {1} kg.",
                                "nicht stapelbaren Paletten", NON_STACKABLE_MAX_GROSS_WEIGHT.getKilograms().doubleValue()));
            }
        }

        // The net-weight check applies only to a non-negative net weight, a target other than
        // DEFAULT and an item that is not unpackaged.
        if (packageEntry.getNetWeight().isAtLeast(Mass.ZERO) && packageEntry.getTarget() != DefaultProduct.DEFAULT &&
                !packageEntry.getPackaging().isUnpackaged()) {
            // Domestic pallets get INFO and all others WARNING, so the same shortfall is reported
            // more mildly for RoutingZone pallets in projects with part deliveries.
            Severity severity = isDomesticPallet(packageEntry) ? Severity.INFO : Severity.WARNING;

            // The threshold comes from maxWeightFor with the first shipment's INFOPOST_NATIONAL
            // format, and isLarge() of its shipment type selects the lower value. Example: KOMPAKT
            // with a large shipment type gives 50 kg, so a pallet with 45 kg net weight is
            // reported and not counted.
            Mass minimumWeight = Mass.fromGrams(maxWeightFor(context.getFirstShipment().getFormat(ProductType.INFOPOST_NATIONAL),
                    context.getFirstShipment().getShipmentType().isLarge()));
            if (packageEntry.getNetWeight().isLessThan(minimumWeight)) {                    
                report.add(severity, packageEntry.toString(),
                        MessageFormat.format(
                                "Rabattierte Paletten müssen ein Sendungsnettogewicht von mindestens {0}\u00a0kg "
                                        + "oder eine Mindesthöhe von {1,number,0.00}\u00a0m haben.",
                                minimumWeight.getKilograms(), 1.6));
                verify = false;
            }
        }
        return(verify);
    }


    /**
     * True only with part deliveries present, a PALETTE packaging type and a RoutingZone target.
     */
    private boolean isDomesticPallet(Consignment line) {
        return context.hasPartDeliveries()
                && line.getPackagingType().equals(LoadCarrier.PALETTE)
                && (line.getTarget() instanceof RoutingZone);
    }


    /**
     * Checks the part deliveries for a "Deutschlandpalette", i.e. a container group
     * whose target is a default product.
     * @param report ValidationReportBuilder
     */
    private void checkGermanyPallets(ValidationReportBuilder report) {
        // Only visible part deliveries are counted, by index from 0 to getVisibleCount() - 1. With
        // one hit the finding is an info whose subtitle names that delivery; with several it
        // becomes a single warning under "Paletten". Without part deliveries the count stays 0 and
        // nothing is reported.
        int numberOfGermanyPallets = 0;
        String subtitle = "";
        String message = "";
        
        if (context.hasPartDeliveries() && context.getPartDeliveries().getVisibleCount() > 0) {
            for (int index = 0; index < context.getPartDeliveries().getVisibleCount(); index++) {
                PartialDelivery tile = context.getPartDeliveries().getDeliveryAt(index);
                
                if (hasInternationalItem(tile.getBundleList())) {
                    numberOfGermanyPallets++;
                    subtitle = "Paletten." + tile.getDisplayName();
                }
            }

            if (numberOfGermanyPallets == 1) {
                message = "Diese Teileinlieferung enthält eine \"Deutschlandpalette\".";
            } else if (numberOfGermanyPallets > 1) {
                subtitle = "Paletten";
                message = "In mehreren Teileinlieferungen wurde eine \"Deutschlandpalette\" gefunden.";                
            }
        }

        if (numberOfGermanyPallets == 1) {
            report.info(subtitle, message);
        } else if (numberOfGermanyPallets > 1) {
            report.warning("Paletten", "In mehreren Teileinlieferungen wurde eine \"Deutschlandpalette\" gefunden.");
        }
    }


    /**
     * True as soon as one group's target is a DefaultProduct; a null list gives false.
     */
    private boolean hasInternationalItem(DestinationList list) {
        boolean result = false;
        if (list != null) {            
            for (ContainerGroup group : list) {
                if (group.getTarget() instanceof DefaultProduct) {
                    result = true;
                    break;
                }
            }
        }
        return(result);
    }
}
