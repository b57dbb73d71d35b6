package de.syrezo.rubens.forms.agb2023_2.templates.teilleistungen;

/**
 * The BZE letter delivery list of a consolidator, "tlip-ko.pdf".
 */
public class BzeConsolidatorTemplate extends BriefTemplate {

	private static final String fileName = "tlip-ko.pdf";

	@Override
	public String getFileName() {
		return fileName;
	}
}
