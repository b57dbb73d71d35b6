/*
 * Checks the registry of postal product codes: lookup by code, by alias and by display code;
 * lookup by product group, region, variant and format; and exact lookup over tiers, feature sets
 * and item ranges, including the case with no product.
 */
package de.syrezo.rubens.project.ordersync;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.syrezo.franking.core.model.fee.Variant;
import de.syrezo.franking.fee.Region;
import de.syrezo.franking.fee.ServiceTier;
import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.ProductVariant;
import de.syrezo.rubens.project.order.ItemCategory;

import java.util.EnumSet;
import java.util.Set;

import org.junit.jupiter.api.Test;

/**
 * The product codes the order service exchanges: lookups by code, alias and display code, and the
 * combinations one registry entry stands for.
 */
class PostalProductTest {

    @Test
    void codeLookupStripsZerosAndFollowsAliasesAndDisplayCodes() {
        // Given with leading zeros, the code still finds exactly one product, of the Dialogpost
        // National group.
        Set<PostalProduct> direct = PostalProduct.getByCode("0001303");
        assertEquals(1, direct.size());
        assertEquals(ProductType.INFOPOST_NATIONAL, direct.iterator().next().getGroup());

        // "140100003" is an alias of "140100001", the display code of "250200001".
        Set<PostalProduct> aliased = PostalProduct.getByCode("140100003");
        // The alias passes through its target's display code to the same set of products as the
        // final code.
        assertEquals(PostalProduct.getByCode("250200001"), aliased);
        assertEquals(ShipmentFormat.STANDARD, aliased.iterator().next().getSize());

        // An unknown code gives an empty set, not null.
        assertTrue(PostalProduct.getByCode("4711").isEmpty());
    }

    @Test
    void largeFormatAliasResolvesToTheLargeFormatProduct() {
        // The large-format alias ends at the same products as the large-format code, just as the
        // standard alias does above.
        assertEquals(PostalProduct.getByCode("250300001"), PostalProduct.getByCode("140300003"));
    }

    @Test
    void regionLookupTellsVariantsApartAndTakesNullAsAnyVariant() {
        PostalProduct same = PostalProduct.findByRegion(ProductType.INFOPOST_INTERNATIONAL,
                Region.INTERNATIONAL_ECONOMY, Variant.INHALTSGLEICH, ShipmentFormat.GROSS, null);
        PostalProduct vario = PostalProduct.findByRegion(ProductType.INFOPOST_INTERNATIONAL,
                Region.INTERNATIONAL_ECONOMY, Variant.VARIOPLUS, ShipmentFormat.GROSS, null);
        // The same region, format and group with different variants yields two different products.
        assertEquals("109000001", same.getDisplayName());
        assertEquals("202800001", vario.getDisplayName());
        // With a null variant the lookup still finds a product rather than failing.
        assertNotNull(PostalProduct.findByRegion(ProductType.INFOPOST_INTERNATIONAL, Region.INTERNATIONAL_ECONOMY,
                null, ShipmentFormat.GROSS, null));
    }

    @Test
    void oneEntryRegistersEveryTierAndFeatureCombination() {
        // For every service tier, the plain form and the form with both features give the same
        // display name, so one entry covers all these combinations.
        for (ServiceTier tier : ServiceTier.values()) {
            PostalProduct plain = PostalProduct.findExact(ProductType.POSTVERTRIEBSSTUECK, Region.DEUTSCHLAND, tier,
                    EnumSet.noneOf(ProductVariant.class), ItemCategory.ITEM_3_5, null);
            PostalProduct both = PostalProduct.findExact(ProductType.POSTVERTRIEBSSTUECK, Region.DEUTSCHLAND, tier,
                    EnumSet.of(ProductVariant.WERBEVERSAND, ProductVariant.LESEPROBE), ItemCategory.ITEM_3_5, null);
            assertEquals("43", plain.getDisplayName());
            assertEquals("43", both.getDisplayName());
        }
        // Without an item range the plain tiers are their own products.
        assertEquals("12", PostalProduct.findExact(ProductType.POSTVERTRIEBSSTUECK, Region.DEUTSCHLAND, ServiceTier.ELN,
                EnumSet.noneOf(ProductVariant.class), null, null).getDisplayName());
        // LESEPROBE alone under SDS is not registered, although the loop shows that none and both
        // features are.
        assertNull(PostalProduct.findExact(ProductType.POSTVERTRIEBSSTUECK, Region.DEUTSCHLAND, ServiceTier.SDS,
                EnumSet.of(ProductVariant.LESEPROBE), ItemCategory.ITEM_3_5, null));
    }
}
