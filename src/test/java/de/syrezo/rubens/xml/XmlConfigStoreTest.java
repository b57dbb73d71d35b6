/*
 * Runs XmlConfigStore in both directions over one DOM document. A store with reading off writes an
 * object or list under a root element, and a second store on the same document with reading on
 * builds new objects from it through the same read calls. The model classes route every field
 * through the ValueReader, so one method serves both writing and reading. Passing null as the
 * target makes the store create the instance from the given class.
 */
package de.syrezo.rubens.xml;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Document;

/**
 * A project is saved and read back by binding its fields to the XML store: the same method of a
 * model object writes and reads, whichever name (adjust, readFrom, load) the object gives it, and a
 * versioned object sees the version it was written with.
 */
class XmlConfigStoreTest {

    /**
     * A nested object reached through readObject; it overrides only load.
     */
    public static class Sender implements Adjustable {
        String name;

        @Override
        public Adjustable load(ValueReader reader) {
            name = reader.read(name, "name");
            return this;
        }
    }

    public static class Project implements Persistable {
        String title;
        Integer count;
        Boolean offer;
        Sender sender;
        /**
         * -2 differs from every version the tests expect, so a result of 2 or 0 shows that
         * getVersion was really called.
         */
        int versionSeen = -2;
        boolean versioned;

        @Override
        public Adjustable readFrom(ValueReader reader) throws XmlReadException {
            // The version and the hasVersion flag are taken before any field is read.
            versionSeen = reader.getVersion();
            versioned = reader.hasVersion();
            title = reader.read(title, "bezeichnung");
            count = reader.readInteger(count, "anzahl");
            offer = reader.readValue(offer, "angebot");
            sender = reader.readObject(sender, "absender", Sender.class);
            return this;
        }

        @Override
        public int getVersion() {
            return 2;
        }
    }

    public static class Entry implements Persistable {
        String text;
        int versionSeen = -2;

        @Override
        public Adjustable load(ValueReader reader) {
            versionSeen = reader.getVersion();
            text = reader.read(text, "text");
            return this;
        }

        @Override
        public int getVersion() {
            return 3;
        }
    }

    @Test
    void listIsReadBackWithItsItemsVersionAndStaysStored() throws Exception {
        Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        Entry entry = new Entry();
        entry.text = "Muster GmbH";
        XmlConfigStore writer = new XmlConfigStore("eintraege", document);
        writer.setReading(false);
        // With reading off, read writes the given list under "eintraege" instead of filling it.
        writer.read(new ArrayList<>(List.of(entry)), "eintraege", Entry.class);

        XmlConfigStore reader = new XmlConfigStore("eintraege", document);
        reader.setReading(true);
        // The cast selects the List overload of read; null lets the store build the list.
        List<Entry> back = reader.read((List<Entry>) null, "eintraege", Entry.class);
        assertEquals("Muster GmbH", back.get(0).text);
        assertEquals(3, back.get(0).versionSeen);

        // Reading leaves the stored items as they were, so a second read sees the same text.
        reader.reset();
        assertEquals("Muster GmbH", reader.read((List<Entry>) null, "eintraege", Entry.class).get(0).text);
    }

    @Test
    void projectIsWrittenAndReadBackWithItsVersion() throws Exception {
        Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        Project project = new Project();
        project.title = "Mailing Mai";
        project.count = 1200;
        project.offer = Boolean.TRUE;
        project.sender = new Sender();
        project.sender.name = "Muster GmbH";

        XmlConfigStore writer = new XmlConfigStore("projekt", document);
        writer.setReading(false);
        // One call writes the whole project, including the nested sender.
        writer.read(project, "projekt", Project.class);
        assertFalse(writer.isReading());
        assertEquals("2", document.getDocumentElement().getAttribute("version"));

        XmlConfigStore reader = new XmlConfigStore("projekt", document);
        reader.setReading(true);
        // The cast selects the single-object overload of read.
        Project back = reader.read((Project) null, "projekt", Project.class);

        assertEquals("Mailing Mai", back.title);
        assertEquals(1200, back.count);
        assertEquals(Boolean.TRUE, back.offer);
        assertEquals("Muster GmbH", back.sender.name);
        assertEquals(2, back.versionSeen);
        assertTrue(back.versioned);

        // An element written without a version (an older file) reads as unversioned.
        document.getDocumentElement().removeAttribute("version");
        // reset is called before the same store reads a second time.
        reader.reset();
        Project old = reader.read((Project) null, "projekt", Project.class);
        // Without the attribute, getVersion yields 0 and hasVersion yields false.
        assertEquals(0, old.versionSeen);
        assertFalse(old.versioned);
    }
}
