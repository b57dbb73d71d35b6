/*
 * Writes the distribution point list for POSTWURF mailings through a DistributionPointReport. Each
 * point of the mailing's DistributionPointList is copied into the report's own DistributionPoint
 * type, with its name, bundle count and zone A and B shipment counts. The report is then written
 * paged. With a shipment set or without mailing data, a single page is written instead.
 */
package de.syrezo.rubens.forms.agb2023_2.unadressiert;

import de.syrezo.franking.MailingProject;
import de.syrezo.pricing.distribution.DistributionPoint;
import de.syrezo.pricing.distribution.DistributionPointList;
import de.syrezo.rubens.forms.AbstractFormDocument;
import de.syrezo.rubens.forms.agb2024_2.unadressiert.DistributionPointReport;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.pdf.PdfException;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

class VerteilstellenlisteForm extends AbstractFormDocument {

	private static final String TITLE = "Verteilstellenliste";

	@Override
	public void writeDocument(final OutputStream out) throws PdfException {
		// With a shipment present or no mailing data, the document is written as a single page with a
		// null entry list instead of the paged entries.
		if (shipment != null || mailingData == null) {
			final DistributionPointReport document = new DistributionPointReport(formData, isReadOnly(), null);
			document.writeSinglePage(out);
			return;
		}

		final DistributionPointList distributionList = (DistributionPointList) mailingData.getQuantities()
				.getItem(ProductType.POSTWURF);
		// Entries keep the list's index order from 0 to getPointCount() minus 1; an empty list is
		// passed on as it is.
		final List<de.syrezo.rubens.forms.agb2024_2.unadressiert.DistributionPoint> vAnlieferliste = new ArrayList<>();
		for (int i = 0; i < distributionList.getPointCount(); ++i) {
			final DistributionPoint point = distributionList.getPoint(i);
			final de.syrezo.rubens.forms.agb2024_2.unadressiert.DistributionPoint vAnlieferung = new de.syrezo.rubens.forms.agb2024_2.unadressiert.DistributionPoint();
			vAnlieferung.setName(point.getName());
			vAnlieferung.setBundles(point.getAnzahlGebinde());
			// Sendungen A and B become zone one and zone two of the report entry.
			vAnlieferung.setShipmentsZoneOne(point.getSendungenA());
			vAnlieferung.setShipmentsZoneTwo(point.getSendungenB());

			vAnlieferliste.add(vAnlieferung);
		}

		final DistributionPointReport document = new DistributionPointReport(formData, isReadOnly(), vAnlieferliste);
		document.writePaged(out);
	}

	@Override
	public String getTitle() {
		return TITLE;
	}

	@Override
	public String getHeader() {
		return "Postaktuell";
	}

	/**
	 * Fixed at one copy whatever the project holds.
	 */
	public int getCopies() {
		return 1;
	}

	@Override
	public void setCarrier(final MailingProject controller) {
		super.setCarrier(controller);
	}

	@Override
	public boolean isPrintable() {
		// Printable only with mailing data, even though writeDocument can still write a single
		// page without it.
		return mailingData != null;
	}

}
