/*
 * Produces the international press pallet slip: the base label data is extended with the
 * shipment's address and region, then rendered through InternalPalletSlipForm. It applies only
 * when project data with product items is present.
 */
package de.syrezo.rubens.forms.agb2024_2.presse;

import de.syrezo.rubens.forms.agb2024_2.AddressFormatter;
import de.syrezo.rubens.forms.agb2024_2.InternalPalletSlipForm;
import de.syrezo.rubens.forms.agb2024_2.PalletLabelData;
import de.syrezo.rubens.forms.agb2024_2.PalletLabelForm;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.pdf.PdfException;
import de.syrezo.rubens.label.print.TemplateSource;

import java.io.OutputStream;

class InternationalPalletForm extends PalletLabelForm {
	@Override
	public boolean isApplicable() {
		return mailingData != null && mailingData.getProducts().hasItems();
	}

	@Override
	public String getHeader() {
		return ProductType.PRESSE_INTERNATIONAL.localizedName(getProject());
	}

	@Override
	protected String getCustomerNameUpper() {
		// toUpperCase without a locale uses the default locale for the case mapping.
		return ProductType.PRESSE_INTERNATIONAL.localizedName(getProject()).toUpperCase();
	}

	@Override
	public String getName() {
		return "Palettenleitzettel International";
	}

	@Override
	protected PalletLabelData buildFormData() {
		// Starts from the base data, so fields set there stay unless they are overwritten below.
		PalletLabelData data = super.buildFormData();
		// Shipment-specific fields are set only when a shipment is present.
		if (shipment != null) {
			data.setNumberFormat(AddressFormatter.formatAddress(shipment));
			data.setServiceType(shipment.getRegion());
		}
		return data;
	}

	@Override
	public void writeDocument(OutputStream out) throws PdfException {
		// Builds fresh label data on every call and renders it with a template source for the
		// current project.
		new InternalPalletSlipForm(formData, new TemplateSource(getProject()), buildFormData()).writePdf(out);
	}

	@Override
	protected ProductType getFormatType() {
		return ProductType.PRESSE_INTERNATIONAL;
	}
}
