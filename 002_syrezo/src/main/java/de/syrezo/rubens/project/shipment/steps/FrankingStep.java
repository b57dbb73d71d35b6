/*
 * Sets the franking of each part delivery on the order from the imported order details that belong
 * to it. applyFrankingType picks the franking type and fills its extra data, such as the stamp id,
 * DV number or ZL start number. execute then defaults a missing franking to the first one the
 * product definition offers and rejects one the product definition does not support.
 */
package de.syrezo.rubens.project.shipment.steps;

import de.syrezo.am.client.ClientException;
import de.syrezo.validation.id.IdValidator;
import de.syrezo.booking.Order;
import de.syrezo.postal.orders.parts.delivery.FrankingSettings;
import de.syrezo.postage.catalog.PartDelivery;
import de.syrezo.rubens.core.TextUtil;
import de.syrezo.rubens.swing.Dialogs;
import de.syrezo.rubens.swing.ErrorAwareApplication;
import de.syrezo.rubens.project.Franking;
import de.syrezo.rubens.project.order.ItemGroup;
import de.syrezo.rubens.project.cancel.OrderDetails;

import javax.swing.JOptionPane;
import java.text.MessageFormat;
import java.util.Set;

public class FrankingStep implements Step {

    @Override
    public void execute(ItemGroup itemGroup, Order order) throws ClientException {
        for (Object element : order.getPartDeliveries()) {
            PartDelivery delivery = (PartDelivery) element;
            // Relies on the order identifier stored on each part delivery, as AddressStep sets it,
            // to find the matching OrderDetails.
            OrderDetails details = itemGroup.findSubItem(delivery.getOrderIdentifier());
            FrankingSettings franking = delivery.getFrankingSettings();
            applyFrankingType(details, franking, order.getProductDefinition().getFrankings());
            if (franking.getFranking() == null) {
                // Takes the first element the frankings set yields; this needs the product
                // definition to offer at least one franking.
                franking.setFranking((Franking) order.getProductDefinition().getFrankings().iterator().next());
            } else {
                if (!order.getProductDefinition().getFrankings().contains(franking.getFranking())) {
                    throw new ClientException(MessageFormat.format("Die im Auftrag angegebene Frankierungsart \"{0}\" wird bei {1} nicht unterstützt.",
                            franking.getFranking(), order.getProductDefinition()));
                }
            }
        }
    }

    private void applyFrankingType(OrderDetails orderDetails, FrankingSettings franking, Set<Franking> frankings) throws ClientException {
        Franking frankingType = selectFrankingType(orderDetails, frankings);
        // A Freistempel type is refined by its stamp code: a valid region code gives
        // FREISTEMPELUNG with a Freistempelung id, a valid hex id gives FRANKIT with a Frankit id,
        // and any other code keeps the selected type without an id.
        if (frankingType != null && frankingType.isFreistempel()) {
            // the stamp code decides between Freistempelung and Frankit
            String stampCode = getStampCode(orderDetails);
            if (IdValidator.isValidRegionCode(stampCode)) {
                frankingType = Franking.FREISTEMPELUNG;
                franking.setFreistempelungId(stampCode);
            } else if (IdValidator.isValidHexId(stampCode)) {
                frankingType = Franking.FRANKIT;
                franking.setFrankitId(stampCode);
            }
        } else if (Franking.DV_FREIMACHUNG.equals(frankingType)) {
            // The start number is left-padded with '0' to four characters, so "7" becomes "0007".
            franking.setDvNumber(TextUtil.padLeft(getStartNumber(orderDetails), '0', 4));
        } else if (Franking.FREIMACHUNGSVERMERK_ZL.equals(frankingType)) {
            String startNumber = getStartNumber(orderDetails);
            // An empty start number is replaced by 1 after a warning dialog; a non-numeric one
            // fails with a ClientException.
            if (TextUtil.isEmpty(startNumber)) {
                startNumber = "1";
                Dialogs.showMessage(ErrorAwareApplication.current().getHandler(), "Im Auftrag ist keine Startnummer ZL enthalten. Als Standardwert wurde \"1\" eingetragen. Bitte passen Sie ggf. diesen Wert an.", "Warnung", JOptionPane.WARNING_MESSAGE);
            }
            try {
                franking.setStartNumber(Integer.parseInt(startNumber));
            } catch (NumberFormatException ex) {
                throw new ClientException("Die im Auftrag angegebene Startnummer ZL ist ungültig.", ex);
            }
        }
        // Stored even when null, which execute then replaces with the default franking.
        franking.setFranking(frankingType);
    }

    private Franking selectFrankingType(OrderDetails orderDetails, Set<Franking> frankings) throws ClientException {
        return orderDetails.selectFranking(frankings);
    }

    private String getStampCode(OrderDetails orderDetails) throws ClientException {
        return orderDetails.getStampCode();
    }

    private String getStartNumber(OrderDetails orderDetails) throws ClientException {
        return orderDetails.getStartNumber();
    }
    
}
