package de.syrezo.rubens.project.postage.validation;

import de.syrezo.franking.ShipmentPosition;
import de.syrezo.rubens.common.validation.ValidationReportBuilder;

import java.text.MessageFormat;

abstract class ValidatorBase  {

	/**
	 * Erzeugt einen Hinweis, wenn mehr als X Sendungen eingeliefert werden,
	 * dass eine Vorankündigung nötig ist.
	 * @param item Position
	 * @param report Bericht
	 */
	protected void checkPreadviceRequired(ShipmentPosition item, ValidationReportBuilder report) {
		// Strictly greater: a quantity equal to the threshold gets no note. The text shows the
		// threshold itself.
		if (item.getQuantity() > preadviceThreshold()) {
			report.addNote(null, MessageFormat.format(
					"Bitte beachten Sie, dass Einlieferungen mit mehr als {0} Sendungen einer Vorank\u00fcndigung sp\u00e4testens am Werktag vorher bed\u00fcrfen.", preadviceThreshold()));
		}
	}

	protected abstract int preadviceThreshold();

}
