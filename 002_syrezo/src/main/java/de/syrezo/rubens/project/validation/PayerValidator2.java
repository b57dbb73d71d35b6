/*
 * Validates the project's payer when ZAHLUNGSPFLICHTIGER is requested. A missing or unfilled payer
 * is an error. Otherwise validatePayerAccount checks the payment identification first, and only if
 * that passes and no payer reference is set do the inherited address and post-number checks run.
 * Account checks allow exempt payers, accept a valid compact post identifier, demand one for
 * direct debit or check, and otherwise require a card number or bank details before the IBAN is
 * checked. All findings share one collector labelled payerLabel.
 */
package de.syrezo.rubens.project.validation;

import de.syrezo.banking.Iban;
import de.syrezo.basis.core.util.post.PostNumbers;
import de.syrezo.rubens.CustomerSettings;
import de.syrezo.rubens.core.Application;
import de.syrezo.common.strings.StringUtils;
import de.syrezo.rubens.validation.MessageCollector;
import de.syrezo.rubens.validation.MessageList;
import de.syrezo.rubens.customer.Address;
import de.syrezo.rubens.project.PaymentMethod;
import de.syrezo.rubens.project.ProjectContext;

import java.text.MessageFormat;
import java.util.EnumSet;
import java.util.Set;

public class PayerValidator2 extends BaseValidator {

    /**
     * Also used for the "IBAN ist ein Pflichtfeld." error.
     */
    private static final String requiredFieldPattern = "{0} ist ein Pflichtfeld.";

    private static final String payerLabel = "Zahlungspflichtiger";

    /**
     * Auftragsdaten des Projekts, der geprueft werden soll
     */
    protected final ProjectContext project;

    /**
     *
     * @param project Projkt
     */
    public PayerValidator2(final ProjectContext project) {
        this.project = project;
    }

    /**
     *
     * @param sectionsToCheck Abschnitt, der geprueft werden soll
     * @return eine Liste mit Warnungen
     */
    public MessageList validate(final Set<CheckSection> sectionsToCheck) {

        MessageCollector messages = new MessageCollector(payerLabel);

        if (sectionsToCheck.contains(CheckSection.ZAHLUNGSPFLICHTIGER)) {

            // The null test guards the isFilled call. A null payer and an unfilled payer get the
            // same error.
            if ((this.project.getPayer() != null)
                    && this.project.getPayer().isFilled()) {

                // The account check runs first. Its false result short-circuits, so
                // getPayerReference is not consulted and the address checks are skipped. A
                // non-null payer reference also skips them.
                if (this.validatePayerAccount(this.project.getPayer(), messages)
                        && this.project.getPayerReference() == null) {
                    // These checks use payerLabel as the xpath, whereas the account errors use an
                    // empty xpath.
                    this.validateAddress(this.project.getPayer(), payerLabel, messages);
                    this.validatePostNumbers(this.project.getPayer(), payerLabel, messages);
                }
            } else {
                messages.addError("", MessageFormat.format(requiredFieldPattern, payerLabel));
            }
        }
        
        return messages.getMessages();
    }
    
    /**
     *
     * @param address Zahlungspflichtiger
     * @param messages Nachrichtenpuffer
     * @return true, wenn die Angaben zum Zahlungpflichtigen den Anssprüchen genügen
     */
    protected boolean validatePayerAccount(final Address address, final MessageCollector messages) {
        // validate never passes null here, because it checks the payer first.
        if (address == null) {
            return true;
        }

        // An exempt payer skips every account check and passes.
        if (!address.isPaymentCheckExempt()) {
            // This tests the compact post identifier, which is a different field from
            // getPostCardNumber used below.
            if (PostNumbers.isValidPostcardNumber(address.getPostIdentifierCompact())) {
                // ok, keine weiteren Checks noetig
                return true;
            }

            // For these two payment methods, lacking a valid identifier is a hard failure,
            // whatever bank details exist.
            if (this.usesDirectDebitOrCheck()) {
                // bei Abbuchung und Verrechnungsscheck muss auf jeden Fall
                // eine PC-Nr. angegeben sein
                messages.addError("", "Es muss eine Postcard-Nummer angegeben sein.");
                return false;
            } else if (StringUtils.isEmpty(address.getPostCardNumber())
                    && this.hasEmptyBankDetails(address)) {
                // Reached only when the card number field is empty and both IBAN and BIC are
                // empty. A non-empty but invalid card number goes on to the IBAN check instead.
                messages.addError("", "Es muss eine Postcard-Nummer oder eine Bankverbindung angegeben sein.");
                return false;
            } else {
                // Bankverbindung pruefen
                this.warnAboutEndUserEditing(address, messages);
            }
        }

        // Still true even if IBAN errors were just added, so the address checks in validate still
        // run.
        return true;
    }

    /**
     * 
     * @return true, wenn die Zahlungsart Abbuchung oder Verrechnungsscheck ist
     */
    protected boolean usesDirectDebitOrCheck() {
        // A null payment method is simply not contained in the set, so it yields false.
        return EnumSet.of(PaymentMethod.VERRECHNUNGSSCHECK,
        PaymentMethod.ABBUCHUNG).contains(this.project.getOrder().getPayment().getPaymentMethod());
    }

    private boolean hasEmptyBankDetails(final Address address) {
        // Both fields must be empty. A BIC without an IBAN counts as bank details and then fails
        // the IBAN check.
        return StringUtils.isEmpty(address.getIban()) && StringUtils.isEmpty(address.getBic());
    }

    private void warnAboutEndUserEditing(final Address address, final MessageCollector messages) {
        boolean valid = true;

        // The IBAN is the only check that feeds valid.
        valid &= this.validateIban(address, messages);

        // The lookup may yield null, in which case no hint is added.
        CustomerSettings customerSettings = Application.getComponent(CustomerSettings.class);

        // The hint appears only after a failed IBAN check, and only when the settings exist and
        // expert mode is off.
        if (!valid && (customerSettings != null) && !customerSettings.isExpertMode()) {
            messages.addInfo("Zahlungspflichtiger", "Um die Daten des Zahlungspflichtigen im Endanwendermodus zu ändern, benutzen Sie die Funktion \"Absender/Einlieferer bearbeiten...\" im Menu \"Extras\".");
        }
    }

    // Validierungslogik -----------------------------------------------------------------------------------------------
    /**
     * @param address Zahlungspflichtiger
     * @param messages Nachrichten
     * @return true, wenn die IBAN gueltig ist
     */
    private boolean validateIban(final Address address, final MessageCollector messages) {
        // An empty IBAN gives the required-field error and skips the format check.
        if (StringUtils.isEmpty(address.getIban())) {
            messages.addError("", MessageFormat.format(requiredFieldPattern, "IBAN"));
            return false;
        }

        // The format is judged by Iban.isValidIban, and the rejected value is quoted in the
        // message.
        if (!Iban.isValidIban(address.getIban())) {
            messages.addError("", MessageFormat.format("Die IBAN \"{0}\" ist ungültig.", address.getIban()));
            return false;
        }

        return true;
    }

}
