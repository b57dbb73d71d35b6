/*
 * Builds the pallet-notification PDF for press mail at service tier SLN. writeDocument creates a
 * NotificationDocument over formData. fillRecipient then copies values into it through the
 * NotificationTarget setters, and the document writes itself to the stream. fillRecipient takes
 * its values from the shipment when one is set. Otherwise it uses the mailing data together with
 * the current post order. isAvailable offers the form only for mailing data whose current order is
 * SLN, is advised, and needs a weight surcharge.
 */
package de.syrezo.rubens.forms.agb2023_2.presse;

import de.syrezo.franking.fee.ServiceTier;
import de.syrezo.rubens.core.CountryCodes;
import de.syrezo.rubens.util.TaxInfo;
import de.syrezo.rubens.pdf.PdfException;
import de.syrezo.rubens.forms.agb2023_2.eln.AbstractElnTransportForm;
import de.syrezo.rubens.project.PostOrder;
import de.syrezo.rubens.project.ProcessType;
import de.syrezo.rubens.project.ordersync.ProjectElement;
import de.syrezo.rubens.project.validation.ShipmentWeightCalculator;

import java.io.OutputStream;
import java.util.Objects;

class PalletNotificationForm extends AbstractElnTransportForm {
    private final PresseDataSource dataSource;

    public PalletNotificationForm(PresseDataSource dataSource) {
        this.dataSource = dataSource;
    }

    @Override
    public String getName() {
        // The tier is joined by string concatenation, so the name ends with the enum constant's
        // toString value.
        return "Palettenavisierung " + ServiceTier.SLN;
    }

    @Override
    protected void writeDocument(OutputStream target) throws PdfException {
        // The document is filled before writeTo, so the written PDF carries the values set in
        // fillRecipient.
        NotificationTarget document = new NotificationDocument(formData);
        fillRecipient(document);
        document.writeTo(target);
    }

    protected void fillRecipient(NotificationTarget formBuilder) {
        // Read-only starts from the form's own flag. In the shipment branch it is then replaced by
        // the shipment's active state.
        formBuilder.setReadOnly(isReadOnly());
        formBuilder.setNote(getDescription());
        // The shipment takes precedence: when both it and mailingData are set, none of the mailing
        // data is copied.
        if (shipment != null) {
            formBuilder.setReference(shipment.getReference());
            formBuilder.setWeight(shipment.getNewspaperNumber());
            formBuilder.setName(shipment.getEdition());
            formBuilder.setTitle(shipment.getTitle());
            formBuilder.setSender(shipment.getOriginAddress());
            // Objects.toString with a null default keeps a missing product code as null rather
            // than the text "null".
            formBuilder.setCode(Objects.toString(shipment.getProductCode(), null));
            formBuilder.setReadOnly(shipment.isActive());
        } else if (mailingData != null) {
            formBuilder.setReference(mailingData.getTitle());
            formBuilder.setWeight(mailingData.getIssueCode());
            formBuilder.setName(mailingData.getIssueNumber());
            formBuilder.setTitle(this.getTitle());
            formBuilder.setSender(mailingData.getCustomerAddress());
            formBuilder.setDepositor(mailingData.getCustomerDeliveryAddress());
            // The first part delivery is dereferenced without a null check, so a null one throws
            // NullPointerException here.
            ProjectElement elementData = mailingData.getFirstPartDelivery().getPostInfo();
            // The code is set only when both the post info and its value exist; otherwise setCode
            // is not called in this branch.
            if (elementData != null && elementData.getValue() != null) {
                formBuilder.setCode(elementData.getValue().toString());
            }
            PostOrder order = currentOrder();
            // Without a current order, no addressee is set and the note stays the description.
            if (order != null) {
                String addressee = null;
                String returnAddress = null;

                formBuilder.setNote(order.getName());
                formBuilder.setNote(order.getNote());
                // A null delivery option makes this enum switch throw NullPointerException.
                // Options not listed here leave both names null, so no addressee is set.
                switch (order.getDeliveryOption()) {
                    case ABSENDER:
                        addressee = mailingData.getCustomerAddress().getDisplayName();
                        returnAddress = mailingData.getCustomerAddress().getName();
                        break;
                    case EINLIEFERER:
                        addressee = mailingData.getCustomerDeliveryAddress().getDisplayName();
                        returnAddress = mailingData.getCustomerDeliveryAddress().getName();
                        break;
                    case ABWEICHEND:
                        TaxInfo taxInfo = order.getTaxInfo();
                        StringBuilder address = new StringBuilder();
                        // Example: street "Weg 1", zip "10000" and city "Ort" give "Weg 1, 10000,
                        // Ort". A tax info other than CountryCodes.DEFAULT appends ", " and its
                        // description.
                        address.append(order.getStreet()).append(", ")
                                .append(order.getZip())
                                .append(", ")
                                .append(order.getCityName());
                        if (taxInfo != null && !taxInfo.equals(CountryCodes.DEFAULT)) {
                            address.append(", ").append(taxInfo.getDescription());
                        }
                        addressee = address.toString();
                        break;
                }
                // The short name wins over the full display name. ABWEICHEND sets no short form, so
                // the built address is used.
                if (returnAddress != null) {
                    formBuilder.setAddressee(returnAddress);
                } else if (addressee != null) {
                    formBuilder.setAddressee(addressee);
                }
                // The same null-keeping conversion applies to the order's country.
                formBuilder.setNote(Objects.toString(order.getCountry(), null));
            }
        }
    }

    @Override
    public String getHeader() {
        return ProcessType.PRESSE.getValue();
    }

    /**
     * Requires mailingData, tier SLN, a present advice and a required surcharge. Short-circuiting
     * means the weight calculator is only built when the earlier checks pass. A missing order or
     * service tier gives false.
     */
    @Override
    public boolean isAvailable() {
        return mailingData != null && this.currentOrder() != null
                && ServiceTier.SLN.equals(this.currentOrder().getServiceTier())
                && this.currentOrder().isAvisierung()
                && new ShipmentWeightCalculator(mailingData).requiresSurcharge(mailingData.getFirstPartDelivery());
    }
}
