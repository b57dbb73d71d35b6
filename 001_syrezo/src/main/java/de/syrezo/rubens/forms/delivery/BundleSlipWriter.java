package de.syrezo.rubens.forms.delivery;

import de.syrezo.common.arrays.CollectionUtils;
import de.syrezo.common.text.Strings;
import de.syrezo.pdf.BoxRect;
import de.syrezo.pdf.Alignment;
import de.syrezo.pdf.PageFormat;
import de.syrezo.pdf.PdfDocument;
import de.syrezo.pdf.TextStyle;
import de.syrezo.pdf.VerticalAlignment;
import de.syrezo.rubens.crypto.LiteralCodec;
import de.syrezo.rubens.label.print.LabelPrinter;
import de.syrezo.rubens.label.print.PdfContext;
import de.syrezo.rubens.label.print.TemplateSource;
import de.syrezo.rubens.label.print.BarcodeRenderer;
import de.syrezo.rubens.pdf.PdfException;

import java.awt.Color;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Class for printing the delivery slips for bundles.
 *
 */
public class BundleSlipWriter
{
	/** the resource enabling us to load templates */
	private final TemplateSource resourceLoader;

	/** the output settings */
	private final PdfContext outputOptions;

	/** the difference between two rows of the form */
	private final static int gap = 1485;

	/** the document the content is written to */
	private PdfDocument document;

	/** data for order sheet */
	private final ShippingHeader order;

	/** the template for the delivery slips */
	private final static String templateFile = "bundleitzettel-presse.pdf";

	/**
	 * Creates an object for printing the delivery slips for bundles.
	 * 
	 * @param outputOptions
	 *            the output settings
	 * @param resourceLoader
	 *            the resources needed
	 * @param order
	 *            the bundles to print on the page
	 */
	public BundleSlipWriter(PdfContext outputOptions, TemplateSource resourceLoader, ShippingHeader order)
	{
		// Only stores the arguments. The header, template and document are first used in write, so
		// a null argument surfaces there.
		this.outputOptions = outputOptions;
		this.resourceLoader = resourceLoader;
		this.order = order;
	}

	/**
	 * Writes the delivery slips to the given output stream.
	 * 
	 * @param stream
	 *            the stream of bytes to write
	 * @throws PdfException
	 *             if writing was not possible.
	 */
	public void write(OutputStream stream) throws PdfException
	{
		// Only IOException is caught and wrapped below. Other exceptions from the label, template
		// or drawing calls leave this method unchanged.
		try
		{
			// create the document
			document = LabelPrinter.createLabel(stream, PageFormat.A4_PORTRAIT, null, null);

			// load template
			document.useTemplate(resourceLoader.load(templateFile), LiteralCodec.decode("b6\u00c3?,zy}GA"));

			// One page is opened before the loop. An empty item list therefore still yields a
			// single page, and nothing is blanked because 0 % 2 is 0.
			document.newPage();
			int rowCount = 0;
			int offset = 0;
			// Two rows per page, each gap (1485) units apart. With five items the pages hold items
			// 0–1, 2–3 and 4, and the rows start at offsets 0 and 1485.
			int availableRows = 2;
			for (int i = 0; i < order.getItems().size(); i++)
			{
				/*
				 * As long as we have rows left, enter values in it. Otherwise
				 * open a new page
				 */
				if (rowCount < availableRows)
				{
					// Every row repeats the header fields of order; only the street comes from the
					// item itself.
					drawItem(order.getItems().get(i), offset);

					/*
					 * After successfully printing the current address, change
					 * the position to print on
					 */
					rowCount++;
					offset += gap;
				}

				/*
				 * It the current page is full, and there are more addresses
				 * left to print, open a new page
				 */
				if (rowCount == availableRows && i != order.getItems().size() - 1)
				{
					// A new page is opened only when another item follows. An item count that is a
					// multiple of two therefore leaves no empty trailing page.
					document.newPage();
					rowCount = 0;
					offset = 0;
				}
			}

			/*
			 * If there are emtpy spaces in the table (if the last string were
			 * not completely filled), these spaces are overwritten
			 */
			int boxesLeft = order.getItems().size() % availableRows;
			// True only when the last page is partly filled; a full last page leaves a remainder
			// of 0.
			if (boxesLeft > 0 && boxesLeft < availableRows)
			{
				// Number of unused rows on the last page; with five items, 2 - 5 % 2 = 1.
				boxesLeft = availableRows - (order.getItems().size() % availableRows);

				document.setBorder(1.0, Color.WHITE);
				// After the loop, offset already points at the first unused row. With five items
				// the white box starts at y 1485 and is 1480 high per unused row.
				BoxRect frame = BoxRect.of(10.0, offset, 2080.0, 1480 * boxesLeft);
				document.fillRect(frame.getX(), frame.getY(), frame.getWidth(), frame.getHeight(), Color.WHITE);
			}

			document.setPage(1);
			document.finish(null, null, LabelPrinter.createOptions(outputOptions));
		}
		catch (IOException e)
		{
			// The IOException is kept as the cause of the PdfException.
			throw new PdfException("Beim Schreiben des Formulars ist ein Fehler aufgetreten.", e);
		}
	}

	/**
	 * Inserts the values for a new address in the next row of the form.
	 * 
	 * @param item
	 *            the item to write
	 * @param offset
	 *            the offset of the current row
	 * @throws IOException
	 *             if writing was not possible.
	 */
	private void drawItem(DeliveryOrder item, int offset) throws IOException
	{
		// set text style
		document.setStyle(TextStyle.create(8.0, "Courier", Color.BLACK));

		// write reference
		document.drawText(BoxRect.of(96.0, offset + 104, 450.0, 43.0), order.getReference(), Alignment.LEFT,
				VerticalAlignment.TOP, true);

		// Each field sets its style again before drawing, so a field can be moved or removed
		// without changing the font of the field after it.
		document.setStyle(TextStyle.create(8.0, "Courier", Color.BLACK));
		document.drawText(BoxRect.of(96.0, offset + 144, 450.0, 43.0), order.getAddressLine1(),
				Alignment.LEFT, VerticalAlignment.TOP, true);

		document.setStyle(TextStyle.create(8.0, "Courier", Color.BLACK));
		document.drawText(BoxRect.of(96.0, offset + 184, 450.0, 43.0),
				Strings.joinWrapped(" ", order.getAddressLine2(), order.getPostalCode()), Alignment.LEFT,
				VerticalAlignment.TOP, true);

		document.setStyle(TextStyle.create(10.0, "Courier", Color.BLACK));
		document.drawText(BoxRect.of(562.0, offset + 104, 450.0, 55.0), order.getCity(), Alignment.LEFT,
				VerticalAlignment.TOP, true);

		document.setStyle(TextStyle.create(8.0, "Courier", Color.BLACK));
		document.drawText(BoxRect.of(96.0, offset + 260, 450.0, 43.0), order.getCountry(), Alignment.LEFT,
				VerticalAlignment.TOP, true);

		document.setStyle(TextStyle.create(8.0, "Courier", Color.BLACK));
		document.drawText(BoxRect.of(96.0, offset + 300, 450.0, 43.0), order.getPhone(), Alignment.LEFT,
				VerticalAlignment.TOP, true);

		document.setStyle(TextStyle.create(8.0, "Courier", Color.BLACK));
		document.drawText(BoxRect.of(96.0, offset + 340, 450.0, 43.0),
				Strings.join(" ", CollectionUtils.joinValues(order.getEmail(), order.getTaxId()), true),
				Alignment.LEFT, VerticalAlignment.TOP, true);

		document.setStyle(TextStyle.create(10.0, "Courier", Color.BLACK));
		document.drawText(BoxRect.of(562.0, offset + 260, 450.0, 55.0), order.getBankName(), Alignment.LEFT,
				VerticalAlignment.TOP, true);

		document.setStyle(TextStyle.create(10.0, "Courier", Color.BLACK));
		document.drawText(BoxRect.of(1037.0, offset + 104, 530.0, 80.0), order.getContactPerson(),
				Alignment.LEFT, VerticalAlignment.TOP, false);

		document.setStyle(TextStyle.create(8.0, "Courier", Color.BLACK));
		// An empty IBAN is handed on as null instead of as the empty string.
		document.drawText(BoxRect.of(1037.0, offset + 260, 530.0, 80.0), (Strings.isEmpty(order.getIban())) ? null : order.getIban(),
				Alignment.LEFT, VerticalAlignment.TOP, false);

		document.setStyle(TextStyle.create(10.0, "Courier", Color.BLACK));
		document.drawText(BoxRect.of(1550.0, offset + 260, 460.0, 100.0), order.getBic(),
				Alignment.LEFT, VerticalAlignment.TOP);

		// write main text information
		document.setStyle(TextStyle.create(65.0, "Delivery", Color.BLACK, TextStyle.Style.BOLD));
		document.drawText(BoxRect.of(1550.0, offset + 420, 455.0, 400.0), order.getRemarks(),
				Alignment.CENTER, VerticalAlignment.CENTER, true);
		
		// write the signature
		document.setStyle(TextStyle.create(42.0, "Delivery", Color.BLACK, TextStyle.Style.BOLD));
		document.drawText(BoxRect.of(75.0, offset + 390, 1490.0, 220.0), order.getSignature(), Alignment.CENTER,
				VerticalAlignment.TOP, true);

		if (order.isPrinted())
		{
			// blank the field and write the storage date label
			document.setBorder(1.0, Color.WHITE);
			// This white box (x 89 to 369, y offset+950 to +1020) overlaps the name box drawn next
			// at the same height. The name must stay after this block or it would be painted over.
			BoxRect frame = BoxRect.of(89.0, offset + 950, 280.0, 70.0);
			document.fillRect(frame.getX(), frame.getY(), frame.getWidth(), frame.getHeight(), Color.WHITE);

			document.setStyle(TextStyle.create(8.0, "Delivery", Color.BLACK));
			document.drawText(frame, "Auslagerungsdatum:", Alignment.LEFT, VerticalAlignment.TOP, true);
		}

		// write name
		document.setStyle(TextStyle.create(16.0, "Delivery", Color.BLACK, TextStyle.Style.BOLD));
		document.drawText(BoxRect.of(150.0, offset + 950, 700.0, 120.0), order.getAccountHolder(),
				Alignment.CENTER, VerticalAlignment.TOP, true);

		// write the street
		document.setStyle(TextStyle.create(65.0, "Delivery", Color.BLACK, TextStyle.Style.BOLD));
		document.drawText(BoxRect.of(75.0, offset + 600, 1490.0, 320.0), item.getStreet(), Alignment.CENTER,
				VerticalAlignment.TOP, true);

		// The barcode sits at offset+1410, inside the 1485 row gap, so it stays within the row it
		// belongs to.
		if (order.isApproved())
		{
			// write the bar code
			BarcodeRenderer.render(outputOptions, document, TextStyle.create(6.0, "Delivery", Color.BLACK), 75.0,
					offset + 1410);
		}
	}
}
