/*
 * Builds TaxInfo objects from countries looked up by two-letter code and checks them against
 * CountryCodes. The checks cover which country is domestic, which equals the default and which
 * belongs to the EU.
 */
package de.syrezo.rubens.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.syrezo.rubens.core.CountryCodes;

import org.junit.jupiter.api.Test;

class TaxInfoTest {

    private final CountryCodes codes = CountryCodes.getInstance();

    @Test
    void homeCountryIsDomesticAndTheDefault() {
        TaxInfo germany = new TaxInfo(codes.findByName("DE"));
        assertTrue(codes.isDomestic(germany.getCountryCode()));
        // TaxInfo.equals is called with the CountryCodes default rather than another TaxInfo, and
        // is expected to be true for Germany.
        assertTrue(germany.equals(CountryCodes.DEFAULT));
        assertTrue(codes.isEuCountry(germany.getCountry()));
    }

    @Test
    void foreignPalletsAndVatByCountry() {
        TaxInfo austria = new TaxInfo(codes.findByName("AT"));
        TaxInfo switzerland = new TaxInfo(codes.findByName("CH"));
        assertFalse(codes.isDomestic(austria.getCountryCode()));
        assertFalse(austria.equals(CountryCodes.DEFAULT));
        assertEquals("Österreich", austria.getDescription());
        assertTrue(codes.isEuCountry(austria.getCountry()));
        assertFalse(codes.isEuCountry(switzerland.getCountry()));
    }
}
