package de.syrezo.rubens.storage.xml;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.Test;

class XmlDataAccessorTest {

    public static class Inner implements ConfigResult {
        String text;

        @Override
        public ConfigResult load(ConfigValueReader reader) {
            text = reader.stringValue(text, "text");
            return this;
        }
    }

    public static class Outer implements ConfigResult {
        Inner inner;
        List<String> items;
        Map<TimeUnit, TimeUnit> units;

        @Override
        public ConfigResult load(ConfigValueReader reader) throws ReadException {
            inner = reader.configValue(inner, "inner", Inner.class);
            items = reader.listValue(items, "items", String.class);
            units = reader.enumMapValue(units, "units", TimeUnit.class, TimeUnit.class);
            return this;
        }
    }

    @Test
    void valuesWrittenOverEarlierNullAreReadBack() throws Exception {
        XmlDataAccessor xda = new XmlDataAccessor("temp",
                DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument());
        xda.configValue(new Outer(), "temp", Outer.class);

        Outer filled = new Outer();
        filled.inner = new Inner();
        filled.inner.text = "Innen";
        filled.items = List.of("a");
        filled.units = new EnumMap<>(Map.of(TimeUnit.DAYS, TimeUnit.HOURS));
        xda.reset();
        xda.configValue(filled, "temp", Outer.class);

        xda.setReading(true);
        xda.reset();
        Outer back = xda.configValue(new Outer(), "temp", Outer.class);
        assertEquals("Innen", back.inner == null ? null : back.inner.text);
        assertEquals(List.of("a"), back.items);
        assertEquals(Map.of(TimeUnit.DAYS, TimeUnit.HOURS), back.units);
    }
}
