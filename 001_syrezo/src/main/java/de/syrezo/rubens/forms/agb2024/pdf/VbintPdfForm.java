/*
 * Describes the vbint.pdf form by registering its field components, and can optionally mask two
 * strips of the rendered page. decorate returns the PDF bytes unchanged unless setWhiteBoxes(true)
 * was called earlier. In that case it paints two white 200 by 20 rectangles at x 25, one at y 262
 * and one at y 682.
 */
package de.syrezo.rubens.forms.agb2024.pdf;

import de.syrezo.rubens.forms.DateCaptionForm;
import de.syrezo.rubens.forms.DateField;
import de.syrezo.rubens.forms.DescriptionField;
import de.syrezo.rubens.forms.DestinationSecondaryField;
import de.syrezo.rubens.forms.EinlieferungAnschrift;
import de.syrezo.rubens.forms.OrderNumberForm;
import de.syrezo.rubens.forms.ProductForm;
import de.syrezo.rubens.forms.SachetForm;
import de.syrezo.rubens.forms.SenderAddressField;
import de.syrezo.rubens.forms.TransportServiceField;
import de.syrezo.rubens.forms.Zustellwoche;
import de.syrezo.rubens.forms.Zustellzeitraum;
import de.syrezo.rubens.label.print.FormTemplate;

import java.awt.Color;
import java.io.IOException;

public class VbintPdfForm extends FormTemplate {

	private static final String VBINT_FILE_NAME = "vbint.pdf";

	/**
	 * False by default, so masking stays off until the setter is called.
	 */
	private boolean whiteBoxes = false;

	public VbintPdfForm() {
		// Einlieferer
		addComponent(new EinlieferungAnschrift());

		// Sender
		addComponent(new SenderAddressField());

		// Beschreibung
		addComponent(new DescriptionField());

		// Ordnungsnummer
		addComponent(new OrderNumberForm());

		// 2. Zustellseite
		addComponent(new DestinationSecondaryField());

		// Einliefertag
		addComponent(new DateField());

		addComponent(new DateCaptionForm());

		// Produkt
		addComponent(new ProductForm());

		addComponent(new Zustellwoche());

		addComponent(new Zustellzeitraum());

		// Sachets
		addComponent(new SachetForm());

		addComponent(new TransportServiceField());
	}

	@Override
	protected byte[] decorate(byte[] pdf) throws IOException {
		if (whiteBoxes) {
			// Both rectangles share x and size and differ only in y.
			return decorate(pdf, document -> {
				document.setStroke(1.0, Color.WHITE);
				document.fillRect(25.0, 262.0, 200.0, 20.0, Color.WHITE);
				document.fillRect(25.0, 682.0, 200.0, 20.0, Color.WHITE);
			});
		}
		return pdf;
	}

	@Override
	public String getFileName() {
		return VBINT_FILE_NAME;
	}

	/**
	 * Affects only decorate calls made after it.
	 */
	public void setWhiteBoxes(boolean whiteBoxes) {
		this.whiteBoxes = whiteBoxes;
	}
}
