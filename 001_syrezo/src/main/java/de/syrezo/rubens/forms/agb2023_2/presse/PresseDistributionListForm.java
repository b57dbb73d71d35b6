/*
 * Writes the press distribution list, which can span several pages. Each pass of the loop builds a
 * new PrElementsBundle, fills order number, date fields and rows, and writes the page to a byte
 * buffer. PdfAusgabe then merges all pages into the output under the form name. The form is
 * offered only when the source reports express.
 */
package de.syrezo.rubens.forms.agb2023_2.presse;

import de.syrezo.franking.fee.Region;
import de.syrezo.rubens.forms.DateField;
import de.syrezo.rubens.forms.FormDocumentFiller;
import de.syrezo.rubens.forms.OrderNumberForm;
import de.syrezo.rubens.forms.PdfAusgabe;
import de.syrezo.rubens.forms.agb2023_2.layout.lists.DateEntry;
import de.syrezo.rubens.forms.agb2023_2.templates.pr.PrElementsBundle;
import de.syrezo.rubens.forms.agb2023_2.layout.lists.RowEntry;
import de.syrezo.rubens.project.PostOrder;
import de.syrezo.rubens.project.ProcessType;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.dispatch.ShipmentGroup;
import de.syrezo.rubens.project.dispatch.ItemView;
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

class PresseDistributionListForm extends FormDocumentFiller {

	private static final String title = "Einlieferungsliste Presse Distribution";

	private final PresseDataSource source;

	PresseDistributionListForm(PresseDataSource data) {
		this.source = data;
	}

	@Override
    public String getName() {
		return title;
	}

	@Override
    public String getHeader() {
		return ProcessType.PRESSE.getLabel();
	}

	@Override
    public boolean isAvailable() {
		return source.isExpress();
	}

	@Override
    public void writeDocument(OutputStream out) throws PdfException {
		final List<byte[]> pages = new ArrayList<>();
		// The starting row index for the current page. It begins at 0 and drops by 12 per page, so
		// later pages fill the same rows shifted upward.
		int ownOffset = 0;
		boolean need = true;
		// fillCountryRows returns whether the last row index passed 12. With 20 rows, page one
		// ends at 20 and needs another page, while page two starts at -12 and ends at 8, which
		// stops the loop. With 12 rows, page one ends at 12 and stays a single page.
		while (need) {
			final PrElementsBundle form = (PrElementsBundle) buildTarget();
			form.setReadOnly(isReadOnly());
			fillDescription(form.getElement(OrderNumberForm.class));
			fillDateFields(form.getElement(DateEntry.class));
			fillDate(form.getElement(DateField.class));
			need = fillCountryRows(form.getElement(RowEntry.class), ownOffset);
			final ByteArrayOutputStream pageBuffer = new ByteArrayOutputStream();
			form.writeTo(pageBuffer);
			pages.add(pageBuffer.toByteArray());
			ownOffset -= 12;
		}
		// An IOException from merging is rethrown as a PdfException with the cause kept.
		try {
			new PdfAusgabe().mergePdfs(pages, out, getName());
		} catch (IOException e) {
			throw new PdfException("Fehler beim Schreiben der Formularzusammenstellung.", e);
		}
	}

	/**
	 * The shipment's start date takes precedence. For project data, pallet storage chooses the
	 * order's latest date, otherwise its actual date.
	 */
	private void fillDateFields(DateEntry fields) {
		Date startDate = null;
		// A shipment takes precedence. Without one, project data supplies issue number, issue code
		// and title in its place.
		if (shipment != null) {
			fields.setPayerName(shipment.getPayerName());
			fields.setDepositor(shipment.getDepositor());
			fields.setConsigneeName(shipment.getConsigneeName());
			startDate = shipment.getStartDateValue();
		} else if (mailingData != null) {
			fields.setPayerName(mailingData.getIssueNumber());
			fields.setDepositor(mailingData.getIssueCode());
			fields.setConsigneeName(mailingData.getTitle());
			final PostOrder p = mailingData.getFirstPartDelivery().getDelivery();
			startDate = p.isPalletStorage() ? p.getLatestDate()
					: p.getActualDate();
		}
		if (startDate != null) {
			final Calendar cal = Calendar.getInstance();
			cal.setTime(startDate);
			// The year is formatted with no decimals, and one is added to the month because
			// Calendar months start at zero. The date is read in the default time zone.
			fields.setYear(NumberFormatter.formatNumber(cal.get(Calendar.YEAR), 0));
			fields.setMonth(NumberFormatter.formatDatePart(cal.get(Calendar.MONTH) + 1));
			fields.setDay(NumberFormatter.formatDatePart(cal.get(Calendar.DAY_OF_MONTH)));
		}
	}

	/**
	 * Rows come in a fixed order: German groups, then national parcel rows, then each
	 * international destination.
	 */
	private boolean fillCountryRows(RowEntry item, int initialRow) {
		int row = fillRows(item, Region.DEUTSCHLAND, initialRow);
		for (final ItemView p : source.getParcels()) {
			final int national = p.getCount(Region.DEUTSCHLAND);
			final int quantity = source.getCountFor(p.getCondition());
			// A parcel gets a row only when it has a positive national count and a nonzero
			// quantity for its condition.
			if (national > 0 && quantity != 0) {
				// The columns are padded on the left with spaces to widths 6, 8 and 4.
				item.setQuantity(row, StringUtils.padLeft(NumberFormatter.formatNumber(quantity, 0), ' ', 6));
				item.setPieces(row, StringUtils.padLeft(NumberFormatter.formatNumber(national, 0), ' ', 8));
				// intValue drops the fraction, so a weight of 12.7 prints as 12.
				item.setWeight(row, StringUtils.padLeft(
						String.valueOf(p.getCondition().getWeight()
								.getValue().intValue()),
						' ', 4));
				++row;
			}
		}
		for (final Region r : source.getDestinationsFor(ProductType.PRESSE_INTERNATIONAL)) {
			row = fillRows(item, r, row);
		}
		return row > 12;
	}

	/**
	 * Writes one row per group with a positive count in the region and returns the next free row
	 * index.
	 */
	private int fillRows(RowEntry item, Region region, int initialRow) {
		int row = initialRow;
		for (final ShipmentGroup g : source.getGroups()) {
			final int count = g.getCount(region);
			if (count > 0) {
				// The quantity column holds the source's day count for the region, not a quantity
				// from the group.
				item.setQuantity(row, StringUtils.padLeft(NumberFormatter.formatNumber(source.getDays(region), 0), ' ', 6));
				item.setPieces(row, StringUtils.padLeft(NumberFormatter.formatNumber(count, 0), ' ', 8));
				item.setWeight(row, StringUtils
                        .padLeft(String.valueOf(g.getWeightStep().getValue().intValue()), ' ', 4));
				++row;
			}
		}
		return row;
	}

    protected PrElementsBundle createForm() {
		return new PrElementsBundle();
	}

	@Override
    protected FormTemplate createTarget() {
		return createForm();
	}

}
