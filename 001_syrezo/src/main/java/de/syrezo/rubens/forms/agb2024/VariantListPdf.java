/*
 * Renders a PDF form that lists shipment variants. write opens a FormDocument, draws the page
 * header, the depositor and sender headers, and the project and delivery-date blocks, then the
 * variant table and an attachment block. The table has a fixed left part (label, count, weight per
 * shipment) followed by one count/weight column pair per region. The regions are the Infopost
 * International service features of the AGB version minus the surcharge region, and they share
 * TABLE_WIDTH equally. Variant rows break onto new pages, and pageCount() must follow the same
 * break rule as the drawing loop for the "Seite x von y" label.
 */
package de.syrezo.rubens.forms.agb2024;

import de.syrezo.common.arrays.CollectionUtils;
import de.syrezo.quantity.Mass;
import de.syrezo.franking.fee.Region;
import de.syrezo.rubens.util.NumberFormatter;
import de.syrezo.rubens.fonts.FontStyle;
import de.syrezo.rubens.pdf.TextAlignment;
import de.syrezo.rubens.pdf.PdfCanvas;
import de.syrezo.rubens.pdf.PdfException;
import de.syrezo.rubens.pdf.VerticalAlignment;
import de.syrezo.rubens.forms.Person;
import de.syrezo.rubens.label.print.PdfContext;
import de.syrezo.rubens.forms.FormDocument;
import de.syrezo.rubens.project.AgbVersion;
import de.syrezo.rubens.project.ProductType;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Date;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.List;

/**
 * {@code VariantListPdf} is a subclass of {@link AbstractFormPage} that draws
 * a list of the variants with their shipment counts and weights per service
 * feature, followed by the totals, the surcharges and the grand total.
 */
public class VariantListPdf extends AbstractFormPage {

	/**
	 * Chooses the project label in the page header and, through infopostRegions, which region
	 * columns the table has.
	 */
	private final AgbVersion version;

	/**
	 * May be null; then the table draws 12 empty grid rows and the grand total row shows no
	 * numbers.
	 */
	private final List<ShipmentGroup> variants;

	/**
	 * When null only the "Summen" label and grid are drawn; an entry missing for a region leaves
	 * that cell empty apart from the grey fill.
	 */
	private final ShipmentGroup totals;

	/**
	 * Its values are drawn only when non-null with a positive getPosition() count; its first map
	 * entry supplies the weight in the international-economy column.
	 */
	private final ShipmentGroup surcharges;

	/**
	 * Printed in the grand total row, like totalWeight, only when variants is non-null.
	 */
	private final int shipmentCount;

	private final Mass totalWeight;

	/**
	 * Region columns start at x + 72.5, so 72.5 + 204.5 = 277 matches the width of the table
	 * frame.
	 */
	private static final double TABLE_WIDTH = 204.5;

	/**
	 * First-page rows start at y 87 (68 + 9 + 10), so 20 rows of height 5 end at 187.
	 */
	private static final int FIRST_PAGE_ROWS = 20;

	/**
	 * Follow-up rows start at y 51 (32 + 9 + 10), so 27 rows end at 186; drawVariantTable and
	 * pageCount must use the same two constants.
	 */
	private static final int NEXT_PAGE_ROWS = 27;

	public VariantListPdf(PdfContext context,
	                      AgbVersion version,
	                      String listNumber,
	                      Date deliveryDate,
	                      Person depositor,
	                      Person sender,
	                      List<ShipmentGroup> variants,
	                      ShipmentGroup totals,
	                      ShipmentGroup surcharges,
	                      int shipmentCount,
	                      Mass totalWeight,
	                      boolean blueDeclarationAttached) {
		super(context, listNumber, deliveryDate, depositor, sender, blueDeclarationAttached);
		this.version = version;
		this.variants = CollectionUtils.copy(variants);
		this.totals = totals;
		this.surcharges = surcharges;
		this.shipmentCount = shipmentCount;
		this.totalWeight = totalWeight;
	}

	@Override
	public void write(OutputStream out) throws PdfException {
		// The inner finally closes the document even when a draw step fails, and IOExceptions from
		// drawing or closing are wrapped as PdfException.
		try {
			try {
				pdfDocument = new FormDocument(out, true);
				PdfCanvas canvas = pdfDocument.getCanvas();

				drawPageHeader(canvas);
				drawDepositorHeader(canvas, 10, 32);
				drawSenderHeader(canvas, 148.5, 32);
				drawProjectBlock(canvas, 10, 52);
				drawDeliveryDateBlock(canvas, 148.5, 52);
				drawVariantTable(canvas, 10, 68);
				// drawVariantTable may have added pages, so this attachment lands on the last
				// page; it draws the attachment on each earlier page before breaking.
				drawAttachment(canvas, 11, 197);
			}
			finally {
				pdfDocument.close();
			}
		}
		catch (IOException e) {
			throw new PdfException(e);
		}
	}

	/**
	 * Also called for each page added by drawVariantTable, so the page number read from
	 * pdfDocument is that of the new page.
	 */
	private void drawPageHeader(PdfCanvas canvas) throws IOException {
		canvas.setLineWidth(0.3);
		canvas.moveTo(10, 10);
		canvas.lineTo(287, 10);
		canvas.moveTo(10, 24);
		canvas.lineTo(287, 24);
		drawHeading(canvas);
		canvas.drawText(10, 13.0, "Variantenliste - St\u00fcckzahl und Gewichtsberechnung");
		// Switches to a 12-point plain font for the subtitle line.
		canvas.setFont("Delivery", 12.0, EnumSet.noneOf(FontStyle.class));
		canvas.drawText(10, 18.0, "Anlage zur Einlieferungsliste " + ProjectLabel.forVersion(version)
			+ " International / VarioPlus International");
		// The date is the time of rendering, not the delivery date.
		canvas.drawTextBox(10, 13.0, 287, 19.5, "Stand: " + formatDate(new Date()), TextAlignment.RIGHT, VerticalAlignment.TOP);
		if (pageCount() > 1) {
			canvas.drawTextBox(10, 18.0, 287, 24, String.format(
				"Seite %d von %d", pdfDocument.getPageNumber(), pageCount()
			), TextAlignment.RIGHT, VerticalAlignment.TOP);
		}
	}

	private void drawVariantTable(PdfCanvas canvas, double x, double y) throws IOException {
		drawVariantTitle(canvas, x, y);
		x += 1;
		y += 9;
		drawTableHeader(canvas, x, y);
		y += 10;
		// Without variants, 12 rows are drawn, and drawVariantRow then rules only the grid.
		for (int i = 0; i < (variants != null ? variants.size() : 12); i++) {
			// Java's % keeps the sign, so for i below 20 the remainder is negative and never zero;
			// breaks happen at i = 20, 47, 74 and so on. The title and header are repeated on each
			// new page at y 32.
			if ((i - FIRST_PAGE_ROWS) % NEXT_PAGE_ROWS == 0) { // new page
				drawAttachment(canvas, 11, 197);
				pdfDocument.newPage();
				drawPageHeader(canvas);
				x = 10;
				y = 32;
				drawVariantTitle(canvas, x, y);
				x += 1;
				y += 9;
				drawTableHeader(canvas, x, y);
				y += 10;
			}
			drawVariantRow(canvas, x, y, i);
			y += 5;
		}
		// totals
		drawTotalsRow(canvas, x, y);
		// surcharges
		y += 5;
		// Totals, surcharges and grand total sit directly below the last row, each 5 units lower,
		// on whatever page the loop ended.
		drawSurchargesRow(canvas, x, y);
		// grand total
		y += 5;
		drawGrandTotalRow(canvas, x, y);
	}

	private void drawVariantTitle(PdfCanvas canvas, double x, double y) throws IOException {
		drawHeading(canvas);
		canvas.drawTextBox(x, y, x + 100, y + 6.5, "Variantenliste", TextAlignment.LEFT, VerticalAlignment.TOP);
	}

	/**
	 * Besides the 10-high two-line header, a 5-high band from y - 5 spans the region columns and
	 * holds the shared headline.
	 */
	private void drawTableHeader(PdfCanvas canvas, double x, double y) throws IOException {
		drawSmallHeading(canvas);
		// outer frame
		canvas.drawRect(x, y, x + 277, y + 10);
		// column dividers
		canvas.moveTo(x + 38.5, y);
		canvas.lineTo(x + 38.5, y + 10);
		canvas.moveTo(x + 55, y);
		canvas.lineTo(x + 55, y + 10);
		canvas.moveTo(x + 71.5, y);
		canvas.lineTo(x + 71.5, y + 10);
		canvas.moveTo(x + 71.5, y);
		canvas.lineTo(x + 71.5, y - 5);
		canvas.lineTo(x + 277, y - 5);
		canvas.lineTo(x + 277, y);
		canvas.moveTo(x + 71.5, y + 5);
		canvas.lineTo(x + 277, y + 5);
		// labels
		canvas.drawTextBox(x + 1, y + 1, x + 37.5, y + 5, "Bezeichnung", TextAlignment.CENTER, VerticalAlignment.CENTER);
		canvas.drawTextBox(x + 1, y + 5, x + 37.5, y + 9, "der Variante", TextAlignment.CENTER, VerticalAlignment.CENTER);
		canvas.drawTextBox(x + 39.5, y + 1, x + 54, y + 5, "Anzahl der", TextAlignment.CENTER, VerticalAlignment.CENTER);
		canvas.drawTextBox(x + 39.5, y + 5, x + 54, y + 9, "Sendungen", TextAlignment.CENTER, VerticalAlignment.TOP);
		canvas.drawTextBox(x + 56, y + 1, x + 70.5, y + 5, "Gewicht [g]", TextAlignment.CENTER, VerticalAlignment.CENTER);
		canvas.drawTextBox(x + 56, y + 5, x + 70.5, y + 9, "je Sendung", TextAlignment.CENTER, VerticalAlignment.TOP);
		// service feature columns
		double w = regionWidth();
		double columnX = x + 72.5;
		for (Region region: regions()) {
			// divider
			canvas.moveTo(columnX + w / 2, y + 5);
			canvas.lineTo(columnX + w / 2, y + 10);
			canvas.moveTo(columnX + w, y);
			canvas.lineTo(columnX + w, y + 10);
			// label
			canvas.drawTextBox(columnX + 0, y, columnX + w, y + 5, region.getLabel(), TextAlignment.CENTER, VerticalAlignment.CENTER);
			canvas.drawTextBox(columnX + 0, y + 5, columnX + w / 2, y + 10, "St\u00fcckzahl", TextAlignment.CENTER, VerticalAlignment.CENTER);
			canvas.drawTextBox(columnX + w / 2, y + 5, columnX + w, y + 10, "Gewicht [kg]", TextAlignment.CENTER, VerticalAlignment.CENTER);
			columnX += w;
		}
		// headline
		canvas.drawTextBox(x + 72.5, y - 5, x + 276, y, "Aufteilung nach Bef\u00f6rderungsleistung", TextAlignment.CENTER, VerticalAlignment.CENTER);
	}

	/**
	 * Recomputes the region set on every call; the set must be non-empty for a finite width.
	 */
	private double regionWidth() {
		return TABLE_WIDTH / regions().size();
	}

	/**
	 * The grid is drawn first, so the row is ruled even when variants is null and nothing else
	 * follows.
	 */
	private void drawVariantRow(PdfCanvas canvas, double x, double y, int index) throws IOException {
		drawRowGrid(canvas, x, y);
		if (variants == null) return;
		drawCourierLabel(canvas);
		ShipmentGroup variant = variants.get(index);
		canvas.drawTextBoxFitted(x + 1, y, x + 37.5, y + 5, variant.getLabel(), TextAlignment.LEFT, VerticalAlignment.CENTER, true);
		// getPosition() fills the shipment-count column; the per-shipment weight is shown in whole
		// grams after intValue().
		canvas.drawTextBox(x + 39.5, y, x + 54, y + 5, NumberFormatter.formatNumber((long) variant.getPosition(), true), TextAlignment.RIGHT, VerticalAlignment.CENTER);
		canvas.drawTextBox(x + 56, y, x + 70.5, y + 5, NumberFormatter.formatNumber((long) variant.getWeightLimit().getGrams().intValue()), TextAlignment.RIGHT, VerticalAlignment.CENTER);
		// service features
		double w = regionWidth();
		x += 72.5;
		for (Region region: regions()) {
			// Unlike drawTotalsRow there is no null check, so every variant is expected to carry
			// an entry for every region.
			ShipmentGroup.GroupEntry entry = variant.getEntriesByType().get(region);
			drawAmountPair(canvas, entry.getCount(), entry.getMaxWeight(), x, y);
			x += w;
		}
	}

	private void drawTotalsRow(PdfCanvas canvas, double x, double y) throws IOException {
		drawSmallHeading(canvas);
		// label
		canvas.drawTextBox(x + 1, y, x + 54, y + 5, "Summen", TextAlignment.LEFT, VerticalAlignment.CENTER);
		drawCourierLabel(canvas);
		if (totals != null) {
			canvas.drawTextBox(x + 39.5, y, x + 54, y + 5, NumberFormatter.formatNumber((long) totals.getPosition(), true), TextAlignment.RIGHT, VerticalAlignment.CENTER);
			// service features
			double w = regionWidth();
			double columnX = x + 72.5;
			for (Region region: regions()) {
				// grey background for the weight half
				canvas.setColor(java.awt.Color.lightGray);
				canvas.fillRect(columnX + w / 2, y, columnX + w, y + 5);
				canvas.setColor(java.awt.Color.black);
				ShipmentGroup.GroupEntry entry = totals.getEntriesByType().get(region);
				if (entry != null) {
					drawAmountPair(canvas, entry.getCount(), entry.getMaxWeight(), columnX, y);
				}
				columnX += w;
			}
		}
		drawRowGrid(canvas, x, y);
	}

	private void drawSurchargesRow(PdfCanvas canvas, double x, double y) throws IOException {
		// extension of grid rows
		canvas.drawRect(x, y, x + 71.5, y + 5);
		canvas.moveTo(x + 38.5, y);
		canvas.lineTo(x + 38.5, y + 5);
		canvas.moveTo(x + 55, y);
		canvas.lineTo(x + 55, y + 5);
		// move to the service feature column for international economy
		double columnX = x + 72.5;
		// EnumSet iterates in enum declaration order; each region before INTERNATIONAL_ECONOMY
		// shifts columnX by one width, and the match stops the loop without adding. If that region
		// is absent, columnX ends at x + 277, the right edge of the table.
		Iterator<Region> iterator = regions().iterator();
		while (iterator.hasNext() && !iterator.next().equals(Region.INTERNATIONAL_ECONOMY)) {
			columnX += regionWidth();
		}
		// frame of that column
		canvas.drawRect(columnX, y, columnX + regionWidth(), y + 5);
		canvas.moveTo(columnX + 0.5 * regionWidth(), y);
		canvas.lineTo(columnX + 0.5 * regionWidth(), y + 5);
		// content
		drawSmallHeading(canvas);
		canvas.drawTextBox(x + 1, y, x + 37.5, y + 5, "Aufzahlungen", TextAlignment.LEFT, VerticalAlignment.CENTER);
		drawCourierLabel(canvas);
		if (surcharges != null) {
			// Zero or less leaves the row with its labels and frame only.
			int count = surcharges.getPosition();
			if (count > 0) {
				canvas.drawTextBox(x + 39.5, y, x + 54, y + 5, NumberFormatter.formatNumber((long) count, true), TextAlignment.RIGHT, VerticalAlignment.CENTER);
				if (surcharges.getWeightLimit() != null) {
					canvas.drawTextBox(x + 56, y, x + 70.5, y + 5, NumberFormatter.formatDecimalGrouped(surcharges.getWeightLimit().getGrams().doubleValue(), 0, true), TextAlignment.RIGHT, VerticalAlignment.CENTER);
				}
				// The weight is taken from the first entry of the surcharge map, so that map must
				// hold at least one entry.
				drawAmountPair(canvas, count, surcharges.getEntriesByType().values().iterator().next().getMaxWeight(), columnX, y);
			}
		}
	}

	private void drawGrandTotalRow(PdfCanvas canvas, double x, double y) throws IOException {
		// x of the second service feature column
		double xIEX = x + 72.5 + regionWidth();
		// grey background
		canvas.setColor(java.awt.Color.lightGray);
		canvas.fillRect(xIEX + 0.5 * regionWidth(), y, xIEX + regionWidth(), y + 5);
		canvas.setColor(java.awt.Color.black);
		// extension of grid rows
		canvas.drawRect(x, y, x + 55, y + 5);
		canvas.drawRect(xIEX, y, xIEX + regionWidth(), y + 5);
		canvas.moveTo(x + 38.5, y);
		canvas.lineTo(x + 38.5, y + 5);
		canvas.moveTo(xIEX + 0.5 * regionWidth(), y);
		canvas.lineTo(xIEX + 0.5 * regionWidth(), y + 5);
		// content
		drawSmallHeading(canvas);
		canvas.drawTextBox(x + 1, y, x + 37.5, y + 5, "Summe", TextAlignment.LEFT, VerticalAlignment.CENTER);
		// label in the second service feature column
		canvas.drawTextBox(xIEX + 1, y, xIEX + regionWidth() - 1, y + 5, "Gesamtgewicht der Einlieferung [kg]", TextAlignment.LEFT, VerticalAlignment.CENTER);
		drawCourierLabel(canvas);
		// Both values depend on variants, not on totals.
		if (variants != null) {
			canvas.drawTextBox(x + 39.5, y, x + 54, y + 5, NumberFormatter.formatNumber((long) shipmentCount, true), TextAlignment.RIGHT, VerticalAlignment.CENTER);
			// The box uses fixed offsets instead of regionWidth(); with two regions w is 102.25,
			// and the grey half spans x + 225.875 to x + 277, which contains it. Kilograms get two
			// decimals here, against three in drawAmountPair.
			canvas.drawTextBox(x + 230, y, x + 276, y + 5, NumberFormatter.formatDecimalGrouped(totalWeight.getKilograms().doubleValue(), 2, true), TextAlignment.RIGHT, VerticalAlignment.CENTER);
		}
	}

	private void drawRowGrid(PdfCanvas canvas, double x, double y) throws IOException {
		// Sets the thin width that drawSurchargesRow and drawGrandTotalRow also use, since they
		// set none themselves.
		canvas.setLineWidth(0.05);
		// row frame
		canvas.drawRect(x, y, x + 277, y + 5);
		// column dividers
		canvas.moveTo(x + 38.5, y);
		canvas.lineTo(x + 38.5, y + 5);
		canvas.moveTo(x + 55, y);
		canvas.lineTo(x + 55, y + 5);
		canvas.moveTo(x + 71.5, y);
		canvas.lineTo(x + 71.5, y + 5);
		// service feature columns
		double w = regionWidth();
		x += 72.5;
		for (int i = 0; i < regions().size(); i++) {
			canvas.moveTo(x + w / 2, y);
			canvas.lineTo(x + w / 2, y + 5);
			canvas.moveTo(x + w, y);
			canvas.lineTo(x + w, y + 5);
			x += w;
		}
	}

	private void drawAmountPair(PdfCanvas canvas, int amount, Mass weight, double x, double y) throws IOException {
		double w = regionWidth();
		// Both values are right-aligned 1 unit inside their half: the count ends at x + w/2 - 1
		// and the weight, in kilograms with three decimals, ends at x + w - 1.
		canvas.drawTextBox(x, y, x + w / 2 - 1, y + 5, NumberFormatter.formatNumber((long) amount, true), TextAlignment.RIGHT, VerticalAlignment.CENTER);
		canvas.drawTextBox(x + w / 2, y, x + w - 1, y + 5, NumberFormatter.formatDecimal(weight.getKilograms().doubleValue(), 3), TextAlignment.RIGHT, VerticalAlignment.CENTER);
	}

	private EnumSet<Region> infopostRegions() {
		return ProductType.INFOPOST_INTERNATIONAL.getServiceFeatures(version);
	}

	private EnumSet<Region> regions() {
		// Removing AUFZAHLUNGEN gives surcharges their own row instead of a column; every column
		// loop, regionWidth and the surcharge search use this filtered set.
		return de.syrezo.rubens.util.collection.CollectionFilters.without(
			infopostRegions(),
			EnumSet.of(Region.AUFZAHLUNGEN)
		);
	}

	private int pageCount() {
		// Must match the page breaks in drawVariantTable. For example, 20 variants give 1 page, 21
		// give rest 1 and (0 / 27) + 2 = 2 pages, 47 give rest 27 and 2 pages, and 48 give rest 28
		// and (27 / 27) + 2 = 3 pages.
		if (variants == null) return 1;
		int rest = variants.size() - FIRST_PAGE_ROWS;
		if (rest <= 0) return 1;
		// a further page starts only once a follow-up page holds more than NEXT_PAGE_ROWS rows
		return ((rest - 1) / NEXT_PAGE_ROWS) + 2;
	}

}
