/*
 * Template for pallet shipments that only registers its fields and names its file; it does not
 * override transform, so any post-processing is left to FormTemplate. It registers nineteen
 * fields: order number, sender, delivery and consignor addresses and phones, description, payer,
 * bank details, product choice, pickup, receipt, product, quantities, pallet type, item totals and
 * two dates.
 */
package de.syrezo.rubens.forms.agb2024_2.pdfforms;

import de.syrezo.rubens.forms.ProductForm;
import de.syrezo.rubens.forms.DateField;
import de.syrezo.rubens.forms.DescriptionField;
import de.syrezo.rubens.forms.EinlieferungAnschrift;
import de.syrezo.rubens.forms.EinlieferungTelefon;
import de.syrezo.rubens.forms.Bankverbindung;
import de.syrezo.rubens.forms.ConsignorAddressField;
import de.syrezo.rubens.forms.ConsignorPhoneField;
import de.syrezo.rubens.forms.Abholung;
import de.syrezo.rubens.forms.ItemTotalsForm;
import de.syrezo.rubens.forms.LzMengen;
import de.syrezo.rubens.forms.OrderNumberForm;
import de.syrezo.rubens.forms.PalettenArtForm;
import de.syrezo.rubens.forms.PayerField;
import de.syrezo.rubens.forms.Produktauswahl;
import de.syrezo.rubens.forms.ReceiptForm;
import de.syrezo.rubens.forms.SenderAddressField;
import de.syrezo.rubens.forms.SenderPhoneField;
import de.syrezo.rubens.forms.StorageDateForm;
import de.syrezo.rubens.label.print.FormTemplate;

/**
 * Formular fuer Palettensendungen
 */
public class PlPdfForm
    extends FormTemplate {

    private static final String FILE_NAME = "pl.pdf";


    /**
     * Erzeugt ein Formular fuer Palettensendungen.
     */
    public PlPdfForm() {
        // Each instance creates its own new field objects, so values set on one form do not reach
        // another instance.
        addField(new OrderNumberForm());
        addField(new SenderAddressField());
        addField(new SenderPhoneField());
        addField(new EinlieferungAnschrift());
        addField(new EinlieferungTelefon());
        addField(new ConsignorAddressField());
        addField(new ConsignorPhoneField());
        addField(new DescriptionField());
        addField(new PayerField());
        addField(new Bankverbindung());
        addField(new Produktauswahl());
        addField(new Abholung());
        addField(new ReceiptForm());
        addField(new ProductForm());
        addField(new LzMengen());
        addField(new PalettenArtForm());
        addField(new ItemTotalsForm());
        addField(new DateField());
        addField(new StorageDateForm());
    }


    @Override
    public String getFileName() {
        return FILE_NAME;
    }
}
