/*
 * Base for the offer overview PDF. writeDocument picks one of two templates depending on whether
 * the offer cover has a logo, opens a label document on it, wraps that in the pdf canvas and runs
 * the subclass's fillContent before finishing the document. The helpers draw the cover heading
 * with customer and date, captions with right-aligned details, register text and titled tables,
 * and each returns the next y position so callers can chain them down the page. checkHeight and
 * fitsOnPage keep content above a y limit of 292, that is, on one page.
 */
package de.syrezo.rubens.forms.offer;

import de.syrezo.rubens.core.FileUtils;
import de.syrezo.pdf.PdfDocument;
import de.syrezo.rubens.forms.AbstractFormDocument;
import de.syrezo.rubens.forms.HinweisRegister;
import de.syrezo.rubens.project.steps.BaseTableModel;
import de.syrezo.common.strings.StringUtils;
import de.syrezo.rubens.pdf.TextAlignment;
import de.syrezo.rubens.pdf.PdfCanvas;
import de.syrezo.rubens.pdf.PdfException;
import de.syrezo.rubens.util.pdf.PdfTable;
import de.syrezo.rubens.util.pdf.TemplateLocator;
import de.syrezo.rubens.pdf.VerticalAlignment;
import de.syrezo.rubens.label.print.LabelPrinter;
import de.syrezo.rubens.util.pdf.render.PdfDocumentCanvas;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Erzeugt eine PDF-Anlage (Angebotsübersicht).
 */
public abstract class OfferForm extends AbstractFormDocument {

	public static final String TEMPLATE_FILE = "angebot-template.pdf";

	public static final String TEMPLATE_FILE_LOGO = "angebot-template-logo.pdf";

	/**
	 * Set only inside writeDocument, and every drawing helper needs it, so they work only while
	 * fillContent runs.
	 */
	protected PdfCanvas pdf;

	/**
	 * Supplies the text for drawLine and the key count for which fitsOnPage reserves lines.
	 */
	protected HinweisRegister settings2 = HinweisRegister.getInstance().reset();

	@Override
	public boolean hasAttachments() {
		return true;
	}

	protected abstract void fillContent() throws PdfException, IOException;

	@Override
	public String getName() {
		return "Angebotsübersicht";
	}

	@Override
	public String getHeader() {
		return "Angebot";
	}

	protected double drawLine(final double x, final double y) throws IOException {
		return drawText(x, y, settings2.getText());
	}

	protected double drawText(final double x, double startdy, String text) throws IOException {
		double dy = startdy;
		pdf.setFont(Layout.smallFont);
		pdf.drawTextBox(x, dy, 194, 300, text, TextAlignment.LEFT, VerticalAlignment.TOP);
		// Advances by one line height plus 1 however many lines the box wraps into, the same step
		// that measureLine reports.
		dy = dy + pdf.getLineHeight() + 1;
		return dy;
	}

	protected double measureLine() throws IOException {
		double dy = 0;
		pdf.setFont(Layout.smallFont);
		dy += pdf.getLineHeight() + 1;
		return dy;
	}

	protected void checkHeight(final double dy) throws PdfException {
		// Example: a dy of 292 passes, while 292.5 throws.
		if (dy > 292) {
			throw new PdfException("Die ausgewählten Mengen können nicht alle auf einer Seite dargestellt werden.");
		}
	}

	private void drawHeading(final double dx, final double dy, final String text) throws IOException {
		pdf.setFont(Layout.regularFont);
		pdf.drawTextBox(dx, dy, 300, 300, text, TextAlignment.LEFT, VerticalAlignment.TOP);
	}

	protected void drawCover() throws IOException {
		// The customer's name lines are joined with spaces and normalized; the date goes in the
		// same box, right-aligned one line lower because of the leading newline.
		drawHeading(24, 20, MessageFormat.format("Anlage zum Angebot\nan {0}", StringUtils.normalize(mailingData.getCustomerAddress().getNameLines(" "))) );
		pdf.drawAlignedText(24, 20, 194, 300, "\n" + formatDate(), TextAlignment.RIGHT, VerticalAlignment.TOP);
	}

	private String formatDate() {
		DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.LONG);
		return dateFormat.format( mailingData.getOfferCover().getDate());
	}

	protected double drawRow(final double x, final double y, final String caption) throws IOException {
		return drawRowWithSide(x, y, caption, null);
	}

	protected double drawRowWithSide(final double x, final double y, final String caption, final String detail) throws IOException {
		pdf.setFont(Layout.boldFont);
		pdf.drawTextBox(x, y, 300, 300, caption, TextAlignment.LEFT, VerticalAlignment.TOP);
		// A null or empty detail draws only the caption; the step is a fixed 14 whatever the
		// caption's length.
		if (!StringUtils.isEmpty(detail)) {
			pdf.setFont(Layout.regularFont);
			pdf.drawAlignedText(x, y, 194, 300, detail, TextAlignment.RIGHT, VerticalAlignment.TOP);
		}

		return y + 14;
	}

	protected PdfTable createTableStyle() {
		return createTableStyle(false);
	}

	protected PdfTable createTableStyle(boolean ansichtsExemplar) {
	    return new PdfTable()
	        .withCanvas(this.pdf)
	        .withPadding( ansichtsExemplar ? 3.0 : 1.5 )
	        .withSpacing( 3.0 )
	        .withPadding( ansichtsExemplar ? 2.5 : 2.5 )
	        .withBorderWidth( ansichtsExemplar ? 0.8 : 2.0)
	        .withHeaderFont( Layout.smallBoldFont )
	        .withBodyFont( Layout.tinyFont )
	        .withBoldFont( Layout.tinyBoldFont )
	        ;
	}

	private File templateFile() {
		if( mailingData.getOfferCover().hasLogo() ) {
			return new File(TemplateLocator.getInstance().getTemplateDirectory(), TEMPLATE_FILE_LOGO);
		} else {
			return new File(TemplateLocator.getInstance().getTemplateDirectory(), TEMPLATE_FILE);
		}
	}

	@Override
	protected void writeDocument(final OutputStream output) throws PdfException {
		try {
			// The template bytes are read once and used both as the label's input stream and for
			// useTemplate.
			final byte[] template = FileUtils.readBytes( templateFile() );
			final PdfDocument document = LabelPrinter.createLabel(
			    output,
			    null,
			    new ByteArrayInputStream(template),
			    null
			);
			document.useTemplate(template, null);

			this.pdf = new PdfDocumentCanvas( document );

			// Runs after pdf is set and before finish. IOExceptions from it are rethrown as
			// PdfException with the offer message.
			fillContent();

			document.finish(null, null, null);
		} catch (IOException ex) {
			throw new PdfException("Fehler beim Erstellen der Angebotsübersicht.", ex);
		}
	}

	protected PdfTable fillTable(PdfTable table, BaseTableModel model) {
		if (model.isEmpty()) {
			return table;
		}

		for (int r = 0; r < model.getRowCount(); ++r) {
			if (!model.isRowVisible(r)) {
				continue;
			}
			List<PdfTable.Cell> columns = new ArrayList<>();
			for (int c = 0; c < model.getColumnCount(); ++c) {
				// Hidden rows are skipped. Each cell's markup is stripped for display, while a
				// flag records whether it had any; getValueAt must not return null here.
				String text = model.getValueAt(r, c).toString();
				columns.add(new PdfTable.Cell(StringUtils.stripMarkup(text), StringUtils.hasMarkup(text)));
			}
			table.addRow(columns);
		}
		return table;
	}

	protected double drawTable(final double x, double dy, PdfTable table, String title) throws IOException {
		// Nothing is drawn for a null or rowless table, not even the title, and dy comes back
		// unchanged.
		if(table != null && table.getRowCount() > 0) {
			pdf.setFont(Layout.boldFontAlt);
			pdf.drawText(x, dy, title);
			dy += 6;
			pdf.setColor(Layout.grayColor);
			pdf.setLineWidth(0.9);
			pdf.drawLine(x, dy, 194, dy);
			// Example: a title at dy 100 puts the rule at 106 and the table at 111, and the next y
			// is 10 below the table's end.
			dy = table.draw(x, dy + 5) + 10;
		}
		return dy;
	}

	protected double tableHeight(PdfTable table) throws IOException {
		double dy = 0;
		if(table != null && !table.isEmpty()) {
			dy += table.getHeight();
			// 21 is the space drawTable adds around a table: 6 above the rule, 5 below it and 10
			// after the table.
			dy += 21;
		}
		return dy;
	}

	protected boolean fitsOnPage(double startY) throws IOException {

		// Reserves one measured line per register key, plus 1. Example: a start of 250 with 5 keys
		// and a line step of 8 gives 291, which fits.
		return (startY + ((settings2.getKeys().size()) * measureLine()) + 1) <= 292;
	}
}
