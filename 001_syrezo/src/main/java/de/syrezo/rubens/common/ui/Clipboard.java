package de.syrezo.rubens.common.ui;

import de.syrezo.rubens.swing.ClipboardUtil;

import java.io.IOException;

/**
 * Text on the system clipboard.
 */
public final class Clipboard {

	private Clipboard() {
	}

	/**
	 * The text on the clipboard; empty if it holds no text.
	 */
	public static String getText() {
		try {
			String text = ClipboardUtil.getClipboardText();
			return text != null ? text : "";
		} catch (IOException e) {
			return "";
		}
	}

	public static void copy(String text) {
		ClipboardUtil.setClipboardText(text);
	}
}
