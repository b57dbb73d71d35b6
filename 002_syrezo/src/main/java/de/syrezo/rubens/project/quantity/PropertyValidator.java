/*
 * Checks the franking and the shipment type of a project and returns the messages under the
 * "Eigenschaften" heading. checkProperties runs the postage checks and then the shipment-type
 * checks into one collector, each gated by its own CheckSection. Part of the postage rules comes
 * from PostageValidator, which runs per part delivery or once for the whole order. The rest
 * combines the first part delivery's franking with shipment type, additional services, selected
 * products and AGB period.
 */
package de.syrezo.rubens.project.quantity;

import de.syrezo.postage.catalog.PartDelivery;
import de.syrezo.app.booking.delivery.model.PartDeliveryDetails;
import de.syrezo.rubens.util.CollectionUtils;
import de.syrezo.rubens.validation.MessageCollector;
import de.syrezo.rubens.validation.MessageList;
import de.syrezo.rubens.project.AgbPeriod;
import de.syrezo.rubens.project.Franking;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ProductSelection;
import de.syrezo.rubens.project.ProjectContext;
import de.syrezo.rubens.project.ShipmentOrder;
import de.syrezo.rubens.project.ShipmentType;
import de.syrezo.rubens.project.validation.CheckSection;
import de.syrezo.rubens.project.validation4.PostageValidator;

import java.text.MessageFormat;
import java.util.EnumSet;

public class PropertyValidator {
	/**
	 * Shipment types accepted when the order has special products; checkShipmentType lists them in
	 * its error text.
	 */
	private static final EnumSet<ShipmentType> FORM_SENDING_TYPES = EnumSet.of(ShipmentType.BRIEFSENDUNG,
			ShipmentType.POSTKARTE, ShipmentType.INFOCARD, ShipmentType.KATALOG, ShipmentType.SACHET,
			ShipmentType.WARENPROBE);
	/**
	 * settings and rules are taken from the context in the constructor and read by the checks
	 * below.
	 */
	protected final ShipmentOrder settings;
	protected final ProductSelection rules;
	protected ProjectContext context;

	public PropertyValidator(ProjectContext projectContext) {
		context = projectContext;
		settings = projectContext.getShipmentOrder();
		rules = projectContext.getOrder().getProducts();
	}

	public MessageList checkProperties(EnumSet<CheckSection> sections) {
		MessageCollector messages = new MessageCollector("Eigenschaften");
		checkPostage(sections, messages);
		checkShipmentType(sections, messages);
		return messages.getMessages();
	}

	private void checkPostage(EnumSet<CheckSection> sections, MessageCollector messages) {
		if (!sections.contains(CheckSection.FREIMACHUNG)) {
			return;
		}
		PostageValidator postageValidator = new PostageValidator(context.getOrder());
		// The first part delivery's franking is the reference for every rule after the
		// PostageValidator call, even when the order has several part deliveries.
		PartDeliveryDetails postage = context.getOrder().getFirstPartDeliveryDetails();
		// With part deliveries, each is checked under its own name only if TEILEINLIEFERUNG is
		// requested too; without that section none of them is franking-checked. Without part
		// deliveries, the first one's details go straight into the main collector.
		if (context.getOrder().hasPartDeliveries()) {
			if (sections.contains(CheckSection.TEILEINLIEFERUNG)) {
				for (PartDelivery partDelivery : context.getOrder().getPartDeliveries()) {
					MessageCollector partMessages = new MessageCollector(partDelivery.getName());
					postageValidator.checkFranking(partDelivery.getDetails(), partMessages, context.isAmOrder());
					messages.addAll(partMessages.getMessages());
				}
			}
		} else {
			postageValidator.checkFranking(postage, messages, context.isAmOrder());
		}
		// Only non-AM orders with part deliveries and DV_FREIMACHUNG get this reminder.
		if (!context.isAmOrder() && context.getOrder().hasPartDeliveries()
				&& EnumSet.of(Franking.DV_FREIMACHUNG).contains(postage.getFranking())) {
			messages.addInfo(null,
					"Bitte beachten Sie, dass die DV-Entgeltabrechnungsnummer bei den einzelnen Teileinlieferungen eingegeben werden müssen.");
		}
		// A Frankierservice franking rules out INFOCARD shipments and the KREATIV service; both
		// errors can appear together.
		if (postage.getFranking().isFrankierservice()) {
			if (ShipmentType.INFOCARD.equals(context.getOrder().getConsignment().getShipmentType())) {
				messages.addError("",
						MessageFormat.format("Die Frankierungsart \"{0}\" ist bei {1} nicht erlaubt.",
								postage.getFranking(), ShipmentType.INFOCARD));
			}
			if (settings.getAdditionalServices().contains(ProductOption.KREATIV)) {
				messages.addError("",
						MessageFormat.format("Die Frankierungsart \"{0}\" ist bei {1} nicht erlaubt.",
								postage.getFranking(), ProductOption.KREATIV));
			}
		}
		// Internetmarke with BRIEF_ZUM_KILOTARIF_INTERNATIONAL is accepted only from AGB_2016 on.
		if (rules.getBriefeZumKilotarifInternational() && postage.getFranking().equals(Franking.INTERNETMARKE)
				&& context.getAgbPeriod().isBefore(AgbPeriod.AGB_2016)) {
			messages.addError("",
					MessageFormat.format("Die Frankierungsart \"{0}\" ist bei {1} erst ab AGB 2016 erlaubt.",
							postage.getFranking(), ProductType.BRIEF_ZUM_KILOTARIF_INTERNATIONAL));
		}
		if (rules.getInfopostInternational() && postage.getFranking().equals(Franking.DV_FREIMACHUNG)) {
			messages.addError("",
					MessageFormat.format("Die Frankierungsart \"{0}\" kann bei {1} in dieser Version nicht verwendet werden.",
							postage.getFranking(), ProductType.INFOPOST_INTERNATIONAL));
		}
	}

	private void checkShipmentType(EnumSet<CheckSection> sections, MessageCollector messages) {
		if (!sections.contains(CheckSection.SENDUNGSART)) {
			return;
		}
		ShipmentType shipmentType = context.getOrder().getConsignment().getShipmentType();
		// The branches exclude each other, so at most one error results. An empty allowed list
		// counts as no restriction for the handover date. The FORM_SENDING_TYPES rule is reached
		// only when the type passed the first two tests.
		if (shipmentType == null) {
			messages.addError("", "Es ist keine Sendungsart ausgewählt.");
		} else if (!context.getAllowedShipmentTypes().isEmpty()
				&& !context.getAllowedShipmentTypes().contains(shipmentType)) {
			// The {1, date} pattern formats the handover date in MessageFormat's default date
			// style for the default locale.
			messages.addError("", MessageFormat.format(
					"Die Sendungsart \"{0}\" ist für das Übergabedatum {1, date} nicht erlaubt.",
					shipmentType, context.getHandoverDate()));
		} else if (rules.hasSpecialProducts() && !FORM_SENDING_TYPES.contains(shipmentType)) {
			messages.addError("", MessageFormat.format("International sind nur die Sendungsarten {0} erlaubt.",
					CollectionUtils.joinWithAnd(FORM_SENDING_TYPES)));
		}
	}

}
