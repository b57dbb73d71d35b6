package de.syrezo.rubens.forms.agb2024_2.bundle;

import de.syrezo.rubens.forms.AddressPart;
import de.syrezo.rubens.forms.BarcodePart;
import de.syrezo.rubens.forms.FormFillerPart;
import de.syrezo.rubens.forms.InternationalPart;
import de.syrezo.rubens.forms.ItemPart;
import de.syrezo.rubens.forms.PackingPart;
import de.syrezo.rubens.forms.PalletPart;
import de.syrezo.rubens.forms.RecipientPart;
import de.syrezo.rubens.forms.SenderPart;
import de.syrezo.rubens.forms.ShippingLinePart;
import de.syrezo.rubens.forms.WeightPricePart;
import de.syrezo.rubens.forms.agb2024_2.pdfforms.fees.RegisteredMailFees;
import de.syrezo.rubens.label.print.FormTemplate;

/**
 * Form document built from a fixed list of parts. getFileName ties it to bkt-el.pdf.
 */
public class ElectronicBundleForm extends FormTemplate {

    public static final String fileName = "bkt-el.pdf";
    
    /**
     * Every construction adds the parts in this order. ServiceLabel only accepts the international
     * bundle order; any other order makes its prefix computation throw AssertionError.
     */
    public ElectronicBundleForm() {
        addPart(new FormFillerPart());
        addPart(new AddressPart());
        addPart(new SenderPart());
        addPart(new InternationalPart());
        addPart(new PalletPart());
        addPart(new RecipientPart());
        addPart(new ItemPart());
        addPart(new ShippingLinePart());
        addPart(new WeightPricePart());
        addPart(new PackingPart());
        addPart(new ServiceLabel());
        addPart(new RegisteredMailFees());
        addPart(new DiscountFields());
        addPart(new BarcodePart());
        addPart(new DefaultAccount());
    }
    
    @Override
    public String getFileName() {
        return fileName;
    }

}
