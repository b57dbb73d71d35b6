/*
 * Groups goods-shipment rule classes under PriceByProduct; it declares no members of its own.
 */
package de.syrezo.tariff;

public interface WarensendungRates extends PriceByProduct{

}
