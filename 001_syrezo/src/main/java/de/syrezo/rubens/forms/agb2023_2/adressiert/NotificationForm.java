/*
 * Notification transport form, built either for one partial delivery or, with a null notice, for
 * the whole order. The notice decides the current order, the payment type and the order number in
 * the description. It also adds a suffix to name and title, which appears only when the mailing
 * actually has partial deliveries. fillShippingMark ticks product, delivery and stacking flags
 * from the mailing data, and fills the time flags in every case.
 */
package de.syrezo.rubens.forms.agb2023_2.adressiert;

import de.syrezo.franking.fee.PartialDelivery;
import de.syrezo.rubens.forms.agb2023_2.shipping.ShippingOptions;
import de.syrezo.rubens.forms.agb2023_2.eln.AbstractElnTransportForm;
import de.syrezo.rubens.project.PostOrder;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.validation.ShipmentWeightCalculator;
import de.syrezo.rubens.util.collection.CollectionFilters;

import java.util.EnumSet;

class NotificationForm extends AbstractElnTransportForm {
    private static final String TITLE = "Avisierung";
    /**
     * Products that can carry the notification. When exactly one of them is selected, its name
     * becomes the header.
     */
    private static final EnumSet<ProductType> TARGETS = EnumSet.of(ProductType.INFOPOST_NATIONAL,
            ProductType.KATALOGEINZELVERSAND, ProductType.INFOPOST_INTERNATIONAL);

    private final PartialDelivery notice;

    NotificationForm(PartialDelivery notice) {
        this.notice = notice;
    }

    @Override
    public boolean isEnabled() {
        // Needs a delivery mode that requires advice and a weight that triggers the surcharge. The
        // delivery mode is taken from the current order, which is the whole order without a notice;
        // the weight check then takes the first part delivery, as the parcel slip does.
        return mailingData != null && currentOrder().isAvisierung()
                && new ShipmentWeightCalculator(mailingData).requiresSurcharge(
                        notice != null ? notice : mailingData.getFirstPartDelivery());
    }

    @Override
    public String getHeader() {
        // Only an overlap of exactly one picks that product's name; no overlap or several fall
        // back to the fixed title. For example, national plus international gives size 2, so the
        // title is used.
        if (CollectionFilters.intersection(TARGETS, mailingData.getProductSelection().getProductTypes()).size() == 1) {
            if (mailingData.getProductSelection().includes(ProductType.INFOPOST_NATIONAL)) {
                return ProductType.INFOPOST_NATIONAL.localizedName(getProject());
            } else if (mailingData.getProductSelection().includes(ProductType.INFOPOST_INTERNATIONAL)) {
                return ProductType.INFOPOST_INTERNATIONAL.localizedName(getProject());
            } else if (mailingData.getProductSelection().includes(ProductType.KATALOGEINZELVERSAND)) {
                return ProductType.KATALOGEINZELVERSAND.localizedName(getProject());
            }
        }
        return TITLE;
    }

    @Override
    public String getName() {
        return super.getName() + (hasNotice() ? " - " + notice.getDisplayName() : "");
    }

    @Override
    protected String getTitle() {
        return super.getTitle() + (hasNotice() ? "/" + notice.getDisplayName() : "");
    }

    private boolean hasNotice() {
        return mailingData != null && mailingData.hasPartialDeliveries() && notice != null;
    }

    @Override
    protected PostOrder currentOrder() {
        return notice != null ? notice.getDelivery() : super.currentOrder();
    }

    @Override
    public void fillShippingMark(final ShippingOptions options) {
        // Without mailing data, only the dialogue post flag is ticked before the time flags.
        if (null != mailingData) {
            fillRecipientFlags(options);
            fillNoticeFlags(options);
            fillStackingFlags(options);
        } else {
            options.setSendDialogpost("X");
        }
        fillTimeFlags(options);
    }

    private void fillRecipientFlags(ShippingOptions options) {
        // Dialogue post is ticked when national or catalogue products are selected. International
        // is checked on its own, so both flags can be set.
        if (CollectionFilters.intersection(mailingData.getProductSelection().getProductTypes(),
                EnumSet.of(ProductType.INFOPOST_NATIONAL, ProductType.KATALOGEINZELVERSAND)).size() > 0) {
            options.setSendDialogpost("X");
        }
        if (mailingData.getProductSelection().getProductTypes().contains(ProductType.INFOPOST_INTERNATIONAL)) {
            options.setSendInternational("X");
        }
    }

    private void fillNoticeFlags(ShippingOptions options) {
        // The whole-delivery flag is set whenever hasNotice is false, which includes a non-null
        // notice on a mailing without partial deliveries. For a partial delivery, the last one
        // also gets the last-delivery mark.
        if (hasNotice()) {
            options.setEinliefTeil("X");
            fillTimeFlags(options);
            if (notice.isLastPartial()) {
                options.setEinliefLetzte("X");
            }
        } else {
            options.setEinliefGesamt("X");
        }
    }

    @Override
    protected PartialDelivery getPaymentType() {
        // This is null for the whole-order instance.
        return notice;
    }

    @Override
    protected String getDescription() {
        return getOrderNumber(notice);
    }
}
