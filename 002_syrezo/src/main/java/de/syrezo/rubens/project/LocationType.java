package de.syrezo.rubens.project;

/**
 * Where shipments are picked up: at the sender, at the submitter, or at an address of its own.
 * toString returns the label, so lists show it.
 */
public enum LocationType {

	ABSENDER("Absender"),

	EINLIEFERER("Einlieferer"),

	ABWEICHEND("Abweichende Adresse");

	private final String label;

	private LocationType(String label) {
		this.label = label;
	}

	@Override
	public String toString() {
		return label;
	}
}
