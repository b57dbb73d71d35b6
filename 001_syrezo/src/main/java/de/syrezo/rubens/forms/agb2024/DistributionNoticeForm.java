/*
 * Renders distribution notices as a PDF, one notice for each block of up to 21 lines of a parcel.
 * Each notice shows the addressee, the parcel description, header fields, the line table and a
 * footer. writePdf creates the document, walks the dispatch's parcels, splits each parcel's lines
 * into groups and decides where each notice goes. drawPageNumber opens each new PDF page, and
 * drawGroupPage draws one notice at a given origin. All drawing goes through the shared pdfWriter
 * field, which writePdf assigns before any helper runs.
 */
package de.syrezo.rubens.forms.agb2024;

import de.syrezo.common.arrays.CollectionUtils;
import de.syrezo.pdf.BoxRect;
import de.syrezo.pdf.Alignment;
import de.syrezo.pdf.PageFormat;
import de.syrezo.pdf.PdfDocument;
import de.syrezo.pdf.TextStyle;
import de.syrezo.pdf.VerticalAlignment;
import de.syrezo.rubens.util.NumberFormatter;
import de.syrezo.rubens.pdf.PdfException;
import de.syrezo.rubens.label.print.LabelPrinter;
import de.syrezo.rubens.label.print.PdfContext;

import java.awt.Color;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

public class DistributionNoticeForm {

  /**
   * 10 mm, about 28.35 points, used as the outer margin and for the lower-notice offset in
   * portrait. This works even though POINTS_PER_MM is declared later, because that field is a
   * compile-time constant.
   */
  private static final double marginSize = mmToPoints(10.0);

  /**
   * Most line rows one notice holds; a parcel with more lines is split over several notices.
   */
  private static final int ROWS_PER_PAGE = 21;

  private final PdfContext printSource;

  private final Dispatch batch;

  private final boolean landscape;

  /**
   * Assigned by writePdf; every drawing helper writes through it.
   */
  private PdfDocument pdfWriter;

  /**
   * 72 points per inch divided by 25.4 mm per inch.
   */
  private static final float POINTS_PER_MM = 2.8346457F;

  public DistributionNoticeForm(PdfContext printSource, Dispatch batch, boolean landscape) {
    this.printSource = printSource;
    this.batch = batch;
    this.landscape = landscape;
  }

  public void writePdf(OutputStream stream) throws PdfException {
    try {
      if (landscape) {
        pdfWriter = LabelPrinter.createLabel(stream, PageFormat.A5_LANDSCAPE, null, null);
      } else {
        pdfWriter = LabelPrinter.createLabel(stream, PageFormat.A4_PORTRAIT, null, null);
      }
      int slot = 0;
      int pageNumber = 1;
      // The notice area is a 210 × 148 mm sheet minus a margin on each side, so 190 × 128 mm, for
      // both orientations.
      double contentWidth = mmToPoints(210.0) - 2 * marginSize;
      double contentHeight = mmToPoints(148.0) - 2 * marginSize;
      for (Parcel parcel : batch.getParcels()) {
        // Ceiling division, at least 1: 45 lines give 3 notices, 21 lines give 1, and 0 lines give
        // 1, which the check below then skips.
        int pageCount = Math.max((int) Math.ceil(parcel.getLines().size() / (double) ROWS_PER_PAGE), 1);
        for (int groupPage = 1; groupPage <= pageCount; groupPage++) {
          // Parcels without a footer or without lines produce no notice and do not advance slot,
          // so the next notice takes the pending position.
          if (parcel.getFooter() == null || CollectionUtils.isEmpty(parcel.getLines())) {
            continue;
          }
          // Group groupPage covers rows (groupPage-1)*21 up to groupPage*21, clipped to the list
          // size; for 45 lines the third group is rows 42 to 44.
          List<ParcelLine> groupLines = parcel.getLines().subList((groupPage - 1) * ROWS_PER_PAGE, Math.min(groupPage * ROWS_PER_PAGE, parcel.getLines().size()));
          if (landscape) {
            // drawPageNumber opens the new PDF page, so it must run before the notice is drawn
            // onto it.
            drawPageNumber(pageNumber);
            pageNumber++;
            drawGroupPage(marginSize, marginSize, contentWidth, contentHeight, parcel, groupPage, pageCount, groupLines);
          } else {
            // Portrait: two notices per A4 sheet, a new sheet starts on every even slot
            if (slot % 2 == 0) {
              drawPageNumber(pageNumber);
              pageNumber++;
              drawGroupPage(marginSize, marginSize, contentWidth, contentHeight, parcel, groupPage, pageCount, groupLines);
            } else {
              // Second notice on the same sheet, with no new page: y = 128 mm + 30 mm = 158 mm,
              // one margin below the 148 mm upper slot.
              drawGroupPage(marginSize, contentHeight + 3 * marginSize, contentWidth, contentHeight, parcel, groupPage, pageCount, groupLines);
            }
          }
          // Counts only drawn notices, so the even/odd pairing carries on across parcels.
          slot++;
        }
      }
      pdfWriter.setPageLayout(1);
      pdfWriter.finish(null, null, LabelPrinter.createOptions(printSource));
    } catch (IOException ex) {
      throw new PdfException(ex);
    }
  }

  private static double mmToPoints(double mm) {
    return POINTS_PER_MM * mm;
  }

  private void drawPageNumber(int page) throws IOException {
    // A page is opened in both orientations; the number text is printed only in portrait.
    pdfWriter.newPage();
    if (!landscape) {
      double centerX = pdfWriter.getPageWidth() / 2.0;
      double footerY = pdfWriter.getPageHeight() - 2 * marginSize;
      String text = String.format("- %d -", page);
      // Takes half the text width as 3 points per character, so "- 12 -" (6 characters) starts 18
      // points left of centre.
      double offset = 3.0 * text.length();
      // Resolves to page height minus one margin plus 10 points.
      pdfWriter.moveTo(centerX - offset, footerY + marginSize + 10);
      setFontSize(8.0);
      pdfWriter.beginText();
      pdfWriter.showText(text);
      pdfWriter.endText();
    }
  }

  private void drawGroupPage(double x, double y, double width, double height, Parcel parcel, int page, int pageCount, List<ParcelLine> lines) throws IOException {
    String addressee;
    // Project types not listed here leave the addressee empty, but a line is still shown for it.
    switch (parcel.getProject()) {
      case ALLE_HAUSHALTE:
        addressee = "an alle Haushalte";
        break;
      case SAEMTLICHE_HAUSHALTE:
        addressee = "an sämtliche Haushalte";
        break;
      case HAUSHALTE_MIT_TAGESPOST:
        addressee = "an Haushalte mit Tagespost";
        break;
      default:
        addressee = "";
    }
    setFontSize(14.0);
    pdfWriter.moveTo(x, y + 14.0);
    pdfWriter.beginText();
    pdfWriter.showLine("Verteilhinweise für POSTAKTUELL");
    pdfWriter.endText();
    // Text starts 32 points below the notice top, under the 14-point heading.
    pdfWriter.setY(y + 18.0 + 14.0);
    pdfWriter.beginText();
    {
      setFontSize(12.0);
      pdfWriter.showLine(addressee);
      advanceY(2.0);
      setFontSize(12.0);
      pdfWriter.showLine("nach");
      advanceY(4.0);
      setFontSize(13.0);
      pdfWriter.showLine(parcel.getDescription());
    }
    pdfWriter.endText();
    // Cursor goes back 8 points for the 200 × 1 point black rule, then 10 points forward for the
    // caption under it.
    advanceY(-8.0);
    pdfWriter.fillRect(200.0, 1.0, Color.BLACK);
    advanceY(10.0);
    setFontSize(8.0);
    pdfWriter.beginText();
    pdfWriter.showText("(Postleitzahl)                    Verteilstelle");
    pdfWriter.endText();
    advanceY(3.0);
    // A white 36-point band is painted first; the instruction box below is inset 5 points on each
    // side and centred vertically.
    pdfWriter.fillRect(width, 36.0, Color.WHITE);
    BoxRect infoBox = BoxRect.of(x + 5.0, pdfWriter.getY(), width - 10.0, 36.0);
    pdfWriter.drawText(infoBox, "Diesen Verteilhinweis in die Sendung einlegen !!" +
      " Die Verteilung erfolgt beim Zustellstützpunkt\n" +
      "nach untenstehenden Angaben mit Hilfe der Verteilkarte für POSTAKTUELL Sendungen.", Alignment.LEFT, VerticalAlignment.CENTER, true);
    // Table frame: a full-width rule at 135 points and a divider 60 points in, running to 4 mm
    // above the notice bottom.
    pdfWriter.moveTo(x, y + 135.0);
    pdfWriter.lineToX(x + width);
    pdfWriter.moveTo(x + 60.0, y + 120.0);
    pdfWriter.lineToY(y + height - mmToPoints(4));
    pdfWriter.moveTo(x, y + 133.0);
    setFontSize(10.0);
    pdfWriter.beginText();
    pdfWriter.showText("PLZ-Bereich                            Ort-Ortsteil [Stück]");
    pdfWriter.endText();
    // Header fields are offset from the horizontal centre: the footer at +70, the quantity at
    // +130, "page von pageCount" at +190, and parcel height lower down at +140.
    pdfWriter.moveTo(x + width / 2.0, y + 10.0);
    setFontSize(8.0);
    pdfWriter.beginText();
    pdfWriter.showLine("Bearbeitungs-");
    pdfWriter.showLine("Nr:");
    pdfWriter.endText();
    setFontSize(12.0);
    BoxRect fieldRect = BoxRect.of(x + width / 2.0 + 70.0, y, 60.0, 18.0);
    pdfWriter.drawText(fieldRect, parcel.getFooter(), Alignment.LEFT, VerticalAlignment.CENTER);
    pdfWriter.moveTo(x + width / 2.0 + 110.0, y + 10.0);
    setFontSize(8.0);
    pdfWriter.beginText();
    pdfWriter.showLine("lfd.");
    pdfWriter.showLine("Nr:");
    pdfWriter.endText();
    setFontSize(12.0);
    fieldRect = BoxRect.of(x + width / 2.0 + 130.0, y, 60.0, 18.0);
    pdfWriter.drawText(fieldRect, NumberFormatter.format(parcel.getQuantity()), Alignment.LEFT, VerticalAlignment.CENTER);
    pdfWriter.moveTo(x + width / 2.0 + 165.0, y + 10.0);
    setFontSize(8.0);
    pdfWriter.beginText();
    pdfWriter.showLine("Blatt");
    pdfWriter.endText();
    setFontSize(12.0);
    fieldRect = BoxRect.of(x + width / 2.0 + 190.0, y, 60.0, 18.0);
    pdfWriter.drawText(fieldRect, String.format("%d von %d", page, pageCount), Alignment.LEFT, VerticalAlignment.CENTER);
    pdfWriter.moveTo(x + width / 2.0, y + 45.0);
    setFontSize(10.0);
    pdfWriter.beginText();
    pdfWriter.showLine("Stückzahl insgesamt");
    pdfWriter.showLine("für diese Verteilstelle:");
    pdfWriter.endText();
    setFontSize(14.0);
    fieldRect = BoxRect.of(x + width / 2.0 + 140.0, y + 38.0, 100.0, 18.0);
    pdfWriter.drawText(fieldRect, NumberFormatter.format(parcel.getHeight()), Alignment.LEFT, VerticalAlignment.CENTER);
    if (!CollectionUtils.isEmpty(lines)) {
      // Rows start 150 points below the notice top, under the column caption at 133.
      pdfWriter.moveTo(x, y + 150.0);
      setFontSize(10.0);
      pdfWriter.beginText();
      for (ParcelLine line : lines) {
        // The label sits at the left edge and the value text at x + 70; showLine moves down a line
        // and setX returns to the left edge for the next row.
        pdfWriter.showText(line.getLabel());
        pdfWriter.setX(x + 70.0);
        pdfWriter.showLine(String.format("%s - %s [%s]",
          line.getValue(),
          line.getUnit(),
          NumberFormatter.format(line.getAmount())));
        pdfWriter.setX(x);
      }
      pdfWriter.endText();
    }
    // The footer uses a non-bold style, unlike setFontSize, and sits at the bottom edge of the
    // notice area.
    pdfWriter.setTextStyle(TextStyle.of(8.0, "Delivery", Color.BLACK));
    pdfWriter.moveTo(x, y + height);
    pdfWriter.beginText();
    pdfWriter.showText(printSource.getFooterText());
    pdfWriter.endText();
  }

  private void setFontSize(double size) throws IOException {
    // Every call sets bold Delivery in black; only the size changes.
    pdfWriter.setTextStyle(TextStyle.of(size, "Delivery", Color.BLACK, TextStyle.Style.BOLD));
  }

  private void advanceY(double amount) throws IOException {
    // Negative amounts move the cursor back.
    pdfWriter.setY(pdfWriter.getY() + amount);
  }
}
