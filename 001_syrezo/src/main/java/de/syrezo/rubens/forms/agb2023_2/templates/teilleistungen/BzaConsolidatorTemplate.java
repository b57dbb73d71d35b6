package de.syrezo.rubens.forms.agb2023_2.templates.teilleistungen;

/**
 * The BZA letter delivery list of a consolidator, "tlbr-bza-ko.pdf".
 */
public class BzaConsolidatorTemplate extends BriefTemplate {

	private static final String fileName = "tlbr-bza-ko.pdf";

	@Override
	public String getFileName() {
		return fileName;
	}
}
