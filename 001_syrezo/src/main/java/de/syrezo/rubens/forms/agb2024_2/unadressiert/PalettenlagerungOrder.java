/*
 * Pallet-storage order form for POSTWURF mailings. writeDocument builds the target PDF form, fills
 * its sections and writes it out. fillProductName labels the product with the localized POSTWURF
 * name plus a variant suffix, taken from mailing data.
 */
package de.syrezo.rubens.forms.agb2024_2.unadressiert;

import de.syrezo.rubens.forms.ProductForm;
import de.syrezo.rubens.forms.agb2024_2.ProductBundleForm;
import de.syrezo.rubens.forms.agb2024_2.pdfforms.PlPdfForm;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.pdf.PdfException;

import java.io.OutputStream;

class PalettenlagerungOrder extends ProductBundleForm {

	private static final String ORDER_TITLE = "Auftrag Palettenlagerung Postaktuell";

	@Override
	public void writeDocument(OutputStream stream) throws PdfException {
		// Assumes buildTarget returns a PlPdfForm; any other form type fails this cast.
		PlPdfForm f = (PlPdfForm) buildTarget();
		buildSections(f);
		f.writeTo(stream);
	}

	@Override
	public String getTitle() {
		return ORDER_TITLE;
	}

	@Override
	public String getHeader() {
		return "Postaktuell";
	}

	@Override
	protected void fillProductName(ProductForm productForm) {
		if (mailingData != null) {
			String s = ProductType.POSTWURF.localizedName(getProject()) + " ";
			// HAUSHALTE_MIT_TAGESPOST gets a fixed German text, and the three listed variants use
			// their enum text. Any other variant leaves the name with its trailing space. Without
			// mailing data, no product is set.
			switch (mailingData.getShipmentDefinition().getVariant()) {
				case HAUSHALTE_MIT_TAGESPOST:
					s += "HH mit Tagespost";
					break;
				case BRIEFABHOLER:
				case ALLE_HAUSHALTE:
				case SAEMTLICHE_HAUSHALTE:
					s += mailingData.getShipmentDefinition().getVariant().toString();
					break;
				default:
			}
			productForm.setProduct(s);
		}
	}

	@Override
	protected ProductType getFormatType() {
		return ProductType.POSTWURF;
	}
}
