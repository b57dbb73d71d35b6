package de.syrezo.rubens.project.validation3;

import de.syrezo.booking.Order;
import de.syrezo.postage.catalog.Consignment;
import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.rubens.core.TextUtil;
import de.syrezo.rubens.project.AgbVersion;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.ProjectContext;
import de.syrezo.rubens.project.format.TariffFactory;
import de.syrezo.rubens.project.quantity.MailingValidator;
import de.syrezo.rubens.project.validation.CheckSection;
import de.syrezo.rubens.validation.MessageCollector;
import de.syrezo.rubens.validation.MessageList;

import java.util.EnumSet;
import java.util.Set;

/**
 * Checks order number, format and mailing data of a POSTWURFSPEZIAL project step.
 */
public class OrderDataValidator {
	/**
	 * Project step data
	 */
	private final ProjectContext project;
	
	/**
	 * Creates a new validator for a project
	 * @param project a project step
	 */
	public OrderDataValidator(ProjectContext project) {
		this.project = project;
	}
	
	/**
	 * Validates the order data in a project
	 * @param sections validation sections
	 * @return list of messages
	 */
	public MessageList validate(Set<CheckSection> sections) {
		MessageCollector result = new MessageCollector("Auftragsdaten");
		// Shipment messages are collected under "Sendung" and appended after the order data
		// messages.
		MessageCollector data = new MessageCollector("Sendung");
		
		if (sections.contains(CheckSection.POSTWURFSPEZIAL)) {
			checkOrderNumber(result);
		}
		
		if (sections.contains(CheckSection.MASSE)) {
			checkFormat(data);
		}
		
		// Runs whichever sections are selected. The mailing validator filters the sections itself.
		new MailingValidator(project).validate(sections, data, EnumSet.of(ProductType.POSTWURFSPEZIAL));
		result.addAll(data.getMessages());
		
		return result.getMessages();
	}

	/**
	 * Validates the order number
	 * @param result the array of error messages
	 */
	private void checkOrderNumber(MessageCollector result) {
		// A missing number is reported once. Length is checked only when a number is present, and
		// only 14 or 26 characters pass, so 15 is rejected.
		if (TextUtil.isEmpty(project.getOrderInfo().getOrderNumber())) {
			result.addError("Auftragsnummer", "Die Auftragsnummer ist nicht angegeben.");
		} else if (project.getOrderInfo().getOrderNumber().length() != 14 
				&& project.getOrderInfo().getOrderNumber().length() != 26) {
			result.addError("Auftragsnummer", "Die Auftragsnummer muss 14 bzw. 26-stellig sein.");
		}
	}
	
	/**
	 * Validates the format
	 * @param result the array of error messages
	 * @return <code>true</code> if the check succeeded, <code>false</code> if the
	 *         next steps must not be executed
	 */
	private boolean checkFormat(MessageCollector result) {
		Consignment consignment = project.getOrder().getFirstConsignment();
		ShipmentFormat mode = consignment.getFormat(ProductType.POSTWURFSPEZIAL);
		// A null mode is treated like INVALID. The consignment's own error text is preferred over
		// the generic one.
		if (mode == null || ShipmentFormat.INVALID.equals(mode)) {
			result.addError("", TextUtil.isEmpty(formatError(consignment)) ? 
					"Das Format ist ungültig." : formatError(consignment));
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Why the variant's dimensions give no Postwurfspezial format; empty when they give one.
	 */
	private String formatError(Consignment consignment) {
		Order order = project.getOrder();
		return TariffFactory.create(ProductType.POSTWURFSPEZIAL, AgbVersion.valueOf(order.getConfig().name())).describe(
				consignment.getShipmentType(), consignment.getDimensions(), order.getShipmentDefinition().getAdditionalServices());
	}
}
