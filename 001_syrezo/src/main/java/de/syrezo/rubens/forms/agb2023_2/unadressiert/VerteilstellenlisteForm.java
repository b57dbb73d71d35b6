package de.syrezo.rubens.forms.agb2023_2.unadressiert;

import de.syrezo.franking.MailingProject;
import de.syrezo.franking.mail.pricing.distribution.DistributionPoint;
import de.syrezo.pricing.distribution.DistributionPointList;
import de.syrezo.rubens.forms.AbstractFormDocument;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.pdf.PdfException;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

class VerteilstellenlisteForm extends AbstractFormDocument {

	private static final String TITLE = "Verteilstellenliste";

	@Override
	public void writeDocument(final OutputStream out) throws PdfException {
		// With a shipment present or no mailing data, the document is written through write with a
		// null entry list instead of writeEntries.
		if (shipment != null || mailingData == null) {
			final VerteilstellenlisteDocument document = new VerteilstellenlisteDocument(formData, isReadOnly(), null);
			document.write(out);
			return;
		}

		// Assumes the POSTWURF product data is a DistributionPointList.
		final DistributionPointList distributionList = (DistributionPointList) mailingData.getProductData()
				.get(ProductType.POSTWURF);
		final List<DistributionPointEntry> vAnlieferliste = new ArrayList<>();
		// Entries keep the list's point order from index 0 to getPointCount() - 1; an empty list
		// yields an empty entry list.
		for (int i = 0; i < distributionList.getPointCount(); ++i) {
			final DistributionPoint point = distributionList.getPoint(i);
			final DistributionPointEntry vAnlieferung = new DistributionPointEntry();
			vAnlieferung.set(point.getNumber());
			vAnlieferung.setName(point.getName());
			vAnlieferung.set(point.getZone());
			vAnlieferung.setQuantity(point.getQuantity());

			vAnlieferliste.add(vAnlieferung);
		}

		final VerteilstellenlisteDocument document = new VerteilstellenlisteDocument(formData, isReadOnly(), vAnlieferliste);
		document.writeEntries(out);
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
	 * Always a single copy.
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
		return mailingData != null;
	}

}
