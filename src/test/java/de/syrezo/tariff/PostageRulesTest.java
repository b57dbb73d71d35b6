/*
 * Calls the tariff pricing services directly, each built with its no-argument constructor, and
 * checks single prices in Money. The cases cover options that add to a base price, inputs outside
 * any weight band or region, and the inclusive limits of a band.
 */
package de.syrezo.tariff;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.syrezo.distribution.pricing.TariffZone;
import de.syrezo.franking.fee.Region;
import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.quantity.Money;
import de.syrezo.quantity.Mass;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.ProductVariant;
import de.syrezo.rubens.project.postwurf.BaseProduct;
import de.syrezo.rubens.util.range.Bounds;

import java.util.EnumSet;

import org.junit.jupiter.api.Test;

/**
 * Fee rules of the tariff services: international parcel prices with the creative fee,
 * unaddressed mail by zone and weight band, registered-mail surcharges, the season surcharge and
 * the newspaper weight bands.
 */
class PostageRulesTest {

    @Test
    void infopostInternationalPerItemPriceWithCreativeFee() {
        ParcelPricing pricing = new HeavyRateCalculator();
        assertEquals(Money.ofCents(78), pricing.calculatePrice(Region.INTERNATIONAL_PRIORITY, EnumSet.noneOf(ProductOption.class)));
        // The KREATIV option raises the priority price from 78 to 85 cents, 7 cents more.
        assertEquals(Money.ofCents(85), pricing.calculatePrice(Region.INTERNATIONAL_PRIORITY, EnumSet.of(ProductOption.KREATIV)));
        assertEquals(Money.ofCents(860), pricing.calculateFlatPrice(Region.INTERNATIONAL_ECONOMY));
        // EUROPA is not a region this calculator prices, so it throws instead of returning zero.
        assertThrows(IllegalArgumentException.class,
                () -> pricing.calculatePrice(Region.EUROPA, EnumSet.noneOf(ProductOption.class)));
    }

    @Test
    void unaddressedMailIsPricedByZoneAndWeightBand() {
        PricingStrategy rates = new StandardRules().getPricing();
        assertEquals(Money.ofCents(86), rates.getBasePrice(TariffZone.A, Mass.of(15)));
        assertEquals(Money.ofCents(100), rates.getTotalPrice(TariffZone.B, Mass.of(25)));
        // 300 g finds no weight band, so the base price is zero rather than an exception.
        assertEquals(Money.ZERO, rates.getBasePrice(TariffZone.A, Mass.of(300)));
    }

    @Test
    void registeredMailSurchargesAddUpFromTheirParts() {
        ExtraServicePricing fees = new BasicFeeCalculator();
        assertEquals(Money.ofCents(205), fees.getServicePrice(ProductType.BRIEF_INTERNATIONAL, ProductOption.EINSCHREIBEN));
        // The return-receipt option costs 180 cents more than plain registered mail, 385 against
        // 205.
        assertEquals(Money.ofCents(385),
                fees.getServicePrice(ProductType.BRIEF_INTERNATIONAL, ProductOption.EINSCHREIBEN_RUECKSCHEIN));
    }

    @Test
    void seasonSurchargeOfTheNewestTerms() {
        assertEquals(Money.ofCents(1), new SeasonalPostageRates().priceForProduct(ProductOption.SAISON));
        PricingStrategy postaktuell = new AlternativeDeliveryRules().getPricing();
        // The same SAISON option is priced here through the PricingStrategy of
        // AlternativeDeliveryRules for one product and variant.
        assertEquals(Money.of(5L), postaktuell.getPriceForType(BaseProduct.POSTAKTUELL, ProductVariant.ALLE_HAUSHALTE, ProductOption.SAISON));
    }

    @Test
    void lettersArePricedByTheFirstWeightBandThatCoversThem() {
        PostageRates rates = new PostageRates();
        assertEquals(Money.ofCents(16), rates.priceForOrder(ShipmentFormat.STANDARD, Mass.of(20)));
        // 20 g is still inside the first standard band; 21 g moves to the next, dearer one.
        assertEquals(Money.ofCents(18), rates.priceForOrder(ShipmentFormat.STANDARD, Mass.of(21)));
        // 60 g is beyond every standard band, and an unknown mass below matches none either, so
        // both give zero.
        assertEquals(Money.ZERO, rates.priceForOrder(ShipmentFormat.STANDARD, Mass.of(60)));
        assertEquals(Money.ofCents(30), rates.priceForOrder(ShipmentFormat.GROSS, Mass.of(100)));
        assertEquals(Money.ZERO, rates.priceForOrder(ShipmentFormat.POSTKARTE, Mass.UNKNOWN));
    }

    @Test
    void newspaperWeightBandsMeetWithoutOverlap() {
        VariantWeightBands bands = new StripeNewspaperRates();
        Bounds<Mass> band = bands.getWeightBands(ProductVariant.STREIFBANDZEITUNG_51_BIS_100);
        // Both 51 and 100 are inside while 50 and 101 lie outside, so the band is closed at both
        // ends.
        assertTrue(band.contains(Mass.of(51)));
        assertTrue(band.contains(Mass.of(100)));
        assertFalse(band.contains(Mass.of(50)));
        assertFalse(band.contains(Mass.of(101)));
    }
}
