/*
 * Keeps the PriorityMailTariff fees unchanged and adds the pickup options ABHOLUNG and
 * ABHOLUNG_AUSLAND to the supported options.
 */
package de.syrezo.tariff;

import de.syrezo.rubens.project.ProductOption;
import java.util.EnumSet;

public class PickupTariff extends PriorityMailTariff {

    public PickupTariff() {
    }


    @Override
    public boolean supportsService(ProductOption service) {
        // Repeats the 23 options of RegisteredMailTariff.supportsService instead of calling super,
        // so an option added there must also be added here to stay supported. A new EnumSet is
        // built on every call, and a null service yields false because EnumSet.contains accepts
        // null.
        return EnumSet.of(
                ProductOption.FRANKIERSERVICE,
                ProductOption.FRANKIERSERVICE_PWZ,
                ProductOption.BEH_LR,
                ProductOption.BEH_PLZ,
                ProductOption.PAL_LZ,
                ProductOption.PAL_LR,
                ProductOption.AUFZAHLUNGEN,
                ProductOption.NACHNAHME_INTERNATIONAL,
                ProductOption.NACHNAHME_INTERNATIONAL_EU,
                ProductOption.EILSENDUNG_INTERNATIONAL,
                ProductOption.INFOPOST_INT_RABATT_STEUERPFLICHTIG,
                ProductOption.INFOPOST_INT_RABATT,
                ProductOption.BRIEFE_ZUM_KILOTARIF_RABATT_STEUERPFLICHTIG,
                ProductOption.DIALOGPOST_EASY,
                ProductOption.SAISON,
                ProductOption.LEITREGIONSEINLIEFERUNG,
                ProductOption.NICHT_AUTOMATIONSFAEHIG,
                ProductOption.SCHNELL,
                ProductOption.SCHNELL_GROBSORTIERT,
                ProductOption.TERMIN,
                ProductOption.POSTWURFSPEZIAL_EASY,
                ProductOption.CAMPAIGN_INSIGHTS,
                ProductOption.TRACK_AND_MATCH,
                ProductOption.ABHOLUNG,
                ProductOption.ABHOLUNG_AUSLAND
        ).contains(service);
    }

}
