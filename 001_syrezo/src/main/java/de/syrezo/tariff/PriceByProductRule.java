/*
 * Adds no members; it only gives PriceByProduct another type name.
 */
package de.syrezo.tariff;

public interface PriceByProductRule extends PriceByProduct{
}
