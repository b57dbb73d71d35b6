/*
 * Validates the pickup data of one partial delivery: dates, depot and address, the palette count
 * needed for data exchange, and weight-based notices for pickups and service trips. validate runs
 * every check into a builder supplied by the caller and returns what that builder has collected,
 * including any findings the caller added earlier. Weights come from a ShipmentWeightCalculator
 * built over the whole order for each delivery checked.
 */
package de.syrezo.rubens.project.validation;

import static de.syrezo.rubens.project.AgbVersion.AGB_2022;
import static de.syrezo.rubens.project.LocationType.ABWEICHEND;
import static de.syrezo.rubens.project.LoadCarrier.PALETTE;
import static de.syrezo.rubens.project.ProductType.INFOPOST_NATIONAL;
import static de.syrezo.rubens.project.TransitDirection.ABHOLUNG_SERVICEFAHRTEN;
import static de.syrezo.common.strings.StringUtils.isBlank;
import static de.syrezo.rubens.util.dates.DateUtils.startOfDay;
import static de.syrezo.rubens.links.EmailValidator.isValid;

import de.syrezo.franking.fee.PartialDelivery;
import de.syrezo.rubens.project.AbstractAmOrder;
import de.syrezo.rubens.project.CollectionPoint;
import de.syrezo.rubens.project.ItemList;
import de.syrezo.rubens.project.PostOrder;
import de.syrezo.rubens.project.ProcessType;
import de.syrezo.rubens.project.TransitDirection;
import de.syrezo.rubens.core.CountryCodes;
import de.syrezo.rubens.common.validation.ValidationReportBuilder;
import de.syrezo.rubens.common.validation.ValidationResult;
import de.syrezo.quantity.Mass;

import java.text.MessageFormat;
import java.util.Date;
import java.util.EnumSet;

public class PickupValidator {
  private final PickupHelper helper = new PickupHelper();
  protected final AbstractAmOrder context;

  public PickupValidator(AbstractAmOrder context) {
    this.context = context;
  }

  public ValidationResult validate(ValidationReportBuilder b, EnumSet<CheckSection> needed, PartialDelivery delivery,
      boolean finalChecks) {
    // Nothing is checked unless the pickup section is requested, but the builder is still built
    // and returned.
    if (needed.contains(CheckSection.ABHOLUNG)) {
      validatePickup(b, delivery.getDelivery(), finalChecks);
      validateWeightInfo(b, delivery);
      validatePaletteCount(b, delivery);
    }
    return b.build();
  }

  /**
   * Each guard below returns without a finding. The error requires part deliveries, a pickup
   * handover, booked Infopost national, an order entry and no item list on the delivery.
   */
  private void validatePaletteCount(ValidationReportBuilder builder, PartialDelivery delivery) {
    if (!context.getOrder().hasPartDeliveries()) {
      return;
    }
    if (!delivery.getDelivery().getHandover().isPickup()) {
      return;
    }
    if (!context.getTypes().contains(INFOPOST_NATIONAL)) {
      return;
    }
    if (!context.hasOrderEntry()) {
      return;
    }
    ItemList itemList = delivery.getDelivery().getItemList();
    // An item list on the delivery is taken as supplying the count, so the palette quantity is not
    // consulted.
    if (itemList != null) {
      return;
    }
    // Fewer than one palette booked for this part and product gives the error.
    if (context.getOrder().getQuantityOfPart(delivery, INFOPOST_NATIONAL, PALETTE) < 1) {
      String part = context.getOrder().hasPartDeliveries() ? delivery.getDisplayName() : "";
      builder.error(part,
          "Bei Abholung ist für den Datenaustausch die Anzahl Paletten erforderlich.");
    }
  }

  private void validatePickup(ValidationReportBuilder b, PostOrder order, boolean finalChecks) {
    // Non-pickup handovers skip every date and address check.
    if (!order.getHandover().isPickup()) {
      return;
    }
    Date handoverDate = order.getHandoverDate();
    Date pickupDate = order.getPickupDate();
    validatePickupDetails(b, order, pickupDate);
    // Skipped for final checks and when either date is missing. Both dates are cut to the start of
    // the day, so times are ignored: a pickup on the same day as the handover is not before it and
    // gives the error.
    if (!finalChecks && pickupDate != null && handoverDate != null
        && !startOfDay(pickupDate).before(startOfDay(handoverDate))) {
      b.error("", "Die Übergabe muss vor der Auslagerung erfolgen.");
    }
    // The retrieval date is checked only when retrieval is set and a date is given.
    if (order.hasRetrieval()) {
      Date retrievalDate = order.getRetrievalDate();
      if (retrievalDate != null) {
        DateValidator.checkDate(b, "Auslagerungsdatum", retrievalDate);
      }
    }
  }

  private void validatePickupDetails(ValidationReportBuilder b, PostOrder order, Date pickupDate) {
    // A missing depot is an error; a depot that is no longer listed as a collection point is only
    // a warning.
    if (order.isDepotPickup()) {
      if (order.getDepot() == null) {
        b.error("", "Es ist kein Depot für die Abholung angegeben.");
      } else if (!CollectionPoint.isListed(order.getDepot())) {
        b.warning("", "Die Angaben zum Depot sind veraltet.");
      }
    }
    // Called even when the pickup date is null.
    DateValidator.checkDate(b, "Abholdatum", pickupDate);

    // Address checks are skipped only for service-trip handovers without an order entry.
    if (TransitDirection.ABHOLUNG_SERVICEFAHRTEN != order.getHandover() || context.hasOrderEntry()) {
      // A missing name matters only for a differing pickup address and is only a warning. A
      // missing street, zip, city or country is an error.
      if (order.getPickupAddress() == ABWEICHEND && isBlank(order.getPickupName())) {
        b.warning("Abholort", "Es ist kein Name angegeben.");
      }
      if (isBlank(order.getPickupStreet()) || isBlank(order.getPickupZip()) || isBlank(order.getPickupCity())
          || order.getPickupCountry() == null) {
        b.error("Abholort", "Die Abholadresse ist unvollständig.");
      }
    }
    // The email is optional; only a non-blank value is validated.
    if (!isBlank(order.getEmail()) && !isValid(order.getEmail())) {
      b.error("Abholort", "Die eingegebene E-Mail Adresse ist ungültig.");
    }

  }

  /**
   * Runs only for weight-relevant (pickup) directions. One calculator serves both checks, and the
   * location is empty when there are no part deliveries.
   */
  private void validateWeightInfo(ValidationReportBuilder b, PartialDelivery part) {
    if (!part.getDelivery().getHandover().isWeightRelevant()) {
      return;
    }
    ShipmentWeightCalculator weightCalculator = new ShipmentWeightCalculator(context.getOrder());
    String partDesc = context.getOrder().hasPartDeliveries() ? part.getDisplayName() : "";
    // The weight notice is reported before the service trip messages.
    validateWeightNotice(b, partDesc, part, weightCalculator);
    validateServiceTrips(b, partDesc, part, weightCalculator);
  }

  private void validateServiceTrips(ValidationReportBuilder b, String partDesc, PartialDelivery part,
      ShipmentWeightCalculator calc) {
    // Only service-trip handovers get these messages.
    if (ABHOLUNG_SERVICEFAHRTEN != part.getDelivery().getHandover()) {
      return;
    }
    // Reported for every service trip, whatever the checks below find.
    b.info(partDesc, "Servicefahrten können über das Menü Extras beauftragt werden.");
    // A missing country is not treated as foreign and falls through to the weight check.
    if (part.getDelivery().getPickupCountry() != null && CountryCodes.GERMANY != part.getDelivery().getPickupCountry()) {
      b.error(partDesc,
          "Servicefahrten können nur bei Abholadressen innerhalb Deutschlands genutzt werden.");
    } else {
      Mass weightFee = calc.calculateWeightFee(part);
      // A weight above the limit is an error that points to the transport registration; both
      // figures are shown in kilograms.
      if (weightFee.exceeds(ShipmentWeightCalculator.WEIGHT_LIMIT)) {
        b.error(partDesc, MessageFormat.format(
            "Das Gewicht der abzuholenden Sendungen beträgt {0}\u00a0kg. Für Abholungen ab {1}\u00a0kg "
                + "nutzen Sie bitte die ELN-Transportanmeldung.",
            weightFee.getKilograms(), ShipmentWeightCalculator.WEIGHT_LIMIT.getKilograms()));
      }
    }
  }

  private void validateWeightNotice(ValidationReportBuilder b, String partDesc, PartialDelivery part,
      ShipmentWeightCalculator calc) {
    if (!part.getDelivery().getHandover().isWeightRelevant()) {
      return;
    }
    // True only for a nonzero weight below the limit under newer terms, as computed by
    // needsWeightNotice.
    boolean needsWeightNotice = calc.needsWeightNotice(part);
    if (needsWeightNotice) {
      String msg;
      // Terms from AGB_2022 on, in one of the three areas, get the wording that points to service
      // trips. Every other case states that a free pickup below the limit is not possible.
      if (context.getRateConfig().isAtLeast(AGB_2022) && (context.getOrder().getArea().equals(ProcessType.PRIMARY)
          || context.getOrder().getArea().equals(ProcessType.SECONDARY)
          || context.getOrder().getArea().equals(ProcessType.TERTIARY))) {
        msg = MessageFormat.format("Das Gewicht der abzuholenden Sendungen beträgt {0}\u00a0kg.",
            calc.calculateWeightFee(part).getKilograms());
        // The service trip hint is added only for pickups in Germany, in line with the country
        // rule in validateServiceTrips.
        if (CountryCodes.GERMANY == part.getDelivery().getPickupCountry()) {
          msg += MessageFormat.format(" Eine separate Abholung von Sendungen mit einem Gesamtnettogewicht "
              + "unter {0}\u00a0kg ist über unsere Servicefahrten, erreichbar im Menü Extras - "
              + "Servicefahrten möglich.", ShipmentWeightCalculator.WEIGHT_LIMIT.getKilograms());
        }
      } else {
        msg = MessageFormat.format("Das Gewicht der abzuholenden Sendungen beträgt {0}\u00a0kg. "
            + "Eine kostenfreie Abholung von Sendungen mit einem Gesamtnettogewicht unter {1}\u00a0kg ist nicht möglich.",
            calc.calculateWeightFee(part).getKilograms(), ShipmentWeightCalculator.WEIGHT_LIMIT.getKilograms());
        if (CountryCodes.GERMANY == part.getDelivery().getPickupCountry()) {
          msg += " Für die kostenpflichtige Abholung nutzen Sie bitte unsere Servicefahrten, "
              + "erreichbar im Menü Extras - Servicefahrten.";
        }
      }
      // This sentence about the collective transport registration ends every notice.
      msg += " Wenn Sie die ELN-Transportanmeldung erstellen, wird diese als "
          + "\"Sammeltransportanmeldung\" gekennzeichnet und kann zur Kombination mit anderen "
          + "Abholungen verwendet werden.";
      // Reported as info only, never as an error.
      b.info(partDesc, msg);
    }
  }

}
