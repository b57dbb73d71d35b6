/*
 * Renders a pallet routing slip into a PDF stream, on top of an A4 landscape template. write
 * creates the PdfDocument, stores it in the document field that writeLabel draws on, and prints
 * one label per page. Each pallet gets getPageCount identical pages, and without any pallets a
 * single generic label is printed. writeLabel places every text, image and barcode at fixed
 * template coordinates. The areas that depend on a pallet are drawn only when one is passed in.
 */
package de.syrezo.rubens.forms.agb2024;

import de.syrezo.common.arrays.CollectionUtils;
import de.syrezo.common.text.Strings;
import de.syrezo.barcode.QrCodeEncoder;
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
import java.util.Collection;
import java.util.Map;

public class PalettenleitzettelPdf {

	private static final String TEMPLATE_FILE_NAME = "palettenleitzettel-dp.pdf";

	private final TemplateSource resources;
	private final PdfContext pdfSettings;
	private final PalletSlipData data;
	/**
	 * Set only inside write, so writeLabel works only after write has created the document.
	 */
	private PdfDocument document;

	public PalettenleitzettelPdf(PdfContext pdfSettings, TemplateSource resources,
			PalletSlipData data) {

		super();
		this.pdfSettings = pdfSettings;
		this.resources = resources;
		this.data = data;
	}

	public void write(OutputStream stream) throws PdfException {
		try {
			byte[] trackingCodeImage = null;
			if (!Strings.isEmpty(this.data.getTrackingCode())) {
				// The QR image is encoded once and reused on every page. It is drawn only on
				// labels that have a pallet.
				trackingCodeImage = QrCodeEncoder.encode(this.data.getTrackingCode(), 0);
			}

			this.document = LabelPrinter.createLabel(stream, PageFormat.A4_LANDSCAPE, null, null);
			this.document.loadTemplate(resources.getTemplate(TEMPLATE_FILE_NAME), LiteralCodec.decode("b6\u00c3?,zy}GA"));
			// The first page is opened here, and each later page only between labels, so no blank
			// page trails the last label.
			this.document.newPage();
			// Each pallet is printed this many times. With zero, no pallet labels are drawn.
			int totalPages = this.data.getPageCount();
			if (CollectionUtils.isEmpty((Collection<?>)this.data.getPallets())) {
				// Without pallets one label is drawn with no pallet and no QR image, and it shows
				// the pallet note in the large block.
				this.writeLabel(null, null);
			} else {

				for (int palletIndex = 0; palletIndex < this.data.getPallets().size(); palletIndex++) {
					PalletEntry pallet = this.data.getPallets().get(palletIndex);
					// Example: two pallets and a page count of 3 give six pages. A new page
					// follows pages 1 and 2 of each pallet, and another one sits between the two
					// pallets.
					for (int page = 0; page < totalPages; page++) {
						this.writeLabel(pallet, trackingCodeImage);
						if (page < totalPages - 1) {
							this.document.newPage();
						}
					}

					// Keine Folgeseite nach der letzten Palette:
					if (palletIndex != this.data.getPallets().size() - 1) {
						this.document.newPage();
					}
				}
			}

			// Speichere die PDF:
			this.document.selectPage(1);
			this.document.save(null, null, LabelPrinter.createOptions(this.pdfSettings));
		} catch (IOException e) {
			// IO failures from encoding, template loading, drawing or saving all reach callers as
			// PdfException.
			throw new PdfException(e);
		}
	}

	/**
	 * Draws one label on the current page. The areas shared by all labels come first, and the
	 * pallet-specific areas follow only when a pallet is given.
	 */
	private void writeLabel(PalletEntry pallet, byte[] trackingCodeImage) throws IOException {
		// The font is document state, so every draw call below sets its own font first.
		TextStyle font10 = TextStyle.of(10d, "Courier", Color.BLACK);
		TextStyle font14 = TextStyle.of(14d, "Courier", Color.BLACK);
		
		// BEGIN Sender Base:
		this.document.setFont(font10);
		this.document.drawText(BoxRect.of(107d, 150d, 670d, 43d),
				this.data.getReference(), Alignment.LEFT, VerticalAlignment.TOP);

		this.document.setFont(font10);
		this.document.drawText(BoxRect.of(107d, 198d, 670d, 43d),
				this.data.getSenderName(), Alignment.LEFT, VerticalAlignment.TOP);

		this.document.setFont(font10);
		// Street and postal code share one line, joined by a space.
		this.document.drawText(BoxRect.of(107d, 250d, 670d, 43d),
				Strings.joinWrapped(" ", this.data.getSenderStreet(), this.data.getSenderPostalCode()), Alignment.LEFT, VerticalAlignment.TOP);

		this.document.setFont(font14);
		this.document.drawText(BoxRect.of(780d, 150d, 600d, 55d),
				this.data.getSenderCity(), Alignment.LEFT, VerticalAlignment.TOP);

		this.document.setFont(font10);
		this.document.drawText(BoxRect.of(107d, 350d, 670d, 43d),
				this.data.getSenderCountry(), Alignment.LEFT, VerticalAlignment.TOP);

		this.document.setFont(font10);
		this.document.drawText(BoxRect.of(107d, 398d, 670d, 43d),
				this.data.getSenderCompany(), Alignment.LEFT, VerticalAlignment.TOP);

		this.document.setFont(font10);
		this.document.drawText(BoxRect.of(107d, 446d, 670d, 43d),
				Strings.joinWrapped(" ", this.data.getSenderEmail(), this.data.getRecipientName()), Alignment.LEFT, VerticalAlignment.TOP);

		this.document.setFont(font14);
		this.document.drawText(BoxRect.of(780d, 350d, 600d, 55d),
				this.data.getRecipientStreet(), Alignment.LEFT, VerticalAlignment.TOP);

		// END Sender Base.
		if (!Strings.isEmpty(this.data.getRecipientPostalCode())) {
			// Hole Variante für bedingten Text:
			boolean showDate = pallet == null || Strings.isEmpty(pallet.getWeight());

			// showDate is true when there is no pallet or the pallet has no weight. The last flag
			// passed here is therefore true only when the "Variante" line drawn further down will
			// appear.
			this.document.setFont(TextStyle.of(12d, "Courier", Color.BLACK));
			this.document.drawTextFitted(BoxRect.of(1440d, 150d, 760d, 90d),
					this.data.getRecipientPostalCode(), Alignment.LEFT, VerticalAlignment.TOP, !showDate);
		}

		this.document.setFont(TextStyle.ofStyle(50d, "Delivery", Color.BLACK, TextStyle.Style.BOLD));
		this.document.drawText(BoxRect.of(100d, 540d, 1520d, 220d),
				this.data.getServiceLabel(), Alignment.CENTER, VerticalAlignment.TOP);

		// Sachet:
		if (this.data.isSachet()) {
			this.document.setFont(TextStyle.ofStyle(46d, "Delivery", Color.BLACK, TextStyle.Style.BOLD));
			this.document.drawTextFitted(BoxRect.of(1640d, 550d, 560d, 110d),
					"Sachet", Alignment.CENTER, VerticalAlignment.TOP, true);
			
			this.document.setFont(TextStyle.of(15d, "Delivery", Color.BLACK));
			this.document.drawTextFitted(BoxRect.of(1640d, 750d, 560d, 200d),
					"nicht\nmaschinenfähig", Alignment.CENTER, VerticalAlignment.TOP, true);
		}

		// Bereich und Schrift "Auslagerungsdatum":
		if (this.data.isExpress()) {
			// For express slips, a white rectangle with a white border is painted over this
			// template area before the label text is written into it.
			this.document.setStroke(1d, Color.WHITE); // Rand des Bereichs

			BoxRect dateBox = BoxRect.of(120d, 1358d, 700d, 70d);
			this.document.fillRect(dateBox.getX(), dateBox.getY(), dateBox.getWidth(), dateBox.getHeight(), Color.WHITE);

			this.document.setFont(TextStyle.ofStyle(10d, "Delivery", Color.BLACK, TextStyle.Style.BOLD));
			this.document.drawTextFitted(dateBox,
					"Auslagerungsdatum:", Alignment.LEFT, VerticalAlignment.TOP, true);
		}

		this.document.setFont(TextStyle.ofStyle(26d, "Delivery", Color.BLACK, TextStyle.Style.BOLD));
		this.document.drawTextFitted(BoxRect.of(300d, 1400d, 700d, 120d),
				this.data.getRecipientEmail(), Alignment.CENTER, VerticalAlignment.TOP, true);

		this.document.setFont(TextStyle.of(12d, "Courier", Color.BLACK));
		this.document.drawText(BoxRect.of(600d, 1560d, 590d, 55d),
				this.data.getRecipientPhone(), Alignment.RIGHT, VerticalAlignment.TOP);

		String blockOneContent;
		// The large central block shows the pallet note without a pallet, and otherwise the
		// pallet's unit.
		if (pallet == null) {
			blockOneContent = this.data.getPalletNote();
		} else {
			blockOneContent = pallet.getUnit();
		}
		// Fette Palettenbezeichnung:
		this.document.setFont(TextStyle.ofStyle(128d, "Delivery", Color.BLACK, TextStyle.Style.BOLD));
		this.document.drawTextFitted(BoxRect.of(100d, 750d, 1520d, 320d),
				blockOneContent, Alignment.CENTER, VerticalAlignment.TOP, true);

		this.document.setFont(TextStyle.ofStyle(30d, "Delivery", Color.BLACK, TextStyle.Style.BOLD));
		this.document.drawTextFitted(BoxRect.of(2212d, 345d, 634d, 143d),
				this.data.getRecipientCountry(), Alignment.CENTER, VerticalAlignment.CENTER, true);

		// Ab hier Bereiche nur mit Palette:
		if (pallet != null) {
			// Variante:
			if (!Strings.isEmpty(pallet.getWeight())) {
				this.document.setFont(TextStyle.of(12d, "Courier", Color.BLACK));
				this.document.drawTextFitted(BoxRect.of(1440d, 200d, 760d, 90d),
						"Variante: " + pallet.getWeight(), Alignment.LEFT, VerticalAlignment.TOP, false);
			}

			this.document.setFont(TextStyle.ofStyle(32d, "Delivery", Color.BLACK, TextStyle.Style.BOLD));
			// Prints the pallet number over the pallet count. Example: pallet 2 of 5 pallets
			// yields "2/5".
			this.document.drawTextFitted(BoxRect.of(2212d, 149d, 634d, 143d),
					Strings.join("/", CollectionUtils.listOf(pallet.getNumber(), this.data.getPallets().size()), true),
					Alignment.CENTER, VerticalAlignment.TOP, true);

			this.document.setFont(TextStyle.of(12d, "Courier", Color.BLACK));
			String palletValueText = null;
			// A weight is shown as "<formatted> kg" only when it is above zero. Otherwise the text
			// stays null.
			if (pallet.getValue().isGreaterThan(Mass.ZERO)) {
				WeightFormatter formatter = new WeightFormatter(1, 1);
				palletValueText = formatter.format(pallet.getValue()) + " kg";
			}
			this.document.drawTextFitted(BoxRect.of(600d, 1648d, 590d, 55d),
					palletValueText, Alignment.RIGHT, VerticalAlignment.TOP, true);

			this.document.setFont(TextStyle.of(12d, "Courier", Color.BLACK));
			this.document.drawTextFitted(BoxRect.of(600d, 1732d, 590d, 55d),
					pallet.getNote(), Alignment.RIGHT, VerticalAlignment.TOP, true);

			this.document.setFont(TextStyle.of(12d, "Courier", Color.BLACK)); // Beschreibung
			this.document.drawTextFitted(BoxRect.of(600d, 1816d, 590d, 55d),
					pallet.getCaption(), Alignment.RIGHT, VerticalAlignment.TOP, true);

			// Code
			this.document.setFont(TextStyle.of(10d, "Courier", Color.BLACK));
			this.document.drawTextFitted(BoxRect.of(2270d, 2000d, 580d, 40d),
					pallet.getCode(), Alignment.RIGHT, VerticalAlignment.TOP, true);

			if (trackingCodeImage != null) {
				// The QR code is drawn at 140 by 140, centred in the box to the right of the
				// service label.
				this.document.drawImage(trackingCodeImage, BoxRect.of(2240d, 550d, 600d, 530d), 140d, 140d,
						Alignment.CENTER, VerticalAlignment.CENTER);
			}

			// Artikelgruppen:
			if (!CollectionUtils.isEmptyMap(pallet.getArticles())) {
				// Article groups stack downward from y 550 in steps of 100, with three groups at
				// 550, 650 and 750. Each title is left-aligned and its count right-aligned in the
				// same box, and an empty title is shown as "Rest".
				int topOffset = 550;
				for (Map.Entry<String, Integer> articles : pallet.getArticles().entrySet()) {
					String title = articles.getKey();
					if (Strings.isEmpty(title)) {
						title = "Rest";
					}
					int amount = articles.getValue();
					this.document.setFont(TextStyle.ofStyle(25d, "Delivery", Color.BLACK, TextStyle.Style.BOLD));
					BoxRect boxRect = BoxRect.of(1630d, topOffset, 570d, 80d);
					this.document.drawTextFitted(boxRect,
							title, Alignment.LEFT, VerticalAlignment.BOTTOM, true);

					this.document.setFont(TextStyle.of(16d, "Delivery", Color.BLACK));
					this.document.drawTextFitted(boxRect,
							NumberFormatter.format(amount), Alignment.RIGHT, VerticalAlignment.BOTTOM, true);

					topOffset += 100;
				}
			}
		}

		if (this.data.isCashOnDelivery()) {
			// Cash on delivery adds a barcode at the bottom left, at x 100 and y 2000.
			BarcodeRenderer.render(this.pdfSettings, this.document, TextStyle.of(8d, "Delivery", Color.BLACK), 100d, 2000d);
		}
	}

}
