/*
 * Builds the international press bundle slip on a VbintPdfForm. It is offered only when project
 * data exists and its products include international ones. The shipment's voucher serves as the
 * region for both the transport service text and the label code from BundleOrder. Without a
 * shipment, that region is null and the title falls back to the inherited one.
 */
package de.syrezo.rubens.forms.agb2023_2.presse;

import de.syrezo.franking.fee.Region;
import de.syrezo.rubens.forms.TitleField;
import de.syrezo.rubens.forms.OrderFormView;
import de.syrezo.rubens.forms.TransportServiceField;
import de.syrezo.rubens.forms.agb2023_2.AddressFormatter;
import de.syrezo.rubens.forms.agb2023_2.VbintBundleSlipForm;
import de.syrezo.rubens.forms.agb2024_2.BundleOrder;
import de.syrezo.rubens.forms.agb2023_2.templates.VbintPdfForm;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.label.print.FormTemplate;

class InternationalBundleSlipForm extends VbintBundleSlipForm implements OrderFormView {

	@Override
    public String getName() {
		return "Bundleitzettel International";
	}

	@Override
    public String getHeader() {
		return ProductType.PRESSE_INTERNATIONAL
				.localizedName(getProject());
	}

	@Override
    public boolean isAvailable() {
		// The null check comes first, so products are read only when project data is present.
		return mailingData != null && mailingData.getProducts().hasInternational();
	}

	@Override
    protected void fillTitle(TitleField field) {
		if (shipment != null) {
			// A set shipment replaces the inherited title with its formatted address.
			field.setTitle(AddressFormatter.formatAddress(shipment));
		} else {
			super.fillTitle(field);
		}
	}

	@Override
    protected void customizeDocument(VbintPdfForm form) {
		final TransportServiceField basic = form.getElement(TransportServiceField.class);
		// With no shipment, getRegion returns null, and BundleOrder receives that null as the
		// region.
		basic.setBefoerderungsleistung(BundleOrder.getServiceLabel(getRegion()));
	}

	@Override
    public String getLabel() {
		return BundleOrder.getServiceCode(getRegion(),
				ProductType.PRESSE_INTERNATIONAL);
	}

    protected VbintPdfForm createForm() {
		return new VbintPdfForm();
	}

	/**
	 * The region comes from the shipment's voucher, and customizeDocument and getLabel both use
	 * it.
	 */
	private Region getRegion() {
		if (shipment != null) {
			return shipment.getVoucher();
		}
		return null;
	}

	@Override
    protected FormTemplate createTarget() {
		// Each call returns a new, empty VbintPdfForm from createForm.
		return createForm();
	}

}
