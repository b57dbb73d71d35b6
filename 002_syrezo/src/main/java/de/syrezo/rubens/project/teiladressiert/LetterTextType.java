/*
 * Letter text choices: toString returns the display text and getNumber returns an associated
 * number, which is null for the standard text.
 */
package de.syrezo.rubens.project.teiladressiert;

public enum LetterTextType {
	STANDARD_TEXT("An die Bewohner des Hauses", null),
	FREITEXT("Freitext", 87);
	
	private String text;
	private Integer number;

	private LetterTextType(String text, Integer number) {
		this.text = text;
		this.number = number;
		
	}
	
	@Override
	public String toString() {
		return text;
	}

	public Integer getNumber() {
		return number;
	}
}
