/*
 * Stores a form's tax and fee values as text under fixed keys, one setter per key. The chain
 * PostageDueFees, FrankingServiceFee and DiscountRateForm adds further values on top.
 */
package de.syrezo.rubens.forms.delivery.pdf.post;

import de.syrezo.rubens.label.print.FormFieldBase;

public class TaxAmounts extends FormFieldBase {
	
	private static final String TAX = "tax";
	/**
	 * The constant names and key strings cross over: GROSS_FEE holds "nentgelt" and NET_FEE holds
	 * "bentgelt".
	 */
	private static final String GROSS_FEE = "nentgelt";
	private static final String NET_FEE = "bentgelt";
	private static final String ALREADY_PAID = "bereitsbezahlt";
	private static final String TO_PAY = "topay";
	private static final String SUBJECT_TO_TAX = "subjecttax";
	private static final String NOT_SUBJECT_TO_TAX = "notsubjecttax";
	private static final String TAX_CORRECTION = "taxcorrection";
	private static final String CORRECTED_TAX = "correctedtax";

	public void setTax(String tax) {
		setValue(TAX, tax);
	}
	
	/**
	 * Writes the "bentgelt" key through NET_FEE, while setNetFee writes "nentgelt" through
	 * GROSS_FEE.
	 */
	public void setGrossFee(String bentgelt) {
		setValue(NET_FEE, bentgelt);
	}

	public void setNetFee(String nentgelt) {
		setValue(GROSS_FEE, nentgelt);
	}

	public void setAlreadyPaid(String bereitsBezahlt) {
		setValue(ALREADY_PAID, bereitsBezahlt);
	}

	public void setToPay(String topay) {
		setValue(TO_PAY, topay);
	}
	
	/**
	 * The taxable and non-taxable parts are stored as two independent values; no sum or check
	 * links them to the tax.
	 */
	public void setSubjectToTax(String subjectToTax) {
		setValue(SUBJECT_TO_TAX, subjectToTax);
	}

	public void setNotSubjectToTax(String notSubjectToTax) {
		setValue(NOT_SUBJECT_TO_TAX, notSubjectToTax);
	}
	
	public void setTaxCorrection(String taxCorrection) {
		setValue(TAX_CORRECTION, taxCorrection);
	}
	
	public void setCorrectedTax(String correctedTax) {
		setValue(CORRECTED_TAX, correctedTax);
	}

}
