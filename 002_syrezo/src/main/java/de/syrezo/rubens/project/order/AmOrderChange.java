package de.syrezo.rubens.project.order;

import de.syrezo.rubens.storage.xml.ConfigResult;
import de.syrezo.rubens.storage.xml.ConfigValueReader;

/**
 * Represents a recorded change of an order, identified by key and message.
 */
public class AmOrderChange implements ConfigResult, Comparable {

    /**
     * Key of the change.
     */
    private String key;
    /**
     * Message describing the kind of difference.
     */
    private String message;

    public AmOrderChange() {}

    public AmOrderChange(String key, String message) {
        this.key = key;
        this.message = message;
    }

    public String getKey() {
        return key;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Hash and equals both use key and message and tolerate nulls. This is what lets addUpdates
     * detect changes already recorded in the HashSet.
     */
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((key == null) ? 0 : key.hashCode());
        result = prime * result + ((message == null) ? 0 : message.hashCode());
        return result;
    }

    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null) return false;
        if (getClass() != obj.getClass()) return false;
        final AmOrderChange other = (AmOrderChange) obj;
        if (key == null) {
            if (other.key != null) return false;
        } else if (!key.equals(other.key)) return false;
        if (message == null) {
            if (other.message != null) return false;
        } else if (!message.equals(other.message)) return false;
        return true;
    }

    /**
     * Compares changes by their key and message fields.
     * 
     * @param other The other change to compare.
     * @return A negative, 0 or positive number when this change is less, equal to, or greater than the other change.
     */
    public int compareByKeyAndMessage(AmOrderChange other) {
        // Requires non-null key and message on both sides, unlike equals. Orders by key first,
        // then by message.
        int compareTo = key.compareTo(other.key);
        if (compareTo == 0) {
            compareTo = message.compareTo(other.message);
        }
        return compareTo;
    }

    /* ConfigResult impl. */

    @Override
    public ConfigResult readFrom(ConfigValueReader reader) {
        // Missing values keep the current field as default.
        this.key = reader.read(key, "key");
        this.message = reader.read(message, "message");
        return this;
    }

    /* End of ConfigResult impl. */

    /* Comparable impl */
    @Override
    public int compareTo(Object other) {
        // Raw Comparable: the argument must be an AmOrderChange, otherwise ClassCastException.
        return compareByKeyAndMessage((AmOrderChange) other);
    }
    /* End of Comparable impl */
}
