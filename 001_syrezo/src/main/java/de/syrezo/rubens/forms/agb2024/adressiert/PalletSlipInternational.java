/*
 * Writes the pallet slip for Infopost International when the mailing's products are international.
 * buildData takes the inherited slip data and adds the shipment reference. writeDocument passes
 * that data, the form data and a project template source to PalletSlipInternalForm, which writes
 * the PDF.
 */
package de.syrezo.rubens.forms.agb2024.adressiert;

import de.syrezo.rubens.pdf.PdfException;
import de.syrezo.rubens.label.print.TemplateSource;
import de.syrezo.rubens.forms.agb2024.PalletSlipForm;
import de.syrezo.rubens.forms.agb2024.PalletSlipData;
import de.syrezo.rubens.forms.agb2024.PalletSlipInternalForm;
import de.syrezo.rubens.project.ProductType;

import java.io.OutputStream;

class PalletSlipInternational extends PalletSlipForm {

	@Override
	public boolean isValid() {
		return mailingData != null && mailingData.getProducts().isInternational();
	}

	@Override
	public String getHeader() {
		return ProductType.INFOPOST_INTERNATIONAL.localizedName(getProject());
	}

	@Override
	protected String getUpperTitle() {
		return ProductType.INFOPOST_INTERNATIONAL.localizedName(getProject()).toUpperCase();
	}

	@Override
	public String getName() {
		return "Palettenleitzettel International";
	}

	@Override
	protected PalletSlipData buildData() {
		PalletSlipData data = super.buildData();
		// The reference is the only addition made to the inherited data.
		data.setReference(shipment.getReference());
		return data;
	}

	@Override
	public void writeDocument(OutputStream stream) throws PdfException {
		PalletSlipInternalForm form = new PalletSlipInternalForm(formData, new TemplateSource(getProject()), buildData());
		form.write(stream);
	}

	@Override
	public ProductType getProductType() {
		return ProductType.INFOPOST_INTERNATIONAL;
	}
}
