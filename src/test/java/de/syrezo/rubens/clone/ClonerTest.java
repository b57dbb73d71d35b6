/*
 * Deep-cloning a map field marked CLONE_VALUES keeps a null value under its key and copies the
 * other value into a new Item with the same name.
 */
package de.syrezo.rubens.clone;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

class ClonerTest {

    static class Item {
        String name;
    }

    static class Holder {
        @CloneField(cloneMode = CloneMode.CLONE_VALUES)
        Map<String, Item> items = new HashMap<>();
    }

    @Test
    void mapWithNullValueIsClonedWithValues() throws Exception {
        Holder holder = new Holder();
        Item item = new Item();
        item.name = "A";
        holder.items.put("a", item);
        holder.items.put("leer", null);

        Holder copy = Cloner.deepClone(holder);

        assertEquals(2, copy.items.size());
        assertTrue(copy.items.containsKey("leer"));
        assertNull(copy.items.get("leer"));
        // A different instance with the same content shows the value was cloned, not shared.
        assertNotSame(item, copy.items.get("a"));
        assertEquals("A", copy.items.get("a").name);
    }
}
