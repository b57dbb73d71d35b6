/*
 * Runs every project check against one shared context and merges their messages into one list.
 * Each sub-check decides for itself, from the requested sections and the context's flags, whether
 * it contributes. The order in validate fixes only the order of the messages.
 */
package de.syrezo.rubens.project.checks;

import de.syrezo.rubens.project.infopost.entry.InfopostContext;
import de.syrezo.rubens.project.quantity.ShipmentTypeCheck;
import de.syrezo.rubens.project.validation.CheckSection;
import de.syrezo.rubens.project.validation4.ProjectValidator;
import de.syrezo.rubens.validation.MessageList;

import java.util.EnumSet;

public class PostageChecker extends ProjectValidator {

    private final SenderCheck senderCheck;
    private final PostCustomerNumberCheck customerCheck;
    private final HandoverCheck handoverCheck;
    private final BriefDvCustomerCheck briefCustomerCheck;
    private final BriefDvAccountCheck briefAccountCheck;
    private final ProductDvCustomerCheck productCustomerCheck;
    private final ProductDvAccountCheck productAccountCheck;
    private final InfopostCheck infopostCheck;
    private final InfopostBaseProductCheck infopostBaseProductCheck;

    private ShipmentTypeCheck extraCheck;
    
    /**
     * All sub-checks are built once here and share the same context object.
     */
    public PostageChecker(InfopostContext context) {
        super(context);
        senderCheck = new SenderCheck(context);
        customerCheck = new PostCustomerNumberCheck(context);
        handoverCheck = new HandoverCheck(context);
        briefCustomerCheck = new BriefDvCustomerCheck(context);
        briefAccountCheck = new BriefDvAccountCheck(context);
        productCustomerCheck = new ProductDvCustomerCheck(context);
        productAccountCheck = new ProductDvAccountCheck(context);
        infopostCheck = new InfopostCheck(context);
        infopostBaseProductCheck = new InfopostBaseProductCheck(context);
        extraCheck = new ShipmentTypeCheck(context);
    }

    @Override
    public MessageList validate(EnumSet<CheckSection> sections) {
        // Messages are appended in this order: sender, post customer, handover, letter checks,
        // product checks, Infopost checks, then the shipment type check.
        MessageList result = new MessageList();
        result.addAll(senderCheck.validate(sections));
        result.addAll(customerCheck.validate(sections));
        result.addAll(handoverCheck.check(sections));
        result.addAll(briefCustomerCheck.check(sections));
        result.addAll(briefAccountCheck.check(sections));
        result.addAll(productCustomerCheck.check(sections));
        result.addAll(productAccountCheck.check(sections));
        result.addAll(infopostCheck.check(sections));
        result.addAll(infopostBaseProductCheck.check(sections));
        result.addAll(extraCheck.validate(sections));
        // The national DV checks can emit identical texts when more than one of their context
        // flags is set, for example from checkFrankingService or checkEmptyShipments. The merged
        // list is returned through withoutDuplicates.
        return result.withoutDuplicates();
    }

}
