/*
 * Describes the international kilo-tariff letter product to the framework by its display name,
 * key, a provider class name pattern with one %s placeholder, and its product type. It supplies
 * BriefeZumKilotarifFormular as the order template and the internet franking types as flags.
 */
package de.syrezo.rubens.project.briefe.kilotarif;

import de.syrezo.booking.EnclosureListener;
import de.syrezo.rubens.project.Franking;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.ProductKind;

import java.util.EnumSet;

public class BriefeZumKilotarifInternationalProject extends ProductKind {
    public BriefeZumKilotarifInternationalProject() {
        super("Briefe International zum Kilotarif",
                "BRIEFEZUMKILOTARIF",
                "de.syrezo.rubens.forms.agb%s.briefezumkilotarif.BriefeZumKilotarifFormularProvider",
                ProductType.BRIEF_ZUM_KILOTARIF_INTERNATIONAL);
    }

    @Override
    public EnclosureListener createTemplate() {
        return new BriefeZumKilotarifFormular();
    }

    @Override
    public EnumSet<Franking> getFlags() {
        return Franking.getInternetTypes();
    }

}
