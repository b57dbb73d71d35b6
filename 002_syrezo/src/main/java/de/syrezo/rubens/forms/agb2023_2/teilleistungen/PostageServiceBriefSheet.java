/*
 * Builds the paginated sheet of national letter quantities booked via franking service, with one
 * row per routing region. loadItems asks the source for a price in each format category, keeps
 * each category's Destinations, and collects every region with a nonzero quantity in at least one
 * category. writeTo then fills the template sections and writes up to 22 of those regions per
 * call, continuing from a shared row iterator. loadItems must run before hasMoreRows or writeTo,
 * because only it sets the iterator and the map.
 */
package de.syrezo.rubens.forms.agb2023_2.teilleistungen;

import de.syrezo.postage.booking.Shipment;
import de.syrezo.booking.Destinations;
import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.rubens.core.Formats;
import de.syrezo.rubens.pdf.FormException;
import de.syrezo.rubens.forms2.Form;
import de.syrezo.rubens.forms.DatumForm;
import de.syrezo.rubens.forms.agb2023_2.templates.teilleistungen.NoteSection;
import de.syrezo.rubens.forms.agb2023_2.templates.teilleistungen.RecipientSection;
import de.syrezo.rubens.forms.agb2023_2.templates.teilleistungen.RegionRowsSection;
import de.syrezo.rubens.forms.agb2023_2.templates.teilleistungen.SenderSection;
import de.syrezo.rubens.forms.agb2023_2.templates.teilleistungen.TemplateDocument;
import de.syrezo.rubens.project.Franking;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.RoutingRegion;

import java.io.OutputStream;
import java.util.EnumMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Lists the routing regions with national letter bookings via franking
 * service, 22 regions per page.
 */
class PostageServiceBriefSheet extends TeilleistungenSheet {

	private final List<RoutingRegion> pendingItems = new LinkedList<>();

	private Iterator<RoutingRegion> rowIterator;

	/**
	 * Holds only the categories where the lookup returned a price, so an absent key means there is
	 * no booking in that category.
	 */
	private Map<ShipmentFormat, Destinations> priceByCategory;

	PostageServiceBriefSheet(TeilleistungenSource source) {
		super(source);
	}

	@Override
	protected boolean hasMoreRows() {
		return rowIterator.hasNext();
	}

	@Override
	protected boolean hasMorePages() {
		// Judges by the total number of collected regions: 23 or more means the 22-row page cannot
		// hold them all.
		return pendingItems.size() > 22;
	}

	@Override
	protected void loadItems() {
		priceByCategory = new EnumMap<>(ShipmentFormat.class);
		for (ShipmentFormat category : categories) {
			Shipment price = source.findPriceFor(ProductType.BRIEF_NATIONAL,
					category,
					Franking.FRANKIERSERVICE);
			if (price != null) {
				priceByCategory.put(category, price.getDestinations());
			}
		}

		for (RoutingRegion zone : RoutingRegion.VALUES) {
			for (ShipmentFormat category : categories) {
				Destinations destinations = priceByCategory.get(category);
				// The contains check lists a region once even when several categories have
				// quantities for it, and the outer loop over RoutingRegion.VALUES sets the row
				// order.
				if (destinations != null && destinations.getQuantity(zone) != 0
						&& !pendingItems.contains(zone)) {
					pendingItems.add(zone);
				}
			}
		}

		// hasMoreRows and fillRows share this iterator, so each page resumes after the last region
		// written.
		rowIterator = pendingItems.iterator();
	}

	@Override
	public void writeTo(OutputStream stream) throws FormException {
		TemplateDocument formDocument = (TemplateDocument) getReport();

		applyDate(
				formDocument.getSection(NoteSection.class));
		applyBaseFields(formDocument.getSection(SenderSection.class));

		RecipientSection ownerFields = formDocument.getSection(RecipientSection.class);
		applyOwnerFields(ownerFields);

		fillRows(formDocument.getSection(RegionRowsSection.class));

		applyDatumForm(formDocument.getSection(DatumForm.class));

		formDocument.write(stream);
	}

	private void fillRows(RegionRowsSection sheet) {
		int rowIndex = 0;
		// Stops at 22 rows or when the regions run out; for example, 30 regions give 22 rows on
		// the first page and 8 on the next.
		while (rowIndex < 22 && rowIterator.hasNext()) {
			RoutingRegion zone = rowIterator.next();

			for (ShipmentFormat category : categories) {
				Destinations destinations = priceByCategory.get(category);
				// Categories without a price are left empty in the row instead of showing zero.
				if (destinations != null) {
					sheet.setCount(rowIndex, category,
							Formats.formatInteger((long) destinations
									.getQuantity(zone), new boolean[0]));
				}
			}

			sheet.setRegion(rowIndex, Formats.formatTwoDigits(zone
					.getCode()));

			rowIndex = rowIndex + 1;
		}
	}

	@Override
	public String getTitle() {
		return "Frankierservice Teilleistungen Brief BZA";
	}

	@Override
	public boolean isPaginated() {
		return true;
	}

	protected TemplateDocument newDocument() {
		return new TemplateDocument();
	}

	@Override
	protected Form createReport() {
		return newDocument();
	}
}
