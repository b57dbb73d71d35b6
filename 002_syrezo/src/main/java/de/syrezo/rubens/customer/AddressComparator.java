package de.syrezo.rubens.customer;

import java.util.Comparator;

/**
 * A comparator to sort addresses by ascending database id.
 */
public class AddressComparator implements Comparator {

    /**
     * Negative when address1 has the smaller id, zero for equal ids.
     */
    public int compareIds(Address address1, Address address2) {
        return address1.getDatabaseId() - address2.getDatabaseId();
    }

    @Override
    public int compare(Object first, Object second) {
        // Arguments that are not an Address throw ClassCastException.
        return compareIds((Address) first, (Address) second);
    }
}
