package de.syrezo.rubens.forms.agb2024.presse;

import de.syrezo.franking.Destinations;
import de.syrezo.franking.fee.Region;
import de.syrezo.rubens.project.Franking;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.dispatch.PlanCondition;
import de.syrezo.rubens.project.dispatch.ItemView;
import de.syrezo.rubens.project.dispatch.ShipmentGroup;
import de.syrezo.quantity.Money;
import de.syrezo.quantity.Mass;

import java.util.Collection;

/**
 * Print data for the press lists. PresseDataAdapter provides it over a project plan, and
 * EmptyPressDeliveryData provides it for listing forms.
 */
interface PresseDataSource {

	Collection<ShipmentGroup> getRateGroups();

	Collection<PlanCondition> getSurchargeItems();

	Collection<ItemView> getCountryEntries();
	
	Franking getConfig();
	
	String getReference();
	
	String getLabel();
	
    Collection<Region> getProductTypes();
    /**
     * @param type Produktgruppe.
     * @return Anzahl der Exemplare für den Tarif.
     */
    int getCountForProduct(Region type);

    /**
     * Types are as declared here. The kilo table formats this result as a money value.
     */
    Money getWeightForProduct(Region type); 

    /**
     * The kilo table prints this through getValue() as a decimal, and the label slots take it as a
     * weight.
     */
    Mass getPriceForProduct(Region type); 

    Money getTotalForProduct(Region type);

    Money getAverageForProduct(Region type);
    
    int getTotalCount();

    int getTotalPieces();
    
    Money getTotalValue();

    Mass getAverageWeight();

    Money getSubtotal();

	Money getShipmentTotal();
	Money getDiscount();

	Money getTotalCharge();
	
	/**
     * @param option Die Produktoption.
	 * @return Zu der Option passender Gesamtpreis.
	 */
	Money getPriceForOption(ProductOption option);

	/**
	 * @param option Produktoption.
	 * @return Anzahl für die Option.
	 */
	int getCountForOption(ProductOption option);
	
	/**
	 * @param category Produktkategorie.
	 * @return Alle Produkte für die Kategorie.
	 */
	Collection<Region> getProductsFor(ProductType category);
	/**
	 * @param category Produktkategorie.
	 * @return Produktoptionen für die Kategorie.
	 */
	Collection<ProductOption> getOptionsFor(final ProductType category);
	
	Money getCostRegular();
	Money getCostReduced();
    Money getCostEconomy();
    Money getCostPriority();
    Money getCostExpress();
	Money getCostSpecial();
	Money getCostInsured();
	Money getCostCash();
    Money getCostSurcharge();

    /**
     * @return Hauptprodukt.
     */
    ProductType getProductCategory();

    boolean isSpecialRate();
    
    /**
     * Decides whether the distribution list is offered.
     */
    boolean hasItems();
    
    boolean isDeclared();

    Mass getAverageWeightValue();

    /**
     * When true, the international list prints the weighted-average hint.
     */
    boolean isWeightAveraged();


	Destinations getProductSetup(Region buch);

	/**
	 * @param type Produktgruppe.
	 * @return Nummer für den Tarif.
	 */
	int getProductNumber(Region type);

	/**
	 * A result of zero suppresses the surcharge row for that condition in the distribution list.
	 */
	int getCountForSurcharge(PlanCondition condition);
	
	/**
	 * Printed as the reference with mailing data, and set on the label amounts.
	 */
	String getCustomText();
}
