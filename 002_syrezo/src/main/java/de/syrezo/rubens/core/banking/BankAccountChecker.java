package de.syrezo.rubens.core.banking;

import de.syrezo.banking.Bic;
import de.syrezo.banking.Iban;
import de.syrezo.rubens.validation.Message;
import de.syrezo.rubens.validation.MessageList;
import de.syrezo.rubens.validation.Severity;

/**
 * Checks bank details. Empty details are allowed; entered ones must be valid.
 */
public final class BankAccountChecker {

	private BankAccountChecker() {
	}

	/**
	 * An IBAN with a wrong check number (a mistyped bank code or account number) or a malformed
	 * BIC is an error. A foreign IBAN without a BIC, and an IBAN without the bank's name, are
	 * warnings.
	 *
	 * @return the messages, or null where there is nothing to report
	 */
	public static MessageList validate(BankAccountCheck check) {
		MessageList messages = new MessageList();
		String iban = Iban.normalize(check.getIban());
		String bic = Bic.normalize(check.getBic());
		if (!iban.isEmpty() && !Iban.isValidIban(iban)) {
			messages.add(new Message(Severity.ERROR, "iban",
					"Die IBAN ist ung\u00fcltig. Bitte pr\u00fcfen Sie Bankleitzahl und Kontonummer.", iban));
		}
		if (!bic.isEmpty() && !Bic.isValidBic(bic)) {
			messages.add(new Message(Severity.ERROR, "bic", "Die BIC ist ung\u00fcltig.", bic));
		}
		if (Iban.isValidIban(iban) && !Iban.isGermanIban(iban) && bic.isEmpty()) {
			messages.add(new Message(Severity.WARNING, "bic",
					"F\u00fcr eine ausl\u00e4ndische IBAN sollte die BIC angegeben werden.", iban));
		}
		if (Iban.isValidIban(iban) && (check.getBankName() == null || check.getBankName().trim().isEmpty())) {
			messages.add(new Message(Severity.WARNING, "bankName", "Der Name der Bank fehlt.", iban));
		}
		return messages.hasMessages() ? messages : null;
	}
}
