package de.syrezo.am.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

/**
 * The acceptance points come from the shipped list, those no longer valid left out.
 */
class AnnahmestellenTest {

	@Test
	void onlyCurrentlyValidAcceptancePointsAreOffered() {
		List<String> ids = Annahmestellen.getAnnahmestellen().stream().map(Annahmestelle::getId).collect(Collectors.toList());
		assertTrue(ids.contains("GRAST-10"));
		assertTrue(ids.contains("SLN-20"));
		assertTrue(!ids.contains("AST-30"), "expired at the end of 2021");

		Annahmestelle chosen = Annahmestellen.getAnnahmestelle("SLN-20");
		assertEquals("20000", chosen.getZip());
		assertEquals("Beispielhausen", chosen.getCity());
		// an id no longer listed keeps only the id, as projects that name it are opened
		assertNull(Annahmestellen.getAnnahmestelle("AST-30").getZip());
	}
}
