/*
 * Fills the pal-sln.pdf template from six field components and stamps every page with a 14-point
 * bold heading at (236, 43). The heading shows the delivery text when DispatchState reports
 * Einlieferung and the pickup text otherwise. If no DispatchState component is found, decorate
 * draws nothing.
 */
package de.syrezo.rubens.forms.agb2024.pdf;

import de.syrezo.pdf.TextStyle;
import de.syrezo.pdf.TextStyle.Style;
import de.syrezo.rubens.forms.agb2024.pdf.dispatch.DispatchPalletFields;
import de.syrezo.rubens.forms.agb2024.pdf.dispatch.DispatchSenderFields;
import de.syrezo.rubens.forms.agb2024.pdf.dispatch.DispatchState;
import de.syrezo.rubens.forms.agb2024.dispatch.FuerDispatchFields;
import de.syrezo.rubens.forms.agb2024.pdf.pallet.PalletSlnFields;
import de.syrezo.rubens.forms.OrderNumberForm;
import de.syrezo.rubens.label.print.FormTemplate;

import java.awt.Color;
import java.io.IOException;

public class PalSlnPdfForm extends FormTemplate {

	private static final String PAL_SLN_FILE_NAME = "pal-sln.pdf";

	public PalSlnPdfForm() {
		addComponent(new OrderNumberForm());
		addComponent(new FuerDispatchFields());
		addComponent(new DispatchSenderFields());
        addComponent(new DispatchPalletFields());
        addComponent(new DispatchState());
		addComponent(new PalletSlnFields());
	}

	@Override
	public String getFileName() {
		return PAL_SLN_FILE_NAME;
	}

	@Override
	protected byte[] decorate(byte[] pdf) throws IOException {
		return decorate(pdf, document -> {
			DispatchState dispatchState = find(DispatchState.class);
			if (dispatchState == null) {
				return;
			}
			// Declared outside the loop because nothing changes them, unlike ElnPdfForm, where the
			// pallet block moves its coordinates.
			int startX = 236;
			int startY = 43;
			for (int i = 1; i <= document.getPageCount(); ++i) {
				document.setPage(i);
				document.setFont(TextStyle.create(14.0, "Delivery", Color.BLACK, Style.BOLD));
				document.beginText();
				document.moveTo(startX, startY);
				if (dispatchState.isEinlieferung()) {
					document.showText("- Einlieferung >20 Paletten");
				} else {
					document.showText("- Abholung");
				}
				document.endText();
			}
		});
	}
}
