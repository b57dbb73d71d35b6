/*
 * Writes an object through the XML accessor twice under one key, first with all fields null and
 * then filled. It then switches to reading and reads the object back. The second write must
 * replace the nulls, so the nested object, the list and the enum map come back.
 */
package de.syrezo.rubens.storage.xml;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.Test;

class XmlDataAccessorTest {

    /**
     * Each field passes its current value, a key and a type to the reader and keeps what the
     * reader returns, so the same load serves both writing and reading.
     */
    public static class Data implements ConfigResult {
        Data inner;
        List<String> items;
        Map<TimeUnit, TimeUnit> units;

        @Override
        public ConfigResult load(ConfigValueReader reader) throws ReadException {
            inner = reader.configValue(inner, "inner", Data.class);
            items = reader.listValue(items, "items", String.class);
            units = reader.enumMapValue(units, "units", TimeUnit.class, TimeUnit.class);
            return this;
        }
    }

    @Test
    void valuesWrittenOverEarlierNullAreReadBack() throws Exception {
        XmlDataAccessor xda = new XmlDataAccessor("temp",
                DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument());
        xda.configValue(new Data(), "temp", Data.class);

        Data filled = new Data();
        filled.inner = new Data();
        filled.items = List.of("a");
        filled.units = new EnumMap<>(Map.of(TimeUnit.DAYS, TimeUnit.HOURS));
        xda.reset();
        xda.configValue(filled, "temp", Data.class);

        xda.setReading(true);
        xda.reset();
        // A fresh, empty Data receives what was stored.
        Data back = xda.configValue(new Data(), "temp", Data.class);
        assertNotNull(back.inner);
        assertEquals(List.of("a"), back.items);
        assertEquals(Map.of(TimeUnit.DAYS, TimeUnit.HOURS), back.units);
    }
}
