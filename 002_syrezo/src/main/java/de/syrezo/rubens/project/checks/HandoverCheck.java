/*
 * Checks the handover data of a project when the EINLIEFERUNG section is requested. This covers
 * the drop-off date, the drop-off number and, where required, the postcode prefix of the letter
 * centre.
 */
package de.syrezo.rubens.project.checks;

import de.syrezo.common.strings.StringUtils;
import de.syrezo.rubens.project.infopost.entry.InfopostContext;
import de.syrezo.rubens.project.validation.CheckSection;
import de.syrezo.rubens.project.validation.DateValidator;
import de.syrezo.rubens.validation.MessageCollector;
import de.syrezo.rubens.validation.MessageList;

import java.util.EnumSet;

class HandoverCheck {

    private final InfopostContext context;
    
    HandoverCheck(InfopostContext context) {
        this.context = context;
    }

    public MessageList check(EnumSet<CheckSection> sections) {
        // All handover messages are collected under the "Übergabe" prefix.
        MessageCollector collector = new MessageCollector("Übergabe");
        if (sections.contains(CheckSection.EINLIEFERUNG)) {
            DateValidator.checkDate(collector, "Einlieferungsdatum", context.getDropOffDate());
            
            if (StringUtils.isEmpty(context.getDropOffNumber())) {
                collector.addError("Einlieferungsnummer", "Es ist keine Einlieferungsnummer angegeben.");
            } else if (context.getDropOffNumber().trim().length() > 6) {
                    collector.addError("Einlieferungsnummer", "Die Einlieferungsnummer darf maximal 6 Stellen lang sein.");
            }
            
            // The postcode prefix is checked only when the context requires a drop-off location.
            if (context.isDropOffZipRequired()) {
                if (StringUtils.isEmpty(context.getDropOffZip())) {
                    collector.addError("Briefzentrum", "Es ist keine Einlieferungsstelle angegeben.");
                } else if (!context.getDropOffZip().matches("\\d\\d")) {
                    collector.addError("Briefzentrum", "Es müssen die ersten beiden Stellen der PLZ angegeben werden.");
                }
            }
        }
        return collector.getMessages();
    }

}
