package de.syrezo.rubens.forms.agb2024.adressiert;

import de.syrezo.rubens.forms.agb2024.AbstractContainerSlipForm;
import de.syrezo.rubens.project.ProductType;

/**
 * Container slip for national mailings, valid whenever the project has any product; its header
 * uses the INFOPOST_NATIONAL name and its upper title is the localized settings name in capitals.
 */
class NationalDepositListForm extends AbstractContainerSlipForm {

	@Override
	public String getHeader() {
		return ProductType.INFOPOST_NATIONAL.localizedName(getProject());
	}

	@Override
	public boolean isValid() {
		return mailingData != null && mailingData.getProducts().hasAny();
	}

	@Override
	protected String getUpperTitle() {
		return settings.localizedName(getProject()).toUpperCase();
	}

}
