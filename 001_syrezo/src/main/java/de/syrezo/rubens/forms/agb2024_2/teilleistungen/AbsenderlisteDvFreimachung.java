/*
 * Builds the list of senders whose national letters were franked with DV-Freimachung. Each row is
 * one distinct pair of originator and clearance number, with its quantity per standard format.
 * validateDateRange collects the distinct pairs over all five standard formats and starts the page
 * iterator. Each writeDocument call then fills up to 35 rows plus per-format sums for that page.
 * The list is printable when any matching position exists.
 */
package de.syrezo.rubens.forms.agb2024_2.teilleistungen;

import de.syrezo.franking.ShipmentPosition;
import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.rubens.project.Franking;
import de.syrezo.rubens.util.NumberFormatter;
import de.syrezo.common.strings.StringUtils;
import de.syrezo.rubens.forms.DateField;
import de.syrezo.rubens.forms.agb2024_2.shipping.DeliveryPlaceFields;
import de.syrezo.rubens.forms.agb2024_2.shipping.EinlFields;
import de.syrezo.rubens.forms.agb2024_2.shipping.EkpFields;
import de.syrezo.rubens.forms.agb2024_2.shipping.TlbrDvForm;
import de.syrezo.rubens.label.print.FormTemplate;
import de.syrezo.rubens.pdf.PdfException;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.ShipmentKey;

import java.io.OutputStream;
import java.util.Collection;
import java.util.EnumMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;

class AbsenderlisteDvFreimachung extends TeilleistungsListeBase {

	/**
	 * Rows per page. This drives both the row loop in fillItems and the multi-page test in
	 * isMerged.
	 */
	private static final int PAGE_SIZE = 35;
	
	private Iterator<ShipmentKey> pageIterator;
	private Collection<ShipmentKey> items;
	
	AbsenderlisteDvFreimachung(TeilleistungenDataSource source) {
		super(source);
	}

	@Override
	public void writeDocument(OutputStream stream) throws PdfException {
		TlbrDvForm form = (TlbrDvForm) buildTarget();
		fillDeliveryPlace(form.getSection(DeliveryPlaceFields.class));
		fillDate(form.getSection(DateField.class));
		fillOptional(form.getSection(EinlFields.class));
		fillItems(form.getSection(EkpFields.class));
		form.writeTo(stream);
	}
	
	@Override
	protected void fillOptional(EinlFields container) {
		fillAddressee(container, source.getSecondaryAddress());
	}
	
	/**
	 * For example, 36 distinct sender keys give two pages: 35 rows, then 1 row.
	 */
	@Override
	protected boolean isMerged() {
		return items.size() > PAGE_SIZE;
	}

	@Override
	protected void validateDateRange() {
		// A key is added only the first time it appears, in format order, so a sender with both
		// standard and large letters yields a single row. The check relies on ShipmentKey
		// equality.
		items = new LinkedList<ShipmentKey>();
		for (ShipmentFormat format : STANDARD_FORMATS) {
			for (ShipmentPosition position : source.findAll(ProductType.BRIEF_NATIONAL, format, Franking.DV_FREIMACHUNG)) {
				ShipmentKey key = new ShipmentKey(position.getOriginator(), position.getClearanceNumber());
				if (!items.contains(key)) {
					items.add(key);
				}
			}
		}
		pageIterator = items.iterator();
	}

	@Override
	protected boolean hasNextPage() {
		return pageIterator.hasNext();
	}

	private void fillItems(EkpFields container) {
		Map<ShipmentFormat, Integer> total = new EnumMap<ShipmentFormat, Integer>(ShipmentFormat.class);
		// The loop stops at 35 rows or when the keys run out, so the last page may be short. Row
		// indices restart at 0 on every page.
		for (int i = 0; i < PAGE_SIZE && pageIterator.hasNext(); i++) {
			ShipmentKey key = pageIterator.next();
			String clearanceNumber = null;
			for (ShipmentFormat format : STANDARD_FORMATS) {
				// Each key is looked up again per format. A format with no position for this
				// sender is shown as quantity 0.
				ShipmentPosition position = source.findTeilleistungFor(ProductType.BRIEF_NATIONAL, format, Franking.DV_FREIMACHUNG, key.getOriginator(), key.getClearanceNumber());
				int quantity = 0;
				if (position != null) {
					if (StringUtils.isEmpty(clearanceNumber)) {
						clearanceNumber = position.getClearanceNumber();
					}
					quantity = position.getQuantity();
					// Adds to the running page sum, or starts it when this format has not been
					// seen on the page yet.
					total.put(format, total.containsKey(format) ? quantity + total.get(format) : quantity);
				}
				container.setQuantityFor(i, format, NumberFormatter.format((long) quantity));
			}
			container.setEkp(i, key.getOriginator().getCustomerNumber());
			container.setName(i, key.getOriginator().getName());
			container.setNumber(i, key.getClearanceNumber());
		}
		// The sums cover only the rows on this page, because the map is created per call. Formats
		// absent from every row print 0.
		for (ShipmentFormat format : STANDARD_FORMATS) {
			long quantity = total.containsKey(format) ? total.get(format) : 0L;
			container.setSumOfFormat(format, NumberFormatter.format(quantity));
		}
	}

	@Override
	public String getLabel() {
		return "Absenderliste DV-freigemachte Briefe";
	}

	@Override
	public boolean isPrintable() {
		// A null format matches positions of any format here, whereas validateDateRange walks only
		// the five standard formats.
		return !source.findAll(ProductType.BRIEF_NATIONAL, null, Franking.DV_FREIMACHUNG).isEmpty();
	}

	protected TlbrDvForm senderLabel() {
		return new TlbrDvForm();
	}

	@Override
	protected FormTemplate createTarget() {
		return senderLabel();
	}

}
