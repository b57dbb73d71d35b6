/*
 * Copies a Franking through XmlReader, once into a new object and once into a given target, and
 * checks that the values survive.
 */
package de.syrezo.rubens.xml;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;

import de.syrezo.franking.fee.Franking;

import org.junit.jupiter.api.Test;

class XmlReaderTest {

    @Test
    void copyThroughXmlKeepsTheValues() {
        Franking orig = new Franking();
        // The constant comes from the project class of the same simple name, so it is written
        // fully qualified.
        orig.setPostageType(de.syrezo.rubens.project.Franking.FRANKIT);
        orig.setFrankitCode("0123ABCDEF");
        orig.setStartNumber(42);

        Franking copy = new XmlReader().read(orig, null);

        assertNotSame(orig, copy);
        assertEquals(de.syrezo.rubens.project.Franking.FRANKIT, copy.getPostageType());
        assertEquals(42, copy.getStartNumber());

        Franking into = new Franking();
        assertEquals(42, new XmlReader().read(orig, into).getStartNumber());
    }
}
