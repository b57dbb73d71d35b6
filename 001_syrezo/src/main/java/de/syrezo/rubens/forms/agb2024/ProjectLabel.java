package de.syrezo.rubens.forms.agb2024;

import de.syrezo.rubens.project.AgbVersion;
import de.syrezo.rubens.project.ProductLabelProvider;

/**
 * Name of the addressed mail product in the headings of the lists; it follows the terms version.
 */
final class ProjectLabel {

	private ProjectLabel() {
	}

	static String forVersion(AgbVersion version) {
		return new ProductLabelProvider().infopostOrDialogName(version);
	}
}
