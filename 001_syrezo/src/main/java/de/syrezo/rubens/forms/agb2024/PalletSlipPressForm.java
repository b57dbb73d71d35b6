/*
 * Renders the press-format pallet routing slip as one A4 landscape page drawn over an imported
 * template and written to the caller's stream. write creates the document, imports the template,
 * opens the page and calls drawContent, which reads the document field that write has just set.
 * All content comes from the shared PalletSlipData. Unlike the internal form, no per-pallet
 * entries, pallet numbers or office lines are drawn, and the recipient city is always shown. An
 * IOException from the PDF layer reaches callers as a PdfException.
 */
package de.syrezo.rubens.forms.agb2024;

import de.syrezo.common.text.Strings;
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
 * Palletten Leitzettel (Pressformat)
 */
public class PalletSlipPressForm {

	/**
	 * Looked up through templateSource in write and imported as the page background before
	 * drawing.
	 */
	private static final String TEMPLATE_FILE_NAME = "palettenleitzettel-presse.pdf";

	//~ Members ///////////////////////////////////////////////////////////////////////////////////

	private final TemplateSource templateSource;
	/**
	 * Shared with LabelPrinter for the finish options and with BarcodeRenderer for the
	 * cash-on-delivery barcode.
	 */
	private final PdfContext renderContext;
	private final PalletSlipData slipData;

	/**
	 * Set in write and read by drawContent; it is null before the first call to write.
	 */
	private PdfDocument doc;

	//~ Constructors //////////////////////////////////////////////////////////////////////////////

	public PalletSlipPressForm( PdfContext renderContext, TemplateSource templateSource, PalletSlipData slipData ) {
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
			// drawContent opens no further page, so all content lands on this page.
			this.doc.newPage();
			drawContent();
			// Makes page 1 current before finish, in the same order as the internal form.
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
	private void drawContent() throws IOException {
		// Drawing uses the style set last, so each draw below gets its own setTextStyle call even
		// when the style repeats.
		TextStyle style = TextStyle.create( 10.0, "Courier", Color.BLACK );
		TextStyle largeStyle = TextStyle.create( 14.0, "Courier", Color.BLACK );

		this.doc.setTextStyle( style );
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

		this.doc.setTextStyle( largeStyle );
		this.doc.drawText(
			BoxRect.of( 780.0, 150.0, 600.0, 55.0 ),
			this.slipData.getReference(),
			Alignment.LEFT, VerticalAlignment.TOP
		);

		this.doc.setTextStyle( style );
		// The recipient block sits 20 units higher than on the internal slip, at y 350, 398 and
		// 446, with the same 48-unit line spacing.
		this.doc.drawText(
			BoxRect.of( 107.0, 350.0, 670.0, 43.0 ),
			this.slipData.getRecipientName(),
			Alignment.LEFT, VerticalAlignment.TOP
		);

		this.doc.setTextStyle( style );
		this.doc.drawText(
			BoxRect.of( 107.0, 398.0, 670.0, 43.0 ),
			this.slipData.getRecipientStreet(),
			Alignment.LEFT, VerticalAlignment.TOP
		);

		this.doc.setTextStyle( style );
		this.doc.drawText(
			BoxRect.of( 107.0, 446.0, 670.0, 43.0 ),
			Strings.joinWrapped( " ", this.slipData.getRecipientPostalCode(), this.slipData.getRecipientCity() ),
			Alignment.LEFT, VerticalAlignment.TOP
		);

		this.doc.setTextStyle( largeStyle );
		this.doc.drawText(
			BoxRect.of( 780, 350, 600, 55 ),
			this.slipData.getSenderCountry(),
			Alignment.LEFT, VerticalAlignment.TOP
		);

		this.doc.setTextStyle( largeStyle );
		// Service label in 14 pt at y 150. The pallet note goes 50 units below it, at y 200, in
		// the same column.
		this.doc.drawTextBox(
			BoxRect.of( 1453.0, 150.0, 650.0, 90.0 ),
			this.slipData.getServiceLabel(),
			Alignment.LEFT, VerticalAlignment.TOP, false
		);

		this.doc.setTextStyle( TextStyle.create( 12.0, "Courier", Color.BLACK ) );
		this.doc.drawTextBox(
			BoxRect.of( 1453.0, 200.0, 650.0, 90.0 ),
			this.slipData.getPalletNote(),
			Alignment.LEFT, VerticalAlignment.TOP, false
		);

		this.doc.setTextStyle( TextStyle.createStyled( 30.0, "Delivery", Color.BLACK, Style.BOLD ) );
		// Recipient country in 30 pt bold at the top right, centred both across and down its box;
		// it is the only block here that is centred vertically.
		this.doc.drawTextBox(
			BoxRect.of( 2212, 345, 634, 143 ),
			this.slipData.getRecipientCountry(),
			Alignment.CENTER, VerticalAlignment.CENTER, true
		);

		// The postal code in 54 pt, and the city in 80 pt below it, share a left column 1520 units
		// wide instead of spanning the full page width.
		this.doc.setTextStyle( TextStyle.createStyled( 54.0, "Delivery", Color.BLACK, Style.BOLD ) );
		this.doc.drawText(
			BoxRect.of( 100, 540, 1520, 220 ),
			this.slipData.getRecipientPostalCode(),
			Alignment.CENTER, VerticalAlignment.TOP
		);

		this.doc.setTextStyle( TextStyle.createStyled( 80.0, "Delivery", Color.BLACK, Style.BOLD ) );
		this.doc.drawTextBox(
			BoxRect.of( 100, 750, 1520, 320 ),
			this.slipData.getRecipientCity(),
			Alignment.CENTER, VerticalAlignment.TOP, true
		);

		// Non-express slips get a white filled rectangle at y 1358. The bold storage date caption
		// is then drawn inside that same box, with no offset.
		if( !this.slipData.isExpress() ) {
			this.doc.setStroke( 1.0, Color.WHITE );
			BoxRect storageDateBorder = BoxRect.of( 120, 1358, 700, 70 );
			this.doc.fillRect( storageDateBorder.getX(), storageDateBorder.getY(), storageDateBorder.getWidth(), storageDateBorder.getHeight(), Color.WHITE );
			this.doc.setTextStyle( TextStyle.createStyled( 10.0, "Delivery", Color.BLACK, Style.BOLD ) );
			this.doc.drawTextBox( storageDateBorder, "Auslagerungsdatum:", Alignment.LEFT, VerticalAlignment.TOP, true );
		}

		this.doc.setTextStyle( TextStyle.createStyled( 26.0, "Delivery", Color.BLACK, Style.BOLD ) );
		this.doc.drawTextBox(
			BoxRect.of( 300, 1400, 700, 120 ),
			this.slipData.getRecipientEmail(),
			Alignment.CENTER, VerticalAlignment.TOP, true
		);

		this.doc.setTextStyle( TextStyle.create( 12.0, "Courier", Color.BLACK ) );
		this.doc.drawText(
			BoxRect.of( 600.0, 1560.0, 590.0, 55.0 ),
			this.slipData.getRecipientPhone(),
			Alignment.RIGHT, VerticalAlignment.TOP
		);

		// The barcode is drawn at x 100, y 2000 only for cash-on-delivery slips.
		if( this.slipData.isCashOnDelivery() ) {
			BarcodeRenderer.draw( this.renderContext, this.doc, TextStyle.create( 8.0, "Delivery", Color.BLACK ), 100, 2000 );
		}

	}
}
