/*
 * Carries one dispatch as a mutable bean: origin and destination Person references, a label and a
 * reference text, express and priority flags, a dispatch date and a list of Parcel objects. The
 * date passes through DateUtils.copy and the parcel list through CollectionUtils.copyOf in both
 * the setter and the getter, while every other field is stored and returned as given. No field is
 * validated, so each one stays null or false until it is set.
 */
package de.syrezo.rubens.forms.agb2024;

import de.syrezo.common.arrays.CollectionUtils;
import de.syrezo.common.date.DateUtils;
import de.syrezo.rubens.forms.Person;

import java.util.Date;
import java.util.List;

public class Dispatch {

    private Person origin;
    private Person destination;
    private String label;
    private boolean express;
    private Date dispatchDate;
    private String reference;
    private boolean priority;
    private List<Parcel> parcels;

    public Person getOrigin() {
        return origin;
    }

    public void setOrigin(Person origin) {
        this.origin = origin;
    }

    public Person getDestination() {
        return destination;
    }

    public void setDestination(Person destination) {
        this.destination = destination;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public boolean isExpress() {
        return express;
    }

    public void setExpress(boolean express) {
        this.express = express;
    }

    public Date getDispatchDate() {
        return DateUtils.copy(dispatchDate);
    }

    public void setDispatchDate(Date dispatchDate) {
        this.dispatchDate = DateUtils.copy(dispatchDate);
    }

    public String getReference() {
        return reference;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public boolean isPriority() {
        return priority;
    }

    public void setPriority(boolean priority) {
        this.priority = priority;
    }

    public List<Parcel> getParcels() {
        return CollectionUtils.copyOf(parcels);
    }

    public void setParcels(List<Parcel> parcels) {
        this.parcels = CollectionUtils.copyOf(parcels);
    }
}
