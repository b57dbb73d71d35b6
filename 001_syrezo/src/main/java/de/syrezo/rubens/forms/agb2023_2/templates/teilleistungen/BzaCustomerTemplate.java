package de.syrezo.rubens.forms.agb2023_2.templates.teilleistungen;

/**
 * The BZA letter delivery list of a customer, "tlbr-bza-ku.pdf".
 */
public class BzaCustomerTemplate extends ShipmentTemplate {

	private static final String fileName = "tlbr-bza-ku.pdf";

	@Override
	public String getFileName() {
		return fileName;
	}
}
