/*
 * Renders the press pallet slip as a single A4 landscape PDF page drawn over its own template.
 * writePdf creates the document, stores it in the document field and then calls drawPage, which
 * reads that field, so drawPage must not run before writePdf. Unlike the internal slip there is no
 * per-pallet loop or copy count: every field comes from the shared label data, and the routing
 * text is always drawn rather than chosen by region.
 */
package de.syrezo.rubens.forms.agb2024_2;

import de.syrezo.common.text.Strings;
import de.syrezo.pdf.BoxRect;
import de.syrezo.pdf.Alignment;
import de.syrezo.pdf.PageFormat;
import de.syrezo.pdf.PdfDocument;
import de.syrezo.pdf.TextStyle;
import de.syrezo.pdf.VerticalAlignment;
import de.syrezo.rubens.label.print.BarcodeRenderer;
import de.syrezo.rubens.pdf.PdfException;
import de.syrezo.rubens.label.print.LabelPrinter;
import de.syrezo.rubens.label.print.PdfContext;
import de.syrezo.rubens.label.print.TemplateSource;
import de.syrezo.rubens.crypto.LiteralCodec;

import java.awt.Color;
import java.io.IOException;
import java.io.OutputStream;

public class PressPalletSlipForm {
	
	private static final String TEMPLATE_NAME = "palettenleitzettel-presse.pdf";

	private final TemplateSource resources;
	
	private final PdfContext context;

	private final PalletLabelData data;
	
	/**
	 * Set by writePdf and read by drawPage; null before the first writePdf call and replaced on
	 * each later one.
	 */
	private PdfDocument document;

	public PressPalletSlipForm(PdfContext context, TemplateSource resources, PalletLabelData data) {
		super();
		this.context = context;
		this.resources = resources;
		this.data = data;
	}

	public void writePdf(OutputStream stream) throws PdfException {
		try {
			document = LabelPrinter.createLabel(stream, PageFormat.A4_LANDSCAPE, null, null);
			
			// dokument
			document.openTemplate(resources.load(TEMPLATE_NAME), LiteralCodec.decode("b6\u00c3?,zy}GA"));
			
			// The single page must be opened before drawPage draws on it, and no further page is
			// ever added.
			document.newPage();
			
			drawPage();
			
			document.finishPages(1);
			document.save(null, null, LabelPrinter.createOptions(context));
		}
		catch (IOException useless) {
			// Failures while loading the template, drawing or saving all surface as PdfException.
			throw new PdfException(useless);
		}
	}
	
	private void drawPage() throws IOException {
		TextStyle smallFont = TextStyle.create(
				10,
				"Courier",
				Color.BLACK);
		
		TextStyle labelFont = TextStyle.create(
				14,
				"Courier",
				Color.BLACK);
		
		// adresse
		document.setTextStyle(smallFont);
		document.drawText(BoxRect.of(107, 150, 670, 43), data.getContactName(), Alignment.LEFT, VerticalAlignment.TOP);
		document.setTextStyle(smallFont);
		document.drawText(BoxRect.of(107, 198, 670, 43), data.getStreet(), Alignment.LEFT, VerticalAlignment.TOP);
		document.setTextStyle(smallFont);
		document.drawText(BoxRect.of(107, 250, 670, 43), Strings.join(" ", data.getZipCode(), data.getCountry()), Alignment.LEFT, VerticalAlignment.TOP);
		
		document.setTextStyle(labelFont);
		document.drawText(BoxRect.of(780, 150, 600, 55), data.getPhone(), Alignment.LEFT, VerticalAlignment.TOP);
		document.setTextStyle(smallFont);
		// The email, reference and date rows sit at 350, 398 and 446, 48 units apart and 20 less
		// than the matching rows on the internal slip.
		document.drawText(BoxRect.of(107, 350, 670, 43), data.getEmail(), Alignment.LEFT, VerticalAlignment.TOP);
		
		// referenz
		document.setTextStyle(smallFont);
		document.drawText(BoxRect.of(107, 398, 670, 43), data.getReference(), Alignment.LEFT, VerticalAlignment.TOP);
		
		// datum + sendungscode
		document.setTextStyle(smallFont);
		document.drawText(BoxRect.of(107, 446, 670, 43), Strings.join(" ", data.getSendingDate(), data.getTrackingCode()), Alignment.LEFT, VerticalAlignment.TOP);

		// warengewicht
		document.setTextStyle(labelFont);
		document.drawText(BoxRect.of(780, 350, 600, 55), data.getWeight(), Alignment.LEFT, VerticalAlignment.TOP);
		
		document.setTextStyle(labelFont);
		// The destination code and the number format share the top-right column, the number format
		// 50 units lower at 200, so their 90-high boxes overlap.
		document.drawTextBox(BoxRect.of(1453, 150, 650, 90), data.getDestinationCode(), Alignment.LEFT, VerticalAlignment.TOP, false);
		
		document.setTextStyle(TextStyle.create(12, "Courier", Color.BLACK));
		document.drawTextBox(BoxRect.of(1453, 200, 650, 90), data.getNumberFormat(), Alignment.LEFT, VerticalAlignment.TOP, false);
		
		document.setTextStyle(TextStyle.createStyled(30, "Delivery", Color.BLACK, TextStyle.Style.BOLD));
		// Unlike the other fields, the weight display is centred vertically within its box.
		document.drawTextBox(BoxRect.of(2212, 345, 634, 143), data.getWeightDisplay(), Alignment.CENTER, VerticalAlignment.CENTER, true);	
		
		// produktname
		document.setTextStyle(TextStyle.createStyled(54, "Delivery", Color.BLACK, TextStyle.Style.BOLD));
		document.drawText(BoxRect.of(100, 540, 1520, 220), data.getProductName(), Alignment.CENTER, VerticalAlignment.TOP);	
		
		document.setTextStyle(TextStyle.createStyled(80, "Delivery", Color.BLACK, TextStyle.Style.BOLD));
		// The routing is drawn unconditionally at size 80; there is no region-based alternative on
		// this slip.
		document.drawTextBox(BoxRect.of(100, 750, 1520, 320), data.getRouting(), Alignment.CENTER, VerticalAlignment.TOP, true);
	
		// zur auslagerung
		if (data.isPriority()) {
			document.setStroke(1, Color.WHITE);
			// The same box serves for the white rectangle and for the caption, so the text starts
			// at the rectangle's left edge.
			BoxRect box = BoxRect.of(120, 1358, 700, 70);
			document.drawRect(box.getX(), box.getY(), box.getWidth(), box.getHeight(), Color.WHITE);
		
			document.setTextStyle(TextStyle.createStyled(10, "Delivery", Color.BLACK, TextStyle.Style.BOLD));
			document.drawTextBox(box, "Auslagerungsdatum:", Alignment.LEFT, VerticalAlignment.TOP, true);
		}
		
		document.setTextStyle(TextStyle.createStyled(26, "Delivery", Color.BLACK, TextStyle.Style.BOLD));
		document.drawTextBox(BoxRect.of(300, 1400, 700, 120), data.getDeliveryDescription(), Alignment.CENTER, VerticalAlignment.TOP, true);
		document.setTextStyle(TextStyle.create(12, "Courier", Color.BLACK));
		document.drawText(BoxRect.of(600, 1560, 590, 55), data.getCustomerName(), Alignment.RIGHT, VerticalAlignment.TOP);
		
		// wenn nachnahme, drucke barcode
		if (data.isCashOnDelivery()) {
			BarcodeRenderer.draw(context, document, TextStyle.create(8, "Delivery", Color.BLACK), 100, 2000);
		}
	}
}
