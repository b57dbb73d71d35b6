/*
 * Severity levels, least to most severe by declaration order; mostSevere compares ordinals and
 * treats null as lower than any level.
 */
package de.syrezo.rubens.validation;

public enum Severity {
	INFO , WARNING,ERROR;

	public Severity mostSevere(Severity other) {
		if (other == null) return this;
		return ordinal() > other.ordinal() ? this : other;
	}
	
	
	
}
