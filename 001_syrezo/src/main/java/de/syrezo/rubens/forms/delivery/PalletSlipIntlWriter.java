/*
 * Renders an international pallet slip PDF by filling a landscape A4 template with one shipment's
 * data. writePdf creates the document, loads the template and calls drawPage for each page: once
 * with no item, or once per copy of each shipment item. drawPage reads the shared document field,
 * so it works only after writePdf has set it. Every value goes into a fixed box in the template's
 * coordinate space, and I/O failures reach the caller as PdfException.
 */
package de.syrezo.rubens.forms.delivery;

import de.syrezo.common.arrays.CollectionUtils;
import de.syrezo.common.text.Strings;
import de.syrezo.franking.fee.Region;
import de.syrezo.pdf.BoxRect;
import de.syrezo.pdf.PageFormat;
import de.syrezo.pdf.PdfDocument;
import de.syrezo.pdf.TextStyle;
import de.syrezo.rubens.label.print.BarcodeRenderer;
import de.syrezo.rubens.pdf.PdfException;
import de.syrezo.rubens.label.print.LabelPrinter;
import de.syrezo.rubens.label.print.PdfContext;
import de.syrezo.rubens.label.print.TemplateSource;
import de.syrezo.rubens.crypto.LiteralCodec;
import de.syrezo.format.WeightFormatter;

import java.awt.Color;
import java.io.IOException;
import java.io.OutputStream;

import static de.syrezo.pdf.Alignment.CENTER;
import static de.syrezo.pdf.Alignment.LEFT;
import static de.syrezo.pdf.Alignment.RIGHT;
import static de.syrezo.pdf.TextStyle.Style.BOLD;
import static de.syrezo.pdf.VerticalAlignment.TOP;
import static de.syrezo.quantity.Mass.ZERO;

public class PalletSlipIntlWriter {
	/**
	 * Template resource opened through the TemplateSource on each writePdf call.
	 */
	private static final String templateName = "palettenleitzettel-int.pdf";

	private final TemplateSource resourceLoader;
	private final PdfContext context;
	private final ShipmentData data;
	/**
	 * Set by writePdf and used by every drawPage call; each writePdf call replaces it with a new
	 * document.
	 */
	private PdfDocument document;

	public PalletSlipIntlWriter(PdfContext context, TemplateSource resourceLoader, ShipmentData data) {
		this.context = context;
		this.resourceLoader = resourceLoader;
		this.data = data;
	}

	public void writePdf(OutputStream stream) throws PdfException {

		try {
			document = LabelPrinter.createLabel(stream, PageFormat.A4_LANDSCAPE, null, null);
			document.load(resourceLoader.open(templateName), LiteralCodec.decode("b6\u00c3?,zy}GA"));
			// The first page is added here, so the loop below adds pages only between drawn pages
			// and never after the last one.
			document.addPage();

			int copies = data.getCopies();

			// Without items, one page is drawn with a null item. drawPage then uses the
			// shipment-level product type and skips every item-specific field.
			if (CollectionUtils.isEmpty(data.getItems())) {
				drawPage(null);

			} else {

				// Pages go item by item, each repeated copies times. Example: 2 items and 2 copies
				// draw item 1, item 1, item 2, item 2 on four pages, with three addPage calls made
				// between them.
				for (int i = 0; i < data.getItems().size(); i++) {
					for (int j = 0; j < copies; j++) {
						drawPage(data.getItems().get(i));

						if (j < copies - 1) {
							document.addPage();
						}
					}

					// No page is added after the last item, so the document does not end on an
					// empty page.
					if (i != data.getItems().size() - 1) {
						document.addPage();
					}
				}
			}

			document.setPageCount(1);
			document.save(null, null, LabelPrinter.createOptions(context));

		} catch (IOException e) {
			throw new PdfException(e);
		}
	}

	/**
	 * Draws onto the current page of document: shipment fields always, item fields only when item
	 * is not null. Each block calls setTextStyle right before its drawText, so moving or removing
	 * a block does not change the font of the next one.
	 */
	private void drawPage(PackageItem item) throws IOException {
		TextStyle style10 = TextStyle.create(10.0, "Courier", Color.BLACK);
		TextStyle style14 = TextStyle.create(14.0, "Courier", Color.BLACK);
		TextStyle style;

		// sender
		style = style10;
		document.setTextStyle(style);
		document.drawText(BoxRect.of(107.0, 150.0, 670.0, 43.0), data.getSenderName(), LEFT, TOP);

		style = style10;
		document.setTextStyle(style);
		document.drawText(BoxRect.of(107.0, 198.0, 670.0, 43.0), data.getSenderStreet(), LEFT, TOP);

		style = style10;
		document.setTextStyle(style);
		document.drawText(BoxRect.of(107.0, 250.0, 670.0, 43.0), Strings.joinWrapped(" ", data.getSenderZip(), data.getSenderCity()), LEFT, TOP);

		style = style14;
		document.setTextStyle(style);
		// Phone numbers use the 14 pt style in their own box to the right of the 10 pt address
		// lines.
		document.drawText(BoxRect.of(780.0, 150.0, 600.0, 55.0), data.getSenderPhone(), LEFT, TOP);

		// recipient
		style = style10;
		document.setTextStyle(style);
		document.drawText(BoxRect.of(107.0, 370.0, 670.0, 43.0), data.getRecipientName(), LEFT, TOP);

		style = style10;
		document.setTextStyle(style);
		document.drawText(BoxRect.of(107.0, 418.0, 670.0, 43.0), data.getRecipientStreet(), LEFT, TOP);

		style = style10;
		document.setTextStyle(style);
		document.drawText(BoxRect.of(107.0, 466.0, 670.0, 43.0), Strings.joinWrapped(" ", data.getRecipientZip(), data.getRecipientCity()), LEFT, TOP);

		style = style14;
		document.setTextStyle(style);
		document.drawText(BoxRect.of(780.0, 370.0, 600.0, 55.0), data.getRecipientPhone(), LEFT, TOP);

		// remarks & notes
		style = TextStyle.create(12.0, "Courier", Color.BLACK);
		document.setTextStyle(style);
		// Remarks get a 90-unit-high box instead of the 43-unit address lines and pass false as
		// the last drawText argument, unlike most other calls here.
		document.drawText(BoxRect.of(1453.0, 150.0, 650.0, 90.0), data.getRemarks(), LEFT, TOP, false);

		// Notes are drawn only when non-empty; otherwise their box is left as the template has it.
		if (!Strings.isEmpty(data.getNotes())) {
			style = style14;
			document.setTextStyle(style);
			document.drawText(BoxRect.of(1453.0, 370.0, 650.0, 90.0), data.getNotes(), LEFT, TOP);
		}

		// delivery text and product type
		style = TextStyle.create(40.0, "Delivery", Color.BLACK, BOLD);
		document.setTextStyle(style);
		document.drawText(BoxRect.of(105.0, 600.0, 2095.0, 220.0), data.getDeliveryText(), CENTER, TOP);

		// A non-null item always replaces the shipment's product type, even when the item's own
		// type is null; that case then takes the fallback branch below.
		Region productType = data.getProductType();

		if (item != null) {
			productType = item.getProductType();
		}

		// Without a product type, the page shows the 90 pt fallback text in place of the product
		// description, specification and article name.
		if (productType == null) {
			style = TextStyle.create(90.0, "Delivery", Color.BLACK, BOLD);
			document.setTextStyle(style);
			document.setLine(1.0, Color.GREEN);
			document.drawText(BoxRect.of(105.0, 830.0, 2095.0, 420.0), data.getFallbackText(), CENTER, TOP, true);
		} else {
			style = TextStyle.create(48.0, "Delivery", Color.BLACK, BOLD);
			document.setTextStyle(style);

			String productTypeDescription = ProductLabels.describe(productType);
			document.drawText(BoxRect.of(105.0, 790.0, 2095.0, 420.0), productTypeDescription, CENTER, TOP, true);

			// The specification depends on both the product type and the sales channel and may be
			// empty; the article name below moves up when it is.
			String productTypeSpec = ProductLabels.labelFor(productType, data.getSalesChannel());
			style = TextStyle.create(42.0, "Delivery", Color.BLACK, BOLD);
			document.setTextStyle(style);
			document.drawText(BoxRect.of(105.0, 1000.0, 2095.0, 420.0), productTypeSpec, CENTER, TOP, true);

			// article name
			if (item != null) {
				// The article name takes the specification's slot at y 1000 when the specification
				// is empty, and otherwise sits below it at 1170.
				double pos = Strings.isEmpty(productTypeSpec) ? 1_000.0 : 1_170.0;
				style = TextStyle.create(42.0, "Delivery", Color.BLACK, BOLD);
				document.setTextStyle(style);
				document.drawText(BoxRect.of(105.0, pos, 2095.0, 420.0), item.getArticleName(), CENTER, TOP, true);
			}
		}

		if (item != null) {
			// item position out of the total item count
			style = TextStyle.create(28.0, "Courier", Color.BLACK, BOLD);
			document.setTextStyle(style);
			// Item position over the item count, e.g. position 3 among 5 listed items gives 3/5.
			String position = Strings.join("/", CollectionUtils.asList(item.getPosition(), data.getItems().size()), true);
			document.drawText(BoxRect.of(2280.0, 149.0, 450.0, 75.0), position, CENTER, TOP, true);

			// article specification
			style = TextStyle.create(12.0, "Courier", Color.BLACK);
			document.setTextStyle(style);
			String weight = null;
			// Only weights above zero are formatted with a kg suffix; a zero weight leaves weight
			// null for the drawText call below.
			if (item.getWeight().isGreaterThan(ZERO)) {
				weight = new WeightFormatter(1, 1).format(item.getWeight()) + " kg";
			}
			document.drawText(BoxRect.of(600.0, 1650.0, 530.0, 55.0), weight, RIGHT, TOP, true);

			style = TextStyle.create(12.0, "Courier", Color.BLACK);
			document.setTextStyle(style);
			document.drawText(BoxRect.of(600.0, 1730.0, 530.0, 55.0), item.getArticleRef(), RIGHT, TOP, true);

			style = TextStyle.create(12.0, "Courier", Color.BLACK);
			document.setTextStyle(style);
			document.drawText(BoxRect.of(600.0, 1810.0, 530.0, 55.0), item.getArticleCode(), RIGHT, TOP, true);

			// lot number
			style = TextStyle.create(10.0, "Courier", Color.BLACK);
			document.setTextStyle(style);
			document.drawText(BoxRect.of(2270.0, 2000.0, 580.0, 40.0), item.getLotNumber(), RIGHT, TOP, true);
		}

		// storage
		if (data.getStorageDateVisible()) {
			// The white rectangle is filled before the label, so the label is written over a
			// blanked part of the template.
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
		// Parcel number at y 1400, 50 units higher than on the press slip.
		document.drawText(BoxRect.of(400.0, 1400.0, 700.0, 120.0), data.getParcelNumber(), CENTER, TOP, true);

		// tracking number
		style = TextStyle.create(12.0, "Courier", Color.BLACK);
		document.setTextStyle(style);
		document.drawText(BoxRect.of(500.0, 1560.0, 700.0, 55.0), data.getTrackingNumber(), RIGHT, TOP);

		// The barcode side panel is optional and is drawn last, at the fixed origin 100, 2000.
		if (data.getPrintSidePanel()) {
			TextStyle textStyle = TextStyle.create(8, "Delivery", Color.BLACK);
			BarcodeRenderer.draw(context, document, textStyle, 100.0, 2000.0);
		}
	}

}
