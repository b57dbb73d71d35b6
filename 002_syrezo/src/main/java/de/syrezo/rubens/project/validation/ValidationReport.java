/*
 * Runs the base ProjectValidator, then several section validators built from the same project, and
 * merges all their messages into one list without duplicates.
 */
package de.syrezo.rubens.project.validation;

import de.syrezo.booking.Order;
import de.syrezo.rubens.validation.MessageList;
import de.syrezo.rubens.project.validation4.ProjectValidator;
import de.syrezo.rubens.project.laendernachweis.LaendernachweisProject;
import de.syrezo.rubens.project.order.AmOrderValidator;

import java.util.EnumSet;

public class ValidationReport extends ProjectValidator {
	private Order projectData;
    private SenderValidator sendingCheck;
    private SenderValidator2 itemCheck;
    private PayerValidator2 priceCheck;
    private TermsValidator countCheck;
    private HandoverValidator tariffCheck;
	private AmOrderValidator consistencyCheck;
	private ShipmentIdValidator shipmentIdCheck;

    public ValidationReport(LaendernachweisProject project) {
        super(project);
		this.projectData = project.getOrder();
        this.sendingCheck = new SenderValidator(project);
        this.itemCheck = new SenderValidator2(project);
        this.priceCheck = new PayerValidator2(project);
        this.countCheck = new TermsValidator(project);
        this.shipmentIdCheck = new ShipmentIdValidator(project);
        this.tariffCheck = new HandoverValidator();
        // All validators are created once here and reused on every validate call.
        this.consistencyCheck = new AmOrderValidator(projectData);
    }
    
    @Override
	public MessageList validate(EnumSet<CheckSection> options) {
        MessageList messages = super.validate(options);
		// Without an order, only the base validator's messages are returned.
		if (projectData == null) {
			return messages;
		}
        
        // Messages are appended in this fixed order before duplicates are removed.
        messages.addAll(sendingCheck.validate(options));
        messages.addAll(itemCheck.validate(options));
        messages.addAll(priceCheck.validate(options));
        messages.addAll(countCheck.validate(options));
        // The handover check works on the post order of the order's first part delivery.
        messages.addAll(tariffCheck.validateHandover(null, options, projectData.getFirstPartDelivery().getPostOrder(), false));
        messages.addAll(shipmentIdCheck.validate(options));
		messages.addAll(consistencyCheck.validate(options));

		return messages.withoutDuplicates();
	}
	
}
