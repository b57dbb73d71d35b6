package de.syrezo.tariff;

/**
 * The rules of a product's transport service, registered under ProductType like the product
 * rules it replaces.
 */
public interface TransportService extends ProductType {
}
