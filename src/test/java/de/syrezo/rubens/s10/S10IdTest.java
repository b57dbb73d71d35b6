/*
 * Checks S10 item numbers in four ways. It checks the check digit over the eight serial digits and
 * the default validator, which also demands the DE country code. It checks the sequence, which
 * counts serials up and recomputes each check digit. It checks the batch parser, which groups
 * lines by country and reports bad or repeated lines through an exception or a pluggable error
 * handler.
 */
package de.syrezo.rubens.s10;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.Test;

import de.syrezo.rubens.core.CountryCodes;
import de.syrezo.rubens.core.LocalizedItem;
import de.syrezo.rubens.s10.batch.BatchIdParser;
import de.syrezo.rubens.s10.batch.BatchParseException;

/** Item numbers are checked by their S10 check digit, generated as sequences and read from files. */
class S10IdTest {

    @Test
    void checkDigitFollowsTheWeightedModulo11Rule() {
        // The weights 8,6,4,2,3,5,9,7 on the digits 4,7,3,1,2,4,8,2 sum to 200. 200 mod 11 is 2,
        // and 11 − 2 gives 9.
        assertEquals(9, S10Id.computeCheckDigit("47312482"));
        // remainder 0 gives 5, remainder 1 gives 0
        assertEquals(5, S10Id.computeCheckDigit("00000000"));
        // Only the last digit counts here: 8 × 7 = 56, which leaves remainder 1, so the check
        // digit is 0.
        assertEquals(0, S10Id.computeCheckDigit("00000008"));
    }

    @Test
    void defaultValidatorAcceptsAGermanIdAndCatchesEachBrokenField() throws Exception {
        S10Validator v = S10Validators.createDefault();
        assertEquals("RR473124829DE", S10Id.create("RR473124829DE", v).getFullId());
        // The message names the digit as given, 8, not the expected 9.
        InvalidIdException wrongDigit = assertThrows(InvalidIdException.class, () -> S10Id.create("RR473124828DE", v));
        assertTrue(wrongDigit.getMessage().contains("Prüfziffer \"8\""), wrongDigit.getMessage());
        assertThrows(InvalidIdException.class, () -> S10Id.create("", v));
        assertThrows(InvalidIdException.class, () -> S10Id.create("RR473124829DEX", v));
        // Fails because the second prefix character is a digit.
        assertThrows(InvalidIdException.class, () -> S10Id.create("R1473124829DE", v));
        // a valid foreign id fails the country rule
        InvalidIdException foreign = assertThrows(InvalidIdException.class, () -> S10Id.create("RR473124829FR", v));
        assertTrue(foreign.getMessage().contains("\"DE\""));
        // Only eight digits lie between the prefix and the country code.
        assertFalse(v.isValid("RR47312482DE"));
    }

    @Test
    void sequenceCountsUpWithFreshCheckDigits() throws Exception {
        S10Id start = S10Id.create("RR473124829DE", S10Validators.createDefault());
        Set<String> ids = new IdSequence(start, 3).generate();
        // Serial 47312483 weighs to 207, remainder 9, check digit 2. Serial 47312484 weighs to
        // 214, remainder 5, check digit 6.
        assertEquals(List.of("RR473124829DE", "RR473124832DE", "RR473124846DE"), List.copyOf(ids));
        for (String id : ids) {
            assertTrue(S10Validators.createDefault().isValid(id), id);
        }
        S10Id last = new S10Id("RR", 99999999, "DE", null);
        // A sequence of two starting at the highest eight-digit serial must fail rather than go
        // past 99999999.
        assertThrows(InvalidIdException.class, () -> new IdSequence(last, 2).generate());
        // The start id with a wrong check digit is built without error here and refused only when
        // the sequence is generated.
        assertThrows(InvalidIdException.class, () -> new IdSequence(new S10Id("RR473124828DE"), 1).generate());
    }

    @Test
    void batchInputIsGroupedByCountryAndBadLinesAreReported() throws Exception {
        BatchIdParser parser = new BatchIdParser();
        // Semicolon and tab both separate id from country, and both CRLF and LF end a line.
        Map<LocalizedItem, Set<String>> ids = parser.parseIds("RR473124829DE;DE\r\nRR473124832DE\tDE\n");
        LocalizedItem de = CountryCodes.getInstance().findByName("DE");
        assertEquals(Set.of("RR473124829DE", "RR473124832DE"), ids.get(de));

        BatchParseException bad = assertThrows(BatchParseException.class,
                () -> parser.parseIds("RR473124829DE;DE\nRR473124828DE;DE"));
        assertTrue(bad.getMessage().startsWith("Zeile 2"), bad.getMessage());
        BatchParseException dup = assertThrows(BatchParseException.class,
                () -> parser.parseIds("RR473124829DE;DE\nRR473124829DE;DE"));
        assertTrue(dup.getMessage().contains("mehrfach"));

        // an error handler that skips the entry lets the rest through
        parser.setErrorHandler(e -> false);
        // With the handler returning false, the bad line is dropped and the first id is kept.
        assertEquals(1, parser.parseIds("RR473124829DE;DE\nXX;DE").get(de).size());
        // one that stops empties the result
        parser.setErrorHandler(e -> true);
        // Returning true stops parsing, and the whole result is empty, not just the remaining
        // lines.
        assertTrue(parser.parseIds("RR473124829DE;DE\nXX;DE").isEmpty());
    }
}
