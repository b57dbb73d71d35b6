/*
 * Builds the national press bundle slip. buildForm gathers recipient, sender and shipment or
 * mailing values into an AgbForm. writeDocument passes that form, the form data and the project's
 * template source to PressBundleSlipWriter, which renders the PDF. Shipment values take
 * precedence, and mailing data is used only when there is no shipment.
 */
package de.syrezo.rubens.forms.agb2024.presse;

import de.syrezo.rubens.filters.TextProviderAdapter;
import de.syrezo.rubens.forms.AbstractFormDocument;
import de.syrezo.rubens.forms.agb2024.AgbForm;
import de.syrezo.rubens.forms.agb2024.PressBundleSlipWriter;
import de.syrezo.rubens.forms.agb2024.ShipmentRecord;
import de.syrezo.rubens.project.ProcessType;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.util.NumberFormatter;
import de.syrezo.rubens.pdf.PdfException;
import de.syrezo.rubens.label.print.TemplateSource;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

class BundleitzettelNational extends AbstractFormDocument {

	@Override
	public String getHeader() {
		return ProcessType.PRESSE.getCode();
	}

	@Override
	public String getName() {
		return "Bundleitzettel National";
	}

	@Override
	public boolean isAvailable() {
		return mailingData != null;
	}

	@Override
	public void writeDocument(OutputStream output) throws PdfException {
		
    	new PressBundleSlipWriter(formData, new TemplateSource(getProject()), buildForm()).writePdf(output);
		
	}

	private AgbForm buildForm(){

		final AgbForm result=new AgbForm();

		// Each party block is skipped when that party is null, so its fields stay unset on the
		// AgbForm.
		if(getRecipient() != null){
		result.setPostalCode(getRecipient().getPostalCode());
		result.setPhone(getRecipient().getStreet()+getRecipient().getHouseNumber());
		result.setCity(getRecipient().getCity());
		result.setCountry(getRecipient().getCountryCode());
		result.setEmail(getRecipient().getEmail());
		}

		if(getSender() != null){
		result.setTitle(getSender().getPostalCode());
		result.setStreet(getSender().getStreet()+getSender().getHouseNumber());
		result.setFirstName(getSender().getCity());
		result.setLastName(getSender().getCountryCode());
		result.setHouseNumber(getSender().getEmail());
		}

		if(shipment != null){
			result.setTaxId(shipment.getConsigneeName());
			result.setAccountHolder(shipment.getDepositor());
			// An inactive shipment gets the formatted document date and is not urgent; an active
			// one is urgent and gets no date.
			if (!shipment.isActive()) result.setBic(NumberFormatter.format(getDate()));
			result.setUrgent(shipment.isActive());
			result.setIban(this.getDescription());
			if(shipment.getProductCode() != null){
				// SLN maps to E+1, ELN to E+2 and BASIC to E+4; any other code leaves remarks and
				// bank name unset.
				switch(shipment.getProductCode()){
				case SLN:
					result.setRemarks("Presse / SLN");
					result.setBankName("E+1");
					break;
				case ELN:
					result.setRemarks("Presse / ELN");
					result.setBankName("E+2");
					break;
				case BASIC:
					result.setRemarks("Presse / ELN");
					result.setBankName("E+4");
					break;
				}
			}
		}else if(mailingData != null){
			result.setTaxId(mailingData.getTitle());
			result.setAccountHolder(mailingData.getIssueCode());
			result.setPayer(TextProviderAdapter.wrap(getThirdParty()));
		}

		final List<ShipmentRecord> items = new ArrayList<ShipmentRecord>();

		// Always exactly two records, each carrying the shipment remark, or null when there is no
		// shipment.
		for(int i = 0; i < 2; i++) {
			final ShipmentRecord item = new ShipmentRecord();
			item.setDescription(shipment != null ? shipment.getRemark() : null);
			items.add(item);
		}

		result.setItems(items);

		// Expedited is set whenever the accounts contain SCHNELL, whether the data came from a
		// shipment or from mailing data.
		result.setExpedited(getAccounts().contains(ProductOption.SCHNELL));
		return result;
	}

}
