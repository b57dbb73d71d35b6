/*
 * Fills the dpint-el.pdf template with eighteen registered fields, then draws extra content onto
 * the rendered bytes in postProcess. postProcess reads state back from two of those fields,
 * Freimachung and InternationalServiceForm, so their values must be set before the PDF is
 * produced. The same overlay is applied to every page.
 */
package de.syrezo.rubens.forms.agb2023_2.postage;

import de.syrezo.pdf.BoxRect;
import de.syrezo.pdf.Alignment;
import de.syrezo.pdf.TextStyle;
import de.syrezo.pdf.VerticalAlignment;
import de.syrezo.rubens.util.NumberFormatter;
import de.syrezo.rubens.label.print.FormTemplate;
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
import de.syrezo.rubens.forms.agb2024_2.shipping.InternationalServiceForm;
import de.syrezo.rubens.forms.agb2024_2.shipping.SurchargeCountForm;

import java.awt.Color;
import java.io.IOException;

public class DpIntElForm extends FormTemplate {
    public static final String dpIntElPdfName = "dpint-el.pdf";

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
        addField(new InternationalServiceForm());
        addField(new SurchargeCountForm());
        addField(new DiscountFields());
        addField(new BehaelterPalettenAnzahl());
        addField(new Code54Form());
    }

    @Override
    public String getPdfName() {
        return dpIntElPdfName;
    }

    @Override
    protected byte[] postProcess(byte[] content) throws IOException {
        // editPages hands the content to the lambda as an editing context, and whatever it returns
        // becomes the post-processed bytes. Pages are numbered from 1, so the loop runs up to and
        // including getPageCount().
        return editPages(content, context -> {
            for (int pageNo = 1; pageNo <= context.getPageCount(); pageNo++) {
                context.selectPage(pageNo);
                // Marks the DV franking with a label and a box next to it
                if (getField(Freimachung.class).isSelected()){
                    // The box is drawn at (x-15, y-8) = (194, 584) with size 10. It therefore
                    // spans x 194 to 204 and ends 5 units before the label text, which starts at x
                    // 209.
                    int x=209;
                    int y=592;
                    context.setTextStyle(TextStyle.of(9.0, "Delivery", Color.BLACK, TextStyle.Style.BOLD));
                    context.beginText();
                    context.moveTextTo(x, y);
                    context.showText("DV-Freimachung");
                    context.endText();
                    context.setStroke(0.5, Color.BLACK);
                    context.drawRectangle(x-15,y-8, 10, 10, null);
                }
                InternationalServiceForm service = getField(InternationalServiceForm.class);
                // Resetting to the regular 9-point style and a zero-width white stroke is needed
                // after the branch above, which may have left the bold style and the black 0.5
                // stroke active; without it the amounts could inherit them.
                context.setTextStyle(TextStyle.of(9.0, "Delivery", Color.BLACK));
                context.setStroke(0.0, Color.WHITE);
                // Covers the printed amounts and writes the formatted values right-aligned
                if (service.getSecondarySetting() != null && service.getSecondarySetting().isValid()) {
                    // Both boxes sit at x 665 and are 120 wide and 42 high. The secondary box
                    // starts at y 1072 and the primary at 1122, which leaves 8 units between them.
                    BoxRect box = BoxRect.of(665, 1072, 120, 42);
                    context.drawRect(box, Color.WHITE);
                    context.drawText(box, NumberFormatter.formatAmount(service.getSecondarySetting().getAmount(), new boolean[0]), Alignment.RIGHT, VerticalAlignment.TOP, true);
                }
                if (service.getPrimarySetting() != null && service.getPrimarySetting().isValid()) {
                    BoxRect box = BoxRect.of(665, 1122, 120, 42);
                    context.drawRect(box, Color.WHITE);
                    context.drawText(box, NumberFormatter.formatAmount(service.getPrimarySetting().getAmount(), new boolean[0]), Alignment.RIGHT, VerticalAlignment.TOP, true);

                }
            }
        });
    }
}
