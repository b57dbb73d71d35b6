/*
 * Renders a variant list as a PDF: a header, party and date boxes, the summed counts, a
 * basis-product checkbox, a table with one row per variant, a summary row and an optional barcode.
 * write opens the writer and closes it again; every draw method draws on its canvas, and
 * drawHeader reads the current page number from it. So nothing may be drawn before write has
 * created the writer. The first page holds 6 rows and each further page 17. drawVariantList starts
 * new pages on the same schedule that pageCount uses for "Seite x von y". A null row list still
 * prints one page with six empty rows to fill in by hand.
 */
package de.syrezo.rubens.forms.agb2024_2;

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

public class CatalogVariantListPdf extends DeliveryNoteForm {

	private final ShipmentFormat quantityUnit;
	private final List<VariantRow> variants;
	private final VariantRow totalRow;
	private final boolean showTotalWeight;

	public CatalogVariantListPdf(PdfContext color, String entrance, Date sendDate, Person sender, Person address, ShipmentFormat quantity, List<VariantRow> rows, VariantRow total,
			boolean showWeight, boolean withBarcode) {

		super(color, entrance, sendDate, sender, address, withBarcode);
		quantityUnit = quantity;
		variants = CollectionUtils.copyOf(rows);
		totalRow = total;
		showTotalWeight = showWeight;
	}

	@Override
	public void write(OutputStream out) throws PdfException {
		try {
			// The inner finally closes the writer even when drawing fails. The outer catch wraps
			// an IOException from drawing or from closing in a PdfException.
			try {
				writer = new FormDocument(out, true);
				PdfCanvas c = writer.getCanvas();

				drawHeader(c);
				drawDelivererBox(c, 10, 32);
				drawSenderBox(c, 148.5, 32);
				drawProjectBox(c, 10, 52);
				drawAcceptanceDateBox(c, 148.5, 52);
				drawTotals(c, 10, 67);
				drawBasisSection(c, 10, 90);
				drawVariantList(c, 10, 107);
				// This barcode goes on the last page; pages closed earlier get theirs inside
				// drawVariantList, just before each page break.
				drawBarcodeIfEnabled(c, 11, 197);
			} finally {
				writer.close();
			}
		} catch (final IOException ex) {
			throw new PdfException(ex);
		}
	}

	private void drawHeader(PdfCanvas c) throws IOException {
		c.setLineWidth(0.3);

		c.moveTo(10, 10);
		c.lineTo(287, 10);

		c.moveTo(10, 24);
		c.lineTo(287, 24);

		drawDeliveryTitle(c);
		c.drawText(10, 13, "Variantenliste - Mengen und Entgelte");
		c.setFont("Delivery", 12, EnumSet.noneOf(FontStyle.class));
		c.drawText(10, 18, "Anlage zur Einlieferungsliste Katalogeinzelversand");

		// The "Stand" date is the moment of rendering, not the send date.
		c.drawTextBox(10, 13, 287, 19.5, "Stand: " + formatDate(new Date()), TextAlignment.RIGHT, VerticalAlignment.TOP);
		// The page number is only printed when the list needs more than one page.
		if (pageCount() > 1) {
			c.drawTextBox(10, 18, 287, 24, String.format("Seite %d von %d", writer.getPageNumber(), pageCount()), TextAlignment.RIGHT, VerticalAlignment.TOP);
		}
	}

	private int pageCount() {
		// first page contains 6 variants
		// each following page 17 variants
		return variants == null ? 1 : (1 + (variants.size() + 10) / 17);
	}

	private void drawTotals(PdfCanvas c, double x, double y) throws IOException {
		drawTotalQuantityBox(c, x, y);
		// Without rows only the empty total box is drawn.
		if (variants == null) {
			return;
		}
		int countStandard = 0;
		int countExtra = 0;
		// Example: rows with 100 standard and 20 extra, plus 50 and 0, print 150, 20 and 170.
		for (final VariantRow r : variants) {
			countStandard += r.getShipmentCount();
			countExtra += r.getExtraCount();
		}

		drawCourierLabel(c);
		c.drawTextBox(x + 1, y + 6.5, x + 30, y + 12.5, NumberFormatter.formatInteger(countStandard), TextAlignment.RIGHT, VerticalAlignment.CENTER);

		c.drawTextBox(x + 50, y + 6.5, x + 79, y + 12.5, NumberFormatter.formatInteger(countExtra), TextAlignment.RIGHT, VerticalAlignment.CENTER);

		c.drawTextBox(x + 100, y + 6.5, x + 129, y + 12.5, NumberFormatter.formatInteger(countStandard + countExtra), TextAlignment.RIGHT, VerticalAlignment.CENTER);
	}

	private void drawBasisSection(PdfCanvas c, double x, double y) throws IOException {
		drawDeliveryTitle(c);
		c.drawTextBox(x, y, x + 100, y + 6.5, "Basisprodukt", TextAlignment.LEFT, VerticalAlignment.TOP);
		drawDeliverySmallLabel(c);

		c.drawTextBox(x + 7, y + 6.5, x + 30, y + 11.5, "Groß", TextAlignment.LEFT, VerticalAlignment.CENTER);
		// The box is ticked only when the unit is GROSS; a null unit leaves it empty.
		BarcodeRenderer.drawCheckbox(c, x + 1, y + 6.5, x + 6, y + 11.5, quantityUnit == ShipmentFormat.GROSS);
	}

	private void drawVariantList(PdfCanvas c, double x, double y) throws IOException {
		// render table
		drawSectionTitle(c, x, y);
		double x0 = x + 1.0;
		double y0 = y + 16.5;
		drawTableHeader(c, x0, y0);
		y0 += 8.0;

		// With a null list the loop still runs six times. drawVariantRow then draws only the empty
		// grid.
		for (int i = 0; i < (variants != null ? variants.size() : 6); i++) {
			// Java's % keeps the sign, so rows 0 to 5 never match. A break comes before rows 6,
			// 23, 40 and so on, which is 6 rows on the first page and 17 on each one after.
			if ((i - 6) % 17 == 0) {
				drawBarcodeIfEnabled(c, 11, 197);
				writer.newPage();
				drawHeader(c);
				// Continuation pages repeat the section title but not the column header, so rows
				// start 6.5 below the title.
				x0 = 10.0;
				y0 = 32.0;
				drawSectionTitle(c, x0, y0);
				x0 += 1.0;
				y0 += 6.5;
			}
			drawVariantRow(c, x0, y0, i);
			y0 += 8.0;
		}

		// The summary row sits 2 units below the last variant row.
		drawSummaryRow(c, x0, y0 += 2.0);
	}

	private void drawSectionTitle(PdfCanvas c, double x, double y) throws IOException {
		drawDeliveryTitle(c);
		c.drawTextBox(x, y, x + 100.0, y + 6.5, "Sendungsmengen", TextAlignment.LEFT, VerticalAlignment.TOP);
	}

	private void drawTableHeader(PdfCanvas c, double x, double y) throws IOException {
		drawDeliverySmallLabel(c);
		// The header uses the current line width, which is 0.3 from drawHeader on the first page.
		// The divider offsets here must match those in drawVariantRow.
		c.drawRect(x, y, x + 277, y + 8);
		c.moveTo(x + 17, y);
		c.lineTo(x + 17, y + 8);
		c.moveTo(x + 33, y);
		c.lineTo(x + 33, y + 8);
		c.moveTo(x + 49, y);
		c.lineTo(x + 49, y + 8);
		c.moveTo(x + 65, y);
		c.lineTo(x + 65, y + 8);
		c.moveTo(x + 86, y);
		c.lineTo(x + 86, y + 8);
		c.moveTo(x + 112, y);
		c.lineTo(x + 112, y + 8);
		c.moveTo(x + 139, y);
		c.lineTo(x + 139, y + 8);
		c.moveTo(x + 160, y);
		c.lineTo(x + 160, y + 8);
		c.moveTo(x + 181, y);
		c.lineTo(x + 181, y + 8);
		c.moveTo(x + 202, y);
		c.lineTo(x + 202, y + 8);
		// This outlines the bracket above columns 160 to 277, reaching 8 units up from the header,
		// for the "Prüfvermerke" label drawn at the end.
		c.moveTo(x + 160, y + 8);
		c.lineTo(x + 160, y - 8);
		c.lineTo(x + 277, y - 8);
		c.lineTo(x + 277, y);

		c.drawTextBox(x + 1, y, x + 17, y + 4, "Variante", TextAlignment.LEFT, VerticalAlignment.CENTER);

		c.drawTextBox(x + 18, y, x + 32, y + 4, "Anzahl", TextAlignment.LEFT, VerticalAlignment.CENTER);
		c.drawTextBox(x + 18, y + 4, x + 33, y + 8, "Sendungen", TextAlignment.LEFT, VerticalAlignment.TOP);

		c.drawTextBox(x + 34, y, x + 48, y + 4, "Sendungs-", TextAlignment.LEFT, VerticalAlignment.CENTER);
		c.drawTextBox(x + 34, y + 4, x + 48, y + 8, "gewicht [g]", TextAlignment.LEFT, VerticalAlignment.TOP);

		c.drawTextBox(x + 50, y, x + 64, y + 4, "Anzahl", TextAlignment.LEFT, VerticalAlignment.CENTER);
		c.drawTextBox(x + 50, y + 4, x + 64, y + 8, "Aufzahl.", TextAlignment.LEFT, VerticalAlignment.TOP);

		c.drawTextBox(x + 66, y, x + 86, y + 4, "Grundentgelt", TextAlignment.LEFT, VerticalAlignment.CENTER);
		c.drawTextBox(x + 66, y + 4, x + 86, y + 8, "pro Sdg [EUR]", TextAlignment.LEFT, VerticalAlignment.TOP);

		c.drawTextBox(x + 87, y, x + 112, y + 4, "Sendungsentgelt", TextAlignment.LEFT, VerticalAlignment.CENTER);
		c.drawTextBox(x + 87, y + 4, x + 112, y + 8, "(netto) [EUR]", TextAlignment.LEFT, VerticalAlignment.TOP);

		c.drawTextBox(x + 113, y, x + 140, y + 4, "Ermäßigung DV-", TextAlignment.LEFT, VerticalAlignment.CENTER);
		c.drawTextBox(x + 113, y + 4, x + 140, y + 8, "Freimachung [EUR]", TextAlignment.LEFT, VerticalAlignment.TOP);

		c.drawTextBox(x + 140, y, x + 160, y + 4, "Gesamtgewicht", TextAlignment.LEFT, VerticalAlignment.CENTER);
		c.drawTextBox(x + 140, y + 4, x + 160, y + 8, "je Variante [kg]", TextAlignment.LEFT, VerticalAlignment.TOP);

		c.drawTextBox(x + 161, y, x + 181, y + 4, "Sendungs-", TextAlignment.LEFT, VerticalAlignment.CENTER);
		c.drawTextBox(x + 161, y + 4, x + 181, y + 8, "gewicht [g]", TextAlignment.LEFT, VerticalAlignment.TOP);

		c.drawTextBox(x + 182, y, x + 202, y + 4, "Anzahl", TextAlignment.LEFT, VerticalAlignment.CENTER);
		c.drawTextBox(x + 182, y + 4, x + 202, y + 8, "Sendungen", TextAlignment.LEFT, VerticalAlignment.TOP);

		c.drawTextBox(x + 203, y, x + 260, y + 4, "NZ", TextAlignment.LEFT, VerticalAlignment.CENTER);
		c.drawTextBox(x + 160, y - 8, x + 277, y - 4, "Prüfvermerke", TextAlignment.CENTER, VerticalAlignment.CENTER);
	}

	private void drawVariantRow(PdfCanvas c, double x, double y, int i) throws IOException {
		// Rows use a thinner line than the header. The header's own line width is not restored
		// afterwards.
		c.setLineWidth(0.05);
		c.drawRect(x, y, x + 277, y + 8);
		c.moveTo(x + 17, y);
		c.lineTo(x + 17, y + 8);
		c.moveTo(x + 33, y);
		c.lineTo(x + 33, y + 8);
		c.moveTo(x + 49, y);
		c.lineTo(x + 49, y + 8);
		c.moveTo(x + 65, y);
		c.lineTo(x + 65, y + 8);
		c.moveTo(x + 86, y);
		c.lineTo(x + 86, y + 8);
		c.moveTo(x + 112, y);
		c.lineTo(x + 112, y + 8);
		c.moveTo(x + 139, y);
		c.lineTo(x + 139, y + 8);
		c.moveTo(x + 160, y);
		c.lineTo(x + 160, y + 8);
		c.moveTo(x + 181, y);
		c.lineTo(x + 181, y + 8);
		c.moveTo(x + 202, y);
		c.lineTo(x + 202, y + 8);

		// The grid is drawn before this check, so blank rows still get their cells.
		if (variants == null) {
			return;
		}

		final VariantRow row = variants.get(i);
		drawCourierLabel(c);
		drawVariantCells(c, x, y, row);
	}

	private void drawVariantCells(PdfCanvas c, double x, double y, final VariantRow row) throws IOException {
		// Counts, the shipment fee, the optional discount and the total weight come from the
		// shared helper. The cells below are printed only for single rows, not for the summary
		// row. Columns from 160 on stay blank.
		drawVariantValues(c, x, y, row);

		c.drawFittedTextBox(x, y, x + 17, y + 8, row.getVariantName(), TextAlignment.LEFT, VerticalAlignment.CENTER, true);
		// The per-shipment weight is read as grams and cut to an int, so 12.7 g prints as 12.
		c.drawTextBox(x + 33, y, x + 48, y + 8, NumberFormatter.formatInteger(row.getShipmentCountValue().getGrams().intValue()), TextAlignment.RIGHT, VerticalAlignment.CENTER);

		c.drawTextBox(x + 65, y, x + 80, y + 8, NumberFormatter.formatAmount(row.getBaseFee().getAmount(), new boolean[0]).trim(), TextAlignment.RIGHT, VerticalAlignment.CENTER);
	}

	private void drawSummaryRow(PdfCanvas c, double x, double y) throws IOException {
		c.setLineWidth(0.05);
		c.moveTo(x, y);
		c.lineTo(x + 128, y);

		// Boxes cover only the summed columns: name and count (0–33), extra count (49–65), and
		// fee, discount and weight (86–160). Weight per shipment and base fee have no sum.
		c.drawRect(x, y, x + 33, y + 8);
		c.moveTo(x + 17, y);
		c.lineTo(x + 17, y + 8);
		c.drawRect(x + 49, y, x + 65, y + 8);
		c.drawRect(x + 86, y, x + 160, y + 8);
		c.moveTo(x + 112, y);
		c.lineTo(x + 112, y + 8);
		c.moveTo(x + 139, y);
		c.lineTo(x + 139, y + 8);

		drawDeliverySmallLabel(c);
		c.drawTextBox(x + 1, y, x + 17, y + 8, "Summe", TextAlignment.LEFT, VerticalAlignment.CENTER);
		drawCourierLabel(c);

		// The totals come from the caller; they are not recomputed from the rows, and the footnote
		// below refers to the rounding difference this can cause.
		if (totalRow != null) {
			drawVariantValues(c, x, y, totalRow);
		}

		c.setFont("Delivery", 6, EnumSet.noneOf(FontStyle.class));
		c.drawTextBox(x, y + 12, x + 277, y + 16,
				"Durch Runden der Einzelwerte kann sich eine Differenz zwischen Einzel- und Summenwerten  ergeben. Maßgeblich sind die Angaben auf der Einlieferungsliste, die denen der Summenzeile entsprechen.",
				TextAlignment.LEFT, VerticalAlignment.TOP);
	}

	private void drawVariantValues(PdfCanvas c, double x, double y, final VariantRow row) throws IOException {
		// With no variant list this prints nothing, even for a non-null total row.
		if (variants == null) {
			return;
		}
		c.drawTextBox(x + 17, y, x + 32, y + 8, NumberFormatter.formatInteger(row.getShipmentCount(), new boolean[] { true }), TextAlignment.RIGHT, VerticalAlignment.CENTER);

		c.drawTextBox(x + 49, y, x + 64, y + 8, NumberFormatter.formatInteger(row.getExtraCount(), new boolean[] { true }), TextAlignment.RIGHT, VerticalAlignment.CENTER);
		c.drawTextBox(x + 86, y, x + 111, y + 8, NumberFormatter.formatAmount(row.getShipmentFee().getAmount(), new boolean[0]).trim(), TextAlignment.RIGHT, VerticalAlignment.CENTER);
		// This flag controls the discount column; the total weight below is always printed.
		if (showTotalWeight) {
			c.drawTextBox(x + 112, y, x + 138, y + 8, NumberFormatter.formatAmount(row.getPostageDiscount().getAmount(), new boolean[0]).trim(), TextAlignment.RIGHT, VerticalAlignment.CENTER);
		}
		// Gesamtgewicht in kg
		c.drawTextBox(x + 139, y, x + 159, y + 8, NumberFormatter.formatDecimal(row.getTotalWeightValue().getKilograms().doubleValue(), 2), TextAlignment.RIGHT, VerticalAlignment.CENTER);
	}
}
