package de.syrezo.rubens.project;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class ZipAreaTest {

	@Test
	void countryCodeOfAnOrderGivesTheCountryAndItsStoredFormReadsBack() {
		ZipArea france = ZipArea.forCode("FR");
		assertTrue(france instanceof CountryDestination);
		assertEquals("FR", france.getZipCode());
		// a shipping plan stores its targets by describe and reads them back through fromCode
		assertEquals(france, ZipArea.fromCode(france.describe()));
	}

	@Test
	void internationalProductsAreTargetsByTheirNames() {
		assertSame(EconomyProduct.INSTANCE, ZipArea.parse("Economy"));
		assertSame(PriorityProduct.INSTANCE, ZipArea.fromCode(PriorityProduct.INSTANCE.describe()));
	}

	@Test
	void digitsStayAreasOfThePostalCodeSystem() {
		// a country's numeric code is no target: three digits name no area
		assertNull(ZipArea.parse("276"));
		assertTrue(ZipArea.parse("01067") instanceof PostalCode);
		assertTrue(ZipArea.parse("LR 34") instanceof RoutingRegion);
	}

	@Test
	void unknownCountryGivesNoTarget() {
		assertNull(ZipArea.forCode("XX"));
	}
}
