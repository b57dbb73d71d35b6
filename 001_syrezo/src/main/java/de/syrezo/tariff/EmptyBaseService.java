package de.syrezo.tariff;

/**
 * Declares no members, so all ExtendedDeliveryRules behaviour comes from InactiveServiceBase.
 */
public class EmptyBaseService extends InactiveServiceBase implements ExtendedDeliveryRules {
}
