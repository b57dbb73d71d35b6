/*
 * Defines the press template backed by "pr-pl.pdf". The constructor registers seventeen field
 * groups through the inherited addFields, each a new instance, and getPdfName reports the file
 * name. Unlike the other press templates, it uses none of this package's own field groups; all
 * seventeen come from the shared forms package.
 */
package de.syrezo.rubens.forms.delivery.pdf.press;

import de.syrezo.rubens.forms.ConsignorAddressField;
import de.syrezo.rubens.forms.ConsignorPhoneField;
import de.syrezo.rubens.forms.Abholung;
import de.syrezo.rubens.forms.Bankverbindung;
import de.syrezo.rubens.forms.DateField;
import de.syrezo.rubens.forms.DescriptionField;
import de.syrezo.rubens.forms.EinlieferungAnschrift;
import de.syrezo.rubens.forms.EinlieferungTelefon;
import de.syrezo.rubens.forms.ItemTotalsForm;
import de.syrezo.rubens.forms.LzMengen;
import de.syrezo.rubens.forms.OrderNumberForm;
import de.syrezo.rubens.forms.PalettenArtForm;
import de.syrezo.rubens.forms.PayerField;
import de.syrezo.rubens.forms.ReceiptForm;
import de.syrezo.rubens.forms.SenderAddressField;
import de.syrezo.rubens.forms.SenderPhoneField;
import de.syrezo.rubens.forms.StorageDateForm;
import de.syrezo.rubens.label.print.FormTemplate;

public class PrPlForm extends FormTemplate {
    private static final String PDF_NAME = "pr-pl.pdf";

    /**
     * Sender, inlet and consignor each get separate address and phone groups here, whereas
     * PwsElForm, SzElForm and PrintElForm use combined street, zip and city groups.
     */
    public PrPlForm() {
        addFields(new OrderNumberForm());
        addFields(new SenderAddressField());
        addFields(new SenderPhoneField());
        addFields(new DescriptionField());
        addFields(new PayerField());
        addFields(new Bankverbindung());
        addFields(new EinlieferungAnschrift());
        addFields(new EinlieferungTelefon());
        addFields(new ConsignorAddressField());
        addFields(new ConsignorPhoneField());
        addFields(new Abholung());
        addFields(new LzMengen());
        addFields(new PalettenArtForm());
        addFields(new ItemTotalsForm());
        addFields(new DateField());
        addFields(new ReceiptForm());
        addFields(new StorageDateForm());
    }

    @Override
    public String getPdfName() {
        return PDF_NAME;
    }
}
