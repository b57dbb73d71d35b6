/*
 * Produces the international pallet slip for press mail. buildData takes the superclass pallet
 * data; when a shipment exists, it replaces the recipient name with the shipment's formatted
 * address and sets the priority from its voucher. writeDocument passes that data, the form data
 * and the project's template source to PalletSlipInternalForm for output.
 */
package de.syrezo.rubens.forms.agb2024.presse;

import de.syrezo.rubens.forms.agb2024.AddressFormatter;
import de.syrezo.rubens.forms.agb2024.PalletSlipData;
import de.syrezo.rubens.forms.agb2024.PalletSlipForm;
import de.syrezo.rubens.forms.agb2024.PalletSlipInternalForm;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.pdf.PdfException;
import de.syrezo.rubens.label.print.TemplateSource;

import java.io.OutputStream;

class PalettenleitzettelInternational extends PalletSlipForm {
    

    @Override
    public boolean isAvailable() {
    	// Offered only when there is mailing data with at least one product; a shipment alone does
    	// not make it available.
    	return (mailingData != null && mailingData.getProducts().hasAny());
    }
    
    @Override
    public String getHeader() {
        // The header is the localized product name rather than a process code, and the upper
        // title is its uppercase form.
        return ProductType.PRESSE_INTERNATIONAL.localizedName(getProject());
    }
    
    @Override
    protected String getUpperTitle() {
    	return ProductType.PRESSE_INTERNATIONAL.localizedName(getProject()).toUpperCase();
    }
    
    @Override
    public String getName() {
    	return "Palettenleitzettel International";
    }
    
    @Override
    protected PalletSlipData buildData() {
    	final PalletSlipData result=super.buildData();
    	if (shipment != null) {
    		result.setRecipientName(AddressFormatter.format(shipment));
    		result.setPriority(shipment.getVoucher());
    	}
    	return result;
    }
	
	@Override
	public void writeDocument(OutputStream output) throws PdfException {
		new PalletSlipInternalForm(formData, new TemplateSource(getProject()), buildData()).write(output);
	}
	
	@Override
	protected ProductType getProductType() {
		return ProductType.PRESSE_INTERNATIONAL;
	}
}
