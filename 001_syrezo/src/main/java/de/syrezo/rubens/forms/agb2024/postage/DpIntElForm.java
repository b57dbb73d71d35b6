/*
 * Assembles the template for dpint-el.pdf from eighteen field objects. It also overrides buildPdf
 * to draw extra content onto every page of the template. Inside the editDocument callback, each
 * page first gets a bold label with an empty box beside it when the Freimachung field reports
 * DV-Freimachung. It then gets up to two stamp amounts read from StampFields. Both overlays look
 * up their field by class, so they depend on the constructor having added a Freimachung and a
 * StampFields instance.
 */
package de.syrezo.rubens.forms.agb2024.postage;

import de.syrezo.pdf.BoxRect;
import de.syrezo.pdf.Alignment;
import de.syrezo.pdf.TextStyle;
import de.syrezo.pdf.VerticalAlignment;
import de.syrezo.rubens.util.NumberFormatter;
import de.syrezo.rubens.forms.ArticleField;
import de.syrezo.rubens.forms.Bankverbindung;
import de.syrezo.rubens.forms.BehaelterPalettenAnzahl;
import de.syrezo.rubens.forms.CallbackPhoneForm;
import de.syrezo.rubens.forms.ConsignorZipCityField;
import de.syrezo.rubens.forms.DateField;
import de.syrezo.rubens.forms.DescriptionField;
import de.syrezo.rubens.forms.EinlieferungHausnummerOrt;
import de.syrezo.rubens.forms.Freimachung;
import de.syrezo.rubens.forms.OrderNumberForm;
import de.syrezo.rubens.forms.PayerField;
import de.syrezo.rubens.forms.PaymentTypeField;
import de.syrezo.rubens.forms.SenderStreetNumberZipCityField;
import de.syrezo.rubens.forms.StampedForm;
import de.syrezo.rubens.label.print.FormTemplate;

import java.awt.Color;
import java.io.IOException;

import static java.util.Objects.nonNull;

public class DpIntElForm extends FormTemplate {
    public DpIntElForm() {
        addField(new OrderNumberForm());
        addField(new SenderStreetNumberZipCityField());
        addField(new EinlieferungHausnummerOrt());
        addField(new ConsignorZipCityField());
        addField(new PayerField());
        addField(new Bankverbindung());
        addField(new CallbackPhoneForm());
        addField(new ArticleField());
        addField(new PaymentTypeField());
        addField(new DescriptionField());
        addField(new DateField());
        addField(new Freimachung());
        addField(new StampedForm());
        addField(new StampFields());
        addField(new ShipmentNoteField());
        addField(new DiscountFields());
        addField(new BehaelterPalettenAnzahl());
        addField(new ProductCode54());
    }

    public static final String FILE_NAME = "dpint-el.pdf";

    @Override
    public String getFileName() {
        return FILE_NAME;
    }

    @Override
    protected byte[] buildPdf(byte[] templateBytes) throws IOException {
        // editDocument receives the template bytes and runs the lambda on the document. Its result
        // is what this method returns.
        return editDocument(templateBytes, doc -> {
            // Pages are numbered from 1, so the loop runs up to and including pageCount. A
            // three-page template is visited as pages 1, 2 and 3, and each page receives the same
            // overlays.
            for (int i = 1; i <= doc.pageCount(); ++i) {
                doc.selectPage(i);
                // dv-freimachung checkbox
                if (getField(Freimachung.class).isDvFreimachung()) {
                    int x = 209;
                    int y = 577;
                    var labelStyle = TextStyle.of(9.0, "Delivery", Color.BLACK, TextStyle.Style.BOLD);
                    doc.setFont(labelStyle);
                    doc.beginText();
                    doc.moveTo(x, y);
                    doc.showText("DV-Freimachung");
                    doc.endText();
                    doc.setLine(0.5, Color.BLACK);
                    // The 10 by 10 box starts 15 units left of the text, at x 194 and y 569. Its
                    // right edge at 204 leaves a 5-unit gap before the label at 209.
                    doc.drawBox(x - 15, y - 8, 10.0, 10.0, null);
                }

                // stamped amounts
                var stampFields = getField(StampFields.class);
                // The value font is set once per page, after the label may have switched to the
                // bold style, so the amounts are drawn in the regular style.
                var valueStyle = TextStyle.of(9.0, "Delivery", Color.BLACK);
                doc.setFont(valueStyle);

                // Resets the line settings from the 0.5 black used for the box before the white
                // rectangles are drawn.
                doc.setLine(0.0, Color.WHITE);
                double AMOUNT_WIDTH = 120;
                double AMOUNT_HEIGHT = 42;

                // A slot is drawn only when its stamp exists and isValid returns true; otherwise
                // that area stays untouched. The white rectangle is painted first, so the
                // right-aligned amount sits on a plain background 120 wide and 42 high, reaching x
                // 785.
                if (nonNull(stampFields.getPrimary()) && stampFields.getPrimary().isValid()) {
                    double x = 665;
                    double y = 1072;
                    var box = BoxRect.of(x, y, AMOUNT_WIDTH, AMOUNT_HEIGHT);
                    doc.drawRect(box, Color.WHITE);
                    doc.drawText(box, NumberFormatter.formatAmount(stampFields.getPrimary().getAmount()), Alignment.RIGHT, VerticalAlignment.TOP, true);
                }
                // The second slot uses the same x and size but sits 50 units further, at y 1122.
                // That leaves 8 units between the two 42-high boxes.
                if (nonNull(stampFields.getSecondary()) && stampFields.getSecondary().isValid()) {
                    double x = 665;
                    double y = 1122;
                    var box = BoxRect.of(x, y, AMOUNT_WIDTH, AMOUNT_HEIGHT);
                    doc.drawRect(box, Color.WHITE);
                    doc.drawText(box, NumberFormatter.formatAmount(stampFields.getSecondary().getAmount()), Alignment.RIGHT, VerticalAlignment.TOP, true);
                }
            }
        });
    }
}
