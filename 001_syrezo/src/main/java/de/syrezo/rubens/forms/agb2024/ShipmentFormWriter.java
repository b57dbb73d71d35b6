/*
 * Lays out a printable delivery form (German labels) as a PDF, one form per item of an AgbForm,
 * and writes it to a stream. writeTo picks the page size, then calls drawPage once per item at
 * that item's offset on the page. drawPage first strokes the grid and static labels, then fills
 * each cell from the form-wide AgbForm values and the per-item ShipmentRecord. Every drawing
 * method writes through the shared document field, so they only work after writeTo has created it.
 * All sizes are in points, converted from millimetres with mmToPoints.
 */
package de.syrezo.rubens.forms.agb2024;

import static de.syrezo.rubens.label.print.LabelPrinter.mmToPoints;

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
import de.syrezo.rubens.pdf.PdfException;
import de.syrezo.rubens.label.print.LabelPrinter;
import de.syrezo.rubens.label.print.PdfContext;

import java.awt.Color;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;

public class ShipmentFormWriter {

	private static final double margin = mmToPoints(7);
	private static final double lineInset = mmToPoints(2);
	private static final double rowHeight = mmToPoints(15);
	private static final double labelColumnWidth = mmToPoints(48);
	private static final double middleColumnWidth = mmToPoints(48);
	private static final double rightColumnWidth = mmToPoints(46);
	/**
	 * 210 - 48 - 48 - 46 - 2*7 = 54mm, so the four top-row columns exactly fill the 196mm form
	 * width.
	 */
	private static final double wideColumnWidth = mmToPoints(210) - labelColumnWidth - middleColumnWidth
			- rightColumnWidth - 2 * margin;
	private static final double deliveryColumnWidth = mmToPoints(110);
	private static final double sideColumnWidth = rightColumnWidth;
	/**
	 * 210 - 110 - 46 - 14 = 40mm, so the delivery, sachet and side columns also add up to 196mm.
	 */
	private static final double sachetColumnWidth = mmToPoints(210) - deliveryColumnWidth - sideColumnWidth
			- 2 * margin;
	private static final double boxHeight = mmToPoints(58);
	private static final double lowerColumnWidth = mmToPoints(76);
	/**
	 * The five lower rows start 102mm down (2*15 + 58 + 14) and each is 6mm high, so the last one
	 * ends at 132mm. That is the form height of 134mm minus lineInset, the bottom of the outer
	 * frame.
	 */
	private static final double lineHeight = mmToPoints(6);
	private static final double smallRowHeight = mmToPoints(14);
	private static final double padding = mmToPoints(4);

	private final PdfContext settings;
	private final AgbForm consignment;
	private final boolean landscape;

	/**
	 * Created by each writeTo call and read by every draw method, so a drawing call made before
	 * writeTo would hit a null document.
	 */
	private PdfDocument document;

	public ShipmentFormWriter(final PdfContext settings, final AgbForm consignment, boolean landscape) {
		super();

		this.settings = settings;
		this.consignment = consignment;
		this.landscape = landscape;
	}

	/**
	 * Items are read by index, and each item gets the full 196 by 134mm form. An empty item list
	 * still produces one empty page, because the page is started before the loop.
	 */
	public void writeTo(final OutputStream stream) throws PdfException {
		try {
			if (landscape) {
				// An A5 landscape sheet is 210 by 148mm, the same size as one form with its 7mm
				// margins, so each page holds exactly one form.
				document = LabelPrinter.createLabel(stream, PageFormat.A5_LANDSCAPE, null, null);
			} else {
				document = LabelPrinter.createLabel(stream, PageFormat.A4_PORTRAIT, null, null);
			}

			document.newPage();

			final double formWidth = mmToPoints(210) - 2 * margin;
			final double formHeight = mmToPoints(148) - 2 * margin;
			int postsOnPage = 0;
			// An A4 portrait sheet is 297mm tall, so two 148.5mm halves are stacked on it. posh
			// holds the vertical offset of the next half.
			final int postsPerPage = landscape ? 1 : 2;
			double posh = 0;

			for (int post = 0; post < consignment.getItems().size(); post++) {
				if (landscape) {
					drawPage(margin, margin, formWidth, formHeight, consignment.getItems().get(post));
					// No page is started after the last item, so the document does not end with a
					// blank page.
					if (post < consignment.getItems().size() - 1)
						document.newPage();
				} else {
					// in portrait mode two forms are stacked on each A4 page
					if (postsOnPage < postsPerPage) {
						drawPage(margin, posh + margin, formWidth, formHeight, consignment.getItems().get(post));

						postsOnPage++;
						// The second form on a sheet starts at 148.5 + 7mm. After two forms,
						// postsOnPage equals postsPerPage and the block below resets it.
						posh += mmToPoints(148.5);
					}
					// The last-item check stops a trailing empty page. For three items, pages hold
					// items 0-1 and then item 2 alone.
					if (postsOnPage == postsPerPage && post != consignment.getItems().size() - 1) {
						document.newPage();
						postsOnPage = 0;
						posh = 0;
					}
				}
			}

			document.setPageMode(1);
			document.save(null, null, LabelPrinter.createOptions(settings));
		} catch (final IOException e) {
			// Every IOException from creating, drawing or saving is rethrown as PdfException, with
			// the cause kept.
			throw new PdfException("Beim Schreiben des Formulars ist ein Fehler aufgetreten.", e);
		}
	}

	/**
	 * (dx, dy) is the top-left corner of the form and w, h its size. All field positions below are
	 * offsets from this corner.
	 */
	private void drawPage(final double dx, final double dy, final double w, final double h, final ShipmentRecord post)
			throws IOException {
		// The grid and labels come first, so the field text is drawn over them.
		drawGrid(dx, dy, w, h);
		drawLabels(dx, dy);
		drawSenderBlock(dx, dy);
		drawConsigneeBlock(dx, dy);

		drawHeaderNote(dx, dy, post);
		drawShipmentCount(dx, dy, post);
		drawRuntime(dx, dy);
		drawDeliveryTitle(dx, dy);
		drawDeliveryType(dx, dy, post);
		drawDeliverySubtype(dx, dy, post);
		drawSachetBox(dx, dy);
		drawVariant(dx, dy, post);
		drawDate(dx, dy);
		drawOrderNumber(dx, dy);
		drawWeight(dx, dy, post);
		drawPalletNo(dx, dy, post);
		drawBundOnPallet(dx, dy, post);
		drawBundTotal(dx, dy, post);

		drawBottomNote(dx, dy, w, h);
		drawFooterRight(dx, dy, w, h, post);
	}

	/**
	 * Only for expedited consignments. The settings footer text is left-aligned in the same strip
	 * where drawFooterRight places the postage on the right.
	 */
	private void drawBottomNote(double x, double y, double w, double h) throws IOException {
		if (consignment.isExpedited()) {
			document.setFont(InternationalOffices.TINY_FONT);
			// The strip runs from h - 6 + 1 = 129mm to 135mm, so it ends below the 132mm frame
			// line.
			final BoxRect bounds = BoxRect.of(x, y + h - lineHeight + mmToPoints(1), w, lineHeight);
			document.drawText(bounds, settings.getFooterText(), Alignment.LEFT, VerticalAlignment.BOTTOM, true);
		}
	}

	/**
	 * Drawn for every item. It shares the strip with drawBottomNote, which is why that text is
	 * left-aligned and this one right-aligned.
	 */
	private void drawFooterRight(double x, double y, double w, double h, ShipmentRecord post) throws IOException {
		document.setFont(InternationalOffices.TINY_FONT);
		final BoxRect bounds = BoxRect.of(x, y + h - lineHeight + mmToPoints(1), w, lineHeight);
		document.drawText(bounds, post.getPostage(), Alignment.RIGHT, VerticalAlignment.BOTTOM, true);
	}

	/**
	 * Skipped when the recipient city is empty. Otherwise a "Variante:" line goes in the wide top
	 * column, 4mm below where drawHeaderNote begins.
	 */
	private void drawVariant(double x, double y, ShipmentRecord post) throws IOException {
		if (!Strings.isEmpty(post.getRecipientCity())) {
			document.setFont(TextStyle.plain(8, "Courier", Color.BLACK));
			final BoxRect bounds = BoxRect.of(x + labelColumnWidth + middleColumnWidth + 3,
					y + padding + mmToPoints(4), wideColumnWidth - 6, rowHeight - padding);
			document.drawText(bounds, "Variante: " + post.getRecipientCity(), Alignment.LEFT, VerticalAlignment.TOP,
					false);
		}
	}

	/**
	 * Only for insured consignments. Both texts sit in the 40mm sachet column, at 36mm and 50mm
	 * below the top of the box row, under the subtype drawn at 17mm.
	 */
	private void drawSachetBox(double dx, double dy) throws IOException {
		if (consignment.isInsured()) {
			double x = dx + deliveryColumnWidth;
			document.setFont(TextStyle.styled(33, "Delivery", Color.BLACK, TextStyle.Style.BOLD));
			final BoxRect bounds = BoxRect.of(x, dy + 2 * rowHeight + mmToPoints(36), sachetColumnWidth, boxHeight);
			document.drawText(bounds, "Sachet", Alignment.CENTER, VerticalAlignment.TOP, true);

			document.setFont(TextStyle.plain(10, "Delivery", Color.BLACK));
			final BoxRect rect = BoxRect.of(x, dy + 2 * rowHeight + mmToPoints(50), sachetColumnWidth, boxHeight);
			document.drawText(rect, "nicht maschinenfähig", Alignment.CENTER, VerticalAlignment.TOP, true);
		}
	}

	/**
	 * Drawn for every item. The item description is centred in the 110mm delivery column, 20mm
	 * into the box row, below the title drawn by drawDeliveryTitle.
	 */
	private void drawDeliveryType(double x, double y, ShipmentRecord post) throws IOException {
		document.setFont(TextStyle.styled(65, "Delivery", Color.BLACK, TextStyle.Style.BOLD));
		final BoxRect bounds = BoxRect.of(x, y + 2 * rowHeight + mmToPoints(20),
				deliveryColumnWidth,
				boxHeight);
		document.drawText(bounds, post.getDescription(), Alignment.CENTER, VerticalAlignment.TOP, true);
	}

	/**
	 * Skipped when the recipient name is empty. It occupies the sachet column above the sachet
	 * texts.
	 */
	private void drawDeliverySubtype(double x, double y, ShipmentRecord post) throws IOException {
		if (!Strings.isEmpty(post.getRecipientName())) {
			document.setFont(TextStyle.styled(25, "Delivery", Color.BLACK, TextStyle.Style.BOLD));
			final BoxRect rect = BoxRect.of(x + deliveryColumnWidth,
					y + 2 * rowHeight + mmToPoints(17),
					sachetColumnWidth,
					boxHeight - padding);
			document.drawText(rect, post.getRecipientName(), Alignment.CENTER, VerticalAlignment.TOP, false);
		}
	}

	/**
	 * Draws the consignment remarks with drawSimpleText, 1mm below the top of the box row, inset
	 * 3pt on each side of the delivery column.
	 */
	private void drawDeliveryTitle(double x, double y) throws IOException {
		document.setFont(TextStyle.styled(42, "Delivery", Color.BLACK, TextStyle.Style.BOLD));
		final BoxRect bounds = BoxRect.of(x + 3, y + 2 * rowHeight + mmToPoints(1), deliveryColumnWidth - 6,
				boxHeight);		document.drawSimpleText(bounds, consignment.getRemarks(), Alignment.CENTER, VerticalAlignment.TOP);
	}

	/**
	 * Fills the fifth lower row ("Bund-Nr. von Gesamtanzahl") with the item's weight and sender
	 * street joined by "/". It is right-aligned within 76mm minus 6pt.
	 */
	private void drawBundTotal(double x, double y, ShipmentRecord post) throws IOException {
		document.setFont(InternationalOffices.BODY_FONT);
		final BoxRect bounds = BoxRect.of(x, y + 2 * rowHeight + boxHeight + smallRowHeight + 4 * lineHeight,
				lowerColumnWidth - 6, lineHeight);
		document.drawText(bounds, Strings.join(
				"/", CollectionUtils.toList(post.getWeight(),
						post.getSenderStreet()),
				true),
				Alignment.RIGHT, VerticalAlignment.CENTER, true);
	}

	/**
	 * Fills the third lower row ("Paletten-Nr.") with the item reference.
	 */
	private void drawPalletNo(double x, double y, ShipmentRecord post) throws IOException {
		document.setFont(InternationalOffices.BODY_FONT);
		final BoxRect bounds = BoxRect.of(x, y + 2 * rowHeight + boxHeight + smallRowHeight + 2 * lineHeight,
				lowerColumnWidth - 6,
				lineHeight);
		document.drawText(bounds, post.getReference(), Alignment.RIGHT, VerticalAlignment.CENTER, true);
	}

	/**
	 * Nothing is drawn when the price class is null, or when it is not greater than Mass.ZERO. The
	 * "Bundgewicht" row then stays blank.
	 */
	private void drawWeight(double x, double y, ShipmentRecord post) throws IOException {
		if (post.getPriceClass() != null) {
			if (post.getPriceClass().isGreaterThan(Mass.ZERO)) {
				final String weight = new WeightFormatter(1, 1).format(post.getPriceClass()) + " kg";
				document.setFont(InternationalOffices.BODY_FONT);
				final BoxRect bounds = BoxRect.of(x,
						y + 2 * rowHeight + boxHeight + smallRowHeight + lineHeight,
						lowerColumnWidth - 6,
						lineHeight);
				document.drawText(bounds, weight, Alignment.RIGHT, VerticalAlignment.CENTER, true);
			}
		}
	}

	/**
	 * Fills the fourth lower row ("Bund-Nr./Bunde auf Palette") with sender city and sender name
	 * joined by "/".
	 */
	private void drawBundOnPallet(double x, double y, ShipmentRecord post) throws IOException {
		document.setFont(InternationalOffices.BODY_FONT);
		final BoxRect bounds = BoxRect.of(x, y + 2 * rowHeight + boxHeight + smallRowHeight + 3 * lineHeight,
				lowerColumnWidth - 6, lineHeight);		document.drawText(bounds,
				Strings.join("/", CollectionUtils.toList(post.getSenderCity(), post.getSenderName()),
						true),
				Alignment.RIGHT, VerticalAlignment.CENTER, true);
	}

	/**
	 * Fills the first lower row ("Auftragsnummer") with the consignment IBAN value, the same for
	 * every item.
	 */
	private void drawOrderNumber(double x, double y) throws IOException {
		document.setFont(InternationalOffices.BODY_FONT);
		final BoxRect bounds = BoxRect.of(x, y + 2 * rowHeight + boxHeight + smallRowHeight,
				lowerColumnWidth - 6, lineHeight);		document.drawText(bounds, consignment.getIban(), Alignment.RIGHT, VerticalAlignment.CENTER, true);
	}

	/**
	 * Puts the consignment BIC value, centred, in the 14mm row labelled with the delivery or
	 * removal date, below its label area.
	 */
	private void drawDate(double x, double y) throws IOException {
		document.setFont(InternationalOffices.TITLE_BOLD_FONT);
		final BoxRect bounds = BoxRect.of(x + 3, y + 2 * rowHeight + boxHeight + padding, lowerColumnWidth - 6, smallRowHeight - padding);		document.drawText(bounds, consignment.getBic(), Alignment.CENTER, VerticalAlignment.CENTER, true);
	}

	/**
	 * Puts the bank name, centred, in the right column of the second top row ("Laufzeit"). The x
	 * offset of 48 + 48 + 54mm plus 3pt skips the three columns to its left.
	 */
	private void drawRuntime(double x, double y) throws IOException {
		document.setFont(InternationalOffices.LARGE_BOLD_FONT);
		final BoxRect bounds = BoxRect.of(x + labelColumnWidth + middleColumnWidth + wideColumnWidth + 3, y + rowHeight + padding,
				rightColumnWidth - 6, rowHeight - padding);		document.drawText(bounds, consignment.getBankName(), Alignment.CENTER, VerticalAlignment.CENTER, true);
	}

	/**
	 * Puts the item's recipient street, centred, in the right column of the first top row ("Anzahl
	 * Sendungen").
	 */
	private void drawShipmentCount(double x, double y, ShipmentRecord post) throws IOException {
		document.setFont(InternationalOffices.LARGE_BOLD_FONT);
		final BoxRect bounds = BoxRect.of(x + labelColumnWidth + middleColumnWidth + wideColumnWidth + 3, y + padding,
				rightColumnWidth - 6, rowHeight - padding);		document.drawText(bounds, post.getRecipientStreet(), Alignment.CENTER, VerticalAlignment.CENTER, true);
	}

	/**
	 * Skipped when the tax id is empty. The last drawText argument depends on whether the
	 * recipient city is present, the same test that decides whether drawVariant adds its line in
	 * this column.
	 */
	private void drawHeaderNote(double x, double y, ShipmentRecord post) throws IOException {
		if (!Strings.isEmpty(consignment.getTaxId())) {
			document.setFont(InternationalOffices.SMALL_FONT);
			final BoxRect bounds = BoxRect.of(x + labelColumnWidth + middleColumnWidth + 3, y + padding,
					wideColumnWidth - 6,
					rowHeight - padding);
			document.drawText(bounds, consignment.getTaxId(), Alignment.LEFT, VerticalAlignment.TOP,
					!Strings.isEmpty(post.getRecipientCity()));
		}
	}

	/**
	 * Strokes the outer frame and the dividers for the two top rows, the 58mm box row and the
	 * lower table. Thin 0.5 lines mark the sachet edge and the lower row separators; 1pt lines
	 * mark the main borders.
	 */
	private void drawGrid(final double dx, final double dy, final double w, final double h) throws IOException {
		document.setStroke(1, Color.BLACK);
		document.moveTo(dx, dy);
		document.horizontalLineTo(dx + w);
		// The frame stops 2mm above the form height, which leaves room for the footer strip.
		document.verticalLineTo(dy + h - lineInset);
		document.horizontalLineTo(dx);
		document.verticalLineTo(dy);

		document.moveTo(dx, dy + rowHeight);
		document.horizontalLineTo(dx + w);

		document.moveTo(dx, dy + 2 * rowHeight);
		document.horizontalLineTo(dx + w);

		document.moveTo(dx + labelColumnWidth, dy);
		document.verticalLineTo(dy + 2 * rowHeight);

		document.moveTo(dx + labelColumnWidth + middleColumnWidth, dy);
		document.verticalLineTo(dy + 2 * rowHeight);

		document.moveTo(dx + labelColumnWidth + middleColumnWidth + wideColumnWidth, dy);
		document.verticalLineTo(dy + 2 * rowHeight);

		document.moveTo(dx, dy + 2 * rowHeight + boxHeight);
		document.horizontalLineTo(dx + w);

		document.moveTo(dx + deliveryColumnWidth, dy + 2 * rowHeight);
		document.verticalLineTo(dy + 2 * rowHeight + boxHeight);

		document.moveTo(dx + deliveryColumnWidth, dy + 2 * rowHeight);
		document.verticalLineTo(dy + 2 * rowHeight + boxHeight);

		// This divider starts 5mm below the box row top, leaving space for the "Bereich für
		// postalische Zwecke" label drawn there.
		document.setStroke(0.5, Color.BLACK);
		document.moveTo(dx + deliveryColumnWidth + sachetColumnWidth, dy + 2 * rowHeight + mmToPoints(5));
		document.verticalLineTo(dy + 2 * rowHeight + boxHeight);

		document.setStroke(1, Color.BLACK);
		document.moveTo(dx, dy + 2 * rowHeight + boxHeight + smallRowHeight);
		document.horizontalLineTo(dx + lowerColumnWidth);

		document.setStroke(0.5, Color.BLACK);
		document.moveTo(dx, dy + 2 * rowHeight + boxHeight + smallRowHeight + lineHeight);
		document.horizontalLineTo(dx + lowerColumnWidth);

		document.moveTo(dx, dy + 2 * rowHeight + boxHeight + smallRowHeight + 2 * lineHeight);
		document.horizontalLineTo(dx + lowerColumnWidth);

		document.moveTo(dx, dy + 2 * rowHeight + boxHeight + smallRowHeight + 3 * lineHeight);
		document.horizontalLineTo(dx + lowerColumnWidth);

		document.moveTo(dx, dy + 2 * rowHeight + boxHeight + smallRowHeight + 4 * lineHeight);
		document.horizontalLineTo(dx + lowerColumnWidth);

		document.setStroke(1, Color.BLACK);
		// Splits the lower area at 76mm: the field table is on the left, and the postal area
		// labelled by drawLabels is on the right.
		document.moveTo(dx + lowerColumnWidth, dy + 2 * rowHeight + boxHeight);
		document.verticalLineTo(dy + h - lineInset);
	}

	/**
	 * The label baseline sits 3pt right of and 9pt below the cell corner, so labels appear at each
	 * cell's top-left while values go lower.
	 */
	private void drawLabel(final String text, final double dx, final double dy) throws IOException {
		document.setFont(InternationalOffices.BOLD_SMALL_FONT);
		document.moveTo(dx + 3, dy + 9);
		document.showText(text);
	}

	private void drawLabels(final double dx, final double dy) throws IOException {
		drawLabel("Absender:", dx, dy);
		drawLabel("Kunden-Nr. Absender:", dx + labelColumnWidth, dy);
		drawLabel("Auftrags-/Aktionsbezeichnung:", dx + labelColumnWidth + middleColumnWidth, dy);
		drawLabel("Anzahl Sendungen:", dx + labelColumnWidth + middleColumnWidth + wideColumnWidth, dy);

		drawLabel("Einlieferer:", dx, dy + rowHeight);
		drawLabel("Kunden-Nr. Einlieferer:", dx + labelColumnWidth, dy + rowHeight);
		drawLabel("Interne Vermerke:", dx + labelColumnWidth + middleColumnWidth, dy + rowHeight);
		drawLabel("Laufzeit:", dx + labelColumnWidth + middleColumnWidth + wideColumnWidth, dy + rowHeight);

		drawLabel("Bereich für postalische Zwecke", dx + deliveryColumnWidth, dy + 2 * rowHeight);

		// The label under the box row switches on the urgent flag between "Auslagerungsdatum" and
		// "Einlieferungsdatum".
		drawLabel(consignment.isUrgent() ? "Auslagerungsdatum:" : "Einlieferungsdatum:", dx,
				dy + 2 * rowHeight + boxHeight);
		drawLabel("Bereich für postalische Zwecke", dx + lowerColumnWidth,
				dy + 2 * rowHeight + boxHeight);
		drawLabel("Auftragsnummer:", dx, dy + 2 * rowHeight + boxHeight + smallRowHeight);
		drawLabel("Bundgewicht:", dx, dy + 2 * rowHeight + boxHeight + smallRowHeight + lineHeight);
		drawLabel("Paletten-Nr.:", dx, dy + 2 * rowHeight + boxHeight + smallRowHeight + 2 * lineHeight);
		drawLabel("Bund-Nr./Bunde auf Palette:", dx, dy + 2 * rowHeight + boxHeight + smallRowHeight + 3 * lineHeight);
		drawLabel("Bund-Nr. von Gesamtanzahl:", dx, dy + 2 * rowHeight + boxHeight + smallRowHeight + 4 * lineHeight);
	}

	/**
	 * Fills the first top row. Title, first name, and last name plus street are each placed on
	 * their own line in the 48mm left cell, with 6 passed as the line argument. The house number
	 * goes in the middle cell.
	 */
	private void drawSenderBlock(final double dx, final double dy) throws IOException {
		final double w = labelColumnWidth;
		document.setFont(InternationalOffices.SMALL_FONT);
		final BoxRect leftBounds = BoxRect.of(dx + 3, dy + padding, w - 6, rowHeight - padding);
		// The third entry combines last name and street with a space via joinWrapped before the
		// lines are joined with newlines.
		document.drawMultilineText(leftBounds, Strings.join("\n",
				Arrays.asList(consignment.getTitle(), consignment.getFirstName(),
						Strings.joinWrapped(" ", consignment.getLastName(), consignment.getStreet())),
				true), Alignment.LEFT, VerticalAlignment.TOP, true, 6);

		document.setFont(InternationalOffices.MEDIUM_FONT);
		final BoxRect rightBounds = BoxRect.of(dx + w + 3, dy + padding, middleColumnWidth - 6, rowHeight - padding);
		document.drawText(rightBounds, consignment.getHouseNumber(), Alignment.LEFT, VerticalAlignment.TOP,
				true);
	}

	/**
	 * Fills the second top row the same way as drawSenderBlock, using postal code, city, and
	 * country plus phone on the left and the email on the right.
	 */
	private void drawConsigneeBlock(final double dx, final double dy) throws IOException {
		final double w = labelColumnWidth;
		document.setFont(InternationalOffices.BOLD_SMALL_FONT);
		// These labels are printed again at the same positions drawLabels uses for the second row,
		// with the same font.
		document.moveTo(dx + 3, dy + rowHeight + 9);
		document.showText("Einlieferer:");

		document.moveToX(dx + w + 3);
		document.showText("Kunden-Nr. Einlieferer:");

		document.setFont(InternationalOffices.SMALL_FONT);
		final BoxRect leftBounds = BoxRect.of(dx + 3, dy + rowHeight + padding, w - 6, rowHeight - padding);
		document.drawMultilineText(leftBounds,
				Strings.join("\n", Arrays.asList(consignment.getPostalCode(), consignment.getCity(),
						Strings.joinWrapped(" ", consignment.getCountry(), consignment.getPhone())),
						true),
				Alignment.LEFT, VerticalAlignment.TOP, true, 6);

		document.setFont(InternationalOffices.MEDIUM_FONT);
		final BoxRect rightBounds = BoxRect.of(dx + w + 3, dy + rowHeight + padding, middleColumnWidth - 6,
				rowHeight - padding);
		document.drawText(rightBounds, consignment.getEmail(), Alignment.LEFT,
				VerticalAlignment.TOP, true);

	}

}
