/*
 * Font styles, combined as EnumSets by StyledFont and PdfCanvas.setFont.
 */
package de.syrezo.rubens.fonts;

public enum FontStyle
{

	BOLD, ITALIC, UNDERLINED, STRIKETHRU;
}
