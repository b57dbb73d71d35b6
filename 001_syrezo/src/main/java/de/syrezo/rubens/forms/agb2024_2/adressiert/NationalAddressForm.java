package de.syrezo.rubens.forms.agb2024_2.adressiert;

import de.syrezo.rubens.forms.agb2024_2.ContainerSlipBase;
import de.syrezo.rubens.project.ProductType;

/**
 * Slip for the national Infopost product.
 */
class NationalAddressForm extends ContainerSlipBase
{
	@Override
	public String getHeader()
	{
		return ProductType.INFOPOST_NATIONAL.localizedName(getProject());
	}

	@Override
	public boolean isPrintable()
	{
		// Unlike the submission list, which asks for its product type, any national product will do.
		return (mailingData != null) && mailingData.getProducts().hasNational();
	}

	@Override
	protected String getUpperName()
	{
		return settings.localizedName(getProject()).toUpperCase();
	}

}
