/*
 * Renders a delivery batch as an A4 portrait PDF with one delivery group in each quarter of a
 * page. writeDocument opens the document through LabelPrinter and walks the batch's groups. On
 * every fourth group it selects a new page and draws the quarter dividers and page number, then
 * passes each group to drawEntry with its quarter's origin. drawEntry mixes batch-wide data
 * (addresses, title, date, flags, reference) with the group's own fields and uses drawAddress,
 * drawBackground and drawBox for the shaded areas. Every helper writes to the shared document
 * field, which is set only in writeDocument.
 */
package de.syrezo.rubens.forms.delivery;

import de.syrezo.common.arrays.CollectionUtils;
import de.syrezo.common.text.Strings;
import de.syrezo.pdf.BoxRect;
import de.syrezo.pdf.Alignment;
import de.syrezo.pdf.PageFormat;
import de.syrezo.pdf.PdfDocument;
import de.syrezo.pdf.TextStyle;
import de.syrezo.pdf.TextStyle.Style;
import de.syrezo.pdf.VerticalAlignment;
import de.syrezo.rubens.util.NumberFormatter;
import de.syrezo.rubens.pdf.PdfException;
import de.syrezo.rubens.label.print.LabelPrinter;
import de.syrezo.rubens.label.print.PdfContext;
import de.syrezo.rubens.forms.Person;

import java.awt.Color;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;

public class DeliveryPdfWriter {

	/**
	 * Used both as the first quarter's x and y origin and as the inset for the divider lines in
	 * drawPageNumber.
	 */
	private static final int MARGIN = 20;
	private final PdfContext config;
    private final DeliveryForm batch;
	/**
	 * Assigned in writeDocument; the private drawing helpers dereference it, so they only work
	 * once writeDocument has created the document.
	 */
	private PdfDocument document;

	public DeliveryPdfWriter(PdfContext config, DeliveryForm batch) {
		this.config = config;
		this.batch = batch;
	}
	
	/**
	 * Wraps any IOException from drawing or finishing in a PdfException. With no groups, no page
	 * is selected and no page number is drawn, but endPage and finish still run.
	 */
	public void writeDocument(OutputStream out) throws PdfException {
        try {
            document = LabelPrinter.createLabel(out, PageFormat.A4_PORTRAIT, null, null);
            document.setFont(TextStyle.create(8, "Delivery", Color.BLACK, Style.BOLD));

            int count = 0;
            int page = 1;
            // w and h are half the page size, and each entry is bw wide. For a page 600 wide, w is
            // 300 and bw is 280, so a right-hand entry at w + 5 reaches 585.
            double w = document.getPageWidth() / 2.0;
            double h = document.getPageHeight() / 2.0;
            double bw = w - MARGIN;
            
            // four entries per page, one in each quarter
            for (DeliveryGroup group : batch.getGroups()) {
                // count % 4 picks the slot: 0 at (MARGIN, MARGIN) on a fresh page, 1 at (w + 5,
                // MARGIN), 2 at (MARGIN, h + 10), 3 at (w + 5, h + 10). For example, the sixth
                // group has count 5, so it goes in slot 1 on page 2.
                if (count % 4 == 0) {
                    document.selectPage(page);
                    // Post-increment draws the current number and leaves page ready for the next
                    // fourth group.
                    drawPageNumber(page++);
                    drawEntry(MARGIN, MARGIN, bw, group);
                } else if (count % 4 == 1) {
                    drawEntry(w + 5, MARGIN, bw, group);
                } else if (count % 4 == 2) {
                    drawEntry(MARGIN, h + 10, bw, group);    
                } else if (count % 4 == 3) {
                    drawEntry(w + 5, h + 10, bw, group);
                } 
                count++;
            }

            document.endPage(1);
            document.finish(null, null, LabelPrinter.createOptions(config));
        } catch (IOException e) {
            throw new PdfException(e);
        }
	}

	/**
	 * Draws a vertical divider at w and a horizontal divider at h - 10, then centres "- n -" in a
	 * 40-wide box around w. The drawing sits between saveState and restoreState.
	 */
	private void drawPageNumber(int pageNumber) throws IOException {
	    document.saveState();

	    double w = document.getPageWidth() / 2.0;
	    double h = document.getPageHeight() / 2.0;
	    // With MARGIN 20 this is page width - 30, e.g. 570 on a page 600 wide, so the horizontal
	    // divider stops 30 short of the edge.
	    double x = document.getPageWidth() - (MARGIN * 2) + (MARGIN/2);
	    double y = document.getPageHeight() - (MARGIN * 2);
	    
	    document.setLineWidth(1.0, Color.BLACK);
	    document.moveTo(w, MARGIN);
	    document.lineTo(w, y);
	    
        // h - 10 falls between the first row at y MARGIN and the second row at y h + 10.
        document.moveTo(MARGIN, h - 10);
        document.lineTo(x, h - 10);
        
        document.setFont(TextStyle.create(8, "Delivery", Color.BLACK, Style.BOLD));
        document.drawText(BoxRect.create(w - 20, y + 20, 40, 10), String.format("- %d -", pageNumber), Alignment.CENTER, VerticalAlignment.CENTER);
        document.restoreState();
	}

	/**
	 * Every position is a fixed offset from the entry origin (x, y). Labels sit at x and values at
	 * x + 80, so width only affects the wide boxes and the five-column table.
	 */
	private void drawEntry(double x, double y, double width, DeliveryGroup group) throws IOException {
        final int LINE_HEIGHT = 16;
        double y2 = 0;
        
        document.setFont(TextStyle.create(8, "Delivery", Color.BLACK, Style.BOLD));
        document.moveTo(x, y + 10);
        document.beginText();
        document.showText("Einlieferer:");
        
        document.moveTo(x, y + 10 + LINE_HEIGHT);
        document.showText("Absender:");
        
        document.moveTo(x, y + 10 + LINE_HEIGHT * 2);
        document.showText("Auftragsbzeichnung:");
        
        // Places the date label at y + 68, 10 below the three 16-high rows starting at y + 10; its
        // value box is drawn at y + 58 with height 14.
        y2 = y + 10 + LINE_HEIGHT * 3 + 10;
        
        document.moveTo(x, y2);
        
        // The batch flag decides which of the two date captions is printed; the date value below
        // is the same either way.
        if (batch.isEnabled()) {
            document.showText("Auslagerungsdatum:");
        } else {
            document.showText("Einlieferungsdatum:");
        }
        
        document.endText();
        // The first row shows the batch footer person and the second row the header person; each
        // gets a 184 by 14 field.
        drawAddress(batch.getFooter(), x + 80, y);
        drawAddress(batch.getHeader(), x + 80, y + LINE_HEIGHT);
        drawBackground(x + 80, y + LINE_HEIGHT * 2, 184, 14);
        
        if (!Strings.isEmpty(batch.getTitle())) {
            document.setFont(TextStyle.create(8, "Delivery", Color.BLACK, Style.BOLD));
            document.drawText(BoxRect.create(x + 82, y + LINE_HEIGHT * 2, 170, 14), batch.getTitle(), Alignment.LEFT, VerticalAlignment.CENTER);
        }
        
        if (batch.getDate() != null) {
            // Formats as two-digit day, two-digit month and four-digit year separated by dots; a
            // null date leaves the field empty.
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy");
            String dateStr = dateFormat.format(batch.getDate());
            document.drawText(BoxRect.create(x + 82, y + LINE_HEIGHT * 3 + 10, 170, 14), dateStr, Alignment.LEFT, VerticalAlignment.CENTER);
        } 
        
        document.setFont(TextStyle.create(24, "Delivery", Color.BLACK, Style.BOLD));
        document.drawText(BoxRect.create(x, y + 85, width - 10, 24), "POSTAKTUELL", Alignment.LEFT, VerticalAlignment.CENTER);
        
        if (group.getType() != null) {
            String msg = "";
            
            // A type not listed here leaves msg empty, and the empty text is still drawn at 22pt.
            switch (group.getType()) {
            case ALLE_HAUSHALTE:
                msg = "an alle Haushalte";
                break;
            case SAEMTLICHE_HAUSHALTE:
                msg = "an sämtliche Haushalte";
                break;
            case HAUSHALTE_MIT_TAGESPOST:
                msg = "an Haushalte mit Tagespost";
                break;
            }
            
            document.setFont(TextStyle.create(22, "Delivery", Color.BLACK, Style.BOLD));
            document.drawText(BoxRect.create(x, y + 108, width - 10, 20), msg, Alignment.LEFT, VerticalAlignment.CENTER);
        }
        
        // With a note, the entry gets a "für Bezirk" line, the note in a box a quarter of the
        // width in, and the label at 16pt below. Without one, the label gets a single taller
        // 28-high band at 24pt.
        if (group.getNote() != null) {
            document.setFont(TextStyle.create(14, "Delivery", Color.BLACK, Style.BOLD));
            document.moveTo(x, y + 150);
            document.beginText();
            document.showText("für Bezirk");
            document.endText();
            
            drawBackground(x + width / 4.0, y + 135, 100, 20);
            
            document.setFont(TextStyle.create(22, "Delivery", Color.BLACK, Style.BOLD));
            document.drawText(BoxRect.create(x + width / 4.0, y + 130, 100, 20), group.getNote(), Alignment.LEFT, VerticalAlignment.CENTER);
            drawBackground(x, y + 160, width - 10, 20);
            
            if (!Strings.isEmpty(group.getLabel())) {
                document.setFont(TextStyle.create(16, "Delivery", Color.BLACK, Style.BOLD));
                document.drawText(BoxRect.create(x, y + 158, width - 10, 20), group.getLabel(), Alignment.LEFT, VerticalAlignment.CENTER);
            }
        } else {
            drawBackground(x, y + 150, width - 10, 28);
            
            if (!Strings.isEmpty(group.getLabel())) {
                document.setFont(TextStyle.create(24, "Delivery", Color.BLACK, Style.BOLD));
                document.drawText(BoxRect.create(x, y + 145, width - 10, 28), group.getLabel(), Alignment.LEFT, VerticalAlignment.CENTER);
            }
        }

        document.setFont(TextStyle.create(8, "Delivery", Color.BLACK, Style.BOLD));
        // Splits width - 10 into five equal columns, e.g. width 280 gives w2 = 54; the header and
        // value rows below share these columns.
        double w2 = (width - 10) / 5.0;
        document.drawText(BoxRect.create(x, y + 182, w2, 8), "VE", Alignment.CENTER, VerticalAlignment.CENTER);
        document.drawText(BoxRect.create(x + w2, y + 182, w2, 8), "Sdg/VE", Alignment.CENTER, VerticalAlignment.CENTER);
        // The third column header depends on whether the group has a note, matching the two
        // layouts above.
        document.drawText(BoxRect.create(x + w2 * 2, y + 182, w2, 8), group.getNote() != null ? "Sdg/Bezirk" : "Sdg/ZSP", Alignment.CENTER, VerticalAlignment.CENTER);
        document.drawText(BoxRect.create(x + w2 * 3, y + 182, w2, 8), "Palette", Alignment.CENTER, VerticalAlignment.CENTER);
        document.drawText(BoxRect.create(x + w2 * 4, y + 182, w2, 8), "abgerundet", Alignment.CENTER, VerticalAlignment.CENTER);
        
        document.setFont(TextStyle.create(10, "Delivery", Color.BLACK, Style.BOLD));
        drawBackground(x, y + 195, width - 10, 20);
        // Column one combines sequence number and range start as "n/m"; the next columns show
        // range end, total pieces, last page and first page. A null page value prints as empty
        // text.
        document.drawText(BoxRect.create(x, y + 200, w2, 8), String.format("%d/%d", group.getSequenceNumber(), group.getRangeStart()), Alignment.CENTER, VerticalAlignment.CENTER);
        document.drawText(BoxRect.create(x + w2, y + 200, w2, 8), NumberFormatter.format(group.getRangeEnd()), Alignment.CENTER, VerticalAlignment.CENTER);
        document.drawText(BoxRect.create(x + w2 * 2, y + 200, w2, 8), NumberFormatter.format(group.getTotalPieces()), Alignment.CENTER, VerticalAlignment.CENTER);
        document.drawText(BoxRect.create(x + w2 * 3, y + 200, w2, 8), group.getLastPage() == null ? "" : NumberFormatter.format(group.getLastPage()), Alignment.CENTER, VerticalAlignment.CENTER);
        document.drawText(BoxRect.create(x + w2 * 4, y + 200, w2, 8), group.getFirstPage()  == null ? "" : NumberFormatter.format(group.getFirstPage()), Alignment.CENTER, VerticalAlignment.CENTER);
        
        // Non-urgent batches list the group's postal ranges; urgent batches get the yes/no
        // distribution box instead.
        if (!batch.isUrgent()) {
            if (!CollectionUtils.isEmpty(group.getRanges())) {
                document.moveTo(x, y + 232);
                document.beginText();
                document.setFont(TextStyle.create(8, "Delivery", Color.BLACK, Style.BOLD));
                document.showLine("Ortsteile - Verteilinformation:");
                document.showLine("");
                document.setFont(TextStyle.create(10, "Delivery", Color.BLACK, Style.BOLD));
                
                // A single range with no district is printed as the whole place. Otherwise each
                // range prints as "district [quantity]", and a null district among several is
                // rendered by String.format as "null".
                if (group.getRanges().size() == 1 && group.getRanges().get(0).getDistrict() == null) {
                    document.showLine("gesamter Ort wurde selektiert");
                } else {
                    for (PostalRange range : group.getRanges()) {
                        document.showLine(String.format("%s [%d]", range.getDistrict(), range.getQuantity()));
                    }
                }
                
                document.endText();
            }
        } else {
            document.moveTo(x, y + 228);
            document.beginText();
            
            document.setFont(TextStyle.create(8, "Delivery", Color.BLACK, Style.BOLD));
            document.showLine("Verteilhinweis für POSTAKTUELL:");
            document.endText();
            
            // A 50-high shaded band holds two 15 by 15 boxes, "nein" spanning y + 235 to y + 250
            // and "ja" spanning y + 260 to y + 275.
            drawBackground(x, y + 230.0, width - 10, 50);
            drawBox(x + 15.0, y + 230 + 5.0, 15.0, 15.0);
            drawBox(x + 15.0, y + 230 + 30.0, 15.0, 15.0);
            
            document.setFont(TextStyle.create(10, "Delivery", Color.BLACK, Style.BOLD));
            document.moveTo(x + 40, y + 230 + 17);
            document.beginText();
            document.showText("nein");
            document.moveTo(x + 40, y + 230.0 + 40);
            document.showText("ja, Bearbeitungs-Nr.");
            document.endText();

            // cross the "nein" box when no reference is given, else the "ja" box
            if (Strings.isEmpty(group.getReference())) {
                // Two diagonals from corner to corner of the "nein" box form an X.
                document.moveTo(x + 15, y + 230.0 + 20);
                document.lineTo(x + 30, y + 230.0 + 5);
                
                document.moveTo(x + 15, y + 230.0 + 5);
                document.lineTo(x + 30, y + 230.0 + 20);
            } else {
                // Places the reference two-thirds of the way across the entry, beside the "ja"
                // caption.
                document.moveX(x + width / 3.0 * 2);
                document.beginText();
                document.showText(group.getReference());
                document.endText();
                
                // Same X as above, drawn over the "ja" box 25 lower.
                document.setLineWidth(1.0, Color.BLACK);
                document.moveTo(x + 15, y + 230.0 + 45);
                document.lineTo(x + 30, y + 230.0 + 30);
                
                document.moveTo(x + 15, y + 230.0 + 30);
                document.lineTo(x + 30, y + 230.0 + 45);
            }
        }
        
        // The footer text from config uses the regular style; the bold font is restored right
        // after for the right-aligned fields.
        document.setFont(TextStyle.create(8, "Delivery", Color.BLACK));
        document.drawText(BoxRect.create(x, y + 360, 200, 8), config.getFooterText(), Alignment.LEFT, VerticalAlignment.CENTER);
        document.setFont(TextStyle.create(8, "Delivery", Color.BLACK, Style.BOLD));
        
        // The AM-Nr. line appears only with a non-empty batch reference, while the Gebinde-ID line
        // is always printed.
        if (!Strings.isEmpty(batch.getReference())) {
            document.drawText(BoxRect.create(x + 100, y + 350, 155, 8), String.format("AM-Nr.: %s", batch.getReference()), Alignment.RIGHT, VerticalAlignment.CENTER);
        }
        
        document.drawText(BoxRect.create(x + 140, y + 360, 115, 8),  String.format("Gebinde-ID: %d", group.getNumber()), Alignment.RIGHT, VerticalAlignment.CENTER);
	}
    
    /**
     * Shades the field even when address is null, so an empty field keeps its background on
     * express batches. The salutation goes at x + 2 after Strings.left with 10. Company and last
     * name share a 104-wide box at x + 68.
     */
    private void drawAddress(Person address, double x, double y) throws IOException {
        drawBackground(x, y, 184, 14);
        
        if (address == null) {
            return;
        }
        
        document.moveTo(x + 2, y + 10);
        
        if (!Strings.isEmpty(address.getSalutation())) {
            document.setFont(TextStyle.create(8, "Delivery", Color.BLACK, Style.BOLD));
            document.beginText();
            document.showText(Strings.left(address.getSalutation(), 10));
            document.endText();
        }
        
        StringBuilder builder = new StringBuilder();
        
        if (!Strings.isEmpty(address.getCompanyName())) {
            // The ", " separator is appended before the last name is checked, so a company with no
            // last name keeps a trailing ", ".
            builder.append(address.getCompanyName()).append(", ");
        }
        
        if (!Strings.isEmpty(address.getLastName())) {
            builder.append(address.getLastName());
        }
        
        document.setFont(TextStyle.create(8, "Delivery", Color.BLACK));
        document.drawText(BoxRect.create(x + 68, y, 104, 14), builder.toString(), Alignment.LEFT, VerticalAlignment.CENTER);
    }
    
    /**
     * Does nothing unless the batch is express, so normal batches have no shaded fields.
     */
    private void drawBackground(double x, double y, double width, double height) throws IOException {
        if (batch.isExpress()) {
            document.setLineWidth(0.0, new Color(230, 230, 230));
            document.fillRect(x, y, width, height, new Color(230, 230, 230));
        }
    }
    
    /**
     * Unlike drawBackground, always fills the box: light grey for express batches and white
     * otherwise, with a 1.0 black line width set first.
     */
    private void drawBox(double x, double y, double width, double height) throws IOException {
        document.setLineWidth(1.0, Color.BLACK);
        document.fillRect(x, y, width, height, batch.isExpress() ? new Color(230, 230, 230) :  Color.WHITE);
    }
}
