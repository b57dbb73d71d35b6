package de.syrezo.rubens.common.ui;

import de.syrezo.rubens.swing.UpperCaseLimitDocument;

/**
 * A document for a franking identifier (Kennung): at most the given number of characters, typed
 * letters in upper case.
 */
public class KennungDocument extends UpperCaseLimitDocument {

	private static final long serialVersionUID = 1L;

	public KennungDocument(int maxLength) {
		super(maxLength, true);
	}
}
