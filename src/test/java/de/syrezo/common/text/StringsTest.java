package de.syrezo.common.text;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class StringsTest {

	@Test
	void differenceIsTheCommonEndOfBothStrings() {
		assertEquals("ello", Strings.difference("hello", "jello"));
		// "b" matches too, but before the mismatch of "x" and "y"
		assertEquals("d", Strings.difference("abxd", "cbyd"));
	}
}
