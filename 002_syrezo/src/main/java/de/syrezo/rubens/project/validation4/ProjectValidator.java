/*
 * Runs three independent project checks, each only when its section is requested. Everything goes
 * into one collector labelled "Projektdaten". An invalid display name is an error, a possible data
 * exchange produces an info hint, and the offer check is delegated to OfferValidator, which writes
 * into the same collector.
 */
package de.syrezo.rubens.project.validation4;

import de.syrezo.rubens.core.names.ProjectNames;
import de.syrezo.rubens.validation.MessageCollector;
import de.syrezo.rubens.validation.MessageList;
import de.syrezo.rubens.project.ProjectContext;
import de.syrezo.rubens.project.order.OrderBase;
import de.syrezo.rubens.project.validation.CheckSection;

import java.util.EnumSet;

public class ProjectValidator {

    /**
     * Projekt, der geprueft werden soll
     */
    protected final ProjectContext project;

    public ProjectValidator(final ProjectContext project) {
        this.project = project;
    }

    /**
     * 
     * @param sectionsToCheck Abschnitt, der geprueft werden soll
     * @return eine Liste mit Warnungen
     */
    public MessageList validate(final EnumSet<CheckSection> sectionsToCheck) {
        MessageCollector messages = new MessageCollector("Projektdaten");

        // - Projektbezeichnung
        if (sectionsToCheck.contains(CheckSection.PROJEKTBEZEICHNUNG)) {
            // ProjectNames supplies both the naming rule and the error text.
            if (!ProjectNames.isValid(this.project.getDisplayName())) {
                messages.addError("", ProjectNames.getInvalidNameMessage());
            }
        }
        

        // - Auftragsmanagement-Aktivierung
        if (sectionsToCheck.contains(CheckSection.AUFTRAGSMANAGEMENT_AKTIVIERUNG)) {
            // The hint needs all three conditions: the global switch is on, the order is not
            // ready, and AM is available. The static switch is tested first, so getOrder is called
            // only when exchange is enabled.
            if (OrderBase.isDataExchangeEnabled() && !this.project.getOrder().isReady()
                    && this.project.isAmAvailable()) {
                messages.addInfo(
                        "",
                        "In diesem Projekt kann der Datenaustausch mit der Deutschen Post aktiviert werden.");
            }
        }
        
        // Angebot
        if (sectionsToCheck.contains(CheckSection.ANGEBOT_AKTIVIERUNG)) {
            // A new OfferValidator is created on each call and adds its findings directly to
            // messages.
            new OfferValidator(this.project).checkServiceArea(messages);
        }

        return messages.getMessages();
    }

}
