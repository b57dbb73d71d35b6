/*
 * Checks that Region.fromString gives back stored names as the same regions and products, turns a
 * country code into a CountryDestination, and maps empty text to an empty name.
 */
package de.syrezo.rubens.project;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class RegionTest {

	@Test
	void storedNamesComeBackAsTheSameRegion() {
		assertEquals(NamedRegion.DUMMY, Region.fromString(NamedRegion.DUMMY.getName()));
		assertSame(PriorityProduct.INSTANCE, Region.fromString("Priority"));
		// The spaces around " Economy " are ignored.
		assertSame(EconomyProduct.INSTANCE, Region.fromString(" Economy "));
		Region austria = Region.fromString("AT");
		assertTrue(austria instanceof CountryDestination);
		assertEquals(austria, Region.fromString(austria.getName()));
	}

	@Test
	void emptyTextGivesAnEmptyRow() {
		assertEquals("", Region.fromString("").getName());
	}

	@Test
	void pastedCodesAreTrimmedAndUnquoted() {
		// Surrounding spaces, the tab and the quotes are removed, and the double space inside
		// shrinks to one.
		assertEquals("PLZ 01067", Region.normalizeCode(" \"PLZ  01067\"\t"));
	}
}
