/*
 * Transport form announcing one partial delivery, which the constructor receives. It is printable
 * only with mailing data, a delivery flagged for notification, and a surcharge required by the
 * weight calculator. Label and title get the delivery's display name appended when the mailing is
 * split into partial deliveries. fillRecipient sets product, deposit and stackability flags from
 * the mailing data, or just the dialog-post flag without it, and then the timing flags.
 */
package de.syrezo.rubens.forms.agb2024_2.adressiert;

import de.syrezo.franking.fee.PartialDelivery;
import de.syrezo.rubens.util.collection.CollectionFilters;
import de.syrezo.rubens.forms.agb2024_2.fields.ShippingOptionFields;
import de.syrezo.rubens.forms.agb2024_2.eln.ElnTransportForm;
import de.syrezo.rubens.project.PostOrder;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.validation.ShipmentWeightCalculator;

import java.util.EnumSet;

class NotificationForm extends ElnTransportForm {

    private final PartialDelivery advice;
    private static final String LABEL = "Avisierung";
    /**
     * getHeader names a product only when exactly one of these three is selected.
     */
    private static final EnumSet<ProductType> notificationProducts = EnumSet.of(ProductType.INFOPOST_NATIONAL,
            ProductType.KATALOGEINZELVERSAND, ProductType.INFOPOST_INTERNATIONAL);

    NotificationForm(PartialDelivery advice) {
        this.advice = advice;
    }

    @Override
    public boolean isPrintable() {
        return mailingData != null && advice.getDelivery().isAvisierung() && new ShipmentWeightCalculator(mailingData)
                .requiresSurcharge(advice);
    }
    
    @Override
    public String getHeader() {
        // Requires mailingData to be set. Example: a selection of INFOPOST_NATIONAL and
        // KATALOGEINZELVERSAND intersects in two types, so the header falls back to LABEL.
        if (CollectionFilters.intersect(notificationProducts, mailingData.getProductSelection().getProductTypes()).size() == 1) {
            if (mailingData.getProductSelection().includes(ProductType.INFOPOST_NATIONAL))
                return ProductType.INFOPOST_NATIONAL.localizedName(getProject());
            if (mailingData.getProductSelection().includes(ProductType.INFOPOST_INTERNATIONAL))
                return ProductType.INFOPOST_INTERNATIONAL.localizedName(getProject());
            if (mailingData.getProductSelection().includes(ProductType.KATALOGEINZELVERSAND))
                return ProductType.KATALOGEINZELVERSAND.localizedName(getProject());
        }
        return LABEL;
    }
    
    @Override
    public String getLabel() {
        return super.getLabel() + (calculatePageCount() ? " - " + advice.getDisplayName() : "");
    }

    @Override
    protected String getTitle() {
        return super.getTitle() + (calculatePageCount() ? "/" + advice.getDisplayName() : "");
    }
    
    /**
     * True only with mailing data, partial deliveries and a non-null advice; it gates the name
     * suffixes and the partial deposit flags.
     */
    private boolean calculatePageCount() {
        return mailingData != null && mailingData.hasPartialDeliveries() && advice != null;
    }
    
    @Override
    protected PostOrder senderLabel() {
        // The sender comes from the advised delivery; the base sender is used only when no advice
        // is set.
        return advice != null ? advice.getDelivery() : super.senderLabel();
    }

    @Override
    public void fillRecipient(ShippingOptionFields offerData) {
        if (null != mailingData) {
            addProductFlags(offerData);
            addNotificationFlags(offerData);
            fillStackableFlag(offerData);
        } else
            offerData.setSendDialogPost("X");
        
        // Timing flags are filled whether or not mailing data exists.
        fillTimingFlags(offerData);
    }

    private void addProductFlags(ShippingOptionFields offerData) {
        // National and catalog products set the dialog-post flag, and international sets its own
        // flag, so both can be marked at once.
        if (CollectionFilters.intersect(mailingData.getProductSelection().getProductTypes(), EnumSet.of(ProductType.INFOPOST_NATIONAL, ProductType.KATALOGEINZELVERSAND)).size() > 0)
            offerData.setSendDialogPost("X");
        if (mailingData.getProductSelection().getProductTypes().contains(ProductType.INFOPOST_INTERNATIONAL))
            offerData.setSendInternational("X");
    }

    private void addNotificationFlags(ShippingOptionFields offerData) {
        // With partial deliveries the partial flag is set, plus the last flag for the final part;
        // otherwise only the total flag.
        if (calculatePageCount()) {
            offerData.setDepositPartial("X");
            fillTimingFlags(offerData);
            if (advice.isLastPartial())
                offerData.setDepositLast("X");
        } else
            offerData.setDepositTotal("X");
    }

    @Override
    protected PartialDelivery getPaymentType() {
        return advice;
    }

    @Override
    protected String getDescription() {
        return getOrderNumber(advice);
    }
}
