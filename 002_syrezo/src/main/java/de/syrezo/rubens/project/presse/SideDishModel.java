/*
 * Splits an order's positions between a root group and extra positions, and groups the extras into
 * Shipments by enclosure list and label. The root counts are kept so that root plus extras give
 * each Region's total: setCount adjusts the root, addRule moves quantity from the root into a
 * group, and dropRule moves the difference back. setPositions sorts incoming positions and adds
 * one quantity listener per object. getRules rebuilds the groups on every call and appends the
 * root last.
 */
package de.syrezo.rubens.project.presse;

import de.syrezo.booking.Destinations;
import de.syrezo.booking.EnclosureRef;
import de.syrezo.postage.booking.Position;
import de.syrezo.franking.fee.Region;
import de.syrezo.quantity.Mass;
import de.syrezo.common.strings.StringUtils;
import de.syrezo.rubens.util.CollectionFactory;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

class SideDishModel extends BasePositionSet
{
    /**
     * Always present and always the last group getRules returns.
     */
    protected final Shipment rootGroup = new Shipment();
    /**
     * Positions outside the root; regrouped into Shipments on each getRules call.
     */
    private final Collection<Position> extraProducts = new ArrayList<>();
    /**
     * Identity-based, so two distinct Position objects that compare equal still each get their own
     * listener.
     */
    private final Set<Position> listenedProducts = Collections.newSetFromMap(new IdentityHashMap<Position, Boolean>());

    SideDishModel(ProjectModel tableModel)
    {
        super(tableModel);
        rootGroup.setLabel("ohne Beilagen");
        rootGroup.setEnclosures(tableModel.getDefaultEnclosures());
        addPositions(rootGroup);
    }

    @Override
    void setPositions(Collection<Position> products)
    {
        // Clearing leaves the root's label and enclosures; a named groupable position replaces the
        // label and any groupable position replaces the enclosures, the last one winning.
        extraProducts.clear();
        rootGroup.clearCounts();
        rootGroup.clearPositions();
        for (Position product : products) {
            if (isGroupable(product)) {
                if (!StringUtils.isEmpty(product.getName())) {
                    rootGroup.setLabel(product.getName());
                }
                rootGroup.setCount(product.getCountry(), product.getCount());
                rootGroup.setEnclosures(projectData.lookupEnclosures(product.getEnclosures()));
                rootGroup.addPosition(product);
            } else {
                extraProducts.add(product);
            }
            // A listener is added once per product; products passed again keep theirs. It only
            // updates the root count while the position is still in rootGroup.
            if (listenedProducts.add(product)) product.addPropertyChangeListener("quantity", new PropertyChangeListener() {
                @Override
                public void propertyChange(PropertyChangeEvent evt)
                {
                    Position p = (Position) evt.getSource();
                    if (rootGroup.getPositions().contains(p)) {
                        rootGroup.setCount(p.getCountry(), p.getCount());
                    }
                }

            });
        }

        // Each Region missing from the root gets a position via addPosition, because setPrice,
        // getPrice, setPositionRecord, isFree, addRule and dropRule call findPosition on the root
        // without a null check.
        for (final Region country : Region.values()) {
            if (rootGroup.findPosition(country) == null) {
                addPosition(rootGroup, country);
            }
        }
    }

    private boolean isGroupable(Position product)
    {
        // With order management, AUFZAHLUNGEN always goes to the root. Countable types go there only
        // without enclosures. Weight-based types go there only if not individual and at count
        // zero.
        if (projectData.isOrderManagementSubmission()) {
            final Region country = product.getCountry();
            return country == Region.AUFZAHLUNGEN
                    || (country.isCountable() && product.getEnclosures().isEmpty())
                    || (country.isWeightBased() && !product.isIndividual() && (product.getCount() == 0));
        }
        return product.getEnclosures().isEmpty();
    }

    private Shipment findOrCreateGroup(Position product, List<Shipment> groups)
    {
        final List<EnclosureRef> entries = product.getEnclosures();
        // Individual positions stay in the group that already holds them. Others share a group
        // only when both the enclosure list and the label are equal, or both are unnamed.
        if (product.isIndividual()) {
            // Within one getRules call a position is added only after this returns, so an
            // individual position finds a group only if it occurs earlier in extraProducts; it
            // never goes to the root, even without enclosures.
            for (Shipment group : groups) {
                if (group.getPositions().contains(product)) {
                    return group;
                }
            }
        } else if (entries.isEmpty()) {
            return rootGroup;
        } else {
            for (Shipment group : groups) {
                if (entries.equals(group.getUnits()) && (StringUtils.isEmpty(product.getName())
                        ? isUnnamed(group) : group.getLabel().equals(product.getName()))) {
                    return group;
                }
            }
        }
        // The label is the position's name or "Beilagenkombination" with the group's 1-based
        // place, e.g. two existing groups give "Beilagenkombination 3"; references without an
        // enclosure are skipped.
        final Shipment group = new Shipment();
        if (!StringUtils.isEmpty(product.getName())) {
            group.setLabel(product.getName());
        } else {
            group.setLabel("Beilagenkombination " + (groups.size() + 1));
        }
        group.setWeight(product.getWeight());
        List<Enclosure> target = CollectionFactory.newArrayList(entries.size());
        for (EnclosureRef entry : entries) {
            if (entry.getEnclosure() != null) {
                target.add(projectData.lookupEnclosure(entry.getEnclosure()));
            }
        }
        group.setEnclosures(target);
        groups.add(group);
        return group;
    }

    private static boolean isUnnamed(Shipment group)
    {
        // Only the first position decides; an empty group counts as named, so an unnamed position
        // never joins it.
        for (Position position : group.getPositions()) {
            return StringUtils.isEmpty(position.getName());
        }
        return false;
    }

    @Override
    Collection<Position> getPositions()
    {
        // A fresh HashSet, so equal positions appear once and the returned view does not follow
        // later changes.
        Collection<Position> positions = CollectionFactory.newHashSet();
        positions.addAll(extraProducts);
        positions.addAll(rootGroup.getPositions());
        return Collections.unmodifiableCollection(positions);
    }

    @Override
    void addRule(Shipment group)
    {
        // Each group position's count leaves the root position of its Region, e.g. root 100 and a
        // group position of 30 leave 70, so getCount still reports 100.
        addPositions(group);
        extraProducts.addAll(group.getPositions());
        for (Position product : group.getPositions()) {
            final Region type = product.getCountry();
            final int count = product.getCount();
            final Position srcProduct = rootGroup.findPosition(type);
            final int quantity = srcProduct.getCount() - count;
            rootGroup.setCount(type, quantity);
            srcProduct.setCount(quantity);
        }
    }

    @Override
    int getRuleCount()
    {
        // Rebuilds every group to count them; the result is at least 1 because the root is always
        // included.
        return getRules().size();
    }

    @Override
    void removeRule(Shipment group)
    {
        // Only removes the positions from the extras; the root counts stay as they are.
        extraProducts.removeAll(group.getPositions());
    }

    @Override
    Collection<Shipment> getRules()
    {
        List<Shipment> groups = CollectionFactory.newArrayList();
        for (Position product : extraProducts) {
            final Shipment group = findOrCreateGroup(product, groups);
            group.setCount(product.getCountry(), product.getCount());
            group.addPosition(product);
        }
        groups.add(rootGroup);
        return groups;
    }

    @Override
    int getCount(Region type)
    {
        int quantity = 0;
        for (Position product : extraProducts) {
            if (product.getCountry().equals(type)) {
                quantity += product.getCount();
            }
        }
        // E.g. extras of 30 and 20 plus a root of 50 give 100.
        quantity += rootGroup.getCount(type);
        return quantity;
    }

    @Override
    void setCount(Region type, int count)
    {
        int quantity = 0;
        for (Position product : extraProducts) {
            if (product.getCountry().equals(type)) {
                quantity += product.getCount();
            }
        }
        // The root takes what the extras leave, e.g. count 120 with extras of 50 sets the root to
        // 70, in both the group count and each root position of that Region.
        quantity = count - quantity;

        rootGroup.setCount(type, quantity);
        for (Position position : rootGroup.getPositions()) {
            if (position.getCountry().equals(type)) {
                position.setCount(quantity);
            }
        }
    }

    @Override
    void addEnclosure(Enclosure productUnit)
    {
        // ignore
    }

    @Override
    void removeEnclosure(Enclosure productUnit)
    {
        // Only extra positions lose the enclosure reference; root positions are left alone.
        for (Position product : extraProducts) {
            product.removeEnclosure(productUnit.getUnit());
        }
    }

    @Override
    void dropRule(Shipment group)
    {
        for (Position product : group.getPositions()) {
            final Region country = product.getCountry();
            final int count = group.getCount(country);
            // quantity is what the position gives up, e.g. 30 before and a group count of 20 set
            // it to 20 and return 10 to the root; individual positions return nothing.
            final int quantity = product.getCount() - count;
            product.setCount(count);
            product.setEnclosures(group.getUnits());
            product.setName(group.getLabel());
            if (!product.isIndividual()) {
                final Position srcProduct = rootGroup.findPosition(country);
                final int i = srcProduct.getCount() + quantity;
                rootGroup.setCount(country, i);
                srcProduct.setCount(i);
            }
        }
    }

    @Override
    void setPrice(Region type, Mass price)
    {
        // Clears the weight of every extra position, whatever its Region, and stores the value
        // only on the root position for type.
        for (Position product : extraProducts) {
            product.setWeight((Mass) null);
        }
        rootGroup.findPosition(type).setWeight(price);
    }

    @Override
    Mass getPrice(Region type)
    {
        // A free Region sums the extras' weights for it plus the project weight times the root
        // count, e.g. a root count of 4 adds four times the project weight; otherwise the root
        // position's own weight is returned.
        if (isFree(type)) {
            Mass price = Mass.ZERO;
            for (Position product : extraProducts) {
                if (product.getCountry().equals(type)) {
                    price = price.add(product.getWeight());
                }
            }
            price = price.add(projectData.getWeight().multiply(rootGroup.getCount(type)));
            return price;
        }
        return rootGroup.findPosition(type).getWeight();

    }

    @Override
    void setPositionRecord(Region type, Destinations record)
    {
        // As in setPrice, every extra position loses its destinations, whatever its Region.
        for (Position product : extraProducts) {
            product.setDestinations((Destinations) null);
        }
        rootGroup.findPosition(type).setDestinations(record);
    }

    @Override
    Destinations getPositionRecord(Region country)
    {
        Destinations records = null;
        // Reads from projectData, not this model's lists; a Destinations is created only when some
        // position has one, so null means none had any.
        for (Position position : projectData.getPositions(country)) {
            if (position.getDestinations() != null) {
                if (records == null) {
                    records = new Destinations();
                }
                records.merge(position.getDestinations());
            }
        }
        return records;
    }

    @Override
    boolean isFree(Region type)
    {
        return rootGroup.findPosition(type).isFree();
    }
}
