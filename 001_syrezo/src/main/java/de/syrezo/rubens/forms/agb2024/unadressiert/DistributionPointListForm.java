/*
 * Writes the distribution point list ("Verteilstellenliste"). With mailing data and no shipment,
 * it turns each distribution point of the POSTWURF quantities into a row of name, container count,
 * zone A count and zone B count, then hands the rows to DistributionPointListDocument. If a
 * shipment is set or there is no mailing data, the document is written with null rows. hasData
 * only reports true when mailing data is present.
 */
package de.syrezo.rubens.forms.agb2024.unadressiert;

import de.syrezo.franking.MailingProject;
import de.syrezo.pricing.distribution.DistributionPoint;
import de.syrezo.pricing.distribution.DistributionPointList;
import de.syrezo.rubens.pdf.PdfException;
import de.syrezo.rubens.forms.AbstractFormDocument;
import de.syrezo.rubens.project.ProductType;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Verteilstellenliste
 */
class DistributionPointListForm extends AbstractFormDocument {
    private static final String TITLE = "Verteilstellenliste";

    @Override
    public void writeDocument(OutputStream os) throws PdfException {
        // A set shipment takes this branch even when mailing data exists, so rows are built only
        // for mailing data without a shipment.
        if (shipment != null || mailingData == null) {
            new DistributionPointListDocument(formData, isReadOnly(), null).writeTo(os);
        } else {
            // The cast needs the POSTWURF quantities to be a DistributionPointList; any other type
            // throws ClassCastException.
            final DistributionPointList list = (DistributionPointList) mailingData.getQuantities().getByProductType(ProductType.POSTWURF);
            List<DistributionPointRow> rows = new ArrayList<DistributionPointRow>();
            for (int i = 0; i < list.getPointCount(); ++i) {
                final DistributionPoint point = list.getPoint(i);
                final DistributionPointRow row = new DistributionPointRow();
                row.setName(point.getName());
                // The row's count column gets the point's container count (getAnzahlGebinde).
                row.setCount(point.getAnzahlGebinde());
                // The weight and amount columns are filled from the zone A and zone B sendings
                // counts.
                row.setWeight(point.getSendungenA());
                row.setAmount(point.getSendungenB());
                rows.add(row);
            }
            new DistributionPointListDocument(formData, isReadOnly(), rows).writeDocument(os);
        }
    }

    @Override
    public String getName() {
        return TITLE;
    }

    @Override
    public String getHeader() {
        return "Postaktuell";
    }

    public int getCopies() {
        // Fixed at one copy.
        return 1;
    }

    @Override
    public void setCarrier(MailingProject p) {
        super.setCarrier(p);
    }

    @Override
    public boolean hasData() {
        return mailingData != null;
    }
}
