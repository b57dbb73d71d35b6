package de.syrezo.rubens.swing;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/** Text copied from the program's tables can be pasted back into its lists. */
class ClipboardUtilTest {

    @Test
    void copiedTextIsReadBack() throws Exception {
        ClipboardUtil.setClipboardText("4711\t12\n4712\t8\n");
        assertEquals("4711\t12\n4712\t8\n", ClipboardUtil.getClipboardText());
    }
}
