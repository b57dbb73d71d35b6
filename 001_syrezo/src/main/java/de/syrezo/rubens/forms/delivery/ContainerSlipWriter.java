package de.syrezo.rubens.forms.delivery;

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
import de.syrezo.rubens.project.ProductType;

import java.awt.Color;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Class for printing the delivery slips for containers.
 *
 */
public class ContainerSlipWriter
{
	/** the resource enabling us to load templates */
	private final TemplateSource resourceLoader;

	/** the output settings */
	private final PdfContext outputOptions;

	/** line informations used on the labels */
	private final ContainerSlipData data;

	/** the difference between two rows of the form */
	private final static int gap = 690;

	/** the document the content is written to */
	private PdfDocument document;

	/** the template for the delivery slips */
	private final static String templateFile = "behaelterleitzettel-dp.pdf";

	/**
	 * Creates an object for printing the delivery slips for containers.
	 * 
	 * @param outputOptions
	 *            the output settings
	 * @param resourceLoader
	 *            the source of the template to use for the slips
	 * @param data
	 *            the data to be printed on the delivery slips
	 */
	public ContainerSlipWriter(PdfContext outputOptions, TemplateSource resourceLoader, ContainerSlipData data)
	{
		// Only stores the arguments. The fields of data are read again for every row, so changes
		// made to it before write show up on the slips.
		this.outputOptions = outputOptions;
		this.resourceLoader = resourceLoader;
		this.data = data;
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
		try
		{
			// create the document
			document = LabelPrinter.createLabel(stream, PageFormat.A4_PORTRAIT, null, null);

			// load template
			document.useTemplate(resourceLoader.load(templateFile), LiteralCodec.decode("b6\u00c3?,zy}GA"));

			int rowCount = 0;
			int offset = 0;
			// Four rows per page, gap (690) units apart, at offsets 0, 690, 1380 and 2070.
			int availableRows = 4;
			document.newPage();
			// An empty item list still leaves the single page opened above, and its remainder of 0
			// skips the blanking.
			for (int i = 0; i < data.getItems().size(); i++)
			{
				/*
				 * As long as we have rows left, enter values in it. Otherwise
				 * open a new page
				 */
				if (rowCount < availableRows)
				{
					drawItem(data.getItems().get(i), offset);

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
				if (rowCount == availableRows && i != data.getItems().size() - 1)
				{
					// Opened only when another item follows. Six items therefore give two pages,
					// the second holding items 4 and 5.
					document.newPage();
					rowCount = 0;
					offset = 0;
				}
			}

			/*
			 * If there are emtpy spaces in the table (if the last string were
			 * not completely filled), these spaces are overwritten
			 */
			int boxesLeft = data.getItems().size() % availableRows;
			if (boxesLeft > 0 && boxesLeft < availableRows)
			{
				// With six items, 4 - 6 % 4 = 2 unused rows.
				boxesLeft = availableRows - (data.getItems().size() % availableRows);

				document.setBorder(1.0, Color.WHITE);
				// The box starts 100 below the first unused row and covers 700 per row. For six
				// items offset is 1380, giving y 1480 and height 1400.
				BoxRect frame = BoxRect.of(200.0, offset + 100, 1700.0, 700 * boxesLeft);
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
	 * Prints a single line containing an address label.
	 * 
	 * @param item
	 *            the information to write in this line
	 * @param offset
	 *            the starting point of the line on the current page
	 * @throws IOException
	 *             if writing was not possible.
	 */
	private void drawItem(DeliveryOrder item, int offset) throws IOException
	{
		// print title
		document.setStyle(TextStyle.create(12.0, "Courier", Color.BLACK));
		// The title comes from data and is the same on every row; only its position depends on the
		// item.
		String singleTitle = data.getTitle();
		// Without a phone the title takes the wide line at offset+170. With one, the title moves
		// up to offset+125 at x 730, and that line shows "Variante: " followed by the phone.
		if (Strings.isEmpty(item.getPhone()))
		{
			// An empty title is skipped, while the Variante line is drawn whenever the phone is
			// set.
			if (!Strings.isEmpty(singleTitle))
			{
				document.drawText(BoxRect.of(310, offset + 170, 1500.0, 70), singleTitle, Alignment.LEFT,
						VerticalAlignment.TOP, true);
			}
		}
		else
		{
			if (!Strings.isEmpty(singleTitle))
			{
				document.drawText(BoxRect.of(730, offset + 125, 1100.0, 70), singleTitle, Alignment.LEFT,
						VerticalAlignment.TOP, true);
			}

			document.drawText(BoxRect.of(310, offset + 170, 1500.0, 70), "Variante: " + item.getPhone(),
					Alignment.LEFT, VerticalAlignment.TOP, true);
		}

		// print destination
		document.setStyle(TextStyle.create(32.0, "Delivery", Color.BLACK, TextStyle.Style.BOLD));
		document.drawText(BoxRect.of(315.0, offset + 220, 900, 150.0), data.getDestination(),
				Alignment.CENTER, VerticalAlignment.TOP);

		// print main information, format depending on whether a customer is set
		if (item.getCustomer() == null)
		{
			// print street
			document.setStyle(TextStyle.create(66.0, "Delivery", Color.BLACK, TextStyle.Style.BOLD));
			document.drawText(BoxRect.of(250.0, offset + 330, 1030.0, 150.0), item.getStreet(),
					Alignment.CENTER, VerticalAlignment.TOP, true);

			// print information about necessary sachet
			if (data.isSachetRequired())
			{
				// The sachet note takes precedence. The city line is drawn only when no sachet is
				// required and the city is not empty.
				document.setStyle(TextStyle.create(23.0, "Delivery", Color.BLACK, TextStyle.Style.BOLD));
				document.drawText(BoxRect.of(400.0, offset + 590, 350.0, 300.0), "Sachet", Alignment.RIGHT,
						VerticalAlignment.TOP, true);

				document.setStyle(TextStyle.create(10.0, "Delivery", Color.BLACK));
				document.drawText(BoxRect.of(770.0, offset + 600, 600.0, 300.0), "nicht\nmaschinenf" + "\u00E4" + "hig",
						Alignment.LEFT, VerticalAlignment.TOP, true);
			}
			else if (!Strings.isEmpty(item.getCity()))
			{
				document.setStyle(TextStyle.create(25.0, "Delivery", Color.BLACK));
				document.drawText(BoxRect.of(250.0, offset + 620.0, 1030.0, 150.0), item.getCity(),
						Alignment.CENTER, VerticalAlignment.TOP, true);
			}
		}
		else
		{
			document.setStyle(TextStyle.create(22.0, "Delivery", Color.BLACK, TextStyle.Style.BOLD));
			document.drawText(BoxRect.of(250.0, offset + 330, 1030.0, 150.0),
					ProductLabels.describe(item.getCustomer()), Alignment.CENTER, VerticalAlignment.TOP,
					true);

			// The infopost label is drawn even when empty; the name below then moves up into its
			// slot.
			String infopost = ProductLabels.labelFor(item.getCustomer(), ProductType.INFOPOST_INTERNATIONAL);
			document.setStyle(TextStyle.create(22.0, "Delivery", Color.BLACK, TextStyle.Style.BOLD));
			document.drawText(BoxRect.of(250.0, offset + 430, 1030.0, 150.0), infopost, Alignment.CENTER,
					VerticalAlignment.TOP, true);

			// The name lands at offset+430 when the infopost label is empty and at offset+530
			// otherwise.
			double alignment = (Strings.isEmpty(infopost)) ? offset + 430 : offset + 530;
			document.setStyle(TextStyle.create(22.0, "Delivery", Color.BLACK, TextStyle.Style.BOLD));
			document.drawText(BoxRect.of(250.0, alignment, 1030.0, 150.0), item.getName(), Alignment.CENTER,
					VerticalAlignment.TOP, true);
		}

		// print sender information
		document.setStyle(TextStyle.create(10.0, "Courier", Color.BLACK));
		document.drawText(BoxRect.of(1295, offset + 270, 550, 43), data.getSender(), Alignment.LEFT,
				VerticalAlignment.TOP, true, 6.0);

		document.setStyle(TextStyle.create(10.0, "Courier", Color.BLACK));
		document.drawText(BoxRect.of(1295, offset + 320, 550.0, 43.0), data.getSenderAddress(),
				Alignment.LEFT, VerticalAlignment.TOP, true);

		document.setStyle(TextStyle.create(10.0, "Courier", Color.BLACK));
		document.drawText(BoxRect.of(1295, offset + 440, 550.0, 70.0), data.getContact(), Alignment.LEFT,
				VerticalAlignment.TOP, true);

		// print storage marker
		if (data.isStorageMarked())
		{
			// This white box spans y offset+503 to +623. The reference drawn next at +530 falls
			// inside it, so the reference must come after this block to stay visible.
			document.setBorder(1.0, Color.WHITE);
			BoxRect frame = BoxRect.of(1295, offset + 503, 700.0, 120.0);
			document.fillRect(frame.getX(), frame.getY(), frame.getWidth(), frame.getHeight(), Color.WHITE);

			document.setStyle(TextStyle.create(8.0, "Delivery", Color.BLACK, TextStyle.Style.BOLD));
			document.drawText(frame, "Auslagerungsdatum:", Alignment.LEFT, VerticalAlignment.TOP, true);
		}

		// write reference
		document.setStyle(TextStyle.create(10.0, "Courier", Color.BLACK));
		document.drawText(BoxRect.of(1295, offset + 530, 550.0, 70.0), data.getReference(), Alignment.LEFT,
				VerticalAlignment.CENTER, true);

		// write further information in bottom line
		document.setStyle(TextStyle.create(8.0, "Courier", Color.BLACK));
		// The three bottom lines step 37 units apart (615, 652, 689). Together with the comment at
		// +740 and the barcode at +760, they reach past the next row's start at +690, where that
		// row draws nothing before +125.
		document.drawText(BoxRect.of(1470, offset + 615, 280.0, 37.0), item.getPostalCode(), Alignment.RIGHT,
				VerticalAlignment.TOP, true);

		document.setStyle(TextStyle.create(8.0, "Courier", Color.BLACK));
		document.drawText(BoxRect.of(1470, offset + 652, 280.0, 37.0), item.getReference(), Alignment.RIGHT,
				VerticalAlignment.TOP, true);

		document.setStyle(TextStyle.create(8.0, "Courier", Color.BLACK));
		document.drawText(BoxRect.of(1470, offset + 689, 280.0, 37.0), item.getEmail(), Alignment.RIGHT,
				VerticalAlignment.TOP, true);

		document.setStyle(TextStyle.create(6.0, "Courier", Color.BLACK));
		document.drawText(BoxRect.of(1290, offset + 740, 550.0, 40.0), item.getComment(), Alignment.RIGHT,
				VerticalAlignment.TOP, true);

		// writing the barcode
		if (data.isWithStamp())
		{
			// The stamp flag is shared by all rows, so either every row gets a barcode or none
			// does.
			BarcodeRenderer.render(outputOptions, document, TextStyle.create(6.0, "Delivery", Color.BLACK), 260.0,
					offset + 760);
		}
	}
}
