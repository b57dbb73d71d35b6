/*
 * Sets up a new mailing project as a Postwurfspezial letter job and fills in default shipment
 * details. When projectCreated fires, the base setup runs first and then applyPostageDefaults
 * writes the shipment type, a 20.0 weight on the first shipment, the franking, the payment method
 * and the product, so these values replace any the base set for the same fields. setDefaults
 * separately fills a ShipmentDefinition with a delivery date three days ahead, no options, no
 * variants and an advertising status.
 */
package de.syrezo.rubens.project.letter;

import de.syrezo.franking.MailingProjectListener;
import de.syrezo.franking.MailingProject;
import de.syrezo.franking.setup.BaseProjectSetup;
import de.syrezo.pricing.postwurf.PostwurfRoutes;
import de.syrezo.rubens.util.dates.DateUtils;
import de.syrezo.rubens.project.AdvertisingStatus;
import de.syrezo.rubens.project.PaymentMethod;
import de.syrezo.rubens.project.Franking;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.ProductVariant;
import de.syrezo.rubens.project.ShipmentDefinition;
import de.syrezo.rubens.project.ShipmentType;
import de.syrezo.rubens.project.format.ItemDimensions;
import de.syrezo.quantity.Mass;

import java.util.Date;
import java.util.EnumSet;

public class LetterDefaults extends BaseProjectSetup implements MailingProjectListener {

    /**
     * Applies the defaults for Postwurfspezial.
     */
    private void applyPostageDefaults(MailingProject project) {
        project.setShipmentFormat(ShipmentType.BRIEFSENDUNG);

        ItemDimensions format = project.getFirstShipment().getDimensions();
        // The weight is combined with the first shipment's current dimensions through withWeight,
        // and the result is stored back as that shipment's schedule.
        project.getFirstShipment().setShippingSchedule(format.withWeight(Mass.of(20.0)));

        project.getFirstPartDeliveryDetails().setPostageType(Franking.FREIMACHUNGSVERMERK);
        project.getPayment().setPaymentMethod(PaymentMethod.ABBUCHUNG);
        project.getProducts().add(ProductType.POSTWURFSPEZIAL);

        // The cast holds only if the quantity stored for POSTWURFSPEZIAL is a PostwurfRoutes; any
        // other type throws a ClassCastException. Clearing it means a new project starts with that
        // quantity emptied.
        PostwurfRoutes data = (PostwurfRoutes) project.getQuantities().getQuantity(ProductType.POSTWURFSPEZIAL);
        data.clearAll();

    }

    @Override
    public void setDefaults(ShipmentDefinition details) {
        // The delivery date is three days after the moment setDefaults runs.
        details.setDeliveryDate(DateUtils.addDays(new Date(), 3));
        details.setOptions(EnumSet.noneOf(ProductOption.class));
        details.setShipments(EnumSet.noneOf(ProductVariant.class));
        details.setAdvertising(AdvertisingStatus.WERBLICH);
    }

    @Override
    public void projectCreated(MailingProject project) {
        super.projectCreated(project);
        applyPostageDefaults(project);
    }

}
