/*
 * Lists whether mail items can be stacked: yes, no or partly, each with the German label returned
 * by getLabel.
 */
package de.syrezo.rubens.project;

/**
 * Stapelbarkeit von Sendungen.
 */
public enum StackabilityType {

	STAPELBAR("ja"),
	NICHT_STAPELBAR("nein"),
	TEILWEISE_STAPELBAR("teilweise");

	private String label;

	private StackabilityType(final String label) {
		this.label = label;
	}

	public String getLabel() {
		return label;
	}
}
