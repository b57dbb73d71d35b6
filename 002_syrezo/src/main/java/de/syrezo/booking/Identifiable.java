/*
 * Anything that exposes a UUID through getId, as ItemSet.findById requires.
 */
package de.syrezo.booking;

import java.util.UUID;

public interface Identifiable {

    UUID getId();

}
