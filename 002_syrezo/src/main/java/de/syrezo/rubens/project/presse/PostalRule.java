/*
 * Defines the ordered table of postal rules for press products and tests one rule against a
 * request. Each rule is a numbered Rule whose conditions on product type, Region, shipping
 * category, variant set and franking flag must all hold; a rule with no condition on some input
 * accepts any value there. buildRules fixes the order, and RuleMatcher returns the first matching
 * rule in that order, so rules with more conditions are listed before the broader rules they
 * overlap.
 */
package de.syrezo.rubens.project.presse;

import de.syrezo.rubens.project.ProductCategory;
import de.syrezo.franking.fee.Region;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.ProductVariant;
import de.syrezo.rubens.util.CollectionFactory;

import java.util.EnumSet;
import java.util.List;
import java.util.Set;

class PostalRule extends Rule
{
    /**
     * Rule 62 needs both WERBEVERSAND and LESEPROBE under any shipping category, so it comes
     * before 61 and 60, which need only WERBEVERSAND, and those come before the plain category
     * rules. Example: POSTVERTRIEBSSTUECK over SLN with the flag false and variants {WERBEVERSAND,
     * LESEPROBE} gives 62; with {WERBEVERSAND} alone 62 fails and 61 matches; with no variants the
     * request falls through to 11.
     */
    static List<PostalRule> buildRules()
    {
        List<PostalRule> rules = CollectionFactory.newArrayList();
        rules.add(new PostalRule(62, new ProductCondition(ProductType.POSTVERTRIEBSSTUECK), new SetCondition(EnumSet.of(ProductVariant.WERBEVERSAND, ProductVariant.LESEPROBE)), new FlagCondition(false)));
        rules.add(new PostalRule(61, new ProductCondition(ProductType.POSTVERTRIEBSSTUECK), new SetCondition(EnumSet.of(ProductVariant.WERBEVERSAND)), new ShippingCondition(ProductCategory.SLN), new FlagCondition(false)));
        rules.add(new PostalRule(60, new ProductCondition(ProductType.POSTVERTRIEBSSTUECK), new SetCondition(EnumSet.of(ProductVariant.WERBEVERSAND)), new ShippingCondition(ProductCategory.ELN), new FlagCondition(false)));
        rules.add(new PostalRule(6, new ProductCondition(ProductType.POSTVERTRIEBSSTUECK), new ShippingCondition(ProductCategory.SDS), new FlagCondition(false)));
        rules.add(new PostalRule(11, new ProductCondition(ProductType.POSTVERTRIEBSSTUECK), new ShippingCondition(ProductCategory.SLN), new FlagCondition(false)));
        rules.add(new PostalRule(12, new ProductCondition(ProductType.POSTVERTRIEBSSTUECK), new ShippingCondition(ProductCategory.ELN), new FlagCondition(false)));
        rules.add(new PostalRule(14, new ProductCondition(ProductType.POSTVERTRIEBSSTUECK), new ShippingCondition(ProductCategory.BASIC), new FlagCondition(false)));
        rules.add(new PostalRule(7, new ProductCondition(ProductType.PRESSESENDUNG), new ShippingCondition(ProductCategory.SDS), new FlagCondition(false)));
        rules.add(new PostalRule(16, new ProductCondition(ProductType.PRESSESENDUNG), new ShippingCondition(ProductCategory.SLN), new FlagCondition(false)));
        rules.add(new PostalRule(13, new ProductCondition(ProductType.PRESSESENDUNG), new ShippingCondition(ProductCategory.ELN), new FlagCondition(false)));
        rules.add(new PostalRule(15, new ProductCondition(ProductType.PRESSESENDUNG), new ShippingCondition(ProductCategory.BASIC), new FlagCondition(false)));
        // International rules test the Region instead of a shipping category, with one id per
        // Region.
        rules.add(new PostalRule(400, new ProductCondition(ProductType.PRESSE_INTERNATIONAL), new VersionCondition(Region.INTERNATIONAL_PRIORITY_EU), new FlagCondition(false)));
        rules.add(new PostalRule(405, new ProductCondition(ProductType.PRESSE_INTERNATIONAL), new VersionCondition(Region.INTERNATIONAL_PRIORITY_NON_EU), new FlagCondition(false)));
        rules.add(new PostalRule(410, new ProductCondition(ProductType.PRESSE_INTERNATIONAL), new VersionCondition(Region.INTERNATIONAL_ECONOMY_EU), new FlagCondition(false)));
        rules.add(new PostalRule(415, new ProductCondition(ProductType.PRESSE_INTERNATIONAL), new VersionCondition(Region.INTERNATIONAL_ECONOMY_NON_EU), new FlagCondition(false)));
        // This block repeats the first with the flag set to true; each id is the first block's id
        // plus 600 for the national rules and plus 300 for PRESSE_INTERNATIONAL, e.g. 62 becomes
        // 662 and 400 becomes 700.
        rules.add(new PostalRule(662, new ProductCondition(ProductType.POSTVERTRIEBSSTUECK), new SetCondition(EnumSet.of(ProductVariant.WERBEVERSAND, ProductVariant.LESEPROBE)), new FlagCondition(true)));
        rules.add(new PostalRule(661, new ProductCondition(ProductType.POSTVERTRIEBSSTUECK), new SetCondition(EnumSet.of(ProductVariant.WERBEVERSAND)), new ShippingCondition(ProductCategory.SLN), new FlagCondition(true)));
        rules.add(new PostalRule(660, new ProductCondition(ProductType.POSTVERTRIEBSSTUECK), new SetCondition(EnumSet.of(ProductVariant.WERBEVERSAND)), new ShippingCondition(ProductCategory.ELN), new FlagCondition(true)));
        rules.add(new PostalRule(606, new ProductCondition(ProductType.POSTVERTRIEBSSTUECK), new ShippingCondition(ProductCategory.SDS), new FlagCondition(true)));
        rules.add(new PostalRule(611, new ProductCondition(ProductType.POSTVERTRIEBSSTUECK), new ShippingCondition(ProductCategory.SLN), new FlagCondition(true)));
        rules.add(new PostalRule(612, new ProductCondition(ProductType.POSTVERTRIEBSSTUECK), new ShippingCondition(ProductCategory.ELN), new FlagCondition(true)));
        rules.add(new PostalRule(614, new ProductCondition(ProductType.POSTVERTRIEBSSTUECK), new ShippingCondition(ProductCategory.BASIC), new FlagCondition(true)));
        rules.add(new PostalRule(607, new ProductCondition(ProductType.PRESSESENDUNG), new ShippingCondition(ProductCategory.SDS), new FlagCondition(true)));
        rules.add(new PostalRule(616, new ProductCondition(ProductType.PRESSESENDUNG), new ShippingCondition(ProductCategory.SLN), new FlagCondition(true)));
        rules.add(new PostalRule(613, new ProductCondition(ProductType.PRESSESENDUNG), new ShippingCondition(ProductCategory.ELN), new FlagCondition(true)));
        rules.add(new PostalRule(615, new ProductCondition(ProductType.PRESSESENDUNG), new ShippingCondition(ProductCategory.BASIC), new FlagCondition(true)));
        rules.add(new PostalRule(700, new ProductCondition(ProductType.PRESSE_INTERNATIONAL), new VersionCondition(Region.INTERNATIONAL_PRIORITY_EU), new FlagCondition(true)));
        rules.add(new PostalRule(705, new ProductCondition(ProductType.PRESSE_INTERNATIONAL), new VersionCondition(Region.INTERNATIONAL_PRIORITY_NON_EU), new FlagCondition(true)));
        rules.add(new PostalRule(710, new ProductCondition(ProductType.PRESSE_INTERNATIONAL), new VersionCondition(Region.INTERNATIONAL_ECONOMY_EU), new FlagCondition(true)));
        rules.add(new PostalRule(715, new ProductCondition(ProductType.PRESSE_INTERNATIONAL), new VersionCondition(Region.INTERNATIONAL_ECONOMY_NON_EU), new FlagCondition(true)));
        return rules;
    }

    /**
     * Private, so the only rules are those buildRules makes; the conditions keep the order given,
     * which is the order matches tests them in.
     */
    private PostalRule(int id, Condition... conditions)
    {
        super(id, conditions);
    }

    /**
     * True only when every condition holds; the loop stops at the first that fails. getConditions
     * is asked for Condition because the constructor only ever receives Condition values.
     */
    boolean matches(ProductType product, Region version, ProductCategory shippingType, Set<ProductVariant> versions, boolean franking2)
    {
        for (Condition condition : this.<Condition>getConditions()) {
            if (!condition.matches(product, version, shippingType, versions, franking2)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Each condition receives the whole request and checks only its own part of it, ignoring the
     * other arguments.
     */
    private abstract static class Condition
    {
        abstract boolean matches(ProductType product, Region version, ProductCategory shippingType, Set<ProductVariant> versions, boolean franking2);
    }

    private static class ProductCondition extends Condition
    {
        private final ProductType product;

        ProductCondition(ProductType product)
        {
            this.product = product;
        }

        @Override
        boolean matches(ProductType product, Region version, ProductCategory shippingType, Set<ProductVariant> versions, boolean franking2)
        {
            // The rule's own value is the receiver of equals, so a null request value fails to
            // match instead of throwing.
            return this.product.equals(product);
        }
    }

    private static class ShippingCondition extends Condition
    {
        private final ProductCategory shippingType;

        ShippingCondition(ProductCategory shippingType)
        {
            this.shippingType = shippingType;
        }

        @Override
        boolean matches(ProductType product, Region version, ProductCategory shippingType, Set<ProductVariant> versions, boolean franking2)
        {
            // Used by the national rules only; the international rules rely on VersionCondition
            // instead.
            return this.shippingType.equals(shippingType);
        }
    }

    private static class SetCondition extends Condition
    {
        private final Set<ProductVariant> versions;

        SetCondition(Set<ProductVariant> versions)
        {
            this.versions = versions;
        }

        @Override
        boolean matches(ProductType product, Region version, ProductCategory shippingType, Set<ProductVariant> versions, boolean franking2)
        {
            // Subset test: the request's variants must include all of the rule's, and extra
            // variants do not block a match, e.g. {WERBEVERSAND, LESEPROBE} also satisfies the
            // {WERBEVERSAND} rules, which is why rule order matters.
            return versions.containsAll(this.versions);
        }
    }

    private static class VersionCondition extends Condition
    {
        private final Region version;

        VersionCondition(Region version)
        {
            this.version = version;
        }

        @Override
        boolean matches(ProductType product, Region version, ProductCategory shippingType, Set<ProductVariant> versions, boolean franking2)
        {
            return this.version.equals(version);
        }
    }

    private static class FlagCondition extends Condition
    {
        private final boolean flag;

        FlagCondition(boolean flag)
        {
            this.flag = flag;
        }

        @Override
        boolean matches(ProductType product, Region version, ProductCategory shippingType, Set<ProductVariant> versions, boolean franking2)
        {
            // Every rule carries exactly one FlagCondition, which splits the table into its two
            // blocks by the franking2 value.
            return this.flag == franking2;
        }
    }
}
