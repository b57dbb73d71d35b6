/*
 * Fills the PDF template for the electronic delivery notice for pallet shipments with order,
 * recipient, depositor, sender, pickup, shipping option, pallet, international and list sum
 * fields, then post-processes the generated PDF in transform. transform first trims the document
 * to the page count set through setFirstPage. Then, if PickupFields is registered, it writes the
 * delivery mode heading on each remaining page, plus labelled total lines when those are shown.
 * setFirstPage only takes effect when it is called before transform runs.
 */
package de.syrezo.rubens.forms.agb2024_2.pdfforms;

import de.syrezo.pdf.TextStyle;
import de.syrezo.rubens.forms.OrderNumberForm;
import de.syrezo.rubens.forms.agb2024_2.fields.DepositorFields;
import de.syrezo.rubens.forms.agb2024_2.fields.InternationalFields;
import de.syrezo.rubens.forms.agb2024_2.fields.ListSumFields;
import de.syrezo.rubens.forms.agb2024_2.fields.PalletFields;
import de.syrezo.rubens.forms.agb2024_2.fields.PickupFields;
import de.syrezo.rubens.forms.agb2024_2.fields.RecipientFields;
import de.syrezo.rubens.forms.agb2024_2.fields.SenderFields;
import de.syrezo.rubens.forms.agb2024_2.fields.ShippingOptionFields;
import de.syrezo.rubens.label.print.FormTemplate;

import java.awt.Color;
import java.io.IOException;

public class ElnForm
    extends FormTemplate {
    private static final String FILE_NAME = "eln.pdf";
    /**
     * The number of pages to keep; the default -1, like any value of 0 or below, keeps all pages.
     */
    private int firstPage = -1;


    /**
     * Erzeugt ein Formular fuer die Elektronische Einlieferungsanzeige fuer
     * Palettensendungen.
     */
    public ElnForm() {
        addField(new OrderNumberForm());
        addField(new RecipientFields());
        addField(new DepositorFields());
        addField(new SenderFields());
        addField(new PickupFields());
        addField(new ShippingOptionFields());
        addField(new PalletFields());
        addField(new InternationalFields());
        addField(new ListSumFields());
    }


    @Override
    public String getFileName() {
        return FILE_NAME;
    }


    /**
     * Entfernt ueberzaehlige Seiten und ergaenzt die Sonderfelder.
     *
     * @param inputData PDF-Daten
     * @return PDF-Formular nach der Seitenbeschraenkung
     * @throws IOException Fehler beim Erzeugen des Formulars
     */
    @Override
    protected byte[] transform(byte[] inputData)
        throws IOException {
        return modifyDocument(inputData, document -> {
            int pages = document.getPageCount();
            // Removes the last page until the count equals firstPage; for example, firstPage 2 on
            // 5 pages removes pages 5, 4 and 3. When firstPage is at least the page count, nothing
            // is removed.
            if (firstPage > 0) {
                while (firstPage < pages) {
                    document.removePage(pages);
                    pages = document.getPageCount();
                }
            }
            // Sonderfelder
            final PickupFields fields = findField(PickupFields.class);
            // Without PickupFields the document keeps its trimming but gets no extra text.
            if (fields == null) {
                return;
            }
            // Pages are numbered from 1 in this loop.
            for (int page = 1; page <= document.getPageCount(); page++) {
                document.selectPage(page);
                int x = 236;
                int y = 43;
                document.setTextStyle(TextStyle.create(14, "Delivery", Color.BLACK, TextStyle.Style.BOLD));
                document.beginText();
                document.moveTo(x, y);
                // Self delivery prints the text for more than 20 pallets; otherwise the page is
                // marked as pickup.
                if (fields.isSelfDelivery()) {
                    document.showText("- Einlieferung >20" + " Paletten");
                } else {
                    document.showText("- Abholung");
                }
                document.endText();
                // Prints two labels, each followed by an underline that starts 80 units to the
                // right of the label and is 50 units long; the second row sits 12 units further
                // along y.
                if (fields.isTotalsShown()) {
                    // Summenfelder drucken
                    int xp = 197;
                    int yp = 375;
                    document.setTextStyle(TextStyle.create(6, "Delivery", Color.BLACK));
                    document.setLineStyle(0.2, Color.BLACK);
                    document.beginText();
                    document.moveTo(xp, yp);
                    document.showText("Anzahl Stellpl\u00e4tze gesamt:");
                    document.endText();
                    document.moveTo(xp + 80, yp + 1);
                    document.lineToX(document.getX() + 50);
                    yp += 12;
                    document.beginText();
                    document.moveTo(xp, yp);
                    document.showText("Gewicht gesamt:");
                    document.endText();
                    document.moveTo(xp + 80, yp + 1);
                    document.lineToX(document.getX() + 50);
                }
            }
        });
    }


    /**
     * Begrenzt den Druck auf die ersten Seiten
     *
     * @param firstPage Anzahl der zu druckenden Seiten
     */
    public void setFirstPage(int firstPage) {
        this.firstPage = firstPage;
    }

}
