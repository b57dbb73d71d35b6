/*
 * Fills the eln.pdf template from nine field components, then stamps each page with a delivery
 * heading and, when there are pallets, two pallet labels. decorate can first cut the page count
 * down to startIndex, which must be set through setStartIndex before decorate runs; the default -1
 * keeps all pages. The stamping reads the DispatchState component registered in the constructor
 * and is skipped if find returns null.
 */
package de.syrezo.rubens.forms.agb2024.pdf;

import de.syrezo.pdf.TextStyle;
import de.syrezo.pdf.TextStyle.Style;
import de.syrezo.rubens.forms.agb2024.pdf.dispatch.DispatchAddressFields;
import de.syrezo.rubens.forms.agb2024.pdf.dispatch.DispatchDateFields;
import de.syrezo.rubens.forms.agb2024.dispatch.DispatchOptionFields;
import de.syrezo.rubens.forms.agb2024.pdf.dispatch.DispatchPalletFields;
import de.syrezo.rubens.forms.agb2024.pdf.dispatch.DispatchSenderFields;
import de.syrezo.rubens.forms.agb2024.pdf.dispatch.DispatchState;
import de.syrezo.rubens.forms.agb2024.pdf.dispatch.DispatchWeightFields;
import de.syrezo.rubens.forms.agb2024.dispatch.FuerDispatchFields;
import de.syrezo.rubens.forms.OrderNumberForm;
import de.syrezo.rubens.label.print.FormTemplate;

import java.awt.Color;
import java.io.IOException;

public class ElnPdfForm extends FormTemplate {

	private static final String ELN_FILE_NAME = "eln.pdf";

	/**
	 * Page limit used by decorate; 0 or below leaves the page count unchanged.
	 */
	private int startIndex = -1;

	public ElnPdfForm() {
		addComponent(new OrderNumberForm());
		addComponent(new FuerDispatchFields());
		addComponent(new DispatchSenderFields());
        addComponent(new DispatchPalletFields());
        addComponent(new DispatchState());
        addComponent(new DispatchOptionFields());
        addComponent(new DispatchWeightFields());
		addComponent(new DispatchDateFields());
		addComponent(new DispatchAddressFields());
	}

	@Override
	public String getFileName() {
		return ELN_FILE_NAME;
	}

	@Override
	protected byte[] decorate(byte[] pdf) throws IOException {
		return decorate(pdf, document -> {
			int numberOfPages = document.getPageCount();
			if (startIndex > 0) {
				// drop trailing pages beyond the configured limit
				while (startIndex < numberOfPages) {
					// Removes the highest-numbered page and reads the count again, e.g. a limit of
					// 2 on 4 pages removes page 4, then page 3.
					document.removePage(numberOfPages);
					numberOfPages = document.getPageCount();
				}
			}
			DispatchState dispatchState = find(DispatchState.class);
			if (dispatchState == null) {
				return;
			}
			for (int i = 1; i <= document.getPageCount(); ++i) {
				// Reset on every page because the pallet block below overwrites both values.
				int startX = 236;
				int startY = 43;
				document.setPage(i);
				document.setFont(TextStyle.create(14.0, "Delivery", Color.BLACK, Style.BOLD));
				document.beginText();
				document.moveTo(startX, startY);
				// Einlieferung gets the delivery heading; otherwise the pickup heading is drawn at
				// the same spot.
				if (dispatchState.isEinlieferung()) {
					document.showText("- Einlieferung >20 Paletten");
				} else {
					document.showText("- Abholung");
				}
				document.endText();
				if (dispatchState.hasPallets()) {
					startX = 197;
					startY = 375;
					document.setFont(TextStyle.create(6.0, "Delivery", Color.BLACK));
					document.setStroke(0.2, Color.BLACK);
					document.beginText();
					document.moveTo(startX, startY);
					document.showText("Anzahl Stellplätze gesamt:");
					document.endText();
					document.moveTo(startX + 80, startY + 1);
					document.setX(document.getX() + 50);
					// The weight label sits 12 units further along y than the places label, at
					// 387, with the same x.
					startY += 12;
					document.beginText ();
					document.moveTo(startX, startY);
					document.showText("Gewicht gesamt:");
					document.endText();
					document.moveTo(startX + 80, startY + 1);
					document.setX(document.getX() + 50);
				}
			}
		});
	}

	public void setStartIndex(int startIndex) {
		this.startIndex = startIndex;
	}
}
