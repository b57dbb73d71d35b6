/*
 * Gives the inherited container slip an international header and upper title, the upper title
 * being the same localized name in capitals. The slip applies only to mailings with international
 * products.
 */
package de.syrezo.rubens.forms.agb2024.adressiert;

import de.syrezo.rubens.forms.agb2024.AbstractContainerSlipForm;
import de.syrezo.rubens.project.ProductType;

public class ContainerSlipInternational extends AbstractContainerSlipForm {

	@Override
	public String getName() {
		return "Behälterleitzettel International";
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
}
