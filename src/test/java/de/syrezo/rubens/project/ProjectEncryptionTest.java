/*
 * Writes a ProjectDetails through StreamStorage under the element name "project-info", once as
 * plain XML and once zipped, reads it into a fresh instance and compares it field by field. A
 * third test shows that reading the same file under another element name, or through
 * ProjectEncryption, throws ReadException.
 */
package de.syrezo.rubens.project;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.syrezo.rubens.nodes.ProjectDetails;
import de.syrezo.rubens.storage.xml.ReadException;
import de.syrezo.rubens.storage.xml.StreamStorage;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Date;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * A project directory holds its data as XML, the project data encrypted: what is saved reads back
 * the same. (The encrypted project data is written and read back with the project in
 * ProjectTypesTest#projectIsSavedAsDirectoryAndReopensWithItsData.)
 */
class ProjectEncryptionTest {

    /**
     * JUnit gives each test its own temporary directory and removes it afterwards, so the tests
     * can reuse the same file names.
     */
    @TempDir
    File dir;

    /**
     * Each call builds a new instance, so the object written and the one expected are separate.
     * The dates are fixed millisecond values, with the last change 360,000 ms (six minutes) after
     * creation, so they compare exactly after the round trip.
     */
    private static ProjectDetails details() {
        ProjectDetails details = new ProjectDetails();
        details.setName("Mailing Herbst");
        details.setDesignation("Kundenmailing");
        details.setType("Rubens");
        // The lock carries a reason, which assertSameDetails checks through getLockReason.
        details.setLocked(true, "Auftrag übermittelt");
        details.setCreatedAt(new Date(1700000000000L));
        details.setLastModifiedAt(new Date(1700000360000L));
        details.setId(4711);
        details.setCustomerName("Muster GmbH");
        // A second key makes the count check meaningful: a dropped or extra entry changes the size
        // of two.
        details.setAdditionalInfo("Auftragsnummer", "12345678901234");
        details.setAdditionalInfo("Kostenstelle", "K-17");
        return details;
    }

    /**
     * Compares getter by getter instead of relying on equals. The additional infos are checked by
     * count and then by their two literal values, so the expected object supplies only the count
     * for them.
     */
    private static void assertSameDetails(ProjectDetails expected, ProjectDetails actual) {
        assertEquals(expected.getName(), actual.getName());
        assertEquals(expected.getDesignation(), actual.getDesignation());
        assertEquals(expected.getType(), actual.getType());
        assertEquals(expected.isLocked(), actual.isLocked());
        assertEquals(expected.getLockReason(), actual.getLockReason());
        assertEquals(expected.getCreatedAt(), actual.getCreatedAt());
        assertEquals(expected.getLastModifiedAt(), actual.getLastModifiedAt());
        assertEquals(expected.getId(), actual.getId());
        assertEquals(expected.getCustomerName(), actual.getCustomerName());
        assertEquals(expected.getAdditionalInfos().size(), actual.getAdditionalInfos().size());
        assertEquals("12345678901234", actual.getAdditionalInfo("Auftragsnummer"));
        assertEquals("K-17", actual.getAdditionalInfo("Kostenstelle"));
    }

    @Test
    void projectInfoIsPlainXmlAndReadsBack() throws Exception {
        File file = new File(dir, "projectinfo.xml");
        StreamStorage storage = new StreamStorage();
        storage.write(details(), "project-info", file);

        String xml = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        // Decoded as UTF-8 and searched as text: the root element and the name appear as readable
        // XML, neither compressed nor encrypted.
        assertTrue(xml.contains("<project-info"));
        assertTrue(xml.contains("<name>Mailing Herbst</name>"));

        ProjectDetails read = new ProjectDetails();
        storage.read(read, "project-info", file);
        assertSameDetails(details(), read);
    }

    @Test
    void zippedStorageReadsBackUnchanged() throws Exception {
        File file = new File(dir, "projectinfo.zip");
        StreamStorage storage = new StreamStorage();
        // Set before writing; the same instance, still zipped, also does the reading.
        storage.setZipped(true);
        storage.write(details(), "project-info", file);

        byte[] bytes = Files.readAllBytes(file.toPath());
        // A zip archive starts with a header whose first two bytes are 'P' and 'K', which proves
        // the zipped output really is a zip.
        assertEquals('P', bytes[0]);
        assertEquals('K', bytes[1]);

        ProjectDetails read = new ProjectDetails();
        storage.read(read, "project-info", file);
        assertSameDetails(details(), read);
    }

    @Test
    void dataOfAnotherKindIsRefused() throws Exception {
        File file = new File(dir, "projectinfo.xml");
        // Written with default settings, so the file holds plain XML under the root
        // "project-info".
        new StreamStorage().write(details(), "project-info", file);

        // The element name must match the one written; "projekt" differs from "project-info" and
        // is refused.
        assertThrows(ReadException.class, () -> new StreamStorage().read(new ProjectDetails(), "projekt", file));
        assertThrows(ReadException.class, () -> new ProjectEncryption().readFile(new ProjectDetails(), "project-info", file));
    }
}
