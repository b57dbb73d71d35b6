/*
 * Produces the pallet storage order for POSTWURF mailings: writeDocument builds a PlPdfForm, lets
 * the inherited addSections fill it and writes it out. fillProductName and getFormatType supply
 * the POSTWURF-specific parts.
 */
package de.syrezo.rubens.forms.agb2023_2.unadressiert;

import de.syrezo.rubens.forms.ProductForm;
import de.syrezo.rubens.forms.agb2023_2.AgbProductForm;
import de.syrezo.rubens.forms.agb2023_2.templates.PlPdfForm;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.pdf.PdfException;

import java.io.OutputStream;

class PalettenlagerungForm extends AgbProductForm {

	private static final String TITLE = "Auftrag Palettenlagerung Postaktuell";

	@Override
	public void writeDocument(final OutputStream out) throws PdfException {
		final PlPdfForm form = (PlPdfForm) buildTarget();
		addSections(form);

		form.writeTo(out);
	}

	@Override
	public String getTitle() {
		return TITLE;
	}

	@Override
	public String getHeader() {
		return "Postaktuell";
	}

	@Override
	protected void fillProductName(final ProductForm form) {
		if (mailingData != null) {
			// Localized POSTWURF name plus a space, then the variant: HAUSHALTE_MIT_TAGESPOST adds
			// fixed text, the other listed variants add their toString, and any other keeps just
			// the name and space.
			String product = ProductType.POSTWURF.localizedName(getProject())
					+ " ";
			switch (mailingData.getShipmentDefinition().getVariant()) {
			case HAUSHALTE_MIT_TAGESPOST:
				product += "HH mit Tagespost";
				break;
			case ALLE_HAUSHALTE:
			case SAEMTLICHE_HAUSHALTE:
			case BRIEFABHOLER:
				product += mailingData.getShipmentDefinition().getVariant().toString();
				break;
			default:
			}

			form.setProduct(product);
		}
	}

	@Override
	protected de.syrezo.rubens.project.ProductType getFormatType() {
		return ProductType.POSTWURF;
	}
}
