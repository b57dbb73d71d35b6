/*
 * Builds the quantity panel for international kilo-tariff letters. For each region that the
 * product defines under the order's AGB version, it looks up the quantity record of the first
 * shipment and passes the region-to-record map to RateTablePanel.
 */
package de.syrezo.rubens.project.kilotarif.international.order;

import de.syrezo.franking.MailingProject;
import de.syrezo.franking.fee.Region;
import de.syrezo.pricing.kilotarif.BriefKilotarifMenge;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.view.quantity.QuantityPanel;
import de.syrezo.rubens.project.steps.QuantityStep;

import java.util.Collection;
import java.util.EnumMap;
import java.util.Map;

/**
 * Quantity step for international letters at the kilo tariff.
 */
public class RateTableProvider extends QuantityStep {

    private static final long serialVersionUID = 1L;

    @Override
    protected QuantityPanel createContentPanel() {
        MailingProject order = project.getContext();
        // An EnumMap iterates in Region declaration order, whatever order getServiceFeatures
        // returns.
        Map<Region, BriefKilotarifMenge> quantities = new EnumMap<>(Region.class);

        ProductType productType = ProductType.BRIEF_ZUM_KILOTARIF_INTERNATIONAL;
        Collection<Region> allClasses = productType.getServiceFeatures(order.getAgbVersion());
        for (Region rate : allClasses) {
            // The cast assumes the record is a BriefKilotarifMenge; a region listed twice keeps
            // the last record looked up.
            BriefKilotarifMenge mainRate = (BriefKilotarifMenge) order.getQuantities().findMengeFor(productType, order.getFirstShipment(), rate);
            quantities.put(rate, mainRate);
        }

        return new RateTablePanel(quantities, true);
    }
}
