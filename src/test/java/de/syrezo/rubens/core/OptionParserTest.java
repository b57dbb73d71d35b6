/*
 * Checks OptionParser.findOption on "name=value" arguments: names match ignoring case, a later
 * match overrides an earlier one, a bare flag returns the argument itself, and the value is
 * everything after the first equals sign.
 */
package de.syrezo.rubens.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

class OptionParserTest {

    @Test
    void namesMatchIgnoringCaseAndTheLastOneWins() {
        String[] args = {"prefKeySuffix=a", "debugLog=/tmp/x.log", "PREFKEYSUFFIX=b"};
        // Both spellings of the name match, and "b" comes from the third argument because the last
        // match wins.
        assertEquals("b", OptionParser.findOption(args, "prefKeySuffix"));
        assertEquals("/tmp/x.log", OptionParser.findOption(args, "debuglog"));
        // "debug" is not found, even though it is the start of "debugLog".
        assertNull(OptionParser.findOption(args, "debug"));
    }

    @Test
    void bareFlagsAndValuesWithEqualsSigns() {
        String[] args = {"DEBUG", "url=a=b", "empty=", "=x"};
        // A bare flag returns the argument itself, in its original upper case.
        assertEquals("DEBUG", OptionParser.findOption(args, "debug"));
        // Only the first equals sign separates name from value, so "a=b" is kept whole.
        assertEquals("a=b", OptionParser.findOption(args, "url"));
        assertEquals("", OptionParser.findOption(args, "empty"));
        // "=x" has an empty name, yet looking up "" still returns null.
        assertNull(OptionParser.findOption(args, ""));
    }
}
