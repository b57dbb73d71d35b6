/*
 * Renders a one-page press pallet slip PDF from one shipment by filling a landscape A4 template.
 * writePdf creates the document, loads the template, adds a single page and hands off to drawPage.
 * drawPage writes the sender, recipient, delivery text, customer number, parcel, order and
 * tracking numbers and the fallback text into fixed boxes. Unlike the international writer, it
 * never reads items or copies, so the output has exactly one page.
 */
package de.syrezo.rubens.forms.delivery;

import de.syrezo.common.arrays.CollectionUtils;
import de.syrezo.common.text.Strings;
import de.syrezo.pdf.BoxRect;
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

import static de.syrezo.pdf.Alignment.CENTER;
import static de.syrezo.pdf.Alignment.LEFT;
import static de.syrezo.pdf.TextStyle.Style.BOLD;
import static de.syrezo.pdf.VerticalAlignment.TOP;

public class PalletSlipPressWriter {
	private static final String templateName = "palettenleitzettel-presse.pdf";

	private final TemplateSource resourceLoader;
	private final PdfContext context;
	private final ShipmentData data;
	/**
	 * Assigned in writePdf; drawPage reads it, so drawPage needs writePdf to have run first.
	 */
	private PdfDocument document;

	public PalletSlipPressWriter(PdfContext context, TemplateSource resourceLoader, ShipmentData data) {
		this.context = context;
		this.resourceLoader = resourceLoader;
		this.data = data;
	}

	public void writePdf(OutputStream stream) throws PdfException {
		try {
			document = LabelPrinter.createLabel(stream, PageFormat.A4_LANDSCAPE, null, null);
			document.load(resourceLoader.open(templateName), LiteralCodec.decode("b6\u00c3?,zy}GA"));
			// Only this one page is added and drawn, whatever items or copy count the shipment
			// holds.
			document.addPage();

			drawPage();
			document.setPageCount(1);
			document.save(null, null, LabelPrinter.createOptions(context));

		} catch (IOException e) {
			// Wraps IOException so callers see only PdfException.
			throw new PdfException(e);
		}
	}

	/**
	 * Draws every shipment field onto the single page; each block sets its own style right before
	 * drawing, so blocks can be reordered without changing fonts.
	 */
	private void drawPage() throws IOException {
		TextStyle style10 = TextStyle.create(10.0, "Courier", Color.BLACK);
		TextStyle style14 = TextStyle.create(14.0, "Courier", Color.BLACK);
		TextStyle style;

		// sender
		style = style10;
		document.setTextStyle(style);
		document.drawText(BoxRect.of(107.0, 150.0, 670.0, 43.0), data.getSenderName(), LEFT, TOP, true);

		style = style10;
		document.setTextStyle(style);
		document.drawText(BoxRect.of(107.0, 198.0, 670.0, 43.0), data.getSenderStreet(), LEFT, TOP, true);

		style = style10;
		document.setTextStyle(style);
		document.drawText(BoxRect.of(107.0, 250.0, 670.0, 43.0), Strings.joinWrapped(" ", data.getSenderZip(), data.getSenderCity()), LEFT, TOP, true);

		style = style14;
		document.setTextStyle(style);
		document.drawText(BoxRect.of(780.0, 150.0, 600.0, 55.0), data.getSenderPhone(), LEFT, TOP, true);

		// recipient
		style = style10;
		document.setTextStyle(style);
		document.drawText(BoxRect.of(107.0, 370.0, 670.0, 43.0), data.getRecipientName(), LEFT, TOP, true);

		style = style10;
		document.setTextStyle(style);
		document.drawText(BoxRect.of(107.0, 418.0, 670.0, 43.0), data.getRecipientStreet(), LEFT, TOP, true);

		style = style10;
		document.setTextStyle(style);
		// Recipient zip and city are joined through a list with Strings.join, while the sender
		// line above uses Strings.joinWrapped.
		document.drawText(BoxRect.of(107.0, 466.0, 670.0, 43.0), Strings.join(" ", CollectionUtils.asList(data.getRecipientZip(), data.getRecipientCity()), true), LEFT, TOP, true);

		style = style14;
		document.setTextStyle(style);
		document.drawText(BoxRect.of(780.0, 370.0, 600.0, 55.0), data.getRecipientPhone(), LEFT, TOP, true);

		// delivery text
		style = TextStyle.create(50.0, "Delivery", Color.BLACK, BOLD);
		document.setTextStyle(style);
		document.drawText(BoxRect.of(105.0, 620.0, 2095.0, 220.0), data.getDeliveryText(), CENTER, TOP, true);

		// customer number
		style = TextStyle.create(90.0, "Delivery", Color.BLACK, BOLD);
		document.setTextStyle(style);
		// The customer number is the only field centred vertically, at 90 pt in a 600 by 600 box
		// in the right column.
		document.drawText(BoxRect.of(2220.0, 600.0, 600.0, 600.0), data.getCustomerNumber(), CENTER, VerticalAlignment.CENTER, true);

		// storage
		if (data.getStorageDateVisible()) {
			// The white fill comes first, so the storage label is written over a blanked part of
			// the template.
			document.setLine(1.0, Color.WHITE);
			BoxRect box = BoxRect.of(105.0, 1450.0, 500.0, 90.0);
			document.fillRect(box.getX(), box.getY(), box.getWidth(), box.getHeight(), Color.WHITE);

			style = TextStyle.create(10.0, "Delivery", Color.BLACK);
			document.setTextStyle(style);
			document.drawText(BoxRect.of(120.0, 1450.0, 500.0, 90.0), "Auslagerungsdatum:", LEFT, TOP, true);
		}

		// parcel number
		style = TextStyle.create(18.0, "Delivery", Color.BLACK, BOLD);
		document.setTextStyle(style);
		document.drawText(BoxRect.of(400.0, 1450.0, 700.0, 120.0), data.getParcelNumber(), CENTER, TOP, true);

		// order number
		style = TextStyle.create(12.0, "Courier", Color.BLACK);
		document.setTextStyle(style);
		// Order number and remarks use the right-hand boxes that the international slip uses for
		// remarks and notes. Both pass false as the last drawText argument.
		document.drawText(BoxRect.of(1453.0, 150.0, 650.0, 90.0), data.getOrderNumber(), LEFT, TOP, false);

		style = TextStyle.create(12.0, "Courier", Color.BLACK);
		document.setTextStyle(style);
		document.drawText(BoxRect.of(1453.0, 370.0, 650.0, 90.0), data.getRemarks(), LEFT, TOP, false);

		// tracking number
		style = style14;
		document.setTextStyle(style);
		document.drawText(BoxRect.of(2220.0, 370.0, 630.0, 90.0), data.getTrackingNumber(), LEFT, TOP);

		// fallback text
		style = TextStyle.create(90.0, "Delivery", Color.BLACK, BOLD);
		document.setTextStyle(style);
		// The fallback text is drawn on every press slip, whereas the international slip shows it
		// only when no product type is known.
		document.drawText(BoxRect.of(105.0, 850.0, 2095.0, 420.0), data.getFallbackText(), CENTER, TOP, true);

		// The barcode side panel is optional and is drawn last, at the fixed origin 100, 2000.
		if (data.getPrintSidePanel()) {
			TextStyle textStyle = TextStyle.create(8, "Delivery", Color.BLACK);
			BarcodeRenderer.draw(context, document, textStyle, 100.0, 2000.0);
		}
	}
}
