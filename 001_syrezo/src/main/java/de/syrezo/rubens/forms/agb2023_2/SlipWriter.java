package de.syrezo.rubens.forms.agb2023_2;

import de.syrezo.pdf.BoxRect;
import de.syrezo.rubens.label.print.PdfContext;
import de.syrezo.rubens.label.print.TemplateSource;

import java.awt.Color;
import java.io.IOException;
import java.util.Objects;

/**
 * Draws the container slips of one SlipData, four per A4 portrait page (units of 0.1 mm). Each
 * item gets one slip; all slips carry the same head and differ only in region or area.
 */
public class SlipWriter extends BlankSlipWriter {

    private static final int SLIPS_PER_PAGE = 4;
    private static final int SLIP_HEIGHT = 690;

    private final SlipData data;

    public SlipWriter(PdfContext context, TemplateSource templates, SlipData data) {
        super(context);
        this.data = data;
    }

    @Override
    protected void drawPages() throws IOException {
        // The first page is opened before the loop, so a slip without items is one empty page.
        for (int i = 0; i < data.getItems().size(); i++) {
            if (i > 0 && i % SLIPS_PER_PAGE == 0) {
                document.newPage();
            }
            drawSlip(data.getItems().get(i), 100 + (i % SLIPS_PER_PAGE) * SLIP_HEIGHT);
        }
    }

    private void drawSlip(SlipItem item, int y) throws IOException {
        // A cut line above each slip.
        document.setStroke(1.0, Color.BLACK);
        document.moveTo(100 * POINTS, y * POINTS);
        document.lineToX(2000 * POINTS);
        text(BoxRect.of(130, y + 20, 1200, 80), data.getHeadline(), 16, true);
        if (data.isSachet()) {
            text(BoxRect.of(1400, y + 20, 570, 80), "SACHET", 16, true);
        }
        text(BoxRect.of(130, y + 130, 1200, 50), data.getTitle(), 10, false);
        text(BoxRect.of(130, y + 190, 1200, 50), data.getDescription(), 10, false);
        text(BoxRect.of(130, y + 270, 900, 50), data.getRecipientName(), 10, false);
        text(BoxRect.of(130, y + 330, 900, 50), data.getRecipientLocation(), 10, false);
        text(BoxRect.of(1100, y + 270, 300, 40), data.isDateless() ? "Auslagerungsdatum" : "Einlieferungsdatum", 8, true);
        text(BoxRect.of(1100, y + 320, 500, 50), data.getDate(), 10, false);
        // The region wins over the area; the form sets only one of the two.
        String target = item.getRegion() != null ? Objects.toString(item.getRegion()) : item.getArea();
        text(BoxRect.of(130, y + 420, 1840, 160), target, 28, true);
        text(BoxRect.of(130, y + 590, 1840, 40), item.getRemark(), 8, false);
    }
}
