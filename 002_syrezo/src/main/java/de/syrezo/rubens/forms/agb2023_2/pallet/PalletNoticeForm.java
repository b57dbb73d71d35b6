/*
 * Renders a pallet notice as a PDF of one or more pages. Setters fill sender, consignee, receiving
 * point, pickup data and a DestinationTable of pallet targets before writePdf is called. writePdf
 * opens a FormDocument, and each drawPage call stacks a header, a column of labelled sections and
 * an optional footer at fixed vertical offsets. Only the pallet table changes from page to page:
 * three columns of maxRows rows take entries in order through the shared palletIndex counter, so
 * each page continues where the previous one stopped. pageNumber and pageCount feed a "Seite n von
 * m" label, which appears only when more than one page is needed.
 */
package de.syrezo.rubens.forms.agb2023_2.pallet;

import de.syrezo.rubens.core.Formats;
import de.syrezo.common.strings.StringUtils;
import de.syrezo.rubens.util.dates.DateUtils;
import de.syrezo.rubens.fonts.FontStyle;
import de.syrezo.rubens.pdf.FormDrawing;
import de.syrezo.rubens.pdf.FormException;
import de.syrezo.rubens.pdf.PdfCanvas;
import de.syrezo.rubens.pdf.PdfDocument;
import de.syrezo.rubens.pdf.TextAlignment;
import de.syrezo.rubens.pdf.VerticalAlignment;
import de.syrezo.rubens.forms.FormDocument;
import de.syrezo.rubens.forms.FormInfo;
import de.syrezo.rubens.customer.Address;
import de.syrezo.rubens.project.CollectionPoint;
import de.syrezo.rubens.project.DestinationTable;
import de.syrezo.rubens.project.Region;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Date;
import java.util.EnumSet;

public class PalletNoticeForm
{
	/**
	 * Height of one pallet entry row; 23 rows of 5 make the 115-high table body drawn in
	 * drawPalletRow, so changing either value also means changing that rectangle and the divider
	 * lines.
	 */
	protected static final double rowHeight = 5;
	/**
	 * Entries per pallet column; with three columns a page holds 69 entries, which is the
	 * threshold writePdf uses to decide on several pages.
	 */
	protected static final int maxRows = 23;
		
	/**
	 * Passed only to FormDrawing.drawFooter when the stamp is drawn.
	 */
	private final FormInfo options;
	
	private Address sender;
	private Address consignee;
	private String project;
	private Date pickupDate;
	private String pickupAddress;
	private CollectionPoint receivingPoint;
	protected DestinationTable pallets;
	/**
	 * Position of the next pallet entry to draw. Together with pageNumber it only grows while
	 * pages are drawn, and writePdf resets both at the start of each call.
	 */
	protected int palletIndex = 0;
	
	/**
	 * Pre-incremented in drawPageNumber before it is printed, so the first page shows 1; it stays
	 * 0 when pageCount is 1.
	 */
	protected int pageNumber = 0;
	/**
	 * Stays 1 unless writePdf takes the multi-page branch; any other value makes drawPageNumber
	 * print the page label.
	 */
	protected int pageCount = 1;
	
	private boolean includeStamp;
	
	private String shipmentType;
	
	private String comment;
	private String reference;
	
	public PalletNoticeForm(FormInfo options)
	{
		this.options = options;
	}
	
	/**
	 * The document is closed by try-with-resources whether drawing succeeds or not, and any
	 * IOException from drawing or closing is rethrown wrapped in a FormException.
	 */
	public void writePdf(OutputStream stream) throws FormException
	{
		try
		(
			PdfDocument document = new FormDocument(stream, false);
		)
		{
			PdfCanvas canvas = document.getCanvas();
			palletIndex = 0;
			pageNumber = 0;
			
			// each page holds three pallet columns of maxRows entries
			if ((pallets != null) && (pallets.getEntryCount() > maxRows*3))
			{
				// Ceiling division of the entry count by 69; for example 70 entries give (69 / 69)
				// + 1 = 2 pages and 138 entries give (137 / 69) + 1 = 2.
				pageCount = ((pallets.getEntryCount() - 1) / (maxRows*3)) + 1;
			
				// Each drawPage call advances palletIndex by up to 69 through the three
				// drawPalletRow calls, so the loop ends once every entry has been drawn.
				while ((palletIndex < pallets.getEntryCount()) || (palletIndex == 0))
				{
					drawPage(canvas);
					
					// flush is called only between pages, so no flush follows the last page.
					if (palletIndex < pallets.getEntryCount())
					{
						document.flush();
					}
				}
			}
			else
			{
				// With no table or at most 69 entries, one page holds everything, and pageCount
				// keeps whatever value it already had.
				drawPage(canvas);
			}
		}
		catch (IOException ex)
		{
			throw new FormException(ex);
		}
	}
	
	/**
	 * Sections are placed from the top: the header at y 6, the address blocks 25 lower at 31, and
	 * the footer at 285.
	 */
	private void drawPage(PdfCanvas canvas) throws IOException
	{
		double x = 10;
		double y = 6;
		
		drawHeader(canvas, x, y);
		y += 25;
		
		drawAddressBlocks(canvas, x, y);
		y += 254;
		
		drawStamp(canvas, x, y);
	}
	
	protected String getTitle()
	{
		return "Palettenavisierung";
	}

	protected void drawHeader(PdfCanvas canvas, double x, double y) throws IOException
	{
		canvas.setLineWidth(0.3);
		
		canvas.moveTo(x, y);
		canvas.lineTo(x+190, y);
		canvas.moveTo(x, y+14); 
		canvas.lineTo(x+190, y+14); 
		
		useHeadingFont(canvas);
		// The title and the date line share the same box height, so the left-aligned title and the
		// right-aligned "Stand:" text sit on one baseline between the two header rules.
		canvas.drawTextBox(x, y+3, x+100, y+9.5, getTitle(), TextAlignment.LEFT, VerticalAlignment.TOP);
		
		canvas.setFont("Delivery", 12, EnumSet.noneOf(FontStyle.class));
		// The date printed is the time of drawing, not any date held by the form.
		canvas.drawTextBox(x, y+3, x+190, y+9.5, "Stand: " + DateUtils.formatDate(new Date()), TextAlignment.RIGHT, VerticalAlignment.TOP);

		// Fills the lower strip of the header between y + 8 and the second rule at y + 14.
		drawPageNumber(canvas, x, y);
	}
	
	protected void drawPageNumber(PdfCanvas canvas, double x, double y) throws IOException
	{
		canvas.setFont("Delivery", 12, EnumSet.noneOf(FontStyle.class));
		canvas.drawTextBox(x, y+8, x+40, y+14, "Projekt:", TextAlignment.LEFT, VerticalAlignment.TOP);
		
		canvas.setFont("Courier", 10, EnumSet.noneOf(FontStyle.class));
		canvas.drawWrappedTextBox(x+40, y+8, x+190, y+14, getProject(), TextAlignment.LEFT, VerticalAlignment.TOP, true);
		
		// Advancing pageNumber here ties it to the header: each drawn page counts once, and only
		// when more than one page exists.
		if (pageCount != 1)
		{
			canvas.setFont("Delivery", 12, EnumSet.noneOf(FontStyle.class));
			canvas.drawTextBox(x, y+8, x+190, y+14, "Seite " + Formats.formatInteger(++pageNumber) + " von " + Formats.formatInteger(pageCount), TextAlignment.RIGHT, VerticalAlignment.TOP);
		}
	}
	
	/**
	 * Each section gets a fixed height: 25, 17, 26, 17, 17 and 141. From a start of 31 this puts
	 * the remarks heading at 274, just above the footer at 285.
	 */
	protected void drawAddressBlocks(PdfCanvas canvas, double x, double y) throws IOException
	{
		drawConsignorSection(canvas, x, y);
		y += 25;
		
		drawSenderSection(canvas, x, y);
		y += 17;
		
		drawReceivingPointSection(canvas, x, y);
		y += 26;
		
		drawProjectSection(canvas, x, y);
		y += 17;
		
		drawPickupSection(canvas, x, y);
		y += 17;
	
		drawPalletSection(canvas, x, y);
		y += 141;
		
		drawRemarksSection(canvas, x, y);
	}

	/**
	 * Labels are drawn in the small font first, then the courier font is set before the values, so
	 * the font in effect when drawConsigneeDetails runs is courier.
	 */
	protected void drawConsignorSection(PdfCanvas canvas, double x, double y) throws IOException
	{
		useHeadingFont(canvas);
		canvas.drawTextBox(x, y, x+100, y+6.5, "Einlieferer/Versender", TextAlignment.LEFT, VerticalAlignment.TOP);
		
		useSmallFont(canvas);
		canvas.drawTextBox(x+1, y+6.5, x+25, y+10.5, "Name/Anschrift", TextAlignment.LEFT, VerticalAlignment.TOP);
		canvas.drawTextBox(x+1, y+11, x+25, y+15, "Kunden-Nr. (EKP)", TextAlignment.LEFT, VerticalAlignment.TOP);
		canvas.drawTextBox(x+1, y+15.5, x+25, y+19.5, "Ansprechpartner", TextAlignment.LEFT, VerticalAlignment.TOP);
		canvas.drawTextBox(x+1, y+20, x+15, y+24, "Telefon", TextAlignment.LEFT, VerticalAlignment.TOP);
		canvas.drawTextBox(x+85, y+20, x+100, y+24, "Fax", TextAlignment.LEFT, VerticalAlignment.TOP);
		
		useCourierFont(canvas);
		drawConsigneeDetails(canvas, x, y);
	}
	
	/**
	 * Draws nothing when no consignee is set, leaving only the labels. The name row joins toString
	 * and the mailing line with a comma.
	 */
	protected void drawConsigneeDetails(PdfCanvas canvas, double x, double y) throws IOException
	{
		if (consignee != null)
		{
			canvas.drawWrappedTextBox(x+25, y+6.5, x+162, y+10.5, consignee.toString() + ", " + consignee.getMailingLine(), TextAlignment.LEFT, VerticalAlignment.TOP, true);
			canvas.drawWrappedTextBox(x+25, y+11, x+192, y+15,  consignee.getCustomerNumber(), TextAlignment.LEFT, VerticalAlignment.TOP, true);
			canvas.drawWrappedTextBox(x+25, y+15.5, x+192, y+19.5, consignee.getPersonName(), TextAlignment.LEFT, VerticalAlignment.TOP, true);
			canvas.drawWrappedTextBox(x+25, y+20, x+100, y+24, consignee.getPhone(), TextAlignment.LEFT, VerticalAlignment.TOP, true);
			canvas.drawWrappedTextBox(x+100, y+20, x+192, y+24, consignee.getFax(), TextAlignment.LEFT, VerticalAlignment.TOP, true);
		}
	}
	
	protected void drawSenderSection(PdfCanvas canvas, double x, double y) throws IOException
	{
		useHeadingFont(canvas);
		canvas.drawTextBox(x, y, x+100, y+6.5, "Absender", TextAlignment.LEFT, VerticalAlignment.TOP);
		
		useSmallFont(canvas);
		canvas.drawTextBox(x+1, y+6.5, x+25, y+10.5, "Name/Anschrift", TextAlignment.LEFT, VerticalAlignment.TOP);
		canvas.drawTextBox(x+1, y+11, x+25, y+15, "Kunden-Nr. (EKP)", TextAlignment.LEFT, VerticalAlignment.TOP);
		
		useCourierFont(canvas);
		drawSenderDetails(canvas, x, y);
	}
	
	protected void drawSenderDetails(PdfCanvas canvas, double x, double y) throws IOException
	{
		if (sender != null)
		{
			// Name and mailing line are joined with ", " through StringUtils.join, passing 78 as
			// its third argument.
			canvas.drawWrappedTextBox(x+25, y+6.5, x+192, y+10.5, StringUtils.join(new String[] { sender.toString(), sender.getMailingLine() }, ", ", 78), TextAlignment.LEFT, VerticalAlignment.TOP, true);
			canvas.drawWrappedTextBox(x+25, y+11, x+192, y+15, sender.getCustomerNumber(), TextAlignment.LEFT, VerticalAlignment.TOP, true);
		}
	}
	
	protected void drawReceivingPointSection(PdfCanvas canvas, double x, double y) throws IOException
	{
		useHeadingFont(canvas);
		canvas.drawTextBox(x, y, x+100, y+6.5, "Empfangsstelle", TextAlignment.LEFT, VerticalAlignment.TOP);
		
		useSmallFont(canvas);
		canvas.drawTextBox(x+1, y+6.5, x+15, y+10.5, "Name", TextAlignment.LEFT, VerticalAlignment.TOP);
		canvas.drawTextBox(x+1, y+11, x+25, y+15, "Ansprechpartner", TextAlignment.LEFT, VerticalAlignment.TOP);
		canvas.drawTextBox(x+1, y+15.5, x+15, y+19.5, "Telefon", TextAlignment.LEFT, VerticalAlignment.TOP);
		canvas.drawTextBox(x+1, y+20, x+15, y+24, "E-Mail", TextAlignment.LEFT, VerticalAlignment.TOP);
		
		useCourierFont(canvas);
		drawReceivingPointDetails(canvas, x, y);
	}
	
	/**
	 * Values use the same rows as the labels except the contact-person row at y + 11, which
	 * receives no value. Nothing is drawn when no receiving point is set.
	 */
	protected void drawReceivingPointDetails(PdfCanvas canvas, double x, double y) throws IOException
	{
		if (receivingPoint != null)
		{
			canvas.drawTextBox(x+25, y+6.5, x+180, y+10.5, receivingPoint.toString(), TextAlignment.LEFT, VerticalAlignment.TOP);
			canvas.drawTextBox(x+25, y+15.5, x+100, y+19.5, receivingPoint.getPhone(), TextAlignment.LEFT, VerticalAlignment.TOP);
			canvas.drawTextBox(x+25, y+20, x+200, y+24, receivingPoint.getEmail(), TextAlignment.LEFT, VerticalAlignment.TOP);
		}
	}
	
	protected void drawProjectSection(PdfCanvas canvas, double x, double y) throws IOException
	{
		useHeadingFont(canvas);
		canvas.drawTextBox(x, y, x+100, y+6.5, "Projekt", TextAlignment.LEFT, VerticalAlignment.TOP);
		
		useSmallFont(canvas);
		canvas.drawTextBox(x+1, y+6.5, x+25, y+10.5, "Sendungsart", TextAlignment.LEFT, VerticalAlignment.TOP);
		canvas.drawTextBox(x+65, y+6.5, x+80, y+10.5, "Einl.-Nr.", TextAlignment.LEFT, VerticalAlignment.TOP);
		canvas.drawTextBox(x+1, y+11, x+25, y+15, "Bezeichnung", TextAlignment.LEFT, VerticalAlignment.TOP);
		
		useCourierFont(canvas);
		drawProjectDetails(canvas, x, y);
	}
	
	protected void drawProjectDetails(PdfCanvas canvas, double x, double y) throws IOException
	{
		if (shipmentType != null)
		{
			canvas.drawTextBox(x+25, y+6.5, x+100, y+10.5, shipmentType, TextAlignment.LEFT, VerticalAlignment.TOP);
		}
		
		// getProject returns an empty string for a null project, so this call always gets a
		// non-null text.
		canvas.drawWrappedTextBox(x+25, y+11, x+180, y+15, getProject(), TextAlignment.LEFT, VerticalAlignment.TOP, true);
	}
	
	protected void drawPickupSection(PdfCanvas canvas, double x, double y) throws IOException
	{
		useHeadingFont(canvas);
		canvas.drawTextBox(x, y, x+100, y+6.5, "Abholung", TextAlignment.LEFT, VerticalAlignment.TOP);
		
		useSmallFont(canvas);
		canvas.drawTextBox(x+1, y+6.5, x+25, y+10.5, "Datum/Zeit", TextAlignment.LEFT, VerticalAlignment.TOP);
		// Must run while the small font is still active, because drawPickupDateTime draws labels,
		// not values; moving it after useCourierFont would print those labels in courier.
		drawPickupDateTime(canvas, x, y);
		canvas.drawTextBox(x+1, y+11, x+15, y+15, "Anschrift", TextAlignment.LEFT, VerticalAlignment.TOP);
		
		useCourierFont(canvas);
		drawPickupAddress(canvas, x, y);
	}
	
	protected void drawPickupDateTime(PdfCanvas canvas, double x, double y) throws IOException
	{
		canvas.drawTextBox(x+65, y+6.5, x+90, y+10.5, "Vorgangs-Nr.", TextAlignment.LEFT, VerticalAlignment.TOP);
		canvas.drawTextBox(x+130, y+6.5, x+180, y+10.5, "Lfd. Nr.", TextAlignment.LEFT, VerticalAlignment.TOP);
	}
	
	/**
	 * Draws the pickup date into the Datum/Zeit row as well as the address, and skips the date
	 * entirely when pickupDate is null.
	 */
	protected void drawPickupAddress(PdfCanvas canvas, double x, double y) throws IOException
	{
		if (pickupDate != null)
		{
			String dateText = null;
			
			// omit the time when the pickup date has none
			if (DateUtils.startOfDay(pickupDate).equals(pickupDate))
			{
				dateText = Formats.formatDate(pickupDate);
			}
			else
			{
				dateText = Formats.formatDate(pickupDate) + " " + Formats.formatTime(pickupDate);
			}
			
			canvas.drawTextBox(x+25, y+6.5, x+100, y+10.5, dateText, TextAlignment.LEFT, VerticalAlignment.TOP);
		}
		
		// getPickupAddress returns an empty string when no address is set.
		canvas.drawRotatedText(x+25, y+10.5, x+180, y+24.5, getPickupAddress(), TextAlignment.LEFT, VerticalAlignment.TOP);
	}
	
	protected void drawPalletSection(PdfCanvas canvas, double x, double y) throws IOException
	{
		useSmallFont(canvas);
		
		// The first 6.5 units are left free above the table, and the 1-unit indent lines the table
		// up with the section labels.
		y += 6.5;
		x += 1;
		
		drawPalletTable(canvas, x, y);
		drawStackableNote(canvas, x, y);
	}

	protected void drawStackableNote(PdfCanvas canvas, double x, double y) throws IOException
	{
		y += 127.5;
		
		useSmallFont(canvas);
		canvas.drawRectangle(x, y, x+5, y+5);
		canvas.drawTextBox(x+6, y, x+60, y+5, "Paletten stapelfähig", TextAlignment.LEFT, VerticalAlignment.CENTER);
		canvas.drawTextBox(x+60, y, x+110, y+5, "Anzahl benötigter Stellplätze:", TextAlignment.LEFT, VerticalAlignment.CENTER);
	}

	/**
	 * Columns start 60 apart and are 58 wide, leaving a gap of 2. Because each call consumes
	 * entries through palletIndex, the left column gets entries 0 to 22, the middle 23 to 45 and
	 * the right 46 to 68 on a page.
	 */
	protected void drawPalletTable(PdfCanvas canvas, double x, double y) throws IOException
	{
		drawPalletRow(canvas, x, y);
		drawPalletRow(canvas, x+60, y);
		drawPalletRow(canvas, x+120, y);
	}
	
	protected void drawPalletRow(PdfCanvas canvas, double x, double y) throws IOException
	{
		// The header box uses a thicker line than the body (0.2 against 0.1); the vertical
		// dividers at 13, 28 and 46 are repeated in the body so the columns line up.
		canvas.setLineWidth(0.2);
		canvas.drawRectangle(x, y, x+58, y+10);
		
		canvas.moveTo(x+13, y);
		canvas.lineTo(x+13, y+10);
		
		canvas.moveTo(x+28, y);
		canvas.lineTo(x+28, y+10);
		
		canvas.moveTo(x+46, y);
		canvas.lineTo(x+46, y+10);
		
		useSmallFont(canvas);
		canvas.drawTextBox(x+1, y+1, x+15, y+4, "Paletten-", TextAlignment.LEFT, VerticalAlignment.TOP);
		canvas.drawTextBox(x+1, y+4, x+12, y+7, "ziel", TextAlignment.LEFT, VerticalAlignment.TOP);
		canvas.drawTextBox(x+14, y+1, x+27, y+4, "Anzahl", TextAlignment.LEFT, VerticalAlignment.TOP);
		canvas.drawTextBox(x+29, y+1, x+45, y+4, "Gesamt-", TextAlignment.LEFT, VerticalAlignment.TOP);
		canvas.drawTextBox(x+29, y+4, x+45, y+7, "gewicht", TextAlignment.LEFT, VerticalAlignment.TOP);
		canvas.drawTextBox(x+29, y+7, x+45, y+10, "in kg", TextAlignment.LEFT, VerticalAlignment.TOP);
		canvas.drawTextBox(x+47, y+1, x+57, y+4, "Abs./", TextAlignment.LEFT, VerticalAlignment.TOP);
		canvas.drawTextBox(x+47, y+4, x+57, y+7, "Titel /", TextAlignment.LEFT, VerticalAlignment.TOP);
		canvas.drawTextBox(x+47, y+7, x+57, y+10, "Einl.", TextAlignment.LEFT, VerticalAlignment.TOP);

		y += 10;
		
		canvas.setLineWidth(0.1);
		canvas.drawRectangle(x, y, x+58, y+115);
		
		canvas.moveTo(x+13, y);
		canvas.lineTo(x+13, y+115);
		
		canvas.moveTo(x+28, y);
		canvas.lineTo(x+28, y+115);
		
		canvas.moveTo(x+46, y);
		canvas.lineTo(x+46, y+115);
		
		for (int row = 1; row <= maxRows; row++)
		{
			// Row lines are drawn for all 23 rows even when the table is exhausted, so the grid is
			// complete on every page.
			canvas.moveTo(x, y+row*rowHeight);
			canvas.lineTo(x+58, y+row*rowHeight);
			
			if ((pallets != null) && (palletIndex < pallets.getEntryCount()))
			{
				Region region = pallets.getTarget(palletIndex);
				
				// The text box spans the row from the line at row * rowHeight back to the previous
				// one at (row - 1) * rowHeight.
				canvas.drawTextBox(x+1, y+row*rowHeight, x+13, y+(row-1)*rowHeight,
						region.getDescription(),
						TextAlignment.LEFT, VerticalAlignment.CENTER);
				
				// Count and weight are read through the index findTargetIndex returns for the
				// region, not through palletIndex directly.
				int index = pallets.findTargetIndex(region);
				
				canvas.drawTextBox(x+14, y+row*rowHeight, x+27, y+(row-1)*rowHeight,
						Formats.formatInteger(pallets.getPalletCount(index)),
						TextAlignment.RIGHT, VerticalAlignment.CENTER);
				
				// The weight is printed with two decimals, for example 1234.5 as 1234.50 in the
				// format Formats applies.
				canvas.drawTextBox(x+29, y+row*rowHeight, x+45, y+(row-1)*rowHeight,
						Formats.formatFixed(pallets.getWeight(index).getValue().doubleValue(), 2),
						TextAlignment.RIGHT, VerticalAlignment.CENTER);
						
				// The last column always shows "1" for every filled row, whatever the entry.
				canvas.drawTextBox(x+47, y+row*rowHeight, x+50, y+(row-1)*rowHeight,
						"1",
						TextAlignment.LEFT, VerticalAlignment.CENTER);
				
				// Advancing the shared counter here is what makes the next column and the next
				// page continue with the following entry.
				palletIndex++;
			}
		}
	}
	
	/**
	 * Draws only the heading; the remaining space down to the footer at 285 is left blank.
	 */
	protected void drawRemarksSection(PdfCanvas canvas, double x, double y) throws IOException
	{
		useHeadingFont(canvas);
		canvas.drawTextBox(x, y, x+100, y+6.5, "Bemerkungen:", TextAlignment.LEFT, VerticalAlignment.TOP);
	}

	
	/**
	 * Does nothing unless includeStamp was set, so by default pages have no footer.
	 */
	protected void drawStamp(PdfCanvas canvas, double x, double y) throws IOException
	{
		if (includeStamp)
		{
			FormDrawing.drawFooter(options, canvas, x, y);
		}
	}
	
	protected void useHeadingFont(PdfCanvas canvas) throws IOException
	{
		canvas.setFont("Delivery", 12, EnumSet.of(FontStyle.BOLD));
	}
	
	protected void useCourierFont(PdfCanvas canvas) throws IOException
	{
		canvas.setFont("Courier", 10, EnumSet.noneOf(FontStyle.class));
	}
	
	protected void useSmallFont(PdfCanvas canvas) throws IOException
	{
		canvas.setFont("Delivery", 8, EnumSet.noneOf(FontStyle.class));
	}
	
	protected void useTinyFont(PdfCanvas canvas) throws IOException
	{
		canvas.setFont("Delivery", 6, EnumSet.noneOf(FontStyle.class));
	}

	public Address getSender()
	{
		return sender;
	}

	public void setSender(Address sender)
	{
		this.sender = sender;
	}

	public Address getConsignee()
	{
		return consignee;
	}

	public String getComment()
	{
		return comment;
	}

	public void setComment(String comment)
	{
		this.comment = comment;
	}

	public String getReference()
	{
		return reference;
	}

	public void setReference(String reference)
	{
		this.reference = reference;
	}

	public void setConsignee(Address consignee)
	{
		this.consignee = consignee;
	}

	/**
	 * Never returns null; a missing project becomes an empty string so it can be drawn in the
	 * header and the project section.
	 */
	public String getProject()
	{
		return project != null ? project : "";
	}

	public void setProject(String project)
	{
		this.project = project;
	}

	public void setPickupDate(Date date)
	{
		// The stored value is what DateUtils.copyDate returns for the given date.
		this.pickupDate = DateUtils.copyDate(date);
	}
	
	/**
	 * Never returns null, matching getProject, so drawRotatedText always receives a string.
	 */
	public String getPickupAddress()
	{
		return pickupAddress != null ? pickupAddress : "";
	}

	public void setPickupAddress(String pickupAddress)
	{
		this.pickupAddress = pickupAddress;
	}
	
	public CollectionPoint getReceivingPoint()
	{
		return receivingPoint;
	}

	public void setReceivingPoint(CollectionPoint receivingPoint)
	{
		this.receivingPoint = receivingPoint;
	}
	
	public DestinationTable getPallets()
	{
		return pallets;
	}

	/**
	 * Entries are drawn in table order, and more than 69 of them turn the output into several
	 * pages.
	 */
	public void setPallets(DestinationTable pallets)
	{
		this.pallets = pallets;
	}
	
	public String getShipmentType()
	{
		return shipmentType;
	}

	public void setShipmentType(String shipmentType)
	{
		this.shipmentType = shipmentType;
	}

	public boolean isIncludeStamp()
	{
		return includeStamp;
	}
	
	public void setIncludeStamp(boolean includeStamp)
	{
		this.includeStamp = includeStamp;
	}
}
