/*
 * Renders a ShipmentData as a landscape A4 PDF on top of a fixed template page, with one page per
 * item copy. write opens the document, applies the template, then calls writeItem once per page.
 * writeItem fills the shipment-wide fields and, when given an item, the item fields. writeItem
 * draws through the shared document field, so it only works after write has created that document.
 */
package de.syrezo.rubens.forms.delivery;

import de.syrezo.common.crypto.Base64Utils;
import de.syrezo.common.arrays.CollectionUtils;
import de.syrezo.common.text.Strings;
import de.syrezo.pdf.BoxRect;
import de.syrezo.pdf.Alignment;
import de.syrezo.pdf.PageFormat;
import de.syrezo.pdf.PdfDocument;
import de.syrezo.pdf.TextStyle;
import de.syrezo.pdf.VerticalAlignment;
import de.syrezo.rubens.util.NumberFormatter;
import de.syrezo.rubens.label.print.BarcodeRenderer;
import de.syrezo.rubens.pdf.PdfException;
import de.syrezo.rubens.label.print.LabelPrinter;
import de.syrezo.rubens.label.print.PdfContext;
import de.syrezo.rubens.label.print.TemplateSource;
import de.syrezo.rubens.crypto.LiteralCodec;
import de.syrezo.quantity.Mass;
import de.syrezo.format.WeightFormatter;

import java.awt.Color;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Map;

public class PaletteSheetWriter {
	private final TemplateSource resourceLoader;
	private final PdfContext pdfTemplate;
	private final ShipmentData shipment;
	/**
	 * Null until write runs; each write call replaces it, so one instance should not write two
	 * streams at the same time.
	 */
	private PdfDocument document;

	private static final String TEMPLATE_FILE_NAME = "palettenleitzettel-dp.pdf";

	public PaletteSheetWriter(PdfContext pdfTemplate, TemplateSource resourceLoader, ShipmentData data) {
		this.pdfTemplate = pdfTemplate;
		this.resourceLoader = resourceLoader;
		shipment = data;
	}

	/**
	 * Writes the whole sheet set to the stream and turns any IOException from loading, drawing or
	 * finishing into a PdfException.
	 */
	public void write(OutputStream stream) throws PdfException {
		try {
			// The image is decoded once here and the same bytes are reused on every item page.
			byte[] imageBytes = null;
			if (!Strings.isEmpty(shipment.getImageData())) {
				imageBytes = Base64Utils.decodeBase64(shipment.getImageData());
			}
			
			document = LabelPrinter.createLabel(stream, PageFormat.A4_LANDSCAPE, null, null);
			document.applyTemplate(resourceLoader.load(TEMPLATE_FILE_NAME), LiteralCodec.decode("b6\u00c3?,zy}GA"));

			// Opens the first page; later pages are added only between writes, so no blank page
			// follows the last one.
			document.newPage();
			
			// With two items and three copies, writeItem runs six times. newPage is called twice
			// inside each item and once between the items, which gives 1 + 5 = 6 pages.
			int count = shipment.getCopies();
			
			if (CollectionUtils.isEmpty(shipment.getItems())) {
				// Without items, exactly one page is printed, carrying only shipment fields and
				// the fallback text, and without the image.
				writeItem(null, null);
			} else {
				// each item is printed count times, every copy on its own page
				for (int idx = 0; idx < shipment.getItems().size(); ++ idx) {
					for (int copyIdx = 0; copyIdx < count; ++ copyIdx) {
						writeItem(shipment.getItems().get(idx), imageBytes);
						
						// Skipping newPage after the last copy keeps the item separator below from
						// adding an empty page. A copy count of zero or less prints nothing for an
						// item, although separator pages are still added.
						if (copyIdx < count - 1) {
							document.newPage();
						}
					}
					
					if (idx != shipment.getItems().size() - 1) {
						document.newPage();
					}
				}
			}
			
			// Returns to page 1 before finishing.
			document.goToPage(1);
			document.finish(null, null, LabelPrinter.createOptions(pdfTemplate));
		} catch (IOException e) {
			throw new PdfException(e);
		}
	}
	
	/**
	 * Draws every field for one page at fixed template coordinates. With a null item, only the
	 * shipment fields and the fallback title are drawn.
	 */
	private void writeItem(PackageItem item, byte[] imageBytes) throws IOException {
		TextStyle smallStyle = TextStyle.create(10.0, "Courier", Color.BLACK);
		TextStyle largeStyle = TextStyle.create(14.0, "Courier", Color.BLACK);
		
		document.setStyle(smallStyle);
		document.drawText(BoxRect.of(107.0, 150.0, 670.0, 43.0), shipment.getSenderName(), Alignment.LEFT, VerticalAlignment.TOP);
		document.setStyle(smallStyle);
		document.drawText(BoxRect.of(107.0, 198.0, 670.0, 43.0), shipment.getSenderStreet(), Alignment.LEFT, VerticalAlignment.TOP);
		document.setStyle(smallStyle);
		document.drawText(BoxRect.of(107.0, 250.0, 670.0, 43.0), Strings.joinWrapped(" ", shipment.getSenderZip(), shipment.getSenderCity()), Alignment.LEFT, VerticalAlignment.TOP);
		document.setStyle(largeStyle);
		document.drawText(BoxRect.of(780.0, 150.0, 600.0, 55.0), shipment.getSenderPhone(), Alignment.LEFT, VerticalAlignment.TOP);
		
		document.setStyle(smallStyle);
		document.drawText(BoxRect.of(107.0, 350.0, 670.0, 43.0), shipment.getRecipientName(), Alignment.LEFT, VerticalAlignment.TOP);
		document.setStyle(smallStyle);
		document.drawText(BoxRect.of(107.0, 398.0, 670.0, 43.0), shipment.getRecipientStreet(), Alignment.LEFT, VerticalAlignment.TOP);
		document.setStyle(smallStyle);
		document.drawText(BoxRect.of(107.0, 446.0, 670.0, 43.0), Strings.joinWrapped(" ", shipment.getRecipientZip(), shipment.getRecipientCity()), Alignment.LEFT, VerticalAlignment.TOP);
		document.setStyle(largeStyle);
		document.drawText(BoxRect.of(780.0, 350.0, 600.0, 55.0), shipment.getRecipientPhone(), Alignment.LEFT, VerticalAlignment.TOP);
		
		if (!Strings.isEmpty(shipment.getRemarks())) {
			TextStyle style = TextStyle.create(12.0, "Courier", Color.BLACK);
			
			// The last drawTextFit argument is !showBorder, so it is true only when the item has a
			// variant. In that case the variant line at y 200 shares the same column as the
			// remarks box spanning y 150 to 240.
			boolean showBorder = item == null || Strings.isEmpty(item.getVariant());
			
			document.setStyle(style);
			document.drawTextFit(BoxRect.of(1440.0, 150.0, 760.0, 90.0), shipment.getRemarks(), Alignment.LEFT, VerticalAlignment.TOP, !showBorder);
		}

		if (!Strings.isEmpty(shipment.getNotes())) {
			document.setStyle(largeStyle);
			document.drawText(BoxRect.of(1440.0, 350.0, 760.0, 90.0), shipment.getNotes(), Alignment.LEFT, VerticalAlignment.TOP);
		}

		document.setStyle(TextStyle.createStyled(50.0, "Delivery", Color.BLACK, TextStyle.Style.BOLD));
		document.drawText(BoxRect.of(200.0, 540.0, 1320.0, 220.0), shipment.getDeliveryText(), Alignment.CENTER, VerticalAlignment.TOP);
		
		if (shipment.getSachetRequired()) {
			document.setStyle(TextStyle.createStyled(46.0, "Delivery", Color.BLACK, TextStyle.Style.BOLD));
			document.drawTextFit(BoxRect.of(1640.0, 550.0, 560.0, 110.0), "Sachet", Alignment.CENTER, VerticalAlignment.TOP, true);
			
			document.setStyle(TextStyle.create(15.0, "Delivery", Color.BLACK));
			document.drawTextFit(BoxRect.of(1640.0, 750.0, 560.0, 200.0), "nicht\nmaschinenfähig", Alignment.CENTER, VerticalAlignment.TOP, true);
		}
		
		// Paints a white rectangle over that template area first, so the label is printed on a
		// blank background.
		if (shipment.getStorageDateVisible()) {
			document.setStroke(1.0, Color.WHITE);
			BoxRect rect = BoxRect.of(105.0, 1355.0, 700.0, 70.0);
			document.drawRect(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight(), Color.WHITE);
			document.setStyle(TextStyle.createStyled(11.0, "Delivery", Color.BLACK, TextStyle.Style.BOLD));
			document.drawTextFit(rect, "Auslagerungsdatum:", Alignment.LEFT, VerticalAlignment.TOP, true);
		}
		
		document.setStyle(TextStyle.createStyled(26.0, "Delivery", Color.BLACK, TextStyle.Style.BOLD));
		document.drawTextFit(BoxRect.of(300.0, 1395.0, 700.0, 120.0), shipment.getParcelNumber(), Alignment.CENTER, VerticalAlignment.TOP, true);
		
		document.setStyle(TextStyle.create(12.0, "Courier", Color.BLACK));
		document.drawText(BoxRect.of(600.0, 1560.0, 590.0, 55.0), shipment.getTrackingNumber(), Alignment.RIGHT, VerticalAlignment.TOP);

		String articleName;
		
		// A null item means the shipment has no items, so the shipment's fallback text stands in
		// for the article description.
		if (item == null) {
			articleName = shipment.getFallbackText();
		} else {
			articleName = item.getArticleDescription();
		}
		
		document.setStyle(TextStyle.createStyled(128.0, "Delivery", Color.BLACK, TextStyle.Style.BOLD));
		document.drawTextFit(BoxRect.of(80.0, 750.0, 1490.0, 320.0), articleName, Alignment.CENTER, VerticalAlignment.TOP, true);
		
		if (item != null) {
			if (!Strings.isEmpty(item.getVariant())) {
				document.setStyle(TextStyle.create(12.0, "Courier", Color.BLACK));
				document.drawTextFit(BoxRect.of(1440.0, 200.0, 760.0, 90.0), "Variante: " + item.getVariant(), Alignment.LEFT, VerticalAlignment.TOP, false);
			}
		
			document.setStyle(TextStyle.createStyled(28.0, "Courier", Color.BLACK, TextStyle.Style.BOLD));
			// Joins the item's position and the total item count with a slash. For example,
			// position "3" of 4 items gives "3/4".
			document.drawTextFit(BoxRect.of(2280.0, 149.0, 450.0, 75.0), Strings.join("/", CollectionUtils.listOf(item.getPosition(), shipment.getItems().size()), true), Alignment.CENTER, VerticalAlignment.TOP, true);
		
			document.setStyle(TextStyle.create(12.0, "Courier", Color.BLACK));
			
			// Stays null for a weight of zero or less, so the weight box is then given null text
			// instead of "0 kg".
			String weight = null;
			if (item.getWeight().isGreaterThan(Mass.ZERO)) {
				weight = new WeightFormatter(1, 1).format(item.getWeight()) + " kg";
			}
			document.drawTextFit(BoxRect.of(600.0, 1650.0, 530.0, 55.0), weight, Alignment.RIGHT, VerticalAlignment.TOP, true);

			document.setStyle(TextStyle.create(12.0, "Courier", Color.BLACK));
			document.drawTextFit(BoxRect.of(600.0, 1730.0, 530.0, 55.0), item.getArticleRef(), Alignment.RIGHT, VerticalAlignment.TOP, true);
		
			document.setStyle(TextStyle.create(12.0, "Courier", Color.BLACK));
			document.drawTextFit(BoxRect.of(600.0, 1810.0, 530.0, 55.0), item.getArticleCode(), Alignment.RIGHT, VerticalAlignment.TOP, true);
		
			document.setStyle(TextStyle.create(10.0, "Courier", Color.BLACK));
			document.drawTextFit(BoxRect.of(2270.0, 2000.0, 580.0, 40.0), item.getLotNumber(), Alignment.RIGHT, VerticalAlignment.TOP, true);
		
			// The image is only drawn on item pages, and only if the shipment carried image data.
			if (imageBytes != null) {
				document.drawImage(imageBytes, BoxRect.of(2240.0, 550.0, 600.0, 530.0), 140.0, 140.0, Alignment.CENTER, VerticalAlignment.CENTER);
			}
			
			if (!CollectionUtils.isEmptyMap(item.getQuantities())) {
				// Rows start at y 550 and move down 100 per map entry, so the third entry sits at
				// y 750. Row order follows the map's iteration order.
				int y = 550;
				
				for (Map.Entry<String, Integer> e : item.getQuantities().entrySet()) {
					// entries without a name are listed as the remainder
					String label = e.getKey();
					if (Strings.isEmpty(label)) {
						label = "Rest";
					}
					int quantity = e.getValue().intValue();

					document.setStyle(TextStyle.create(25.0, "Delivery", Color.BLACK));
					BoxRect rect2 = BoxRect.of(1630.0, y, 570.0, 80.0);
					// Label and number share one rectangle: the label is left-aligned at size 25
					// and the count right-aligned at size 13, both on the bottom line.
					document.drawTextFit(rect2, label, Alignment.LEFT, VerticalAlignment.BOTTOM, true);
				
					document.setStyle(TextStyle.create(13.0, "Delivery", Color.BLACK));
					document.drawTextFit(rect2, NumberFormatter.format(quantity), Alignment.RIGHT, VerticalAlignment.BOTTOM, true);

					y += 100;
				}
			}
		}
		
		// Drawn last on every page, including the page printed when there are no items.
		if (shipment.getPrintSidePanel()) {
			BarcodeRenderer.draw(pdfTemplate, document, TextStyle.create(8.0, "Delivery", Color.BLACK), 100.0, 2000.0);
		}
	}
}
