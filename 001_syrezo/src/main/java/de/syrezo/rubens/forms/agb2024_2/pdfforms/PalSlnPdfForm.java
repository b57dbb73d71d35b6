/*
 * Fills the PDF template for the pallet shipment list with order number, recipient, depositor,
 * sender, pickup and shipment list fields. transform then writes the delivery mode heading on
 * every page. Unlike ElnForm, it neither trims pages nor prints total lines.
 */
package de.syrezo.rubens.forms.agb2024_2.pdfforms;

import de.syrezo.pdf.TextStyle;
import de.syrezo.rubens.forms.OrderNumberForm;
import de.syrezo.rubens.forms.agb2024_2.fields.DepositorFields;
import de.syrezo.rubens.forms.agb2024_2.fields.PickupFields;
import de.syrezo.rubens.forms.agb2024_2.fields.RecipientFields;
import de.syrezo.rubens.forms.agb2024_2.fields.SenderFields;
import de.syrezo.rubens.forms.agb2024_2.pdfforms.press.ShipmentListForm;
import de.syrezo.rubens.label.print.FormTemplate;

import java.awt.Color;
import java.io.IOException;

/**
 * Erzeugt ein Formular fuer die Sendungsliste fuer Palettensendungen.
 */
public class PalSlnPdfForm
    extends FormTemplate {

    private static final String FILE_NAME = "pal-sln.pdf";


    /**
     * Erzeugt ein Formular fuer die Sendungsliste fuer
     * Palettensendungen.
     */
    public PalSlnPdfForm() {
        addField(new OrderNumberForm());
        addField(new RecipientFields());
        addField(new DepositorFields());
        addField(new SenderFields());
        addField(new PickupFields());
        addField(new ShipmentListForm());
    }


    @Override
    public String getFileName() {
        return FILE_NAME;
    }


    @Override
    protected byte[] transform(byte[] inputData)
        throws IOException {

        return modifyDocument(inputData, document -> {
            // Sonderfelder
            final PickupFields fields = findField(PickupFields.class);
            // Without PickupFields the heading is skipped entirely.
            if (fields == null) {
                return;
            }
            // Every page gets the same heading at the same position, and the text depends only on
            // isSelfDelivery.
            for (int page = 1; page <= document.getPageCount(); page++) {
                document.selectPage(page);
                int x = 236;
                int y = 43;
                document.setTextStyle(TextStyle.create(14, "Delivery", Color.BLACK, TextStyle.Style.BOLD));
                document.beginText();
                document.moveTo(x, y);
                if (fields.isSelfDelivery()) {
                    document.showText("- Einlieferung >20" + " Paletten");
                } else {
                    document.showText("- Abholung");
                }
                document.endText();
            }
        });
    }

}
