/*
 * Submission kinds whose display text comes from toString or getText; setText changes the shared
 * enum constant for every user.
 */
package de.syrezo.rubens.project.teiladressiert;

public enum SubmissionType {
	EINLIEFERUNGSLISTE("Einlieferungsliste"), 
	AUFTRAG("Auftrag");

	private String text;

	private SubmissionType(String text) {
		this.text = text;
	}

	@Override
	public String toString() {
		return text;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}
}
