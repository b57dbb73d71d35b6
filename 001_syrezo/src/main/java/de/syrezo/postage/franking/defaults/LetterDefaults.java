/*
 * Configures a newly created MailingProject as a letter project. projectCreated runs the base
 * setup, then sets the letter shipment format and the franking-mark postage type on the first
 * part's delivery details, while setDefaults gives each shipment definition empty variant and
 * option sets and the advertising status.
 */
package de.syrezo.postage.franking.defaults;

import de.syrezo.franking.MailingProject;
import de.syrezo.franking.MailingProjectListener;
import de.syrezo.franking.setup.BaseProjectSetup;
import de.syrezo.rubens.project.AdvertisingStatus;
import de.syrezo.rubens.project.Franking;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ProductVariant;
import de.syrezo.rubens.project.ShipmentDefinition;
import de.syrezo.rubens.project.ShipmentType;

import java.util.EnumSet;

/**
 * Defaults of a new project of addressed letters (Dialogpost): letter shipments franked with the
 * franking mark, advertising, no variants and no additional services.
 */
public class LetterDefaults extends BaseProjectSetup implements MailingProjectListener {

    @Override
    public void projectCreated(MailingProject project) {
        // The base setup runs first, so the values set below win over any it assigned.
        super.projectCreated(project);
        project.setShipmentFormat(ShipmentType.BRIEFSENDUNG);
        project.getFirstPartDeliveryDetails().setPostageType(Franking.FREIMACHUNGSVERMERK);
    }

    @Override
    protected void setDefaults(ShipmentDefinition definition) {
        definition.setShipments(EnumSet.noneOf(ProductVariant.class));
        definition.setOptions(EnumSet.noneOf(ProductOption.class));
        definition.setAdvertising(AdvertisingStatus.WERBLICH);
    }
}
