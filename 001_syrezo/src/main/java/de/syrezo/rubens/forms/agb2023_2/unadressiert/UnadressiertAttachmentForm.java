/*
 * Adapts the pallet slip to unaddressed mailings. It is offered only when mailing data is present,
 * and both its header and its format type come from ProductType.POSTWURF.
 */
package de.syrezo.rubens.forms.agb2023_2.unadressiert;

import de.syrezo.rubens.forms.agb2023_2.PalletSlipForm;
import de.syrezo.rubens.project.ProductType;

/**
 * The pallet slip of an unaddressed (Postwurf) mailing.
 */
class UnadressiertAttachmentForm extends PalletSlipForm {

	@Override
	public boolean isAvailable() {
		return mailingData != null;
	}

	@Override
	public String getHeader() {
		return ProductType.POSTWURF.localizedName(getProject());
	}

	@Override
	protected ProductType getFormatType() {
		return ProductType.POSTWURF;
	}
}
