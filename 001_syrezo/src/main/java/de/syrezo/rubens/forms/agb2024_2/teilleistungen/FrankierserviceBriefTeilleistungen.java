/*
 * Prints the Frankierservice letter BZA Teilleistungen list, with one row per routing region and
 * one quantity column per standard format. validateDateRange must run first. It loads each
 * format's shipping schedule for BRIEF_NATIONAL under FRANKIERSERVICE, collects the regions that
 * have a non-zero amount in any format, and creates the iterator that the pages share. Each
 * writeDocument call fills the address and date sections again and consumes up to 22 further
 * regions. hasNextPage reports whether regions remain.
 */
package de.syrezo.rubens.forms.agb2024_2.teilleistungen;

import de.syrezo.franking.Destinations;
import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.rubens.util.NumberFormatter;
import de.syrezo.rubens.pdf.PdfException;
import de.syrezo.rubens.label.print.FormTemplate;
import de.syrezo.rubens.forms.DateField;
import de.syrezo.rubens.forms.agb2024_2.shipping.AbsFields;
import de.syrezo.rubens.forms.agb2024_2.shipping.EinlFields;
import de.syrezo.rubens.forms.agb2024_2.shipping.RegionFields;
import de.syrezo.rubens.forms.agb2024_2.shipping.DeliveryFields;
import de.syrezo.rubens.forms.agb2024_2.shipping.TlbrBzaFsForm;
import de.syrezo.rubens.project.Franking;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.RoutingRegion;

import java.io.OutputStream;
import java.util.EnumMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

class FrankierserviceBriefTeilleistungen extends TeilleistungsListeBase {
	/**
	 * Regions are kept in RoutingRegion.REGIONS order without duplicates.
	 */
	private final List<RoutingRegion> rows = new LinkedList<>();
	/**
	 * Only validateDateRange assigns this, so hasNextPage and fillRows need that call to have
	 * happened first.
	 */
	private Iterator<RoutingRegion> rowIterator;
	/**
	 * A format with no matching position has no entry here, and both loops skip it.
	 */
	private Map<ShipmentFormat, Destinations> tarifsByProdukt;

	FrankierserviceBriefTeilleistungen(TeilleistungenDataSource source) {
        super(source);
    }
		
	@Override
	protected boolean hasNextPage() {
		return rowIterator.hasNext();
	}
	
	@Override
	protected boolean isMerged() {
		// For example, 30 regions gives true, while exactly 22 fits on one page and gives false.
		return rows.size() > 22;
	}
	
	@Override
	protected void validateDateRange() {
		tarifsByProdukt = new EnumMap<>(ShipmentFormat.class);
		
		for (ShipmentFormat format : STANDARD_FORMATS) {
			var tarif = source.findTeilleistungWithPostage(ProductType.BRIEF_NATIONAL, format, Franking.FRANKIERSERVICE);
			
			if (tarif != null) {
				tarifsByProdukt.put(format, tarif.getShippingSchedule());
			}
		}
		
		// collect every region that has a non-zero amount in any format
		for (RoutingRegion row : RoutingRegion.REGIONS) {
			for (ShipmentFormat format : STANDARD_FORMATS) {
				Destinations destinations = tarifsByProdukt.get(format);
				
				if (destinations == null) {
					continue;
				}
				
				if (destinations.getAmountByKey(row) != 0) {
					// A region that is non-zero in two formats is still added only once.
					if (!rows.contains(row)) {
						rows.add(row);
					}
				}
			}
		}
		rowIterator = rows.iterator();
	}
	
	@Override
	public void writeDocument(OutputStream writer) throws PdfException {
		// Each call produces one page, because fillRows advances the shared iterator.
		TlbrBzaFsForm form = (TlbrBzaFsForm) buildTarget();
		formatAmount(form.section(DeliveryFields.class));
		fillAbsFields(form.section(AbsFields.class));
		fillOptional(form.section(EinlFields.class));
		fillRows(form.section(RegionFields.class));
		
		fillDate(form.section(DateField.class));
		form.writeTo(writer);
	}
	
	// fills at most 22 region rows per page
	private void fillRows(RegionFields form) {
		// The index restarts at 0 on each page. For example, 30 regions put rows 0 to 21 on page
		// one and rows 0 to 7 on page two, after which hasNextPage is false.
		for (int i = 0; i < 22 && rowIterator.hasNext(); ++i) {
			RoutingRegion row = rowIterator.next();
			
			for (ShipmentFormat format : STANDARD_FORMATS) {
				Destinations destinations = tarifsByProdukt.get(format);
				
				if (destinations != null) {
					// A listed region can still print 0 in a format whose amount for it is zero,
					// because it was included for another format.
					form.setQuantityFor(i, format, NumberFormatter.formatNumber(destinations.getAmountByKey(row)));
				}
			}
			form.setRegion(i, NumberFormatter.format(row.getCode()));
		}
	}

	@Override
	public String getName() {
		return "Frankierservice Teilleistungen Brief BZA";
	}
	
	@Override
	public boolean isPrintable() {
		return true;
	}
	
	protected TlbrBzaFsForm senderLabel() {
		return new TlbrBzaFsForm();
	}
	
	@Override
	protected FormTemplate createTarget() {
		return senderLabel();
	}
}
