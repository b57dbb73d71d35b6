/*
 * Looks up press tariff and postal rules. Each instance builds both rule lists once, and each
 * finder walks its list in order and returns the first rule that matches the arguments, or null
 * when none does, so callers must handle null and list order settles overlaps.
 */
package de.syrezo.rubens.project.presse;

import de.syrezo.booking.InsertType;
import de.syrezo.rubens.project.ProductCategory;
import de.syrezo.franking.fee.Region;
import de.syrezo.quantity.Length;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.ProductVariant;

import java.util.List;
import java.util.Set;

public class RuleMatcher
{
    private final List<TariffRules> priceRules = TariffRules.createRules();
    private final List<PostalRule> postalRules = PostalRule.buildRules();

    public Rule findPriceRule(ProductType product, InsertType itemType, Length oversizeFee)
    {
        for (TariffRules postageRule : priceRules) {
            if (postageRule.matches(product, itemType, oversizeFee)) {
                return postageRule;
            }
        }
        return null;
    }

    public Rule findPostalRule(ProductType product, Region version, ProductCategory shippingType, Set<ProductVariant> versions, boolean franking2)
    {
        for (PostalRule postageRule : postalRules) {
            if (postageRule.matches(product, version, shippingType, versions, franking2)) {
                return postageRule;
            }
        }
        return null;
    }
}
