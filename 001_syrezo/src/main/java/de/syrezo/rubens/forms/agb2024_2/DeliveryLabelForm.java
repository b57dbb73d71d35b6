/*
 * Draws delivery labels into a PDF, one label for each stamp of a ContainerData order, and writes
 * the document to a stream. write opens the PdfDocument kept in the writer field. It then either
 * gives every label its own 160 by 69 mm page or stacks up to four labels on each A4 portrait
 * page, and finally applies document options built from the PdfContext. drawItem lays out one
 * label by calling the draw helpers, which all depend on writer and so only work once write has
 * created it. Each helper sets its own text style before drawing, since the style stays in the
 * writer between calls.
 */
package de.syrezo.rubens.forms.agb2024_2;

import de.syrezo.pdf.BoxRect;
import de.syrezo.pdf.Alignment;
import de.syrezo.pdf.PageFormat;
import de.syrezo.pdf.PdfDocument;
import de.syrezo.pdf.TextStyle;
import de.syrezo.pdf.TextStyle.Style;
import de.syrezo.pdf.VerticalAlignment;
import de.syrezo.common.text.Strings;
import de.syrezo.rubens.pdf.PdfException;
import de.syrezo.rubens.label.print.LabelPrinter;
import de.syrezo.rubens.label.print.PdfContext;
import de.syrezo.rubens.project.ProductType;

import java.awt.Color;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;

public class DeliveryLabelForm {

	/**
	 * Label size in points, 160 by 69 mm, the same size write passes for the compact page.
	 */
	public static final double LABEL_WIDTH = LabelPrinter.mmToPoints(160);
	public static final double LABEL_HEIGHT = LabelPrinter.mmToPoints(69);

	/**
	 * Layout offsets in points, measured from a label's corner (x, y); captions and values in the
	 * right column all start at VALUE_COLUMN_X, 104.5 mm in.
	 */
	public static final double MARGIN = LabelPrinter.mmToPoints(6);
	public static final double VALUE_COLUMN_X = LabelPrinter.mmToPoints(104.5);
	/**
	 * 104.5 mm minus twice the 6 mm margin gives 92.5 mm, so left-column text stops one margin
	 * before the right column.
	 */
	public static final double LEFT_COLUMN_WIDTH = DeliveryLabelForm.VALUE_COLUMN_X - (2 * DeliveryLabelForm.MARGIN);
	/**
	 * 160 - 104.5 - 6 = 49.5 mm, ending one margin inside the label edge.
	 */
	public static final double RIGHT_COLUMN_WIDTH = LABEL_WIDTH - VALUE_COLUMN_X - MARGIN;
	public static final double SENDER_ROW_Y = LabelPrinter.mmToPoints(16);
	public static final double ORDER_ROW_Y = LabelPrinter.mmToPoints(33);
	public static final double DATE_ROW_Y = LabelPrinter.mmToPoints(43.5);
	/**
	 * The three item rows sit 3.5 mm apart (54.5, 58 and 61.5 mm); drawItemFields places their
	 * values on these rows.
	 */
	public static final double SHIPMENTS_ROW_Y = LabelPrinter.mmToPoints(54.5);
	public static final double CONTAINER_ROW_Y = LabelPrinter.mmToPoints(58);
	public static final double PALLET_ROW_Y = LabelPrinter.mmToPoints(61.5);
	public static final double LINE_HEIGHT = LabelPrinter.mmToPoints(6);
	public static final double HEADER_Y = LabelPrinter.mmToPoints(7);
	public static final double RIGHT_PADDING = LabelPrinter.mmToPoints(15);
	/**
	 * Negative, so adding it to a row Y makes the value boxes in drawItemFields start 2.5 mm
	 * before their caption's Y.
	 */
	public static final double BASELINE_OFFSET = -LabelPrinter.mmToPoints(2.5);

	private static final double SPACING = 3;
	/**
	 * Left offset of stacked labels on A4: 25 mm plus the 160 mm label ends at 185 mm.
	 */
	private static final double COLUMN_START_X = LabelPrinter.mmToPoints(25);
	private static final double TEXT_INSET = LabelPrinter.mmToPoints(0.5);

	/**
	 * Supplies the footer text for express orders and the options applied to the finished
	 * document.
	 */
	private final PdfContext footer;
	private final ContainerData order;
	private final boolean compactLayout;
	/**
	 * Set by write and used by every draw helper; it stays null until write runs.
	 */
	private PdfDocument writer;

	public DeliveryLabelForm(final PdfContext footer, final ContainerData order, final boolean compactLayout) {
		this.footer = footer;
		this.order = order;
		this.compactLayout = compactLayout;
	}

	public void write(final OutputStream stream) throws PdfException {
		try {
			// Compact layout makes each page exactly one label; otherwise A4 portrait pages hold
			// several labels.
			if (this.compactLayout) {
				this.writer = LabelPrinter.createLabel(stream, LabelPrinter.mmToPoints(160), LabelPrinter.mmToPoints(69), null, null);
			} else {
				this.writer = LabelPrinter.createLabel(stream, PageFormat.A4_PORTRAIT, null, null);
			}
			// i counts labels on the current A4 page, and y is where the next one starts.
			int i = 0;
			
			// labels stacked on one A4 page
			int COLUMN_COUNT = 4;
			
			double y = LabelPrinter.mmToPoints(10);
			// The first page is opened before the loop, so an order with no stamps still yields
			// one empty page.
			writer.newPage();
			for (int k = 0; k < order.getStamps().size(); k++) {
				if (this.compactLayout) {
					this.drawItem(0, 0, DeliveryLabelForm.LABEL_WIDTH, DeliveryLabelForm.LABEL_HEIGHT, this.order.getStamps().get(k));
					// A new page follows every label except the last, so no blank page trails the
					// document.
					if (k < (this.order.getStamps().size() - 1)) {
						this.writer.newPage();
					}
				} else {
					if (i < COLUMN_COUNT) {
						this.drawItem(COLUMN_START_X, y, DeliveryLabelForm.LABEL_WIDTH, DeliveryLabelForm.LABEL_HEIGHT, this.order.getStamps().get(k));
						i++;
						// Labels are 69 mm apart: starting at 10 mm they begin at 10, 79, 148 and
						// 217 mm, and the fourth ends at 286 mm, within the A4 height.
						y += LabelPrinter.mmToPoints(69);
					}
					// After the fourth label a new page starts and the counters reset, but only
					// when stamps remain; 8 stamps give exactly two pages.
					if ((i == COLUMN_COUNT) && !(k == (this.order.getStamps().size() - 1))) {
						this.writer.newPage();
						i = 0;
						y = LabelPrinter.mmToPoints(10);
					}
				}
			}
			writer.finish(1);
			writer.applyOptions(null, null, LabelPrinter.createOptions(footer));
		} catch (final IOException ex) {
			throw new PdfException("Beim Schreiben des Formulars ist ein Fehler aufgetreten.", ex);
		}
	}

	/**
	 * Draws 10 mm L-shaped marks at the four corners of the label, each pair of strokes starting
	 * at the corner and running inward; skipped in compact layout, where the page itself is the
	 * label.
	 */
	private void drawCornerMarks(final double x, final double y, final double width, final double height) throws IOException {
		if (compactLayout) {
			return;
		}
		writer.setLineStyle(0.5, Color.BLACK);
		writer.moveTo(x, y);
		writer.horizontalTo(x + LabelPrinter.mmToPoints(10));
		writer.moveTo(x, y);
		writer.verticalTo(y + LabelPrinter.mmToPoints(10));
		writer.moveTo(x + width, y);
		writer.horizontalTo((x + width) - LabelPrinter.mmToPoints(10));
		writer.moveTo(x + width, y);
		writer.verticalTo(y + LabelPrinter.mmToPoints(10));
		writer.moveTo(x, y + height);
		writer.horizontalTo(x + LabelPrinter.mmToPoints(10));
		writer.moveTo(x, y + height);
		writer.verticalTo((y + height) - LabelPrinter.mmToPoints(10));
		writer.moveTo(x + width, y + height);
		writer.horizontalTo((x + width) - LabelPrinter.mmToPoints(10));
		writer.moveTo(x + width, y + height);
		writer.verticalTo((y + height) - LabelPrinter.mmToPoints(10));

	}

	/**
	 * Sets the caption style on every call because other helpers change the writer's text style in
	 * between.
	 */
	private void drawLabelText(final String text, final double x, final double y) throws IOException {
		writer.setTextStyle(BundleOrder.SMALL_BOLD);
		writer.moveTo(x, y);
		writer.showText(text);
	}

	private void drawFieldLabels(final double x, final double y) throws IOException {
		this.drawLabelText("Auftrags-/Aktionsbezeichnung:", x + DeliveryLabelForm.MARGIN, y + DeliveryLabelForm.HEADER_Y);
		this.drawLabelText("Einlieferer:", x + DeliveryLabelForm.VALUE_COLUMN_X, y + DeliveryLabelForm.SENDER_ROW_Y);
		this.drawLabelText("Auftragsnummer:", x + DeliveryLabelForm.VALUE_COLUMN_X, y + DeliveryLabelForm.ORDER_ROW_Y);
		// The date caption depends on isSachet, while the value below it comes from drawDateField
		// in either case.
		this.drawLabelText(this.order.isSachet() ? "Auslagerungsdatum:" : "Einlieferungsdatum:", x + DeliveryLabelForm.VALUE_COLUMN_X, y + DeliveryLabelForm.DATE_ROW_Y);

		this.drawLabelText("Sendungen:", x + DeliveryLabelForm.VALUE_COLUMN_X, y + DeliveryLabelForm.SHIPMENTS_ROW_Y);
		this.drawLabelText("Behälter:", x + DeliveryLabelForm.VALUE_COLUMN_X, y + DeliveryLabelForm.CONTAINER_ROW_Y);
		this.drawLabelText("Palette:", x + DeliveryLabelForm.VALUE_COLUMN_X, y + DeliveryLabelForm.PALLET_ROW_Y);
	}

	/**
	 * Frame, captions and footer are drawn first, then the values. The final block depends on the
	 * consignment: without a product the large handling text is drawn, with one the routing code.
	 */
	private void drawItem(final double x, final double y, final double width, final double height, final Consignment item) throws IOException {
		this.drawCornerMarks(x, y, width, height);
		this.drawFieldLabels(x, y);
		this.drawFooter(x, y, width, height);
		this.drawRightNote(x, y, width, height, item);
		this.drawVariantLine(x, y, width, item);
		this.drawTopCode(x, y);
		this.drawSenderAddress(x, y);
		this.drawOrderNumber(x, y);
		this.drawDateField(x, y);
		this.drawItemFields(x, y, item);

		if (item.getProduct() == null) {
			this.drawHandlingBox(x, y, item);
		} else {
			this.drawRoutingCode(x, y, item);
		}
	}

	private void drawItemFields(final double x, final double y, final Consignment item) throws IOException {
		writer.setTextStyle(TextStyle.create(8, "Delivery", Color.BLACK));
		// Value boxes are right-aligned and 34.5 mm wide (49.5 mm less 15 mm padding), so values
		// end 15 mm before the right column does.
		BoxRect box = BoxRect.of((x + DeliveryLabelForm.VALUE_COLUMN_X), (y + DeliveryLabelForm.SHIPMENTS_ROW_Y + DeliveryLabelForm.BASELINE_OFFSET), (DeliveryLabelForm.RIGHT_COLUMN_WIDTH - DeliveryLabelForm.RIGHT_PADDING), DeliveryLabelForm.LINE_HEIGHT);
		writer.drawTextBox(box, item.getAddressLine(), Alignment.RIGHT, VerticalAlignment.TOP, true);

		BoxRect box2 = BoxRect.of((x + DeliveryLabelForm.VALUE_COLUMN_X), (y + DeliveryLabelForm.CONTAINER_ROW_Y + DeliveryLabelForm.BASELINE_OFFSET), (DeliveryLabelForm.RIGHT_COLUMN_WIDTH - DeliveryLabelForm.RIGHT_PADDING), DeliveryLabelForm.LINE_HEIGHT);
		writer.drawTextBox(box2, item.getContact(), Alignment.RIGHT, VerticalAlignment.TOP, true);

		BoxRect box3 = BoxRect.of((x + DeliveryLabelForm.VALUE_COLUMN_X), (y + DeliveryLabelForm.PALLET_ROW_Y + DeliveryLabelForm.BASELINE_OFFSET), (DeliveryLabelForm.RIGHT_COLUMN_WIDTH - DeliveryLabelForm.RIGHT_PADDING), DeliveryLabelForm.LINE_HEIGHT);
		writer.drawTextBox(box3, item.getNotes(), Alignment.RIGHT, VerticalAlignment.TOP, true);
	}

	private void drawDateField(final double x, final double y) throws IOException {
		writer.setTextStyle(TextStyle.create(10, "Delivery", Color.BLACK));
		// The box is 11 mm high, the gap from the date row at 43.5 mm to the shipments row at 54.5
		// mm.
		BoxRect box = BoxRect.of((x + DeliveryLabelForm.VALUE_COLUMN_X), (y + DeliveryLabelForm.DATE_ROW_Y + DeliveryLabelForm.TEXT_INSET), DeliveryLabelForm.RIGHT_COLUMN_WIDTH, (DeliveryLabelForm.SHIPMENTS_ROW_Y - DeliveryLabelForm.DATE_ROW_Y));
		this.writer.drawTextBox(box, order.getDestination(), Alignment.LEFT, VerticalAlignment.TOP, true);
	}

	private void drawFooter(final double x, final double y, final double width, final double height) throws IOException {
		// Only express orders get the footer text from the context.
		if (this.order.isExpress()) {
			this.writer.setTextStyle(BundleOrder.TINY);
			// The box spans from height - 9 mm to height - 3 mm; for the 69 mm label that is 60 to
			// 66 mm, with text bottom-aligned.
			BoxRect box = BoxRect.of((x + DeliveryLabelForm.MARGIN), (y + height - DeliveryLabelForm.LINE_HEIGHT - LabelPrinter.mmToPoints(3)), width, DeliveryLabelForm.LINE_HEIGHT);
			this.writer.drawTextBox(box, footer.getFooterText(), Alignment.LEFT, VerticalAlignment.BOTTOM, true);
		}
	}

	private void drawRightNote(final double x, final double y, final double width, final double height, final Consignment item) throws IOException {
		this.writer.setTextStyle(BundleOrder.TINY);

		// The box starts one margin left of x but keeps the full label width, so its right edge is
		// at x + 154 mm, 6 mm inside the label, where the right-aligned reference ends.
		BoxRect box = BoxRect.of((x - DeliveryLabelForm.MARGIN), (y + height - DeliveryLabelForm.LINE_HEIGHT - LabelPrinter.mmToPoints(3)), width, DeliveryLabelForm.LINE_HEIGHT);
		this.writer.drawTextBox(box, item.getReference(), Alignment.RIGHT, VerticalAlignment.BOTTOM, true);
	}

	private void drawRoutingCode(final double x, final double y, final Consignment item) throws IOException {
		this.writer.setTextStyle(TextStyle.create(22, "Delivery", Color.BLACK, Style.BOLD));
		this.writer.setLineWidth(2);
		BoxRect box = BoxRect.of((x + DeliveryLabelForm.MARGIN), (y + LabelPrinter.mmToPoints(20)), DeliveryLabelForm.LEFT_COLUMN_WIDTH, LabelPrinter.mmToPoints(38));
		// Three lines joined by newlines: the product's service label, its service code looked up
		// with INFOPOST_INTERNATIONAL, and the consignment title.
		this.writer.drawTextBox(box, Strings.join("\n", Arrays.asList(BundleOrder.getServiceLabel(item.getProduct()), BundleOrder.getServiceCode(item.getProduct(), ProductType.INFOPOST_INTERNATIONAL), item.getTitle()), true), Alignment.CENTER, VerticalAlignment.CENTER, true);
		// Resets the line width raised to 2 above, so the wider line does not carry into later
		// drawing.
		this.writer.setLineWidth(0);
	}

	private void drawHandlingBox(final double x, final double y, final Consignment item) throws IOException {
		this.writer.setTextStyle(TextStyle.create(72, "Delivery", Color.BLACK, Style.BOLD));

		BoxRect box = BoxRect.of((x + DeliveryLabelForm.MARGIN), (y + LabelPrinter.mmToPoints(20)), DeliveryLabelForm.LEFT_COLUMN_WIDTH, LabelPrinter.mmToPoints(24));
		// Sender text at 72 pt, centred in a 24 mm box that starts 20 mm from the label origin
		// within the left column.
		this.writer.drawTextBox(box, item.getSender(), Alignment.CENTER, VerticalAlignment.CENTER, true);
		// The fragile case takes precedence: its two-part note replaces the recipient line even
		// when a recipient is set.
		if (this.order.isFragile()) {
			this.writer.setTextStyle(TextStyle.create(24, "Delivery", Color.BLACK, Style.BOLD));
			// Left half of the 92.5 mm column, shifted 3 pt left, with the word right-aligned so
			// it meets the explanation in the right half, which starts 3 pt past the midpoint.
			BoxRect box2 = BoxRect.of((x + DeliveryLabelForm.MARGIN) - 3, (y + LabelPrinter.mmToPoints(49)), DeliveryLabelForm.LEFT_COLUMN_WIDTH / 2, DeliveryLabelForm.LABEL_HEIGHT);
			this.writer.drawTextBox(box2, "Sachet", Alignment.RIGHT, VerticalAlignment.TOP, true);
			this.writer.setTextStyle(TextStyle.create(10, "Delivery", Color.BLACK));
			
			BoxRect box3 = BoxRect.of((x + DeliveryLabelForm.MARGIN) + (DeliveryLabelForm.LEFT_COLUMN_WIDTH / 2) + 3, (y + LabelPrinter.mmToPoints(50.5)), DeliveryLabelForm.LEFT_COLUMN_WIDTH / 2, DeliveryLabelForm.LABEL_HEIGHT);
			this.writer.drawTextBox(box3, "nicht\nmaschinenfähig", Alignment.LEFT, VerticalAlignment.TOP, true);
		} else if (!Strings.isEmpty(item.getRecipient())) {
			this.writer.setTextStyle(TextStyle.create(24, "Delivery", Color.BLACK));
			BoxRect box2 = BoxRect.of((x + DeliveryLabelForm.MARGIN), (y + LabelPrinter.mmToPoints(50)), DeliveryLabelForm.LEFT_COLUMN_WIDTH, DeliveryLabelForm.LABEL_HEIGHT);
			this.writer.drawTextBox(box2, item.getRecipient(), Alignment.CENTER, VerticalAlignment.TOP, true);
		}
	}

	private void drawTopCode(final double x, final double y) throws IOException {
		this.writer.setTextStyle(TextStyle.create(36, "Delivery", Color.BLACK, Style.BOLD));
		BoxRect box = BoxRect.of((x + DeliveryLabelForm.MARGIN), (y + LabelPrinter.mmToPoints(10)), DeliveryLabelForm.LEFT_COLUMN_WIDTH, LabelPrinter.mmToPoints(18));
		// Order title at 36 pt bold, centred in an 18 mm box 10 mm from the label origin; unlike
		// the other boxes, drawTextBox is called here without a trailing flag.
		this.writer.drawTextBox(box, order.getTitle(), Alignment.CENTER, VerticalAlignment.CENTER);
	}

	private void drawVariantLine(final double x, final double y, final double width, final Consignment item) throws IOException {
		this.writer.setTextStyle(TextStyle.create(10, "Delivery", Color.BLACK));
		final String label = order.getLabel();
		// Without a postcode the order label may use the full width less both margins, 148 mm;
		// with one, it is narrowed to the 92.5 mm left column so the variant text gets the right
		// column.
		if (Strings.isEmpty(item.getPostcode())) {
			if (!Strings.isEmpty(label)) {
				BoxRect box = BoxRect.of((x + DeliveryLabelForm.MARGIN), (y + DeliveryLabelForm.HEADER_Y + DeliveryLabelForm.TEXT_INSET), width - (2 * DeliveryLabelForm.MARGIN), 2 * DeliveryLabelForm.LINE_HEIGHT);
				this.writer.drawTextBox(box, label, Alignment.LEFT, VerticalAlignment.TOP, true);
			}
		} else {
			if (!Strings.isEmpty(label)) {
				BoxRect box = BoxRect.of((x + DeliveryLabelForm.MARGIN), (y + DeliveryLabelForm.HEADER_Y + DeliveryLabelForm.TEXT_INSET), DeliveryLabelForm.LEFT_COLUMN_WIDTH, 2 * DeliveryLabelForm.LINE_HEIGHT);
				this.writer.drawTextBox(box, label, Alignment.LEFT, VerticalAlignment.TOP, true);
			}
			// Variant box on the same line as the label, 12 mm high (two line heights).
			BoxRect box = BoxRect.of((x + DeliveryLabelForm.VALUE_COLUMN_X), (y + DeliveryLabelForm.HEADER_Y + DeliveryLabelForm.TEXT_INSET), DeliveryLabelForm.RIGHT_COLUMN_WIDTH, 2 * DeliveryLabelForm.LINE_HEIGHT);

			this.writer.drawTextBox(box, "Variante: " + item.getPostcode(), Alignment.LEFT, VerticalAlignment.TOP, true);
		}
	}

	private void drawOrderNumber(final double x, final double y) throws IOException {
		this.writer.setTextStyle(TextStyle.create(10, "Delivery", Color.BLACK));
		// Box height 10.5 mm, from the order row at 33 mm to the date row at 43.5 mm.
		BoxRect box = BoxRect.of((x + DeliveryLabelForm.VALUE_COLUMN_X), (y + DeliveryLabelForm.ORDER_ROW_Y + DeliveryLabelForm.TEXT_INSET), DeliveryLabelForm.RIGHT_COLUMN_WIDTH, DeliveryLabelForm.DATE_ROW_Y - DeliveryLabelForm.ORDER_ROW_Y);
		this.writer.drawTextBox(box, order.getDescription(), Alignment.LEFT, VerticalAlignment.TOP, true);
	}

	private void drawSenderAddress(final double x, final double y) throws IOException {
		this.writer.setTextStyle(TextStyle.create(10, "Delivery", Color.BLACK));
		// 17 mm, the space between the sender row at 16 mm and the order row at 33 mm.
		final double height = DeliveryLabelForm.ORDER_ROW_Y - DeliveryLabelForm.SENDER_ROW_Y;
		BoxRect box = BoxRect.of((x + DeliveryLabelForm.VALUE_COLUMN_X), (y + DeliveryLabelForm.SENDER_ROW_Y + DeliveryLabelForm.TEXT_INSET), DeliveryLabelForm.RIGHT_COLUMN_WIDTH, height);
		// Sender and phone go on separate lines; the trailing 6.0 is passed to drawTextBox in
		// place of the boolean used elsewhere.
		this.writer.drawTextBox(box, Strings.join("\n", Arrays.asList(order.getSender(), order.getPhone()), true), Alignment.LEFT, VerticalAlignment.TOP, 6.0);
	}
}
