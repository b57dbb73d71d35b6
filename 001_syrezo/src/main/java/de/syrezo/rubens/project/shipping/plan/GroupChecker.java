/*
 * Builds the "Sendungsgruppen" report for the plan's shipment groups when the MENGEN section is
 * asked for; disabled groups get no messages.
 */
package de.syrezo.rubens.project.shipping.plan;

import de.syrezo.common.strings.StringUtils;
import de.syrezo.rubens.common.validation.ValidationReportBuilder;
import de.syrezo.rubens.common.validation.ValidationResult;
import de.syrezo.rubens.project.dispatch.ProjectPlan;
import de.syrezo.rubens.project.dispatch.ShipmentGroup;
import de.syrezo.rubens.project.validation.CheckSection;

import java.util.EnumSet;

/**
 * Checks the shipment groups of the plan: each enabled group needs a name and shipments.
 */
public class GroupChecker {

	private final ProjectPlan project;

	public GroupChecker(ProjectPlan project) {
		this.project = project;
	}

	public ValidationResult validate(EnumSet<CheckSection> sections) {
		ValidationReportBuilder report = new ValidationReportBuilder("Sendungsgruppen");
		if (sections.contains(CheckSection.MENGEN)) {
			// One-based position in the full group list, disabled groups included, used to name a
			// group that has no name, e.g. an unnamed third group is reported as "Gruppe 3".
			int index = 1;
			for (ShipmentGroup group : project.getGroups()) {
				String name = StringUtils.isBlank(group.getName()) ? "Gruppe " + index : group.getName();
				// An enabled group can get both messages, each under the same name.
				if (group.getEnabled()) {
					if (StringUtils.isBlank(group.getName())) {
						report.add(name, "Es wurde kein Name angegeben.");
					}
					if (group.getTotal() <= 0) {
						report.add(name, "Es wurden keine Sendungen angegeben.");
					}
				}
				index++;
			}
		}
		return report.build();
	}
}
