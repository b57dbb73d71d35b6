/*
 * Runs each product type through its tariff calculator and stores the resulting shipment format on
 * every insert. When that format is INVALID, the calculator's description is stored with it.
 * Products the shipment lacks are skipped. So are products for which TariffFactory returns no
 * calculator for the shipment's agbVersion. For the four info products every insert ends up with
 * the same format, the greatest one by compareTo, while each insert's own result is still kept
 * through putFormatEntry.
 */
package de.syrezo.rubens.project.listener;

import de.syrezo.franking.MailingProject;
import de.syrezo.franking.fee.Insert;
import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.format.TariffCalculator;
import de.syrezo.rubens.project.format.TariffFactory;

import java.util.EnumSet;

/**
 * Determines the shipment format of every insert for each product of the shipment.
 */
@SuppressWarnings("unchecked")
public class ProductPriceUpdater {

    /**
     * Products whose inserts must all share one format.
     */
    private static final EnumSet<ProductType> INFO_PRODUCTS = EnumSet.of(ProductType.INFOPOST_NATIONAL,
                                                                         ProductType.INFOBRIEF_NATIONAL,
                                                                         ProductType.KATALOGEINZELVERSAND,
                                                                         ProductType.INFOPOST_INTERNATIONAL);

    public void applyAllProducts(MailingProject s) {
        for (ProductType p : ProductType.values()) {
            applyProduct(s, p);
        }
    }

    private void applyProduct(MailingProject shipment, ProductType p) {
        if (shipment.getProducts().hasProduct(p)) {
            TariffCalculator calc = TariffFactory.create(p, shipment.getAgbVersion());
            if (calc != null) {
                // Raw EnumSet, hence the unchecked suppression on the class.
                EnumSet selected = shipment.getShipmentDefinition().getAllowedServices();
                if (INFO_PRODUCTS.contains(p)) {
                    // all inserts get the largest format found among them
                    ShipmentFormat format = null;
                    for (Insert i : shipment.getShipmentList()) {
                        ShipmentFormat fi = calc.calculate(i.getShipmentType(), i.getSize(), selected);
                        i.putFormatEntry(p,
                                         fi,
                                         ShipmentFormat.INVALID.equals(fi) ? calc
                                                 .describe(i.getShipmentType(),
                                                                           i.getSize(), selected) : "");
                        // For example, if insert one yields a smaller format than insert two, both
                        // inserts are set to insert two's format; with no inserts the format stays
                        // null and nothing is set.
                        if (format == null || fi.compareTo(format) > 0) {
                            format = fi;
                        }
                    }
                    for (Insert i : shipment.getShipmentList()) {
                        i.setFormat(p, format);
                    }
                } else {
                    // Each insert keeps the format computed from its own shipment type and size.
                    for (Insert i : shipment.getShipmentList()) {
                        ShipmentFormat fi = calc.calculate(i.getShipmentType(), i.getSize(), selected);
                        i.setFormat(p, fi);
                        i.putFormatEntry(p,
                                         fi,
                                         ShipmentFormat.INVALID.equals(fi) ? calc
                                                 .describe(i.getShipmentType(),
                                                                           i.getSize(), selected) : "");
                    }
                }
            }
        }
    }
}
