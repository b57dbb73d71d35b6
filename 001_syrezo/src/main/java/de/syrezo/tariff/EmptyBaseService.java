package de.syrezo.tariff;

/**
 * Declares no members, so all ExtendedDeliveryRules behaviour comes from BaseTariff2.
 */
public class EmptyBaseService extends BaseTariff2 implements ExtendedDeliveryRules {
}
