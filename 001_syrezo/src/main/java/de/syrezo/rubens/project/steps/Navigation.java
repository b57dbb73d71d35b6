package de.syrezo.rubens.project.steps;

import de.syrezo.rubens.brochures.ProjectEvent;
import de.syrezo.rubens.brochures.ProjectStep;
import de.syrezo.rubens.brochures.StepHost;

import java.util.List;

/**
 * Switches the main window to another step of the open project.
 */
public final class Navigation {

	private Navigation() {
	}

	/**
	 * Selects the step with the given name in the window the navigator belongs to. Nothing
	 * happens without a navigator, when the window hosts no steps, or when no step has that name.
	 */
	public static void showPage(ProjectEvent navigator, String name) {
		if (navigator == null || !(navigator.getProject() instanceof StepHost)) {
			return;
		}
		StepHost host = (StepHost) navigator.getProject();
		List<ProjectStep> steps = host.getSteps();
		for (int i = 0; i < steps.size(); i++) {
			if (name.equals(steps.get(i).getName())) {
				host.selectStep(i);
				return;
			}
		}
	}
}
