package de.syrezo.rubens.project.consignment;

import de.syrezo.am.client.ClientException;
import de.syrezo.common.catalog.ProductServices;
import de.syrezo.common.model.Tour;
import de.syrezo.common.model.transport.service.TransportService;
import de.syrezo.rubens.project.ProductType;

import java.text.MessageFormat;
import java.util.Date;

class ServiceDateValidator {

    static void validateService(Tour tour, ProductType leistung, TransportService sl)
            throws ClientException {
        if (sl == null)
            return;
        ProductServices verfuegbareLeistungen = (ProductServices) tour.getContext().getCatalog().getServices(leistung.getKey());
        if (!verfuegbareLeistungen.getTransportServices().contains(sl)) {
            Date uebergabedatum = tour.getDispatch().getHandover().getDate();
            throw new ClientException(MessageFormat.format("Die Beförderungsleistung \"{0}\" ist für das Übergabedatum {1, date} nicht erlaubt.", new Object[] { sl, uebergabedatum }));
        }
    }
}
