/*
 * Binds the inherited pallet slip to Infopost National for mailings with national products. Its
 * header comes from the product type and its upper title from the settings, in capitals.
 */
package de.syrezo.rubens.forms.agb2024.adressiert;

import de.syrezo.rubens.forms.agb2024.PalletSlipForm;
import de.syrezo.rubens.project.ProductType;

class NationalContainerSlip extends PalletSlipForm {

	@Override
	public boolean isValid() {
		return mailingData != null && mailingData.getProducts().isNational();
	}

	@Override
	public String getHeader() {
		return ProductType.INFOPOST_NATIONAL.localizedName(getProject());
	}

	@Override
	protected String getUpperTitle() {
		return settings.localizedName(getProject()).toUpperCase();
	}

	@Override
	public ProductType getProductType() {
		return ProductType.INFOPOST_NATIONAL;
	}
}
