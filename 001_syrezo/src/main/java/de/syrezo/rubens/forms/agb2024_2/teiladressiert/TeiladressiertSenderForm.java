/*
 * Pallet label tied to POSTWURFSPEZIAL for its header and format type. It is printable only when
 * mailing data is present and is not an offer.
 */
package de.syrezo.rubens.forms.agb2024_2.teiladressiert;

import de.syrezo.rubens.forms.agb2024_2.PalletLabelForm;
import de.syrezo.rubens.project.ProductType;

class TeiladressiertSenderForm extends PalletLabelForm {
	
	TeiladressiertSenderForm() {}

	@Override
	public boolean isPrintable() {
		return mailingData != null && !mailingData.isOffer();
	}

	@Override
	public String getHeader() {
		return ProductType.POSTWURFSPEZIAL.localizedName(getProject());
	}

	@Override
	protected ProductType getFormatType() {
		return ProductType.POSTWURFSPEZIAL;
	}
}
