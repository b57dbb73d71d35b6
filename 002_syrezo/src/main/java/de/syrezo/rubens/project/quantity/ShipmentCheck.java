/*
 * Adds shipment and franking consistency errors on top of the inherited property checks, each
 * gated by the requested CheckSection values. The catalog product requires the KATALOG shipment
 * type. A Frankierservice product in the rules forbids other frankings unless the context marks
 * franking as unrestricted. Plusbrief franking requires a national or international letter product
 * once the config reaches the AgbPeriod threshold in that check. MailingValidator then adds its
 * findings to the same collector.
 */
package de.syrezo.rubens.project.quantity;

import de.syrezo.rubens.util.CollectionUtils;
import de.syrezo.rubens.validation.MessageCollector;
import de.syrezo.rubens.validation.MessageList;
import de.syrezo.rubens.project.AgbPeriod;
import de.syrezo.rubens.project.Franking;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.ProjectContext;
import de.syrezo.rubens.project.ShipmentType;
import de.syrezo.rubens.project.validation.CheckSection;

import java.text.MessageFormat;
import java.util.EnumSet;

public class ShipmentCheck extends PropertyValidator {

    public ShipmentCheck(ProjectContext pc) {
        super(pc);
    }

    @Override
    public MessageList checkProperties(EnumSet<CheckSection> sections) {
        // The inherited messages come first in the returned list; this check's own messages are
        // appended after them.
        MessageList messages = super.checkProperties(sections);
        // Collects only this class's messages, under the title Sendung, and is merged into the
        // inherited list at the end.
        MessageCollector mc = new MessageCollector("Sendung");
        // Produkt Katalogeinzelversand -> Katalog
        if (sections.contains(CheckSection.SENDUNGSART)
            && rules.containsProduct(ProductType.KATALOGEINZELVERSAND)
            && !ShipmentType.KATALOG.equals(context.getProject().getFirstShipmentType())) {
            mc.addError("Sendungsart",MessageFormat.format(
                "Das Produkt {0} bedingt die Sendungsart {1}.",
                ProductType.KATALOGEINZELVERSAND.getDisplayName(context.getConfig()),
                ShipmentType.KATALOG.getShortName()));
        }
        // Both franking rules run when either the PRODUKT or the FREIMACHUNG section is requested.
        if (sections.contains(CheckSection.PRODUKT) || sections.contains(CheckSection.FREIMACHUNG)) {
            // Frankierservice
            if (!context.getFranking().isFrankierservice()) {
                if (rules.hasFrankierservice()
                    && !context.isFrankingUnrestricted())
                    mc.addError("",
                        "Bei Auswahl von \"Briefsendungen National/International (Frankierservice)\" kann keine andere Frankierungsart als \"Frankierservice\" verwendet werden.");
            }
            // Freimachung Plusbrief
            if (Franking.PLUSBRIEF.equals(context.getFranking())
                && CollectionUtils.intersection(rules.getProducts(), EnumSet.of(ProductType.BRIEF_NATIONAL, ProductType.BRIEF_INTERNATIONAL)).isEmpty()
                && context.getConfig().isAtLeast(AgbPeriod.AGB_2023_2))
                mc.addError("", "Die Frankierungsart \"Plusbrief\" kann nur für Briefsendungen National/International verwendet werden.");
        }

        // Runs regardless of the section checks above and receives the sections itself to decide
        // what to validate.
        new MailingValidator(this.context).validate(sections, mc, rules.getProducts());

        messages.addAll(mc.getMessages().toList());
        return messages;
    }

}
