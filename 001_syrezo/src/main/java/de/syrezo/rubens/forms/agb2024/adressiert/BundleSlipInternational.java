package de.syrezo.rubens.forms.agb2024.adressiert;

import de.syrezo.rubens.pdf.FormException;
import de.syrezo.rubens.forms.agb2024.AbstractBundleSlipForm;
import de.syrezo.rubens.forms.agb2024.BundleSlipDocument;
import de.syrezo.rubens.project.ProductType;

import java.io.OutputStream;

class BundleSlipInternational extends AbstractBundleSlipForm {

	@Override
	public String getName() {
		return "Bundleitzettel International";
	}

	@Override
	public String getHeader() {
		return ProductType.INFOPOST_INTERNATIONAL.localizedName(getProject());
	}

	@Override
	public boolean isValid() {
		return mailingData != null && mailingData.getProducts().isInternational();
	}

	@Override
	protected String getUpperTitle() {
		return getHeader().toUpperCase();
	}

	@Override
	protected void writeDocument(OutputStream stream) throws FormException {
		BundleSlipDocument form = new BundleSlipDocument(formData, buildData(), false);
		form.writeTo(stream);
	}
}
