package de.syrezo.rubens.forms.agb2023_2.teilleistungen;

import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.rubens.forms.agb2023_2.templates.teilleistungen.DiscountSection;
import de.syrezo.rubens.forms.agb2023_2.templates.teilleistungen.FormatCountSection;
import de.syrezo.rubens.forms.agb2023_2.templates.teilleistungen.PaymentSection;
import de.syrezo.rubens.forms.agb2023_2.templates.teilleistungen.PostageSection;
import de.syrezo.rubens.forms.agb2023_2.templates.teilleistungen.ProductSection;
import de.syrezo.rubens.forms.agb2023_2.templates.teilleistungen.QuantitySection;
import de.syrezo.rubens.forms.agb2023_2.templates.teilleistungen.ServiceSection;
import de.syrezo.rubens.forms.agb2023_2.templates.teilleistungen.SurchargeSection;
import de.syrezo.rubens.forms.agb2023_2.templates.teilleistungen.WeightSection;
import de.syrezo.rubens.label.print.FormTemplate;
import de.syrezo.rubens.project.Franking;
import de.syrezo.rubens.util.NumberFormatter;

import java.util.EnumSet;

/**
 * Base of the letter lists of the partial services: the counts of the five letter formats by
 * postage type (DV-Freimachung, sender stamping, franking service).
 */
abstract class ShipmentFormatForm<T extends FormTemplate> extends BaseForm<T> {

    /**
     * The letter formats of the lists; an EnumSet iterates in enum order. Static, so the lists
     * that extend the raw type still see its element type.
     */
    protected static final EnumSet<ShipmentFormat> formats = EnumSet.of(ShipmentFormat.STANDARD, ShipmentFormat.KOMPAKT,
            ShipmentFormat.GROSS, ShipmentFormat.MAXI, ShipmentFormat.POSTKARTE);

    /**
     * The postage types the lists count.
     */
    private static final EnumSet<Franking> POSTAGES = EnumSet.of(Franking.DV_FREIMACHUNG, Franking.ABSENDERSTEMPELUNG,
            Franking.FRANKIERSERVICE);

    protected ShipmentFormatForm(final TeilleistungenContext data) {
        super(data);
    }

    protected void fillProductSection(final ProductSection section) {
        fillCounts(section, ShipmentFormat.STANDARD);
    }

    protected void fillQuantitySection(final QuantitySection section) {
        fillCounts(section, ShipmentFormat.KOMPAKT);
    }

    protected void fillWeightSection(final WeightSection section) {
        fillCounts(section, ShipmentFormat.GROSS);
    }

    protected void fillPostageSection(final PostageSection section) {
        fillCounts(section, ShipmentFormat.MAXI);
    }

    protected void fillDiscountSection(final DiscountSection section) {
        fillCounts(section, ShipmentFormat.POSTKARTE);
    }

    protected void fillSurchargeSection(final SurchargeSection section) {
        section.setTotalQuantity(NumberFormatter.formatCount(context.countItems(formats, POSTAGES), true));
    }

    /**
     * The franking service account is printed only when the project uses the franking service.
     */
    protected void fillServiceSection(final ServiceSection section) {
        if (context.hasFrankingService()) {
            section.setCustomerNumber(context.title());
        }
    }

    /**
     * The clearance number is printed only for DV-franked letters.
     */
    protected void fillPaymentSection(final PaymentSection section) {
        if (context.isDvFranked()) {
            section.setClearanceNumber(context.senderName());
        }
    }

    /**
     * The three postage-type counts of one format and their sum, e.g. 10 DV, 5 sender stamping
     * and no franking service give a sum of 15.
     */
    private void fillCounts(final FormatCountSection section, final ShipmentFormat format) {
        final EnumSet<ShipmentFormat> only = EnumSet.of(format);
        final int dv = context.countItems(only, EnumSet.of(Franking.DV_FREIMACHUNG));
        final int sender = context.countItems(only, EnumSet.of(Franking.ABSENDERSTEMPELUNG));
        final int service = context.countItems(only, EnumSet.of(Franking.FRANKIERSERVICE));
        section.setDvQuantity(NumberFormatter.formatCount(dv, true));
        section.setSenderQuantity(NumberFormatter.formatCount(sender, true));
        section.setFrankingServiceQuantity(NumberFormatter.formatCount(service, true));
        section.setSumQuantity(NumberFormatter.formatCount(dv + sender + service, true));
    }
}
