/*
 * Fills the Postwurfspezial pallet storage order PDF. writeDocument builds the PlPdfForm through
 * buildTarget and lets the inherited buildSections fill it. This class adds the order number and,
 * when mailing data exists, the delivery date and the pallet count and weight from the project's
 * Postwurfspezial routes.
 */
package de.syrezo.rubens.forms.agb2024_2.teiladressiert;

import de.syrezo.pricing.postwurf.PostwurfRoutes;
import de.syrezo.rubens.util.NumberFormatter;
import de.syrezo.rubens.pdf.PdfException;
import de.syrezo.rubens.forms.Abholung;
import de.syrezo.rubens.forms.agb2024_2.ProductBundleForm;
import de.syrezo.rubens.forms.agb2024_2.pdfforms.PlPdfForm;
import de.syrezo.rubens.project.ProductType;

import java.io.OutputStream;

class PostwurfspezialPalletForm extends ProductBundleForm {
	private static final String palletTitle = "Auftrag Palettenlagerung Postwurfspezial";

	@Override
	protected void fillOrderFields(Abholung orderFields) {
		super.fillOrderFields(orderFields);

		// Zustellung is set only when a delivery date exists; otherwise it keeps whatever
		// super.fillOrderFields wrote.
		if (mailingData != null) {
			if (mailingData.getShipmentDefinition().getDeliveryDate() != null)
				orderFields.setZustellung(NumberFormatter.format(mailingData.getShipmentDefinition().getDeliveryDate()));
			// The cast expects the quantities for getFormatType's product type to be
			// PostwurfRoutes; pallet weight is printed as a decimal amount.
			PostwurfRoutes routes = (PostwurfRoutes)mailingData.getQuantities().forProduct(getFormatType());
			orderFields.setPalettenAnzahl(NumberFormatter.formatNumber(routes.getPaletten()));
			orderFields.setPalettenGewicht(NumberFormatter.formatDecimal(routes.getGewicht().getAmount().doubleValue()));
		}
	}

	@Override
	protected String getOrderNumber() {
		String orderNumber;
		// Same order as the other Postwurfspezial forms: the shipment definition, then the
		// shipment, and otherwise null.
		if (mailingData != null)
			orderNumber = mailingData.getShipmentDefinition().getOrderNumber();
		else if (shipment != null)
			orderNumber = shipment.getOrderNumber();
		else
			orderNumber = null;
		return orderNumber;
	}

	@Override
	public void writeDocument(OutputStream file) throws PdfException {
		PlPdfForm set = (PlPdfForm)buildTarget();
		this.buildSections(set);
		set.writeTo(file);
	}

	@Override
	public String getTitle() {
		return palletTitle;
	}

	@Override
	public String getHeader() {
		return "Postwurfspezial";
	}

	@Override
	protected ProductType getFormatType() {
		return ProductType.POSTWURFSPEZIAL;
	}
}
