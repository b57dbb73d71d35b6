/*
 * Fills the VBINT PDF template with delivery address, sender, description, order number,
 * destination, date and its caption, product, delivery week and period, sachet and transport
 * service fields. After setEnabled(true), transform paints two white rectangles over fixed areas
 * of the generated document; otherwise the bytes pass through untouched.
 */
package de.syrezo.rubens.forms.agb2024_2.pdfforms;

import de.syrezo.rubens.forms.DateCaptionForm;
import de.syrezo.rubens.forms.DateField;
import de.syrezo.rubens.forms.DescriptionField;
import de.syrezo.rubens.forms.DestinationSecondaryField;
import de.syrezo.rubens.forms.EinlieferungAnschrift;
import de.syrezo.rubens.forms.OrderNumberForm;
import de.syrezo.rubens.forms.ProductForm;
import de.syrezo.rubens.forms.SachetForm;
import de.syrezo.rubens.forms.SenderAddressField;
import de.syrezo.rubens.forms.TransportServiceField;
import de.syrezo.rubens.forms.Zustellwoche;
import de.syrezo.rubens.forms.Zustellzeitraum;
import de.syrezo.rubens.label.print.FormTemplate;

import java.awt.Color;
import java.io.IOException;

/**
 * Erzeugt ein Formular fuer VBINT.
 */
public class VbintPdfForm
    extends FormTemplate {

    private static final String FILE_NAME = "vbint.pdf";
    /**
     * Defaults to false, so the masking stays off until setEnabled turns it on.
     */
    private boolean enabled = false;


    /**
     * Erzeugt ein Formular fuer VBINT.
     */
    public VbintPdfForm() {
        addField(new EinlieferungAnschrift());
        addField(new SenderAddressField());
        addField(new DescriptionField());
        addField(new OrderNumberForm());
        addField(new DestinationSecondaryField());
        addField(new DateField());
        addField(new DateCaptionForm());
        addField(new ProductForm());
        addField(new Zustellwoche());
        addField(new Zustellzeitraum());
        addField(new SachetForm());
        addField(new TransportServiceField());
    }


    @Override
    protected byte[] transform(byte[] inputData)
        throws IOException {
        // The two rectangle calls differ only in their second coordinate, so they mask two bands
        // of equal size.
        if (enabled) {
            return modifyDocument(inputData, document -> {
                document.setLineStyle(1, Color.WHITE);
                document.fillRectangle(25, 262, 200, 20, Color.WHITE);
                document.fillRectangle(25, 682, 200, 20, Color.WHITE);
            });
        }
        // When disabled, the same input array is returned, not a copy.
        return inputData;
    }


    @Override
    public String getFileName() {
        return FILE_NAME;
    }


    /**
     * Gibt an, ob zwei Bereiche des Formulars weiss ueberdeckt werden sollen.
     *
     * @param enabled Wahr fuer das Ueberdecken der Bereiche
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

}
