package de.syrezo.franking;

import java.util.UUID;

/**
 * An element of a project found again by its id, as in an ObjectSet.
 */
public interface Identifiable {

	UUID getUuid();
}
