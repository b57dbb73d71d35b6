package de.syrezo.rubens.brochures;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.URL;

import javax.help.HelpSet;
import javax.help.Map.ID;

import org.junit.jupiter.api.Test;

/**
 * The help set the main window loads for F1 and the help menu is found the way the
 * window finds it, and both topics the window opens lead to a page.
 */
class HelpSetTest {

    @Test
    void helpSetOfTheMainWindowOpensBothTopics() throws Exception {
        URL resource = HelpSet.findHelpSet(HelpSetTest.class.getClassLoader(), "rubens.hs");
        assertNotNull(resource, "rubens.hs");
        HelpSet hs = new HelpSet(null, resource);
        assertNotNull(hs.createHelpBroker());

        for (String topic : new String[] { "out.1", "out.6" }) {
            ID id = ID.create(topic, hs);
            assertTrue(hs.getCombinedMap().isValidID(topic, hs), topic);
            URL page = hs.getCombinedMap().getURLFromID(id);
            assertNotNull(page, topic);
            try (java.io.InputStream in = page.openStream()) {
                assertTrue(in.read() >= 0, topic);
            }
        }
    }
}
