/*
 * Fills the SLN transport registration PDF from the current mailing or shipment and writes it to a
 * stream. writeDocument gets a PalSlnPdfForm from createTarget and fills its order number,
 * depositor, recipient, sender, pickup and shipment-list sections in turn. Most values come from
 * the order of the first part delivery in mailingData, reached through getOrder. The party
 * sections come from the recipient and sender parties, and a shipment supplies only the pickup
 * title. The form is available only for SLN-tier pickup orders that require a weight surcharge.
 */
package de.syrezo.rubens.forms.agb2024_2.presse;

import de.syrezo.common.text.Strings;
import de.syrezo.quantity.Mass;
import de.syrezo.franking.fee.ServiceTier;
import de.syrezo.rubens.util.NumberFormatter;
import de.syrezo.rubens.pdf.PdfException;
import de.syrezo.rubens.filters.Party;
import de.syrezo.rubens.forms.FormDocumentFiller;
import de.syrezo.rubens.forms.OrderNumberForm;
import de.syrezo.rubens.forms.agb2024_2.fields.DepositorFields;
import de.syrezo.rubens.forms.agb2024_2.fields.PickupFields;
import de.syrezo.rubens.forms.agb2024_2.fields.RecipientFields;
import de.syrezo.rubens.forms.agb2024_2.fields.SenderFields;
import de.syrezo.rubens.forms.agb2024_2.pdfforms.PalSlnPdfForm;
import de.syrezo.rubens.forms.agb2024_2.pdfforms.RateEntry;
import de.syrezo.rubens.forms.agb2024_2.pdfforms.press.ShipmentListForm;
import de.syrezo.rubens.label.print.FormTemplate;
import de.syrezo.rubens.project.Batch;
import de.syrezo.rubens.project.ItemList;
import de.syrezo.rubens.project.PostOrder;
import de.syrezo.rubens.project.ProcessType;
import de.syrezo.rubens.project.ZipArea;
import de.syrezo.rubens.project.validation.ShipmentWeightCalculator;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * SLN-Transportanmeldung.
 */
public class SlnTransportForm extends FormDocumentFiller {

    /**
     * Computed once when the class loads; its order fixes the order of the leading rows in the
     * shipment list.
     */
    private static final ZipArea[] slnTypes = Batch.getZipAreas(ServiceTier.SLN);

    protected static final String transportMarker = "X";

    @Override
    protected void writeDocument(OutputStream os) throws PdfException {
        PalSlnPdfForm target = (PalSlnPdfForm) buildTarget();
        target.setReadOnly(isReadOnly());

        fillDescription(target.getField(OrderNumberForm.class));
        DepositorFields senderField = target.getField(DepositorFields.class);
        fillDepositorFields(senderField);

        RecipientFields recipientField = target.getField(RecipientFields.class);
        fillRecipientFields(recipientField);

        SenderFields phoneField = target.getField(SenderFields.class);
        fillSenderFields(phoneField);

        PickupFields pickupField = target.getField(PickupFields.class);
        fillPickupFields(pickupField);

        ShipmentListForm shipmentList = target.getField(ShipmentListForm.class);
        fillShipmentList(shipmentList);

        target.writeTo(os);
    }

    private void fillShipmentList (ShipmentListForm shipmentList) {
        // The list always holds one row per SLN zip area followed by the fixed rows "Deutschland"
        // and "Ausland", so three zip areas give five rows.
        List<RateEntry> items = new ArrayList<>();

        ItemList itemList = getOrder() != null ? getOrder().getItemList() : null;

        for (ZipArea type : slnTypes) {
            RateEntry item = addEntry(items, formatProductCode(type), type.getDisplayName());
            if (itemList != null) {
                int index = itemList.indexOf(type);
                // A zip area missing from the order's item list, or any area when there is no
                // order, keeps a row with only its code and name.
                if (index > -1) {
                    item.setAmount(itemList.getWeight(index));
                    item.setCount(itemList.getCount(index));
                }
            }
        }

        // The two fixed rows are appended last and never receive a weight or count.
        addEntry(items, "Deutschland", "01-99");

        addEntry(items, "Ausland", "IPZ");

        shipmentList.fillItems(items);
    }

    /**
     * Returns the row after adding it, so the caller can still set amounts on the object that is
     * already in the list.
     */
    private static RateEntry addEntry(List<RateEntry> items, String productCode, String productName) {
        RateEntry item = new RateEntry();
        item.setCode(productCode);
        item.setName(productName);
        items.add(item);
        return item;
    }

    @Override
    public String getTitle() {
        return "SLN-Transportanmeldung";
    }

    private String formatProductCode(ZipArea product) {
        // The row code is a slice of the zip area's internal name, while its display name becomes
        // the row name.
        return Strings.slice(product.getName(), 3, 2);
    }

    private PostOrder getOrder() {
        // Returns null without mailingData. Callers that run only after a mailingData check can
        // use the result without a null test.
        return mailingData != null ? mailingData.getFirstPartDelivery().getOrder() : null;
    }

    private void fillDepositorFields(DepositorFields senderField) {
        // The depositor block is filled from the recipient party; its customer number comes from
        // getPhone, its phone from getReference and its name from the party's toString.
        Party sender = getRecipient();
        if (sender != null) {
            senderField.setDepositorContact(sender.getContactName());
            senderField.setDepositorEmail(sender.getEmail());
            senderField.setDepositorCustomerNumber(sender.getPhone());
            senderField.setDepositorName(sender.toString());
            senderField.setDepositorPhone(sender.getReference());
        }
    }

    private void fillRecipientFields(RecipientFields recipientField) {
        if (mailingData != null) {
            // Safe to call getOrder here because mailingData was just checked. The second
            // recipient line is written only for a non-empty email, for example "E-Mail: "
            // followed by the address.
            Batch recipient = getOrder().getBatch();
            if (recipient != null) {
                recipientField.setRecipient1(recipient.getName());
                if (!Strings.isEmpty(recipient.getEmail())) {
                    recipientField.setRecipient2("E-Mail: " + recipient.getEmail());
                }
            }
        }
    }

    private void fillSenderFields(SenderFields field) {
        // Uses the same field mapping as the depositor block, but reads the sender party.
        Party sender = getSender();
        if (sender != null) {
            field.setSenderContact(sender.getContactName());
            field.setSenderEmail(sender.getEmail());
            field.setCustomerNumber(sender.getPhone());
            field.setSenderName(sender.toString());
            field.setSenderPhone(sender.getReference());
        }
    }

    /**
     * With mailingData, all fields are filled from the order. With only a shipment, just the title
     * is set. The pickup flag is set only when the order has a handover.
     */
    protected void fillPickupFields(PickupFields field) {
        if (mailingData != null) {
            PostOrder order = getOrder();
            if (order.getHandover() != null) {
                field.setPickup(order.getHandover().isCollection());
            }
            field.setName(order.getName());
            field.setTitle(mailingData.getTitle());
            field.setContactPerson(order.getContactPerson());
            field.setStreet(order.getStreet());
            field.setPostalCity(order.getCityLine());
            field.setEmail(order.getEmail());
            field.setRemarks(order.getNote());
            // Date and time are both formatted from the single order date. The pallet count is
            // left null when the order has no item list.
            field.setDate(NumberFormatter.formatDate(order.getOrderDate()));
            field.setTime(NumberFormatter.formatTime(order.getOrderDate()));
            field.setPalletCount(order.getItemList() != null ? NumberFormatter.formatCount(order.getItemList().getTotalCount()) : null);
            // The country is left null when the order has no country.
            field.setCountry(order.getCountry() != null ? order.getCountry().getGermanLabel() : null);
            field.setPhone(order.getPhone());
        }
        else if (shipment != null) {
            field.setTitle(shipment.getTitle());
        }
    }

    @Override
    protected String formatAmount(Mass kg) {
        // Weights above 100000 kg are shown without decimals; smaller weights, including exactly
        // 100000, get one decimal.
        if (kg.isGreaterThan(Mass.of(100000d))) {
            return NumberFormatter.formatDouble(kg.getValue().doubleValue(), 0, true);
        }
        return NumberFormatter.formatDouble(kg.getValue().doubleValue(), 1, true);
    }

    /**
     * A protected hook that createTarget delegates to, so subclasses can supply their own
     * PalSlnPdfForm; writeDocument casts the built target back to this type.
     */
    protected PalSlnPdfForm createPdfForm() {
        return new PalSlnPdfForm();
    }

    @Override
    public String getHeader() {
        return ProcessType.Kind.getName();
    }

    @Override
    public boolean isAvailable() {
        // Evaluated left to right, so the mailingData check guards the calls after it. The weight calculator is built only when
        // the SLN tier and pickup checks pass.
        return mailingData != null
                && getOrder().getTier().equals(ServiceTier.SLN)
                && getOrder().isAbholung()
                && new ShipmentWeightCalculator(mailingData).requiresSurcharge(mailingData.getFirstPartDelivery());
    }

    @Override
    protected FormTemplate createTarget() {
        return createPdfForm();
    }
}
