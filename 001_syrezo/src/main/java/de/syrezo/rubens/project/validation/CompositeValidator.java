/*
 * Runs every project validator in a fixed order and merges their findings into one
 * ValidationResult. The constructor builds each checker once, from either the shipping project or
 * its mailing order. validate first takes the superclass result, then calls the whole-order
 * checkers. Next come the handover, pickup, pickup-zone and bundle-plan checks, run once per part
 * delivery or once for the single delivery. The remaining whole-order checkers follow, and the
 * combined result is compacted before it is returned.
 */
package de.syrezo.rubens.project.validation;

import de.syrezo.franking.MailingProject;
import de.syrezo.franking.fee.PartialDelivery;
import de.syrezo.rubens.common.validation.ValidationReportBuilder;
import de.syrezo.rubens.common.validation.ValidationResult;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.discounts.ShippingProject;
import de.syrezo.rubens.project.kilotarif.international.order.LetterProject;
import de.syrezo.rubens.project.ordersync.ExchangeValidator;
import de.syrezo.rubens.project.TransitDirection;

import java.util.EnumSet;

public class CompositeValidator extends MenuActions {

    private final AddressValidator pages;
    private final WeightValidator bulkChecker;
    private final PriceValidator letterChecker;
    private final ValidatorBase formatChecker;
    private final ZahlungValidator tariffChecker;
    private final HandoverValidator packageChecker;
    private final PickupChecks surchargeChecker;
    private final ShipmentValidator packagingChecker;
    private final PickupValidator zoneChecker;
    private final ShipmentFormatValidator palletChecker;
    private final QuantityRulesValidator labelChecker;
    private final PartialDeliveryValidator addressChecker;
    private final QuantityValidator rateChecker;
    private final PalletValidator dispatchChecker;
    private final ExchangeValidator dispatchAccountChecker;
    private final FormulareValidator validityChecker;
    private final InternationalTariffValidator kiloRateChecker;
    private final DataValidator dataChecker;
    private final MailingProject order;
    private final ProductionValidator carrierChecker;
    private final BundleWeightValidator bundleWeightChecker;
    private final OfferValidator containerChecker;
    private PartValidator partChecker;

    /**
     * The order is read from the shipping project before any checker that takes it is built. The
     * order-based checkers receive that same order instance.
     */
    public CompositeValidator(final ShippingProject shipping) {
        super(shipping);
        this.order = shipping.getOrder();
        this.pages = new AddressValidator(shipping);
        this.bulkChecker = new WeightValidator(shipping);
        this.letterChecker = new PriceValidator(shipping);
        // Declared as ValidatorBase but holding a PayerValidator, so the validate call below uses
        // PayerValidator's behaviour.
        this.formatChecker = new PayerValidator(shipping);
        this.tariffChecker = new ZahlungValidator(order);
        this.packageChecker = new HandoverValidator();
        this.bundleWeightChecker = new BundleWeightValidator(shipping);
        this.zoneChecker = new PickupValidator(shipping);
        this.surchargeChecker = new PickupChecks(shipping);
        this.packagingChecker = new ShipmentValidator(shipping);
        this.palletChecker = new ShipmentFormatValidator(shipping);
        this.partChecker = new PartValidator(shipping);
        this.labelChecker = new QuantityRulesValidator(order);
        this.addressChecker = new PartialDeliveryValidator(order);
        this.dispatchChecker = new PalletValidator(order);
        this.rateChecker = new QuantityValidator(order);
        this.dispatchAccountChecker = new ExchangeValidator(order);
        // Holds a DvListValidator, so its overridden checkAll adds the DV-list and ZL
        // dispatch-plan notes on top of the base form checks.
        this.validityChecker = new DvListValidator(shipping);
        // Built on every construction by wrapping the order in a new LetterProject, but it is only
        // called when the order contains the international kilo-tariff letter product.
        this.kiloRateChecker = new InternationalTariffValidator(new LetterProject(order));
        this.dataChecker = new DataValidator(shipping);
        this.carrierChecker = new ProductionValidator(shipping);
        this.containerChecker = new OfferValidator(shipping);
    }

    @Override
    public ValidationResult validate(final EnumSet<CheckSection> includedContents) {
        // The superclass result is the accumulator for all later findings. Without an order, none
        // of the order-based checks run and only that result is returned.
        final ValidationResult result = super.validate(includedContents);
        if (order == null) {
            return result;
        }
        result.addAll(pages.validate(includedContents));
        result.addAll(bulkChecker.validate(includedContents));
        result.addAll(letterChecker.validate(includedContents));
        result.addAll(tariffChecker.validate(includedContents));
        result.addAll(formatChecker.validate(includedContents));
        // With part deliveries, each part gets its own report titled with its display name, but
        // only when the TEILEINLIEFERUNG section is requested. Otherwise the single handover is
        // checked through the first part delivery.
        if (order.hasPartDeliveries()) {
            if (includedContents.contains(CheckSection.TEILEINLIEFERUNG)) {
                for (PartialDelivery part : order.getPartDeliveries()) {
                    final ValidationReportBuilder report = new ValidationReportBuilder(part.getDisplayName());
                    // Only unsettled parts are checked. Any other part gets a single info entry
                    // saying it can no longer be changed, and its report is built and added here.
                    if (part.isUnsettled()) {
                        result.addAll(packageChecker.validateHandover(report, includedContents, part.getDelivery(), order.hasActiveOrderManagement()));
                        result.addAll(surchargeChecker.validate(report, includedContents, part.getDelivery()));
                        // The fixed (binding pickup) flag comes from the first part delivery for every part, not
                        // from the part itself.
                        result.addAll(zoneChecker.validate(report, includedContents, part, order.getFirstPartDelivery().getDelivery().getHandover() != TransitDirection.ABHOLUNG_VERBINDLICH));
                        result.addAll(new PalletPlanValidator().validateBundlePlan(includedContents, report.createSection("Gebindeplan"), part.getDelivery()));
                    } else {
                        report.addInfo("", "Die Einlieferung kann nicht mehr verändert werden, da sie bereits im AM-System weiterverarbeitet wird.");
                        result.addAll(report.build());
                    }
                }
            }
        } else {
            // The pickup, zone and bundle-plan checks share one report titled "Übergabe", while
            // the handover check is given no report builder. The zone flag is true unless the
            // handover is a binding pickup.
            final ValidationReportBuilder report = new ValidationReportBuilder("\u00dcbergabe");
            result.addAll(packageChecker.validateHandover(null, includedContents, order.getFirstPartDelivery().getDelivery(), order.hasActiveOrderManagement()));
            result.addAll(surchargeChecker.validate(report, includedContents, order.getFirstPartDelivery().getDelivery()));
            result.addAll(zoneChecker.validate(report, includedContents, order.getFirstPartDelivery(), order.getFirstPartDelivery().getDelivery().getHandover() != TransitDirection.ABHOLUNG_VERBINDLICH));
            result.addAll(new PalletPlanValidator().validateBundlePlan(includedContents, report.createSection("Gebindeplan"), order.getFirstPartDelivery().getDelivery()));
        }
        result.addAll(bundleWeightChecker.validate(includedContents));
        result.addAll(packagingChecker.validate(includedContents));
        result.addAll(palletChecker.validate(includedContents));
        result.addAll(partChecker.validate(includedContents));
        result.addAll(labelChecker.createReport(includedContents));
        result.addAll(dataChecker.validate(includedContents));
        result.addAll(dispatchChecker.validate(includedContents));
        result.addAll(addressChecker.buildReport(includedContents));
        result.addAll(rateChecker.validate(includedContents));
        result.addAll(dispatchAccountChecker.validate(includedContents));
        result.addAll(this.validityChecker.validate(includedContents));
        // The product set is checked on every call, so adding or removing the kilo-tariff product
        // changes whether this checker runs.
        if (order.getProducts().contains(ProductType.BRIEF_ZUM_KILOTARIF_INTERNATIONAL)) {
            result.addAll(kiloRateChecker.validate(includedContents));
        }
        result.addAll(carrierChecker.validate(includedContents));
        result.addAll(containerChecker.validateOffer(includedContents));
        return result.compact();
    }
}
