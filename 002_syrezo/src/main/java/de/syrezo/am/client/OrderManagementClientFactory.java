/*
 * Builds an order management client chosen by the shared AmSettings. It returns a
 * CertificationOrderManagementClient when isCertified is set, which SettingsPanel's certification
 * radio controls, and an OperationalOrderManagementClient otherwise. Each call builds a new
 * client.
 */
package de.syrezo.am.client;

import de.syrezo.am.client.certification.CertificationOrderManagementClient;
import de.syrezo.am.client.operational.OperationalOrderManagementClient;
import de.syrezo.rubens.core.Application;

public class OrderManagementClientFactory {

    public static OrderManagementClientFactory create() {
        return new OrderManagementClientFactory();
    }

    public OrderManagementClient createClient() {
        AmSettings settings = Application.getComponent(AmSettings.class);

        if (settings.isCertified()) return new CertificationOrderManagementClient();
        return new OperationalOrderManagementClient();
    }

}
