/*
 * Refers to an Enclosure by its UUID string so the link can be read back and reattached later.
 * read stores only the id, and resolve then looks up the matching Enclosure in a given collection.
 * Equality and hashing use the id alone.
 */
package de.syrezo.booking;

import de.syrezo.rubens.storage.xml.ConfigResult;
import de.syrezo.rubens.storage.xml.ConfigValueReader;
import de.syrezo.rubens.storage.xml.ReadException;

import java.util.Collection;

public class EnclosureRef implements ConfigResult {

    private Enclosure enclosure;
    private String enclosureId;

    /**
     * Takes the id from the enclosure at once, so enclosure must not be null.
     */
    public EnclosureRef(final Enclosure enclosure) {
        this.enclosure = enclosure;
        this.enclosureId = enclosure.getUuid();
    }

    public EnclosureRef() {
        this.enclosure = null;
        this.enclosureId = null;
    }

    @Override
    public ConfigResult read(final ConfigValueReader r) throws ReadException {
        // Passes an empty string as the default while no id is set yet.
        enclosureId = r.read(enclosureId == null ? "" : enclosureId, "id");
        return this;
    }

    /**
     * Keeps the first enclosure whose UUID equals the id; if none matches, the previous reference
     * stays. enclosureId must not be null here, since equals is called on it.
     */
    void resolve(final Collection<Enclosure> allEnclosures) {
        for (final Enclosure e : allEnclosures) {
            if (enclosureId.equals(e.getUuid())) {
                enclosure = e;
                break;
            }
        }
    }

    public Enclosure getEnclosure() {
        return enclosure;
    }

    /**
     * Computed from the id only, matching equals, so a resolved and an unresolved reference with
     * the same id are equal.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((enclosureId == null) ? 0 : enclosureId.hashCode());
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
        if (getClass() != obj.getClass()) {
            return false;
        }
        final EnclosureRef other = (EnclosureRef) obj;
        if (enclosureId == null) {
            if (other.enclosureId != null) {
                return false;
            }
        } else if (!enclosureId.equals(other.enclosureId)) {
            return false;
        }
        return true;
    }
}
