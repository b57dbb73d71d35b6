/*
 * Serves as a press data source that describes no shipment at all. Every collection it returns is
 * empty, every count is 0 and both average weights are Mass.ZERO. The remaining money, mass, text,
 * settings, product type and rate table values are null. The four flags are fixed: prepaid and
 * express report true, while label and international report false. Readers of this source can loop
 * over its results, which run zero times, but must null-check each amount themselves.
 */
package de.syrezo.rubens.forms.agb2023_2.presse;

import de.syrezo.franking.Destinations;
import de.syrezo.franking.fee.Region;
import de.syrezo.rubens.project.Franking;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.dispatch.ItemView;
import de.syrezo.rubens.project.dispatch.PlanCondition;
import de.syrezo.rubens.project.dispatch.ShipmentGroup;
import de.syrezo.quantity.Money;
import de.syrezo.quantity.Mass;

import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;

/**
 * Holds no state, so one instance can be shared. Every method ignores its argument, so a null
 * region, product type, product option or surcharge gets the same fixed answer.
 */
class NullPressData implements PresseDataSource
{
    @Override
    public Collection<PlanCondition> getSurcharges()
    {
        // Collections.emptyList is immutable, so a caller that tries to add to this result gets an
        // UnsupportedOperationException; the same holds for getGroups and getParcels.
        return Collections.emptyList();
    }

    @Override
    public Collection<ShipmentGroup> getGroups()
    {
        return Collections.emptyList();
    }

    @Override
    public Collection<ItemView> getParcels()
    {
        return Collections.emptyList();
    }

    @Override
    public Money getExpressFee()
    {
        // Returns null rather than a zero amount, as every Money getter in this class does, so fee
        // sums built from this source need a null check on each term.
        return null;
    }

    @Override
    public Franking getSettings()
    {
        return null;
    }

    @Override
    public String getSenderName()
    {
        return null;
    }

    @Override
    public String getSenderAddress()
    {
        return null;
    }

    /**
     * Counts are 0 for every region, so per-region rows computed from this source come out empty
     * rather than failing.
     */
    @Override
    public int getCount(Region region)
    {
        return 0;
    }

    @Override
    public int getTotalCount()
    {
        return 0;
    }

    @Override
    public int getServiceCount(ProductOption product)
    {
        return 0;
    }

    @Override
    public Money getWeight(Region region)
    {
        return null;
    }

    @Override
    public Money getTotalWeight()
    {
        return null;
    }

    public Money getLimit()
    {
        return null;
    }

    public Money getSurchargeFee()
    {
        return null;
    }

    @Override
    public Money getNetValue(Region destination)
    {
        return null;
    }

    @Override
    public Money getTotalPostage()
    {
        return null;
    }

    @Override
    public Mass getAverageWeight(Region destination)
    {
        // Unlike the money getters, the average weights come back as Mass.ZERO, so they can be
        // formatted without a null check; getTotalNet and getTotalNetWeight still return null.
        return Mass.ZERO;
    }

    @Override
    public Money getValue(Region destination)
    {
        return null;
    }

    @Override
    public Money getTotalFees()
    {
        return null;
    }

    @Override
    public Mass getAverageTotalWeight()
    {
        return Mass.ZERO;
    }

    @Override
    public Money getTotalValue()
    {
        return null;
    }

    @Override
    public Money getServiceFee(ProductOption product)
    {
        return null;
    }

    @Override
    public boolean isPrepaid()
    {
        return true;
    }

    @Override
    public boolean isExpress()
    {
        // Reports true while getExpressFee returns null, so code that reads the express fee
        // whenever this flag holds must accept a null amount.
        return true;
    }

    @Override
    public Destinations getRateTable(Region destination)
    {
        return null;
    }

    @Override
    public int getTotalItems()
    {
        return 0;
    }

    @Override
    public Collection<Region> getDestinations()
    {
        // Collections.emptySet is a shared immutable set, whereas getDestinationsFor below builds
        // a new, modifiable EnumSet on each call.
        return Collections.emptySet();
    }

    @Override
    public Collection<ProductOption> getServicesFor(ProductType productType)
    {
        return Collections.emptySet();
    }

    @Override
    public Money getTotalSurcharge()
    {
        return null;
    }

    @Override
    public Money getBaseFee()
    {
        return null;
    }

    @Override
    public Money getHandlingFee()
    {
        return null;
    }

    @Override
    public Money getInsuranceFee()
    {
        return null;
    }

    @Override
    public Money getPickupFee()
    {
        return null;
    }

    @Override
    public Money getPriorityFee()
    {
        return null;
    }

    @Override
    public Money getRegistrationFee()
    {
        return null;
    }

    @Override
    public Money getReturnReceiptFee()
    {
        return null;
    }

    @Override
    public boolean isLabelRequired()
    {
        return false;
    }

    @Override
    public Mass getTotalNet()
    {
        return null;
    }

    @Override
    public boolean isInternational()
    {
        return false;
    }

    public Money getTotalNetFee()
    {
        return null;
    }

    public Mass getTotalNetWeight()
    {
        return null;
    }

    @Override
    public ProductType getProductType()
    {
        return null;
    }

    @Override
    public Collection<Region> getDestinationsFor(ProductType productType)
    {
        // EnumSet.noneOf creates a fresh empty set, so a caller may add regions to it without
        // affecting any later call.
        return EnumSet.noneOf(Region.class);
    }

    @Override
    public int getDays(Region destination)
    {
        return 0;
    }

    @Override
    public int getCountFor(PlanCondition surcharge)
    {
        return 0;
    }

    @Override
    public String getReference()
    {
        return null;
    }
}
