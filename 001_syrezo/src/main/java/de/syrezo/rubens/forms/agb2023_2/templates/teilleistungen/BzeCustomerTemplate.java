package de.syrezo.rubens.forms.agb2023_2.templates.teilleistungen;

/**
 * The BZE letter delivery list of a customer, "tlip-ku.pdf".
 */
public class BzeCustomerTemplate extends ShipmentTemplate {

	private static final String fileName = "tlip-ku.pdf";

	@Override
	public String getFileName() {
		return fileName;
	}
}
