/*
 * Contract for tariffs that price a shipment by weight and format and that list their catalog
 * entries.
 */
package de.syrezo.tariff;

import de.syrezo.quantity.Money;
import de.syrezo.franking.fee.ShipmentFormat;
import java.util.List;

public interface TariffProvider extends ShippingRules {


    Money calculatePrice(int weight, ShipmentFormat format);


    List<TariffEntry> getCatalog();

}
