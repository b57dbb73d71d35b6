package de.syrezo.rubens.project.ordersync;

import de.syrezo.franking.core.model.fee.Variant;
import de.syrezo.franking.fee.Region;
import de.syrezo.franking.fee.ServiceTier;
import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.ProductVariant;
import de.syrezo.rubens.project.order.ItemCategory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;

/**
 * Collects the properties of one product code for PostalProduct's registry. Format, region,
 * variant, service tier and feature set may be given several times; build returns one product per
 * combination of them. A property never given stays null, a feature set never given is empty.
 */
final class ProductBuilder
{
    private String code;

    private String displayCode;

    private ProductType type;

    private ProductOption option;

    private ItemCategory itemRange;

    private final List<ShipmentFormat> formats = new ArrayList<ShipmentFormat>();

    private final List<Region> regions = new ArrayList<Region>();

    private final List<Variant> variants = new ArrayList<Variant>();

    private final List<ServiceTier> serviceTiers = new ArrayList<ServiceTier>();

    private final List<EnumSet<ProductVariant>> featureSets = new ArrayList<EnumSet<ProductVariant>>();

    ProductBuilder code( final String code )
    {
        this.code = code;
        return this;
    }

    ProductBuilder displayCode( final String displayCode )
    {
        this.displayCode = displayCode;
        return this;
    }

    ProductBuilder type( final ProductType type )
    {
        this.type = type;
        return this;
    }

    ProductBuilder option( final ProductOption option )
    {
        this.option = option;
        return this;
    }

    ProductBuilder itemRange( final ItemCategory itemRange )
    {
        this.itemRange = itemRange;
        return this;
    }

    ProductBuilder format( final ShipmentFormat format )
    {
        formats.add( format );
        return this;
    }

    ProductBuilder region( final Region region )
    {
        regions.add( region );
        return this;
    }

    ProductBuilder variant( final Variant variant )
    {
        variants.add( variant );
        return this;
    }

    ProductBuilder serviceTier( final ServiceTier serviceTier )
    {
        serviceTiers.add( serviceTier );
        return this;
    }

    /**
     * Each call adds one feature set; an empty array adds the empty set.
     */
    ProductBuilder features( final ProductVariant... features )
    {
        final EnumSet<ProductVariant> set = EnumSet.noneOf( ProductVariant.class );
        set.addAll( Arrays.asList( features ) );
        featureSets.add( set );
        return this;
    }

    /**
     * One product per combination of the given formats, regions, variants, service tiers and
     * feature sets, each with its own copy of its feature set.
     */
    List<PostalProduct> build()
    {
        final List<PostalProduct> products = new ArrayList<PostalProduct>();
        final List<EnumSet<ProductVariant>> sets = featureSets.isEmpty()
                ? Collections.singletonList( EnumSet.noneOf( ProductVariant.class ) ) : featureSets;
        for ( final ShipmentFormat format : orNull( formats ) )
        {
            for ( final Region region : orNull( regions ) )
            {
                for ( final Variant variant : orNull( variants ) )
                {
                    for ( final ServiceTier tier : orNull( serviceTiers ) )
                    {
                        for ( final EnumSet<ProductVariant> features : sets )
                        {
                            products.add( new PostalProduct( code, null, null, type, format, EnumSet.copyOf( features ),
                                    option, region, variant, tier, itemRange, displayCode ) );
                        }
                    }
                }
            }
        }
        return products;
    }

    private static <T> List<T> orNull( final List<T> values )
    {
        return values.isEmpty() ? Collections.<T> singletonList( null ) : values;
    }
}
