/*
 * Fills the pallet storage order form for Postwurfspezial. writeDocument casts the target to
 * PlPdfForm and lets the base AbstractProductAgbFormFiller add its sections. This class supplies
 * the product type and the order number. With project data it also supplies the delivery date,
 * pallet count and pallet weight from the product's routes.
 */
package de.syrezo.rubens.forms.agb2024.teiladressiert;

import de.syrezo.pricing.postwurf.PostwurfRoutes;
import de.syrezo.rubens.util.NumberFormatter;
import de.syrezo.rubens.pdf.PdfException;
import de.syrezo.rubens.forms.Abholung;
import de.syrezo.rubens.forms.agb2024.AbstractProductAgbFormFiller;
import de.syrezo.rubens.forms.agb2024.pdf.PlPdfForm;
import de.syrezo.rubens.project.ProductType;

import java.io.OutputStream;

class PostwurfspezialPalletOrder extends AbstractProductAgbFormFiller {
	
	private static final String TITLE = "Auftrag Palettenlagerung Postwurfspezial";

	@Override
	protected void fillOrderDetails(final Abholung label) {
		// Base order details are filled first. The delivery date is written only when the shipment
		// definition has one.
		super.fillOrderDetails(label);
		if (mailingData != null) {
			if (mailingData.getShipmentDefinition().getDeliveryDate() != null) {
				label.setZustellung(NumberFormatter.formatDate(mailingData.getShipmentDefinition().getDeliveryDate()));
			}
			// Routes are looked up through getProductType, so these are the Postwurfspezial
			// routes. The pallet weight is formatted as a decimal.
			final PostwurfRoutes routes = (PostwurfRoutes) mailingData.getQuantities().getRoutes(getProductType());
			label.setPalettenAnzahl(NumberFormatter.formatLong(routes.getPaletten()));
			label.setPalettenGewicht(NumberFormatter.formatDouble(routes.getGewicht().getValue().doubleValue()));
		}
	}

	@Override
	protected String getOrderNumber() {
		String orderNumber = null;
		if (mailingData != null) {
			orderNumber = mailingData.getShipmentDefinition().getOrderNumber();
		} else if (shipment != null) {
			orderNumber = shipment.getOrderNumber();
		}
		return orderNumber;
	}

	@Override
	public void writeDocument(final OutputStream stream) throws PdfException {
		// The target must be a PlPdfForm, or this cast fails.
		final PlPdfForm form = (PlPdfForm) buildTarget();
		addSections(form);
		form.writeTo(stream);
	}
	
	@Override
	public String getName() {
		return TITLE;
	}
	
	@Override
	public String getHeader() {
		return "Postwurfspezial";
	}
	
	@Override
	protected ProductType getProductType() {
		return ProductType.POSTWURFSPEZIAL;
	}
	
}
