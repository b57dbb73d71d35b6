/*
 * Builds the form set for the dpint-el.pdf template and post-processes the PDF bytes to draw
 * content beyond the template fields. The constructor registers the field groups. applyStamps then
 * walks every page, adds a DV franking label with a box when the Freimachung group asks for it,
 * and overprints the two international fee boxes with the amounts held by
 * InternationalServiceForm. Both steps read state from groups registered in the constructor via
 * getForm, so those two groups must stay registered for applyStamps to find them.
 */
package de.syrezo.rubens.forms.agb2024_2.shipping;

import de.syrezo.pdf.BoxRect;
import de.syrezo.pdf.Alignment;
import de.syrezo.pdf.TextStyle;
import de.syrezo.pdf.VerticalAlignment;
import de.syrezo.rubens.util.NumberFormatter;
import de.syrezo.rubens.label.print.FormTemplate;
import de.syrezo.rubens.forms.ArticleField;
import de.syrezo.rubens.forms.DescriptionField;
import de.syrezo.rubens.forms.EinlieferungHausnummerOrt;
import de.syrezo.rubens.forms.BehaelterPalettenAnzahl;
import de.syrezo.rubens.forms.Freimachung;
import de.syrezo.rubens.forms.Bankverbindung;
import de.syrezo.rubens.forms.CallbackPhoneForm;
import de.syrezo.rubens.forms.OrderNumberForm;
import de.syrezo.rubens.forms.SenderStreetNumberZipCityField;
import de.syrezo.rubens.forms.StampedForm;
import de.syrezo.rubens.forms.PayerField;
import de.syrezo.rubens.forms.PaymentTypeField;
import de.syrezo.rubens.forms.ConsignorZipCityField;
import de.syrezo.rubens.forms.DateField;

import java.awt.Color;
import java.io.IOException;

/**
 * Form set for the international delivery list template.
 */
public class InternationalDeliveryForm extends FormTemplate {
    /**
     * Public, unlike the template names in the other form sets, so other code can refer to this
     * file name directly.
     */
    public static final String templateFile = "dpint-el.pdf";

    public InternationalDeliveryForm() {
        addForm(new OrderNumberForm());
        addForm(new SenderStreetNumberZipCityField());
        addForm(new EinlieferungHausnummerOrt());
        addForm(new ConsignorZipCityField());
        addForm(new PayerField());
        addForm(new Bankverbindung());
        addForm(new CallbackPhoneForm());
        addForm(new ArticleField());
        addForm(new PaymentTypeField());
        addForm(new DescriptionField());
        addForm(new PickupForm());

        addForm(new DateField());
        addForm(new Freimachung());
        addForm(new StampedForm());

        addForm(new InternationalServiceForm());

        addForm(new SurchargeCountForm());

        addForm(new DiscountRateForm());

        addForm(new BehaelterPalettenAnzahl());
        addForm(new PrimaryProductForm());
    }

    @Override
    public String getTemplateName() {
        return templateFile;
    }

    @Override
    protected byte[] applyStamps(byte[] bytes) throws IOException {
        // modifyPages hands the document to the lambda and returns the changed bytes. The loop
        // counts pages from 1 up to and including the page count, so every page gets the same
        // stamps.
        return modifyPages(bytes, (writeData) -> {
            for (int i = 1; i <= writeData.getPageCount(); i++) {
                writeData.selectPage(i);

                // The check does not depend on the page, so either every page carries the label or
                // none does.
                if (getForm(Freimachung.class).isDvFreimachung()) {
                    // Writes the DV franking label and draws a box next to it.
                    int x = 209;
                    int y = 577;
                    writeData.setTextStyle(TextStyle.createWithSelection(9.0, "Delivery", Color.BLACK, TextStyle.Style.BOLD));
                    writeData.beginText();
                    writeData.moveTextTo(x, y);
                    writeData.showText("DV-Freimachung");
                    writeData.endText();

                    writeData.setStroke(0.5, Color.BLACK);
                    writeData.drawRectangle(x - 15, y - 8, 10.0, 10.0, null);
                }

                // Fetched once per page; its primary and secondary settings decide which fee boxes
                // are overwritten.
                InternationalServiceForm servicePrinted = getForm(InternationalServiceForm.class);

                writeData.setTextStyle(TextStyle.create(9.0, "Delivery", Color.BLACK));
                writeData.setStroke(0.0, Color.WHITE);

                // Covers each fee box in white and writes the formatted amount into it.
                if (servicePrinted.getSecondarySetting() != null && servicePrinted.getSecondarySetting().isValid()) {
                    // Secondary box; its second bound is 50 below the primary box (1072 vs 1122).
                    // A null or unpriced setting leaves the template box untouched.
                    BoxRect boxRect = BoxRect.fromBounds(665.0, 1072.0, 120.0, 42.0);
                    writeData.drawRect(boxRect, Color.WHITE);
                    // The amount is formatted by NumberFormatter and right-aligned at the top of
                    // the box, over the white cover just drawn.
                    String amount = NumberFormatter.formatAmount(servicePrinted.getSecondarySetting().getAmount());
                    writeData.drawText(boxRect, amount, Alignment.RIGHT, VerticalAlignment.TOP, true);
                }
                // The primary box has the same 120 by 42 size and the same cover-then-write steps
                // as the secondary box.
                if (servicePrinted.getPrimarySetting() != null && servicePrinted.getPrimarySetting().isValid()) {
                    BoxRect boxRect = BoxRect.fromBounds(665.0, 1122.0, 120.0, 42.0);
                    writeData.drawRect(boxRect, Color.WHITE);
                    String amount = NumberFormatter.formatAmount(servicePrinted.getPrimarySetting().getAmount());
                    writeData.drawText(boxRect, amount, Alignment.RIGHT, VerticalAlignment.TOP, true);
                }
            }
        });
    }
}
