/*
 * Checks the mapping between transit direction codes and TransitDirection values, both through the
 * induction object and directly.
 */
package de.syrezo.rubens.project;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.syrezo.am.common.bkimpl.BKInductionType;
import org.junit.jupiter.api.Test;

/**
 * A fetched order's induction carries the transit direction code; an order without one is
 * handed in. A sent order writes the code back.
 */
class TransitDirectionTest {

	@Test
	void orderWithoutCodeIsHandedIn() {
		BKInductionType induction = new BKInductionType();
		// A new induction has no code set, and fromCode turns that into EINLIEFERUNG rather than
		// UNBEKANNT.
		TransitDirection direction = TransitDirection.fromCode(induction.getTransitDirectionCode());
		assertEquals(TransitDirection.EINLIEFERUNG, direction);
		assertFalse(direction.isPickup());
	}

	@Test
	void everyKnownDirectionSurvivesTheRoundTripThroughTheOrder() {
		for (TransitDirection direction : TransitDirection.values()) {
			// UNBEKANNT is left out of the round trip; its mapping is checked in the unknown-code
			// test.
			if (direction == TransitDirection.UNBEKANNT) {
				continue;
			}
			BKInductionType induction = new BKInductionType();
			induction.setTransitDirectionCode(direction.getCode());
			assertEquals(direction, TransitDirection.fromCode(induction.getTransitDirectionCode()));
		}
	}

	@Test
	void unknownCodeIsRejectedAsUnbekannt() {
		assertEquals(TransitDirection.UNBEKANNT, TransitDirection.fromCode("X"));
		// A code that matches no direction and the empty code both give UNBEKANNT.
		assertEquals(TransitDirection.UNBEKANNT, TransitDirection.fromCode(""));
		assertFalse(TransitDirection.UNBEKANNT.isPickup());
	}

	@Test
	void serviceTripsArePickupsButNoCollection() {
		// isPickup and isCollection differ: service trips are pickups but not collections, while a
		// binding pickup is a collection.
		assertTrue(TransitDirection.ABHOLUNG_SERVICEFAHRTEN.isPickup());
		assertFalse(TransitDirection.ABHOLUNG_SERVICEFAHRTEN.isCollection());
		assertTrue(TransitDirection.ABHOLUNG_VERBINDLICH.isCollection());
	}
}
