/*
 * Pallet label for POSTWURF that applies only with mailing data, headed by the localized product
 * name, with the customer name from settings in upper case.
 */
package de.syrezo.rubens.forms.agb2024_2.unadressiert;

import de.syrezo.rubens.forms.agb2024_2.PalletLabelForm;
import de.syrezo.rubens.project.ProductType;

class PostwurfLabel extends PalletLabelForm {

	@Override
	public boolean isApplicable() {
		return mailingData != null;
	}

	@Override
	public String getHeader() {
		return ProductType.POSTWURF.localizedName(getProject());
	}

	@Override
	protected String getCustomerNameUpper() {
		return settings.postwurfOrAktuellName(getProject()).toUpperCase();
	}

	@Override
	protected ProductType getFormatType() {
		return ProductType.POSTWURF;
	}
}
