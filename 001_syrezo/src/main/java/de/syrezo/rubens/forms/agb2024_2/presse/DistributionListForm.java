/*
 * Builds the press distribution submission list as one or more PDF pages and merges them into a
 * single document. writeDocument builds pages until fillSlots reports no overflow. Each page gets
 * the same order number, publication and date sections, and a fresh run over the slot rows whose
 * start row drops by 12 per page. Rows come first from German price groups, then from German
 * country price items, then from each international press region. Publication data comes from the
 * shipment if one is set, otherwise from the project data.
 */
package de.syrezo.rubens.forms.agb2024_2.presse;

import de.syrezo.franking.fee.Region;
import de.syrezo.rubens.forms.DateField;
import de.syrezo.rubens.forms.FormDocumentFiller;
import de.syrezo.rubens.forms.OrderNumberForm;
import de.syrezo.rubens.forms.PdfAusgabe;
import de.syrezo.rubens.forms.agb2024_2.pdfforms.press.CombinationEntryForm;
import de.syrezo.rubens.forms.agb2024_2.pdfforms.press.PrElFormSet;
import de.syrezo.rubens.forms.agb2024_2.pdfforms.press.PublicationInfoForm;
import de.syrezo.rubens.project.PostOrder;
import de.syrezo.rubens.project.ProcessType;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.dispatch.ItemView;
import de.syrezo.rubens.project.dispatch.ShipmentGroup;
import de.syrezo.rubens.util.NumberFormatter;
import de.syrezo.common.strings.StringUtils;
import de.syrezo.rubens.pdf.PdfException;
import de.syrezo.rubens.label.print.FormTemplate;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

class DistributionListForm extends FormDocumentFiller {
	private static final String TITLE = "Einlieferungsliste Presse Distribution";
	/**
	 * Supplies all row data and the applicability check; set once in the constructor and read on
	 * every page.
	 */
	private final PresseDataSource dataSource;

	DistributionListForm(PresseDataSource dataSource) {
		this.dataSource = dataSource;
	}

	@Override
	public String getName() {
		return TITLE;
	}

	@Override
	public String getHeader() {
		return ProcessType.PRESS.getCode();
	}

	@Override
	public boolean isApplicable() {
		return dataSource.hasDistributionEntries();
	}

	@Override
	public void writeDocument(OutputStream out) throws PdfException {
		List<byte[]> data = new ArrayList<>();
		// Starts true so that at least one page is always written, even when no row is filled.
		boolean overflow = true;
		// Start row passed to fillSlots: 0 on the first page, then -12, -24 and so on, so rows
		// printed on earlier pages fall below index 0 on later ones.
		int slots = 0;
		while (overflow) {
			PrElFormSet form = (PrElFormSet) buildTarget();
			form.setReadOnly(isReadOnly());
			fillDescription(form.getForm(OrderNumberForm.class));
			fillPublicationInfo(form.getForm(PublicationInfoForm.class));
			fillDate(form.getForm(DateField.class));
			// Example: 15 filled rows on the first page end at row 15, above 12, so a second page
			// starts at -12. The same rows then run from -12 to 2 and end at 3, which stops the
			// loop.
			overflow = fillSlots(form.getForm(CombinationEntryForm.class), slots);
			// Each page is rendered into its own byte array, held in memory until all pages are
			// merged.
			ByteArrayOutputStream temp = new ByteArrayOutputStream();
			form.writeTo(temp);
			data.add(temp.toByteArray());
			// a page holds twelve rows; the next page starts with the rows left over
			slots -= 12;
		}
		try {
			// Merges the page PDFs in list order and adds getNote(); an IOException here is
			// rethrown as PdfException.
			new PdfAusgabe().mergePdfs(data, out, getNote());
		} catch (IOException e) {
			throw new PdfException("Fehler beim Schreiben der Formularzusammenstellung.", e);
		}
	}

	private void fillPublicationInfo(PublicationInfoForm form) {
		// Stays null when there is neither a shipment nor project data, which leaves the date
		// fields empty.
		Date shippingDate = null;
		if (shipment != null) {
			form.setEdition(shipment.getEdition());
			// The ZKZ field takes the shipment's phone value as it stands.
			form.setZkz(shipment.getPhone());
			form.setTitle(shipment.getServiceName());
			shippingDate = shipment.getShipmentDate();
		} else if (mailingData != null) {
			form.setEdition(mailingData.getIssueNumber());
			form.setZkz(mailingData.getIssueCode());
			form.setTitle(mailingData.getTitle());
			PostOrder order = mailingData.getFirstPartDelivery().getOrder();
			// Without pallet storage the order's start date prints; with it the end (retrieval)
			// date.
			if (!order.hasRetrieval()) {
				shippingDate = order.getStartDate();
			} else {
				shippingDate = order.getEndDate();
			}
		}
		if (shippingDate != null) {
			// Calendar.getInstance uses the default time zone, so the day printed is the shipping
			// date's day in that zone.
			Calendar tagesdatum = Calendar.getInstance();
			tagesdatum.setTime(shippingDate);
			form.setYear(NumberFormatter.format(tagesdatum.get(Calendar.YEAR), 0));
			// Calendar months are zero-based, so one is added: a March date gives 2 and prints 3.
			form.setMonth(NumberFormatter.format(tagesdatum.get(Calendar.MONTH) + 1));
			form.setDay(NumberFormatter.format(tagesdatum.get(Calendar.DAY_OF_MONTH)));
		}
	}

	/**
	 * Returns true when the row index after the last written row exceeds 12, which tells
	 * writeDocument to build another page.
	 */
	private boolean fillSlots(CombinationEntryForm form, int startRow) {
		int row = fillCountryRows(form, Region.DEUTSCHLAND, startRow);
		for (ItemView posten : dataSource.getCountryPrices()) {
			int anzahl = posten.getCount(Region.DEUTSCHLAND);
			int rechnung = dataSource.getEntryCount(posten.getCondition());
			// An item is skipped when its German count is zero or less or its entry count is 0; in
			// these rows the invoice column carries the entry count, not a country code.
			if (anzahl > 0 && rechnung != 0) {
				form.setInvoiceNo(row, StringUtils.pad(NumberFormatter.format(rechnung, 0), ' ', 6));
				form.setCount(row, StringUtils.pad(NumberFormatter.format(anzahl, 0), ' ', 8));
				// intValue drops any fraction of the weight before it is padded with spaces to
				// width 4.
				form.setWeight(row, StringUtils.pad(String.valueOf(posten.getCondition().getWeight().getValue().intValue()), ' ', 4));
				row++;
			}
		}
		// International regions follow in the order the data source returns them, each continuing
		// the running row index.
		for (Region region : dataSource.getCountriesForGroup(ProductType.PRESSE_INTERNATIONAL)) {
			row = fillCountryRows(form, region, row);
		}
		return row > 12;
	}

	/**
	 * Writes one row per price group with a positive count in the region and returns the next free
	 * row index; with no such group the row comes back unchanged.
	 */
	private int fillCountryRows(CombinationEntryForm form, Region region, int row) {
		for (ShipmentGroup group : dataSource.getPriceGroups()) {
			int anzahl = group.getCount(region);
			if (anzahl > 0) {
				form.setInvoiceNo(row, StringUtils.pad(NumberFormatter.format(dataSource.getCountryCode(region), 0), ' ', 6));
				form.setCount(row, StringUtils.pad(NumberFormatter.format(anzahl, 0), ' ', 8));
				// The weight column receives the integer part of the group's total price value.
				form.setWeight(row, StringUtils.pad(String.valueOf(group.getTotalPrice().getValue().intValue()), ' ', 4));
				row++;
			}
		}
		return row;
	}

	protected PrElFormSet createDistributionFormSet() {
		return new PrElFormSet();
	}

	@Override
	protected FormTemplate createTarget() {
		return createDistributionFormSet();
	}
}
