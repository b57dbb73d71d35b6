/*
 * Renders pallet routing labels into an A4 landscape PDF laid over a loaded template. writePdf
 * encodes the optional remark as a QR image, creates the document and draws one page per copy of
 * each item through drawLabel, which reads both the shared label data held in the field and the
 * current item passed as a parameter. drawLabel writes through the document field, so it can run
 * only after writePdf has created it. I/O failures surface as PdfException.
 */
package de.syrezo.rubens.forms.agb2024_2;

import de.syrezo.barcode.QrCodeEncoder;
import de.syrezo.common.arrays.CollectionUtils;
import de.syrezo.common.text.Strings;
import de.syrezo.quantity.Mass;
import de.syrezo.format.WeightFormatter;
import de.syrezo.pdf.BoxRect;
import de.syrezo.pdf.Alignment;
import de.syrezo.pdf.PageFormat;
import de.syrezo.pdf.PdfDocument;
import de.syrezo.pdf.TextStyle;
import de.syrezo.pdf.VerticalAlignment;
import de.syrezo.rubens.util.NumberFormatter;
import de.syrezo.rubens.crypto.LiteralCodec;
import de.syrezo.rubens.label.print.BarcodeRenderer;
import de.syrezo.rubens.pdf.PdfException;
import de.syrezo.rubens.label.print.LabelPrinter;
import de.syrezo.rubens.label.print.PdfContext;
import de.syrezo.rubens.label.print.TemplateSource;

import java.awt.Color;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Map;

public class PalettenleitzettelPdf {
	/**
	 * Resource name passed to the TemplateSource; the pages are drawn over this template.
	 */
	private static final String PALETTE_TEMPLATE = "palettenleitzettel-dp.pdf";
	private final TemplateSource resourceLoader;
	private final PdfContext options;
	private final PalletLabelData labelData;

	/**
	 * Set anew by each writePdf call and used by drawLabel; null until the first call.
	 */
	private PdfDocument document;

	public PalettenleitzettelPdf(PdfContext options, TemplateSource resourceLoader, PalletLabelData labelData) {
		this.options = options;
		this.resourceLoader = resourceLoader;
		this.labelData = labelData;
	}

	public void writePdf(OutputStream stream) throws PdfException {
		try {
			byte[] qrCode = null;

			// With no remark qrCode stays null and no QR image is drawn on any page.
			if (!Strings.isEmpty(labelData.getRemark())) {
				qrCode = QrCodeEncoder.encode(labelData.getRemark(), 0);
			}

			document = LabelPrinter.createLabel(stream, PageFormat.A4_LANDSCAPE, null, null);
			document.useTemplate(resourceLoader.load(PALETTE_TEMPLATE), LiteralCodec.decode("b6\u00c3?,zy}GA"));
			document.newPage();

			int i,j;

			int copies = labelData.getCopies();

			// one page per copy of each item; a single label without item data if there are no items
			if (!CollectionUtils.isEmpty(labelData.getItems())) {
				// E.g. two items and two copies: item 1 copy 1, new page, item 1 copy 2, new page,
				// item 2 copy 1, new page, item 2 copy 2, giving four pages; the checks on j and i
				// stop a blank page after the last label.
				for (i = 0; i < labelData.getItems().size(); i++) {
					for (j = 0; j < copies; j++) {
						drawLabel(labelData.getItems().get(i), qrCode);

						if (j < copies - 1) {
							document.newPage();
						}
					}

					if (i != labelData.getItems().size() - 1) {
						document.newPage();
					}
				}
			} else {
				// The single label gets neither item fields nor the QR image, since both are drawn
				// only for an item.
				drawLabel(null, null);
			}

			document.selectPage(1);
			document.save(null, null, LabelPrinter.createOptions(options));
		} catch (IOException ex) {
			throw new PdfException(ex);
		}
	}

	/**
	 * The parameter labelData is the current item, or null for an itemless label, and shadows the
	 * field; this.labelData always means the whole label's data. BoxRect.of takes x, y, width and
	 * height, and each draw uses the style set just before it.
	 */
	private void drawLabel(PalletItemData labelData, byte[] qrCode) throws IOException {
		// Courier at 10 for the address lines and at 14 for phone and weight.
		TextStyle normalStyle = TextStyle.of(10.0, "Courier", Color.BLACK);
		TextStyle boldStyle = TextStyle.of(14.0, "Courier", Color.BLACK);

		document.setTextStyle(normalStyle);
		document.drawText(BoxRect.of(107.0, 150.0, 670.0, 43.0),
				this.labelData.getContactName(), Alignment.LEFT, VerticalAlignment.TOP);

		document.setTextStyle(normalStyle);
		document.drawText(BoxRect.of(107.0, 198.0, 670.0, 43.0),
				this.labelData.getStreet(), Alignment.LEFT, VerticalAlignment.TOP);

		document.setTextStyle(normalStyle);
		// Zip code and country share one line joined by a space, as do sending date and tracking
		// code further down.
		document.drawText(BoxRect.of(107.0, 250.0, 670.0, 43.0),
				Strings.joinWrapped(" ", this.labelData.getZipCode(), this.labelData.getCountry()), Alignment.LEFT, VerticalAlignment.TOP);

		document.setTextStyle(boldStyle);
		document.drawText(BoxRect.of(780.0, 150.0, 600.0, 55.0), this.labelData.getPhone(), Alignment.LEFT, VerticalAlignment.TOP);

		document.setTextStyle(normalStyle);
		document.drawText(BoxRect.of(107.0, 350.0, 670.0, 43.0), this.labelData.getEmail(), Alignment.LEFT, VerticalAlignment.TOP);

		document.setTextStyle(normalStyle);
		document.drawText(BoxRect.of(107.0, 398.0, 670.0, 43.0), this.labelData.getReference(), Alignment.LEFT, VerticalAlignment.TOP);

		document.setTextStyle(normalStyle);
		document.drawText(BoxRect.of(107.0, 446.0, 670.0, 43.0),
				Strings.joinWrapped(" ", this.labelData.getSendingDate(), this.labelData.getTrackingCode()), Alignment.LEFT, VerticalAlignment.TOP);

		document.setTextStyle(boldStyle);
		document.drawText(BoxRect.of(780.0, 350.0, 600.0, 55.0),
				this.labelData.getWeight(), Alignment.LEFT, VerticalAlignment.TOP);

		if (!Strings.isEmpty(this.labelData.getNumberFormat())) {
			// True when there is no item or the item has no label; the last drawTextBox argument
			// is its negation, true only where the Variante line is later drawn at 1440,200,
			// inside this box's area from y 150 to 290.
			final boolean mainLabel = labelData == null || Strings.isEmpty(labelData.getLabel());

			document.setTextStyle(TextStyle.of(12.0, "Courier", Color.BLACK));
			document.drawTextBox(BoxRect.of(1440.0, 150.0, 760.0, 140.0),
					this.labelData.getNumberFormat(), Alignment.LEFT, VerticalAlignment.TOP, !mainLabel);
		}

		document.setTextStyle(TextStyle.withStyle(50.0, "Delivery", Color.BLACK, TextStyle.Style.BOLD));
		document.drawText(BoxRect.of(100.0, 540.0, 1520.0, 220.0), this.labelData.getProductName(), Alignment.CENTER, VerticalAlignment.TOP);

		if (this.labelData.isSachet()) {
			document.setTextStyle(TextStyle.withStyle(46.0, "Delivery", Color.BLACK, TextStyle.Style.BOLD));
			document.drawTextBox(BoxRect.of(1640.0, 550.0, 560.0, 110.0), "Sachet", Alignment.CENTER, VerticalAlignment.TOP, true);

			document.setTextStyle(TextStyle.of(15.0, "Delivery", Color.BLACK));
			document.drawTextBox(BoxRect.of(1640.0, 750.0, 560.0, 200.0), "nicht\nmaschinenfähig", Alignment.CENTER, VerticalAlignment.TOP, true);
		}

		if (this.labelData.isPriority()) {
			// The white rectangle from y 1358 to 1428 is filled before the Auslagerungsdatum text
			// so the text lands on it; it reaches into the delivery description box starting at y
			// 1400, which is drawn afterwards on top.
			document.setLineStyle(1.0, Color.WHITE);
			BoxRect rect = BoxRect.of(120.0, 1358.0, 700.0, 70.0);
			document.fillRectangle(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight(), Color.WHITE);

			document.setTextStyle(TextStyle.withStyle(10.0, "Delivery", Color.BLACK, TextStyle.Style.BOLD));
			document.drawTextBox(rect, "Auslagerungsdatum:", Alignment.LEFT, VerticalAlignment.TOP, true);
		}

		document.setTextStyle(TextStyle.withStyle(26.0, "Delivery", Color.BLACK, TextStyle.Style.BOLD));
		document.drawTextBox(BoxRect.of(300.0, 1400.0, 700.0, 120.0), this.labelData.getDeliveryDescription(), Alignment.CENTER, VerticalAlignment.TOP, true);

		document.setTextStyle(TextStyle.of(12.0, "Courier", Color.BLACK));
		document.drawText(BoxRect.of(600.0, 1560.0, 590.0, 55.0), this.labelData.getCustomerName(), Alignment.RIGHT, VerticalAlignment.TOP);

		// without item data the routing of the whole label is printed
		String barcode;

		if (labelData == null) {
			barcode = this.labelData.getRouting();
		} else {
			barcode = labelData.getCode();
		}

		document.setTextStyle(TextStyle.withStyle(128.0, "Delivery", Color.BLACK, TextStyle.Style.BOLD));
		// Drawn as 128-point bold text in a box 1520 wide spanning y 750 to 1070.
		document.drawTextBox(BoxRect.of(100.0, 750.0, 1520.0, 320.0), barcode, Alignment.CENTER, VerticalAlignment.TOP, true);

		document.setTextStyle(TextStyle.withStyle(30.0, "Delivery", Color.BLACK, TextStyle.Style.BOLD));
		document.drawTextBox(BoxRect.of(2212.0, 345.0, 634.0, 143.0), this.labelData.getWeightDisplay(), Alignment.CENTER, VerticalAlignment.CENTER, true);

		if (labelData != null) {
			if (!Strings.isEmpty(labelData.getLabel())) {
				document.setTextStyle(TextStyle.of(12.0, "Courier", Color.BLACK));
				document.drawTextBox(BoxRect.of(1440.0, 200.0, 760.0, 90.0), "Variante: " + labelData.getLabel(), Alignment.LEFT, VerticalAlignment.TOP, false);
			}

			document.setTextStyle(TextStyle.withStyle(32.0, "Delivery", Color.BLACK, TextStyle.Style.BOLD));
			// Joins the item's name and the item count of the whole label with a slash.
			document.drawTextBox(BoxRect.of(2212.0, 149.0, 634.0, 143.0),
					Strings.join("/", CollectionUtils.listOf(labelData.getName(), this.labelData.getItems().size()), true),
					Alignment.CENTER, VerticalAlignment.TOP, true);

			document.setTextStyle(TextStyle.of(12.0, "Courier", Color.BLACK));

			String amountLine = null;
			// The amount is printed only when it is above zero. Otherwise the box is still drawn,
			// with null text.
			if (labelData.getAmount().isGreaterThan(Mass.ZERO)) {
				amountLine = new WeightFormatter(1, 1).format(labelData.getAmount()) + " kg";
			}
			document.drawTextBox(BoxRect.of(600.0, 1648.0, 590.0, 55.0), amountLine, Alignment.RIGHT, VerticalAlignment.TOP, true);

			document.setTextStyle(TextStyle.of(12.0, "Courier", Color.BLACK));
			document.drawTextBox(BoxRect.of(600.0, 1732.0, 590.0, 55.0), labelData.getZone(), Alignment.RIGHT, VerticalAlignment.TOP, true);

			document.setTextStyle(TextStyle.of(12.0, "Courier", Color.BLACK));
			document.drawTextBox(BoxRect.of(600.0, 1816.0, 590.0, 55.0), labelData.getNote(), Alignment.RIGHT, VerticalAlignment.TOP, true);

			document.setTextStyle(TextStyle.of(10.0, "Courier", Color.BLACK));
			document.drawTextBox(BoxRect.of(2270.0, 2000.0, 580.0, 40.0), labelData.getCategory(), Alignment.RIGHT, VerticalAlignment.TOP, true);

			if (qrCode != null) {
				document.drawImage(qrCode, BoxRect.of(2240.0, 550.0, 600.0, 530.0), 140.0, 140.0, Alignment.CENTER, VerticalAlignment.CENTER);
			}

			// Each entry becomes one row 80 high, starting at y 550 and moving 100 lower per
			// entry, e.g. three entries at 550, 650 and 750, with the key on the left and the
			// count on the right in the same box; an empty key prints as Rest. Rows follow the
			// map's iteration order.
			if (!CollectionUtils.isEmptyMap(labelData.getParcelCounts())) {
				int y = 550;

				for (Map.Entry<String, Integer> entry : labelData.getParcelCounts().entrySet()) {
					String key = entry.getKey();
					if (Strings.isEmpty(key)) {
						key = "Rest";
					}

					// Unboxing the Integer throws a NullPointerException if the map holds a null
					// count.
					int value = entry.getValue();

					document.setTextStyle(TextStyle.withStyle(25.0, "Delivery", Color.BLACK, TextStyle.Style.BOLD));
					BoxRect bounds = BoxRect.of(1630.0, y, 570.0, 80.0);
					document.drawTextBox(bounds, key, Alignment.LEFT, VerticalAlignment.BOTTOM, true);

					document.setTextStyle(TextStyle.of(16.0, "Delivery", Color.BLACK));
					document.drawTextBox(bounds, NumberFormatter.format(value), Alignment.RIGHT, VerticalAlignment.BOTTOM, true);
					y += 100;
				}
			}
		}

		// Drawn for the label as a whole, so it appears on every page, whether or not an item is
		// present.
		if (this.labelData.isCashOnDelivery()) {
			BarcodeRenderer.render(options, document, TextStyle.of(8.0, "Delivery", Color.BLACK), 100.0, 2000.0);
		}
	}
}
