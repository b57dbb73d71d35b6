/*
 * Fills the eln.pdf template through the sections registered in the constructor, then
 * post-processes it in transform. Pages beyond startIndex are removed first, but only when
 * setStartIndex has set a positive value. If a TransportSection is registered, each remaining page
 * then gets a delivery or pickup heading, plus, when pallet totals apply, two labelled blank
 * lines.
 */
package de.syrezo.rubens.forms.agb2023_2.templates;

import de.syrezo.pdf.TextStyle;
import de.syrezo.rubens.forms.OrderNumberForm;
import de.syrezo.rubens.forms.agb2023_2.shipping.EmailSection;
import de.syrezo.rubens.forms.agb2023_2.shipping.ItemGroupSection;
import de.syrezo.rubens.forms.agb2023_2.shipping.PositionSection;
import de.syrezo.rubens.forms.agb2023_2.shipping.RecipientSection;
import de.syrezo.rubens.forms.agb2023_2.shipping.SenderSection;
import de.syrezo.rubens.forms.agb2023_2.shipping.ShippingOptions;
import de.syrezo.rubens.forms.agb2023_2.shipping.TotalsSection;
import de.syrezo.rubens.forms.agb2023_2.shipping.TransportSection;
import de.syrezo.rubens.label.print.FormTemplate;

import java.awt.Color;
import java.io.IOException;

public class ElnPdfForm extends FormTemplate {

	private static final String FILE_NAME = "eln.pdf";

	/**
	 * Any value of 0 or less, including this default, turns page trimming off.
	 */
	private int startIndex = -1;

	public ElnPdfForm() {
		addField(new OrderNumberForm());
		addField(new EmailSection());
		addField(new SenderSection());
		addField(new RecipientSection());
		addField(new TransportSection());
		addField(new ShippingOptions());

		addField(new PositionSection());
		addField(new ItemGroupSection());
		addField(new TotalsSection());
	}

	@Override
	public String getFileName() {
		return FILE_NAME;
	}

	@Override
	protected byte[] transform(byte[] original) throws IOException {
		return modifyDocument(original, pdf -> {
			int size = pdf.getPageCount();
			// remove pages from the end until no more than startIndex pages remain
			if (startIndex > 0) {
				// With 5 pages and startIndex 2, pages 5, 4 and 3 are removed, and the loop stops
				// once the count of 2 is no longer above 2.
				for (; startIndex < size; size = pdf.getPageCount()) {
					pdf.removePage(size);
				}
			}
			TransportSection transportSection = findSection(TransportSection.class);
			// Without a TransportSection, the document keeps only the trimming and gets no stamped
			// text.
			if (transportSection == null) {
				return;
			}
			// Pages are addressed from 1 up to the page count, matching the index passed to
			// removePage above.
			for (int i = 1; i <= pdf.getPageCount(); i++) {
				pdf.selectPage(i);
				int xEinlieferung = 236, yEinlieferung = 43;
				pdf.setFont(TextStyle.createStyled(14.0, "Delivery"
					, Color.BLACK, TextStyle.Style.BOLD));
				pdf.beginText();
				pdf.moveTo(xEinlieferung, yEinlieferung);
				// The heading text is chosen by the transport section: delivery of more than 20
				// pallets or pickup, always at the same fixed spot.
				if (transportSection.isEinlieferung()) {
					pdf.showText("- Einlieferung >20 Paletten");
				} else {
					pdf.showText("- Abholung");
				}
				pdf.endText();

				// Two labels are drawn 12 units apart on y, each followed by a 50-unit line
				// starting 80 units right of the label.
				if (transportSection.hasPalletTotals()) {
					int xPl = 197, yPl = 375;
					pdf.setFont(TextStyle.create(6.0, "Delivery"
						, Color.BLACK));

					pdf.setLine(0.2d, Color.BLACK);
					pdf.beginText();
					pdf.moveTo(xPl, yPl);
					pdf.showText("Anzahl Stellplätze gesamt:");
					pdf.endText();
					// underline to fill in by hand
					pdf.moveTo(xPl + 80, yPl + 1);
					pdf.lineToX(pdf.getX() + 50.0);
					yPl += 12;
					pdf.beginText();
					pdf.moveTo(xPl, yPl);
					pdf.showText("Gewicht gesamt:");
					pdf.endText();
					pdf.moveTo(xPl + 80, yPl + 1);
					pdf.lineToX(pdf.getX() + 50.0);
				}
			}
		});
	}

	public void setStartIndex(int startIndex) {
		this.startIndex = startIndex;
	}
}
