package de.syrezo.postage.tariff;

import de.syrezo.rubens.project.ProductOption;

import java.util.Set;

/**
 * Tarif eines Produkts mit den buchbaren Zusatzleistungen.
 */
public interface ServiceTariff {

	Set<ProductOption> getFeatures();

	/**
	 * Whether the fees of this tariff carry VAT, so that their amounts are shown net plus VAT.
	 */
	boolean isVatApplicable();
}
