/*
 * Runs the full validation for an extra-services project and returns every finding in one list.
 * The base ProjectValidator runs first. If the project has an order, a fixed sequence of
 * sub-validators follows, each given the same set of sections, and their messages are appended in
 * that order. All sub-validators are built once in the constructor, and the merged list is
 * returned through withoutDuplicates.
 */
package de.syrezo.rubens.project.additionalservices.validation;

import de.syrezo.rubens.project.additionalservices.ExtraServicesProject;
import de.syrezo.rubens.project.quantity.ShipmentTypeCheck;
import de.syrezo.rubens.project.validation.HandoverValidator;
import de.syrezo.rubens.project.validation4.OfferValidator;
import de.syrezo.rubens.project.validation.PaymentValidator;
import de.syrezo.rubens.project.validation.PayerValidator2;
import de.syrezo.rubens.project.validation4.ProjectValidator;
import de.syrezo.rubens.project.validation.SenderValidator;
import de.syrezo.rubens.project.validation.SenderValidator2;
import de.syrezo.rubens.project.validation.CheckSection;
import de.syrezo.rubens.project.validation.TermsValidator;
import de.syrezo.rubens.validation.Message;
import de.syrezo.rubens.validation.MessageList;
import de.syrezo.rubens.validation.Severity;

import java.util.Calendar;
import java.util.EnumSet;

public class FormValidator extends ProjectValidator {

    private final SenderValidator addressCheck;
    private final SenderValidator2 sendingTypeCheck;
    private final PayerValidator2 maxiCheck;
    private final PaymentValidator productCheck;
    private final QuantityChecker quantityCheck;
    private final ExtraServiceChecker additionalServiceCheck;
    /**
     * Fully qualified because it shares this class's simple name; it is the general validator from
     * the validation package, built from the order.
     */
    private final de.syrezo.rubens.project.validation.FormValidator weightCheck;
    private final de.syrezo.booking.Order context;
    private final HandoverValidator dateCheck;
    private final TermsValidator priceCheck;
    private final ShipmentTypeCheck surchargeCheck;
    private final OfferValidator dispatchCheck;

    public FormValidator(ExtraServicesProject project) {
        super(project);
        // The order is read first because the payment, extra-service and general validators are
        // built from it rather than from the project.
        this.context = project.getOrder();
        this.addressCheck = new SenderValidator(project);
        this.sendingTypeCheck = new SenderValidator2(project);
        this.dateCheck = new HandoverValidator();
        this.priceCheck = new TermsValidator(project);
        this.maxiCheck = new PayerValidator2(project);
        this.productCheck = new PaymentValidator(context);
        this.quantityCheck = new QuantityChecker(project);
        this.surchargeCheck = new ShipmentTypeCheck(project);
        this.additionalServiceCheck = new ExtraServiceChecker(context);
        this.weightCheck = new de.syrezo.rubens.project.validation.FormValidator(context);
        this.dispatchCheck = new OfferValidator(project);
    }

    @Override
    public MessageList validate(EnumSet<CheckSection> sections) {
        // Base project messages come first; the sub-validator messages are appended after them.
        MessageList messages = super.validate(sections);
        // Without an order, only the base messages are returned.
        if (context != null) {
            messages.addAll(addressCheck.validate(sections));
            messages.addAll(sendingTypeCheck.validate(sections));
            // The handover check gets null as its first argument, plus the post order of the first
            // part delivery and the order's ready flag.
            messages.addAll(dateCheck.validateHandover(null, sections, context.getFirstPartDelivery().getPostOrder(), context.isReady()));
            messages.addAll(priceCheck.validate(sections));
            messages.addAll(productCheck.validate(sections));
            messages.addAll(maxiCheck.validate(sections));
            messages.addAll(surchargeCheck.validate(sections));
            messages.addAll(quantityCheck.validate(sections));
            messages.addAll(additionalServiceCheck.validate(sections));
            messages.addAll(weightCheck.validate(sections));
            // A warning is added only for the FORMULARE_AGB section, and only while the default
            // calendar's current year is below the fixed year in the condition.
            if (sections.contains(CheckSection.FORMULARE_AGB)) {
                if (Calendar.getInstance().get(Calendar.YEAR) < 2009){
                messages.add(new Message(Severity.WARNING, null, "Bitte beachten Sie, dass mit Hilfe dieses Formulars eine Einlieferung für den Frankierservice erst im Jahr 2009 erfolgen kann."));
                }
            }
            messages.addAll(dispatchCheck.validate(sections));
        }
        return messages.withoutDuplicates();
    }
}
