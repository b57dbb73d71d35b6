/*
 * Pairs a PartyRole2 with a customer Address, filled from the stored keys "role" and "customer" by
 * read. Its equals and hashCode are what Parties' role list uses in contains, remove and the other
 * collection methods to find a matching role. Plain getters and setters change both fields without
 * firing any events.
 */
package de.syrezo.booking;

import de.syrezo.rubens.storage.xml.ConfigResult;
import de.syrezo.rubens.storage.xml.ConfigValueReader;
import de.syrezo.rubens.storage.xml.ReadException;
import de.syrezo.rubens.customer.Address;

/**
 * Weitere Rolle einer Partei.
 */
public class PartyRole implements ConfigResult {

    /**
     * An additional role of a party: a role type together with a customer address.
     */
    private PartyRole2 role;
    private Address customer;

    public PartyRole2 getRole() {
        return role;
    }

    public void setRole(final PartyRole2 role) {
        this.role = role;
    }

    public Address getCustomer() {
        return customer;
    }

    public void setCustomer(final Address customer) {
        this.customer = customer;
    }

    @Override
    public ConfigResult read(final ConfigValueReader r) throws ReadException {
        role = r.read(role, "role", PartyRole2.class);
        customer = r.read(customer, "customer", Address.class);
        return this;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // The hash uses customer.hashCode.
        result = prime * result + ((customer == null) ? 0 : customer.hashCode());
        // Customer goes in first, then role; with both null the result is 31 * (31 * 1 + 0) + 0 =
        // 961.
        result = prime * result + ((role == null) ? 0 : role.hashCode());
        return result;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Comparing exact classes means an instance of any subclass never equals a PartyRole.
        if (getClass() != obj.getClass()) {
            return false;
        }
        final PartyRole other = (PartyRole) obj;
        // A null customer matches only a null customer; otherwise isSameCompany decides, not
        // Address.equals.
        if (customer == null) {
            if (other.customer != null) {
                return false;
            }
        } else if (!customer.isSameCompany(other.customer)) {
            return false;
        }
        if (role == null) {
            if (other.role != null) {
                return false;
            }
        } else if (!role.equals(other.role)) {
            return false;
        }
        return true;
    }
}
