/*
 * Renders the internal pallet routing slip as an A4 landscape PDF drawn over an imported template
 * and written to the caller's stream. write creates the document, imports the template and opens
 * the first page, then calls drawItem once per printed page. The document field that write sets is
 * shared state that drawItem reads, so drawItem must not run before write. Sender, recipient and
 * reference data come from the shared PalletSlipData, while region, unit, number, weight, note,
 * caption and code come from the PalletEntry passed in. An IOException from the PDF layer reaches
 * callers as a PdfException.
 */
package de.syrezo.rubens.forms.agb2024;

import de.syrezo.common.arrays.CollectionUtils;
import de.syrezo.common.text.Strings;
import de.syrezo.franking.fee.Region;
import de.syrezo.quantity.Mass;
import de.syrezo.format.WeightFormatter;
import de.syrezo.pdf.BoxRect;
import de.syrezo.pdf.Alignment;
import de.syrezo.pdf.PageFormat;
import de.syrezo.pdf.PdfDocument;
import de.syrezo.pdf.TextStyle;
import de.syrezo.pdf.TextStyle.Style;
import de.syrezo.pdf.VerticalAlignment;
import de.syrezo.rubens.label.print.BarcodeRenderer;
import de.syrezo.rubens.pdf.PdfException;
import de.syrezo.rubens.label.print.LabelPrinter;
import de.syrezo.rubens.label.print.PdfContext;
import de.syrezo.rubens.label.print.TemplateSource;
import de.syrezo.rubens.crypto.LiteralCodec;

import java.awt.Color;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Palletten Leitzettel (interne Form)
 */
public class PalletSlipInternalForm {

	/**
	 * Looked up through templateSource in write and imported as the page background before any
	 * drawing.
	 */
	private static final String TEMPLATE_FILE_NAME = "palettenleitzettel-int.pdf";

	//~ Members ///////////////////////////////////////////////////////////////////////////////////

	private final TemplateSource templateSource;
	/**
	 * Used twice: for the finish options in write and for the cash-on-delivery barcode in
	 * drawItem.
	 */
	private final PdfContext renderContext;
	private final PalletSlipData slipData;

	/**
	 * Set by write and read by drawItem; it is null until write runs and is replaced on each
	 * further call to write.
	 */
	private PdfDocument doc;

	//~ Constructors //////////////////////////////////////////////////////////////////////////////

	public PalletSlipInternalForm( PdfContext renderContext, TemplateSource templateSource, PalletSlipData slipData ) {
		this.renderContext = renderContext;
		this.templateSource = templateSource;
		this.slipData = slipData;
	}

	//~ Methods ///////////////////////////////////////////////////////////////////////////////////

	/**
	 * Generate PDF
	 *
	 * @param out the output stream to write to
	 * @throws PdfException on errors while writing to the output stream
	 */
	public void write( OutputStream out ) throws PdfException {
		try {
			this.doc = LabelPrinter.createLabel( out, PageFormat.A4_LANDSCAPE, null, null );
			this.doc.importTemplate( this.templateSource.getTemplate( TEMPLATE_FILE_NAME ), LiteralCodec.decode( "b6\u00C3?,zy}GA" ) );
			// Opens the first page so the first drawItem call has a page to draw on; later pages
			// are opened only between items, so no blank page is left at the end.
			this.doc.newPage();

			// Number of identical copies printed for each pallet. Example: 2 pallets and a page
			// count of 3 give 6 pages, with pallet 1 on pages 1 to 3 and pallet 2 on pages 4 to 6.
			int numberOfCopies = this.slipData.getPageCount();

			if( !CollectionUtils.isEmpty( this.slipData.getPallets() ) ) {
				// one page per copy of each pallet
				for( int i = 0; i < this.slipData.getPallets().size(); i++ ) {
					for( int j = 0; j < numberOfCopies; j++ ) {
						drawItem( slipData.getPallets().get( i ) );
						// A page is opened only between copies, never after the last copy, because
						// the pallet loop below adds the page that separates one pallet from the
						// next.
						if( j < numberOfCopies - 1 ) {
							this.doc.newPage();
						}
					}
					// Skipping this for the last pallet keeps the document from ending on an empty
					// page.
					if( i != this.slipData.getPallets().size() - 1 ) {
						this.doc.newPage();
					}
				}
			} else {
				// With no pallets, one page is drawn with only the slip-level fields, because
				// drawItem skips every block that reads the pallet entry.
				drawItem( null );
			}

			// Makes the first page current again before finish; drawing leaves the last page
			// current.
			this.doc.selectPage( 1 );
			this.doc.finish( null, null, LabelPrinter.createOptions( this.renderContext ) );

		} catch( IOException ex ) {
			// Wraps the IOException so callers have to handle only PdfException.
			throw new PdfException( ex );
		}

	}

	/**
	 * Draw a slip.
	 *
	 * @throws IOException on errors while drawing
	 */
	private void drawItem( PalletEntry palletEntry ) throws IOException {
		// Drawing uses whatever style was set last, so each draw below gets its own setTextStyle
		// call even when the style repeats.
		TextStyle style = TextStyle.create( 10.0, "Courier", Color.BLACK );
		TextStyle largeStyle = TextStyle.create( 14.0, "Courier", Color.BLACK );

		this.doc.setTextStyle( style );
		// Sender address: three 10 pt lines on the left at y 150, 198 and 250, each in a box 670
		// wide and 43 high.
		this.doc.drawText(
			BoxRect.of( 107.0, 150.0, 670.0, 43.0 ),
			this.slipData.getSenderName(),
			Alignment.LEFT, VerticalAlignment.TOP
		);

		this.doc.setTextStyle( style );
		this.doc.drawText(
			BoxRect.of( 107.0, 198.0, 670.0, 43.0 ),
			this.slipData.getSenderStreet(),
			Alignment.LEFT, VerticalAlignment.TOP
		);

		this.doc.setTextStyle( style );
		this.doc.drawText(
			BoxRect.of( 107.0, 250.0, 670.0, 43.0 ),
			Strings.joinWrapped( " ", this.slipData.getSenderPostalCode(), this.slipData.getSenderCity() ),
			Alignment.LEFT, VerticalAlignment.TOP
		);

		// The reference uses the 14 pt style in a column to the right of the sender block, at the
		// same height as its first line.
		this.doc.setTextStyle( largeStyle );
		this.doc.drawText(
			BoxRect.of( 780.0, 150.0, 600.0, 55.0 ),
			this.slipData.getReference(),
			Alignment.LEFT, VerticalAlignment.TOP
		);

		// Recipient address uses the same layout as the sender block, 220 units lower, at y 370,
		// 418 and 466.
		this.doc.setTextStyle( style );
		this.doc.drawText(
			BoxRect.of( 107.0, 370.0, 670.0, 43.0 ),
			this.slipData.getRecipientName(),
			Alignment.LEFT, VerticalAlignment.TOP
		);

		this.doc.setTextStyle( style );
		this.doc.drawText(
			BoxRect.of( 107.0, 418.0, 670.0, 43.0 ),
			this.slipData.getRecipientStreet(),
			Alignment.LEFT, VerticalAlignment.TOP
		);

		this.doc.setTextStyle( style );
		this.doc.drawText(
			BoxRect.of( 107.0, 466.0, 670.0, 43.0 ),
			Strings.joinWrapped( " ", this.slipData.getRecipientPostalCode(), this.slipData.getRecipientCity() ),
			Alignment.LEFT, VerticalAlignment.TOP
		);

		this.doc.setTextStyle( largeStyle );
		this.doc.drawText(
			BoxRect.of( 780.0, 370.0, 600.0, 55.0 ),
			this.slipData.getSenderCountry(),
			Alignment.LEFT, VerticalAlignment.TOP
		);

		this.doc.setTextStyle( TextStyle.create( 12.0, "Courier", Color.BLACK ) );
		this.doc.drawTextBox(
			BoxRect.of( 1453.0, 150.0, 650.0, 90.0 ),
			this.slipData.getPalletNote(),
			Alignment.LEFT, VerticalAlignment.TOP, false
		);

		// Recipient postal code in 40 pt bold, centred across nearly the full page width.
		this.doc.setTextStyle( TextStyle.createStyled( 40.0, "Delivery", Color.BLACK, Style.BOLD ) );
		this.doc.drawText(
			BoxRect.of( 105.0, 600.0, 2095.0, 220.0 ),
			this.slipData.getRecipientPostalCode(),
			Alignment.CENTER, VerticalAlignment.TOP
		);

		// The slip's priority is the default region, but any given pallet entry replaces it, even
		// when that entry's product is null. A null result selects the city layout below instead
		// of the office layout.
		Region region = slipData.getPriority();
		if( palletEntry != null ) {
			region = palletEntry.getProduct();
		}
		if( region == null ) {
			// Without a region, the recipient city is printed large at y 830 in 90 pt bold.
			this.doc.setTextStyle( TextStyle.createStyled( 90.0, "Delivery", Color.BLACK, Style.BOLD ) );
			this.doc.setStroke( 1.0, Color.GREEN );
			this.doc.drawTextBox(
				BoxRect.of( 105, 830, 2095, 420 ),
				this.slipData.getRecipientCity(),
				Alignment.CENTER, VerticalAlignment.TOP, true
			);
		} else {
			// With a region, the office label goes at y 790, and the office name for the slip's
			// service goes below it at y 1000.
			this.doc.setTextStyle( TextStyle.createStyled( 48.0, "Delivery", Color.BLACK, Style.BOLD ) );
			this.doc.drawTextBox(
				BoxRect.of( 105, 790, 2095, 420 ),
				InternationalOffices.officeLabel( region ),
				Alignment.CENTER, VerticalAlignment.TOP, true
			);
			String offName = InternationalOffices.officeName( region, this.slipData.getService() );
			this.doc.setTextStyle( TextStyle.createStyled( 42.0, "Delivery", Color.BLACK, Style.BOLD ) );
			this.doc.drawTextBox(
				BoxRect.of( 105, 1000, 2095, 420 ),
				offName,
				Alignment.CENTER, VerticalAlignment.TOP, true
			);

			if( palletEntry != null ) {
				// The unit line moves up into the office-name slot when there is no office name:
				// an empty name gives y 1000, otherwise the unit goes at y 1170, below the name.
				double yPos = 1000;
				if( !Strings.isEmpty( offName ) ) {
					yPos = 1170;
				}
				this.doc.setTextStyle( TextStyle.createStyled( 42.0, "Delivery", Color.BLACK, Style.BOLD ) );
				this.doc.drawTextBox(
					BoxRect.of( 105, yPos, 2095, 420 ),
					palletEntry.getUnit(),
					Alignment.CENTER, VerticalAlignment.TOP, true
				);
			}
		}

		// Per-pallet details are drawn only when a pallet entry is given.
		if( palletEntry != null ) {
			this.doc.setTextStyle( TextStyle.createStyled( 28.0, "Courier", Color.BLACK, Style.BOLD ) );
			// Shows the pallet's number against the pallet count, joined by a slash. For example,
			// entry number 2 of a list of 5 pallets gives 2/5.
			this.doc.drawTextBox(
				BoxRect.of( 2280, 149, 450, 75 ),
				Strings.join( "/", CollectionUtils.listOf( palletEntry.getNumber(), this.slipData.getPallets().size() ), true ),
				Alignment.CENTER, VerticalAlignment.TOP, true
			);

			this.doc.setTextStyle( TextStyle.create( 12.0, "Courier", Color.BLACK ) );
			String weight = null;
			// Weight is printed only when it is greater than zero, formatted by WeightFormatter(1,
			// 1) with a kg suffix. Otherwise weight stays null, and null is what is passed to
			// drawTextBox.
			if( palletEntry.getValue().isGreaterThan( Mass.ZERO ) ) {
				weight = new WeightFormatter( 1, 1 ).format( palletEntry.getValue() ) + " kg";
			}
			this.doc.drawTextBox(
				BoxRect.of( 600.0, 1650.0, 530.0, 55.0 ),
				weight,
				Alignment.RIGHT, VerticalAlignment.TOP, true
			);

			this.doc.setTextStyle( TextStyle.create( 12.0, "Courier", Color.BLACK ) );
			this.doc.drawTextBox(
				BoxRect.of( 600.0, 1730.0, 530.0, 55.0 ),
				palletEntry.getNote(),
				Alignment.RIGHT, VerticalAlignment.TOP, true
			);

			this.doc.setTextStyle( TextStyle.create( 12.0, "Courier", Color.BLACK ) );
			this.doc.drawTextBox(
				BoxRect.of( 600.0, 1810.0, 530.0, 55.0 ),
				palletEntry.getCaption(),
				Alignment.RIGHT, VerticalAlignment.TOP, true
			);

			this.doc.setTextStyle( TextStyle.create( 10.0, "Courier", Color.BLACK ) );
			this.doc.drawTextBox(
				BoxRect.of( 2270.0, 2000.0, 580.0, 40.0 ),
				palletEntry.getCode(),
				Alignment.RIGHT, VerticalAlignment.TOP, true
			);
		}

		// For non-express slips, a white rectangle is filled at x 105, y 1450 (500 by 90). The
		// storage date caption is then written into a box 15 units further right, at x 120.
		if( !this.slipData.isExpress() ) {
			this.doc.setStroke( 1.0, Color.WHITE );
			BoxRect storageDateBorder = BoxRect.of( 105, 1450, 500, 90 );
			this.doc.fillRect( storageDateBorder.getX(), storageDateBorder.getY(), storageDateBorder.getWidth(), storageDateBorder.getHeight(), Color.WHITE );
			this.doc.setTextStyle( TextStyle.create( 10.0, "Delivery", Color.BLACK ) );
			this.doc.drawTextBox(
				BoxRect.of( 120, 1450, 500, 90 ),
				"Auslagerungsdatum:",
				Alignment.LEFT, VerticalAlignment.TOP, true
			);
		}

		this.doc.setTextStyle( TextStyle.createStyled( 18.0, "Delivery", Color.BLACK, Style.BOLD ) );
		this.doc.drawTextBox(
			BoxRect.of( 400, 1400, 700, 120 ),
			this.slipData.getRecipientEmail(),
			Alignment.CENTER, VerticalAlignment.TOP, true
		);

		this.doc.setTextStyle( TextStyle.create( 12.0, "Courier", Color.BLACK ) );
		this.doc.drawText(
			BoxRect.of( 500.0, 1560.0, 700.0, 55.0 ),
			this.slipData.getRecipientPhone(),
			Alignment.RIGHT, VerticalAlignment.TOP
		);

		// The cash-on-delivery barcode is added at x 100, y 2000 only when the slip has that flag
		// set, using the shared render context.
		if( this.slipData.isCashOnDelivery() ) {
			BarcodeRenderer.draw( this.renderContext, this.doc, TextStyle.create( 8.0, "Delivery", Color.BLACK ), 100, 2000 );
		}

	}

}
