/*
 * Asks TermsFactory for the ShippingContext of several terms versions and checks which
 * implementation each returns for a service interface, for its settings and for its region fee
 * table. findService looks a service up by class, and a class that no level registers throws
 * IllegalArgumentException.
 */
package de.syrezo.tariff;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;

import de.syrezo.franking.fee.Region;
import de.syrezo.postage.DialogpostFeeTable;
import de.syrezo.postage.StandardFeeTable;
import de.syrezo.rubens.project.AgbVersion;

import java.util.EnumSet;

import org.junit.jupiter.api.Test;

/**
 * The tariff services each terms version hands out: later registry levels replace single
 * services, and the yearly terms add theirs through the level-19 hooks.
 */
class TermsFactoryTest {

    private final TermsFactory factory = new TermsFactory();

    @Test
    void newestTermsUseTheirOwnServicesAndFeeTable() {
        ShippingContext terms = factory.forVersion(AgbVersion.AGB_2024_2);
        assertInstanceOf(HeavyRateCalculator.class, terms.findService(ParcelPricing.class));
        assertInstanceOf(SeasonalPostageRates.class, terms.findService(PricingPolicy.class));
        assertInstanceOf(AlternativeDeliveryRules.class, terms.findService(StandardRules.class));
        assertInstanceOf(BriefTierSeven.class, terms.getSettings());
        assertInstanceOf(DialogpostFeeTable.class, terms.getRegion());
    }

    @Test
    void olderLevelsKeepWhatTheyInherit() {
        ShippingContext agb2020 = factory.forVersion(AgbVersion.AGB_2020);
        // AGB_2020 still has ExtendedRateCalculator and the standard fee table, not the newer ones
        // seen above.
        assertInstanceOf(ExtendedRateCalculator.class, agb2020.findService(ParcelPricing.class));
        assertInstanceOf(StandardFeeTable.class, agb2020.getRegion());

        // From 2013 on the product rules are a transport service to Germany only.
        ShippingContext agb2016 = factory.forVersion(AgbVersion.AGB_2016);
        assertInstanceOf(BaseRateCalculator.class, agb2016.findService(ParcelPricing.class));
        // ProductType here is this package's class, not de.syrezo.rubens.project.ProductType,
        // because it is neither imported nor qualified.
        assertEquals(EnumSet.of(Region.DEUTSCHLAND), agb2016.findService(ProductType.class).getAllowedDestinations());
    }

    @Test
    void aServiceNoLevelRegistersIsRefused() {
        ShippingContext terms = factory.forVersion(AgbVersion.AGB_2006);
        // AGB_2006 registers no FeeCalculator, and the lookup throws rather than returning null.
        assertThrows(IllegalArgumentException.class, () -> terms.findService(FeeCalculator.class));
    }
}
