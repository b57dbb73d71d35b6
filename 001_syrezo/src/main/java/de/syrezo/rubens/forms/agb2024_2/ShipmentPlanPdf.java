/*
 * Renders a DeliveryData into an A4 portrait shipment-plan PDF written to the given stream.
 * writePdf places three party blocks, a dispatch block and a parcel table top to bottom at fixed y
 * offsets. It then revisits every page to stamp a footer reading page n of m. The table spreads
 * rows of two groups, items followed by extra items, across pages: up to 35 on the first page and
 * up to 58 on each later page. writeItemRow accumulates piece numbers and weight in the shared
 * totals field, which the closing sum row reads, so the table must be complete before the footers
 * run.
 */
package de.syrezo.rubens.forms.agb2024_2;

import de.syrezo.pdf.PageImageInserter.TableCell;
import de.syrezo.pdf.factory.PdfFactory;
import de.syrezo.rubens.forms.Person;
import de.syrezo.rubens.util.NumberFormatter;
import de.syrezo.quantity.Money;
import de.syrezo.quantity.Mass;

import java.awt.Color;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Generates the shipment plan (Versandplan) as a PDF document.
 */
public class ShipmentPlanPdf {

	/**
	 * Common x coordinate for every block, the table rows and the footer rules, with value columns
	 * placed 150 to its right at 190.
	 */
	private static final double leftMargin = 40.0;

	private static final double sectionHeight = 150.0;

	/**
	 * Bold caption style used for block headings and the footer title. labelFont and valueFont
	 * below differ only in font family, and values are set in Courier.
	 */
	private static final de.syrezo.pdf.TextStyle headingFont = de.syrezo.pdf.TextStyle.of(10.0, "Delivery", Color.BLACK,
			de.syrezo.pdf.TextStyle.Style.BOLD
			); 
	private static final de.syrezo.pdf.TextStyle labelFont   = de.syrezo.pdf.TextStyle.of(10.0, "Delivery", Color.BLACK); 
	private static final de.syrezo.pdf.TextStyle valueFont   = de.syrezo.pdf.TextStyle.of(10.0, "Courier", Color.BLACK); 

	private final DeliveryData form;
	/**
	 * Running sum for the table. writeShipmentTable resets it, each writeItemRow adds its quantity
	 * and weight, and the sum row reads it, so it only holds meaningful values during one table
	 * pass.
	 */
	private DeliveryData.Parcel totals;
	
	public ShipmentPlanPdf(DeliveryData delivery){
		form = delivery;
	}

	public void writePdf(OutputStream stream) throws IOException {
		de.syrezo.pdf.PdfDocument composer;
		composer = de.syrezo.rubens.label.print.LabelPrinter.createLabel( stream,
				de.syrezo.pdf.PageFormat.A4_PORTRAIT,
				null,
				null
				);

		// The blocks start at y 80, 140, 200 and 270, and the table starts at 350.
		double y = 80.0;
		writeRecipientBlock(composer, y, "Zahlungspflichtiger", form.getOrigin());
		
		y += 60.0;
		writeRecipientBlock(composer, y, "Einlieferer", form.getDestination());

		y += 60.0;
		writeRecipientBlock(composer, y, "Absender", form.getSender());

		y += 70.0;
		writeDispatchBlock(composer, y);

		y += 80.0;
		writeShipmentTable(composer, y);

		// Footers come last because the page count is only final once the table has added all its
		// pages. form.getNote() is what writeFooter prints after "Projekt: ".
		int pageCount = composer.getPageCount();
		for (int pageNr = 1; pageNr <= pageCount; pageNr++) {
			composer.setPage(pageNr);
			writeFooter(composer, form.getNote(), pageCount);
		}

		composer.finish(  null,
						  null,
						 de.syrezo.pdf.DocumentInfo.defaults() );
	}

	/**
	 * Writes a bold caption and then label/value rows at x 40 and 190. A null person leaves every
	 * value empty instead of failing.
	 */
	private void writeRecipientBlock(
				de.syrezo.pdf.PdfDocument composer,
				double yPosition,
				String caption,
				Person person
			) throws IOException {
		composer.setPosition(leftMargin, yPosition);

		double labelXPosition = leftMargin;
		double valueXPosition = leftMargin + 150.0;

		composer.setTextStyle(headingFont);
		composer.writeText(caption + "\n");

		composer.setX(labelXPosition);
		composer.setTextStyle(labelFont);
		composer.writeText("Post-Kundennummer:");
		composer.setX(valueXPosition);
		composer.setTextStyle(valueFont);
		composer.writeText((person == null ? "" : person.getCustomerNumber()) + "\n");

		composer.setX(labelXPosition);
		composer.setTextStyle(labelFont);
		composer.writeText("Name:");
		composer.setX(valueXPosition);
		composer.setTextStyle(valueFont);
		composer.writeText( (person == null ? "" : person.getTitle()) + "\n");

		composer.setX(labelXPosition);
		composer.setTextStyle(labelFont);
		composer.writeText("Anschrift:");
		composer.setX(valueXPosition);
		composer.setTextStyle(valueFont);
		composer.writeText( (person == null ? "" : person.getCompanyName()) + "\n");

		// The full-name line has no label and sits under the Anschrift value, still in valueFont
		// from the previous row.
		composer.setX(valueXPosition);
		composer.writeText( (person == null ? "" : person.getFullName()) + "\n");
	}

	/**
	 * Writes the dispatch block: the ship date as dd.MM.yyyy, the recipient address, the
	 * reference, and finally the note wrapped into a 360 by 25 box at the value column. A null
	 * value prints as an empty line.
	 */
	private void writeDispatchBlock(
				de.syrezo.pdf.PdfDocument composer,
				double yPosition
			) throws IOException {
		composer.setPosition(leftMargin, yPosition);

		double labelXPosition = leftMargin;
		double valueXPosition = leftMargin + 150.0;

		composer.setTextStyle(headingFont);
		composer.writeText("Einlieferung\n");

		composer.setX(labelXPosition);
		composer.setTextStyle(labelFont);
		composer.writeText("DV-Bearbeitungstag:");
		composer.setX(valueXPosition);
		composer.setTextStyle(valueFont);
		composer.writeText(withNewline(formatDate(form.getShipDate())));

		composer.setX(labelXPosition);
		composer.setTextStyle(labelFont);
		composer.writeText("Auftragsnummer:");
		composer.setX(valueXPosition);
		composer.setTextStyle(valueFont);
		composer.writeText(withNewline(form.getRecipientAddress()));

		double topY = composer.getY();

		composer.setX(labelXPosition);
		composer.setTextStyle(labelFont);
		composer.writeText("Bezeichnung der Sendungsart:");
		composer.setX(valueXPosition);
		composer.setTextStyle(valueFont);
		composer.writeText(withNewline(form.getReference()));

		composer.setX(labelXPosition);
		composer.setTextStyle(labelFont);
		composer.writeText("Bezeichnung der Einlieferung:");
		composer.setX(valueXPosition);
		composer.setTextStyle(valueFont);
		composer.writeBoxWrapped(
				de.syrezo.pdf.BoxRect.of(valueXPosition, topY, 360.0, 25.0),
				form.getNote(),
				de.syrezo.pdf.Alignment.LEFT,
				de.syrezo.pdf.VerticalAlignment.TOP,
				false
			);
	}

	private void writeShipmentTable(
			de.syrezo.pdf.PdfDocument composer,
			double yPosition
		) throws IOException {
		boolean firstPage = true;
		// Resets the shared totals so that a second writePdf call does not add to the sums of the
		// first.
		totals = new DeliveryData.Parcel();
		totals.setPieceType(Mass.ZERO);
		totals.setVariant(Money.ZERO);
		
		composer.setPosition(leftMargin, yPosition);

		composer.setTextStyle(headingFont);
		composer.writeText("Sendungen\n");
		yPosition += 5.0;
		
		de.syrezo.pdf.PageImageInserter tableInserter = PdfFactory.newImageInserter(composer);
		writeTableHeader(composer, tableInserter, yPosition);
		int itemNo = 0;
		
		// The first page takes at most 35 item rows, and group header rows are not counted toward
		// that limit.
		itemNo += writeItems(tableInserter, 0, 35);
		
		// The number of rows to place across both groups, where a null list counts as 0.
		int itemCount = (form.getItems() == null ? 0 : form.getItems().size())
					  + (form.getExtraItems() == null ? 0 : form.getExtraItems().size());
		// Each pass opens a fresh page and inserter and takes up to 58 rows. For example, 100
		// items give 35 rows on page 1, 58 on page 2 (93 in total) and 7 on page 3. writeItems
		// writes at least one row whenever itemNo < itemCount, so the loop advances on every pass.
		while (itemNo < itemCount) {
			tableInserter.startRow(leftMargin, firstPage ? yPosition : 80.0);
			composer.newPage();
			firstPage = false;
			yPosition = 80.0;
			tableInserter = PdfFactory.newImageInserter(composer);
			writeTableHeader(composer, tableInserter, yPosition);
			itemNo += writeItems(tableInserter, itemNo, 58);
		}
		
		// The sum row goes into the current inserter, below the last page's rows. The two empty
		// cells leave the von and bis columns blank.
		TableCell cell = headerCell("Summe:");
		cell.setVerticalAlignment(de.syrezo.pdf.VerticalAlignment.BOTTOM);
		tableInserter.addCell(cell).setHeight(16.0);
		tableInserter.addCell(valueCell(""));
		tableInserter.addCell(valueCell(""));
		// writeItemRow sets totals' quantity to each row's "to" value, so this cell shows the last
		// row's "to". Starting from 0, that equals the sum of all quantities.
		tableInserter.addCell(valueCell(NumberFormatter.format((long) totals.getQuantity())));
		cell = valueCell(formatAmount(totals.getPieceType().getValue().doubleValue()));
		tableInserter.addCell(cell);
		
		tableInserter.endRow();

		tableInserter.startRow(leftMargin, firstPage ? yPosition : 80.0);

		composer.setLineStyle(1.0, Color.BLACK);
		composer.setPosition(leftMargin, composer.getY() - 12.0);
		composer.ensureSpace(550.0);
	}
	
	// Returns the number of item rows written in this call
	private int writeItems(de.syrezo.pdf.PageImageInserter composer, int startIndex, int maxItems) {
		// Counts the item rows written in this call only. startIndex is a global row number across
		// items followed by extra items.
		int index = 0;
		TableCell cell;
		int size = form.getItems() == null ? 0 : form.getItems().size();
		if (size > startIndex) {
			// The "Standard/Kompakt" group header is written only when the table starts at row 0,
			// so continuation pages do not repeat it.
			if (startIndex == 0) {
				cell = headerCell("Standard/Kompakt");
				cell.setVerticalAlignment(de.syrezo.pdf.VerticalAlignment.BOTTOM);
				composer.addCell(cell).setHeight(16.0).endRow();
			}
			for (int i = startIndex; i < size; i++) {
				DeliveryData.Parcel position = form.getItems().get(i);
				writeItemRow(composer, position);
				index++;
				if (index >= maxItems) {
					break;
				}
			}
		} 
		
		// Turns the global start into an index into the extra items. With 50 regular items, a
		// start of 35 writes rows 35 to 49 (15 rows), and max(0, -15) = 0 then adds the
		// "Groß/Maxi" header with extras starting at index 0. A start of 60 continues at extra
		// index 10 without a header.
		startIndex -= size;
		startIndex = Math.max(0, startIndex);

		size = form.getExtraItems() == null ? 0 : form.getExtraItems().size();
		// Stops early when regular items already filled this page's quota or no extra items remain
		// from startIndex.
		if (index >= maxItems || size <= startIndex) {
			return index;
		} 
		
		if (startIndex == 0) {
			cell = headerCell("Groß/Maxi");
			cell.setVerticalAlignment(de.syrezo.pdf.VerticalAlignment.BOTTOM);
			composer.addCell(cell).setHeight(16.0).endRow();
		}

		for (int i = startIndex; i < size; i++) {
			DeliveryData.Parcel position = form.getExtraItems().get(i);
			writeItemRow(composer, position);
			index++;
			if (index >= maxItems) {
				break;
			}
		}
		
		return index;
	}

	/**
	 * Adds one header row of five columns, each 100 wide except the 110-wide weight column, for
	 * 510 in all.
	 */
	private void writeTableHeader(
			de.syrezo.pdf.PdfDocument composer,
			de.syrezo.pdf.PageImageInserter tableInserter,
			double yPosition
	) throws IOException {
		int colSize = 100;
		tableInserter.addCell(headerCell("Land")).setWidth(colSize);
		tableInserter.addCell(rightLabelCell("von")).setWidth(colSize);
		tableInserter.addCell(rightLabelCell("bis")).setWidth(colSize);
		tableInserter.addCell(rightLabelCell("Anzahl")).setWidth(colSize);
		tableInserter.addCell(rightLabelCell("Gewicht (kg)")).setWidth(colSize+10);
		tableInserter.endRow();

		composer.setLineStyle(1.0, Color.BLACK);
		composer.setPosition(leftMargin, yPosition + 13.0);
		// 140 + 4 * 100 + 10 = 550, the same figure that writeShipmentTable passes after the sum
		// row.
		composer.ensureSpace(140 + colSize * 4 + 10.0);

	}
	
	/**
	 * Numbers pieces consecutively across rows, groups and pages through totals. With totals at 10
	 * and a parcel quantity of 5, from = 11 and to = 15, and totals becomes 15. A quantity of 0
	 * gives to = from - 1 and leaves totals' quantity unchanged.
	 */
	private void writeItemRow(de.syrezo.pdf.PageImageInserter composer, DeliveryData.Parcel position) {
		int from = totals.getQuantity() + 1;
		int to = from + position.getQuantity() - 1;
		totals.setQuantity(to);
		Mass quantity = totals.getPieceType();
		quantity = quantity.add(position.getPieceType());
		totals.setPieceType(quantity);
		
		// The six leading spaces indent the title beneath its group header row.
		TableCell cell = headerCell("      " + position.getTitle());
        composer.addCell(cell);

		cell = valueCell(NumberFormatter.format((long) from));
		composer.addCell(cell);
		
		cell = valueCell(NumberFormatter.format((long) to));
		composer.addCell(cell);

		cell = valueCell(NumberFormatter.format((long) position.getQuantity()));
		composer.addCell(cell);
		
		cell = valueCell(formatAmount(position.getPieceType().getValue().doubleValue()));
		composer.addCell(cell);
		
		composer.endRow();
	}

	/**
	 * Draws a rule at y 20 and a closing rule at y 63 (yPos2 + 21), with text rows at y 25 and 42.
	 * The left boxes are 100 narrower than the full width, which leaves room for the right-aligned
	 * page and date texts.
	 */
	private void writeFooter(de.syrezo.pdf.PdfDocument composer, String customerNumber, int pageCount) throws IOException {
		double y = 20.0;
		composer.setLineStyle(1.0, Color.BLACK);
		composer.setPosition(leftMargin, y);
		// The rule ends 40 before the right edge, mirroring leftMargin, and width = pageWidth - 80
		// spans the same stretch.
		composer.lineTo(composer.getPageWidth() - 40.0, composer.getY());

		double yPos1 = y + 5.0;
		double yPos2 = y + 22.0;
		double width = composer.getPageWidth() - 80.0;
		double width1 = width - 100.0;
		double height = 14.0;

		composer.setTextStyle(headingFont);
		composer.writeBoxWrapped(de.syrezo.pdf.BoxRect.of(leftMargin, yPos1, width1, height),
				"Versandplan \"Briefe 50+ International\"",
				de.syrezo.pdf.Alignment.LEFT,
				de.syrezo.pdf.VerticalAlignment.TOP,
				true
		);

		composer.setTextStyle(de.syrezo.pdf.TextStyle.of(11.0, "Delivery", Color.BLACK));
		composer.writeBox(de.syrezo.pdf.BoxRect.of(leftMargin, yPos2, width1, height),
				"Projekt: " + customerNumber,
				de.syrezo.pdf.Alignment.LEFT,
				de.syrezo.pdf.VerticalAlignment.BOTTOM
		);

		composer.setTextStyle(de.syrezo.pdf.TextStyle.of(11.0, "Delivery", Color.BLACK));
		composer.writeBoxWrapped(de.syrezo.pdf.BoxRect.of(leftMargin, yPos1, width, height),
				"Seite " + composer.getPageNumber() + " von " + pageCount,
				de.syrezo.pdf.Alignment.RIGHT,
				de.syrezo.pdf.VerticalAlignment.TOP,
				true
		);
		// Stamps the render date rather than any date taken from the form.
		composer.writeBoxWrapped(de.syrezo.pdf.BoxRect.of(leftMargin, yPos2, width, height),
                "Stand: " + new SimpleDateFormat("dd.MM.yyyy").format(new Date()),
                de.syrezo.pdf.Alignment.RIGHT,
				de.syrezo.pdf.VerticalAlignment.BOTTOM,
                true
        );
		composer.setPosition(leftMargin, yPos2 + 21.0);
		composer.lineTo(composer.getPageWidth() - 40.0, composer.getY());
	}

	/**
	 * The three cell factories differ only in font and horizontal alignment: labels are right- or
	 * left-aligned in labelFont, and values are right-aligned in valueFont.
	 */
	private TableCell rightLabelCell(String value) {
		return TableCell
				.create(value, labelFont, de.syrezo.pdf.Alignment.RIGHT, de.syrezo.pdf.VerticalAlignment.CENTER, 0.0, true);
	}

	private TableCell headerCell(String value) {
		return TableCell
				.create(value, labelFont, de.syrezo.pdf.Alignment.LEFT , de.syrezo.pdf.VerticalAlignment.CENTER, 0.0, true);
	}

	private TableCell valueCell(String value) {
		return TableCell
				.create(value, valueFont, de.syrezo.pdf.Alignment.RIGHT, de.syrezo.pdf.VerticalAlignment.CENTER, 0.0, true);
	}

	/**
	 * Maps null to an empty string, so a missing value still moves the text down one row.
	 */
	private String withNewline(String value) {
		return  (value == null ? "" : value) + "\n";
	}
	
	/**
	 * A new formatter is made on each call, so no SimpleDateFormat state is shared between calls.
	 */
	private String formatDate(Date value) {
		if (value == null) {
			return "";
		}
		return new SimpleDateFormat("dd.MM.yyyy").format(value);
	}

	private String formatProduct(de.syrezo.franking.fee.PartialDelivery value) {
		if (value == null) {
			return "";
		}
		return de.syrezo.common.text.Strings.padLeft(formatDate(value.getDetails().getDate()), " ", 12);
	}

	private String formatAmount(double amount) {
		return de.syrezo.common.numeric.NumberUtils.format(amount, 2, false, ",", ".");
	}

}
