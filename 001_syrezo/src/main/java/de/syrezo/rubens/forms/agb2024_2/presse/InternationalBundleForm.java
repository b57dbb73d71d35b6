/*
 * Fills the international press bundle slip, taking the address and the region from the shipment
 * when one is set. Without a shipment the description falls back to the base class and the region
 * is null.
 */
package de.syrezo.rubens.forms.agb2024_2.presse;

import de.syrezo.franking.fee.Region;
import de.syrezo.rubens.forms.DescriptionField;
import de.syrezo.rubens.forms.OrderFormView;
import de.syrezo.rubens.forms.TransportServiceField;
import de.syrezo.rubens.forms.agb2024_2.AddressFormatter;
import de.syrezo.rubens.forms.agb2024_2.BundleSlipBase;
import de.syrezo.rubens.forms.agb2024_2.BundleOrder;
import de.syrezo.rubens.forms.agb2024_2.pdfforms.VbintPdfForm;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.label.print.FormTemplate;

class InternationalBundleForm extends BundleSlipBase implements OrderFormView {

	@Override
	public String getName() {
		return "Bundleitzettel International";
	}

	@Override
	public String getHeader() {
		return ProductType.PRESSE_INTERNATIONAL.localizedName(getProject());
	}

	@Override
	public boolean isApplicable() {
		// Applies only to project data with at least one product item, so shipment-only use never
		// shows this form.
		return mailingData != null && mailingData.getProducts().hasItems();
	}

	@Override
	protected void fillServiceDescription(DescriptionField form) {
		if (shipment != null) {
			form.setBezeichnung(AddressFormatter.formatAddress(shipment));
		} else {
			super.fillServiceDescription(form);
		}
	}

	@Override
	protected void configure(VbintPdfForm form) {
		// The transport service label depends on the shipment's region; without a shipment
		// BundleOrder receives null.
		TransportServiceField service = form.getForm(TransportServiceField.class);
		service.setBefoerderungsleistung(BundleOrder.getServiceLabel(getRegion()));
	}

	@Override
	protected String getServiceCode() {
		return BundleOrder.getServiceCode(getRegion(), ProductType.PRESSE_INTERNATIONAL);
	}

	@Override
	protected VbintPdfForm newBundleForm() {
		return new VbintPdfForm();
	}

	/**
	 * Null when no shipment is set; both configure and getServiceCode pass this value on.
	 */
	private Region getRegion() {
		if (shipment != null) {
			return shipment.getRegion();
		}
		return null;
	}

	@Override
	protected FormTemplate createTarget() {
		return newBundleForm();
	}
}
