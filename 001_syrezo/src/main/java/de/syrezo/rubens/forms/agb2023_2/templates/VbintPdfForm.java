/*
 * Fills the vbint.pdf template from the fields registered in the constructor. When withFrame has
 * been set, transform paints over two fixed areas; otherwise it hands the filled bytes back
 * unchanged.
 */
package de.syrezo.rubens.forms.agb2023_2.templates;

import de.syrezo.rubens.forms.EinlieferungAnschrift;
import de.syrezo.rubens.forms.Zustellwoche;
import de.syrezo.rubens.forms.Zustellzeitraum;
import de.syrezo.rubens.forms.ProductForm;
import de.syrezo.rubens.forms.SachetForm;
import de.syrezo.rubens.forms.DestinationSecondaryField;
import de.syrezo.rubens.forms.SenderAddressField;
import de.syrezo.rubens.forms.OrderNumberForm;
import de.syrezo.rubens.forms.DateCaptionForm;
import de.syrezo.rubens.forms.TransportServiceField;
import de.syrezo.rubens.forms.DescriptionField;
import de.syrezo.rubens.forms.DateField;
import de.syrezo.rubens.label.print.FormTemplate;

import java.awt.Color;
import java.io.IOException;

public class VbintPdfForm extends FormTemplate {

	private static final String FILE_NAME = "vbint.pdf";

	/**
	 * With the default false, transform returns its input array as is.
	 */
	private boolean withFrame = false;

	public VbintPdfForm() {
		addField(new EinlieferungAnschrift());
		addField(new SenderAddressField());
		addField(new DescriptionField());
		addField(new OrderNumberForm());

		addField(new DestinationSecondaryField());
		addField(new DateField());
		addField(new DateCaptionForm());
		addField(new ProductForm());
		addField(new Zustellwoche());
		addField(new Zustellzeitraum());
		addField(new SachetForm());

		addField(new TransportServiceField());
	}

	@Override
	protected byte[] transform(byte[] original) throws IOException {
		// Each white rectangle is 200 by 20 units at x 25, with one at y 262 and one at y 682.
		if (withFrame) {
			// paint two regions of the page over in white
			return modifyDocument(original, pdf -> {
				// The line colour is set to white so that any outline matches the fill.
				pdf.setLine(1.0, Color.WHITE);
				pdf.fillRectangle(25.0, 262.0, 200.0, 20.0, Color.WHITE);
				pdf.fillRectangle(25.0, 682.0, 200.0, 20.0, Color.WHITE);
			});
		}
		return original;
	}

	@Override
	public String getFileName() {
		return FILE_NAME;
	}

	/**
	 * This must be set before transform runs; it changes nothing after that.
	 */
	public void setWithFrame(boolean b) {
		withFrame = b;
	}

}
