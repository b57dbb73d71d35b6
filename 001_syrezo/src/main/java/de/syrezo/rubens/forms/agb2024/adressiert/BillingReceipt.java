package de.syrezo.rubens.forms.agb2024.adressiert;

import de.syrezo.rubens.pdf.FormException;
import de.syrezo.rubens.label.print.FormTemplate;
import de.syrezo.rubens.forms.AbstractFormular;
import de.syrezo.rubens.forms.PaymentInfoSection;
import de.syrezo.rubens.forms.SignatureSection;
import de.syrezo.rubens.forms.agb2024.documents.ReceiptHeaderSection;
import de.syrezo.rubens.forms.agb2024.documents.lists.BillingReceiptDocument;
import de.syrezo.rubens.project.ProductType;

import java.io.OutputStream;

class BillingReceipt extends AbstractFormular {

	private static final String NAME = "Abrechnungsbeleg";

	@Override
	public String getName() {
		return NAME;
	}

	@Override
	public String getHeader() {
		return ProductType.INFOPOST_NATIONAL.localizedName(getProject());
	}

	/**
	 * Offered for every mailing, with or without mailing data.
	 */
	@Override
	public boolean isValid() {
		return true;
	}

	@Override
	public String toString() {
		return getName();
	}

	/**
	 * Fills only the receipt header, payment info and signature before writing.
	 */
	@Override
	public void writeDocument(OutputStream stream) throws FormException {
		BillingReceiptDocument form = (BillingReceiptDocument) getFormDocument();
		form.setSettings(getSettings());

		fillReceiptHeader(form.require(ReceiptHeaderSection.class));

		fillPaymentInfo(form.require(PaymentInfoSection.class), true);

		fillSignature(form.require(SignatureSection.class));

		form.writeTo(stream);
	}

	private void fillReceiptHeader(ReceiptHeaderSection block) {
		// The receipt header is enabled only when a paying party exists; otherwise it keeps the
		// template's state.
		if (getPaymentParty() != null) {
			block.setEnabled(true);
		}
	}

	protected BillingReceiptDocument createForm() {
		return new BillingReceiptDocument();
	}

	@Override
	protected FormTemplate createTarget() {
		return createForm();
	}
}
