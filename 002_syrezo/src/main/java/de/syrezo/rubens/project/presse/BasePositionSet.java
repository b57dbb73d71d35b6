package de.syrezo.rubens.project.presse;

import de.syrezo.g.booking.Destinations;
import de.syrezo.postage.booking.Position;
import de.syrezo.postage.catalog.Country;
import de.syrezo.quantity.Mass;
import de.syrezo.rubens.project.Product;
import de.syrezo.rubens.project.postage2.ParcelDimensions;

import java.util.Collection;
import java.util.EnumSet;

/**
 * Keeps positions per country together with the Shipment rules they came from. Subclasses decide
 * how these are stored.
 */
abstract class BasePositionSet {
    protected ProjectModel projectData;

    BasePositionSet(ProjectModel projectServices) {
        projectData = projectServices;
    }

    void applyQuery(ParcelDimensions query) {
        for (Position p : getPositions()) {
            p.setDimensions(query);
        }
    }

    void applyProduct(Product product) {
        for (Position p : getPositions()) {
            p.setProduct(product);
        }
    }

    void addPositions(Shipment source) {
        // Creates one position for every Country constant, including countries where the shipment
        // count is 0.
        for (Country country : Country.values()) {
            addPosition(source, country);
        }
    }

    void addPosition(Shipment sIdList, Country country) {
        Position p = new Position();
        p.setLabel(sIdList.getLabel());
        // Billable countries get the project's billable weight; all others get its plain weight.
        if (country.isBillable()) {
            p.setWeight(projectData.getBillableWeight());
        } else {
            p.setWeight(projectData.getWeight());
        }
        p.setCountry(country);
        // A country with no count in the shipment gets 0 here, because Shipment.getCount returns 0
        // for it.
        p.setCount(sIdList.getCount(country));
        p.setEnclosureRefs(sIdList.getUnits());
        p.setDestinations(projectData.getDestinations());
        // Shipment.addPosition replaces any position for the same country, so calling this again
        // does not add a second one.
        sIdList.addPosition(p);
    }

    /**
     * An EnumSet holds each country once, in enum order, however many positions share it.
     */
    EnumSet<Country> positionTypes() {
        EnumSet<Country> countries = EnumSet.noneOf(Country.class);
        for (Position p : getPositions()) {
            countries.add(p.getCountry());
        }
        return countries;
    }

    /**
     * Works like applyQuery, and also copies the query weight onto every rule.
     */
    void applyQueryWithRules(ParcelDimensions dim) {
        for (Position p : getPositions()) {
            p.setDimensions(dim);
        }

        for (Shipment rule : getRules()) {
            rule.setWeight(dim.getWeight());
        }
    }

    abstract void setCount(Country country, int i);

    abstract int getCount(Country country);

    abstract void setPrice(Country country, Mass mass);

    abstract Mass getPrice(Country country);

    abstract boolean isFree(Country country);

    abstract Collection<Position> getPositions();

    abstract int size();

    abstract void addRule(Shipment sidlist);

    abstract void removeRule(Shipment sidlist);

    abstract Collection<Shipment> getRules();

    abstract void addEnclosure(Enclosure ebl);

    abstract void removeEnclosure(Enclosure ebl);

    abstract void setPositions(Collection<Position> collection);

    abstract void dropRule(Shipment sidlist);

    abstract Destinations getPositionRecord(Country country);

    abstract void setPositionRecord(Country country, Destinations list);
}
