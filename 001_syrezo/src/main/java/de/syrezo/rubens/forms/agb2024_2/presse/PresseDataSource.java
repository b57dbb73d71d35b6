/*
 * Declares the read-only queries the press forms use for rows, totals and tax figures; the
 * provider passes an EmptyDeliveryData or a PressProjectAdapter as implementation. It covers
 * per-country and per-service figures, their totals, and flags that decide whether a form applies.
 */
package de.syrezo.rubens.forms.agb2024_2.presse;

import de.syrezo.franking.Destinations;
import de.syrezo.franking.fee.Region;
import de.syrezo.rubens.project.Franking;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.dispatch.ItemView;
import de.syrezo.rubens.project.dispatch.PlanCondition;
import de.syrezo.rubens.project.dispatch.ShipmentGroup;
import de.syrezo.quantity.Money;
import de.syrezo.quantity.Mass;

import java.util.Collection;

interface PresseDataSource {

	Collection<ShipmentGroup> getPriceGroups();

	Collection<PlanCondition> getPriceEntries();

	Collection<ItemView> getCountryPrices();

	Franking getShippingSettings();

	String getTitle();

	String getSubtitle();

	Collection<Region> getCountries();

	int getCountryItemCount(Region country);

	Money getCountryPrice(Region country);

	Mass getCountryRate(Region country);

	Money getCountryWeightPrice(Region country);

	Money getCountryExtraPrice(Region country);

	int getTotalItemCount();

	int getTotalWeight();

	Money getTotalPrice();

	Mass getTotalRate();

	Money getTotalWeightPrice();

	Money getTotalExtraPrice();

	Money getTotalServiceFee();

	Money getTotalSurcharge();

	Money getServicePrice(ProductOption service);

	int getServiceCount(ProductOption service);

	Collection<Region> getCountriesForGroup(ProductType group);

	Collection<ProductOption> getServicesForGroup(ProductType group);

	Money getNonTaxableAmount();

	Money getTaxableAmount();

	Money getNetFee();

	Money getTax();

	Money getGrossFee();

	Money getAlreadyPaid();

	Money getTaxCorrection();

	Money getCorrectedTax();

	/**
	 * Compared with Money.ZERO to decide whether the payment method fields are filled.
	 */
	Money getAmountPayable();

	Mass getTotalTariff();

	/**
	 * Decides whether the distribution list form applies.
	 */
	boolean hasDistributionEntries();

	boolean isTotalStamped();

	boolean isWeightAveraged();

	boolean isActive();

	/**
	 * The tariff list form applies only when this equals PRESSE_BUCH_INTERNATIONAL.
	 */
	ProductType getGroup();

	Destinations getCountryForm(Region country);

	/**
	 * Printed in the invoice number column of country rows on the distribution list.
	 */
	int getCountryCode(Region country);

	/**
	 * A result of 0 keeps a German country item off the distribution list.
	 */
	int getEntryCount(PlanCondition entry);

	/**
	 * Used as the reference title and the label value on the tariff list.
	 */
	String getLabel();
}
