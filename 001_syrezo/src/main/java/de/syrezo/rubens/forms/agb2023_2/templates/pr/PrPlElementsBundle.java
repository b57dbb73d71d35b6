/*
 * Builds the form template for "pr-pl.pdf": the constructor registers seventeen new field objects
 * through the inherited addField, and getFileName reports the file name so the template can be
 * matched to its document. Each instance creates its own field objects, so two bundles never hold
 * the same field instance.
 */
package de.syrezo.rubens.forms.agb2023_2.templates.pr;

import de.syrezo.rubens.label.print.FormTemplate;
import de.syrezo.rubens.forms.SenderAddressField;
import de.syrezo.rubens.forms.EinlieferungAnschrift;
import de.syrezo.rubens.forms.EinlieferungTelefon;
import de.syrezo.rubens.forms.PalettenArtForm;
import de.syrezo.rubens.forms.LzMengen;
import de.syrezo.rubens.forms.Bankverbindung;
import de.syrezo.rubens.forms.ReceiptForm;
import de.syrezo.rubens.forms.Abholung;
import de.syrezo.rubens.forms.ItemTotalsForm;
import de.syrezo.rubens.forms.PayerField;
import de.syrezo.rubens.forms.ConsignorAddressField;
import de.syrezo.rubens.forms.ConsignorPhoneField;
import de.syrezo.rubens.forms.SenderPhoneField;
import de.syrezo.rubens.forms.OrderNumberForm;
import de.syrezo.rubens.forms.StorageDateForm;
import de.syrezo.rubens.forms.DescriptionField;
import de.syrezo.rubens.forms.DateField;

public class PrPlElementsBundle extends FormTemplate {

    /**
     * Read only by getFileName; being private, no other class can reach it.
     */
    private static final String fileName = "pr-pl.pdf";


    /**
     * Each field type is added once, in the order listed, and no field is configured beyond what
     * its own constructor does.
     */
    public PrPlElementsBundle() {
        addField(new OrderNumberForm());
        addField(new SenderAddressField());
        addField(new SenderPhoneField());
        addField(new DescriptionField());
        addField(new PayerField());
        addField(new Bankverbindung());
        addField(new EinlieferungAnschrift());
        addField(new EinlieferungTelefon());
        addField(new ConsignorAddressField());
        addField(new ConsignorPhoneField());
        addField(new Abholung());
        addField(new LzMengen());
        addField(new PalettenArtForm());
        addField(new ItemTotalsForm());
        addField(new DateField());
        addField(new ReceiptForm());
        addField(new StorageDateForm());
    }

    @Override
    public String getFileName() {
        return fileName;
    }
}
