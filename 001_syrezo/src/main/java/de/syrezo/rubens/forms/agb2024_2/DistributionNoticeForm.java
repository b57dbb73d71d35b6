/*
 * Renders distribution notice sheets into a PDF. write opens a landscape A5 or a portrait A4
 * document, walks each section of the plan, cuts its items into chunks of 21 and draws one notice
 * per chunk through drawNoticePage. In portrait mode two notices share a sheet, in an upper and a
 * lower slot, and drawPageNumber starts each new sheet; in landscape every notice gets its own
 * page. The document field is shared state: write sets it first and every drawing helper writes to
 * it, so the helpers only work when called from within write. Sections without a footer or without
 * items produce no notice.
 */
package de.syrezo.rubens.forms.agb2024_2;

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
     * Points per millimetre (72 points per inch over 25.4 mm); as a compile-time constant it is
     * already set when MARGIN's initializer calls mmToPoints.
     */
    private static final float POINTS_PER_MM = 2.8346457F;
    /**
     * 10 mm, about 28.35 points, used as the outer margin and as the spacing unit for the lower
     * portrait slot.
     */
    private static final double MARGIN = mmToPoints(10);
    /**
     * Maximum item rows per notice; a section with 45 items gets ceil(45 / 21) = 3 notices holding
     * 21, 21 and 3 rows.
     */
    private static final int ITEMS_PER_PAGE = 21;

    private final PdfContext sender;
    private final DispatchInfo plan;
    private final boolean landscape;

    /**
     * Created at the start of write and used by every drawing helper; null before write runs.
     */
    private PdfDocument document;

    public DistributionNoticeForm(PdfContext sender, DispatchInfo plan, boolean landscape) {
        this.sender = sender;
        this.plan = plan;
        this.landscape = landscape;
    }

    /**
     * Draws every notice and finishes the PDF into the stream; IOExceptions from the PDF layer are
     * wrapped in PdfException, and each call replaces the document field.
     */
    public void write(OutputStream stream) throws PdfException {
        try {
            if (landscape) {
                document = LabelPrinter.createLabel(stream, PageFormat.A5_LANDSCAPE, null, null);
            } else {
                document = LabelPrinter.createLabel(stream, PageFormat.A4_PORTRAIT, null, null);
            }

            int labelIndex = 0;
            int pageNumber = 1;

            // Usable area of one A5-sized slot, 210 × 148 mm minus two margins, about 538.6 ×
            // 362.8 points, used in both page formats.
            double width = mmToPoints(210) - 2 * MARGIN;
            double height = mmToPoints(148) - 2 * MARGIN;

            // labelIndex and pageNumber carry over between sections, so a section's first notice
            // can land in the lower slot of a sheet opened for the previous section.
            for (ShipmentSection section : plan.getSections()) {

                // At least one page per section, even with no items, so the loop runs once and
                // applies its skip check.
                int pages = Math.max(
                    (int) Math.ceil(section.getItems().size() / (double) ITEMS_PER_PAGE),
                    1
                );

                for (int pageIndex = 1; pageIndex <= pages; pageIndex++) {
                    // Skipped notices neither draw nor advance labelIndex, so they leave no empty
                    // slot behind.
                    if ((section.getFooter() == null) || CollectionUtils.isEmpty(section.getItems())) {
                        continue;
                    }

                    // Slice for this page: page 2 of a 45-item section takes indices 21 to 41; the
                    // min keeps the last slice inside the list.
                    List<ShipmentItem> items = section.getItems().subList(
                        (pageIndex - 1) * ITEMS_PER_PAGE,
                        Math.min(pageIndex * ITEMS_PER_PAGE, section.getItems().size()));

                    // Landscape: every notice opens a fresh page; drawPageNumber opens it but
                    // prints no number in this mode.
                    if (landscape) {
                        drawPageNumber(pageNumber);
                        pageNumber++;

                        drawNoticePage(MARGIN, MARGIN,
                            width, height, section, pageIndex, pages, items);
                    } else {
                        // Portrait: even labelIndex opens a new sheet and uses the upper slot; odd
                        // labelIndex stays on that sheet and draws at height + 3 * MARGIN, i.e.
                        // 128 + 30 = 158 mm.
                        if ((labelIndex % 2) == 0) {
                            drawPageNumber(pageNumber);
                            pageNumber++;

                            drawNoticePage(MARGIN, MARGIN,
                                width, height, section, pageIndex, pages, items);
                        } else {
                            drawNoticePage(MARGIN, height + 3 * MARGIN,
                                width, height, section, pageIndex, pages, items);
                        }
                    }

                    labelIndex++;
                }
            }

            document.setInitialPage(1);
            document.finish(
                null, null,
                LabelPrinter.createOptions(sender));
        } catch (IOException e) {
            throw new PdfException(e);
        }
    }

    /**
     * Converts millimetres to points; 148 mm gives about 419.5 points.
     */
    private static double mmToPoints(double value) {
        return POINTS_PER_MM * value;
    }

    /**
     * Opens a new page and, in portrait only, prints a '- n -' caption; its width is estimated at
     * 3 points per character, so '- 12 -' (6 characters) starts 18 points left of the page centre.
     */
    private void drawPageNumber(int pageIndex) throws IOException {
        document.newPage();

        if (!landscape) {
            double x = document.getPageWidth() / 2;
            double y = document.getPageHeight() - MARGIN * 2;

            String caption = String.format("- %d -", pageIndex);
            double captionWidth = 3 * caption.length();

            // Resolves to page height minus MARGIN plus 10 points.
            document.moveTo(x - captionWidth, y + MARGIN + 10);
            setFontSize(8);
            document.beginText();
            document.showText(caption);
            document.endText();
        }
    }

    /**
     * Draws one notice with its corner at (x, y). Most positions are fixed point offsets from x
     * and y; width only sets the rule length, the instruction box width and the half-width anchor
     * of the header fields, and height only sets the column rule's end and the footer position.
     */
    private void drawNoticePage(double x, double y,
                                double width, double height,
                                ShipmentSection section,
                                int page, int totalPages,
                                List<ShipmentItem> items) throws IOException {
        String product;

        // Product values other than the three listed fall through to an empty product line.
        switch (section.getProduct()) {
            case ALLE_HAUSHALTE: {
                product = "an alle Haushalte";
                break;
            }

            case SAEMTLICHE_HAUSHALTE: {
                product = "an sämtliche Haushalte";
                break;
            }

            case HAUSHALTE_MIT_TAGESPOST: {
                product = "an Haushalte mit Tagespost";
                break;
            }

            default: {
                product = "";
            }
        }

        setFontSize(14);
        document.moveTo(x, y + 14);
        document.beginText();
        document.showLine("Verteilhinweise für POSTAKTUELL");
        document.endText();

        // Product, 'nach' and section title form one text block; advanceY moves relative to
        // wherever showLine left the cursor, so the gaps add to each line's own advance.
        document.setY(y + 18 + 14);
        document.beginText();
        setFontSize(12);
        document.showLine(product);

        advanceY(2);
        setFontSize(12);
        document.showLine("nach");

        advanceY(4);
        setFontSize(13);
        document.showLine(section.getTitle());
        document.endText();

        // Steps back 8 points and draws a 200 × 1 point black rule next to the section title.
        advanceY(-8);
        document.fillBox(200, 1, Color.BLACK);

        advanceY(10);
        setFontSize(8);
        document.beginText();

        document.showText("(Postleitzahl)                    Verteilstelle");
        document.endText();

        advanceY(3);
        // The white box is filled first so the instruction text is drawn on a blank area at the
        // current cursor position.
        document.fillBox(width, 36, Color.WHITE);
        document.drawTextBox(
            BoxRect.of(x + 5, document.getY(),
                width - 10, 36),
            "Diesen Verteilhinweis in die Sendung einlegen !! Die Verteilung erfolgt beim Zustellstützpunkt\nnach untenstehenden Angaben mit Hilfe der Verteilkarte für POSTAKTUELL Sendungen.",
            Alignment.LEFT, VerticalAlignment.CENTER, true);

        // Item table grid: a horizontal rule at y + 135 across the full width, and a vertical rule
        // at x + 60 running from y + 120 to 4 mm (about 11.3 points) short of y + height,
        // splitting the postcode column from the place column.
        document.moveTo(x, y + 135);
        document.lineToX(x + width);

        document.moveTo(x + 60, y + 120);
        document.lineToY(y + height - mmToPoints(4));

        document.moveTo(x, y + 133);
        setFontSize(10);
        document.beginText();
        document.showText("PLZ-Bereich                            Ort-Ortsteil [Stück]");
        document.endText();

        // Header fields hang off x + width / 2: the 'Bearbeitungs-Nr' caption at +0 with the
        // section footer value at +70, 'lfd. Nr' at +110 with its value at +130, 'Blatt' at +165
        // with its value at +190; each value box is 60 × 18 points starting at y.
        document.moveTo(x + width / 2, y + 10);
        setFontSize(8);
        document.beginText();
        document.showLine("Bearbeitungs-");
        document.showLine("Nr:");
        document.endText();

        setFontSize(12);
        document.drawText(BoxRect.of(x + width / 2 + 70, y,
            60, 18), section.getFooter(),
            Alignment.LEFT, VerticalAlignment.CENTER);

        document.moveTo(x + width / 2 + 110, y + 10);
        setFontSize(8);
        document.beginText();
        document.showLine("lfd.");
        document.showLine("Nr:");
        document.endText();

        setFontSize(12);
        document.drawText(BoxRect.of(x + width / 2 + 130, y,
            60, 18), NumberFormatter.format(section.getMinWeight()),
            Alignment.LEFT, VerticalAlignment.CENTER);

        document.moveTo(x + width / 2 + 165, y + 10);
        setFontSize(8);
        document.beginText();
        document.showLine("Blatt");
        document.endText();

        setFontSize(12);
        // Notice counter within the section, e.g. '2 von 3' for the second of three notices.
        document.drawText(BoxRect.of(x + width / 2 + 190,
                y, 60, 18), String.format("%d von %d", page, totalPages),
            Alignment.LEFT, VerticalAlignment.CENTER);

        document.moveTo(x + width / 2, y + 45);
        setFontSize(10);
        document.beginText();
        document.showLine("Stückzahl insgesamt");
        document.showLine("für diese Verteilstelle:");
        document.endText();

        // The total comes from the section itself, so every notice of a section shows the same
        // value.
        setFontSize(14);
        document.drawText(
            BoxRect.of(x + width / 2 + 140,
                y + 38, 100, 18), NumberFormatter.format(section.getRowCount()),
            Alignment.LEFT, VerticalAlignment.CENTER);

        // Each item is one row: the code at x, then label, value and formatted quantity at x + 70;
        // setX(x) resets the column so the next code starts at the left edge again.
        if (!CollectionUtils.isEmpty(items)) {
            document.moveTo(x, y + 150);
            setFontSize(10);
            document.beginText();
            for (ShipmentItem item : items) {
                document.showText(item.getCode());
                document.setX(x + 70);
                document.showLine(String.format("%s - %s [%s]",
                    item.getLabel(), item.getValue(),
                    NumberFormatter.format(item.getQuantity())));
                document.setX(x);
            }
            document.endText();
        }

        // The sender's footer text goes to the slot's bottom edge, y + height, with a style from
        // TextStyle.of instead of the bold setFontSize helper.
        document.setFont(TextStyle.of(8, "Delivery", Color.BLACK));
        document.moveTo(x, y + height);
        document.beginText();
        document.showText(sender.getFooterText());
        document.endText();
    }

    /**
     * Every size change in this class goes through here and selects bold black 'Delivery'; only
     * the footer line uses another style.
     */
    private void setFontSize(double value) throws IOException {
        document.setFont(TextStyle.ofSelection(value, "Delivery", Color.BLACK,
            TextStyle.Style.BOLD));
    }

    /**
     * Moves the text cursor by value relative to its current y; negative values move it back.
     */
    private void advanceY(double value) throws IOException {
        document.setY(document.getY() + value);
    }
}
