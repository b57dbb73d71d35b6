package de.syrezo.postage.tariff;

import de.syrezo.franking.fee.Region;

import java.util.List;

/**
 * Tarif eines Produkts mit den Empfängerländern (Zonen), in die es zugestellt wird.
 */
public interface CountryTariff {

	List<Region> getCountries();
}
