/*
 * Abstract layer over BaseRule that adds no members of its own.
 */
package de.syrezo.tariff;

public abstract class AbstractShippingRules extends BaseRule {
}
