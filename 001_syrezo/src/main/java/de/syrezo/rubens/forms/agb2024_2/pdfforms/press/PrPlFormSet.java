/*
 * Builds the PR-PL template by registering seventeen field groups and names pr-pl.pdf as its PDF
 * form file. These groups cover the order number, the sender, payer, consignor and delivery
 * addresses with their phones, pickup, quantities, pallet type, item totals, the date, the receipt
 * and the storage date. Every group here is a shared form from de.syrezo.rubens.forms.
 */
package de.syrezo.rubens.forms.agb2024_2.pdfforms.press;

import de.syrezo.rubens.forms.Abholung;
import de.syrezo.rubens.forms.Bankverbindung;
import de.syrezo.rubens.forms.ConsignorAddressField;
import de.syrezo.rubens.forms.ConsignorPhoneField;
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

/**
 * Objekt PR-PL
 */
public class PrPlFormSet extends FormTemplate {

    /**
     * getFormFile returns this name.
     */
    private static final String FORM_FILE = "pr-pl.pdf";

    /**
     * Each group is created once and handed to addForm, so a caller fills it through the template
     * that holds it.
     */
    public PrPlFormSet() {
        addForm(new OrderNumberForm());
        addForm(new SenderAddressField());
        addForm(new SenderPhoneField());
        addForm(new DescriptionField());
        addForm(new PayerField());
        addForm(new Bankverbindung());
        addForm(new EinlieferungAnschrift());
        addForm(new EinlieferungTelefon());
        addForm(new ConsignorAddressField());
        addForm(new ConsignorPhoneField());
        addForm(new Abholung());
        addForm(new LzMengen());
        addForm(new PalettenArtForm());
        addForm(new ItemTotalsForm());
        addForm(new DateField());
        addForm(new ReceiptForm());
        addForm(new StorageDateForm());
    }

    @Override
    public String getFormFile() {
        return FORM_FILE;
    }

}
