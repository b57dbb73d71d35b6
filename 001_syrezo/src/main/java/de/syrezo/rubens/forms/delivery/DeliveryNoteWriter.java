/*
 * Renders a DeliveryForm as a PDF of distribution slips, two per A4 portrait page. write splits
 * each group's postal ranges into slips of up to ROWS_PER_SLIP rows and places each slip in the
 * upper or lower half of a page. Every upper slip first opens a new numbered page through
 * drawPageNumber. The page field is assigned only in write, so the drawing helpers work only
 * during a write call, and they share the page's text cursor.
 */
package de.syrezo.rubens.forms.delivery;

import de.syrezo.common.arrays.CollectionUtils;
import de.syrezo.pdf.BoxRect;
import de.syrezo.pdf.Alignment;
import de.syrezo.pdf.PageFormat;
import de.syrezo.pdf.PdfDocument;
import de.syrezo.pdf.TextStyle;
import de.syrezo.pdf.VerticalAlignment;
import de.syrezo.rubens.util.NumberFormatter;
import de.syrezo.rubens.pdf.PdfException;
import de.syrezo.rubens.label.print.LabelPrinter;
import de.syrezo.rubens.label.print.PdfContext;

import java.awt.Color;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

public class DeliveryNoteWriter {

	private final static int MARGIN = 30;
	/**
	 * A group with 45 ranges needs 3 slips, holding 20, 20 and 5 rows.
	 */
	private final static int ROWS_PER_SLIP = 20;

	private final PdfContext note;
	private final DeliveryForm form;

	private PdfDocument page;

	public DeliveryNoteWriter(PdfContext note, DeliveryForm form) {
		this.note = note;
		this.form = form;
	}

	public void write(OutputStream out) throws PdfException {
		try {
			page = LabelPrinter.createLabel(out, PageFormat.A4_PORTRAIT, null, null);

			int slipNumber = 0;
			int pageNumber = 1;
			double pageWidth = page.getPageWidth();
			// Each slip gets half the height left inside the top and bottom margins; for a page
			// height of 842 that is 391, so the lower slip starts at y = 421.
			double halfHeight = (page.getPageHeight() - MARGIN * 2) / 2;

			for (DeliveryGroup group : form.getGroups()) {
				int noSlips = (int) Math.ceil((double) group.getRanges().size() / ROWS_PER_SLIP);
				noSlips = Math.max(noSlips, 1);

				for (int i = 1; i <= noSlips; i++) {
					// Skipped slips do not advance slipNumber, so the pairing of upper and lower
					// slips stays intact for the groups that follow.
					if (group.getReference() == null)
						continue;

					if (CollectionUtils.isEmpty(group.getRanges()))
						continue;

					// split ranges into ROWS_PER_SLIP
					List<PostalRange> ranges = group.getRanges().subList(ROWS_PER_SLIP * (i - 1),
							Math.min(ROWS_PER_SLIP * i, group.getRanges().size()));

					// two slips per page, the upper one starts a new page
					if (slipNumber % 2 == 0) {
						// drawPageNumber appends the page, so it must run before the upper slip is
						// drawn; the next slip then lands on the same page.
						drawPageNumber(pageNumber++);
						drawSlip(MARGIN, MARGIN, pageWidth - MARGIN * 2, halfHeight, group, i, noSlips, ranges);
					} else {
						drawSlip(MARGIN, MARGIN + halfHeight, pageWidth - MARGIN * 2, halfHeight, group, i, noSlips, ranges);
					}
					slipNumber++;
				}
			}

			// Page 1 is removed before saving, and the save uses options built from the
			// PdfContext.
			page.removePage(1);
			page.save(null, null, LabelPrinter.createOptions(note));
		} catch (IOException e) {
			throw new PdfException(e);
		}
	}

	/**
	 * Appends a page and prints its number in bold at size 8, shifted left 3 units per digit to
	 * roughly centre it, at y = page height - 20.
	 */
	private void drawPageNumber(int number) throws IOException {
		page.addPage();
		double pageWidth = page.getPageWidth();
		double top = page.getPageHeight() - MARGIN * 2;
		String pageNumber = String.format("%d", number);
		page.moveTo(pageWidth / 2 - (pageNumber.length() * 3), top + MARGIN + 10);
		drawTitle(8);
		page.beginText();
		page.showText(pageNumber);
		page.endText();
	}

	/**
	 * Draws one slip with its top-left corner at (x, y). pageNo and noPages are the slip's index
	 * within its group and the group's slip count, shown as e.g. Blatt 2 von 3.
	 */
	private void drawSlip(double x, double y, double width, double height, DeliveryGroup group, int pageNo, int noPages, List<PostalRange> ranges)
			throws IOException {
		String deliverTo;
		// A null type throws NullPointerException here; any unlisted type leaves the delivery line
		// empty.
		switch (group.getType()) {
		case ALLE_HAUSHALTE:
			deliverTo = "an alle Haushalte";
			break;
		case SAEMTLICHE_HAUSHALTE:
			deliverTo = "an sämtliche Haushalte";
			break;
		case HAUSHALTE_MIT_TAGESPOST:
			deliverTo = "an Haushalte mit Tagespost";
			break;
		default:
			deliverTo = "";
			break;
		}

		double lineWidth = width - MARGIN * 2;

		// Headline
		drawTitle(14);
		page.moveTo(x + MARGIN, y + 16);
		page.beginText();
		page.showTextLine("Verteilhinweise für POSTAKTUELL");
		page.endText();
		page.setY(y + 18 + 16);

		page.beginText();

		// deliver to, "nach", delivery area
		drawTitle(12);
		page.showTextLine(deliverTo);
		moveDown(2);
		drawTitle(12);
		page.showTextLine("nach");
		moveDown(4);
		drawTitle(13);
		page.showTextLine(group.getLabel());
		page.endText();

		// Steps back up 10 to draw a 200-wide, 1-high rule between the label and the caption, then
		// returns.
		moveDown(-10);
		page.fillRectAtCursor(200, 1, Color.BLACK);
		moveDown(10);

		drawTitle(8);
		page.beginText();
		page.showText("(Postleitzahl)                    Verteilstelle");
		page.endText();

		moveDown(3);

		page.fillRectAtCursor(lineWidth, MARGIN + 6, Color.WHITE);
		page.showTextBlockInBox(BoxRect.of(page.getX() + 5, page.getY(), lineWidth - 5, MARGIN + 6), "Diesen Verteilhinweis in die Sendung einlegen !! Die Verteilung erfolgt beim Zustellstützpunkt\n"
				+ "nach untenstehenden Angaben mit Hilfe der Verteilkarte für POSTAKTUELL Sendungen.", Alignment.LEFT, VerticalAlignment.CENTER,
				true);

		// table lines
		page.moveTo(x + MARGIN, y + 70 + 65);
		// A horizontal rule at y + 135 spans the table width. The vertical rule at x + 90
		// separates the postcode column and runs down to 50 above the slip bottom.
		page.lineToX(x + lineWidth + MARGIN);
		page.moveTo(x + MARGIN + 60, y + 60 + 60);
		page.lineToY(y + height - MARGIN - 20);

		// titles for table
		page.moveTo(x + MARGIN, y + 60 + 73);
		drawTitle(10);
		page.beginText();
		page.showText("PLZ-Bereich                            Ort-Ortsteil [Stück]");
		page.endText();

		// Bearbeitungs-Nr: ### Laufende Nr: ### Blatt # von # Insgesamt

		// Bearbeitungs-Nr:
		page.moveTo(x + width / 2 + 10, y + 10);
		drawTitle(8);
		page.beginText();
		page.showTextLine("Bearbeitungs-");
		page.showTextLine("Nr:");
		page.endText();
		drawTitle(12);
		page.showTextInBox(BoxRect.of(x + width / 2 + 70, y, MARGIN * 2, 18), group.getReference(), Alignment.LEFT, VerticalAlignment.CENTER);

		// Laufende Nr:
		page.moveTo(x + width / 2 + 110, y + 10);
		drawTitle(8);
		page.beginText();
		page.showTextLine("lfd.");
		page.showTextLine("Nr:");
		page.endText();
		drawTitle(12);
		page.showTextInBox(BoxRect.of(x + width / 2 + 130, y, MARGIN * 2, 18), NumberFormatter.format(group.getSequenceNumber()), Alignment.LEFT, VerticalAlignment.CENTER);

		// Blatt # von #
		page.moveTo(x + width / 2 + 165, y + 10);
		drawTitle(8);
		page.beginText();
		page.showTextLine("Blatt");
		page.endText();
		drawTitle(12);
		page.showTextInBox(BoxRect.of(x + width / 2 + 190, y, MARGIN * 2, 18), String.format("%d von %d", pageNo, noPages), Alignment.LEFT,
				VerticalAlignment.CENTER);

		// Insgesamt
		page.moveTo(x + lineWidth / 2 + 20, y + MARGIN + 15);
		drawTitle(10);
		page.beginText();
		page.showTextLine("Stückzahl insgesamt");
		page.showTextLine("für diese Verteilstelle:");
		page.endText();
		drawTitle(14);
		page.showTextInBox(BoxRect.of(x + lineWidth / 2 + 140, y + MARGIN + 8, 100, 18), NumberFormatter.format(group.getTotalPieces()), Alignment.LEFT,
				VerticalAlignment.CENTER);

		// Rows start at y + 150. Each row prints the postcode, jumps to x + 100 for city, district
		// and quantity, then resets X, while showTextLine advances the line.
		if (!CollectionUtils.isEmpty(ranges)) {
			page.moveTo(x + MARGIN, y + 60 + 90);
			drawTitle(10);
			page.beginText();
			for (PostalRange range : ranges) {
				page.showText(range.getPostcode());
				page.setX(x + MARGIN + 70);
				page.showTextLine(String.format("%s - %s [%s]", range.getCity(), range.getDistrict(), NumberFormatter.format(range.getQuantity())));
				page.setX(x + MARGIN);
			}
			page.endText();
		}

		page.setTextStyle(TextStyle.create(8, "Delivery", Color.BLACK));
		page.moveTo(x + MARGIN, y + height - MARGIN + 10);
		page.beginText();
		page.showText(note.getFooterText());
		page.endText();
	}

	private void drawTitle(double size) throws IOException {
		page.setTextStyle(TextStyle.createWithSelection(size, "Delivery", Color.BLACK, TextStyle.Style.BOLD));
	}

	/**
	 * Adds d to Y: a positive d moves further down the slip, since y grows toward the lower slip,
	 * and a negative d moves up.
	 */
	private void moveDown(double d) throws IOException {
		page.setY(page.getY() + d);
	}
}
