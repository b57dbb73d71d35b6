/*
 * Sets and checks the franking of every partial delivery from the shipment that carries the same
 * order number. applyStampType resolves a type from the area's allowed set and stores the matching
 * code: stamp text or Frankit code, a padded DV code, or a ZL start number. apply then falls back
 * to the first allowed type when none was resolved, and rejects a type the area does not allow.
 */
package de.syrezo.rubens.project.consignment;

import de.syrezo.am.client.ClientException;
import de.syrezo.franking.MailingProject;
import de.syrezo.franking.fee.Franking;
import de.syrezo.franking.fee.PartialDelivery;
import de.syrezo.mailopt.validation.StringChecks;
import de.syrezo.rubens.project.ordersync.ShipmentGroup;
import de.syrezo.rubens.project.conversion.PostageOrderReader;
import de.syrezo.common.strings.StringUtils;
import de.syrezo.rubens.common.ui.AppContext;
import de.syrezo.rubens.swing.Dialogs;

import java.text.MessageFormat;
import java.util.Iterator;
import java.util.Set;

public class FrankingValidationStep implements OrderStep {

    @Override
    public void apply(final ShipmentGroup shipOrder, final MailingProject project) throws ClientException {
        for (final Iterator it = project.getPartDeliveries().iterator(); it.hasNext();) {
            final PartialDelivery part = (PartialDelivery) it.next();
            // Pairs the delivery with its shipment by the order number that AddressStep stored on
            // it.
            final PostageOrderReader p = shipOrder.findShipment(part.getOrderNumber());

            final Franking franking = part.getFranking();

            // Derives the type and code from the shipment first; the checks below then validate or
            // default what it wrote.
            applyStampType(p, franking, project.getArea().getFlags());

            // If no type was resolved, the first of the area's allowed types is used, in the set's
            // iteration order. A resolved type outside the set aborts with a ClientException.
            if (franking.getFrankingType() == null) {
                franking.setFrankingType(project.getArea().getFlags().iterator().next());
            } else if (!project.getArea().getFlags().contains(franking.getFrankingType())) {
                throw new ClientException(MessageFormat.format("Die im Auftrag angegebene Frankierungsart \"{0}\" wird bei {1} nicht unterstützt.",
                              franking.getFrankingType(), project.getArea()));
            }
        }
    }

    private void applyStampType(final PostageOrderReader p, final Franking franking, final Set<de.syrezo.rubens.project.Franking> allowedFrankingTypes) throws ClientException {
        de.syrezo.rubens.project.Franking type = resolveStampType(p, allowedFrankingTypes);

        // A free-stamp type is narrowed by the format of the description. A Freistempelung code
        // sets the stamp text and a Frankit code sets the Frankit code; if neither fits, the type
        // stays as resolved and no code is stored.
        if (type != null && type.isFreistempel()) {
            final String stamp = stampText(p);
            if (StringChecks.isFreistempelungCode(stamp)) {
                type = de.syrezo.rubens.project.Franking.FREISTEMPELUNG;
                franking.setStampText(stamp);
            } else if (StringChecks.isFrankitCode(stamp)) {
                type = de.syrezo.rubens.project.Franking.FRANKIT;
                franking.setFrankitCode(stamp);
            }
        } else if (de.syrezo.rubens.project.Franking.DV_FREIMACHUNG.equals(type)) {
            // The start number is padded with '0' to length 4 by StringUtils.pad.
            franking.setDvCode(StringUtils.pad(startNumber(p), '0', 4));
        } else if (de.syrezo.rubens.project.Franking.FREIMACHUNGSVERMERK_ZL.equals(type)) {
            final String startNumberStr = startNumber(p);
            int startNumber;

            // A blank start number defaults to 1 and shows a warning dialog, so the import
            // continues. A non-numeric value such as "12a" aborts with a ClientException, while
            // "007" parses to 7.
            if (StringUtils.isBlank(startNumberStr)) {
                startNumber = 1;
                Dialogs.showWarning(AppContext.getInstance().getMainFrame(), "Im Auftrag ist keine Startnummer ZL enthalten. Als Standardwert wurde \"1\" eingetragen. Bitte passen Sie ggf. diesen Wert an.", "Warnung", 2);
            } else {
                try {
                    startNumber = Integer.parseInt(startNumberStr);
                } catch (NumberFormatException e) {
                    throw new ClientException("Die im Auftrag angegebene Startnummer ZL ist ungültig.", e);
                }
            }

            franking.setStartNumber(startNumber);
        }

        // Written on every path, including null, which apply then replaces with the area default.
        franking.setFrankingType(type);
    }

    private de.syrezo.rubens.project.Franking resolveStampType(final PostageOrderReader p, final Set<de.syrezo.rubens.project.Franking> allowedFrankingTypes) throws ClientException {
        return p.getFrankingType(allowedFrankingTypes);
    }

    /**
     * Both the stamp text and the ZL or DV start number are read from the shipment's description.
     */
    private String stampText(final PostageOrderReader p) throws ClientException {
        return p.getDescription();
    }

    private String startNumber(final PostageOrderReader p) throws ClientException {
        return p.getDescription();
    }
}
