/*
 * Lays out pallet slips one position to a page. drawPages draws the shared head and then the
 * position's own block beneath it, so the head repeats on every page. The first position uses the
 * page the document opens with, and each later position calls newPage first. All boxes are in
 * units of 0.1 mm and go through the inherited text method, which converts them to points and
 * skips null values, so missing fields stay blank. join builds the single zip and city line for
 * both the sender and the recipient.
 */
package de.syrezo.rubens.forms.agb2023_2;

import de.syrezo.pdf.BoxRect;
import de.syrezo.rubens.label.print.PdfContext;
import de.syrezo.rubens.label.print.TemplateSource;
import de.syrezo.rubens.pdf.PdfException;

import java.awt.Color;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Draws the pallet slips (Palettenleitzettel) of one PalletSlipData: one A4 portrait page (units
 * of 0.1 mm) per pallet position, each with the shared head of the slip.
 */
public class PalletSlipWriter extends BlankSlipWriter {

    private final PalletSlipData data;

    public PalletSlipWriter(PdfContext context, TemplateSource templates, PalletSlipData data) {
        super(context);
        this.data = data;
    }

    @Override
    protected void drawPages() throws IOException {
        // Without positions the head is drawn once on the only page.
        if (data.getPositions().isEmpty()) {
            // Without this call, an empty position list would leave the page completely blank.
            drawHead();
        }
        for (int i = 0; i < data.getPositions().size(); i++) {
            // Example: three positions give three pages, and drawHead runs again for each of them.
            if (i > 0) {
                document.newPage();
            }
            drawHead();
            drawPosition(data.getPositions().get(i));
        }
    }

    /**
     * Does the same as write under another name and adds nothing to it.
     */
    public void writeTo(OutputStream stream) throws PdfException {
        write(stream);
    }

    /**
     * The sender column spans x 100 to 1000 and the recipient column x 1050 to 2000, which leaves
     * a 50-unit (5 mm) gap between them.
     */
    private void drawHead() throws IOException {
        text(BoxRect.of(100, 100, 1400, 100), data.getLabel(), 20, true);
        if (data.isSachet()) {
            text(BoxRect.of(1550, 100, 450, 100), "SACHET", 20, true);
        }
        text(BoxRect.of(100, 250, 200, 40), "Absender", 8, true);
        text(BoxRect.of(100, 300, 900, 45), data.getSenderName(), 10, false);
        text(BoxRect.of(100, 350, 900, 45), data.getSenderStreet(), 10, false);
        text(BoxRect.of(100, 400, 900, 45), join(data.getSenderZip(), data.getSenderCity()), 10, false);
        text(BoxRect.of(100, 450, 900, 45), data.getSenderCountry(), 10, false);
        text(BoxRect.of(1050, 250, 200, 40), "Empfänger", 8, true);
        text(BoxRect.of(1050, 300, 950, 45), data.getRecipientName(), 10, false);
        text(BoxRect.of(1050, 350, 950, 45), data.getRecipientStreet(), 10, false);
        text(BoxRect.of(1050, 400, 950, 45), join(data.getRecipientZip(), data.getRecipientCity()), 10, false);
        text(BoxRect.of(1050, 450, 950, 45), data.getRecipientCountry(), 10, false);
        text(BoxRect.of(100, 600, 900, 45), data.getReference(), 10, false);
        text(BoxRect.of(100, 650, 900, 45), data.getQuantity(), 10, false);
        text(BoxRect.of(1050, 600, 950, 45), data.getAmount(), 10, false);
        text(BoxRect.of(100, 720, 1900, 90), data.getDescription(), 10, false);
    }

    /**
     * The position block starts at 900, below the description box of the head, which ends at 810
     * (720 + 90), so head and position never overlap on a page.
     */
    private void drawPosition(PalletPosition position) throws IOException {
        text(BoxRect.of(100, 900, 900, 60), position.getTypeName(), 14, true);
        text(BoxRect.of(1050, 900, 950, 60), position.getSlipText(), 14, true);
        text(BoxRect.of(100, 1000, 200, 40), "Sendungen", 8, true);
        text(BoxRect.of(100, 1050, 600, 60), position.getQuantity(), 14, false);
        text(BoxRect.of(1050, 1000, 200, 40), "Gewicht", 8, true);
        text(BoxRect.of(1050, 1050, 600, 60), position.getWeight(), 14, false);
        // The 300-unit box is about 85 points high (300 × 72 / 254), which is room for one line of
        // the 48-point destination.
        text(BoxRect.of(100, 1200, 1900, 300), position.getDestination(), 48, true);
    }

    /**
     * Returns the part that is present when the other is null, and null when both are, which text
     * then skips. Example: zip "12345" and city "Musterstadt" give "12345 Musterstadt". An empty
     * string is not treated as missing, so an empty zip still produces the leading space.
     */
    private static String join(String zip, String city) {
        if (zip == null) {
            return city;
        }
        return city == null ? zip : zip + " " + city;
    }
}
