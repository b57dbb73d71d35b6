package de.syrezo.rubens.core.banking;

/**
 * The bank details of a customer as entered, to be checked by {@link BankAccountChecker}.
 */
public class BankAccountCheck {

	private String iban;
	private String bic;
	private String bankName;

	public String getIban() {
		return iban;
	}

	public void setIban(String iban) {
		this.iban = iban;
	}

	public String getBic() {
		return bic;
	}

	public void setBic(String bic) {
		this.bic = bic;
	}

	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}
}
