/*
 * Keeps a static, in-memory catalogue of postal products and answers lookups over it. A static
 * initializer runs the register sections in order. Each section builds products with
 * ProductBuilder and hands them to register, which strips leading zeros from the codes and files
 * each product in three shared maps: by code, by product type, and by option when one is set. The
 * find methods start from a type's set, narrow it by the option's set, and return the first
 * product whose fields match, or null. getByCode resolves a code directly, then through the alias
 * table, then through products' display codes, and a class-wide flag chooses which code
 * getDisplayName shows.
 */
package de.syrezo.rubens.project.ordersync;

import de.syrezo.franking.fee.ServiceTier;
import de.syrezo.franking.fee.Region;
import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.franking.core.model.fee.Variant;
import de.syrezo.common.strings.StringUtils;
import de.syrezo.rubens.util.collection.CollectionFilters;
import de.syrezo.rubens.swing.Dialogs;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.ProductVariant;
import de.syrezo.rubens.project.order.ItemCategory;

import java.util.Collections;
import java.util.Date;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.swing.JOptionPane;

/**
 * Each instance pairs a code and an optional display code with a product type, format, variant
 * set, option, region, Variant, service tier, item range and a validity window. Every field takes
 * part in equals and hashCode, so registering the same combination twice leaves one entry in each
 * index set. Products that share a code but differ in any other field stay as separate entries.
 */
public final class PostalProduct
{

    /**
     * Returns true only when the id, after stripLeadingZeros, is exactly "888", so both "0888" and
     * "888" match. A null id returns false, because stripLeadingZeros passes null through and
     * "888".equals(null) is false. With silent false a warning dialog is shown before returning
     * true; with silent true nothing is shown. Any other id returns false without a dialog.
     */
    public static final boolean isValidPremiumAddress( final String id, final boolean silent )
    {
        if ( "888".equals( stripLeadingZeros( id ) ) )
        {
            // The dialog check runs on every matching call, so a loop over many matching ids with
            // silent false shows one dialog per id.
            if ( !silent )
            {
                Dialogs.showMessage( null,
                        "Premiumadress f\u00fcr Presse Distribution wird noch nicht von Deutsche Post Einlieferungslisten unterst\u00fctzt. "
                                + "Bitte beachten Sie, dass die Premiumadress-Kennzeichnung bei der erneuten \u00dcbermittlung verloren geht.",
                        JOptionPane.WARNING_MESSAGE );
            }

            return true;
        }

        return false;
    }

    /**
     * Reads the class-wide flag that getDisplayName consults; it is shared by every product and
     * every caller, not stored per instance.
     */
    public static boolean isDisplayMode()
    {
        return displayMode;
    }

    /**
     * Changing the flag affects every later getDisplayName call on every product. It starts as
     * false, so display codes are ignored until a caller turns it on.
     */
    public static void setDisplayMode( final boolean displayMode )
    {
        PostalProduct.displayMode = displayMode;
    }

    /**
     * Looks up the product of the given type, format and option whose validity window contains
     * date. A null option finds only products without an option: register never files a null
     * option, so byOption has no null key and the loop then requires product.option == null.
     * Returns null when the type has no products or nothing matches. With several matches, the one
     * returned depends on HashSet iteration order.
     */
    public static PostalProduct findByDate( final ProductType group, final Date date, final ShipmentFormat size,
            final ProductOption option )
    {
        // Both sets are the registry's own sets; this method only reads them and never adds to
        // them.
        final Set<PostalProduct> products = byGroup.get( group );
        final Set<PostalProduct> options = byOption.get( option );

        // An unknown or null type has no entry in byGroup, so the method returns null before
        // looking at any product.
        if ( products == null )
        {
            return null;
        }
        else
        {
            Set<PostalProduct> candidates;
            // A missing option set means no registered product carries this option, or option is
            // null. The whole type set is then scanned. For a non-null option, the option test in
            // the loop rejects every product, giving null.
            if ( options == null )
            {
                candidates = products;
            }
            else
            {
                // The narrowing goes through CollectionFilters.intersection with the option's set;
                // the loop still compares product.option itself.
                candidates = CollectionFilters.intersection( products, options );
            }

            // No ranking by validity is applied, so if two windows for the same format and option
            // overlap on date, the product returned depends on set order.
            for ( final PostalProduct product : candidates )
            {
                // Size is compared by identity and is not a wildcard here, so a null size only
                // finds products whose size is null, unlike in findByRegion. A product valid from
                // d1 with no end date matches any date from d1 onwards through isValidOn.
                if ( product.size == size && product.option == option && product.isValidOn( date ) )
                {
                    return product;
                }
            }
            // Also reached when option is non-null but no product of this type carries it.
            return null;
        }
    }

    /**
     * Uses the same candidate narrowing as findByDate but matches on region instead of date.
     * Variant and size act as wildcards when their arguments are null; region and option must
     * match by identity. Example: PRESSE_INTERNATIONAL with INTERNATIONAL_ECONOMY_EU and null
     * variant, size and option selects the product registered as 410, the only plain product of
     * that type given that region.
     */
    public static PostalProduct findByRegion( final ProductType group, final Region region, final Variant variant,
            final ShipmentFormat size, final ProductOption option )
    {
        final Set<PostalProduct> products = byGroup.get( group );
        final Set<PostalProduct> options = byOption.get( option );

        if ( products == null )
        {
            return null;
        }
        else
        {
            Set<PostalProduct> candidates;
            if ( options == null )
            {
                candidates = products;
            }
            else
            {
                candidates = CollectionFilters.intersection( products, options );
            }

            for ( final PostalProduct product : candidates )
            {
                // Wildcards apply only to null arguments. A non-null variant or size argument
                // never matches a product whose own variant or size is null, and a null region
                // only finds products with a null region.
                if ( product.region == region
                        && ( product.variant == variant || variant == null )
                        && ( product.size == size || size == null ) && product.option == option )
                {
                    return product;
                }
            }
            return null;
        }
    }

    /**
     * Fixed to BRIEF_ZUM_KILOTARIF_INTERNATIONAL and compares only region and option. With
     * Region.INTERNATIONAL and a null option it returns the plain product registered as 200200001;
     * with EINSCHREIBEN it returns the one registered as 1090.
     */
    public static PostalProduct findKilotarif( final Region region, final ProductOption option )
    {
        final Set<PostalProduct> products = byGroup.get( ProductType.BRIEF_ZUM_KILOTARIF_INTERNATIONAL );
        final Set<PostalProduct> options = byOption.get( option );

        if ( products == null )
        {
            return null;
        }
        else
        {
            Set<PostalProduct> candidates;
            if ( options == null )
            {
                candidates = products;
            }
            else
            {
                candidates = CollectionFilters.intersection( products, options );
            }

            for ( final PostalProduct product : candidates )
            {
                if ( product.region == region && product.option == option )
                {
                    return product;
                }
            }
            return null;
        }

    }

    /**
     * Matches WARENSENDUNG_BRIEF products whose variant set is exactly the single feature given,
     * so a product carrying that feature together with another one does not match. EnumSet.of
     * throws NullPointerException for a null element, so a feature must be passed. Example:
     * WARENSENUNG_GROSS with a null option finds the plain product under 103010001; with
     * FRANKIERSERVICE it finds the one under 911000015.
     */
    public static PostalProduct findWarensendung( final ProductVariant feature, final ProductOption option )
    {
        final Set<PostalProduct> products = byGroup.get( ProductType.WARENSENDUNG_BRIEF );
        final Set<PostalProduct> options = byOption.get( option );

        if ( products == null )
        {
            return null;
        }
        else
        {
            Set<PostalProduct> candidates;
            if ( options == null )
            {
                candidates = products;
            }
            else
            {
                candidates = CollectionFilters.intersection( products, options );
            }

            for ( final PostalProduct product : candidates )
            {
                // EnumSet.of builds a new one-element set on each pass, and equals compares
                // contents, so any Set implementation with the same elements on the product side
                // would match.
                if ( product.features.equals( EnumSet.of( feature ) ) && product.option == option )
                {
                    return product;
                }
            }
            return null;
        }
    }

    /**
     * Only the option is compared. With null it returns the LAENDERNACHWEIS product that has no
     * option, registered as AM0000700; with ProductOption.LAENDERNACHWEIS it returns the one
     * registered as 1975.
     */
    public static PostalProduct findLaender( final ProductOption option )
    {
        final Set<PostalProduct> products = byGroup.get( ProductType.LAENDERNACHWEIS );
        final Set<PostalProduct> options = byOption.get( option );

        if ( products == null )
        {
            return null;
        }
        else
        {
            Set<PostalProduct> candidates;
            if ( options == null )
            {
                candidates = products;
            }
            else
            {
                candidates = CollectionFilters.intersection( products, options );
            }

            for ( final PostalProduct product : candidates )
            {
                if ( product.option == option )
                {
                    return product;
                }
            }
            return null;
        }
    }

    /**
     * Resolves a code in three stages, each on its zero-stripped form. First comes a direct byId
     * hit, then the alias table (recursing on the primary code), then a scan for a product whose
     * display code matches (recursing on that product's own code). A direct hit returns the
     * registry's own set, so changing the result changes the registry. Example: 0140100003 strips
     * to 140100003, an alias of 140100001. That is not a registered code, but it is the display
     * code of the product registered as 250200001, so the set for 250200001 is returned.
     */
    public static Set<PostalProduct> getByCode( final String id )
    {
        // Holds the stripped form, which matches the keys register stores in byId and addAlias
        // stores in idAliases.
        final String paddedId = stripLeadingZeros( id );
        // Only a null argument takes this branch; it yields the immutable empty set rather than
        // null.
        if ( paddedId == null )
        {
            return Collections.emptySet();
        }
        // Direct hits take precedence. 250100001 is registered directly as an Infobrief product
        // and is also the display code of a Katalog product under 250300004. getByCode of
        // 250100001 still returns only the directly registered set.
        final Set<PostalProduct> byId2 = byId.get( paddedId );
        if ( byId2 != null )
        {
            return byId2;
        }
        else
        {
            // not registered directly: resolve via alias, then via display code
            if ( idAliases.get( paddedId ) != null )
            {
                // The stored primary was already stripped by addAlias. If that primary is itself
                // unregistered, the nested call falls through to the display-code scan.
                return getByCode( idAliases.get( paddedId ) );
            }
            // Every product of each set is compared, so products sharing a code but carrying
            // different display codes are all found by display code.
            for ( final Set<PostalProduct> set : byId.values() )
            {
                for ( final PostalProduct product : set )
                {
                    if ( paddedId.equals( product.displayCode ) )
                    {
                        // Recursing on product.code returns every product filed under that code,
                        // not just the one whose display code matched. For example, display code
                        // 911100002 leads to code 911100033, whose set also holds the POSTKARTE
                        // product that has no display code.
                        return getByCode( product.code );
                    }
                }
            }
            // Reached when none of the three stages finds anything; like the null case, it is the
            // immutable empty set.
            return Collections.emptySet();
        }
    }

    /**
     * Returns the registry's own set of every product carrying the option across all types, or the
     * immutable empty set when none does. A null option always gives the empty set, because
     * register never files a null option.
     */
    public static Set<PostalProduct> getByOption( final ProductOption option )
    {
        final Set<PostalProduct> byOption2 = byOption.get( option );
        if ( byOption2 != null )
        {
            return byOption2;
        }
        else
        {
            return Collections.emptySet();
        }
    }

    /**
     * Works in the opposite direction to stripLeadingZeros: it hands non-null codes to
     * StringUtils.leftPad with fill character '0' and width 9, and returns null for null.
     */
    public static String padCode( final String code )
    {
        if ( code != null )
        {
            return StringUtils.leftPad( code, '0', 9 );
        }
        else
        {
            return null;
        }
    }

    /**
     * The pattern 0* matches the run of zeros at the very start, possibly empty, so replaceFirst
     * removes only leading zeros. 000140100001 becomes 140100001, 1090 stays 1090, and AM0000700
     * is unchanged because its zeros do not start the string. Every key in byId and idAliases, and
     * every stored code and display code, passes through this, so codes compared against them must
     * be stripped the same way.
     */
    public static String stripLeadingZeros( final String code )
    {
        if ( code != null )
        {
            return code.replaceFirst( "0*", "" );
        }
        else
        {
            return null;
        }
    }

    /**
     * The strictest lookup: region and option must match for every type. For types whose
     * isInternational() is false, the service tier, the whole variant set and the item range must
     * match too. A null group returns null at the byGroup check, before isInternational is called.
     * Example: POSTVERTRIEBSSTUECK, DEUTSCHLAND, SLN, {WERBEVERSAND}, null item range and null
     * option gives 61. The code 43 is skipped for its item range and 93 for its ABHOLUNG option.
     */
    public static PostalProduct findExact( final ProductType group, final Region region, final ServiceTier subtype,
            final Set<ProductVariant> features, final ItemCategory itemRange, final ProductOption option )
    {
        final Set<PostalProduct> products = byGroup.get( group );
        final Set<PostalProduct> options = byOption.get( option );

        if ( products == null )
        {
            return null;
        }
        else
        {
            Set<PostalProduct> candidates;
            if ( options == null )
            {
                candidates = products;
            }
            else
            {
                candidates = CollectionFilters.intersection( products, options );
            }

            // Variant sets are compared with Set.equals, so an empty set finds products built with
            // an empty variant list, while a null features argument never matches a product whose
            // set is non-null.
            for ( final PostalProduct product : candidates )
            {
                // international types ignore service tier, features and item range
                if ( product.region == region
                        && ( group.isInternational() || ( product.subtype == subtype && product.features
                                .equals( features ) && product.itemRange == itemRange ) )
                        && product.option == option )
                {
                    return product;
                }
            }
            return null;
        }
    }

    /**
     * Stores every argument as given; the variant set is kept by reference, not copied. Leading
     * zeros are stripped only in register, and the display id comes last here while register takes
     * it second.
     */
    public PostalProduct( final String validPostalProductId, final Date validFrom, final Date validTo,
            final ProductType group, final ShipmentFormat size, final EnumSet<ProductVariant> features,
            final ProductOption option, final Region region, final Variant variant, final ServiceTier subtype,
            final ItemCategory itemRange, final String displayId )
    {
        this.code = validPostalProductId;
        this.displayCode = displayId;
        this.validFrom = validFrom;
        this.validTo = validTo;
        this.group = group;
        this.size = size;
        this.features = features;
        this.option = option;
        this.region = region;
        this.variant = variant;
        this.subtype = subtype;
        this.itemRange = itemRange;
    }

    public Region getRegion()
    {
        return region;
    }

    public ItemCategory getItemRange()
    {
        return itemRange;
    }

    public Variant getVariant()
    {
        return variant;
    }

    public ServiceTier getSubtype()
    {
        return subtype;
    }

    /**
     * Builds a new set holding only the candidates that carry an option and share this product's
     * type, size and variant set. Region, service tier, Variant and item range are not compared.
     * An empty candidates set gives an empty result, and this product is kept only if it has an
     * option itself.
     */
    public Set<PostalProduct> filterMatching( final Set<PostalProduct> candidates )
    {
        final Set<PostalProduct> matches = new HashSet<PostalProduct>();
        for ( final PostalProduct product : candidates )
        {
            if ( product.hasOption() && product.group == this.group && product.size == this.size
                    && product.features.equals( this.features ) )
            {
                matches.add( product );
            }
        }
        return matches;
    }

    public ProductType getGroup()
    {
        return group;
    }

    public ShipmentFormat getSize()
    {
        return size;
    }

    /**
     * Uses displayCode only while the class-wide display flag is on and a display code exists,
     * otherwise code, and then strips leading zeros. Example: for the product registered as
     * 250200001 with display code 140100001, it yields 140100001 in display mode and 250200001
     * otherwise. For products without a display code, both modes yield the code.
     */
    public String getDisplayName()
    {
        return stripLeadingZeros( ( displayMode && displayCode != null ? displayCode :
            code ) );
    }

    public EnumSet<ProductVariant> getFeatures()
    {
        return features;
    }

    public ProductOption getOption()
    {
        return option;
    }

    /**
     * A product is plain when it has neither an option nor an item range; service tier, Variant
     * and variant set play no part. isReplacementFor uses this to pair an extended product with
     * its base product.
     */
    public boolean isPlain()
    {
        return option == null && itemRange == null;
    }

    @Override
    public String toString()
    {
        // Produces the shape [code] [displayCode] group size features region, and appends option,
        // Variant, service tier and item range only when each is non-null. A missing display code
        // prints as [null], because StringBuilder appends null as that text.
        final StringBuilder builder = new StringBuilder();
        builder.append( '[' ).append( this.code ).append( "] " );
        builder.append( '[' ).append( this.displayCode ).append( "] " );
        builder.append( this.group ).append( ' ' );
        builder.append( this.size ).append( ' ' );
        builder.append( this.features ).append( ' ' );
        builder.append( this.region );
        if ( this.option != null )
        {
            builder.append( ' ' ).append( this.option );
        }
        if ( this.variant != null )
        {
            builder.append( ' ' ).append( this.variant );
        }
        if ( this.subtype != null )
        {
            builder.append( ' ' ).append( this.subtype );
        }
        if ( this.itemRange != null )
        {
            builder.append( ' ' ).append( this.itemRange );
        }

        return builder.toString();
    }

    @Override
    public int hashCode()
    {
        // Combines all twelve fields with the usual multiply-by-31 scheme, using 0 for null. These
        // are the same fields equals compares, so equal products hash alike, as HashSet storage in
        // register needs.
        final int prime = 31;
        int result = 1;
        result = prime * result + ( ( this.variant == null ) ? 0 : this.variant.hashCode() );
        result = prime * result + ( ( this.size == null ) ? 0 : this.size.hashCode() );
        result = prime * result + ( ( this.displayCode == null ) ? 0 : this.displayCode.hashCode() );
        result = prime * result + ( ( this.code == null ) ? 0 : this.code.hashCode() );
        result = prime * result + ( ( this.group == null ) ? 0 : this.group.hashCode() );
        result = prime * result + ( ( this.features == null ) ? 0 : this.features.hashCode() );
        result = prime * result + ( ( this.itemRange == null ) ? 0 : this.itemRange.hashCode() );
        result = prime * result + ( ( this.subtype == null ) ? 0 : this.subtype.hashCode() );
        result = prime * result + ( ( this.region == null ) ? 0 : this.region.hashCode() );
        result = prime * result + ( ( this.validFrom == null ) ? 0 : this.validFrom.hashCode() );
        result = prime * result + ( ( this.validTo == null ) ? 0 : this.validTo.hashCode() );
        result = prime * result + ( ( this.option == null ) ? 0 : this.option.hashCode() );
        return result;
    }

    @Override
    public boolean equals( final Object obj )
    {
        // Variant, size, group, item range, service tier, region and option are compared by
        // reference; the codes, variant set and dates use equals. Because code and displayCode
        // both count, the two products filed under 911100033 stay distinct in that byId set.
        if ( this == obj )
        {
            return true;
        }
        if ( obj == null )
        {
            return false;
        }
        if ( getClass() != obj.getClass() )
        {
            return false;
        }
        final PostalProduct other = (PostalProduct)obj;
        if ( this.variant != other.variant )
        {
            return false;
        }
        if ( this.size != other.size )
        {
            return false;
        }
        if ( this.displayCode == null )
        {
            if ( other.displayCode != null )
            {
                return false;
            }
        }
        else if ( !this.displayCode.equals( other.displayCode ) )
        {
            return false;
        }
        if ( this.code == null )
        {
            if ( other.code != null )
            {
                return false;
            }
        }
        else if ( !this.code.equals( other.code ) )
        {
            return false;
        }
        if ( this.group != other.group )
        {
            return false;
        }
        if ( this.features == null )
        {
            if ( other.features != null )
            {
                return false;
            }
        }
        else if ( !this.features.equals( other.features ) )
        {
            return false;
        }
        if ( this.itemRange != other.itemRange )
        {
            return false;
        }
        if ( this.subtype != other.subtype )
        {
            return false;
        }
        if ( this.region != other.region )
        {
            return false;
        }
        if ( this.validFrom == null )
        {
            if ( other.validFrom != null )
            {
                return false;
            }
        }
        else if ( !this.validFrom.equals( other.validFrom ) )
        {
            return false;
        }
        if ( this.validTo == null )
        {
            if ( other.validTo != null )
            {
                return false;
            }
        }
        else if ( !this.validTo.equals( other.validTo ) )
        {
            return false;
        }
        if ( this.option != other.option )
        {
            return false;
        }
        return true;
    }

    /**
     * filterMatching uses this to keep only products that carry an option.
     */
    public boolean hasOption()
    {
        return option != null;
    }

    // true if this product carries an option or item range on top of the given plain product
    public boolean isReplacementFor( final PostalProduct product )
    {
        // Variant, option and item range are not compared, so any non-plain product with the same
        // type, size, variant set, region and service tier qualifies. Example: the KREATIV product
        // 1310 against the plain 142100001 gives true, since both are INFOBRIEF_NATIONAL, STANDARD
        // and DEUTSCHLAND with no tier set. The reverse call gives false because 142100001 is
        // plain.
        return !isPlain()
                && product.isPlain()
                && product.group == this.group
                && product.size == this.size
                && product.features.equals( this.features )
                && product.region == this.region
                && product.subtype == this.subtype;
    }

    /**
     * Inclusive at both ends: a date equal to validFrom or validTo counts as valid. A null bound
     * leaves that side open, so a product with neither bound is valid on every date. Date.before
     * and Date.after compare millisecond instants, so a bound that carries a time of day excludes
     * earlier moments of the same day.
     */
    protected boolean isValidOn( final Date date )
    {
        return ( this.validFrom == null || this.validFrom.before( date ) || this.validFrom.equals( date ) )
                && ( this.validTo == null || this.validTo.after( date ) || this.validTo.equals( date ) );
    }

    /**
     * Maps a stripped alias code to its stripped primary code. It is filled by registerAliases
     * during class initialization and read by getByCode.
     */
    private static Map<String, String> idAliases = new HashMap<String, String>();

    /**
     * Class-wide rather than per instance; read by getDisplayName and changed only through
     * setDisplayMode.
     */
    private static boolean displayMode = false;

    /**
     * Package-private. Every set held here is non-empty.
     */
    static Map<String, Set<PostalProduct>> byId = new HashMap<String, Set<PostalProduct>>();

    /**
     * Maps each product type to every product of that type. All find methods start here, so a type
     * with no registrations makes them return null.
     */
    private static Map<ProductType, Set<PostalProduct>> byGroup =
            new HashMap<ProductType, Set<PostalProduct>>();

    /**
     * Maps each option to every product carrying it, across all types. Products without an option
     * are absent, so the map has no null key.
     */
    private static Map<ProductOption, Set<PostalProduct>> byOption =
            new HashMap<ProductOption, Set<PostalProduct>>();

    /**
     * Static initializers run in textual order, so this block sees the maps created by the field
     * initializers above it. Placed before those declarations, it would find the maps still null
     * when register runs. A code registered in several sections, such as 1305 in both
     * INFOPOST_NATIONAL and KATALOGEINZELVERSAND, ends up with all its products in one byId set.
     */
    static
    {
        registerAliases();
        registerInfopostNational();
        registerCatalogProducts();
        registerInfobriefNational();
        registerInfopostInternational();
        registerInfobriefInternational();
        registerPostalItems();
        registerPressInternational();
        registerPressBookInternational();
        registerKilotarifInternational();
        registerWarensendung();
        registerLaenderNachweis();
    }

    /**
     * Stored without leading zeros when the product comes from register; it is the key under which
     * byId files this product.
     */
    private String code;

    /**
     * Also stripped by register. getDisplayName shows it in display mode, and the last stage of
     * getByCode searches it.
     */
    private String displayCode;

    private final ProductType group;

    private final ShipmentFormat size;

    /**
     * The lookups compare it as a whole set, so the order in which variants are listed has no
     * effect on matching.
     */
    private final EnumSet<ProductVariant> features;

    private final ProductOption option;

    private final Region region;

    private final ItemCategory itemRange;

    private final Variant variant;

    private final ServiceTier subtype;

    /**
     * A null value means no lower bound (see isValidOn); findByDate is the only lookup that checks
     * the validity window.
     */
    private Date validFrom;

    private Date validTo;

    /**
     * Strips both codes, creates the product and adds it to byId under its code, to byGroup under
     * its type and, when option is non-null, to byOption. Each set is created on first use, which
     * keeps every stored set non-empty. Adding a product equal in every field to one already
     * present leaves the set unchanged. Example: 0001305 and 1305 both land in the byId set keyed
     * 1305.
     */
    private static void register( final String id, final String displayId, final Date validFrom, final Date validTo,
            final ProductType group, final ShipmentFormat size, final EnumSet<ProductVariant> features,
            final ProductOption option, final Region region, final Variant variant, final ServiceTier subtype,
            final ItemCategory itemRange )
    {
        final String pId = stripLeadingZeros( id );
        // displayId may be null; stripLeadingZeros passes null through, so products without a
        // display code keep null here.
        final String pDisplayId = stripLeadingZeros( displayId );
        final PostalProduct product = new PostalProduct( pId, validFrom, validTo, group, size, features,
                option, region, variant, subtype, itemRange, pDisplayId );

        // Products of different types that share a code join the same set, which is why getByCode
        // can return products of several types at once.
        Set<PostalProduct> byId2 = byId.get( pId );
        if ( byId2 == null )
        {
            byId2 = new HashSet<PostalProduct>();
            byId.put( pId, byId2 );
        }
        byId2.add( product );

        Set<PostalProduct> byGroup2 = byGroup.get( group );
        if ( byGroup2 == null )
        {
            byGroup2 = new HashSet<PostalProduct>();
            byGroup.put( group, byGroup2 );
        }
        byGroup2.add( product );

        // Products without an option are reachable only through byId and byGroup. This is why the
        // find methods treat a missing byOption entry as no narrowing.
        if ( option != null )
        {
            Set<PostalProduct> byOption2 = byOption.get( option );
            if ( byOption2 == null )
            {
                byOption2 = new HashSet<PostalProduct>();
                byOption.put( option, byOption2 );
            }
            byOption2.add( product );
        }
    }

    /**
     * Takes each product that builder.build() returns and registers it again field by field. The
     * indexes therefore hold the copy made by register, with zero-stripped codes, not the
     * builder's instance.
     */
    private static void registerAll( final ProductBuilder builder )
    {
        for ( final PostalProduct product : builder.build() )
        {
            // Stripping codes that are already stripped changes nothing, so passing the builder's
            // values through register again is harmless.
            register( product.code, product.displayCode, product.validFrom, product.validTo, product.group,
                    product.size, product.features, product.option, product.region, product.variant, product.subtype,
                    product.itemRange );
        }
    }

    /**
     * A fresh builder for each section, so settings from one registerAll call never carry over
     * into the next.
     */
    private static ProductBuilder newBuilder()
    {
        return new ProductBuilder();
    }

    // alternative product codes resolved by getByCode to their registered code
    private static void registerAliases()
    {
        // Checked only when assertions are enabled; it stops the alias table being filled a second
        // time. A later addAlias for a key already present overwrites that entry.
        assert idAliases.isEmpty();
        // Targets are either registered codes, such as 140200001, or only display codes, such as
        // 140100001, which is shown for product 250200001. getByCode reaches the second kind
        // through its display-code scan.
        addAlias( "140100003", "140100001" );
        addAlias( "140100007", "140100001" );
        addAlias( "140100008", "140100001" );

        addAlias( "140200003", "140200001" );
        addAlias( "140200005", "140200001" );
        addAlias( "140200006", "140200001" );

        addAlias( "140300003", "140300001" );
        addAlias( "140300007", "140300001" );
        addAlias( "140300008", "140300001" );

        addAlias( "140400003", "140400001" );
        addAlias( "140400004", "140400001" );
        addAlias( "140400005", "140400001" );

        addAlias( "140300003", "140300001" );

        addAlias( "146900001", "140100001" );
        addAlias( "146900002", "140100001" );

        addAlias( "140300004", "140300001" );
        addAlias( "140300009", "140300001" );

        // Short codes work the same way: 1291 resolves to the KREATIV product registered as 1303
        // in the national Infopost section.
        addAlias( "1291", "1303" );
        addAlias( "1292", "1304" );
        addAlias( "1293", "1305" );
        addAlias( "1294", "1306" );

        addAlias( "1140113", "1140101" );
        addAlias( "1140213", "1140201" );
        addAlias( "1140313", "1140301" );
        addAlias( "1140413", "1140401" );
        addAlias( "1140323", "1140302" );
        addAlias( "1140423", "1140402" );

        addAlias( "1140133", "1140103" );
        addAlias( "1140233", "1140203" );
        addAlias( "1140333", "1140303" );
        addAlias( "1140433", "1140403" );
        addAlias( "1140143", "1140104" );
        addAlias( "1140243", "1140204" );
        addAlias( "1140343", "1140304" );
        addAlias( "1140443", "1140404" );
        // 1142163 maps straight to 1303, so it resolves like 1291.
        addAlias( "1142163", "1303" );

        // 1140368 points to 1140108, which is not a registered code but the display code of
        // 1000516, so getByCode reaches that product through its display-code stage.
        addAlias( "1140360", "1305" );
        addAlias( "1140368", "1140108" );
        addAlias( "1140367", "1140308" );
        addAlias( "1140161", "1140101" );
        addAlias( "1140362", "1140301" );
        addAlias( "1140363", "1140302" );

        addAlias( "1140164", "1140103" );
        addAlias( "1140364", "1140303" );
        addAlias( "1140163", "1140104" );
        addAlias( "1140365", "1140304" );

        addAlias( "142100003", "142100001" );
        addAlias( "142100007", "142100001" );
        addAlias( "142100008", "142100001" );

        addAlias( "142200003", "142200001" );
        addAlias( "142200005", "142200001" );
        addAlias( "142200006", "142200001" );

        addAlias( "142300003", "142300001" );
        addAlias( "142300007", "142300001" );
        addAlias( "142300008", "142300001" );

        addAlias( "142400003", "142400001" );
        addAlias( "142400004", "142400001" );
        addAlias( "142400005", "142400001" );

        addAlias( "154600001", "142100001" );
        addAlias( "154600002", "142100001" );

        addAlias( "142300006", "142300001" );
        addAlias( "142300007", "142300001" );

        // These point at the Infobrief KREATIV codes 1310 and 1312, registered in
        // registerInfobriefNational.
        addAlias( "1142164", "1310" );
        addAlias( "1142360", "1312" );
    }

    /**
     * Both sides are stripped, so an alias written with or without leading zeros gets the same
     * key; 0140100003 and 140100003 would share the key 140100003.
     */
    private static void addAlias( final String aliasId, final String primaryId )
    {
        idAliases.put( stripLeadingZeros( aliasId ), stripLeadingZeros( primaryId ) );
    }

    /**
     * Registers the national INFOPOST range: first one plain product per format, then for each
     * option its codes by format. Where a code has a display code, getDisplayName shows the
     * display code in display mode, and getByCode finds the product by either code.
     */
    private static void registerInfopostNational()
    {
        registerAll( PostalProduct.newBuilder()
                .code( "250200001" ).displayCode( "140100001" )
                .type( ProductType.INFOPOST_NATIONAL )
                .region( Region.DEUTSCHLAND ).format( ShipmentFormat.STANDARD ) );

        registerAll( PostalProduct.newBuilder()
                .code( "140200001" )
                .type( ProductType.INFOPOST_NATIONAL )
                .region( Region.DEUTSCHLAND ).format( ShipmentFormat.KOMPAKT ) );

        registerAll( PostalProduct.newBuilder()
                .code( "250300001" ).displayCode( "140300001" )
                .type( ProductType.INFOPOST_NATIONAL )
                .region( Region.DEUTSCHLAND ).format( ShipmentFormat.GROSS ) );

        registerAll( PostalProduct.newBuilder()
                .code( "140400001" )
                .type( ProductType.INFOPOST_NATIONAL )
                .region( Region.DEUTSCHLAND ).format( ShipmentFormat.MAXI ) );

        registerAll( PostalProduct.newBuilder()
                .code( "262500001" )
                .type( ProductType.INFOPOST_NATIONAL )
                .region( Region.DEUTSCHLAND ).format( ShipmentFormat.POSTKARTE ) );
        
        // The KREATIV codes 1303 to 1306 are also the targets of aliases 1291 to 1294.
        registerAll( PostalProduct.newBuilder()
                .code( "1303" )
                .type( ProductType.INFOPOST_NATIONAL )
                .region( Region.DEUTSCHLAND ).format( ShipmentFormat.STANDARD )
                .option( ProductOption.KREATIV ) );

        registerAll( PostalProduct.newBuilder()
                .code( "1304" )
                .type( ProductType.INFOPOST_NATIONAL )
                .region( Region.DEUTSCHLAND ).format( ShipmentFormat.KOMPAKT )
                .option( ProductOption.KREATIV ) );

        registerAll( PostalProduct.newBuilder()
                .code( "1305" )
                .type( ProductType.INFOPOST_NATIONAL )
                .region( Region.DEUTSCHLAND ).format( ShipmentFormat.GROSS )
                .option( ProductOption.KREATIV ) );

        registerAll( PostalProduct.newBuilder()
                .code( "1306" )
                .type( ProductType.INFOPOST_NATIONAL )
                .region( Region.DEUTSCHLAND ).format( ShipmentFormat.MAXI )
                .option( ProductOption.KREATIV ) );
        
        // Here one code and option get two formats from the builder, unlike the per-format codes
        // above.
        registerAll( PostalProduct.newBuilder()
                .code( "1994" )
                .type( ProductType.INFOPOST_NATIONAL )
                .region( Region.DEUTSCHLAND ).format( ShipmentFormat.STANDARD ).format( ShipmentFormat.KOMPAKT )
                .option( ProductOption.NICHT_AUTOMATIONSFAEHIG ) );

        registerAll( PostalProduct.newBuilder()
                .code( "1993" )
                .type( ProductType.INFOPOST_NATIONAL )
                .region( Region.DEUTSCHLAND ).format( ShipmentFormat.GROSS ).format( ShipmentFormat.MAXI )
                .option( ProductOption.NICHT_AUTOMATIONSFAEHIG ) );
        registerAll( PostalProduct.newBuilder()
                .code( "2515" )
                .type( ProductType.INFOPOST_NATIONAL )
                .region( Region.DEUTSCHLAND ).format( ShipmentFormat.POSTKARTE )
                .option( ProductOption.NICHT_AUTOMATIONSFAEHIG ) );

        registerAll( PostalProduct.newBuilder()
                .code( "1995" )
                .type( ProductType.INFOPOST_NATIONAL )
                .region( Region.DEUTSCHLAND ).format( ShipmentFormat.STANDARD ).format( ShipmentFormat.KOMPAKT )
                .option( ProductOption.DIALOGPOST_EASY ) );

        registerAll( PostalProduct.newBuilder()
                .code( "1996" )
                .type( ProductType.INFOPOST_NATIONAL )
                .region( Region.DEUTSCHLAND ).format( ShipmentFormat.GROSS ).format( ShipmentFormat.MAXI )
                .option( ProductOption.DIALOGPOST_EASY ) );
        registerAll( PostalProduct.newBuilder()
                .code( "2516" )
                .type( ProductType.INFOPOST_NATIONAL )
                .region( Region.DEUTSCHLAND ).format( ShipmentFormat.POSTKARTE )
                .option( ProductOption.DIALOGPOST_EASY ) );
        
        registerAll( PostalProduct.newBuilder()
                .code( "2039" )
                .type( ProductType.INFOPOST_NATIONAL )
                .region( Region.DEUTSCHLAND ).format( ShipmentFormat.STANDARD ).format( ShipmentFormat.KOMPAKT )
                .option( ProductOption.SAISON ) );

        registerAll( PostalProduct.newBuilder()
                .code( "2055" )
                .type( ProductType.INFOPOST_NATIONAL )
                .region( Region.DEUTSCHLAND ).format( ShipmentFormat.GROSS ).format( ShipmentFormat.MAXI )
                .option( ProductOption.SAISON ) );
        registerAll( PostalProduct.newBuilder()
                .code( "2760" )
                .type( ProductType.INFOPOST_NATIONAL )
                .region( Region.DEUTSCHLAND ).format( ShipmentFormat.POSTKARTE )
                .option( ProductOption.SAISON ) );

        // 911100033 is registered twice: here for STANDARD with display code 911100002, and
        // further down for POSTKARTE without one. Both end up in the same byId set and stay
        // distinct because size and display code differ.
        registerAll( PostalProduct.newBuilder()
                .code( "911100033" ).displayCode( "911100002" )
                .type( ProductType.INFOPOST_NATIONAL )
                .region( Region.DEUTSCHLAND ).format( ShipmentFormat.STANDARD )
                .option( ProductOption.FRANKIERSERVICE ) );
        registerAll( PostalProduct.newBuilder()
                .code( "911100006" )
                .type( ProductType.INFOPOST_NATIONAL )
                .region( Region.DEUTSCHLAND ).format( ShipmentFormat.KOMPAKT )
                .option( ProductOption.FRANKIERSERVICE ) );
        registerAll( PostalProduct.newBuilder()
                .code( "911100035" ).displayCode( "911100008" )
                .type( ProductType.INFOPOST_NATIONAL )
                .region( Region.DEUTSCHLAND ).format( ShipmentFormat.GROSS )
                .option( ProductOption.FRANKIERSERVICE ) );
        registerAll( PostalProduct.newBuilder()
                .code( "911100010" )
                .type( ProductType.INFOPOST_NATIONAL )
                .region( Region.DEUTSCHLAND ).format( ShipmentFormat.MAXI )
                .option( ProductOption.FRANKIERSERVICE ) );
        registerAll( PostalProduct.newBuilder()
                .code( "911100033" )
                .type( ProductType.INFOPOST_NATIONAL )
                .region( Region.DEUTSCHLAND ).format( ShipmentFormat.POSTKARTE )
                .option( ProductOption.FRANKIERSERVICE ) );

        // Uses the same pairing as 911100033: 911100034 covers STANDARD with display code
        // 911100025 and, further down, POSTKARTE without one.
        registerAll( PostalProduct.newBuilder()
                .code( "911100034" ).displayCode( "911100025" )
                .type( ProductType.INFOPOST_NATIONAL )
                .region( Region.DEUTSCHLAND ).format( ShipmentFormat.STANDARD )
                .option( ProductOption.FRANKIERSERVICE_PWZ ) );
        registerAll( PostalProduct.newBuilder()
                .code( "911100026" )
                .type( ProductType.INFOPOST_NATIONAL )
                .region( Region.DEUTSCHLAND ).format( ShipmentFormat.KOMPAKT )
                .option( ProductOption.FRANKIERSERVICE_PWZ ) );
        registerAll( PostalProduct.newBuilder()
                .code( "911100036" ).displayCode( "911100027" )
                .type( ProductType.INFOPOST_NATIONAL )
                .region( Region.DEUTSCHLAND ).format( ShipmentFormat.GROSS )
                .option( ProductOption.FRANKIERSERVICE_PWZ ) );
        registerAll( PostalProduct.newBuilder()
                .code( "911100028" )
                .type( ProductType.INFOPOST_NATIONAL )
                .region( Region.DEUTSCHLAND ).format( ShipmentFormat.MAXI )
                .option( ProductOption.FRANKIERSERVICE_PWZ ) );
        registerAll( PostalProduct.newBuilder()
                .code( "911100034" )
                .type( ProductType.INFOPOST_NATIONAL )
                .region( Region.DEUTSCHLAND ).format( ShipmentFormat.POSTKARTE )
                .option( ProductOption.FRANKIERSERVICE_PWZ ) );

        // 250300004 below is registered again for KATALOGEINZELVERSAND with its own display code,
        // so its byId set holds products of both types.
        registerAll( PostalProduct.newBuilder()
                .code( "250200003" )
                .type( ProductType.INFOPOST_NATIONAL )
                .region( Region.DEUTSCHLAND ).format( ShipmentFormat.STANDARD ).format( ShipmentFormat.KOMPAKT )
                .option( ProductOption.ABHOLUNG ) );
        registerAll( PostalProduct.newBuilder()
                .code( "250300004" )
                .type( ProductType.INFOPOST_NATIONAL )
                .region( Region.DEUTSCHLAND ).format( ShipmentFormat.GROSS ).format( ShipmentFormat.MAXI )
                .option( ProductOption.ABHOLUNG ) );
        registerAll( PostalProduct.newBuilder()
                .code( "262500002" )
                .type( ProductType.INFOPOST_NATIONAL )
                .region( Region.DEUTSCHLAND ).format( ShipmentFormat.POSTKARTE )
                .option( ProductOption.ABHOLUNG ) );

        registerAll( PostalProduct.newBuilder()
                .code( "250200004" )
                .type( ProductType.INFOPOST_NATIONAL )
                .region( Region.DEUTSCHLAND ).format( ShipmentFormat.STANDARD ).format( ShipmentFormat.KOMPAKT )
                .option( ProductOption.ABHOLUNG_AUSLAND ) );
        registerAll( PostalProduct.newBuilder()
                .code( "250300005" )
                .type( ProductType.INFOPOST_NATIONAL )
                .region( Region.DEUTSCHLAND ).format( ShipmentFormat.GROSS ).format( ShipmentFormat.MAXI )
                .option( ProductOption.ABHOLUNG_AUSLAND ) );
        registerAll( PostalProduct.newBuilder()
                .code( "262500003" )
                .type( ProductType.INFOPOST_NATIONAL )
                .region( Region.DEUTSCHLAND ).format( ShipmentFormat.POSTKARTE )
                .option( ProductOption.ABHOLUNG_AUSLAND ) );

        // 9991 under PREMIUMADRESS_BASIS is registered again for KATALOGEINZELVERSAND and
        // INFOBRIEF_NATIONAL. The find methods tell these apart by type, while getByCode returns
        // them together.
        registerAll( PostalProduct.newBuilder()
                .code( "9991" )
                .type( ProductType.INFOPOST_NATIONAL )
                .region( Region.DEUTSCHLAND ).format( ShipmentFormat.STANDARD ).format( ShipmentFormat.KOMPAKT )
                .format( ShipmentFormat.GROSS ).format( ShipmentFormat.MAXI ).format( ShipmentFormat.POSTKARTE )
                .option( ProductOption.PREMIUMADRESS_BASIS ) );

        // 239036248 with DV_FREIMACHUNG recurs in the catalog, Infobrief and international
        // Infopost sections as well.
        registerAll( PostalProduct.newBuilder()
                .code( "239036248" )
                .type( ProductType.INFOPOST_NATIONAL )
                .region( Region.DEUTSCHLAND ).format( ShipmentFormat.STANDARD ).format( ShipmentFormat.KOMPAKT )
                .format( ShipmentFormat.GROSS ).format( ShipmentFormat.MAXI ).format( ShipmentFormat.POSTKARTE )
                .option( ProductOption.DV_FREIMACHUNG ) );

        // The STANDARD and GROSS codes for ZL_FREIMACHUNG carry display codes 1140108 and 1140308,
        // which are the targets of aliases 1140368 and 1140367.
        registerAll( PostalProduct.newBuilder()
                .code( "1000516" ).displayCode( "1140108" )
                .type( ProductType.INFOPOST_NATIONAL )
                .region( Region.DEUTSCHLAND ).format( ShipmentFormat.STANDARD )
                .option( ProductOption.ZL_FREIMACHUNG ) );
        registerAll( PostalProduct.newBuilder()
                .code( "1140208" )
                .type( ProductType.INFOPOST_NATIONAL )
                .region( Region.DEUTSCHLAND ).format( ShipmentFormat.KOMPAKT )
                .option( ProductOption.ZL_FREIMACHUNG ) );
        registerAll( PostalProduct.newBuilder()
                .code( "1000541" ).displayCode( "1140308" )
                .type( ProductType.INFOPOST_NATIONAL )
                .region( Region.DEUTSCHLAND ).format( ShipmentFormat.GROSS )
                .option( ProductOption.ZL_FREIMACHUNG ) );
        registerAll( PostalProduct.newBuilder()
                .code( "1140408" )
                .type( ProductType.INFOPOST_NATIONAL )
                .region( Region.DEUTSCHLAND ).format( ShipmentFormat.MAXI )
                .option( ProductOption.ZL_FREIMACHUNG ) );

        // Display codes 1140101 and 1140301 are the targets of aliases such as 1140113, 1140161,
        // 1140313 and 1140362.
        registerAll( PostalProduct.newBuilder()
                .code( "1000517" ).displayCode( "1140101" )
                .type( ProductType.INFOPOST_NATIONAL )
                .region( Region.DEUTSCHLAND ).format( ShipmentFormat.STANDARD )
                .option( ProductOption.BEH_LR ) );
        registerAll( PostalProduct.newBuilder()
                .code( "1140201" )
                .type( ProductType.INFOPOST_NATIONAL )
                .region( Region.DEUTSCHLAND ).format( ShipmentFormat.KOMPAKT )
                .option( ProductOption.BEH_LR ) );
        registerAll( PostalProduct.newBuilder()
                .code( "1000526" ).displayCode( "1140301" )
                .type( ProductType.INFOPOST_NATIONAL )
                .region( Region.DEUTSCHLAND ).format( ShipmentFormat.GROSS )
                .option( ProductOption.BEH_LR ) );
        registerAll( PostalProduct.newBuilder()
                .code( "1140401" )
                .type( ProductType.INFOPOST_NATIONAL )
                .region( Region.DEUTSCHLAND ).format( ShipmentFormat.MAXI )
                .option( ProductOption.BEH_LR ) );
        registerAll( PostalProduct.newBuilder()
                .code( "1000779" )
                .type( ProductType.INFOPOST_NATIONAL )
                .region( Region.DEUTSCHLAND ).format( ShipmentFormat.POSTKARTE )
                .option( ProductOption.BEH_LR ) );

        // BEH_PLZ is registered only for GROSS and MAXI, so a find method asking for BEH_PLZ with
        // STANDARD returns null.
        registerAll( PostalProduct.newBuilder()
                .code( "1000527" ).displayCode( "1140302" )
                .type( ProductType.INFOPOST_NATIONAL )
                .region( Region.DEUTSCHLAND ).format( ShipmentFormat.GROSS )
                .option( ProductOption.BEH_PLZ ) );
        registerAll( PostalProduct.newBuilder()
                .code( "1140402" )
                .type( ProductType.INFOPOST_NATIONAL )
                .region( Region.DEUTSCHLAND ).format( ShipmentFormat.MAXI )
                .option( ProductOption.BEH_PLZ ) );

        // Display codes 1140103 and 1140303 are the targets of aliases 1140133, 1140164, 1140333
        // and 1140364.
        registerAll( PostalProduct.newBuilder()
                .code( "1000518" ).displayCode( "1140103" )
                .type( ProductType.INFOPOST_NATIONAL )
                .region( Region.DEUTSCHLAND ).format( ShipmentFormat.STANDARD )
                .option( ProductOption.PAL_LZ ) );
        registerAll( PostalProduct.newBuilder()
                .code( "1140203" )
                .type( ProductType.INFOPOST_NATIONAL )
                .region( Region.DEUTSCHLAND ).format( ShipmentFormat.KOMPAKT )
                .option( ProductOption.PAL_LZ ) );
        registerAll( PostalProduct.newBuilder()
                .code( "1000528" ).displayCode( "1140303" )
                .type( ProductType.INFOPOST_NATIONAL )
                .region( Region.DEUTSCHLAND ).format( ShipmentFormat.GROSS )
                .option( ProductOption.PAL_LZ ) );
        registerAll( PostalProduct.newBuilder()
                .code( "1140403" )
                .type( ProductType.INFOPOST_NATIONAL )
                .region( Region.DEUTSCHLAND ).format( ShipmentFormat.MAXI )
                .option( ProductOption.PAL_LZ ) );
        registerAll( PostalProduct.newBuilder()
                .code( "1000781" )
                .type( ProductType.INFOPOST_NATIONAL )
                .region( Region.DEUTSCHLAND ).format( ShipmentFormat.POSTKARTE )
                .option( ProductOption.PAL_LZ ) );

        registerAll( PostalProduct.newBuilder()
                .code( "1000519" ).displayCode( "1140104" )
                .type( ProductType.INFOPOST_NATIONAL )
                .region( Region.DEUTSCHLAND ).format( ShipmentFormat.STANDARD )
                .option( ProductOption.PAL_LR ) );
        registerAll( PostalProduct.newBuilder()
                .code( "1140204" )
                .type( ProductType.INFOPOST_NATIONAL )
                .region( Region.DEUTSCHLAND ).format( ShipmentFormat.KOMPAKT )
                .option( ProductOption.PAL_LR ) );
        registerAll( PostalProduct.newBuilder()
                .code( "1000529" ).displayCode( "1140304" )
                .type( ProductType.INFOPOST_NATIONAL )
                .region( Region.DEUTSCHLAND ).format( ShipmentFormat.GROSS )
                .option( ProductOption.PAL_LR ) );
        registerAll( PostalProduct.newBuilder()
                .code( "1140404" )
                .type( ProductType.INFOPOST_NATIONAL )
                .region( Region.DEUTSCHLAND ).format( ShipmentFormat.MAXI )
                .option( ProductOption.PAL_LR ) );
        registerAll( PostalProduct.newBuilder()
                .code( "1000782" )
                .type( ProductType.INFOPOST_NATIONAL )
                .region( Region.DEUTSCHLAND ).format( ShipmentFormat.POSTKARTE )
                .option( ProductOption.PAL_LR ) );

    }

    /**
     * KATALOGEINZELVERSAND covers only GROSS and MAXI and reuses many INFOPOST_NATIONAL option
     * codes. Because group is part of equality, the same code under both types gives two entries
     * in its byId set.
     */
    private static void registerCatalogProducts()
    {
        registerAll( PostalProduct.newBuilder()
                .code( "250300002" ).displayCode( "140300010" )
                .type( ProductType.KATALOGEINZELVERSAND ).region( Region.DEUTSCHLAND )
                .format( ShipmentFormat.GROSS ) );

        registerAll( PostalProduct.newBuilder()
                .code( "140400006" )
                .type( ProductType.KATALOGEINZELVERSAND ).region( Region.DEUTSCHLAND ).format( ShipmentFormat.MAXI ) );

        registerAll( PostalProduct.newBuilder()
                .code( "1305" )
                .type( ProductType.KATALOGEINZELVERSAND ).region( Region.DEUTSCHLAND ).format( ShipmentFormat.GROSS )
                .option( ProductOption.KREATIV ) );

        registerAll( PostalProduct.newBuilder()
                .code( "1306" )
                .type( ProductType.KATALOGEINZELVERSAND ).region( Region.DEUTSCHLAND ).format( ShipmentFormat.MAXI )
                .option( ProductOption.KREATIV ) );
        
        registerAll( PostalProduct.newBuilder()
                .code( "1993" )
                .type( ProductType.KATALOGEINZELVERSAND ).region( Region.DEUTSCHLAND ).format( ShipmentFormat.GROSS )
                .format( ShipmentFormat.MAXI ).option( ProductOption.NICHT_AUTOMATIONSFAEHIG ) );

        registerAll( PostalProduct.newBuilder()
                .code( "2055" )
                .type( ProductType.KATALOGEINZELVERSAND ).region( Region.DEUTSCHLAND ).format( ShipmentFormat.GROSS )
                .format( ShipmentFormat.MAXI ).option( ProductOption.SAISON ) );

        registerAll( PostalProduct.newBuilder()
                .code( "911100035" ).displayCode( "911100008" )
                .type( ProductType.KATALOGEINZELVERSAND ).region( Region.DEUTSCHLAND ).format( ShipmentFormat.GROSS )
                .option( ProductOption.FRANKIERSERVICE ) );
        registerAll( PostalProduct.newBuilder()
                .code( "911100010" )
                .type( ProductType.KATALOGEINZELVERSAND ).region( Region.DEUTSCHLAND ).format( ShipmentFormat.MAXI )
                .option( ProductOption.FRANKIERSERVICE ) );

        registerAll( PostalProduct.newBuilder()
                .code( "911100036" ).displayCode( "911100027" )
                .type( ProductType.KATALOGEINZELVERSAND ).region( Region.DEUTSCHLAND ).format( ShipmentFormat.GROSS )
                .option( ProductOption.FRANKIERSERVICE_PWZ ) );
        registerAll( PostalProduct.newBuilder()
                .code( "911100028" )
                .type( ProductType.KATALOGEINZELVERSAND ).region( Region.DEUTSCHLAND ).format( ShipmentFormat.MAXI )
                .option( ProductOption.FRANKIERSERVICE_PWZ ) );

        // Here 250300004 gets display code 250100001, which is itself a registered Infobrief code.
        // getByCode of 250100001 hits that Infobrief entry directly and never reaches this display
        // code.
        registerAll( PostalProduct.newBuilder()
                .code( "250300004" ).displayCode( "250100001" )
                .type( ProductType.KATALOGEINZELVERSAND ).region( Region.DEUTSCHLAND )
                .format( ShipmentFormat.GROSS ).format( ShipmentFormat.MAXI ).option( ProductOption.ABHOLUNG ) );
        registerAll( PostalProduct.newBuilder()
                .code( "250300005" )
                .type( ProductType.KATALOGEINZELVERSAND ).region( Region.DEUTSCHLAND )
                .format( ShipmentFormat.GROSS ).format( ShipmentFormat.MAXI ).option( ProductOption.ABHOLUNG_AUSLAND ) );

        registerAll( PostalProduct.newBuilder()
                .code( "9991" )
                .type( ProductType.KATALOGEINZELVERSAND ).region( Region.DEUTSCHLAND )
                .format( ShipmentFormat.GROSS ).format( ShipmentFormat.MAXI ).option( ProductOption.PREMIUMADRESS_BASIS ) );

        registerAll( PostalProduct.newBuilder()
                .code( "239036248" )
                .type( ProductType.KATALOGEINZELVERSAND ).region( Region.DEUTSCHLAND )
                .format( ShipmentFormat.GROSS ).format( ShipmentFormat.MAXI ).option( ProductOption.DV_FREIMACHUNG ) );

        // 1000542 is shown as 1000224 in display mode and getByCode also finds it by that code.
        registerAll( PostalProduct.newBuilder()
                .code( "1000542" ).displayCode( "1000224" )
                .type( ProductType.KATALOGEINZELVERSAND ).region( Region.DEUTSCHLAND )
                .format( ShipmentFormat.GROSS ).format( ShipmentFormat.MAXI ).option( ProductOption.ZL_FREIMACHUNG ) );
    }

    /**
     * Plain Infobrief codes per format come first; they are the targets of the 142 aliases and of
     * 154600001 and 154600002. KREATIV, franking service and the remaining options follow.
     */
    private static void registerInfobriefNational()
    {
        registerAll( PostalProduct.newBuilder()
                .code( "142100001" )
                .type( ProductType.INFOBRIEF_NATIONAL ).region( Region.DEUTSCHLAND )
                .format( ShipmentFormat.STANDARD ) );

        registerAll( PostalProduct.newBuilder()
                .code( "142200001" )
                .type( ProductType.INFOBRIEF_NATIONAL ).region( Region.DEUTSCHLAND )
                .format( ShipmentFormat.KOMPAKT ) );

        registerAll( PostalProduct.newBuilder()
                .code( "142300001" )
                .type( ProductType.INFOBRIEF_NATIONAL ).region( Region.DEUTSCHLAND )
                .format( ShipmentFormat.GROSS ) );

        registerAll( PostalProduct.newBuilder()
                .code( "142400001" )
                .type( ProductType.INFOBRIEF_NATIONAL ).region( Region.DEUTSCHLAND )
                .format( ShipmentFormat.MAXI ) );

        // 1310 and 1312 are the alias targets of 1142164 and 1142360.
        registerAll( PostalProduct.newBuilder()
                .code( "1310" )
                .type( ProductType.INFOBRIEF_NATIONAL ).region( Region.DEUTSCHLAND )
                .format( ShipmentFormat.STANDARD ).option( ProductOption.KREATIV ) );
        registerAll( PostalProduct.newBuilder()
                .code( "1311" )
                .type( ProductType.INFOBRIEF_NATIONAL ).region( Region.DEUTSCHLAND )
                .format( ShipmentFormat.KOMPAKT ).option( ProductOption.KREATIV ) );
        registerAll( PostalProduct.newBuilder()
                .code( "1312" )
                .type( ProductType.INFOBRIEF_NATIONAL ).region( Region.DEUTSCHLAND )
                .format( ShipmentFormat.GROSS ).option( ProductOption.KREATIV ) );
        registerAll( PostalProduct.newBuilder()
                .code( "1313" )
                .type( ProductType.INFOBRIEF_NATIONAL ).region( Region.DEUTSCHLAND )
                .format( ShipmentFormat.MAXI ).option( ProductOption.KREATIV ) );

        registerAll( PostalProduct.newBuilder()
                .code( "911100013" )
                .type( ProductType.INFOBRIEF_NATIONAL ).region( Region.DEUTSCHLAND )
                .format( ShipmentFormat.STANDARD )
                .option( ProductOption.FRANKIERSERVICE ) );
        registerAll( PostalProduct.newBuilder()
                .code( "911100016" )
                .type( ProductType.INFOBRIEF_NATIONAL ).region( Region.DEUTSCHLAND )
                .format( ShipmentFormat.KOMPAKT )
                .option( ProductOption.FRANKIERSERVICE ) );
        registerAll( PostalProduct.newBuilder()
                .code( "911100018" )
                .type( ProductType.INFOBRIEF_NATIONAL ).region( Region.DEUTSCHLAND )
                .format( ShipmentFormat.GROSS )
                .option( ProductOption.FRANKIERSERVICE ) );
        registerAll( PostalProduct.newBuilder()
                .code( "911100020" )
                .type( ProductType.INFOBRIEF_NATIONAL ).region( Region.DEUTSCHLAND )
                .format( ShipmentFormat.MAXI )
                .option( ProductOption.FRANKIERSERVICE ) );

        registerAll( PostalProduct.newBuilder()
                .code( "911100029" )
                .type( ProductType.INFOBRIEF_NATIONAL ).region( Region.DEUTSCHLAND )
                .format( ShipmentFormat.STANDARD )
                .option( ProductOption.FRANKIERSERVICE_PWZ ) );
        registerAll( PostalProduct.newBuilder()
                .code( "911100030" ).type( ProductType.INFOBRIEF_NATIONAL )
                .region( Region.DEUTSCHLAND )
                .format( ShipmentFormat.KOMPAKT )
                .option( ProductOption.FRANKIERSERVICE_PWZ ) );
        registerAll( PostalProduct.newBuilder()
                .code( "911100031" )
                .type( ProductType.INFOBRIEF_NATIONAL ).region( Region.DEUTSCHLAND )
                .format( ShipmentFormat.GROSS )
                .option( ProductOption.FRANKIERSERVICE_PWZ ) );
        registerAll( PostalProduct.newBuilder()
                .code( "911100032" )
                .type( ProductType.INFOBRIEF_NATIONAL ).region( Region.DEUTSCHLAND )
                .format( ShipmentFormat.MAXI )
                .option( ProductOption.FRANKIERSERVICE_PWZ ) );

        // 250100001 is shown as 904400001 in display mode and covers all four formats under
        // ABHOLUNG.
        registerAll( PostalProduct.newBuilder()
                .code( "250100001" ).displayCode( "904400001" )
                .type( ProductType.INFOBRIEF_NATIONAL ).region( Region.DEUTSCHLAND )
                .format( ShipmentFormat.STANDARD ).format( ShipmentFormat.KOMPAKT )
                .format( ShipmentFormat.GROSS ).format( ShipmentFormat.MAXI )
                .option( ProductOption.ABHOLUNG ) );

        registerAll( PostalProduct.newBuilder()
                .code( "9991" )
                .type( ProductType.INFOBRIEF_NATIONAL ).region( Region.DEUTSCHLAND )
                .format( ShipmentFormat.STANDARD ).format( ShipmentFormat.KOMPAKT )
                .format( ShipmentFormat.GROSS ).format( ShipmentFormat.MAXI )
                .option( ProductOption.PREMIUMADRESS_BASIS ) );

        registerAll( PostalProduct.newBuilder()
                .code( "239036248" )
                .type( ProductType.INFOBRIEF_NATIONAL ).region( Region.DEUTSCHLAND )
                .format( ShipmentFormat.STANDARD ).format( ShipmentFormat.KOMPAKT )
                .format( ShipmentFormat.GROSS ).format( ShipmentFormat.MAXI )
                .option( ProductOption.DV_FREIMACHUNG ) );
    }

    /**
     * International Infopost products carry a region and a Variant instead of a service tier.
     * findByRegion picks between them by both: INTERNATIONAL_ECONOMY with VARIOPLUS and no option
     * gives 202800001, while INTERNATIONAL_ECONOMY with INHALTSGLEICH gives 109000001.
     */
    private static void registerInfopostInternational()
    {
        registerAll( PostalProduct.newBuilder()
                .code( "108800001" )
                .type( ProductType.INFOPOST_INTERNATIONAL )
                .format( ShipmentFormat.STANDARD ).format( ShipmentFormat.KOMPAKT ).format( ShipmentFormat.GROSS )
                .format( ShipmentFormat.MAXI ).region( Region.INTERNATIONAL_PRIORITY )
                .variant( Variant.INHALTSGLEICH ) );
        registerAll( PostalProduct.newBuilder()
                .code( "109000001" )
                .type( ProductType.INFOPOST_INTERNATIONAL )
                .format( ShipmentFormat.STANDARD ).format( ShipmentFormat.KOMPAKT ).format( ShipmentFormat.GROSS )
                .format( ShipmentFormat.MAXI ).region( Region.INTERNATIONAL_ECONOMY ).variant( Variant.INHALTSGLEICH ) );
        registerAll( PostalProduct.newBuilder()
                .code( "202800001" ).type( ProductType.INFOPOST_INTERNATIONAL )
                .format( ShipmentFormat.STANDARD ).format( ShipmentFormat.KOMPAKT ).format( ShipmentFormat.GROSS )
                .format( ShipmentFormat.MAXI ).region( Region.INTERNATIONAL_ECONOMY ).variant( Variant.VARIOPLUS ) );
        registerAll( PostalProduct.newBuilder()
                .code( "202900001" )
                .type( ProductType.INFOPOST_INTERNATIONAL )
                .format( ShipmentFormat.STANDARD ).format( ShipmentFormat.KOMPAKT ).format( ShipmentFormat.GROSS )
                .format( ShipmentFormat.MAXI ).region( Region.INTERNATIONAL_PRIORITY ).variant( Variant.VARIOPLUS ) );

        // 911000014 and 911000015 split FRANKIERSERVICE by format pair. Both are reused by
        // INFOBRIEF_INTERNATIONAL, and 911000015 is also reused by WARENSENDUNG_BRIEF.
        registerAll( PostalProduct.newBuilder()
                .code( "911000014" )
                .type( ProductType.INFOPOST_INTERNATIONAL )
                .format( ShipmentFormat.STANDARD ).format( ShipmentFormat.KOMPAKT )
                .region( Region.INTERNATIONAL_PRIORITY ).region( Region.INTERNATIONAL_ECONOMY ).variant( Variant.INHALTSGLEICH )
                .variant( Variant.VARIOPLUS ).option( ProductOption.FRANKIERSERVICE ) );
        registerAll( PostalProduct.newBuilder()
                .code( "911000015" )
                .type( ProductType.INFOPOST_INTERNATIONAL )
                .format( ShipmentFormat.GROSS ).format( ShipmentFormat.MAXI )
                .region( Region.INTERNATIONAL_PRIORITY ).region( Region.INTERNATIONAL_ECONOMY ).variant( Variant.INHALTSGLEICH )
                .variant( Variant.VARIOPLUS ).option( ProductOption.FRANKIERSERVICE ) );

        registerAll( PostalProduct.newBuilder()
                .code( "239036248" )
                .type( ProductType.INFOPOST_INTERNATIONAL )
                .format( ShipmentFormat.STANDARD ).format( ShipmentFormat.KOMPAKT ).format( ShipmentFormat.GROSS )
                .format( ShipmentFormat.MAXI )
                .region( Region.INTERNATIONAL_PRIORITY ).region( Region.INTERNATIONAL_ECONOMY ).variant( Variant.INHALTSGLEICH )
                .variant( Variant.VARIOPLUS ).option( ProductOption.DV_FREIMACHUNG ) );

        registerAll( PostalProduct.newBuilder()
                .code( "1000002" )
                .type( ProductType.INFOPOST_INTERNATIONAL )
                .format( ShipmentFormat.STANDARD ).format( ShipmentFormat.KOMPAKT ).format( ShipmentFormat.GROSS )
                .format( ShipmentFormat.MAXI )
                .region( Region.INTERNATIONAL_PRIORITY ).region( Region.INTERNATIONAL_ECONOMY ).variant( Variant.INHALTSGLEICH )
                .variant( Variant.VARIOPLUS ).option( ProductOption.INFOPOST_INT_RABATT ) );

        // 904500001 appears again under PRESSE_BUCH_INTERNATIONAL, there with a display code.
        registerAll( PostalProduct.newBuilder()
                .code( "904500001" )
                .type( ProductType.INFOPOST_INTERNATIONAL )
                .format( ShipmentFormat.STANDARD ).format( ShipmentFormat.KOMPAKT ).format( ShipmentFormat.GROSS )
                .format( ShipmentFormat.MAXI )
                .region( Region.INTERNATIONAL_PRIORITY ).region( Region.INTERNATIONAL_ECONOMY ).variant( Variant.INHALTSGLEICH )
                .variant( Variant.VARIOPLUS ).option( ProductOption.ABHOLUNG ) );

        registerAll( PostalProduct.newBuilder()
                .code( "904500003" )
                .type( ProductType.INFOPOST_INTERNATIONAL )
                .format( ShipmentFormat.STANDARD ).format( ShipmentFormat.KOMPAKT ).format( ShipmentFormat.GROSS )
                .format( ShipmentFormat.MAXI )
                .region( Region.INTERNATIONAL_PRIORITY ).region( Region.INTERNATIONAL_ECONOMY ).variant( Variant.INHALTSGLEICH )
                .variant( Variant.VARIOPLUS ).option( ProductOption.ABHOLUNG_AUSLAND ) );
    }

    /**
     * Uses the single region INTERNATIONAL rather than the priority and economy split of the
     * Infopost section, so region-based lookups for this type must pass Region.INTERNATIONAL.
     */
    private static void registerInfobriefInternational()
    {
        registerAll( PostalProduct.newBuilder()
                .code( "187200001" )
                .type( ProductType.INFOBRIEF_INTERNATIONAL ).format( ShipmentFormat.STANDARD )
                .format( ShipmentFormat.KOMPAKT ).format( ShipmentFormat.GROSS ).format( ShipmentFormat.MAXI )
                .region( Region.INTERNATIONAL ).variant( Variant.INHALTSGLEICH ).variant( Variant.VARIOPLUS ) );

        registerAll( PostalProduct.newBuilder()
                .code( "911000014" )
                .type( ProductType.INFOBRIEF_INTERNATIONAL ).format( ShipmentFormat.STANDARD )
                .format( ShipmentFormat.KOMPAKT ).region( Region.INTERNATIONAL )
                .option( ProductOption.FRANKIERSERVICE ).variant( Variant.INHALTSGLEICH ).variant( Variant.VARIOPLUS ) );
        registerAll( PostalProduct.newBuilder()
                .code( "911000015" )
                .type( ProductType.INFOBRIEF_INTERNATIONAL ).format( ShipmentFormat.GROSS )
                .format( ShipmentFormat.MAXI ).region( Region.INTERNATIONAL )
                .variant( Variant.INHALTSGLEICH ).variant( Variant.VARIOPLUS ).option( ProductOption.FRANKIERSERVICE ) );

        registerAll( PostalProduct.newBuilder()
                .code( "239036248" )
                .type( ProductType.INFOBRIEF_INTERNATIONAL ).format( ShipmentFormat.STANDARD )
                .format( ShipmentFormat.KOMPAKT ).format( ShipmentFormat.GROSS ).format( ShipmentFormat.MAXI )
                .region( Region.INTERNATIONAL ).variant( Variant.INHALTSGLEICH ).variant( Variant.VARIOPLUS )
                .option( ProductOption.DV_FREIMACHUNG ) );
    }

    /**
     * National press distribution items, told apart by service tier, variant set and item range.
     * Plain codes come first, one per tier. Then come item-range codes, each given all four tiers
     * and three variant sets, and finally ABHOLUNG codes per tier.
     */
    private static void registerPostalItems()
    {
        registerAll( PostalProduct.newBuilder()
                .code( "6" )
                .type( ProductType.POSTVERTRIEBSSTUECK ).region( Region.DEUTSCHLAND )
                .serviceTier( ServiceTier.SDS ) );
        registerAll( PostalProduct.newBuilder()
                .code( "11" )
                .type( ProductType.POSTVERTRIEBSSTUECK ).region( Region.DEUTSCHLAND )
                .serviceTier( ServiceTier.SLN ) );
        registerAll( PostalProduct.newBuilder()
                .code( "12" )
                .type( ProductType.POSTVERTRIEBSSTUECK ).region( Region.DEUTSCHLAND )
                .serviceTier( ServiceTier.ELN ) );
        registerAll( PostalProduct.newBuilder()
                .code( "14" )
                .type( ProductType.POSTVERTRIEBSSTUECK ).region( Region.DEUTSCHLAND )
                .serviceTier( ServiceTier.BASIC ) );

        // 61 is SLN with WERBEVERSAND; 60 and 62 are ELN with one and with two variants. findExact
        // compares the whole set, so {WERBEVERSAND} with ELN finds 60 and never 62.
        registerAll( PostalProduct.newBuilder()
                .code( "61" )
                .type( ProductType.POSTVERTRIEBSSTUECK ).region( Region.DEUTSCHLAND )
                .serviceTier( ServiceTier.SLN )
                .features( ProductVariant.WERBEVERSAND ) );
        registerAll( PostalProduct.newBuilder()
                .code( "60" )
                .type( ProductType.POSTVERTRIEBSSTUECK ).region( Region.DEUTSCHLAND )
                .serviceTier( ServiceTier.ELN )
                .features( ProductVariant.WERBEVERSAND ) );
        registerAll( PostalProduct.newBuilder()
                .code( "62" )
                .type( ProductType.POSTVERTRIEBSSTUECK ).region( Region.DEUTSCHLAND )
                .serviceTier( ServiceTier.ELN )
                .features( ProductVariant.WERBEVERSAND, ProductVariant.LESEPROBE ) );

        // features(new ProductVariant[0]) supplies an empty variant list next to the two non-empty
        // ones. A findExact call must pass an empty set, not null, to match that case.
        registerAll( PostalProduct.newBuilder()
                .code( "43" )
                .type( ProductType.POSTVERTRIEBSSTUECK ).region( Region.DEUTSCHLAND )
                .serviceTier( ServiceTier.SDS )
                .serviceTier( ServiceTier.SLN )
                .serviceTier( ServiceTier.ELN )
                .serviceTier( ServiceTier.BASIC )
                .features( new ProductVariant[0] )
                .features( ProductVariant.WERBEVERSAND )
                .features( ProductVariant.WERBEVERSAND, ProductVariant.LESEPROBE )
                .itemRange( ItemCategory.ITEM_3_5 ) );

        registerAll( PostalProduct.newBuilder()
                .code( "48" )
                .type( ProductType.POSTVERTRIEBSSTUECK ).region( Region.DEUTSCHLAND )
                .serviceTier( ServiceTier.SDS )
                .serviceTier( ServiceTier.SLN )
                .serviceTier( ServiceTier.ELN )
                .serviceTier( ServiceTier.BASIC )
                .features( new ProductVariant[0] )
                .features( ProductVariant.WERBEVERSAND )
                .features( ProductVariant.WERBEVERSAND, ProductVariant.LESEPROBE )
                .itemRange( ItemCategory.ITEM_6_10 ) );
        registerAll( PostalProduct.newBuilder()
                .code( "49" )
                .type( ProductType.POSTVERTRIEBSSTUECK ).region( Region.DEUTSCHLAND )
                .serviceTier( ServiceTier.SDS )
                .serviceTier( ServiceTier.SLN )
                .serviceTier( ServiceTier.ELN )
                .serviceTier( ServiceTier.BASIC )
                .features( new ProductVariant[0] )
                .features( ProductVariant.WERBEVERSAND )
                .features( ProductVariant.WERBEVERSAND, ProductVariant.LESEPROBE )
                .itemRange( ItemCategory.ITEM_11_20 ) );
        registerAll( PostalProduct.newBuilder()
                .code( "53" )
                .type( ProductType.POSTVERTRIEBSSTUECK ).region( Region.DEUTSCHLAND )
                .serviceTier( ServiceTier.SDS )
                .serviceTier( ServiceTier.SLN )
                .serviceTier( ServiceTier.ELN )
                .serviceTier( ServiceTier.BASIC )
                .features( new ProductVariant[0] )
                .features( ProductVariant.WERBEVERSAND )
                .features( ProductVariant.WERBEVERSAND, ProductVariant.LESEPROBE )
                .itemRange( ItemCategory.ITEM_21_30 ) );
        registerAll( PostalProduct.newBuilder()
                .code( "22" )
                .type( ProductType.POSTVERTRIEBSSTUECK ).region( Region.DEUTSCHLAND )
                .serviceTier( ServiceTier.SDS )
                .serviceTier( ServiceTier.SLN )
                .serviceTier( ServiceTier.ELN )
                .serviceTier( ServiceTier.BASIC )
                .features( new ProductVariant[0] )
                .features( ProductVariant.WERBEVERSAND )
                .features( ProductVariant.WERBEVERSAND, ProductVariant.LESEPROBE ).itemRange( ItemCategory.ITEM_31_40 ) );

        registerAll( PostalProduct.newBuilder()
                .code( "23" )
                .type( ProductType.POSTVERTRIEBSSTUECK ).region( Region.DEUTSCHLAND )
                .serviceTier( ServiceTier.SDS )
                .serviceTier( ServiceTier.SLN )
                .serviceTier( ServiceTier.ELN )
                .serviceTier( ServiceTier.BASIC )
                .features( new ProductVariant[0] )
                .features( ProductVariant.WERBEVERSAND )
                .features( ProductVariant.WERBEVERSAND, ProductVariant.LESEPROBE ).itemRange( ItemCategory.ITEM_41_50 ) );

        registerAll( PostalProduct.newBuilder()
                .code( "54" )
                .type( ProductType.POSTVERTRIEBSSTUECK ).region( Region.DEUTSCHLAND )
                .serviceTier( ServiceTier.SDS )
                .serviceTier( ServiceTier.SLN )
                .serviceTier( ServiceTier.ELN )
                .serviceTier( ServiceTier.BASIC )
                .features( new ProductVariant[0] )
                .features( ProductVariant.WERBEVERSAND )
                .features( ProductVariant.WERBEVERSAND, ProductVariant.LESEPROBE ).itemRange( ItemCategory.BILL ) );

        // PRESSESENDUNG repeats the per-tier plain codes but has no variant sets.
        registerAll( PostalProduct.newBuilder()
                .code( "7" ).region( Region.DEUTSCHLAND ).type( ProductType.PRESSESENDUNG )
                .serviceTier( ServiceTier.SDS ) );
        registerAll( PostalProduct.newBuilder()
                .code( "16" ).region( Region.DEUTSCHLAND ).type( ProductType.PRESSESENDUNG )
                .serviceTier( ServiceTier.SLN ) );
        registerAll( PostalProduct.newBuilder()
                .code( "13" ).region( Region.DEUTSCHLAND ).type( ProductType.PRESSESENDUNG )
                .serviceTier( ServiceTier.ELN ) );
        registerAll( PostalProduct.newBuilder()
                .code( "15" ).region( Region.DEUTSCHLAND ).type( ProductType.PRESSESENDUNG )
                .serviceTier( ServiceTier.BASIC ) );

        registerAll( PostalProduct.newBuilder()
                .code( "143" )
                .type( ProductType.PRESSESENDUNG ).region( Region.DEUTSCHLAND )
                .serviceTier( ServiceTier.SDS )
                .serviceTier( ServiceTier.SLN )
                .serviceTier( ServiceTier.ELN )
                .serviceTier( ServiceTier.BASIC )
                .itemRange( ItemCategory.ITEM_3_5 ) );

        registerAll( PostalProduct.newBuilder()
                .code( "148" )
                .type( ProductType.PRESSESENDUNG ).region( Region.DEUTSCHLAND )
                .serviceTier( ServiceTier.SDS )
                .serviceTier( ServiceTier.SLN )
                .serviceTier( ServiceTier.ELN )
                .serviceTier( ServiceTier.BASIC )
                .itemRange( ItemCategory.ITEM_6_10 ) );
        registerAll( PostalProduct.newBuilder()
                .code( "149" )
                .type( ProductType.PRESSESENDUNG ).region( Region.DEUTSCHLAND )
                .serviceTier( ServiceTier.SDS )
                .serviceTier( ServiceTier.SLN )
                .serviceTier( ServiceTier.ELN )
                .serviceTier( ServiceTier.BASIC )
                .itemRange( ItemCategory.ITEM_11_20 ) );
        registerAll( PostalProduct.newBuilder()
                .code( "153" )
                .type( ProductType.PRESSESENDUNG ).region( Region.DEUTSCHLAND )
                .serviceTier( ServiceTier.SDS )
                .serviceTier( ServiceTier.SLN )
                .serviceTier( ServiceTier.ELN )
                .serviceTier( ServiceTier.BASIC )
                .itemRange( ItemCategory.ITEM_21_30 ) );
        registerAll( PostalProduct.newBuilder()
                .code( "151" )
                .type( ProductType.PRESSESENDUNG ).region( Region.DEUTSCHLAND )
                .serviceTier( ServiceTier.SDS )
                .serviceTier( ServiceTier.SLN )
                .serviceTier( ServiceTier.ELN )
                .serviceTier( ServiceTier.BASIC )
                .itemRange( ItemCategory.ITEM_31_40 ) );
        registerAll( PostalProduct.newBuilder()
                .code( "152" )
                .type( ProductType.PRESSESENDUNG ).region( Region.DEUTSCHLAND )
                .serviceTier( ServiceTier.SDS )
                .serviceTier( ServiceTier.SLN )
                .serviceTier( ServiceTier.ELN )
                .serviceTier( ServiceTier.BASIC )
                .itemRange( ItemCategory.ITEM_41_50 ) );

        registerAll( PostalProduct.newBuilder()
                .code( "154" )
                .type( ProductType.PRESSESENDUNG ).region( Region.DEUTSCHLAND )
                .serviceTier( ServiceTier.SDS )
                .serviceTier( ServiceTier.SLN )
                .serviceTier( ServiceTier.ELN )
                .serviceTier( ServiceTier.BASIC )
                .itemRange( ItemCategory.BILL ) );

        // ABHOLUNG is set per tier here, so findExact needs the tier, the variant set and the
        // option together to reach one of these codes.
        registerAll( PostalProduct.newBuilder()
                .code( "93" )
                .type( ProductType.POSTVERTRIEBSSTUECK ).region( Region.DEUTSCHLAND )
                .serviceTier( ServiceTier.SLN ).features( new ProductVariant[0] ).features( ProductVariant.WERBEVERSAND )
                .option( ProductOption.ABHOLUNG ) );
        registerAll( PostalProduct.newBuilder()
                .code( "82" )
                .type( ProductType.POSTVERTRIEBSSTUECK ).region( Region.DEUTSCHLAND )
                .serviceTier( ServiceTier.ELN ).features( new ProductVariant[0] ).features( ProductVariant.WERBEVERSAND )
                .features( ProductVariant.WERBEVERSAND, ProductVariant.LESEPROBE )
                .option( ProductOption.ABHOLUNG ) );
        registerAll( PostalProduct.newBuilder()
                .code( "98" )
                .type( ProductType.POSTVERTRIEBSSTUECK ).region( Region.DEUTSCHLAND )
                .serviceTier( ServiceTier.BASIC ).option( ProductOption.ABHOLUNG ) );
        registerAll( PostalProduct.newBuilder()
                .code( "97" )
                .type( ProductType.PRESSESENDUNG ).region( Region.DEUTSCHLAND )
                .serviceTier( ServiceTier.SLN ).option( ProductOption.ABHOLUNG ) );
        registerAll( PostalProduct.newBuilder()
                .code( "81" )
                .type( ProductType.PRESSESENDUNG ).region( Region.DEUTSCHLAND )
                .serviceTier( ServiceTier.ELN ).option( ProductOption.ABHOLUNG ) );
        registerAll( PostalProduct.newBuilder()
                .code( "99" )
                .type( ProductType.PRESSESENDUNG ).region( Region.DEUTSCHLAND )
                .serviceTier( ServiceTier.BASIC ).option( ProductOption.ABHOLUNG ) );
    }

    /**
     * One plain code per region and nothing else, so findByRegion with only the region and null
     * variant, size and option is enough to select one.
     */
    private static void registerPressInternational()
    {
        registerAll( PostalProduct.newBuilder()
                .code( "400" ).type( ProductType.PRESSE_INTERNATIONAL )
                .region( Region.INTERNATIONAL_PRIORITY_EU ) );
        registerAll( PostalProduct.newBuilder()
                .code( "405" ).type( ProductType.PRESSE_INTERNATIONAL )
                .region( Region.INTERNATIONAL_PRIORITY_NON_EU ) );
        registerAll( PostalProduct.newBuilder()
                .code( "410" ).type( ProductType.PRESSE_INTERNATIONAL )
                .region( Region.INTERNATIONAL_ECONOMY_EU ) );
        registerAll( PostalProduct.newBuilder()
                .code( "415" ).type( ProductType.PRESSE_INTERNATIONAL )
                .region( Region.INTERNATIONAL_ECONOMY_NON_EU ) );
    }

    /**
     * Plain codes per region come first. The options are then given all four regions, except
     * NACHNAHME_INTERNATIONAL, which is split: 1098 gets only the EU regions and 1729 only the
     * non-EU ones.
     */
    private static void registerPressBookInternational()
    {
        registerAll( PostalProduct.newBuilder()
                .code( "110000001" )
                .type( ProductType.PRESSE_BUCH_INTERNATIONAL ).region( Region.INTERNATIONAL_PRIORITY_EU ) );
        registerAll( PostalProduct.newBuilder()
                .code( "110010001" ).type( ProductType.PRESSE_BUCH_INTERNATIONAL )
                .region( Region.INTERNATIONAL_PRIORITY_NON_EU ) );
        registerAll( PostalProduct.newBuilder()
                .code( "110200002" ).type( ProductType.PRESSE_BUCH_INTERNATIONAL )
                .region( Region.INTERNATIONAL_ECONOMY_EU ) );
        registerAll( PostalProduct.newBuilder()
                .code( "110210002" ).type( ProductType.PRESSE_BUCH_INTERNATIONAL )
                .region( Region.INTERNATIONAL_ECONOMY_NON_EU ) );

        registerAll( PostalProduct.newBuilder()
                .code( "1095" ).type( ProductType.PRESSE_BUCH_INTERNATIONAL )
                .region( Region.INTERNATIONAL_PRIORITY_EU )
                .region( Region.INTERNATIONAL_PRIORITY_NON_EU )
                .region( Region.INTERNATIONAL_ECONOMY_EU )
                .region( Region.INTERNATIONAL_ECONOMY_NON_EU )
                .option( ProductOption.EINSCHREIBEN ) );
        registerAll( PostalProduct.newBuilder()
                .code( "1096" ).type( ProductType.PRESSE_BUCH_INTERNATIONAL )
                .region( Region.INTERNATIONAL_PRIORITY_EU )
                .region( Region.INTERNATIONAL_PRIORITY_NON_EU )
                .region( Region.INTERNATIONAL_ECONOMY_EU )
                .region( Region.INTERNATIONAL_ECONOMY_NON_EU )
                .option( ProductOption.EIGENHAENDIG ) );
        registerAll( PostalProduct.newBuilder()
                .code( "1097" ).type( ProductType.PRESSE_BUCH_INTERNATIONAL )
                .region( Region.INTERNATIONAL_PRIORITY_EU )
                .region( Region.INTERNATIONAL_PRIORITY_NON_EU )
                .region( Region.INTERNATIONAL_ECONOMY_EU )
                .region( Region.INTERNATIONAL_ECONOMY_NON_EU )
                .option( ProductOption.RUECKSCHEIN ) );

        registerAll( PostalProduct.newBuilder()
                .code( "1098" ).type( ProductType.PRESSE_BUCH_INTERNATIONAL )
                .region( Region.INTERNATIONAL_PRIORITY_EU )
                .region( Region.INTERNATIONAL_ECONOMY_EU )
                .option( ProductOption.NACHNAHME_INTERNATIONAL ) );
        registerAll( PostalProduct.newBuilder()
                .code( "1729" ).type( ProductType.PRESSE_BUCH_INTERNATIONAL )
                .region( Region.INTERNATIONAL_PRIORITY_NON_EU )
                .region( Region.INTERNATIONAL_ECONOMY_NON_EU )
                .option( ProductOption.NACHNAHME_INTERNATIONAL ) );

        registerAll( PostalProduct.newBuilder()
                .code( "1099" ).type( ProductType.PRESSE_BUCH_INTERNATIONAL )
                .region( Region.INTERNATIONAL_PRIORITY_EU )
                .region( Region.INTERNATIONAL_PRIORITY_NON_EU )
                .region( Region.INTERNATIONAL_ECONOMY_EU )
                .region( Region.INTERNATIONAL_ECONOMY_NON_EU )
                .option( ProductOption.EILSENDUNG_INTERNATIONAL ) );

        // 904500001 is shown as 904499999 in display mode here, while its INFOPOST_INTERNATIONAL
        // entry has no display code. getDisplayName therefore differs between the two products
        // with the same code.
        registerAll( PostalProduct.newBuilder()
                .code( "904500001" ).displayCode( "904499999" )
                .type( ProductType.PRESSE_BUCH_INTERNATIONAL )
                .region( Region.INTERNATIONAL_PRIORITY_EU )
                .region( Region.INTERNATIONAL_PRIORITY_NON_EU )
                .region( Region.INTERNATIONAL_ECONOMY_EU )
                .region( Region.INTERNATIONAL_ECONOMY_NON_EU )
                .option( ProductOption.ABHOLUNG ) );
    }

    /**
     * One plain product and five option products, all in Region.INTERNATIONAL; findKilotarif
     * selects among them by option.
     */
    private static void registerKilotarifInternational()
    {
        registerAll( PostalProduct.newBuilder()
                .code( "200200001" )
                .type( ProductType.BRIEF_ZUM_KILOTARIF_INTERNATIONAL ).region( Region.INTERNATIONAL ) );
        registerAll( PostalProduct.newBuilder()
                .code( "1090" ).type( ProductType.BRIEF_ZUM_KILOTARIF_INTERNATIONAL ).region( Region.INTERNATIONAL )
                .option( ProductOption.EINSCHREIBEN ) );
        registerAll( PostalProduct.newBuilder()
                .code( "1091" ).type( ProductType.BRIEF_ZUM_KILOTARIF_INTERNATIONAL ).region( Region.INTERNATIONAL )
                .option( ProductOption.EIGENHAENDIG ) );
        registerAll( PostalProduct.newBuilder()
                .code( "1092" ).type( ProductType.BRIEF_ZUM_KILOTARIF_INTERNATIONAL ).region( Region.INTERNATIONAL )
                .option( ProductOption.RUECKSCHEIN ) );
        registerAll( PostalProduct.newBuilder()
                .code( "1093" ).type( ProductType.BRIEF_ZUM_KILOTARIF_INTERNATIONAL ).region( Region.INTERNATIONAL )
                .option( ProductOption.NACHNAHME_INTERNATIONAL ) );
        registerAll( PostalProduct.newBuilder()
                .code( "1094" ).type( ProductType.BRIEF_ZUM_KILOTARIF_INTERNATIONAL ).region( Region.INTERNATIONAL )
                .option( ProductOption.EILSENDUNG_INTERNATIONAL ) );
    }

    /**
     * 103010001 and 911000015 each appear under several variant sets. findWarensendung tells them
     * apart by exact variant set, while getByCode returns them together.
     */
    private static void registerWarensendung()
    {
        registerAll( PostalProduct.newBuilder()
                .code( "103010001" )
                .type( ProductType.WARENSENDUNG_BRIEF ).region( Region.DEUTSCHLAND )
                .features( ProductVariant.WARENSENUNG_GROSS ) );
        registerAll( PostalProduct.newBuilder()
                .code( "103010001" )
                .type( ProductType.WARENSENDUNG_BRIEF ).region( Region.DEUTSCHLAND )
                .features( ProductVariant.WARENSENUNG_MAXI_0_BIS_500 ) );
        registerAll( PostalProduct.newBuilder()
                .code( "238610001" )
                .type( ProductType.WARENSENDUNG_BRIEF ).region( Region.DEUTSCHLAND )
                .features( ProductVariant.WARENSENUNG_MAXI_501_BIS_1000_BIS_5_CM ) );

        registerAll( PostalProduct.newBuilder()
                .code( "238710001" )
                .type( ProductType.WARENSENDUNG_BRIEF )
                .region( Region.DEUTSCHLAND )
                .features( ProductVariant.WARENSENUNG_MAXI_501_BIS_1000_UEBER_5_CM ) );

        registerAll( PostalProduct.newBuilder()
                .code( "911000015" )
                .type( ProductType.WARENSENDUNG_BRIEF ).region( Region.DEUTSCHLAND )
                .features( ProductVariant.WARENSENUNG_GROSS ).option( ProductOption.FRANKIERSERVICE ) );
        registerAll( PostalProduct.newBuilder()
                .code( "911000015" )
                .type( ProductType.WARENSENDUNG_BRIEF ).region( Region.DEUTSCHLAND )
                .features( ProductVariant.WARENSENUNG_MAXI_0_BIS_500 ).option( ProductOption.FRANKIERSERVICE ) );

        registerAll( PostalProduct.newBuilder()
                .code( "911000015" )
                .type( ProductType.WARENSENDUNG_BRIEF ).region( Region.DEUTSCHLAND )
                .features( ProductVariant.WARENSENUNG_MAXI_501_BIS_1000_BIS_5_CM ).option( ProductOption.FRANKIERSERVICE ) );

        registerAll( PostalProduct.newBuilder()
                .code( "911000015" )
                .type( ProductType.WARENSENDUNG_BRIEF ).region( Region.DEUTSCHLAND )
                .features( ProductVariant.WARENSENUNG_MAXI_501_BIS_1000_UEBER_5_CM ).option( ProductOption.FRANKIERSERVICE ) );
    }

    /**
     * stripLeadingZeros leaves AM0000700 unchanged because it starts with letters, so its byId key
     * keeps the inner zeros.
     */
    private static void registerLaenderNachweis()
    {
        registerAll( PostalProduct.newBuilder()
                .code( "AM0000700" )
                .type( ProductType.LAENDERNACHWEIS ) );
        registerAll( PostalProduct.newBuilder()
                .code( "1975" )
                .type( ProductType.LAENDERNACHWEIS ).option( ProductOption.LAENDERNACHWEIS ) );
    }

}
