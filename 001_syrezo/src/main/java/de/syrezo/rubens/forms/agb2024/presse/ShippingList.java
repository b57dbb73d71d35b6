package de.syrezo.rubens.forms.agb2024.presse;

import de.syrezo.franking.fee.Region;
import de.syrezo.franking.Destinations;
import de.syrezo.common.strings.StringUtils;
import de.syrezo.rubens.pdf.PdfException;
import de.syrezo.rubens.filters.Party;
import de.syrezo.rubens.forms.AbstractFormDocument;
import de.syrezo.rubens.project.ProcessType;

import java.io.OutputStream;

/**
 * Creates the shipping list.
 *
 */
class ShippingList extends AbstractFormDocument {

	/**
	 * Set once at construction. It is used only for the availability check and the Germany entry.
	 */
	private final PresseDataSource dataSource;

	public ShippingList(PresseDataSource source) {
		this.dataSource = source;
	}

	@Override
	public void writeDocument(OutputStream out) throws PdfException {
		PressDistributionSlip form = new PressDistributionSlip(formData);
		setCarrier(form);

		form.write(out);
	}

	/**
	 * The shipment takes precedence over mailingData. Recipients are set only from mailingData.
	 */
	protected void setCarrier(PressDistributionSlip form) {
		Party desiredSender = null;
		if (shipment != null) {
			form.setTitle(shipment.getTitle());
			form.setNewspaperNumber(shipment.getNewspaperNumber());
			form.setIssueNumber(shipment.getEdition());
			form.setDate(shipment.getShippingDate());
			desiredSender = shipment.getOriginAddress();
		} else if (mailingData != null) {
			form.setTitle(mailingData.getTitle());
			form.setNewspaperNumber(mailingData.getIssueCode());
			form.setIssueNumber(mailingData.getIssueNumber());
			form.setDate(mailingData.getFirstPartDelivery().getOrder().getEndDate());
			form.setRecipients(getGermanyEntry());
			desiredSender = mailingData.getOriginator();
		}
		if (desiredSender != null) {
			fillAddressFields(form, desiredSender);
		}
		// Shown in every case, even when neither source exists.
		form.setPosthornShown(true);
	}

	/**
	 * Sets the given form's sender fields with the values of the given party. Empty fields are not set.
	 * @param form the form to supply with sender data.
	 * @param desiredSender the sender information.
	 */
	private void fillAddressFields(PressDistributionSlip form, Party desiredSender) {
		// Lines are numbered from 1, and each non-empty value moves to the next line. For example,
		// a company with an empty second line fills lines 1 and 2, the street goes to line 3 and
		// the postal line to line 4.
		int line = 1;
		if (StringUtils.isEmpty(desiredSender.getCompany())) { // First line is either the name or the company lines
			line = writeFieldAt(form, desiredSender.getName(), line);
		} else {
			line = writeFieldAt(form, desiredSender.getCompanyLine1(), line);
			line = writeFieldAt(form, desiredSender.getCompanyLine2(), line);
			line = writeFieldAt(form, desiredSender.getCompanyLine3(), line);
		}
		String countryCode = desiredSender.getPostalLine();
		// For a post office box the street is left out, so the postal line follows the name or
		// company lines directly.
		if (desiredSender.isPostOfficeBox()) {
			writeFieldAt(form, countryCode, line);
		} else {
			line = writeFieldAt(form, desiredSender.getStreet(), line);
			writeFieldAt(form, countryCode, line);
		}
	}

	/**
	 * Sets the sender value for the given line in the form. Only the lines 1 through 5 are supported.
	 * @param form the form to write to.
	 * @param value the value for the given line.
	 * @param line the line to write. Values above five are not written at all.
	 * @return int the next line in line with the written lines.
	 */
	private int writeFieldAt(PressDistributionSlip form, String value, int line) {
		// Empty values leave the line number unchanged, so no blank lines appear. A value beyond
		// line 5 is dropped, but the number still advances.
		if (!StringUtils.isEmpty(value)) {
			switch (line) {
			case 1:
				form.setSenderLine1(value);
				break;
			case 2:
				form.setSenderLine2(value);
				break;
			case 3:
				form.setSenderLine3(value);
				break;
			case 4:
				form.setSenderLine4(value);
				break;
			case 5:
				form.setSenderLine5(value);
				break;
			default:
				break;
			}
			return ++line;
		}
		return line;
	}

	@Override
	public String getHeader() {
		return ProcessType.PRESSE.getId();
	}

	@Override
	public boolean isAvailable() {
		// Both items and a Germany product setup must exist.
		return dataSource.hasItems() && getGermanyEntry() != null;
	}

	private Destinations getGermanyEntry() {
		return dataSource.getProductSetup(Region.DEUTSCHLAND);
	}

	@Override
	public String getTitle() {
		return "Versandliste";
	}
}
