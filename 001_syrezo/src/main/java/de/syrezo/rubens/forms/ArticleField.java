/*
 * Reads and writes one string through the inherited FormFieldBase accessors under the key in
 * articleKey, and also exposes five public single-letter string constants.
 */
package de.syrezo.rubens.forms;

import de.syrezo.rubens.label.print.FormFieldBase;

public class ArticleField extends FormFieldBase {

	private static final String articleKey = "artikel";

	public void setArtikel(String artikel) {
		setValue(articleKey, artikel);
	}

	public String getArtikel() {
		return getValue(articleKey);
	}
	
	
	/**
	 * Plain public constants; nothing in this class reads them.
	 */
	public static final String fieldS = "s";
	public static final String fieldK = "k";
	public static final String fieldG = "g";
	public static final String fieldM = "m";
	public static final String fieldP = "p";
}
