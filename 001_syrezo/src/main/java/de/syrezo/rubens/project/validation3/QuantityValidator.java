package de.syrezo.rubens.project.validation3;

import de.syrezo.franking.fee.Insert;
import de.syrezo.franking.fee.Region;
import de.syrezo.tariff.ShippingRules;
import de.syrezo.tariff.TariffProvider;
import de.syrezo.rubens.common.validation.ValidationReportBuilder;
import de.syrezo.rubens.common.validation.ValidationResult;
import de.syrezo.rubens.project.AgbVersion;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.validation4.CheckSection;
import de.syrezo.rubens.project.shipment.ShipmentOverview;

import java.text.MessageFormat;
import java.util.EnumSet;

/**
 * Validierung der eingegebenen Sendungsmengen. Geprüft wird, ob Sendungen angegeben sind und ob die
 * Sendungen zum Übergabedatum erlaubt sind.
 */
public class QuantityValidator {
    private final ShipmentOverview overview;

    public QuantityValidator(final ShipmentOverview overview) {
        super();
        this.overview = overview;
    }

    /**
     * Checks run only when MENGEN is requested. If the three letter types together have no
     * shipments, only that message is reported and the entry checks are skipped.
     */
    public ValidationResult validate(final EnumSet<CheckSection> contentTypes) {
        final var builder = new ValidationReportBuilder("Mengen");

        if (contentTypes.contains(CheckSection.MENGEN)) {
            if (overview.getOrder().getQuantities().getQuantity(EnumSet.of(ProductType.BRIEF_NATIONAL, ProductType.ZUSTELLUNGSAUFTRAG, ProductType.BRIEF_INTERNATIONAL)).getSendungen()
                    <= 0) {
                builder.add(null, "Es wurden keine Sendungen angegeben.");
            } else {
                checkEntries(builder);
            }
        }

        return builder.build();
    }

    private void checkEntries(final ValidationReportBuilder builder) {
        final var shipments = overview.getOrder();

        if (overview.getRateConfig().supports(AgbVersion.AGB_2024) && shipments.getProducts().contains(ProductType.ZUSTELLUNGSAUFTRAG)) {
            // Only one delivery-order shipment is checked. If there is none, no message is
            // reported.
            final var shipment = overview.getFlagHolder().stream().filter(Insert::isDeliveryOrder).findAny().orElse(null);

            if (shipment != null && shipments.getQuantities().getQuantity(ProductType.ZUSTELLUNGSAUFTRAG, shipment).getSendungen() > 0) {
                builder.add(null,
                        MessageFormat.format("\"{0}\" wird erst ab dem {1, date} unterstützt.",
                                ProductType.ZUSTELLUNGSAUFTRAG.localizedName(overview.getRateConfig()),
                                AgbVersion.AGB_2024.getValidFrom()));
            }
        }

        // Each shipment is checked once per allowed destination of each letter type. A message is
        // added for every region with a positive count, so one shipment can produce several
        // messages.
        for (final var type : EnumSet.of(ProductType.BRIEF_NATIONAL, ProductType.BRIEF_INTERNATIONAL)) {
            for (Region r : ((ShippingRules) overview.getRateConfig().getInfo().findService(type.getProductClass())).getAllowedDestinations()) {
                for (Insert shipment : overview.getFlagHolder()) {
                    if (shipments.getQuantities().getQuantity(type, shipment, r).getSendungen() > 0) {
                        if (!isAllowed(type, shipment)) {
                            builder.add(
                                    null,
                                    MessageFormat.format(
                                            "\"{0}\" ist für das Übergabedatum {1, date} nicht erlaubt.",
                                            overview.describeSendung(shipment, type, r),
                                            shipments.getFirstPartDelivery().getDates().getPlannedDate()));
                        }
                    }
                }
            }
        }
    }

    /**
     * A shipment is allowed only if some catalog entry matches its kind, format and weight limit
     * and has an index equal to its stored thickness. An empty catalog allows nothing.
     */
    private boolean isAllowed(final ProductType type, final Insert shipment) {
        for (final var entry :
                ((TariffProvider) overview
                        .getRateConfig()
                        .getInfo()
                        .getProvider(type.getProductClass()))
                        .getCatalog()) {
            if (entry.getProduct().equals(shipment.getShipmentType())
                    && entry.getFormat().equals(shipment.getFormat(type))
                    && entry.getIndex() == shipment.getSize().getThickness().getValue().intValue()
                    && entry.getWeightLimit().equals(shipment.getSize().getWeight())) {
                return true;
            }
        }

        return false;
    }
}
