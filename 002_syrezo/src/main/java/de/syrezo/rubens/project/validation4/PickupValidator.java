package de.syrezo.rubens.project.validation4;

import de.syrezo.common.strings.StringUtils;
import de.syrezo.postage.catalog.PartDelivery;
import de.syrezo.rubens.links.EmailValidator;
import de.syrezo.rubens.project.LocationType;
import de.syrezo.rubens.project.PostOrder;
import de.syrezo.rubens.project.ProjectContext;
import de.syrezo.rubens.util.dates.DateUtils;
import de.syrezo.rubens.validation.MessageCollector;
import de.syrezo.rubens.validation.MessageList;
import de.syrezo.rubens.project.validation.CheckSection;
import de.syrezo.rubens.project.validation.DateValidator;

import java.util.Date;
import java.util.EnumSet;

/**
 * Checks the pickup of one part delivery. All findings go into the caller's collector, whose live
 * list is returned.
 */
public class PickupValidator {

    protected final ProjectContext context;

    public PickupValidator(ProjectContext context) {
        this.context = context;
    }

    /**
     * Runs only when ABHOLUNG is requested and the part delivery is picked up. The date order of
     * storage and pickup is checked only outside the final checks.
     */
    public MessageList validate(MessageCollector messages, EnumSet<CheckSection> sections, PartDelivery delivery,
            boolean finalChecks) {
        if (sections.contains(CheckSection.ABHOLUNG)) {
            validatePickup(messages, delivery.getPostOrder(), finalChecks);
        }
        return messages.getMessages();
    }

    private void validatePickup(MessageCollector messages, PostOrder order, boolean finalChecks) {
        if (order.getHandover() == null || !order.getHandover().isPickup()) {
            return;
        }
        Date pickupDate = order.getPickupDate();
        DateValidator.checkDate(messages, "Abholdatum", pickupDate);
        // The address fields can only be edited for a deviating pickup location.
        if (LocationType.ABWEICHEND.equals(order.getPickupAddress())) {
            if (StringUtils.isEmpty(order.getPickupName())) {
                messages.addWarning("Abholort", "Es ist kein Name angegeben.");
            }
            if (StringUtils.isEmpty(order.getPickupStreet()) || StringUtils.isEmpty(order.getPickupZip())
                    || StringUtils.isEmpty(order.getPickupCity()) || order.getPickupCountry() == null) {
                messages.addError("Abholort", "Die Abholadresse ist unvollständig.");
            }
            // The email is optional; only a given one is checked.
            if (!StringUtils.isEmpty(order.getEmail()) && !EmailValidator.isValid(order.getEmail())) {
                messages.addError("Abholort", "Die eingegebene E-Mail Adresse ist ungültig.");
            }
        }
        // With pallet storage the pallets are stored on the storage date and picked up later.
        if (order.isPalletStorage()) {
            Date storageDate = order.getDate();
            if (storageDate == null) {
                messages.addError("Palettenlagerung", "Es ist kein Einlagerungsdatum angegeben.");
            } else if (!finalChecks && pickupDate != null
                    && !DateUtils.startOfDay(storageDate).before(DateUtils.startOfDay(pickupDate))) {
                messages.addError("", "Die Einlagerung muss vor der Abholung erfolgen.");
            }
        }
    }
}
