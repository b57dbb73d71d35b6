/*
 * Renders the internal pallet slip as an A4 landscape PDF drawn over a loaded template page.
 * writePdf creates the document, stores it in the document field and then calls drawPallet once
 * per page, so drawPallet relies on writePdf having set that field first. Each pallet item gets as
 * many pages as the requested copy count, and an order without items still yields one page.
 * drawPallet places fixed-position text from the shared label data and, when given a pallet, adds
 * its region, description, name, weight, zone, note and category.
 */
package de.syrezo.rubens.forms.agb2024_2;

import de.syrezo.common.arrays.CollectionUtils;
import de.syrezo.common.text.Strings;
import de.syrezo.franking.fee.Region;
import de.syrezo.quantity.Mass;
import de.syrezo.format.WeightFormatter;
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

/**
 * Internal pallet slip (A4 landscape): one page per pallet and copy,
 * drawn onto a PDF template.
 */
public class InternalPalletSlipForm {
	
	private static final String TEMPLATE_NAME = "palettenleitzettel-int.pdf";

	private final TemplateSource resources;
	
	private final PdfContext context;

	private final PalletLabelData data;
	
	/**
	 * Set by writePdf and shared with drawPallet; it is null until writePdf runs and is replaced
	 * on each call.
	 */
	private PdfDocument document;

	public InternalPalletSlipForm(PdfContext context, TemplateSource resources, PalletLabelData data) {
		super();
		this.context = context;
		this.resources = resources;
		this.data = data;
	}

	public void writePdf(OutputStream stream) throws PdfException {
		try {
			document = LabelPrinter.createLabel(stream, PageFormat.A4_LANDSCAPE, null, null);
			document.openTemplate(resources.load(TEMPLATE_NAME), LiteralCodec.decode("b6\u00c3?,zy}GA"));
			
			// Opens the first page before any drawing; later pages are opened only between two
			// drawings, so the loop below never leaves an empty page at the end.
			document.newPage();
			
			// drucke die palettennummern so oft, wie gewünscht
			int copies = data.getCopies();
			
			// wenn keine palletten, trotzdem eine etikette
			if (CollectionUtils.isEmpty(data.getItems())) {
				drawPallet(null);
			}
			else {
				// Example: 2 pallets with 3 copies each gives draw, page, draw, page, draw, then
				// one page between the pallets, then the same three drawings for the second
				// pallet, 6 pages in all. With copies at zero or below, no pallet is drawn and
				// only the pages between pallets are opened.
				for (int i = 0; i < data.getItems().size(); i++) {
					for (int j = 0; j < copies; j++) {
						// zeichne die pallette
						drawPallet(data.getItems().get(i));
						
						// wenn nicht die letzte kopie, fange eine neue etikette an
						if (j < (copies - 1)) {
							document.newPage();
						}
					}
					
					// wenn nicht die letzte pallette, fange eine neue etikette an
					if (i != (data.getItems().size() - 1)) {
						document.newPage();
					}
				}
			}
			
			document.finishPages(1);
			document.save(null, null, LabelPrinter.createOptions(context));
		}
		catch (IOException useless) {
			// Any I/O failure while loading the template, drawing or saving is rethrown as
			// PdfException, the method's only checked exception.
			throw new PdfException(useless);
		}
	}

	/**
	 * Draws one page; pallet may be null, in which case only order-wide fields are drawn and the
	 * region comes from the order's service type alone.
	 */
	private void drawPallet(PalletItemData pallet) throws IOException {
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
		document.drawText(BoxRect.of(107, 370, 670, 43), data.getEmail(), Alignment.LEFT, VerticalAlignment.TOP);
		
		// referenz
		document.setTextStyle(smallFont);
		document.drawText(BoxRect.of(107, 418, 670, 43), data.getReference(), Alignment.LEFT, VerticalAlignment.TOP);
		
		// datum + sendungscode
		document.setTextStyle(smallFont);
		document.drawText(BoxRect.of(107, 466, 670, 43), Strings.join(" ", data.getSendingDate(), data.getTrackingCode()), Alignment.LEFT, VerticalAlignment.TOP);

		// warengewicht
		document.setTextStyle(labelFont);
		document.drawText(BoxRect.of(780, 370, 600, 55), data.getWeight(), Alignment.LEFT, VerticalAlignment.TOP);
		
		document.setTextStyle(TextStyle.create(12, "Courier", Color.BLACK));
		document.drawTextBox(BoxRect.of(1453, 150, 650, 90), data.getNumberFormat(), Alignment.LEFT, VerticalAlignment.TOP, false);
		
		// produktangaben
		document.setTextStyle(TextStyle.createStyled(40, "Delivery", Color.BLACK, TextStyle.Style.BOLD));
		document.drawText(BoxRect.of(105, 600, 2095, 220), data.getProductName(), Alignment.CENTER, VerticalAlignment.TOP);	
		
		// A pallet's own unit takes precedence over the order's service type; with a null pallet
		// the service type is used.
		Region region = data.getServiceType();
		if (pallet != null) {
			region = pallet.getUnit();
		}
		
		// Without a region the routing text fills the large area at size 90 with a green stroke;
		// with one, the service label, the service code and the pallet description are stacked
		// there instead.
		if (region == null) {
			document.setTextStyle(TextStyle.createStyled(90, "Delivery", Color.BLACK, TextStyle.Style.BOLD));
			document.setStroke(1, Color.GREEN);
			document.drawTextBox(BoxRect.of(105, 830, 2095, 420), data.getRouting(), Alignment.CENTER, VerticalAlignment.TOP, true);
		}
		else {
			document.setTextStyle(TextStyle.createStyled(48, "Delivery", Color.BLACK, TextStyle.Style.BOLD));			
			document.drawTextBox(BoxRect.of(105, 790, 2095, 420), BundleOrder.getServiceLabel(region), Alignment.CENTER, VerticalAlignment.TOP, true);
			
			String destination = BundleOrder.getServiceCode(region, data.getProduct());
			document.setTextStyle(TextStyle.createStyled(42, "Delivery", Color.BLACK, TextStyle.Style.BOLD));
			document.drawTextBox(BoxRect.of(105, 1000, 2095, 420), destination, Alignment.CENTER, VerticalAlignment.TOP, true);

			if (pallet != null) {
				// ohne zielangabe rueckt die beschreibung an deren stelle
				double y = Strings.isEmpty(destination) ? 1000 : 1170;
				document.setTextStyle(TextStyle.createStyled(42, "Delivery", Color.BLACK, TextStyle.Style.BOLD));
				document.drawTextBox(BoxRect.of(105, y, 2095, 420), pallet.getDescription(), Alignment.CENTER, VerticalAlignment.TOP, true);
			}
		}
		
		if (pallet != null) {
			document.setTextStyle(TextStyle.createStyled(28, "Courier", Color.BLACK, TextStyle.Style.BOLD));
			// Joins the pallet's name and the total number of pallets with a slash, so each page
			// shows which pallet of the run it belongs to.
			document.drawTextBox(BoxRect.of(2280, 149, 450, 75), Strings.joinAll("/", CollectionUtils.asList(pallet.getName(), data.getItems().size()), true), Alignment.CENTER, VerticalAlignment.TOP, true);

			document.setTextStyle(TextStyle.create(12, "Courier", Color.BLACK));				
			String weight = null;
			// The weight is printed only when the mass is above zero, formatted by
			// WeightFormatter(1, 1) with " kg" appended; otherwise weight stays null.
			if (pallet.getAmount().isGreaterThan(Mass.ZERO)) {
				weight = new WeightFormatter(1, 1).format(pallet.getAmount()) + " kg";
			}
			document.drawTextBox(BoxRect.of(600, 1650, 530, 55), weight, Alignment.RIGHT, VerticalAlignment.TOP, true);
			
			document.setTextStyle(TextStyle.create(12, "Courier", Color.BLACK));
			document.drawTextBox(BoxRect.of(600, 1730, 530, 55), pallet.getZone(), Alignment.RIGHT, VerticalAlignment.TOP, true);

			document.setTextStyle(TextStyle.create(12, "Courier", Color.BLACK));
			document.drawTextBox(BoxRect.of(600, 1810, 530, 55), pallet.getNote(), Alignment.RIGHT, VerticalAlignment.TOP, true);
			
			document.setTextStyle(TextStyle.create(10, "Courier", Color.BLACK));
			document.drawTextBox(BoxRect.of(2270, 2000, 580, 40), pallet.getCategory(), Alignment.RIGHT, VerticalAlignment.TOP, true);
		}
		
		// zur auslagerung
		if (data.isPriority()) {
			// A white rectangle is drawn over the box area before the "Auslagerungsdatum:" caption
			// is written 15 units to the right of the rectangle's left edge.
			document.setStroke(1, Color.WHITE);
			BoxRect box = BoxRect.of(105, 1450, 500, 90);
			document.drawRect(box.getX(), box.getY(), box.getWidth(), box.getHeight(), Color.WHITE);
			
			document.setTextStyle(TextStyle.create(10, "Delivery", Color.BLACK));
			document.drawTextBox(BoxRect.of(120, 1450, 500, 90), "Auslagerungsdatum:", Alignment.LEFT, VerticalAlignment.TOP, true);
		}
		
		document.setTextStyle(TextStyle.createStyled(18, "Delivery", Color.BLACK, TextStyle.Style.BOLD));
		document.drawTextBox(BoxRect.of(400, 1400, 700, 120), data.getDeliveryDescription(), Alignment.CENTER, VerticalAlignment.TOP, true);
		document.setTextStyle(TextStyle.create(12, "Courier", Color.BLACK));
		document.drawText(BoxRect.of(500, 1560, 700, 55), data.getCustomerName(), Alignment.RIGHT, VerticalAlignment.TOP);

		// wenn nachnahme, drucke barcode
		if (data.isCashOnDelivery()) {
			BarcodeRenderer.draw(context, document, TextStyle.create(8, "Delivery", Color.BLACK), 100, 2000);
		}
	}
}
