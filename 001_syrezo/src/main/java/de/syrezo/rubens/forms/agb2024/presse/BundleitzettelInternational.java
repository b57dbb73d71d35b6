/*
 * Produces the international bundle slip for press mail as a VbintPdfForm. When a shipment is
 * present it drives the title, which is its formatted address. It also drives the office data: its
 * voucher region is looked up in InternationalOffices for both the transport-service label and the
 * office name. Without a shipment the superclass title is used and the region is null.
 */
package de.syrezo.rubens.forms.agb2024.presse;

import de.syrezo.franking.fee.Region;
import de.syrezo.rubens.forms.TitleField;
import de.syrezo.rubens.forms.OrderFormView;
import de.syrezo.rubens.forms.TransportServiceField;
import de.syrezo.rubens.forms.agb2024.AbstractBundleSlipForm;
import de.syrezo.rubens.forms.agb2024.AddressFormatter;
import de.syrezo.rubens.forms.agb2024.InternationalOffices;
import de.syrezo.rubens.forms.agb2024.pdf.VbintPdfForm;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.label.print.FormTemplate;

class BundleitzettelInternational extends AbstractBundleSlipForm implements OrderFormView {
    
    @Override
    public String getName() {
		return "Bundleitzettel International";
	}
    
    @Override
	public String getHeader(){
		return ProductType.PRESSE_INTERNATIONAL.localizedName(getProject());
	}
	
	@Override
	public boolean isAvailable() {
		return (mailingData != null && mailingData.getProducts().hasAny());
	}
	
	@Override
	protected void fillTitle(final TitleField field){
		if(shipment != null){
			field.setTitle(AddressFormatter.format(shipment));
		}else{
			super.fillTitle(field);
		}
	}
	
	@Override
	protected void customizeData(final VbintPdfForm contents){
		contents.getPart(TransportServiceField.class).setBefoerderungsleistung(InternationalOffices.officeLabel(getProductCode()));
	}
	
	@Override
	protected String getOfficeName() {
		return InternationalOffices.officeName(getProductCode(), ProductType.PRESSE_INTERNATIONAL);
	}
	
	@Override
	protected VbintPdfForm newVbintPdfForm(){
		return new VbintPdfForm();
	}
	
	/**
	 * Shared by customizeData and getOfficeName; it returns null when there is no shipment, so
	 * both InternationalOffices lookups then receive a null region.
	 */
	private Region getProductCode(){
		Region result=null;
		if(shipment != null){
			result=shipment.getVoucher();
		}
		return result;
	}

	/**
	 * Delegates to newVbintPdfForm, so the concrete template comes from that one factory method.
	 */
	@Override
	protected FormTemplate createTarget() {
		return newVbintPdfForm();
	}
	
}
