/*
 * Builds the "Gebinde" report of pallet problems for the plan; the pallet checks run only when the
 * GEBINDE section is asked for.
 */
package de.syrezo.rubens.project.shipping.plan;

import de.syrezo.rubens.common.validation.ValidationReportBuilder;
import de.syrezo.rubens.common.validation.ValidationResult;
import de.syrezo.rubens.project.dispatch.ProjectPlan;
import de.syrezo.rubens.project.validation.CheckSection;

import java.util.EnumSet;

/**
 * Checks the containers of the plan: palettes only where the payment type allows them, and never a
 * negative count.
 */
public class ContainerValidator {

	private final ProjectPlan project;

	public ContainerValidator(ProjectPlan project) {
		this.project = project;
	}

	public ValidationResult validate(EnumSet<CheckSection> sections) {
		ValidationReportBuilder report = new ValidationReportBuilder("Gebinde");
		if (sections.contains(CheckSection.GEBINDE)) {
			Integer palettes = project.getPaletteCount();
			// A null count is not checked, and the negative test comes first, so one count gives
			// at most one message, e.g. -1 yields only the negative message, and 2 without
			// permission yields the payment-type message.
			if (palettes != null && palettes.intValue() < 0) {
				report.add("Paletten", "Die Anzahl der Paletten darf nicht negativ sein.");
			} else if (palettes != null && palettes.intValue() > 0 && !project.isPaletteAllowed()) {
				report.add("Paletten", "Paletten sind für diese Zahlungsart nicht zulässig.");
			}
		}
		return report.build();
	}
}
