/*
 * Prices four registered-mail options and declares which options the tariff supports.
 * ExtendedMailTariff, PriorityMailTariff, PickupTariff and WarensendungTariff inherit both and
 * override fees case by case. A fee lookup runs down a chain of switches, most specific class
 * first, with each default branch calling super.baseFeeFor until RegistryFeeCalculator is reached.
 */
package de.syrezo.tariff;

import de.syrezo.quantity.Money;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ProductType;
import java.util.EnumSet;

/**
 * Adds registered-mail fees on top of the international fees inherited from InternationalExtraServicePricing.
 */
public class RegisteredMailTariff extends InternationalExtraServicePricing {

    public RegisteredMailTariff() {
    }

    @Override
    protected Money baseFeeFor(ProductType productType, ProductOption service) {
        // Registered costs 250 cents. Return receipt, personal delivery and registered drop-in
        // cost 215 each. Other options fall through to InternationalExtraServicePricing.
        switch (service) {
            case EINSCHREIBEN:
                return Money.ofCents(250);
            case RUECKSCHEIN:
                return Money.ofCents(215L);
            case EIGENHAENDIG:
                return Money.ofCents(215L);
            case EINSCHREIBEN_EINWURF:
                return Money.ofCents(215L);
            default:
                // Example: NACHNAHME_INTERNATIONAL falls through here and returns 700 cents from
                // InternationalExtraServicePricing.
                return super.baseFeeFor(productType, service);
        }
    }
    @Override
    public boolean supportsService(ProductOption service) {
        // The supported options come from this fixed list of 23 alone, apart from which options
        // baseFeeFor prices. A new EnumSet is built on each call, and a null service returns
        // false.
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
                ProductOption.TRACK_AND_MATCH
        ).contains(service);
    }

}
