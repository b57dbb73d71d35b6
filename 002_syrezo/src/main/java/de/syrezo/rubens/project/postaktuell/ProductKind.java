/*
 * Enum of unaddressed product kinds, each carrying a display label that both toString and getLabel
 * return.
 */
package de.syrezo.rubens.project.postaktuell;

/**
 * Unaddressed product kinds.
 */
public enum ProductKind {
	POSTAKTUELL("Postaktuell");

	/**
	 * human-readable representation.
	 */
	private final String label;

	ProductKind(String label) {
		this.label = label;
	}

	@Override
	public String toString() {
		return label;
	}

	public String getLabel() {
		return label;
	}
}
