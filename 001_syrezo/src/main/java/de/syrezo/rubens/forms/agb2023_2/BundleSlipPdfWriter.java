/*
 * Lays out bundle slips two to a page. drawPages walks the data's items in order, opening a new
 * page before every second item and giving each slip a vertical offset of 0 or 1485, which is half
 * of an A4 page's 2970 units of 0.1 mm. drawSlip places every box relative to that offset, and
 * party prints the sender block. All text goes through the inherited text method, which converts
 * the 0.1 mm boxes to points and skips null values, so absent fields leave blank space instead of
 * failing.
 */
package de.syrezo.rubens.forms.agb2023_2;

import de.syrezo.pdf.BoxRect;
import de.syrezo.rubens.label.print.PdfContext;
import de.syrezo.rubens.label.print.TemplateSource;

import java.awt.Color;
import java.io.IOException;
import java.util.Objects;

/**
 * Draws the bundle slips (Bundleitzettel) of one BundleSlipData, two per A4 portrait page (units
 * of 0.1 mm). Each item gets one slip with sender, recipient and the reference numbers.
 */
public class BundleSlipPdfWriter extends BlankSlipWriter {

    private static final int SLIPS_PER_PAGE = 2;
    private static final int SLIP_HEIGHT = 1485;

    private final BundleSlipData data;

    public BundleSlipPdfWriter(PdfContext context, TemplateSource templates, BundleSlipData data) {
        super(context);
        this.data = data;
    }

    @Override
    protected void drawPages() throws IOException {
        // With no items nothing is drawn, and the document keeps only its blank first page.
        // Example: items 0 and 1 share the first page at offsets 0 and 1485; item 2 calls newPage
        // and lands at offset 0 again.
        for (int i = 0; i < data.getItems().size(); i++) {
            if (i > 0 && i % SLIPS_PER_PAGE == 0) {
                document.newPage();
            }
            drawSlip(data.getItems().get(i), (i % SLIPS_PER_PAGE) * SLIP_HEIGHT);
        }
    }

    private void drawSlip(SlipItem item, int y) throws IOException {
        // The rule is drawn on the document directly, so its coordinates are converted with POINTS
        // here, unlike the boxes passed to text. It runs from x 100 to x 2000 (10 mm to 200 mm), 6
        // mm below the top of the slip.
        document.setStroke(1.0, Color.BLACK);
        document.moveTo(100 * POINTS, (y + 60) * POINTS);
        document.lineToX(2000 * POINTS);
        text(BoxRect.of(100, y + 100, 1300, 90), data.getTitle(), 18, true);
        if (data.isSachet()) {
            text(BoxRect.of(1500, y + 100, 500, 90), "SACHET", 18, true);
        }
        text(BoxRect.of(100, y + 230, 200, 40), "Absender", 8, true);
        party(y + 280, data.getSenderName(), data.getSenderStreet(), data.getSenderCity(), data.getSenderCountry(), data.getSenderPhone());
        text(BoxRect.of(1050, y + 230, 200, 40), "Empfänger", 8, true);
        text(BoxRect.of(1050, y + 280, 950, 45), data.getRecipientName(), 10, false);
        text(BoxRect.of(1050, y + 330, 950, 45), data.getRecipientStreet(), 10, false);
        text(BoxRect.of(1050, y + 380, 950, 45), data.getRecipientCity(), 10, false);
        text(BoxRect.of(1050, y + 430, 950, 45), data.getRecipientCountry(), 10, false);
        text(BoxRect.of(1050, y + 480, 950, 45), data.getRecipientPhone(), 10, false);
        text(BoxRect.of(100, y + 600, 900, 45), data.getReferenceNumber(), 10, false);
        text(BoxRect.of(100, y + 650, 900, 45), data.getSendingNumber(), 10, false);
        // Prepaid slips carry no amount text.
        text(BoxRect.of(1050, y + 600, 950, 45), data.getAmountText(), 10, false);
        // A non-null region takes the place of the destination; only the region goes through
        // Objects.toString, and the destination is printed as given.
        String target = item.getRegion() != null ? Objects.toString(item.getRegion()) : item.getDestination();
        text(BoxRect.of(100, y + 780, 1900, 250), target, 36, true);
        text(BoxRect.of(100, y + 1100, 1900, 45), item.getRemark(), 8, false);
        // The footer depends on the remarks flag of the whole data, not on the item, so it appears
        // on every slip or on none.
        if (data.hasRemarks()) {
            text(BoxRect.of(100, y + 1160, 1900, 45), data.getFooter(), 8, false);
        }
    }

    /**
     * Each 45-unit box is about 12.8 points high (45 × 72 / 254), which leaves room for the
     * 10-point text.
     */
    private void party(int y, String name, String street, String city, String country, String phone) throws IOException {
        text(BoxRect.of(100, y, 900, 45), name, 10, false);
        text(BoxRect.of(100, y + 50, 900, 45), street, 10, false);
        text(BoxRect.of(100, y + 100, 900, 45), city, 10, false);
        text(BoxRect.of(100, y + 150, 900, 45), country, 10, false);
        text(BoxRect.of(100, y + 200, 900, 45), phone, 10, false);
    }
}
