/*
 * Shared base for sets of booking positions in a press project. Each Position is built from a
 * Shipment and a Region and stored in that Shipment. The apply methods push query dimensions, the
 * product or weights onto every position and rule that the subclass returns. Subclasses supply the
 * positions, the rules (Shipment objects), counts, prices and per-region records, while the base
 * only reads projectData for weights and destinations.
 */
package de.syrezo.rubens.project.presse;

import de.syrezo.booking.Destinations;
import de.syrezo.postage.booking.Position;
import de.syrezo.franking.fee.Region;
import de.syrezo.quantity.Mass;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.format.ItemDimensions;

import java.util.Collection;
import java.util.EnumSet;

abstract class BasePositionSet {
    protected ProjectModel projectData;

    /**
     * projectData is read in addPosition for weights and destinations, so it has to be set before
     * any positions are built.
     */
    BasePositionSet(ProjectModel projectServices) {
        projectData = projectServices;
    }

    void applyQuery(ItemDimensions query) {
        for (Position p : getPositions()) {
            p.setDimensions(query);
        }
    }

    void applyProduct(ProductType product) {
        for (Position p : getPositions()) {
            p.setProduct(product);
        }
    }

    void addPositions(Shipment source) {
        // Creates one position for every Region constant, including countries where the shipment
        // count is 0.
        for (Region country : Region.values()) {
            addPosition(source, country);
        }
    }

    /**
     * Builds one position for a region and hands it to the shipment, which replaces any earlier
     * position of the same region, so calling this twice for one region still leaves a single
     * position.
     */
    void addPosition(Shipment sIdList, Region country) {
        Position p = new Position();
        p.setName(sIdList.getLabel());
        p.setId(sIdList.getId());
        // Billable regions take the project's billable weight and all other regions the plain
        // weight.
        if (country.isBillable()) {
            p.setWeight(projectData.getBillableWeight());
        } else {
            p.setWeight(projectData.getWeight());
        }
        p.setCountry(country);
        p.setCount(sIdList.getCount(country));
        p.setEnclosures(sIdList.getUnits());
        p.setDestinations(projectData.getDestinations());
        sIdList.addPosition(p);
    }

    /**
     * The EnumSet collapses repeated regions, so three positions for the same region yield one
     * element.
     */
    EnumSet<Region> positionTypes() {
        EnumSet<Region> countries = EnumSet.noneOf(Region.class);
        for (Position p : getPositions()) {
            countries.add(p.getCountry());
        }
        return countries;
    }

    void applyQueryWithRules(ItemDimensions dim) {
        for (Position p : getPositions()) {
            p.setDimensions(dim);
        }

        for (Shipment rule : getRules()) {
            // Each rule shipment gets the query weight as its single-item weight, and
            // Shipment.getTotalWeight then adds the enclosure weights to it.
            rule.setWeight(dim.getWeight());
        }
    }

    abstract void setCount(Region country, int i);

    abstract int getCount(Region country);

    abstract void setPrice(Region country, Mass mass);

    abstract Mass getPrice(Region country);

    abstract boolean isFree(Region country);

    abstract Collection<Position> getPositions();

    abstract int getRuleCount();

    abstract void addRule(Shipment sidlist);

    abstract void removeRule(Shipment sidlist);

    abstract Collection<Shipment> getRules();

    abstract void addEnclosure(Enclosure ebl);

    abstract void removeEnclosure(Enclosure ebl);

    abstract void setPositions(Collection<Position> collection);

    abstract void dropRule(Shipment sidlist);

    abstract Destinations getPositionRecord(Region country);

    abstract void setPositionRecord(Region country, Destinations list);
}
