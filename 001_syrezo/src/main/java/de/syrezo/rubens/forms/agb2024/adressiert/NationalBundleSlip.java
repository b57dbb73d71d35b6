/*
 * Binds the inherited bundle slip to Infopost National, and it applies only to mailings with
 * national products. The header uses the product's localized name, while the upper title uses the
 * settings' localized name in capitals.
 */
package de.syrezo.rubens.forms.agb2024.adressiert;

import de.syrezo.rubens.forms.agb2024.AbstractBundleSlipForm;
import de.syrezo.rubens.project.ProductType;

class NationalBundleSlip extends AbstractBundleSlipForm {

	@Override
	public String getHeader() {
		return ProductType.INFOPOST_NATIONAL.localizedName(getProject());
	}

	@Override
	protected ProductType getProductType() {
		return ProductType.INFOPOST_NATIONAL;
	}

	@Override
	public boolean isValid() {
		return mailingData != null && mailingData.getProducts().isNational();
	}

	@Override
	protected String getUpperTitle() {
		return settings.localizedName(getProject()).toUpperCase();
	}
}
