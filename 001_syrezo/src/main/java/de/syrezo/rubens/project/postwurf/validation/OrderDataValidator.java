/*
 * Checks the order data of a Postwurf project, but only when the SENDUNGSART section is requested;
 * otherwise it returns an empty report titled "Auftragsdaten". It requires a base product under
 * later terms versions and a selected variant that appears in the Postwurf settings' product
 * formats, and it warns on SAEMTLICHE_HAUSHALTE. It also requires Zustellbezirksselektion whenever
 * Startpunktselektion is chosen.
 */
package de.syrezo.rubens.project.postwurf.validation;

import de.syrezo.rubens.common.validation.ValidationReportBuilder;
import de.syrezo.rubens.common.validation.ValidationResult;
import de.syrezo.rubens.project.AgbVersion;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ProductVariant;
import de.syrezo.rubens.project.quantities.PostwurfProject;
import de.syrezo.rubens.project.validation.CheckSection;

import java.text.MessageFormat;
import java.util.EnumSet;
import java.util.Set;

public class OrderDataValidator {

	private final PostwurfProject context;

	public OrderDataValidator(PostwurfProject context) {
		this.context = context;
	}

	public ValidationResult validate(EnumSet<CheckSection> types) {
		ValidationReportBuilder report = new ValidationReportBuilder("Auftragsdaten");

		// basic content checks
		if (!types.contains(CheckSection.SENDUNGSART)) return report.build();

		// The terms version decides whether the base product is checked and supplies the labels
		// used in the messages. The base product is required only when AGB_2015 is before this
		// version.
		AgbVersion agb = context.getRateConfig();

		// check baseproduct
		if (AgbVersion.AGB_2015.isBefore(agb))
			checkBaseProduct(report);

		// check product variant presence
		ProductVariant variant = context.getOrder().getShipmentDefinition().getVariant();

		// A missing variant is an error and skips both variant checks below. The option check
		// after them still runs.
		if (variant == null) {
			report.addError("", "Es ist keine Produktvariante ausgewählt.");
		}
		else {
			// product variant not valid at delivery date
			if (!context.getPostwurfSettings().getProductFormats().contains(variant)) {
				// An invalid variant gets only this error. The SAEMTLICHE_HAUSHALTE warning is
				// reached only for a variant found in the settings' product formats.
				report.addError("", MessageFormat.format("Die Produktvariante \"{0}\" ist für das angegebene Einlieferungsdatum nicht gültig.", variant.getLabel(agb)));
			}
			else if (ProductVariant.SAEMTLICHE_HAUSHALTE.equals(variant)) {
				report.addWarning("", MessageFormat.format("Die Produktvariante \"{0}\" setzt eine Freigabe durch den Vertriebsservice voraus.", variant.getLabel(agb)));
			}
		}

		Set<ProductOption> options = context.getOrder().getShipmentDefinition().getOptions();

		// Startpunktselektion without Zustellbezirksselektion is an error. Zustellbezirksselektion
		// alone, both options, or neither passes.
		if (options.contains(ProductOption.STARTPUNKTSELEKTION) && !options.contains(ProductOption.ZUSTELLBEZIRKSSELEKTION)) {
			report.addError("", MessageFormat.format("{0} kann nur zusammen mit {1} ausgewählt werden.", ProductOption.STARTPUNKTSELEKTION.formatLabel(agb), ProductOption.ZUSTELLBEZIRKSSELEKTION.formatLabel(agb)));
		}

		return report.build();
	}

	private void checkBaseProduct(ValidationReportBuilder report) {
		// The base product is read as the unaddressed area, and a null area counts as not
		// selected.
		if (context.getOrder().getUnaddressed().getArea() == null)
			report.addError("", "Es ist kein Basisprodukt ausgewählt.");
	}

}
