/*
 * Fills an ELN template from nine registered fields and then edits the generated PDF. It first
 * optionally trims trailing pages, then writes per-page annotations that depend on the
 * PickupDetails field. postProcess reads startPage only when it runs, so setStartPage must be
 * called before generation.
 */
package de.syrezo.rubens.forms.delivery.pdf;

import de.syrezo.pdf.TextStyle;
import de.syrezo.rubens.forms.OrderNumberForm;
import de.syrezo.rubens.forms.dispatch.fields.DateAndRecipient;
import de.syrezo.rubens.forms.dispatch.fields.DepositorDetails;
import de.syrezo.rubens.forms.dispatch.fields.InternationalShipments;
import de.syrezo.rubens.forms.dispatch.fields.PalletList;
import de.syrezo.rubens.forms.dispatch.fields.PickupDetails;
import de.syrezo.rubens.forms.dispatch.fields.SenderDetails;
import de.syrezo.rubens.forms.dispatch.fields.ShippingOptions;
import de.syrezo.rubens.forms.dispatch.fields.TotalsDetails;
import de.syrezo.rubens.label.print.FormTemplate;

import java.awt.Color;
import java.io.IOException;

public class ElnForm extends FormTemplate {
	private static final String ELN_FILE_NAME = "eln.pdf";

	/**
	 * Number of pages to keep; zero or below leaves the page count unchanged.
	 */
	private int startPage = -1;

	public ElnForm() {
		addField(new OrderNumberForm());
		addField(new DateAndRecipient());
		addField(new DepositorDetails());
		addField(new SenderDetails());
		addField(new PickupDetails());
		addField(new ShippingOptions());
		addField(new PalletList());
		addField(new InternationalShipments());
		addField(new TotalsDetails());
	}

	@Override
	public String getFileName() {
		return ELN_FILE_NAME;
	}

	@Override
	protected byte[] postProcess(byte[] baseFile) throws IOException {
		return editDocument(baseFile, document -> {
			// drop trailing pages beyond startPage
			int noPages = document.getPageCount();
			// Removes the last page until startPage pages remain; for example, startPage 2 on a
			// 5-page document removes pages 5, 4 and 3.
			if (startPage > 0) {
				for (; startPage < noPages; noPages = document.getPageCount())
					document.removePage(noPages);
			}

			PickupDetails pickup = getField(PickupDetails.class);
			// Without a registered PickupDetails field, no page gets annotations.
			if (pickup == null)
				return;

			for (int p = 1; p <= document.getPageCount(); p++) {
				document.selectPage(p);

				int x = 236, y = 43;
				document.setTextStyle(TextStyle.createWithSelection(14, "Delivery", Color.BLACK, TextStyle.Style.BOLD));

				document.beginText();
				document.moveTo(x, y);
				// The drop-off and pickup texts exclude each other, but the collection block below
				// is checked on its own.
				if (pickup.isDropOff())
					document.showText("- Einlieferung >20 Paletten");
				else
					document.showText("- Abholung");
				document.endText();

				// Adds two captions 12 apart, each followed by a 50-unit line that starts 80 to
				// the right and 1 lower, from x 277 to 327.
				if (pickup.isCollection()) {
					x = 197;
					y = 375;
					document.setTextStyle(TextStyle.create(6, "Delivery", Color.BLACK));

					document.setStroke(0.2, Color.BLACK);

					document.beginText();
					document.moveTo(x, y);
					document.showText("Anzahl Stellplätze gesamt:");
					document.endText();
					document.moveTo(x + 80, y + 1);
					document.lineToX(document.getX() + 50);

					y += 12;

					document.beginText();
					document.moveTo(x, y);
					document.showText("Gewicht gesamt:");
					document.endText();
					document.moveTo(x + 80, y + 1);
					document.lineToX(document.getX() + 50);
				}
			}
		});
	}

	public void setStartPage(int startPage) {
		this.startPage = startPage;
	}

}
