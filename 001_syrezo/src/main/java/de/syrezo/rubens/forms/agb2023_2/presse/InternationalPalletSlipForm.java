/*
 * Builds the international press pallet slip through PalletSlipWriter. It is offered only when
 * project data exists and includes international products. The inherited slip data gets two extra
 * fields from the shipment: its formatted address as the reference and its voucher as the
 * signature. The upper title is the localized product name in capitals.
 */
package de.syrezo.rubens.forms.agb2023_2.presse;

import de.syrezo.rubens.forms.agb2023_2.AddressFormatter;
import de.syrezo.rubens.forms.agb2023_2.PalletSlipData;
import de.syrezo.rubens.forms.agb2023_2.PalletSlipForm;
import de.syrezo.rubens.forms.agb2023_2.PalletSlipWriter;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.pdf.PdfException;
import de.syrezo.rubens.label.print.TemplateSource;

import java.io.OutputStream;

class InternationalPalletSlipForm extends PalletSlipForm {

	@Override
    public boolean isAvailable() {
		return mailingData != null && mailingData.getProducts().hasInternational();
	}

	@Override
    public String getHeader() {
		return ProductType.PRESSE_INTERNATIONAL
				.localizedName(getProject());
	}

	@Override
    protected String getUpperTitle() {
		return ProductType.PRESSE_INTERNATIONAL
				.localizedName(getProject()).toUpperCase();
	}

	@Override
    public String getName() {
		return "Palettenleitzettel International";
	}

	@Override
    protected PalletSlipData createSlipData() {
		// The inherited data is extended, not replaced. Both following lines read shipment
		// directly, so a shipment must be set before a document is written.
		final PalletSlipData data = super.createSlipData();
		data.setReference(AddressFormatter.formatAddress(shipment));
		data.setSignature(shipment.getVoucher());
		return data;
	}

	@Override
    public void writeDocument(OutputStream out) throws PdfException {
		// The slip data is rebuilt on every write, so changes to the shipment show up in the next
		// document.
		new PalletSlipWriter(formData, new TemplateSource(getProject()),
				createSlipData()).write(out);
	}

	@Override
    protected ProductType getFormatType() {
		return ProductType.PRESSE_INTERNATIONAL;
	}

}
