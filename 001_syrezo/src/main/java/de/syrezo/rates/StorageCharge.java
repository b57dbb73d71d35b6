package de.syrezo.rates;

import de.syrezo.quantity.Money;

/**
 * Gibt die Kosten für die Lagerung von Waren in einem Zeitintervall zurück.
 */
public interface StorageCharge {

    /**
     * @return Zahl der kostenfreien Tage im Lagerintervall
     */
    int getFreeDays();

    /**
     * @return Zahl der verrechneten Tage im Lagerintervall
     */
    int getChargeableDays();

    /**
     * @return Gesamtzahl der Tage im Lagerintervall
     */
    int getTotalDays();

    /**
     * Die verwendete Gebühr pro Tag.
     *
     * @return eine Geldmenge
     */
    Money getStorageFee();

    /**
     * @return die Lagerkosten für alle Tage ohne Zuschlag
     */
    Money getFeeForDays();

    /**
     * @return den Zuschlag auf die Lagerkosten
     */
    Money getSurcharge();

    /**
     * @return die zu zahlende Lagergebühr inklusive aller Zuschläge
     */
    Money getTotal();
}
