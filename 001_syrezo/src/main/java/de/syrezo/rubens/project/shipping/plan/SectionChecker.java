/*
 * Builds the "Titel" report for the plan, checking title and newspaper code only when the TITEL
 * section is asked for.
 */
package de.syrezo.rubens.project.shipping.plan;

import de.syrezo.common.strings.StringUtils;
import de.syrezo.rubens.common.validation.ValidationReportBuilder;
import de.syrezo.rubens.common.validation.ValidationResult;
import de.syrezo.rubens.project.dispatch.ProjectPlan;
import de.syrezo.rubens.project.validation.CheckSection;

import java.util.EnumSet;

/**
 * Checks the title section of the periodical: its title and its Zeitungskennzahl must be given.
 */
public class SectionChecker {

	private final ProjectPlan project;

	public SectionChecker(ProjectPlan project) {
		this.project = project;
	}

	public ValidationResult validate(EnumSet<CheckSection> sections) {
		ValidationReportBuilder report = new ValidationReportBuilder("Titel");
		// The two checks are independent, so a plan missing both gets two messages; a value that
		// isBlank reports counts as missing.
		if (sections.contains(CheckSection.TITEL)) {
			if (StringUtils.isBlank(project.getProjectTitle())) {
				report.add("Titel", "Es wurde kein Titel angegeben.");
			}
			if (StringUtils.isBlank(project.getZkz())) {
				report.add("ZKZ", "Es wurde keine Zeitungskennzahl angegeben.");
			}
		}
		return report.build();
	}
}
