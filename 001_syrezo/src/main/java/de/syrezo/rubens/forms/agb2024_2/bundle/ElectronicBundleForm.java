/*
 * Builds a printable form template by registering a fixed set of field parts and naming the PDF
 * file it fills. The constructor passes each part to FormTemplate through addPart, covering order
 * number, addresses, payer, payment, date, franking, fees, discounts and container counts, and
 * finishing with DefaultAccount and its preset day values. FormTemplate receives the file name
 * through the getFileName override.
 */
package de.syrezo.rubens.forms.agb2024_2.bundle;

import de.syrezo.rubens.forms.SenderStreetNumberZipCityField;
import de.syrezo.rubens.forms.BehaelterPalettenAnzahl;
import de.syrezo.rubens.forms.OrderNumberForm;
import de.syrezo.rubens.forms.PayerField;
import de.syrezo.rubens.forms.DateField;
import de.syrezo.rubens.forms.StampedForm;
import de.syrezo.rubens.forms.CallbackPhoneForm;
import de.syrezo.rubens.forms.PaymentTypeField;
import de.syrezo.rubens.forms.EinlieferungHausnummerOrt;
import de.syrezo.rubens.forms.DescriptionField;
import de.syrezo.rubens.forms.Freimachung;
import de.syrezo.rubens.forms.agb2024_2.pdfforms.fees.RegisteredMailFees;
import de.syrezo.rubens.label.print.FormTemplate;

public class ElectronicBundleForm extends FormTemplate {

    /**
     * Public and static so the file name can be read without an instance; getFileName returns this
     * same constant.
     */
    public static final String fileName = "bkt-el.pdf";
    
    /**
     * Every instance registers the same parts in the same order, so any two instances describe the
     * same template.
     */
    public ElectronicBundleForm() {
        addPart(new OrderNumberForm());
        addPart(new SenderStreetNumberZipCityField());
        addPart(new EinlieferungHausnummerOrt());
        addPart(new PayerField());
        addPart(new CallbackPhoneForm());
        addPart(new PaymentTypeField());
        addPart(new DateField());
        addPart(new DescriptionField());
        addPart(new Freimachung());
        addPart(new StampedForm());
        addPart(new ServiceLabel());
        addPart(new RegisteredMailFees());
        addPart(new DiscountFields());
        addPart(new BehaelterPalettenAnzahl());
        addPart(new DefaultAccount());
    }
    
    @Override
    public String getFileName() {
        return fileName;
    }

}
