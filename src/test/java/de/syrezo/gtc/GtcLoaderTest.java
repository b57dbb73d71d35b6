/*
 * Tests three parts of the terms-and-conditions support: GtcRegistry turns a date into a period
 * code, GtcLoader fills that code into a class-name pattern and loads the matching implementation,
 * and PplLoader reads versioned price-list rows from a zip whose checksum entry must match. The
 * two nested Supplier classes are the implementations the pattern finds for the 2024 periods, and
 * their return values show which one was loaded. PplLoader is driven only through static calls, so
 * the versions a load registers are what getVersion and findEntry answer from afterwards.
 */
package de.syrezo.gtc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.syrezo.common.crypto.Digests;
import de.syrezo.gtc.api.core.ppl.PplEntry;
import de.syrezo.gtc.api.core.ppl.PplLoader;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Date;
import java.util.function.Supplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.jupiter.api.Test;

class GtcLoaderTest {

    /**
     * Found for code "20241"; its distinct result tells the test which class the loader picked.
     */
    public static class Impl20241 implements Supplier<String> {
        @Override
        public String get() {
            return "2024";
        }
    }

    /**
     * Found for code "20242".
     */
    public static class Impl20242 implements Supplier<String> {
        @Override
        public String get() {
            return "2024_2";
        }
    }

    /**
     * One %s takes the period code, so "20241" yields GtcLoaderTest$Impl20241, the binary name of
     * the nested class above.
     */
    private static final String PATTERN = GtcLoaderTest.class.getName() + "$Impl%s";

    /**
     * Midnight at the start of the day in the system zone, so the Date falls on that calendar day
     * wherever the tests run.
     */
    private static Date date(int y, int m, int d) {
        return Date.from(LocalDate.of(y, m, d).atStartOfDay(ZoneId.systemDefault()).toInstant());
    }

    @Test
    void codeSwitchesOnEachEffectiveDate() {
        // Codes are keyed by each period's first day: the day before the first period has no code,
        // each period's first day switches to its code, and a date long after the last start
        // (2030) keeps the last code.
        assertNull(GtcRegistry.codeFor(LocalDate.of(2017, 12, 31)));
        assertEquals("20181", GtcRegistry.codeFor(LocalDate.of(2018, 1, 1)));
        assertEquals("20232", GtcRegistry.codeFor(LocalDate.of(2023, 12, 31)));
        assertEquals("20241", GtcRegistry.codeFor(LocalDate.of(2024, 1, 1)));
        assertEquals("20241", GtcRegistry.codeFor(LocalDate.of(2024, 6, 30)));
        assertEquals("20242", GtcRegistry.codeFor(LocalDate.of(2024, 7, 1)));
        assertEquals("20242", GtcRegistry.codeForDate(date(2030, 1, 1)));
        // The hyphenated display form, which the failure message in a later test contains.
        assertEquals("2024-2", GtcRegistry.formatCode("20242"));
    }

    @Test
    void loadsTheImplementationOfThePeriodInForce() throws GtcException {
        // 2024-06-30 still maps to 20241 and so to Impl20241; the next day maps to 20242 and
        // Impl20242.
        assertEquals("2024", GtcLoader.loadForDate(Supplier.class, PATTERN, date(2024, 6, 30)).get());
        assertEquals("2024_2", GtcLoader.loadForDate(Supplier.class, PATTERN, date(2024, 7, 1)).get());
    }

    @Test
    void missingImplementationOrDateIsReportedWithItsPeriod() {
        // No Impl20232 exists, so loading fails; the message names the period as "2023-2" and
        // 2024-01-01, the day the next period begins according to codeFor above.
        GtcException noImpl = assertThrows(GtcException.class,
                () -> GtcLoader.loadForCode(Supplier.class, PATTERN, "20232"));
        assertTrue(noImpl.getMessage().contains("2023-2"), noImpl.getMessage());
        assertTrue(noImpl.getMessage().contains("2024-01-01"), noImpl.getMessage());
        assertEquals(GtcException.TYPE_INVALID_ARGUMENT, noImpl.getCode());
        // A date before every period and a null date both end in GtcException, not in a null
        // result.
        assertThrows(GtcException.class, () -> GtcLoader.loadForDate(Supplier.class, PATTERN, date(2017, 1, 1)));
        assertThrows(GtcException.class, () -> GtcLoader.loadForDate(Supplier.class, PATTERN, null));
    }

    /**
     * In-memory zip with the two entries the loader reads; closing the stream in
     * try-with-resources writes the zip directory before the bytes are taken.
     */
    private static byte[] zip(String data, String crc) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try (ZipOutputStream zos = new ZipOutputStream(bos)) {
            zos.putNextEntry(new ZipEntry("ppl.csv"));
            zos.write(data.getBytes(StandardCharsets.UTF_8));
            zos.putNextEntry(new ZipEntry("crc.dat"));
            zos.write(crc.getBytes(StandardCharsets.UTF_8));
        }
        return bos.toByteArray();
    }

    /**
     * Hashes the key bytes followed by the data bytes; load accepts the zip only when this matches
     * its own computation over ppl.csv.
     */
    private static String crc(String data) {
        byte[] key = "PPL_KEY_PLACEHOLDER".getBytes(StandardCharsets.UTF_8);
        byte[] bytes = data.getBytes(StandardCharsets.UTF_8);
        byte[] all = new byte[key.length + bytes.length];
        System.arraycopy(key, 0, all, 0, key.length);
        System.arraycopy(bytes, 0, all, key.length, bytes.length);
        return Digests.hashBytes(all);
    }

    @Test
    void checkedDataIsReadAndTamperedDataRefused() throws IOException {
        // Version number, effective date and a header line, then semicolon rows; the quoted "EKP1"
        // of the first row is found by the same lookup key as the unquoted one.
        String data = "7\n2024-07-01\nheader\n1;\"EKP1\";1000;0;0;0;Brief\n2;EKP1;500;0;0;0;Kompakt\n";
        PplLoader.load(new ByteArrayInputStream(zip(data, crc(data))));
        // Version 7 is in force on 2024-08-01 because its effective date 2024-07-01 lies before
        // it.
        assertEquals(7, PplLoader.getVersion(date(2024, 8, 1)));
        // A value of 600 is answered by the row with 1000 ("Brief"), while an exact 500 is
        // answered by the row with 500.
        PplEntry entry = PplLoader.findEntry(date(2024, 8, 1), "EKP1", 600, 0, false, false);
        assertEquals("Brief", entry.getBaseProductName());
        assertEquals("Kompakt", PplLoader.findEntry(date(2024, 8, 1), "EKP1", 500, 0, false, false).getBaseProductName());

        // The data change but the checksum stays that of the old data, so load refuses with
        // IOException.
        String tampered = data.replace("1000", "2000");
        assertThrows(IOException.class, () -> PplLoader.load(new ByteArrayInputStream(zip(tampered, crc(data)))));
    }

    @Test
    void aVersionWithABrokenLineIsNotUsed() {
        // The second row has three fields instead of seven; load throws, and getVersion for a date
        // after 2000-01-01 then finds no version, so version 8 was not registered.
        String data = "8\n2000-01-01\nheader\n1;EKP1;1000;0;0;0;Brief\n2;EKP1;500\n";
        assertThrows(IllegalArgumentException.class, () -> PplLoader.load(new ByteArrayInputStream(zip(data, crc(data)))));
        assertThrows(IllegalStateException.class, () -> PplLoader.getVersion(date(2000, 2, 1)));
    }
}
