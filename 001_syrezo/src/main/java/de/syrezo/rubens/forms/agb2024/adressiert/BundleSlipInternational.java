/*
 * Writes the bundle slip labels for Infopost International, and it applies only when the mailing's
 * products are international. The upper label is the localized product name in capitals, and the
 * labels are produced from the inherited slip data.
 */
package de.syrezo.rubens.forms.agb2024.adressiert;

import de.syrezo.rubens.pdf.PdfException;
import de.syrezo.rubens.forms.agb2024.BundleSlipForm;
import de.syrezo.rubens.forms.agb2024.ShipmentLabelForm;
import de.syrezo.rubens.project.ProductType;

import java.io.OutputStream;

class BundleSlipInternational extends BundleSlipForm {

	@Override
	public String getName() {
		return "Bundleitzettel International";
	}

	@Override
	public String getHeader() {
		return ProductType.INFOPOST_INTERNATIONAL.localizedName(getProject());
	}

	@Override
	public boolean isValid() {
		return mailingData != null && mailingData.getProducts().isInternational();
	}

	@Override
	protected String getUpperLabel() {
		return getHeader().toUpperCase();
	}

	@Override
	protected void writeDocument(OutputStream stream) throws PdfException {
		// The slip data comes from the inherited builder; the false flag goes to the label form
		// unchanged.
		ShipmentLabelForm form = new ShipmentLabelForm(formData, buildSlipData(), false);
		form.writeLabels(stream);
	}
}
