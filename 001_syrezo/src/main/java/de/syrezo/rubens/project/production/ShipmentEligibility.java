/*
 * Decides, per product type, whether a shipment qualifies, using the order's rate configuration
 * and order data. It also tells whether the order lacks the POSTWURF product. Only the five listed
 * types can qualify.
 */
package de.syrezo.rubens.project.production;

import de.syrezo.rubens.project.AbstractAmOrder;
import de.syrezo.rubens.project.AgbVersion;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.dataforms.ServiceOrderSection;
import de.syrezo.rubens.project.validation.ShipmentWeightCalculator;

import java.util.EnumSet;
import java.util.Set;

public class ShipmentEligibility {

    private static final Set<ProductType> eligibleTypes = EnumSet.of(ProductType.INFOPOST_NATIONAL,
        ProductType.KATALOGEINZELVERSAND, ProductType.POSTWURFSPEZIAL, ProductType.POSTWURF,
        ProductType.INFOPOST_INTERNATIONAL);

    private final AbstractAmOrder project;

    public ShipmentEligibility(AbstractAmOrder project) {
        this.project = project;
    }

    public boolean isNotAdvertising() {
        return !project.getTypes().contains(ProductType.POSTWURF);
    }

    public boolean isEligible(ProductType type) {
        if (!eligibleTypes.contains(type))
            return false;

        // Under the 2021 terms, POSTWURFSPEZIAL qualifies only without a service selection, which
        // needs the project to be a ServiceOrderSection. POSTWURF always qualifies, ELN products
        // qualify only with no phone on the first part delivery, and all other listed types
        // qualify.
        if (project.getRateConfig().supports(AgbVersion.AGB_2021)) {
            if (ProductType.POSTWURFSPEZIAL == type)
                return !((ServiceOrderSection) project).hasServiceSelection();
            if (ProductType.POSTWURF == type)
                return true;
            if (ShipmentWeightCalculator.ELN_PRODUCTS.contains(type))
                return project.getOrder().getFirstPartDelivery().getDetails().getPhone() == null;
            return true;
        }
        // Without those terms, a type qualifies only if the order has an order entry and advance
        // notice is allowed.
        return project.hasOrderEntry() && project.isAdvanceNoticeAllowed();
    }
}
