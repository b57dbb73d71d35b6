/*
 * Recomputes all product formats through ProductPriceUpdater. This happens once when an area type
 * A or B project opens, also for its order management comparison project. It happens again after
 * any event from product settings, the shipment definition, an insert or a variant list, and after
 * an agbVersion change.
 */
package de.syrezo.rubens.project.listener;

import de.syrezo.franking.MailingProject;
import de.syrezo.franking.fee.Insert;
import de.syrezo.franking.fee.VariantList;
import de.syrezo.rubens.project.ProductSettings;
import de.syrezo.rubens.project.ShipmentDefinition;

import java.beans.PropertyChangeEvent;

public class ServiceChangeHandler implements ChangeHandler {

    private final ProductPriceUpdater priceUpdater = new ProductPriceUpdater();

    @Override
    public void propertyChange(MailingProject s, PropertyChangeEvent e) {
        if (e.getPropertyName().equals("format")) {
            // changes of the format itself are ignored
        } else {
            if (e.getSource() instanceof ProductSettings) {
                priceUpdater.applyAllProducts(s);
            } else if (e.getSource() instanceof ShipmentDefinition) {
                priceUpdater.applyAllProducts(s);
            } else if (e.getSource() instanceof Insert) {
                priceUpdater.applyAllProducts(s);
            } else if (e.getSource() instanceof VariantList) {
                priceUpdater.applyAllProducts(s);
            } else if ("agbVersion".equals(e.getPropertyName())) {
                priceUpdater.applyAllProducts(s);
            }
        }
    }

    @Override
    public boolean shouldApply(MailingProject s) {
        if (s.isAreaTypeA() || s.isAreaTypeB()) {
            priceUpdater.applyAllProducts(s);
            // The comparison project is only recomputed here at opening, never on later events.
            if (s.getOrderManagement() != null && s.getOrderManagement().getComparisonProject() != null) {
                priceUpdater.applyAllProducts(s.getOrderManagement().getComparisonProject());
            }
            return true;
        }
        return false;
    }

    @Override
    public void onDetach(MailingProject s) {
    }
}
