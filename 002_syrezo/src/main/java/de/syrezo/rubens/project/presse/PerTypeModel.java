/*
 * The constructor creates one Position for every Region with a starting weight, and callers see
 * them as one fixed rule. getRules builds a new Shipment from the current positions on each call,
 * and dropRule copies an edited Shipment's counts, enclosures and label back into them. setName
 * and setEntries write one value into all positions, so getCommonName and createEntries can read
 * it from the first position alone. Adding or removing rules does nothing.
 */
package de.syrezo.rubens.project.presse;

import de.syrezo.booking.Destinations;
import de.syrezo.booking.EnclosureRef;
import de.syrezo.postage.booking.Position;
import de.syrezo.franking.fee.Region;
import de.syrezo.quantity.Mass;
import de.syrezo.common.strings.StringUtils;
import de.syrezo.rubens.util.CollectionFactory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps exactly one Position per Region, all sharing one name and one enclosure list, and shows
 * them as a single Shipment.
 */
abstract class PerTypeModel extends BasePositionSet
{
    /**
     * Iterates in Region enum order; after construction it has an entry for every Region, which
     * setPositions only replaces and never removes.
     */
    protected Map<Region, Position> productsByType = new EnumMap<>(Region.class);

    PerTypeModel(ProjectModel tableModel)
    {
        super(tableModel);

        // Weight-based regions start at the table's maximum weight, all others at its billable
        // weight; counts keep the Position default.
        for (Region country : Region.values()) {
            Position p = new Position();
            if (country.isWeightBased()) {
                p.setWeight(tableModel.getMaxWeight());
            } else {
                p.setWeight(tableModel.getBillableWeight());
            }
            p.setCountry(country);
            productsByType.put(country, p);
        }
    }

    @Override
    Collection<Position> getPositions()
    {
        return productsByType.values();
    }

    @Override
    void addRule(Shipment group)
    {
        // ignore
    }

    @Override
    int getRuleCount()
    {
        // there is always exactly one rule
        return 1;
    }

    @Override
    void removeRule(Shipment group)
    {
        // ignore
    }

    @Override
    Collection<Shipment> getRules()
    {
        // A fresh Shipment per call, so changes to its label, enclosures or counts reach the
        // positions only through dropRule.
        Shipment rg = projectData.createShipment();
        rg.setLabel(getCommonName());
        rg.setEnclosures(createEntries());
        for (Position p : productsByType.values()) {
            rg.addPosition(p);
            rg.setCount(p.getCountry(), p.getCount());
        }
        return Collections.singletonList(rg);
    }

    @Override
    void setCount(Region type, int count)
    {
        // The constructor filled every Region, so only a null type fails here; the getters return
        // 0 or null instead.
        productsByType.get(type).setCount(count);
    }

    @Override
    int getCount(Region type)
    {
        final Position product = productsByType.get(type);
        if (product != null) {
            return product.getCount();
        }
        return 0;
    }

    @Override
    void setPrice(Region type, Mass price)
    {
        // The Mass passed as price is stored as the position's weight, and getPrice reads it back
        // from there.
        productsByType.get(type).setWeight(price);
    }

    @Override
    Mass getPrice(Region type)
    {
        Position position = productsByType.get(type);
        if (position != null) {
            return position.getWeight();
        }
        return null;
    }

    @Override
    void setPositionRecord(Region type, Destinations record)
    {
        productsByType.get(type).setDestinations(record);
    }

    @Override
    Destinations getPositionRecord(Region type)
    {
        Position product = productsByType.get(type);
        if (product != null) {
            return product.getDestinations();
        }
        return null;
    }

    @Override
    boolean isFree(Region type)
    {
        return productsByType.get(type).isFree();
    }

    @Override
    void setPositions(Collection<Position> products)
    {
        // Positions without a Region are skipped; each other one replaces the entry for its
        // Region, so a later one for the same Region wins and Regions absent from the input keep
        // their current position.
        for (Position p : products) {
            if (p.getCountry() != null) {
                productsByType.put(p.getCountry(), p);
            }
        }
    }

    @Override
    void dropRule(Shipment group)
    {
        // Reverse of getRules: the group's count for each position's Region, its enclosure list
        // and its label overwrite the position's values.
        for (Position product : group.getPositions()) {
            product.setCount(group.getCounts().get(product.getCountry()));
            product.setEnclosures(group.getUnits());
            product.setName(group.getLabel());
        }
    }

    void setName(String name)
    {
        for (Position position : productsByType.values()) {
            position.setName(name);
        }
    }

    private String getCommonName()
    {
        // An EnumMap iterates in enum order, so this reads the first Region's position. setName
        // keeps all names equal, so any position would do.
        final String name = productsByType.values().iterator().next().getName();
        if (StringUtils.isEmpty(name)) {
            return "<ohne Namen>";
        }

        return name;
    }

    void setEntries(List<Enclosure> enclosures)
    {
        // Converts each Enclosure to its reference once and passes that one list to every
        // position, keeping all positions alike for createEntries.
        List<EnclosureRef> entries = new ArrayList<>();
        for (Enclosure pu : enclosures) {
            entries.add(pu.getUnit());
        }
        for (Position position : productsByType.values()) {
            position.setEnclosures(entries);
        }
    }

    private List<Enclosure> createEntries()
    {
        // Reads the references of the first position only and resolves each through projectData,
        // keeping the order setEntries gave.
        List<EnclosureRef> enclosureRefs = productsByType.values().iterator().next().getEnclosures();
        List<Enclosure> entries = CollectionFactory.newArrayList(enclosureRefs.size());
        for (EnclosureRef entry : enclosureRefs) {
            entries.add(projectData.lookupEnclosure(entry.getEnclosure()));
        }

        return entries;
    }
}
