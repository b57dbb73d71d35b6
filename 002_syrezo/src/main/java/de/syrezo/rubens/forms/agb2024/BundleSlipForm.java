/*
 * Renders bundle slip labels into an A4 portrait PDF. write creates the writer, picks one of two
 * templates depending on whether the country reads as international, and lays out the items two
 * per page by calling writeLabel for each. writeLabel draws the shared form data and the item's
 * own fields at fixed positions, shifted down by a vertical offset, and uses the same isDomestic
 * test to choose between the domestic and international layouts. The pdf field is shared state
 * that only write assigns, so writeLabel depends on write having run first.
 */
package de.syrezo.rubens.forms.agb2024;

import de.syrezo.common.arrays.CollectionUtils;
import de.syrezo.common.strings.StringUtils;
import de.syrezo.pdf.Alignment;
import de.syrezo.pdf.Measure;
import de.syrezo.pdf.PageSize;
import de.syrezo.pdf.PdfWriter;
import de.syrezo.pdf.TextStyle;
import de.syrezo.pdf.VerticalAlignment;
import de.syrezo.quantity.Mass;
import de.syrezo.format.PaddingFormatter;
import de.syrezo.rubens.crypto.LiteralCodec;
import de.syrezo.rubens.pdf.FormDrawing;
import de.syrezo.rubens.pdf.FormException;
import de.syrezo.rubens.forms.FormFactory;
import de.syrezo.rubens.forms.FormInfo;
import de.syrezo.rubens.forms.FormLoader;
import de.syrezo.rubens.project.ProductType;

import java.awt.Color;
import java.io.IOException;
import java.io.OutputStream;

public class BundleSlipForm {

    private static final String STANDARD_TEMPLATE_NAME = "bundleitzettel-dp.pdf";
    private static final String INTERNATIONAL_TEMPLATE_NAME = "bundleitzettel-dp-int.pdf";

    private final FormLoader template;
    private final FormInfo settings;
    private final FormData data;
    /**
     * Created anew on every write call and used by writeLabel for all drawing; it stays null until
     * write runs.
     */
    private PdfWriter pdf;


    /**
     * Only stores the references; nothing is loaded or drawn until write is called with a target
     * stream.
     */
    public BundleSlipForm(final FormInfo settings, final FormLoader template, final FormData data) {
        this.settings = settings;
        this.template = template;
        this.data = data;
    }


    public void write(final OutputStream stream) throws FormException {
        try {
            pdf = FormFactory.create(stream, PageSize.A4_PORTRAIT, null, null);
            // The template file name follows the country test in isDomestic, and the second
            // argument is produced by LiteralCodec.decode from a fixed literal.
            pdf.applyTemplate(template.load(selectTemplateName()), LiteralCodec.decode("b6\u00c3?,zy}GA"));
            pdf.newPage();

            // Write the data, two labels per page
            int number  = 0;
            // number counts labels on the current page, and offset is the vertical shift handed to
            // writeLabel, growing by 1485 per label slot.
            int max     = 2;
            int offset  = 0;

            for (int i=0; i < data.getItems().size(); ++i) {
                if (number < max) {
                    writeLabel(data.getItems().get(i), offset);
                    ++number;
                    offset += 1485;
                }
                // A new page is opened only when the page is full and more items follow. With 4
                // items, the page fills after index 3, which is the last index, so no empty
                // trailing page is added.
                if (number == max && i != data.getItems().size()-1) {
                    pdf.newPage();
                    number  = 0;
                    offset  = 0;
                }
            }

            // Fill the last page if necessary
            int remaining = data.getItems().size() % max;
            if (remaining > 0 && remaining < max) {
                int labels = max - data.getItems().size() % max;
                pdf.setFillColor(1d, Color.WHITE);
                Measure measure = Measure.fromMillimetres(10d, offset, 2080d, 1480*labels);
                pdf.fillRect(measure.getX(), measure.getY(), measure.getWidth(), measure.getHeight(), Color.WHITE);
            }

            // Switches back to the first page before attaching the form settings, so the settings
            // are attached with page 1 current rather than the last page drawn.
            pdf.setPage(1);
            pdf.attachSettings(null, null, FormFactory.toSettings(this.settings));
        }
        catch (final IOException ex) {
            // Every IOException from the template load or the drawing calls is wrapped, so callers
            // only deal with FormException.
            throw new FormException("Beim Schreiben des Formulars ist ein Fehler aufgetreten.", ex);
        }
    }


    private String selectTemplateName() {
        return isDomestic() ? STANDARD_TEMPLATE_NAME : INTERNATIONAL_TEMPLATE_NAME;
    }


    /**
     * A null country counts as domestic. Otherwise the country is treated as international only if
     * its lower-cased text contains "international", so "International Mail" selects the
     * international template and layout.
     */
    private boolean isDomestic() {
        return data.getCountry() == null || !data.getCountry().toLowerCase().contains("international");
    }


    /**
     * Draws one label. All y positions are relative to offset: 0 for the upper slot and 1485 for
     * the lower slot of a page. Most values come from the shared form data, and number, variant,
     * texts, recipient, weight, codes and footer come from the item.
     */
    private void writeLabel(final Item item, final int offset) throws IOException {
        // Name
        pdf.setStyle(TextStyle.of(8d, "Courier", Color.BLACK));
        pdf.writeBox(Measure.fromMillimetres(96d, offset+104, 450d, 43d), data.getName(), Alignment.LEFT, VerticalAlignment.TOP, true);

        // Address
        pdf.setStyle(TextStyle.of(8d, "Courier", Color.BLACK));
        pdf.writeBox(Measure.fromMillimetres(96d, offset+144, 450d, 43d), data.getAddress(), Alignment.LEFT, VerticalAlignment.TOP, true);

        // First and last name
        pdf.setStyle(TextStyle.of(8d, "Courier", Color.BLACK));
        pdf.writeBox(Measure.fromMillimetres(96d, offset+184, 450d, 43d), StringUtils.joinWithGlue(" ", data.getFirstName(), data.getLastName()), Alignment.LEFT, VerticalAlignment.TOP, true);

        // Reference (right)
        pdf.setStyle(TextStyle.of(10d, "Courier", Color.BLACK));
        pdf.writeBox(Measure.fromMillimetres(562d, offset+104, 450d, 55d), data.getReference(), Alignment.LEFT, VerticalAlignment.TOP, true);

        // Street
        pdf.setStyle(TextStyle.of(8d, "Courier", Color.BLACK));
        pdf.writeBox(Measure.fromMillimetres(96d, offset+260, 450d, 43d), data.getStreet(), Alignment.LEFT, VerticalAlignment.TOP, true);

        // Postal code & city
        pdf.setStyle(TextStyle.of(8d, "Courier", Color.BLACK));
        pdf.writeBox(Measure.fromMillimetres(96d, offset+300, 450d, 43d), data.getPostalCity(), Alignment.LEFT, VerticalAlignment.TOP, true);

        // Phone & fax
        pdf.setStyle(TextStyle.of(8d, "Courier", Color.BLACK));
        pdf.writeBox(Measure.fromMillimetres(96d, offset+340, 450d, 43d), StringUtils.join(" ", CollectionUtils.listOf(new String[]{data.getPhone(), data.getFax()}), true), Alignment.LEFT, VerticalAlignment.TOP, true);

        // Note (right)
        pdf.setStyle(TextStyle.of(10d, "Courier", Color.BLACK));
        pdf.writeBox(Measure.fromMillimetres(562d, offset+260, 450d, 55d), data.getNote(), Alignment.LEFT, VerticalAlignment.TOP, true);

        // Comment
        pdf.setStyle(TextStyle.of(8d, "Courier", Color.BLACK));
        // The comment's last writeBox flag depends on whether a variant exists. The variant box (y
        // offset+135 to offset+215) lies inside the comment box area (offset+104 to offset+224).
        if (!StringUtils.isEmpty(data.getComment())) {
            pdf.writeBox(Measure.fromMillimetres(1037d, offset+104, 515d, 120d), data.getComment(), Alignment.LEFT, VerticalAlignment.TOP, !StringUtils.isEmpty(item.getVariant()));
        }

        // Variant
        if (!StringUtils.isEmpty(item.getVariant())) {
            pdf.writeBox(Measure.fromMillimetres(1037d, offset+135, 530d, 80d),"Variante: " + item.getVariant(), Alignment.LEFT, VerticalAlignment.TOP, false);
        }

        // Auslagerungsdatum
        if (data.isExpress()) {
            pdf.setFillColor(1d, Color.WHITE);
            Measure measure = Measure.fromMillimetres(88d, offset+960, 700d, 70d);
            pdf.fillRect(measure.getX(), measure.getY(), measure.getWidth(), measure.getHeight(), Color.WHITE);

            pdf.setStyle(TextStyle.of(8d, "Delivery", Color.BLACK, TextStyle.Style.BOLD));
            pdf.writeBox(measure, "Auslagerungsdatum:", Alignment.LEFT, VerticalAlignment.TOP, true);
        }

        // Date
        pdf.setStyle(TextStyle.of(24d, "Delivery", Color.BLACK, TextStyle.Style.BOLD));
        pdf.writeBox(Measure.fromMillimetres(100d, offset+985, 700d, 120d), data.getDate(), Alignment.CENTER, VerticalAlignment.TOP, true);

        // Number (item)
        pdf.setStyle(TextStyle.of(25d, "Delivery", Color.BLACK, TextStyle.Style.BOLD));
        pdf.writeBox(Measure.fromMillimetres(1565d, offset+110, 440d, 75d), item.getNumber(), Alignment.CENTER, VerticalAlignment.TOP, true);

        // Title
        pdf.setStyle(TextStyle.of(25d, "Delivery", Color.BLACK, TextStyle.Style.BOLD));
        pdf.writeBox(Measure.fromMillimetres(1565d, offset+265, 440d, 75d), data.getTitle(), Alignment.CENTER, VerticalAlignment.CENTER, true);

        // Both branches put the country at offset+390, but the domestic layout uses a narrower box
        // (1093 wide) with larger type. The domestic call here uses the writeBox overload without
        // the trailing flag.
        if (isDomestic()) {
            // Country
            pdf.setStyle(TextStyle.of(42d, "Delivery", Color.BLACK, TextStyle.Style.BOLD));
            pdf.writeBox(Measure.fromMillimetres(75d, offset+390, 1093d, 220d), data.getCountry(), Alignment.CENTER, VerticalAlignment.TOP);

            // Main text
            pdf.setStyle(TextStyle.of(65d, "Delivery", Color.BLACK, TextStyle.Style.BOLD));
            pdf.writeBox(Measure.fromMillimetres(75d, offset+600, 1093d, 320d), item.getMainText(), Alignment.CENTER, VerticalAlignment.TOP, true);

            // Sub-text
            if (!StringUtils.isEmpty(item.getSubText())) {
                pdf.setStyle(TextStyle.of(25d, "Delivery", Color.BLACK, TextStyle.Style.BOLD));
                pdf.writeBox(Measure.fromMillimetres(1172d, offset+520, 388d, 200d), item.getSubText(), Alignment.CENTER, VerticalAlignment.TOP, false);
            }

            // Sachet
            if (data.isSachet()) {
                pdf.setStyle(TextStyle.of(33d, "Delivery", Color.BLACK, TextStyle.Style.BOLD));
                pdf.writeBox(Measure.fromMillimetres(1172d, offset+720, 388d, 110d), "Sachet", Alignment.CENTER, VerticalAlignment.TOP, true);

                // Note
                pdf.setStyle(TextStyle.of(10d, "Delivery", Color.BLACK, TextStyle.Style.BOLD));
                pdf.writeBox(Measure.fromMillimetres(1172d, offset+860, 388d, 200d), "nicht maschinenf\u00e4hig", Alignment.CENTER, VerticalAlignment.TOP, true);
            }
        }
        else {
            // Country
            pdf.setStyle(TextStyle.of(28d, "Delivery", Color.BLACK, TextStyle.Style.BOLD));
            pdf.writeBox(Measure.fromMillimetres(75d, offset+390, 1490d, 220d), data.getCountry(), Alignment.CENTER, VerticalAlignment.TOP, true);

            // Main text (Address)
            pdf.setStyle(TextStyle.of(32d, "Delivery", Color.BLACK, TextStyle.Style.BOLD));
            pdf.writeBox(Measure.fromMillimetres(250d, offset+550, 1030d, 150d), AddressFormatter.format(item.getRecipient()), Alignment.CENTER, VerticalAlignment.TOP, true);

            // Main text (INFOPOST)
            String infopost = AddressFormatter.format(item.getRecipient(), ProductType.INFOPOST_INTERNATIONAL);
            pdf.setStyle(TextStyle.of(24d, "Delivery", Color.BLACK, TextStyle.Style.BOLD));
            pdf.writeBox(Measure.fromMillimetres(250d, offset+680, 1030d, 150d), infopost, Alignment.CENTER, VerticalAlignment.TOP, true);

            // Extra line, moved down when the INFOPOST line is present
            int height = StringUtils.isEmpty(infopost) ? offset+680 : offset+780;
            pdf.setStyle(TextStyle.of(24d, "Delivery", Color.BLACK, TextStyle.Style.BOLD));
            pdf.writeBox(Measure.fromMillimetres(250d, height, 1030d, 150d), item.getExtraLine(), Alignment.CENTER, VerticalAlignment.TOP, true);
        }

        // Order number
        pdf.setStyle(TextStyle.of(12d, "Courier", Color.BLACK));
        pdf.writeBox(Measure.fromMillimetres(330d, offset+1098, 480d, 55d), data.getOrderNumber(), Alignment.RIGHT, VerticalAlignment.TOP, true);

        // Weight [kg]
        pdf.setStyle(TextStyle.of(12d, "Courier", Color.BLACK));

        String weight = null;

        // Only a non-null weight greater than Mass.ZERO is printed. Otherwise null is passed and
        // the weight box gets no value.
        if (item.getWeight() != null && item.getWeight().isGreaterThan(Mass.ZERO)) {
            weight = new PaddingFormatter(1,1).format(item.getWeight()) + " kg";
        }

        pdf.writeBox(Measure.fromMillimetres(360d, offset+1158, 450d, 55d), weight, Alignment.RIGHT, VerticalAlignment.TOP, true);

        // Weight note
        pdf.setStyle(TextStyle.of(12d, "Courier", Color.BLACK));
        pdf.writeBox(Measure.fromMillimetres(360d, offset+1220, 450d, 55d), item.getWeightNote(), Alignment.RIGHT, VerticalAlignment.TOP, true);

        // Codes
        pdf.setStyle(TextStyle.of(12d, "Courier", Color.BLACK));
        // Codes C and D are always joined with "/" and drawn. The A/B line below appears only when
        // code A is non-empty.
        pdf.writeBox(Measure.fromMillimetres(360d, offset+1282, 450d, 55d), StringUtils.join("/", CollectionUtils.listOf(new String[]{item.getCodeC(), item.getCodeD()}), true), Alignment.RIGHT, VerticalAlignment.TOP, true);

        if (!StringUtils.isEmpty(item.getCodeA())) {
            pdf.setStyle(TextStyle.of(12d, "Courier", Color.BLACK));
            pdf.writeBox(Measure.fromMillimetres(360d, offset+1344, 450d, 55d), StringUtils.join("/", CollectionUtils.listOf(new String[]{item.getCodeA(), item.getCodeB()}), true), Alignment.RIGHT, VerticalAlignment.TOP, true);
        }

        // Footer
        pdf.setStyle(TextStyle.of(6d, "Courier", Color.BLACK));
        pdf.writeBox(Measure.fromMillimetres(1460d, offset+1400, 550d, 40d), item.getFooter(), Alignment.RIGHT, VerticalAlignment.TOP, true);

        // Barcode
        if (data.isBarcodeEnabled()) {
            FormDrawing.drawBarcode(this.settings, pdf, TextStyle.of(6d, "Delivery", Color.BLACK), 75d, offset+1410);
        }
    }
}
