/*
 * Form document for the distribution-point list, drawn through DistributionPointReport. When there
 * is no shipment but there is mailing data, writeDocument takes the POSTWURF quantity entry,
 * copies each of its points into report rows and writes the paged list. Otherwise it writes one
 * blank form page. The form applies only when mailing data is present.
 */
package de.syrezo.rubens.forms.agb2024_2.unadressiert;

import de.syrezo.franking.MailingProject;
import de.syrezo.rubens.forms.AbstractFormDocument;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.pdf.PdfException;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

class DistributionPointList extends AbstractFormDocument {

	private static final String LIST_TITLE = "Verteilstellenliste";

	@Override
	public void writeDocument(OutputStream stream) throws PdfException {
		if (shipment == null && mailingData != null) {
			// Assumes the POSTWURF quantity entry is the pricing DistributionPointList; any other
			// type fails this cast.
			de.syrezo.pricing.distribution.DistributionPointList pl = (de.syrezo.pricing.distribution.DistributionPointList) mailingData
					.getQuantities().findMenge(ProductType.POSTWURF);
			List<DistributionPoint> l = new ArrayList<>();
			for (int i = 0; i < pl.getPointCount(); i++) {
				de.syrezo.pricing.distribution.DistributionPoint p = pl.getPoint(i);
				DistributionPoint dp = new DistributionPoint();
				dp.setName(p.getName());
				dp.setBundles(p.getAnzahlGebinde());
				dp.setShipmentsZoneOne(p.getSendungenA());
				dp.setShipmentsZoneTwo(p.getSendungenB());
				l.add(dp);
			}
			// isReadOnly() is passed as withStamp, so the company stamp is drawn only for
			// read-only forms.
			new DistributionPointReport(formData, isReadOnly(), l).writePaged(stream);
		} else {
			new DistributionPointReport(formData, isReadOnly(), null).writeSinglePage(stream);
		}
	}

	@Override
	public String getTitle() {
		return LIST_TITLE;
	}

	@Override
	public String getHeader() {
		return "Postaktuell";
	}

	public int getPageCount() {
		return 1;
	}

	@Override
	public void setCarrier(MailingProject carrier) {
		super.setCarrier(carrier);
	}

	@Override
	public boolean isApplicable() {
		return mailingData != null;
	}
}
