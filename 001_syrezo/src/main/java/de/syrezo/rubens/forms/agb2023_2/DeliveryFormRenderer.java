/*
 * Renders a delivery record as an A4 portrait PDF written to the given stream, placing its bundles
 * four to a page in a two-by-two grid. render creates the document and walks the bundles in order,
 * choosing a quadrant from each index modulo 4. The first bundle of every group of four goes
 * through drawPageNumber, which opens the page and draws its dividers and page number; drawEntry
 * then fills each quadrant. All drawing methods share the document field, which only render sets,
 * and the shading and frame helpers read the record's highlighted flag.
 */
package de.syrezo.rubens.forms.agb2023_2;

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
import de.syrezo.rubens.forms.Person;
import de.syrezo.rubens.label.print.LabelPrinter;
import de.syrezo.rubens.label.print.PdfContext;

import java.awt.Color;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;

public class DeliveryFormRenderer {
	
	/**
	 * Outer margin, used as the left and top offset of the grid and to inset the page dividers and
	 * page number.
	 */
	private static final int MARGIN = 20;
	
	private final PdfContext template;
	private final DeliveryRecord delivery;
	/**
	 * Null until render assigns it, so no drawing helper may run outside render.
	 */
	private PdfDocument document;
	
	public DeliveryFormRenderer(PdfContext template, DeliveryRecord delivery){
		this.template = template;
		this.delivery = delivery;
	}

	/**
	 * IOExceptions from layout or saving are rethrown as PdfException; with no entries, finish and
	 * save run without any newPage call.
	 */
	public void render(OutputStream out) throws PdfException {
		try {
			document = LabelPrinter.createLabel(out, PageFormat.A4_PORTRAIT, null, null);
			document.setFont(TextStyle.create(8.0d, "Delivery", Color.BLACK, Style.BOLD));
			
			int i = 0;
			int page = 1;
			// Quadrant origins come from these: with a width of 600, halfwidth is 300, boxwidth
			// 280, and the left and right columns start at x 20 and 305.
			double halfwidth = document.getWidth() / 2.0d;
			double halfheight = document.getHeight() / 2.0d;
			double boxwidth = halfwidth - MARGIN;
			
			for (DeliveryBundle e : delivery.getEntries()) {
				// Indices 0, 4, 8… start a new page; for five bundles, indices 0–3 fill page 1 and
				// index 4 lands top-left on page 2.
				if (i % 4 == 0) { // first one on a page
					drawPageNumber(page++);
					drawEntry(MARGIN, MARGIN, boxwidth, e);
				} else if (i % 4 == 1) { // second
					// The right column starts 5 past halfwidth so it clears the vertical divider
					// drawn there.
					drawEntry(halfwidth + 5, MARGIN, boxwidth, e);
				} else if (i % 4 == 2) { // third
					// The lower row starts at halfheight + 10, 20 below the horizontal divider at
					// halfheight - 10.
					drawEntry(MARGIN, halfheight + 10, boxwidth, e);
				} else if (i % 4 == 3) { // fourth
					drawEntry(halfwidth + 5, halfheight + 10, boxwidth, e);
				}
				i++;
			}
			
			document.finish(1);
			document.save(null, null, LabelPrinter.createOptions(template));
		} catch (IOException e) {
			throw new PdfException(e);
		}
	}
	
	/**
	 * Despite its name, this also opens the new page and draws the grid lines, so it must run
	 * before the first entry of each page.
	 */
	private void drawPageNumber(int page) throws IOException {
		document.newPage();
		
		double halfwidth = document.getWidth() / 2.0d;
		double halfheight = document.getHeight() / 2.0d;
		// With a width of 600, the horizontal divider runs from 20 to 570.
		double margin2 = document.getWidth() - (2 * MARGIN) + 10;
		double vmargin = document.getHeight() - (2 * MARGIN);
		
		// dividing lines between the four entries of a page
		document.setLineStyle(1.0d, Color.BLACK);
		document.moveTo(halfwidth, MARGIN);
		document.lineTo(halfwidth, vmargin);
		document.moveTo(MARGIN, halfheight - 10);
		document.lineTo(margin2, halfheight - 10);
		
		document.setFont(TextStyle.create(8.0d, "Delivery", Color.BLACK, Style.BOLD));
		// A box 2*MARGIN wide starting at halfwidth - MARGIN is centred on halfwidth; its top lies
		// at height - 20.
		document.drawText(BoxRect.of(halfwidth - MARGIN, vmargin + 20, (2 * MARGIN), 10.0d), String.format("- %d -", page), Alignment.CENTER, VerticalAlignment.CENTER);
	}
	
	private void drawEntry(double x, double y, double width, DeliveryBundle e) throws IOException {
		// Spacing between the label lines; the date label sits an extra 10 lower, at y + 68.
		int row = 16;
		document.setFont(TextStyle.create(8.0d, "Delivery", Color.BLACK, Style.BOLD));
		document.moveTo(x, y + 10.0d);
		document.beginText();
		document.showText("Einlieferer:");
		document.moveTo(x, y + 10.0d + row);
		document.showText("Absender:");
		document.moveTo(x, y + 10.0d + (row * 2));
		document.showText("Auftragsbzeichnung:");
		document.moveTo(x, y + 10.0d + (row * 3) + 10.0d);
		
		// The removal flag only switches the date label text; the date value is drawn the same way
		// in both cases.
		if (delivery.isRemoval()) {
			document.showText("Auslagerungsdatum:");
		} else {
			document.showText("Einlieferungsdatum:");
		}
	
		document.endText();
		
		// Values start 80 to the right of the labels, with the depositor on the first row and the
		// sender on the second, matching the label order.
		drawSender(delivery.getDepositor(), x + 80.0d, y);
		drawSender(delivery.getSender(), x + 80.0d, y + row);
		drawShading(x + 80.0d, y + (row * 2), 184.0d, 14.0d);
		if (!Strings.isEmpty(delivery.getOrderLabel())) {
			document.setFont(TextStyle.create(8.0d, "Delivery", Color.BLACK, Style.BOLD));
			document.drawText(BoxRect.of(x + 82.0d, y + (row * 2), 170.0d, 14.0d), delivery.getOrderLabel(), Alignment.LEFT, VerticalAlignment.CENTER);
		}
		
		if (delivery.getDeliveryDate() != null) {
			SimpleDateFormat df = new SimpleDateFormat("dd.MM.yyyy");
			String date = df.format(delivery.getDeliveryDate());
			// No font is set here, so the date uses whatever was last set: bold from the order
			// label branch, otherwise what drawSender left.
			document.drawText(BoxRect.of(x + 82.0d, y + (row * 3) + 10.0d, 170.0d, 14.0d), date, Alignment.LEFT, VerticalAlignment.CENTER);
		}
		
		
		document.setFont(TextStyle.create(24.0d, "Delivery", Color.BLACK, Style.BOLD));
		document.drawText(BoxRect.of(x, y + 85.0d, width - 10.0d, 24.0d), "POSTAKTUELL", Alignment.LEFT, VerticalAlignment.CENTER);
		
		// A null target group draws nothing; any value outside the three cases draws an empty
		// string in the 22-point box.
		if (e.getTargetGroup() != null) {
			String s = "";
			switch (e.getTargetGroup()) {
			case ALLE_HAUSHALTE:
				s = "an alle Haushalte";
				break;
			case HAUSHALTE_MIT_TAGESPOST:
				s = "an Haushalte mit Tagespost";
				break;
			case SAEMTLICHE_HAUSHALTE:
				s = "an s\u00e4mtliche Haushalte";
				break;
			default:
				break;
			}
			document.setFont(TextStyle.create(22.0d, "Delivery", Color.BLACK, Style.BOLD));
			document.drawText(BoxRect.of(x, y + 108.0d, width - 10.0d, 20.0d), s, Alignment.LEFT, VerticalAlignment.CENTER);
		}
		
		// With a district, a label and the district number share a line and the place name gets a
		// smaller 16-point box below; without one, the place name gets a larger 24-point box.
		if (e.getDistrict() != null) {
			document.setFont(TextStyle.create(14.0d, "Delivery", Color.BLACK, Style.BOLD));
			document.moveTo(x, y + 150.0d);
			document.beginText();
			document.showText("f\u00fcr Bezirk");
			document.endText();
			
			drawShading(x + (width / 4.0d), y + 135.0d, 100.0d, 20.0d);
			document.setFont(TextStyle.create(22.0d, "Delivery", Color.BLACK, Style.BOLD));
			document.drawText(BoxRect.of(x + (width / 4.0d), y + 130.0d, 100.0d, 20.0d), e.getDistrict(), Alignment.LEFT, VerticalAlignment.CENTER);
			
			drawShading(x, y + 160.0d, width - 10.0d, 20.0d);
			if (!Strings.isEmpty(e.getPlaceName())) {
				document.setFont(TextStyle.create(16.0d, "Delivery", Color.BLACK, Style.BOLD));
				document.drawText(BoxRect.of(x, y + 158.0d, width - 10.0d, 20.0d), e.getPlaceName(), Alignment.LEFT, VerticalAlignment.CENTER);
			}
		} else {
			drawShading(x, y + 150.0d, width - 10.0d, 28.0d);
			if (!Strings.isEmpty(e.getPlaceName())) {
				document.setFont(TextStyle.create(24.0d, "Delivery", Color.BLACK, Style.BOLD));
				document.drawText(BoxRect.of(x, y + 145.0d, width - 10.0d, 28.0d), e.getPlaceName(), Alignment.LEFT, VerticalAlignment.CENTER);
			}
		}
		
		document.setFont(TextStyle.create(8.0d, "Delivery", Color.BLACK, Style.BOLD));
		// Five equal columns span the entry width less 10; with width 280, each is 54 wide.
		double w = (width - 10.0d) / 5.0d;
		document.drawText(BoxRect.of(x, y + 182.0d, w, 8.0d), "VE", Alignment.CENTER, VerticalAlignment.CENTER);
		document.drawText(BoxRect.of(x + w, y + 182.0d, w, 8.0d), "Sdg/VE", Alignment.CENTER, VerticalAlignment.CENTER);
		// The third column header depends on whether a district is set, matching the branch above.
		document.drawText(BoxRect.of(x + (w * 2), y + 182.0d, w, 8.0d), (e.getDistrict() != null) ? "Sdg/Bezirk" : "Sdg/ZSP", Alignment.CENTER, VerticalAlignment.CENTER);
		document.drawText(BoxRect.of(x + (w * 3), y + 182.0d, w, 8.0d), "Palette", Alignment.CENTER, VerticalAlignment.CENTER);
		document.drawText(BoxRect.of(x + (w * 4), y + 182.0d, w, 8.0d), "abgerundet", Alignment.CENTER, VerticalAlignment.CENTER);
		
		document.setFont(TextStyle.create(10.0d, "Delivery", Color.BLACK, Style.BOLD));
		drawShading(x, y + 195.0d, width - 10.0d, 20.0d);
		document.drawText(BoxRect.of(x, y + 200.0d, w, 8.0d), String.format("%d/%d", e.getUnitNumber(), e.getUnitCount()), Alignment.CENTER, VerticalAlignment.CENTER);
		document.drawText(BoxRect.of(x + w, y + 200.0d, w, 8.0d), NumberFormatter.format(e.getItemsPerUnit()), Alignment.CENTER, VerticalAlignment.CENTER);
		document.drawText(BoxRect.of(x + (w * 2), y + 200.0d, w, 8.0d), NumberFormatter.format(e.getItemsPerDistrict()), Alignment.CENTER, VerticalAlignment.CENTER);
		// Null pallet or rounded counts leave their cells blank instead of formatting a value.
		document.drawText(BoxRect.of(x + (w * 3), y + 200.0d, w, 8.0d), (e.getPalletItems() == null) ? "" : NumberFormatter.format(e.getPalletItems()), Alignment.CENTER, VerticalAlignment.CENTER);
		document.drawText(BoxRect.of(x + (w * 4), y + 200.0d, w, 8.0d), (e.getRoundedItems() == null) ? "" : NumberFormatter.format(e.getRoundedItems()), Alignment.CENTER, VerticalAlignment.CENTER);
		
		// Records that are not Postaktuell list the bundle's localities; Postaktuell records
		// instead get a yes/no checkbox block for the processing number.
		if (!delivery.isPostaktuell()) {
			if (!CollectionUtils.isEmpty(e.getLocalities())) {
				document.moveTo(x, y + 232.0d);
				document.beginText();
				document.setFont(TextStyle.create(8.0d, "Delivery", Color.BLACK, Style.BOLD));
				document.showLine("Ortsteile - Verteilinformation:");
				document.showLine("");
				document.setFont(TextStyle.create(10.0d, "Delivery", Color.BLACK, Style.BOLD));
				// A single locality without a name prints a whole-place note; otherwise each
				// locality prints as "name [count]".
				if ((e.getLocalities().size() == 1) && (e.getLocalities().get(0).getName() == null)) {
					document.showLine("gesamter Ort wurde selektiert");
				} else {
					for (Locality locality : e.getLocalities()) {
						document.showLine(String.format("%s [%d]", locality.getName(), locality.getItemCount()));
					}
				}
				document.endText();
			}
		} else {
			document.moveTo(x, y + 228.0d);
			document.beginText();
			document.setFont(TextStyle.create(8.0d, "Delivery", Color.BLACK, Style.BOLD));
			document.showLine("Verteilhinweis f\u00fcr POSTAKTUELL:");
			document.endText();
			
			drawShading(x, y + 230.0d, width - 10.0d, 50.0d);
			// Two 15×15 boxes at y + 235 and y + 260; the crosses below use the same corners.
			drawFrame(x + 15.0d, y + 230 + 5.0d, 15.0d, 15.0d);
			drawFrame(x + 15.0d, y + 230 + 30.0d, 15.0d, 15.0d);
			document.setFont(TextStyle.create(10.0d, "Delivery", Color.BLACK, Style.BOLD));
			document.moveTo(x + 40.0d, y + 230 + 17.0d);
			document.beginText();
			document.showText("nein");
			document.moveTo(x + 40.0d, y + 230 + 40.0d);
			document.showText("ja, Bearbeitungs-Nr.");
			document.endText();
			
			// An empty processing number crosses the "nein" box; this branch relies on the line
			// style drawFrame just set.
			if (Strings.isEmpty(e.getProcessingNumber())) {
				// cross in the "nein" box
				document.moveTo(x + 15.0d, y + 230 + 20.0d);
				document.lineTo(x + 30.0d, y + 230 + 5.0d);
				document.moveTo(x + 15.0d, y + 230 + 5.0d);
				document.lineTo(x + 30.0d, y + 230 + 20.0d);
			} else {
				// The number is placed two thirds of the way across the entry.
				document.moveToX(x + ((width / 3.0d) * 2.0d));
				document.beginText();
				document.showText(e.getProcessingNumber());
				document.endText();
				
				// cross in the "ja" box
				document.setLineStyle(1.0d, Color.BLACK);
				document.moveTo(x + 15.0d, y + 230 + 45.0d);
				document.lineTo(x + 30.0d, y + 230 + 30.0d);
				document.moveTo(x + 15.0d, y + 230 + 30.0d);
				document.lineTo(x + 30.0d, y + 230 + 45.0d);
			}
		}
		
		document.setFont(TextStyle.create(8.0d, "Delivery", Color.BLACK));
		// Footer text comes from the template, in the regular font.
		document.drawText(BoxRect.of(x, y + 360.0d, 200.0d, 8.0d), template.getFooterText(), Alignment.LEFT, VerticalAlignment.CENTER);
		document.setFont(TextStyle.create(8.0d, "Delivery", Color.BLACK, Style.BOLD));
		// The AM number and bundle ID boxes both end at x + 255 (100 + 155 and 140 + 115), so the
		// right-aligned texts line up.
		if (!Strings.isEmpty(delivery.getAmNumber())) {
			document.drawText(BoxRect.of(x + 100.0d, y + 350.0d, 155.0d, 8.0d), String.format("AM-Nr.: %s", delivery.getAmNumber()), Alignment.RIGHT, VerticalAlignment.CENTER);
		}
		document.drawText(BoxRect.of(x + 140.0d, y + 360.0d, 115.0d, 8.0d), String.format("Gebinde-ID: %d", e.getBundleId()), Alignment.RIGHT, VerticalAlignment.CENTER);
	}
	
	/**
	 * The shading is drawn before the null check, so a missing person still leaves an empty shaded
	 * box.
	 */
	private void drawSender(Person p, double x, double y) throws IOException {
		drawShading(x, y, 184.0d, 14.0d);
		
		if (p == null) {
			return;
		}
		
		document.moveTo(x + 2, y + 10);
		// The salutation is passed through Strings.left with a limit of 10; when it is empty,
		// nothing is shown at the start of the line.
		if (!Strings.isEmpty(p.getSalutation())) {
			document.setFont(TextStyle.create(8.0, "Delivery", Color.BLACK, Style.BOLD));
			document.showText(Strings.left(p.getSalutation(), 10));
		}
		
		StringBuilder sb = new StringBuilder();
		// Title and full name are joined as "title, name"; either part may be missing.
		if (!Strings.isEmpty(p.getTitle())) {
			sb.append(p.getTitle()).append(", ");
		}
		
		if (!Strings.isEmpty(p.getFullName())) {
			sb.append(p.getFullName());
		}
		
		document.setFont(TextStyle.create(8.0, "Delivery", Color.BLACK));
		// The name box spans x + 68 to x + 172, inside the 184-wide shading.
		document.drawText(BoxRect.of(x + 68, y, 104, 14), sb.toString(), Alignment.LEFT, VerticalAlignment.CENTER);
	}

	// grey background, only when the record is highlighted
	private void drawShading(double x, double y, double width, double height) throws IOException {
		if (delivery.isHighlighted()) {
			// The outline uses width 0 in the fill grey so that the fill alone shows.
			document.setLineStyle(0.0d, new Color(230,230,230));
			document.drawRect(x, y, width, height, new Color(230, 230, 230));
		}
	}
	
	/**
	 * The outline is always 1.0 black; the fill turns grey on highlighted records so checkboxes
	 * match the surrounding shading.
	 */
	private void drawFrame(double x, double y, double width, double height) throws IOException {
		document.setLineStyle(1.0d, Color.BLACK);
		document.drawRect(x, y, width, height, delivery.isHighlighted() ? new Color(230, 230, 230) : Color.WHITE);
	}

}
