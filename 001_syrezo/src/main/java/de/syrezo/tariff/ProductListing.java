package de.syrezo.tariff;

/** 
 * Tariff provider that lists products.
 */  
public interface ProductListing extends TariffProvider
{
	
}
