package de.syrezo.rubens.common.ui;

import de.syrezo.rubens.swing.UpperCaseLimitDocument;

/**
 * A text document that takes at most the given number of characters.
 */
public class MaxLengthDocument extends UpperCaseLimitDocument {

	private static final long serialVersionUID = 1L;

	public MaxLengthDocument(int maxLength) {
		super(maxLength);
	}
}
