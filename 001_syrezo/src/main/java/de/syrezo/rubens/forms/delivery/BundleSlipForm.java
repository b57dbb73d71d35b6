/*
 * Renders a multi-page PDF from one ShippingHeader. write opens an A4 portrait document through
 * LabelPrinter and lays a template over it. It then calls drawSlipSection once per item, passing a
 * vertical offset so that each page holds two slips. drawSlipSection draws fields from the header,
 * which are the same on every slip, plus the fields of one DeliveryOrder, and picks one of two
 * main layouts. The document field is the only state the two methods share, and it is set by write
 * before any drawing. Unused space on the last page is painted white before the document is saved
 * with options built from the PdfContext.
 */
package de.syrezo.rubens.forms.delivery;

import de.syrezo.common.text.Strings;
import de.syrezo.common.arrays.CollectionUtils;
import de.syrezo.pdf.BoxRect;
import de.syrezo.pdf.Alignment;
import de.syrezo.pdf.PageFormat;
import de.syrezo.pdf.PdfDocument;
import de.syrezo.pdf.TextStyle;
import de.syrezo.pdf.VerticalAlignment;
import de.syrezo.rubens.label.print.LabelPrinter;
import de.syrezo.rubens.label.print.PdfContext;
import de.syrezo.rubens.label.print.TemplateSource;
import de.syrezo.rubens.label.print.BarcodeRenderer;
import de.syrezo.rubens.pdf.PdfException;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.crypto.LiteralCodec;

import java.awt.Color;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Fills a PDF template with one slip per item of a ShippingHeader, two slips stacked on each A4 page.
 */
public class BundleSlipForm {

	/**
	 * Name of the template that templateSource loads at the start of every write call.
	 */
	private static final String TEMPLATE_FILE_NAME = "bundleitzettel-dp.pdf";

	private final TemplateSource templateSource;

	private final PdfContext pdfContext;

	/**
	 * Header data: its getters fill the upper part of every slip identically, and the size of its
	 * item list decides how many slips are drawn.
	 */
	private final ShippingHeader slipData;

	/**
	 * Assigned anew by each write call and then read by drawSlipSection, so it is null until write
	 * runs.
	 */
	private PdfDocument document;

	public BundleSlipForm(final PdfContext pdfContext, final TemplateSource templateSource, final ShippingHeader slipData) {
		super();
		this.pdfContext = pdfContext;
		this.templateSource = templateSource;
		this.slipData = slipData;
	}

	/**
	 * Writes the items as slips in list order. Any IOException from loading the template, drawing
	 * or saving is rethrown as a PdfException that carries the cause.
	 */
	public void write(final OutputStream stream) throws PdfException {
		try {
			this.document = LabelPrinter.createLabel(stream, PageFormat.A4_PORTRAIT, null, null);
			// The second argument comes from LiteralCodec.decode applied to a fixed literal.
			this.document.applyTemplate(this.templateSource.load(BundleSlipForm.TEMPLATE_FILE_NAME), LiteralCodec.decode("b6\u00c3?,zy}GA"));
			// The first page is added before the loop because the loop only adds pages between
			// slips, never before the first one.
			this.document.addPage();
			int itemCounter = 0;
			int labelsPerPage = 2;
			// This value is added to the vertical coordinate of every box in drawSlipSection: 0
			// for the upper slip and 1485 for the lower one.
			int labelContentLeftOffset = 0;

			// two slips per page, each 1485 units high
			for(int i = 0; i < this.slipData.getItems().size(); i++) {
				if(itemCounter < labelsPerPage) {
					this.drawSlipSection(this.slipData.getItems().get(i), labelContentLeftOffset);
					itemCounter += 1;
					labelContentLeftOffset += 1485;
				}
				// A page is added only when the current page is full and more items follow, so an
				// even item count ends without a trailing empty page. With 3 items, slips land at
				// offsets 0 and 1485 on page one, a page is added, and the third slip is drawn at
				// 0, which leaves the offset at 1485.
				if(itemCounter == labelsPerPage && i != this.slipData.getItems().size() - 1) {
					this.document.addPage();
					itemCounter = 0;
					labelContentLeftOffset = 0;
				}
			}

			// cover the unused slots on the last page
			int remainder = this.slipData.getItems().size() % labelsPerPage;
			// With two slips per page this is true only for odd counts, where both remainder and
			// blanks are 1. Continuing the 3-item trace, a white rectangle at x 10, y 1485, width
			// 2080 and height 1480 covers the empty lower half. An empty item list skips this
			// step.
			if(remainder > 0 && remainder < labelsPerPage) {
				int blanks = labelsPerPage - this.slipData.getItems().size() % labelsPerPage;
				this.document.setStroke(1.0, Color.WHITE);
				BoxRect blankRect = BoxRect.of(10.0, labelContentLeftOffset, 2080.0, (1405 + 75) * blanks);
				this.document.fillRect(blankRect.getX(), blankRect.getY(), blankRect.getWidth(), blankRect.getHeight(), Color.WHITE);
			}
			// The page at index 1 is removed only after all drawing and blanking, just before the
			// save.
			this.document.removePage(1);
			this.document.save(null, null, LabelPrinter.createOptions(this.pdfContext));
		}
		catch(IOException e) {
			throw new PdfException("Beim Schreiben des Formulars ist ein Fehler aufgetreten.", e);
		}
	}

	/**
	 * Draws one slip for order, with every y coordinate shifted by offset. Header fields come from
	 * slipData and the rest from order. It relies on write having created the document first.
	 */
	private void drawSlipSection(final DeliveryOrder order, final int offset) throws IOException {
		// The text style is set again before most drawText calls, so each field gets its own size
		// even after a branch below has changed the style.
		this.document.setTextStyle(TextStyle.plain(8.0, "Courier", Color.BLACK));
		this.document.drawText(BoxRect.of(96.0, 104.0 + offset, 450.0, 43.0), this.slipData.getReference(), Alignment.LEFT, VerticalAlignment.TOP, true);
		this.document.setTextStyle(TextStyle.plain(8.0, "Courier", Color.BLACK));
		this.document.drawText(BoxRect.of(96.0, 144.0 + offset, 450.0, 43.0), this.slipData.getAddressLine1(), Alignment.LEFT, VerticalAlignment.TOP, true);
		this.document.setTextStyle(TextStyle.plain(8.0, "Courier", Color.BLACK));
		this.document.drawText(BoxRect.of(96.0, 184.0 + offset, 450.0, 43.0), Strings.joinWrapped(" ", this.slipData.getAddressLine2(), this.slipData.getPostalCode(), new String[0]),
				Alignment.LEFT, VerticalAlignment.TOP, true);
		this.document.setTextStyle(TextStyle.plain(10.0, "Courier", Color.BLACK));
		this.document.drawText(BoxRect.of(562.0, 104.0 + offset, 450.0, 55.0), this.slipData.getCity(), Alignment.LEFT, VerticalAlignment.TOP, true);
		this.document.setTextStyle(TextStyle.plain(8.0, "Courier", Color.BLACK));
		this.document.drawText(BoxRect.of(96.0, 260.0 + offset, 450.0, 43.0), this.slipData.getCountry(), Alignment.LEFT, VerticalAlignment.TOP, true);
		this.document.setTextStyle(TextStyle.plain(8.0, "Courier", Color.BLACK));
		this.document.drawText(BoxRect.of(96.0, 300.0 + offset, 450.0, 43.0), this.slipData.getPhone(), Alignment.LEFT, VerticalAlignment.TOP, true);
		this.document.setTextStyle(TextStyle.plain(8.0, "Courier", Color.BLACK));
		this.document.drawText(
				BoxRect.of(96.0, 340.0 + offset, 450.0, 43.0),
				Strings.join(" ", CollectionUtils.asList(new String[] { this.slipData.getEmail(), this.slipData.getTaxId() }), true),
				Alignment.LEFT, VerticalAlignment.TOP, true);
		this.document.setTextStyle(TextStyle.plain(10.0, "Courier", Color.BLACK));
		this.document.drawText(BoxRect.of(562.0, 260.0 + offset, 450.0, 55.0), this.slipData.getBankName(), Alignment.LEFT, VerticalAlignment.TOP, true);
		this.document.setTextStyle(TextStyle.plain(8.0, "Courier", Color.BLACK));
		// The IBAN is drawn only when it is non-empty. Its last drawText flag follows whether the
		// order has a phone value, which the next block draws in the same column with a "Variante:
		// " prefix.
		if(!Strings.isEmpty(this.slipData.getIban())) {
			this.document.drawText(BoxRect.of(1037.0, 104.0 + offset, 515.0, 120.0), this.slipData.getIban(), Alignment.LEFT, VerticalAlignment.TOP,
					!Strings.isEmpty(order.getPhone()));
		}
		if(!Strings.isEmpty(order.getPhone())) {
			this.document.drawText(
					BoxRect.of(1037.0, 135.0 + offset, 530.0, 80.0), "Variante: " + order.getPhone(), Alignment.LEFT, VerticalAlignment.TOP, false);
		}
		this.document.setTextStyle(TextStyle.plain(8.0, "Courier", Color.BLACK));
		this.document.drawText(BoxRect.of(1037.0, 260.0 + offset, 530.0, 55.0), this.slipData.getBic(), Alignment.LEFT, VerticalAlignment.TOP, true);
		// When isPrinted is set, that area of the template is painted white first, so the bold
		// heading is drawn on a blank background.
		if(this.slipData.isPrinted()) {
			this.document.setStroke(1.0, Color.WHITE);
			BoxRect dateRect = BoxRect.of(89.0, 921.0 + offset, 700.0, 70.0);
			this.document.fillRect(dateRect.getX(), dateRect.getY(), dateRect.getWidth(), dateRect.getHeight(), Color.WHITE);
			this.document.setTextStyle(TextStyle.styled(9.6, "Delivery", Color.BLACK, TextStyle.Style.BOLD));
			this.document.drawText(dateRect, "Auslagerungsdatum:", Alignment.LEFT, VerticalAlignment.TOP, true);
		}
		this.document.setTextStyle(TextStyle.styled(16.0, "Delivery", Color.BLACK, TextStyle.Style.BOLD));
		this.document.drawText(BoxRect.of(100.0, 980.0 + offset, 700.0, 120.0), this.slipData.getAccountHolder(), Alignment.CENTER, VerticalAlignment.TOP,
				true);
		this.document.setTextStyle(TextStyle.styled(25.0, "Courier", Color.BLACK, TextStyle.Style.BOLD));
		this.document.drawText(BoxRect.of(1565.0, 110.0 + offset, 440.0, 75.0), order.getPostalCode(), Alignment.CENTER, VerticalAlignment.TOP, true);
		// The first layout is used only when the order has no customer and the signature is null
		// or lacks "international" in any letter case. A customer, or a signature containing that
		// word, selects the second layout.
		if(order.getCustomer() == null && (this.slipData.getSignature() == null || !this.slipData.getSignature().toLowerCase().contains("international"))) {
			this.document.setTextStyle(TextStyle.styled(42.0, "Delivery", Color.BLACK, TextStyle.Style.BOLD));
			// Here the signature is drawn with drawTextFitted at size 42, whereas the second
			// layout draws it with plain drawText at a fixed size of 28.
			this.document.drawTextFitted(BoxRect.of(75.0, 390.0 + offset, 1490.0, 220.0), this.slipData.getSignature(), Alignment.CENTER, VerticalAlignment.TOP);
			this.document.setTextStyle(TextStyle.styled(65.0, "Delivery", Color.BLACK, TextStyle.Style.BOLD));
			this.document.drawText(BoxRect.of(75.0, 600.0 + offset, 1490.0, 320.0), order.getStreet(), Alignment.CENTER, VerticalAlignment.TOP, true);
			if(!Strings.isEmpty(order.getCity())) {
				this.document.setTextStyle(TextStyle.plain(25.0, "Delivery", Color.BLACK));
				this.document.drawText(BoxRect.of(850.0, 980.0 + offset, 700.0, 400.0), order.getCity(), Alignment.LEFT, VerticalAlignment.TOP, false);
			}
			// These two right-column boxes appear only when isSendElectronically is set, and only
			// in this layout.
			if(this.slipData.isSendElectronically()) {
				this.document.setTextStyle(TextStyle.styled(35.0, "Delivery", Color.BLACK, TextStyle.Style.BOLD));
				this.document.drawText(BoxRect.of(1560.0, 620.0 + offset, 455.0, 110.0), "Sachet", Alignment.CENTER, VerticalAlignment.TOP, true);
				this.document.setTextStyle(TextStyle.styled(14.0, "Delivery", Color.BLACK, TextStyle.Style.BOLD));
				this.document.drawText(BoxRect.of(1560.0, 760.0 + offset, 455.0, 200.0), "nicht\nmaschinenfähig", Alignment.CENTER, VerticalAlignment.TOP, true);
			}
		}
		else {
			this.document.setTextStyle(TextStyle.styled(28.0, "Delivery", Color.BLACK, TextStyle.Style.BOLD));
			this.document.drawText(BoxRect.of(75.0, 390.0 + offset, 1490.0, 220.0), this.slipData.getSignature(), Alignment.CENTER, VerticalAlignment.TOP, true);
			this.document.setTextStyle(TextStyle.styled(32.0, "Delivery", Color.BLACK, TextStyle.Style.BOLD));
			double shiftOffset = 550.0 + offset;
			this.document.drawText(BoxRect.of(250.0, shiftOffset, 1030.0, 150.0), ProductLabels.describe(order.getCustomer()), Alignment.CENTER,
					VerticalAlignment.TOP, true);
			String infoPostOrderType = ProductLabels.labelFor(order.getCustomer(), ProductType.INFOPOST_INTERNATIONAL);
			this.document.setTextStyle(TextStyle.styled(24.0, "Delivery", Color.BLACK, TextStyle.Style.BOLD));
			this.document.drawText(BoxRect.of(250.0, shiftOffset + 130.0, 1030.0, 150.0), infoPostOrderType, Alignment.CENTER, VerticalAlignment.TOP, true);
			// The email moves up when no label text is returned. With offset 0, shiftOffset is 550
			// and the label sits at 680, so the email goes to 680 when the label is empty and to
			// 780 otherwise.
			double offset2 = Strings.isEmpty(infoPostOrderType) ? shiftOffset + 130.0 : shiftOffset + 230.0;
			this.document.setTextStyle(TextStyle.styled(24.0, "Delivery", Color.BLACK, TextStyle.Style.BOLD));
			this.document.drawText(BoxRect.of(250.0, offset2, 1030.0, 150.0), order.getEmail(), Alignment.CENTER, VerticalAlignment.TOP, true);
		}
		this.document.setTextStyle(TextStyle.plain(8.0, "Courier", Color.BLACK));
		this.document.drawText(BoxRect.of(360.0, 1100.0 + offset, 450.0, 50.0), order.getReference(), Alignment.CENTER, VerticalAlignment.TOP, true);
		// A non-blank comment first gets a white box painted over the template. A blank comment
		// still reaches the drawText below, but without the white fill.
		if(!Strings.isBlank(order.getComment())) {
			this.document.setStroke(1.0, Color.WHITE);
			BoxRect commentRect = BoxRect.of(360.0, 1165.0 + offset, 450.0, 50.0);
			this.document.fillRect(commentRect.getX(), commentRect.getY(), commentRect.getWidth(), commentRect.getHeight(), Color.WHITE);
		}
		this.document.setTextStyle(TextStyle.plain(8.0, "Courier", Color.BLACK));
		this.document.drawText(BoxRect.of(360.0, 1165.0 + offset, 450.0, 50.0), order.getComment(), Alignment.CENTER, VerticalAlignment.TOP, true);
		this.document.setTextStyle(TextStyle.plain(8.0, "Courier", Color.BLACK));
		this.document.drawText(BoxRect.of(360.0, 1230.0 + offset, 450.0, 50.0), order.getPostalCode(), Alignment.CENTER, VerticalAlignment.TOP, true);
		this.document.setTextStyle(TextStyle.plain(6.0, "Courier", Color.BLACK));
		this.document.drawText(BoxRect.of(1460.0, 1400.0 + offset, 550.0, 40.0), order.getReference2(), Alignment.RIGHT, VerticalAlignment.TOP, true);
		// The barcode is drawn only for approved headers, at x 75 and 1410 below the slip's
		// offset, just under the 6-size reference line at 1400.
		if(this.slipData.isApproved()) {
			BarcodeRenderer.render(this.pdfContext, this.document, TextStyle.plain(6.0, "Delivery", Color.BLACK), 75.0, offset + 1410);
		}
	}
}
