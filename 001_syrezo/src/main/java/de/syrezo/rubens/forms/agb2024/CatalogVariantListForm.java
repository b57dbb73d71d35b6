/*
 * Draws a variant list as a PDF: a title band, sender and project blocks, summed quantities, a
 * base-product checkbox, then a table with one row per variant and a summary row. write opens a
 * FormDocument on the stream and runs the draw steps top to bottom at fixed coordinates. It closes
 * the document in finally and turns any IOException into PdfException. The draw methods share the
 * variants list, the totals row and showExtraColumn. A null variants list still yields labels and
 * an empty grid but no values. Table paging and pageCount follow the same rule: 6 rows on the
 * first page, 17 on each later one.
 */
package de.syrezo.rubens.forms.agb2024;

import de.syrezo.common.arrays.CollectionUtils;
import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.rubens.forms.Person;
import de.syrezo.rubens.util.NumberFormatter;
import de.syrezo.rubens.fonts.FontStyle;
import de.syrezo.rubens.label.print.BarcodeRenderer;
import de.syrezo.rubens.pdf.TextAlignment;
import de.syrezo.rubens.pdf.PdfCanvas;
import de.syrezo.rubens.pdf.PdfException;
import de.syrezo.rubens.pdf.VerticalAlignment;
import de.syrezo.rubens.label.print.PdfContext;
import de.syrezo.rubens.forms.FormDocument;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Date;
import java.util.EnumSet;
import java.util.List;

public class CatalogVariantListForm extends AbstractFormPage {
	/**
	 * Height of a heading strip. Value boxes and rows placed under a heading are offset by it.
	 */
	private static final double QUANTITY_LABEL_HEIGHT = 6.5;
	private final ShipmentFormat priceMode;

	private final List<VariantRow> variants;
	private final VariantRow totals;
	private final boolean showExtraColumn;

	/**
	 * The variants list is stored through CollectionUtils.copyOf. totals may be null, in which
	 * case the summary row shows only its label.
	 */
	public CatalogVariantListForm(PdfContext pdfContext, String productName, Date date, Person sender, Person recipient,
			ShipmentFormat priceMode, List<VariantRow> variants, VariantRow totals, boolean showExtraColumn,
			boolean showRecipient) {
		super(pdfContext, productName, date, sender, recipient, showRecipient);

		this.priceMode = priceMode;
		this.variants = CollectionUtils.copyOf(variants);
		this.totals = totals;
		this.showExtraColumn = showExtraColumn;
	}

	@Override
	public void write(OutputStream target) throws PdfException {
		try {
			try {
				// Every draw helper writes through pdfDocument, so it must be created before any
				// drawing starts.
				this.pdfDocument = new FormDocument(target, true);
				PdfCanvas canvas = this.pdfDocument.getCanvas();

				drawHeader(canvas);
				drawDepositorHeader(canvas, 10.0, 32.0);
				drawSenderHeader(canvas, 148.5, 32.0);

				drawProjectBlock(canvas, 10.0, 52.0);
				drawDeliveryDateBlock(canvas, 148.5, 52.0);

				/* Mengenwerte */
				drawTotals(canvas, 10.0, 67.0);

				/* Basisprodukt */
				drawBaseProductRow(canvas, 10.0, 90.0);

				/* Variantenmengen */
				double quantityX = 10.0, quantityY = 107.0;
				drawVariantRows(canvas, quantityX, quantityY);
				// Draws the attachment note of the final page. drawVariantRows draws the same note
				// at (11, 197) on each page it closes.
				drawAttachment(canvas, quantityX + 1.0, 197.0);
			} finally {
				// If the FormDocument constructor threw, pdfDocument is not set by it, so this
				// guard stops close from being called on nothing.
				if (this.pdfDocument != null) {
					this.pdfDocument.close();
				}
			}
		} catch (IOException e) {
			throw new PdfException(e);
		}
	}

	private void drawHeader(PdfCanvas canvas) throws IOException {
		/* Rahmen */
		canvas.setLineWidth(0.3d);
		canvas.moveTo(10.0, 10.0);
		canvas.lineTo(287.0, 10.0);
		canvas.moveTo(10.0, 24.0);
		canvas.lineTo(287.0, 24.0);

		drawHeading(canvas);
		canvas.drawText(10.0, 13.0, "Variantenliste - Mengen und Entgelte");
		
		canvas.setFont("Delivery", 12.0, EnumSet.noneOf(FontStyle.class));
		canvas.drawText(10.0, 18.0, "Anlage zur Einlieferungsliste Katalogeinzelversand");

		/* Aktualität */
		canvas.drawTextInBox(10.0, 13.0, 287.0, 19.5,
				"Stand: " + this.formatDate(new Date()), TextAlignment.RIGHT, VerticalAlignment.TOP);
		/* Seitenzahl */

		if (this.pageCount() > 1) {
			// The page line appears only when there is more than one page. drawHeader runs again
			// after each newPage, so getPageNumber gives the page being drawn.
			canvas.drawTextInBox(10.0, 18.0, 287.0, 24.0,
					String.format("Seite %d von %d", this.pdfDocument.getPageNumber(), this.pageCount()), TextAlignment.RIGHT,
					VerticalAlignment.TOP);
		}
	}

	private int pageCount() {
		// Example: 6 variants give 1 + 16/17 = 1 page, 7 give 1 + 17/17 = 2, and 24 give 1 + 34/17
		// = 3. A null list counts as one page.
		return this.variants == null ? 1 : 1 + (this.variants.size() + 10) / 17;
	}

	private void drawTotals(PdfCanvas canvas, double x, double y) throws IOException {
		/* Labels */
		drawTotalQuantityBlock(canvas, x, y);

		// Right edges of the three value boxes (shipments, extras, their sum), relative to x. The
		// boxes start at x + 1, x + 50 and x + 100.
		double amountX[] = new double[] { 30.0, 80.0, 130.0 };
		double amountY = y + QUANTITY_LABEL_HEIGHT;

		/* Alle Varianten */
		if (this.variants == null) {
			// Without variants only the labels are drawn, and the three amounts stay blank.
			return;
		}

		// Counts are summed in int and widened to long only for formatting. The third box shows
		// shipments plus extras, e.g. 1200 and 300 give 1500.
		int totalFees = 0, extraFees = 0;
		for (VariantRow variant : this.variants) {
			totalFees += variant.getShipmentCount();
			extraFees += variant.getExtraCount();
		}

		drawCourierLabel(canvas);
		canvas.drawTextInBox(x + 1.0d, amountY, x + amountX[0], amountY + QUANTITY_LABEL_HEIGHT,
				NumberFormatter.formatCount((long) totalFees), TextAlignment.RIGHT, VerticalAlignment.CENTER);
		canvas.drawTextInBox(x + 50.0d, amountY, x + amountX[1] - 1.0d, amountY + QUANTITY_LABEL_HEIGHT,
				NumberFormatter.formatCount((long) extraFees), TextAlignment.RIGHT, VerticalAlignment.CENTER);
		canvas.drawTextInBox(x + 50.0d * 2, amountY, x + amountX[2] - 1.0d, amountY + QUANTITY_LABEL_HEIGHT,
				NumberFormatter.formatCount((long) (totalFees + extraFees)), TextAlignment.RIGHT, VerticalAlignment.CENTER);
	}

	private void drawBaseProductRow(PdfCanvas canvas, double x, double productY) throws IOException {
		/* Basisprodukt */
		this.drawHeading(canvas);
		canvas.drawTextInBox(x, productY, x + 100.0, productY + QUANTITY_LABEL_HEIGHT, "Basisprodukt", TextAlignment.LEFT,
				VerticalAlignment.TOP);
		drawSmallHeading(canvas);
		canvas.drawTextInBox(x + 7.0, productY + QUANTITY_LABEL_HEIGHT, x + 30.0, productY + QUANTITY_LABEL_HEIGHT + 5.0,
				"Groß", TextAlignment.LEFT, VerticalAlignment.CENTER);
		// The box is ticked only when the price mode is GROSS. Any other mode, or null, leaves it
		// empty.
		BarcodeRenderer.drawCheckBox(canvas, x + 1.0, productY + QUANTITY_LABEL_HEIGHT, x + 5.0 + 1.0,
				productY + QUANTITY_LABEL_HEIGHT + 5.0, (this.priceMode == ShipmentFormat.GROSS));
	}

	private void drawVariantRows(PdfCanvas canvas, double x, double y) throws IOException {
		/* Sendungsmengen */
		drawQuantityTitle(canvas, x, y);

		// Table columns sit 1 unit right of the title, matching the x = 11 used on later pages.
		x += 1.0;
		double qtyHeaderY = y + QUANTITY_LABEL_HEIGHT + 10.0;
		drawColumnHeaders(canvas, x, qtyHeaderY);

		// Rows are 8 tall and start directly below the 8-tall header row.
		double qtyRowY = qtyHeaderY + 8;
		// With no variants, six empty grid rows are still drawn, filling the first page without a
		// page break.
		for (int i = 0; i < (this.variants != null ? this.variants.size() : 6); i++) {
			/* nach den ersten 6 Zeilen und danach alle 17 Zeilen eine neue Seite */
			if ((i - 6) % 17 == 0) {
				drawAttachment(canvas, 11.0, 197.0);

				/* neue Seite */
				pdfDocument.newPage();
				drawHeader(canvas);
				drawQuantityTitle(canvas, 10.0, 32.0);
				x = 10.0 + 1.0;
				qtyRowY = 32.0 + QUANTITY_LABEL_HEIGHT;
			}
			// Mengenzeile
			drawVariantRow(canvas, x, qtyRowY, i);
			qtyRowY += 8.0;
		}
		// The summary row goes 2 below the last data row, on whichever page that row ended.
		drawSummary(canvas, x, qtyRowY + 2.0);
	}

	private void drawQuantityTitle(PdfCanvas canvas, double x, double y) throws IOException {
		/* Sendungsmengen */
		drawHeading(canvas);
		canvas.drawTextInBox(x, y, x + 100.0, y + QUANTITY_LABEL_HEIGHT, "Sendungsmengen", TextAlignment.LEFT, VerticalAlignment.TOP);
	}

	private void drawColumnHeaders(PdfCanvas canvas, double x, double y) throws IOException {

		drawSmallHeading(canvas);

		// The header row is 8 tall, like data rows. The vertical lines below repeat the COL_X
		// offsets, so a column change must be made in both places or the headers and row grid
		// drift apart.
		double rowHeight = 8.0;
		/* Rahmen */
		canvas.drawRect(x, y, x + 277.0, y + rowHeight);

		/* vertikale Linien */
		canvas.moveTo(x + 17.0, y);
		canvas.lineTo(x + 17.0, y + rowHeight);
		canvas.moveTo(x + 33.0, y);
		canvas.lineTo(x + 33.0, y + rowHeight);
		canvas.moveTo(x + 49.0, y);
		canvas.lineTo(x + 49.0, y + rowHeight);
		canvas.moveTo(x + 65.0, y);
		canvas.lineTo(x + 65.0, y + rowHeight);
		canvas.moveTo(x + 86.0, y);
		canvas.lineTo(x + 86.0, y + rowHeight);
		canvas.moveTo(x + 112.0, y);
		canvas.lineTo(x + 112.0, y + rowHeight);
		canvas.moveTo(x + 139.0, y);
		canvas.lineTo(x + 139.0, y + rowHeight);
		canvas.moveTo(x + 160.0, y);
		canvas.lineTo(x + 160.0, y + rowHeight);
		canvas.moveTo(x + 181.0, y);
		canvas.lineTo(x + 181.0, y + rowHeight);
		canvas.moveTo(x + 202.0, y);
		canvas.lineTo(x + 202.0, y + rowHeight);
		// This path draws a box of header height above the row, from offset 160 to the right edge,
		// for the Prüfvermerke caption drawn at the end.
		canvas.moveTo(x + 160.0, y + rowHeight);
		canvas.lineTo(x + 160.0, y - rowHeight);
		canvas.lineTo(x + 277.0, y - rowHeight);
		canvas.lineTo(x + 277.0, y);

		/* Überschriften */
		canvas.drawTextInBox(x + 1.0, y, x + 17.0, y + 4.0, "Variante", TextAlignment.LEFT, VerticalAlignment.CENTER);
		canvas.drawTextInBox(x + 18.0, y, x + 32.0, y + 4.0, "Anzahl", TextAlignment.LEFT, VerticalAlignment.CENTER);
		canvas.drawTextInBox(x + 18.0, y + 4.0, x + 33.0, y + 8.0, "Sendungen", TextAlignment.LEFT, VerticalAlignment.TOP);
		canvas.drawTextInBox(x + 34.0, y, x + 48.0, y + 4.0, "Sendungs-", TextAlignment.LEFT, VerticalAlignment.CENTER);
		canvas.drawTextInBox(x + 34.0, y + 4.0, x + 48.0, y + 8.0, "gewicht [g]", TextAlignment.LEFT, VerticalAlignment.TOP);
		canvas.drawTextInBox(x + 50.0, y, x + 64.0, y + 4.0, "Anzahl", TextAlignment.LEFT, VerticalAlignment.CENTER);
		canvas.drawTextInBox(x + 50.0, y + 4.0, x + 64.0, y + 8.0, "Aufzahl.", TextAlignment.LEFT, VerticalAlignment.TOP);
		canvas.drawTextInBox(x + 66.0, y, x + 86.0, y + 4.0, "Grundentgelt", TextAlignment.LEFT, VerticalAlignment.CENTER);
		canvas.drawTextInBox(x + 66.0, y + 4.0, x + 86.0, y + 8.0, "pro Sdg [EUR]", TextAlignment.LEFT, VerticalAlignment.TOP);
		canvas.drawTextInBox(x + 87.0, y, x + 112.0, y + 4.0, "Sendungsentgelt", TextAlignment.LEFT, VerticalAlignment.CENTER);
		canvas.drawTextInBox(x + 87.0, y + 4.0, x + 112.0, y + 8.0, "(netto) [EUR]", TextAlignment.LEFT, VerticalAlignment.TOP);
		canvas.drawTextInBox(x + 113.0, y, x + 140.0, y + 4.0, "Ermäßigung DV-", TextAlignment.LEFT, VerticalAlignment.CENTER);
		canvas.drawTextInBox(x + 113.0, y + 4.0, x + 140.0, y + 8.0, "Freimachung [EUR]", TextAlignment.LEFT, VerticalAlignment.TOP);
		canvas.drawTextInBox(x + 140.0, y, x + 160.0, y + 4.0, "Gesamtgewicht", TextAlignment.LEFT, VerticalAlignment.CENTER);
		canvas.drawTextInBox(x + 140.0, y + 4.0, x + 160.0, y + 8.0, "je Variante [kg]", TextAlignment.LEFT, VerticalAlignment.TOP);
		canvas.drawTextInBox(x + 161.0, y, x + 181.0, y + 4.0, "Sendungs-", TextAlignment.LEFT, VerticalAlignment.CENTER);
		canvas.drawTextInBox(x + 161.0, y + 4.0, x + 181.0, y + 8.0, "gewicht [g]", TextAlignment.LEFT, VerticalAlignment.TOP);
		canvas.drawTextInBox(x + 182.0, y, x + 202.0, y + 4.0, "Anzahl", TextAlignment.LEFT, VerticalAlignment.CENTER);
		canvas.drawTextInBox(x + 182.0, y + 4.0, x + 202.0, y + 8.0, "Sendungen", TextAlignment.LEFT, VerticalAlignment.TOP);
		canvas.drawTextInBox(x + 203.0, y, x + 260.0, y + 4.0, "NZ", TextAlignment.LEFT, VerticalAlignment.CENTER);

		canvas.drawTextInBox(x + 160.0, y - rowHeight, x + 277.0, y - 4.0, "Prüfvermerke", TextAlignment.CENTER, VerticalAlignment.CENTER);
	}

	/**
	 * Offsets of the column lines from a row's left edge. Index 0 is the left edge itself.
	 */
	private static double COL_X[] = { 0, 17, 33, 49, 65, 86, 112, 139, 160, 181, 202 };

	private void drawVariantRow(PdfCanvas canvas, double x, double y, int i) throws IOException {
		double rowHeight = 8.0;
		double rowWidth  = 277.0;
		canvas.setLineWidth(0.05d);
		/* Rahmen */
		canvas.drawRect(x, y, x + rowWidth, y + rowHeight);

		/* vertikale Linien */
		int first = 1, last = COL_X.length;
		// The loop starts at 1 because the row rectangle already draws the left border.
		for (int col = first; col < last; col++) {
			canvas.moveTo(x + COL_X[col], y);
			canvas.lineTo(x + COL_X[col], y + rowHeight);
		}

		// Null variants give empty grid rows only. Otherwise i must be a valid index, which
		// drawVariantRows keeps by looping up to the list size.
		if (this.variants == null) {
			return;
		}

		VariantRow vt = this.variants.get(i);
		drawCourierLabel(canvas);
		drawVariantDetails(canvas, x, y, vt);
	}

	private void drawVariantDetails(PdfCanvas canvas, double x, double y, VariantRow vt) throws IOException {
		double rowHeight = 8.0;
		// Counts, extras, net price, reduction and total weight come from drawVariantValues, which
		// the summary row also uses. Only code, shipment weight and base price are drawn just for
		// data rows.
		drawVariantValues(canvas, x, y, vt);

		/* Variante */
		canvas.drawFittedTextInBox(x, y, x + 17.0, y + rowHeight, vt.getVariantCode(), TextAlignment.LEFT,
				VerticalAlignment.CENTER, true);

		/* Sendungsgewicht */
		canvas.drawTextInBox(x + 33.0, y, x + 48.0, y + rowHeight,
				NumberFormatter.formatCount((long) vt.getShipmentWeight().getGrams().intValue()),
				TextAlignment.RIGHT, VerticalAlignment.CENTER);

		/* Grundentgelt */
		canvas.drawTextInBox(x + 65.0, y, x + 80.0, y + rowHeight,
				NumberFormatter.formatAmount(vt.getBasePrice().getAmount()).trim(),
				TextAlignment.RIGHT, VerticalAlignment.CENTER);
	}

	private void drawSummary(PdfCanvas canvas, double x, double y) throws IOException {
		double rowHeight = 8.0;
		canvas.setLineWidth(0.05d);
		canvas.moveTo(x, y);
		canvas.lineTo(x + 128.0, y);

		canvas.drawRect(x, y, x + 33.0, y + rowHeight);

		canvas.moveTo(x + 17.0, y);
		canvas.lineTo(x + 17.0, y + rowHeight);
		canvas.drawRect(x + 49.0, y, x + 65.0, y + rowHeight);
		canvas.drawRect(x + 86.0, y, x + 160.0, y + rowHeight);

		canvas.moveTo(x + 112.0, y);
		canvas.lineTo(x + 112.0, y + rowHeight);
		canvas.moveTo(x + 139.0, y);
		canvas.lineTo(x + 139.0, y + rowHeight);

		drawSmallHeading(canvas);

		canvas.drawTextInBox(x + 1.0, y, x + 17.0, y + rowHeight, "Summe", TextAlignment.LEFT, VerticalAlignment.CENTER);

		drawCourierLabel(canvas);
		// Without a totals row, the summary keeps its boxes and label but shows no values.
		if (totals != null) {
			drawVariantValues(canvas, x, y, totals);
		}

		// The rounding note is set in 6 point, 4 below the summary row.
		canvas.setFont("Delivery", 6.0, EnumSet.noneOf(FontStyle.class));
		canvas.drawTextInBox(x, y + rowHeight + 4.0, x + 277.0, y + rowHeight + 8.0,
				"Durch Runden der Einzelwerte kann sich eine Differenz zwischen Einzel- und Summenwerten "
						+ " ergeben. Maßgeblich sind die Angaben auf der Einlieferungsliste, die denen der Summenzeile entsprechen.",
				TextAlignment.LEFT, VerticalAlignment.TOP);
	}

	private void drawVariantValues(PdfCanvas canvas, double x, double y, VariantRow vt) throws IOException {
		// This guard also covers the summary: with a null variants list, totals are not drawn even
		// when present.
		if (this.variants == null) {
			return;
		}

		/* Anzahl Sendungen */
		canvas.drawTextInBox(x + 17.0, y, x + 32.0, y + 8, NumberFormatter.formatCount((long) vt.getShipmentCount(), true),
				TextAlignment.RIGHT, VerticalAlignment.CENTER);

		/* Aufzahlung */
		canvas.drawTextInBox(x + 49.0, y, x + 64.0, y + 8, NumberFormatter.formatCount((long) vt.getExtraCount(), true),
				TextAlignment.RIGHT, VerticalAlignment.CENTER);

		/* Preis netto */
		canvas.drawTextInBox(x + 86.0, y, x + 111.0, y + 8,
				NumberFormatter.formatAmount(vt.getNetPrice().getAmount()).trim(),
				TextAlignment.RIGHT, VerticalAlignment.CENTER);

		/* Ermäßigung (optional) */
		if (showExtraColumn) {
			// reductionPrice is read only when the extra column is shown, so it may stay unset
			// otherwise.
			canvas.drawTextInBox(x + 112.0, y, x + 138.0, y + 8,
					NumberFormatter.formatAmount(vt.getReductionPrice().getAmount()).trim(),
					TextAlignment.RIGHT, VerticalAlignment.CENTER);
		}

		/* Gesamtgewicht (kg) */
		canvas.drawTextInBox(x + 139.0, y, x + 159.0, y + 8,
				NumberFormatter.formatDecimal(vt.getTotalWeight().getKilograms().doubleValue(), 2), TextAlignment.RIGHT,
				VerticalAlignment.CENTER);
	}
}
