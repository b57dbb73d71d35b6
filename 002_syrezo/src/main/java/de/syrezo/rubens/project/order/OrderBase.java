package de.syrezo.rubens.project.order;

import de.syrezo.am.client.AmSettings;
import de.syrezo.rubens.core.Application;

/**
 * Ob der Datenaustausch mit dem Auftragsmanagement in dieser Installation eingeschaltet ist.
 */
public final class OrderBase {

    private OrderBase() {
    }

    /**
     * True when the settings are available and the order management is switched on.
     */
    public static boolean isDataExchangeEnabled() {
        AmSettings settings = Application.getComponent(AmSettings.class);
        return settings.isAvailable() && settings.isAmEnabled();
    }
}
