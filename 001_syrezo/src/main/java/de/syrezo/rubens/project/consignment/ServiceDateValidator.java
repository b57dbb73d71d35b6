/*
 * Rejects a transport region that the product type does not offer under the project's terms
 * version; a null region passes.
 */
package de.syrezo.rubens.project.consignment;

import de.syrezo.am.client.ClientException;
import de.syrezo.franking.MailingProject;
import de.syrezo.franking.fee.Region;
import de.syrezo.rubens.project.ProductType;

import java.text.MessageFormat;
import java.util.Date;

class ServiceDateValidator {

    static void validateService(MailingProject tour, ProductType leistung, Region sl)
            throws ClientException {
        if (sl == null)
            return;
        // Only the terms version decides, and the first partial delivery's date appears only in
        // the message.
        if (!leistung.getServiceFeatures(tour.getAgbVersion()).contains(sl)) {
            Date uebergabedatum = tour.getFirstPartDelivery().getDelivery().getDate();
            throw new ClientException(MessageFormat.format("Die Beförderungsleistung \"{0}\" ist für das Übergabedatum {1, date} nicht erlaubt.", new Object[] { sl, uebergabedatum }));
        }
    }
}
