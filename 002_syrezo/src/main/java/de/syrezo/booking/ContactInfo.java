/*
 * Holds one phone number together with the role of the party it belongs to, and formats both into
 * a single display string. It is read and written by two reader interfaces that use the same keys,
 * "role" and "telefon". Two instances are equal when role and phone are both equal, with null
 * allowed for either.
 */
package de.syrezo.booking;

import de.syrezo.common.strings.StringUtils;
import de.syrezo.rubens.storage.xml.ConfigResult;
import de.syrezo.rubens.storage.xml.ConfigValueReader;
import de.syrezo.rubens.storage.xml.ReadException;
import de.syrezo.rubens.xml.Adjustable;
import de.syrezo.rubens.xml.ValueReader;

/**
 * Telefonnummer mit Rolle.
 *
 */
public class ContactInfo implements ConfigResult, Adjustable {
    
    /**
     * Null only after the deprecated no-argument constructor, before anything has been loaded; the
     * other constructor asserts it is non-null.
     */
    private PartyRole2 role;
    private String phone;
    
    /**
     * Leaves both fields null so that a reader can fill them; the getters and equals/hashCode
     * tolerate that state.
     */
    @Deprecated
    public ContactInfo() {
    }
    
    public ContactInfo(String phone, PartyRole2 role) {
        super();
        // These checks run only when the JVM has assertions enabled; otherwise null values pass
        // through unchecked.
        assert role != null;
        assert phone != null;
        this.role = role;
        this.phone = phone;
    }

    public PartyRole2 getRole() {
        return role;
    }

    public String getPhone() {
        return phone;
    }
    
    /**
     * Liefert die Telefonnummer mit der Rolle in Klammern.
     * @return Telefonnummer mit Rolle in Klammern
     */
    public String getPhoneWithRole() {
        String contact = phone;
        // A role with an empty name adds nothing, so for PartyRole2.OTHER the result is the bare
        // number. For phone "12345" with AGENCY the result is "12345 (Agentur)".
        if (role != null && !StringUtils.isEmpty(role.getName())) {
            contact += String.format(" (%s)", role.getName());
        }
        return contact;
        
    }

    @Override
    public ConfigResult loadFrom(ConfigValueReader reader) throws ReadException {
        // Uses the same keys as readFrom below, so renaming a key here means renaming it there
        // too, or one of the two formats stops finding the value.
        role = reader.read(role, "role", PartyRole2.class);
        phone = reader.read(phone, "telefon");
        return this;
    }

    /**
     * The same two values for the project files of the other part.
     */
    @Override
    public Adjustable readFrom(ValueReader reader) {
        role = reader.read(role, "role", PartyRole2.class);
        phone = reader.read(phone, "telefon");
        return this;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Both fields may be null, so each contributes 0 in that case; this matches equals, which
        // treats two nulls as equal.
        result = prime * result + ((role == null) ? 0 : role.hashCode());
        result = prime * result + ((phone == null) ? 0 : phone.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Compares exact classes, so an instance of a subclass is never equal to a plain
        // ContactInfo.
        if (getClass() != obj.getClass())
            return false;
        ContactInfo other = (ContactInfo) obj;
        if (role == null) {
            if (other.role != null)
                return false;
        } else if (!role.equals(other.role))
            return false;
        if (phone == null) {
            if (other.phone != null)
                return false;
        } else if (!phone.equals(other.phone))
            return false;
        return true;
    }

    /**
     * Delegates to StringUtils.isEmpty; getPhoneWithRole applies no such check and appends the
     * role in any case.
     */
    public boolean isPhoneEmpty() {
        return StringUtils.isEmpty(phone);
    }

}
