/*
 * Defines the VBINT template with twelve registered fields and the file name vbint.pdf. After
 * generation it can paint two white rectangles over the template. setOverlayEnabled controls this
 * and is read only when postProcess runs.
 */
package de.syrezo.rubens.forms.delivery.pdf;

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

public class VbintForm extends FormTemplate {
	private static final String VBINT_FILE_NAME = "vbint.pdf";

	/**
	 * False by default, in which case postProcess returns the input bytes unchanged, without
	 * editing.
	 */
	private boolean overlayEnabled = false;

	public VbintForm() {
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
	protected byte[] postProcess(byte[] baseFile) throws IOException {
		// cover two areas of the template with white boxes
		return overlayEnabled ? editDocument(baseFile, document -> {
			// Both boxes are 200 by 20 at x 25, one at y 262 and one at y 682, 420 apart.
			document.setStroke(1, Color.WHITE);
			document.fillRect(25, 596 - 334, 200, 20, Color.WHITE);
			document.fillRect(25, 1016 - 334, 200, 20, Color.WHITE);
		}) : baseFile;
	}

	@Override
	public String getFileName() {
		return VBINT_FILE_NAME;
	}

	/**
	 * Must be set before the document is generated to affect postProcess.
	 */
	public void setOverlayEnabled(boolean overlayEnabled) {
		this.overlayEnabled = overlayEnabled;
	}
}
