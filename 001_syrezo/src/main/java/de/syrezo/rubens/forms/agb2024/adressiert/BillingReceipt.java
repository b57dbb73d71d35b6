/*
 * Produces the billing receipt PDF for Infopost National, and it always reports itself valid.
 * writeDocument builds a PostCardForm, sets the form data as its context, and then fills the
 * postage subform, the bank details field and the date before writing the PDF to the stream.
 */
package de.syrezo.rubens.forms.agb2024.adressiert;

import de.syrezo.rubens.pdf.PdfException;
import de.syrezo.rubens.label.print.FormTemplate;
import de.syrezo.rubens.forms.ConsignorStreetZipCityField;
import de.syrezo.rubens.forms.DateField;
import de.syrezo.rubens.forms.FormDocumentFiller;
import de.syrezo.rubens.forms.agb2024.pdf.PostageSubform;
import de.syrezo.rubens.forms.agb2024.postage.PostCardForm;
import de.syrezo.rubens.project.ProductType;

import java.io.OutputStream;

class BillingReceipt extends FormDocumentFiller {

	private static final String NAME = "Abrechnungsbeleg";

	@Override
	public String getName() {
		return NAME;
	}

	@Override
	public String getHeader() {
		return ProductType.INFOPOST_NATIONAL.localizedName(getProject());
	}

	@Override
	public boolean isValid() {
		return true;
	}

	@Override
	public String toString() {
		return getName();
	}

	@Override
	public void writeDocument(OutputStream stream) throws PdfException {
		// The cast holds because createTarget supplies a PostCardForm. The context must be set
		// before any field is filled.
		PostCardForm form = (PostCardForm) buildTarget();
		form.setContext(formData);

		fillReceiptHeader(form.getField(PostageSubform.class));

		// The true flag is passed to the inherited bank-details filler.
		fillBankDetailsOption(form.getField(ConsignorStreetZipCityField.class), true);

		fillDate(form.getField(DateField.class));

		form.writeTo(stream);
	}

	private void fillReceiptHeader(PostageSubform block) {
		// The postage subform is switched on only when a third party pays; otherwise its state is
		// left untouched.
		if (getThirdParty() != null) {
			block.setEnabled(true);
		}
	}

	protected PostCardForm createForm() {
		return new PostCardForm();
	}

	@Override
	protected FormTemplate createTarget() {
		return createForm();
	}
}
