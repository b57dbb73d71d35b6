/*
 * Bundle slip tied to POSTWURFSPEZIAL, which supplies both the header's localized name and the
 * format type. It is printable only when mailing data exists and is not an offer.
 */
package de.syrezo.rubens.forms.agb2024_2.teiladressiert;

import de.syrezo.rubens.forms.agb2024_2.BundleSlipForm;
import de.syrezo.rubens.project.ProductType;

public class TeiladressiertProductForm extends BundleSlipForm {

	public TeiladressiertProductForm() {}

	@Override
	public String getHeader() {
		return ProductType.POSTWURFSPEZIAL.localizedName(getProject());
	}

	@Override
	protected ProductType getFormatType() {
		return ProductType.POSTWURFSPEZIAL;
	}

	@Override
	public boolean isPrintable() {
		return mailingData != null && !mailingData.isOffer();
	}

}
