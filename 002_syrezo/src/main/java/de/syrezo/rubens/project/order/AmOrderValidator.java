/*
 * Checks an order for problems that would block its exchange with the order-management system,
 * collecting errors, warnings and infos under the "Datenaustausch" section. validate is the only
 * public entry point. It does nothing unless the management section is requested and the order is
 * ready. When the AM settings report the function as unavailable, it adds one warning in place of
 * all checks. Otherwise it checks the effective number, the selected products, every party's
 * customer number, the franking plan and foreign senders, in that order.
 */
package de.syrezo.rubens.project.order;

import de.syrezo.am.client.AmSettings;
import de.syrezo.validation.id.IdValidator;
import de.syrezo.booking.Destinations;
import de.syrezo.booking.Order;
import de.syrezo.booking.PartyRole;
import de.syrezo.booking.PartyRole2;
import de.syrezo.rubens.core.Application;
import de.syrezo.rubens.core.CountryCodes;
import de.syrezo.rubens.util.CollectionUtils;
import de.syrezo.rubens.validation.MessageCollector;
import de.syrezo.rubens.validation.MessageList;
import de.syrezo.rubens.customer.Address;
import de.syrezo.rubens.project.Franking;
import de.syrezo.rubens.project.KreativInfo;
import de.syrezo.rubens.project.OrderPosition;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.ProductRegistry;
import de.syrezo.rubens.project.ProjectContext;
import de.syrezo.rubens.project.validation.CheckSection;

import java.text.MessageFormat;
import java.util.EnumSet;

/**
 * Validates aspects of an order that depend on the integration of two systems.
 */
public class AmOrderValidator {

    /**
     * The order whose parties, products and order-management data all checks read.
     */
    private final Order order;

    public AmOrderValidator(Order order) {
        this.order = order;
    }

    /**
     * A null address means the role is unset and is skipped, and special ids skip the remaining
     * checks. The validity and zero-id checks are independent, so one number can produce both
     * errors, each naming the role.
     */
    private void validateCustomerNumber(MessageCollector messages, final Address address, final PartyRole2 partyRole) {
        if (address == null) {
            return;
        }
        if (IdValidator.isSpecialId(address.getPostCustomerNumber())) {
            return;
        }
        if (!IdValidator.isValidId(address.getPostCustomerNumber())) {
            messages.addError("", String.format("Die Post-Kundennummer \"%1$s\" (%2$s) ist ungültig.", address
                .getPostCustomerNumber(), partyRole.getName()));
        }
        if (IdValidator.isZeroId(address.getPostCustomerNumber())) {
            messages.addError("",
                String.format("Die Post-Kundennummer \"%1$s\" (%2$s) ist nicht eindeutig. "
                    + "Der Auftrag kann nicht erzeugt werden.", address.getPostCustomerNumber(), partyRole.getName()));
        }
    }

    private void validateParties(final MessageCollector messages) {
        // The four fixed roles are checked first, then every role in the customer role list, so an
        // address used in several roles is reported once per role.
        validateCustomerNumber(messages, order.getAgencyParty(), PartyRole2.ORIGINATOR);
        validateCustomerNumber(messages, order.getAuthorizedParty(), PartyRole2.SUBMITTER);
        validateCustomerNumber(messages, order.getCustomers().getProducer(), PartyRole2.PRODUCER);
        validateCustomerNumber(messages, order.getDiscountParty(), PartyRole2.PAYER);

        for (PartyRole party : order.getCustomers().getRoles()) {
            validateCustomerNumber(messages, party.getCustomer(), party.getRole());
        }
    }

    public MessageList validate(final EnumSet<CheckSection> checkSections) {
        MessageCollector messages = new MessageCollector("Datenaustausch");

        // Example: with the section requested but the order not ready, no messages are added at
        // all, not even the availability warning.
        if (checkSections.contains(CheckSection.AUFTRAGSMANAGEMENT) && order.isReady()) {
            if (Application.getComponent(AmSettings.class).isAvailable()) {
                if (null == order.getOrderManagement().getEffectiveCustomerNumber()) {
                    messages.addError("", "Es ist keine Auftragsnummer angegeben.");
                }

                validateProducts(messages);

                validateParties(messages);

                validateFrankingRules(messages);

                // The pending-changes info is added only when none of the checks before it found
                // an error; the cross-border check runs afterwards, so its error does not suppress
                // this info.
                if (!messages.getMessages().hasErrors() && order.getOrderManagement() != null
                        && order.getOrderManagement().getUpdates().size() > 0) {
                    messages.addInfo("", "Es sind Änderungen vorhanden, die noch nicht an das AM-System übermittelt wurden.");
                }

                validateCrossBorderSender(messages);

            } else {
                messages.addWarning("", "In diesem Projekt ist der Datenaustausch mit der Deutschen Post aktiviert. "
                        + "Aufgrund der Programmeinstellungen steht die Funktion jedoch nicht zur Verfügung.");
            }
        }

        return messages.getMessages();
    }

    // validate senders based abroad
    private boolean validateCrossBorderSender(MessageCollector messages) {

        // Only the press products count here: with PRESSESENDUNG and INFOPOST_NATIONAL selected,
        // the intersection is just PRESSESENDUNG and the error names only that product.
        final EnumSet<?> intersection = CollectionUtils.intersection(
                order.getProducts().getSelectedProducts(),
                EnumSet.of(ProductType.PRESSESENDUNG, ProductType.POSTVERTRIEBSSTUECK,
                           ProductType.PRESSE_INTERNATIONAL));

        // A null country on the agency party also differs from Germany and is treated as abroad; a
        // missing agency party produces no error.
        if ((! intersection.isEmpty()) &&
            (order.getAgencyParty() != null) &&
            (!CountryCodes.germany.equals(order.getAgencyParty().getCountry()))) {
            messages.addError("",
                    MessageFormat.format("Absender mit Sitz im Ausland werden bei {0} nicht unterstützt.",
                                         CollectionUtils.joinWithAnd(intersection)));
            return false;
        }
        return true;
    }

    private void validateProducts(MessageCollector messages) {
        EnumSet<ProductType> products = order.getProducts().getSelectedProducts();
        if (products.isEmpty())
            return;

        // The choice pattern picks the singular wording for exactly one product and the plural
        // "gemeinsam" wording for more; for example, a size of 2 selects the plural text.
        if (!ProjectContext.isTransmittable(order)) {
            messages.addError(
                    "",
                    MessageFormat
                            .format(
                                    "{0, choice, 1#Das ausgewählte Produkt {1} kann nicht|1<Die ausgewählten "
                                    + "Produkte {1} können nicht gemeinsam} an das AM-System übermittelt werden.",
                                    products.size(), CollectionUtils.joinWithAnd(products)));
        } else if (products.contains(ProductType.INFOPOST_INTERNATIONAL) && order.getShipments().isVario()) {
            // The multi-variant check for international Infopost runs only when the product set as
            // a whole is transmittable, so at most one of these two errors appears.
            messages.addError("",
                new KreativInfo().getProductName(order.getConfig()) + " International kann nicht mit mehreren Varianten an das AM-System übermittelt werden.");
        }

        // The pre-announcement check is independent of the transmission check and applies only to
        // released orders, so a released order can collect errors from both.
        if (order.isReleased() && !ProjectContext.isAnnounceable(products)) {
            messages.addError(
                    "",
                    MessageFormat.format("{0, choice, 1#Das ausgewählte Produkt {1} kann nicht|1<Die ausgewählten "
                            + "Produkte {1} können nicht gemeinsam} beim AM-System vorangekündigt werden.", products.size(),
                            CollectionUtils.joinWithAnd(products)));
        }
    }

    /**
     * Delegates to the franking plan check, the only franking rule applied here.
     */
    private void validateFrankingRules(MessageCollector messages) {
        validateFrankingPlan(messages);
    }

    /**
     * Only the first selected product in the order INFOPOST_NATIONAL, KATALOGEINZELVERSAND,
     * INFOPOST_INTERNATIONAL is consulted; with both national Infopost and catalogue dispatch
     * selected, only the national schedule counts. Returns false when none of the three is
     * selected or when its schedule has no entries.
     */
    private boolean hasShipmentPlanItems() {
        Destinations destinations = null;
        if (order.getProducts().isSelected(ProductType.INFOPOST_NATIONAL)) {
            destinations = ((OrderPosition)order.getQuantities().get(ProductType.INFOPOST_NATIONAL)).getShippingSchedule();
        } else if (order.getProducts().isSelected(ProductType.KATALOGEINZELVERSAND)) {
            destinations = ((OrderPosition)order.getQuantities().get(ProductType.KATALOGEINZELVERSAND)).getShippingSchedule();
        } else if (order.getProducts().isSelected(ProductType.INFOPOST_INTERNATIONAL)) {
            destinations = ((OrderPosition)order.getQuantities().get(ProductType.INFOPOST_INTERNATIONAL)).getShippingSchedule();
        }
        if (destinations != null) {
            if (destinations.getCount() > 0) {
                return true;
            }
        }
        return false;
    }

    private void validateFrankingPlan(MessageCollector messages) {
        // Applies only in the Dialogpost area. The error fires when there is neither an order
        // number nor a comparison project, the franking is ZL or DV, and there are no shipping
        // plan entries.
        if (ProductRegistry.DIALOGPOST.equals(order.getArea())) {
            final Franking franking = order.getFirstPartDeliveryDetails().getFranking();
            if (!order.getOrderManagement().hasOrderOrComparison()
                    && EnumSet.of(Franking.FREIMACHUNGSVERMERK_ZL, Franking.DV_FREIMACHUNG).contains(franking)
                    && !hasShipmentPlanItems()) {
                messages.addError("", String.format(
                        "Bei der Frankierungsart \"%s\" ist die Neuanlage eines Auftrags ohne Versandplan nicht möglich.",
                        franking));
            }
        }
    }
}
