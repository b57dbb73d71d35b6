/*
 * Renders bundle slips onto an A4 portrait PDF drawn over a loaded template, two slips per page,
 * stacked 1485 units apart. write opens the document through LabelPrinter, walks the ShipmentData
 * items and calls writeSlip for each one with its vertical offset. writeSlip draws the shared
 * ShipmentData fields and one Consignment field, the sender. The writer field is set only inside
 * write, so writeSlip cannot run before it. On an odd item count the empty lower half of the last
 * page is painted white.
 */
package de.syrezo.rubens.forms.agb2024_2;

import de.syrezo.common.arrays.CollectionUtils;
import de.syrezo.common.text.Strings;
import de.syrezo.pdf.BoxRect;
import de.syrezo.pdf.Alignment;
import de.syrezo.pdf.PageFormat;
import de.syrezo.pdf.PdfDocument;
import de.syrezo.pdf.TextStyle;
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

public class PressBundleSlipForm {

    private static final String templateName = "bundleitzettel-presse.pdf";

    private final TemplateSource templateLoader;
    private final PdfContext context;
    private final ShipmentData data;
    /**
     * Assigned anew by each write call; every drawing step in writeSlip goes through it.
     */
    private PdfDocument writer;

    public PressBundleSlipForm(PdfContext context, TemplateSource templateLoader, ShipmentData data) {
        this.context = context;
        this.templateLoader = templateLoader;
        this.data = data;
    }

    public void write(OutputStream stream) throws PdfException {
        try {
            writer = LabelPrinter.createLabel(stream, PageFormat.A4_PORTRAIT, null, null);
            // The template is loaded by name through the injected TemplateSource and set before
            // the first page is opened.
            writer.setTemplate(templateLoader.load(templateName), LiteralCodec.decode("b6\u00c3?,zy}GA"));
            writer.newPage();

            // colCounter counts the slips on the current page; the two slots are the upper and
            // lower halves, chosen by yPos.
            int colCounter = 0;
            int pageColumns = 2;
            int yPos = 0;

            for (int index = 0; index < data.getItems().size(); index++) {
                if (colCounter < pageColumns) {
                    writeSlip(data.getItems().get(index), yPos);
                    colCounter++;
                    yPos += 1485;
                }
                // A new page opens only when the current one is full and items remain, so an even
                // count ends without a blank trailing page. With three items: index 0 goes to y 0,
                // index 1 to y 1485, then a page break, then index 2 to y 0, leaving yPos at 1485.
                if (colCounter == pageColumns && index != data.getItems().size() - 1) {
                    writer.newPage();
                    colCounter = 0;
                    yPos = 0;
                }
            }
            // blank out the unused slots on the last page
            int remainder = data.getItems().size() % 2;
            // size % 2 is only 0 or 1, so this branch runs for odd counts, with missingCols 1 and
            // the box starting at the yPos left by the last slip. With three items it covers y
            // 1485 to 2965. With no items nothing is drawn.
            if (remainder > 0 && remainder < 2) {
                int missingCols = 2 - data.getItems().size() % 2;
                writer.setLineStyle(1, Color.WHITE);
                final BoxRect box = BoxRect.of(10, yPos, 2080, 1480 * missingCols);
                writer.fillRect(box.getX(), box.getY(), box.getWidth(), box.getHeight(), Color.WHITE);
            }

            writer.setPageNumber(1);
            writer.applyOptions(null, null, LabelPrinter.createOptions(context));
        } catch (IOException e) {
            throw new PdfException("Beim Schreiben des Formulars ist ein Fehler aufgetreten.", e);
        }
    }

    /**
     * Every coordinate is offset by yPos, which is 0 for the upper slip and 1485 for the lower.
     * Only the large centred sender comes from the item, so slips in one run differ only in that
     * field.
     */
    private void writeSlip(Consignment item, int yPos) throws IOException {
        // The style is set again before each field, so moving or removing a block leaves the next
        // block's font unchanged.
        writer.setTextStyle(TextStyle.of(8, "Courier", Color.BLACK));
        writer.drawText(BoxRect.of(96, yPos + 104, 450, 43), data.getProjectName(), Alignment.LEFT, VerticalAlignment.TOP, true);

        writer.setTextStyle(TextStyle.of(8, "Courier", Color.BLACK));
        writer.drawText(BoxRect.of(96, yPos + 144, 450, 43), data.getOrderNumber(), Alignment.LEFT, VerticalAlignment.TOP, true);

        writer.setTextStyle(TextStyle.of(8, "Courier", Color.BLACK));
        writer.drawText(BoxRect.of(96, yPos + 184, 450, 43), Strings.joinWrapped(" ", data.getPostCustomerNumber(), data.getCustomerName()), Alignment.LEFT, VerticalAlignment.TOP, true);

        writer.setTextStyle(TextStyle.of(10, "Courier", Color.BLACK));
        writer.drawText(BoxRect.of(562, yPos + 104, 450, 55), data.getAddress(), Alignment.LEFT, VerticalAlignment.TOP, true);

        writer.setTextStyle(TextStyle.of(8, "Courier", Color.BLACK));
        writer.drawText(BoxRect.of(96, yPos + 260, 450, 43), data.getCity(), Alignment.LEFT, VerticalAlignment.TOP, true);

        writer.setTextStyle(TextStyle.of(8, "Courier", Color.BLACK));
        writer.drawText(BoxRect.of(96, yPos + 300, 450, 43), data.getPostalCode(), Alignment.LEFT, VerticalAlignment.TOP, true);

        writer.setTextStyle(TextStyle.of(8, "Courier", Color.BLACK));
        writer.drawText(BoxRect.of(96, yPos + 340, 450, 43), Strings.join(" ", CollectionUtils.listOf(data.getReference(), data.getShipmentType()), true), Alignment.LEFT, VerticalAlignment.TOP, true);

        writer.setTextStyle(TextStyle.of(10, "Courier", Color.BLACK));
        writer.drawText(BoxRect.of(562, yPos + 260, 450, 55), data.getDeliveryNote(), Alignment.LEFT, VerticalAlignment.TOP, true);

        writer.setTextStyle(TextStyle.of(10, "Courier", Color.BLACK));
        writer.drawText(BoxRect.of(1037, yPos + 104, 530, 80), Strings.join("\n", CollectionUtils.listOf(data.getPhone(), data.getServiceName()), true), Alignment.LEFT, VerticalAlignment.TOP, false);

        writer.setTextStyle(TextStyle.of(25, "Delivery", Color.BLACK, TextStyle.Style.BOLD));
        writer.drawText(BoxRect.of(1565, yPos + 265, 440, 75), data.getEmail(), Alignment.CENTER, VerticalAlignment.CENTER, true);

        writer.setTextStyle(TextStyle.of(42, "Delivery", Color.BLACK, TextStyle.Style.BOLD));
        writer.drawText(BoxRect.of(75, yPos + 390, 1093, 220), data.getDescription(), Alignment.CENTER, VerticalAlignment.TOP);

        writer.setTextStyle(TextStyle.of(65, "Delivery", Color.BLACK, TextStyle.Style.BOLD));
        writer.drawText(BoxRect.of(75, yPos + 600, 1093, 320), item.getSender(), Alignment.CENTER, VerticalAlignment.TOP, true);

        // For express shipments a white box first blanks the template area at yPos + 960, and the
        // label is then written into that same box.
        if (data.isExpress()) {
            writer.setLineStyle(1, Color.WHITE);
            final BoxRect box = BoxRect.of(88, yPos + 960, 700, 70);
            writer.fillRect(box.getX(), box.getY(), box.getWidth(), box.getHeight(), Color.WHITE);

            writer.setTextStyle(TextStyle.of(8, "Delivery", Color.BLACK));
            writer.drawText(box, "Auslagerungsdatum:", Alignment.LEFT, VerticalAlignment.TOP, true);
        }
        writer.setTextStyle(TextStyle.of(24, "Delivery", Color.BLACK, TextStyle.Style.BOLD));
        writer.drawText(BoxRect.of(100, yPos + 985, 700, 120), data.getSubject(), Alignment.CENTER, VerticalAlignment.TOP, true);

        writer.setTextStyle(TextStyle.of(12, "Courier", Color.BLACK));
        writer.drawText(BoxRect.of(330, yPos + 1098, 480, 55), data.getRemark(), Alignment.RIGHT, VerticalAlignment.TOP, true);

        // Prepaid slips get a barcode 1410 units below the top of their half.
        if (data.isPrepaid()) {
            BarcodeRenderer.render(context, writer, BundleOrder.TINY, 75, yPos + 1410);
        }
    }

}
