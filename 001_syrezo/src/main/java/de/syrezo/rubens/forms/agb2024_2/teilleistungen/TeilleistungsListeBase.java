/*
 * Helpers shared by the letter delivery lists for writing quantities per shipment format and
 * franking method. Each format row is split into DV-Freimachung, sender stamping and franking
 * service, and their sum is written alongside. A separate overall quantity covers all five
 * standard formats and the three franking methods. Two further helpers write customer numbers only
 * when the source is active or Haushalt respectively.
 */
package de.syrezo.rubens.forms.agb2024_2.teilleistungen;

import de.syrezo.rubens.project.Franking;
import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.rubens.util.NumberFormatter;
import de.syrezo.rubens.forms.agb2024_2.shipping.ClearanceFields;
import de.syrezo.rubens.forms.agb2024_2.shipping.CompactDvFields;
import de.syrezo.rubens.forms.agb2024_2.shipping.DvFields;
import de.syrezo.rubens.forms.agb2024_2.shipping.FsCustomerFields;
import de.syrezo.rubens.forms.agb2024_2.shipping.GrossDvFields;
import de.syrezo.rubens.forms.agb2024_2.shipping.MaxiDvFields;
import de.syrezo.rubens.forms.agb2024_2.shipping.PostcardDvFields;
import de.syrezo.rubens.forms.agb2024_2.shipping.StandardDvFields;
import de.syrezo.rubens.forms.agb2024_2.shipping.TotalQuantityFields;
import de.syrezo.rubens.label.print.FormTemplate;

import java.util.EnumSet;

abstract class TeilleistungsListeBase<T extends FormTemplate> extends AbstractTeilleistungenForm<T> {

	/**
	 * The five formats used for the overall quantity and for collecting DV-Freimachung senders.
	 */
	protected static final EnumSet<ShipmentFormat> STANDARD_FORMATS = EnumSet.of(ShipmentFormat.STANDARD, ShipmentFormat.KOMPAKT, ShipmentFormat.GROSS, ShipmentFormat.MAXI, ShipmentFormat.POSTKARTE);
	
	TeilleistungsListeBase(TeilleistungenDataSource source) {
		super(source);
	}
	
	/**
	 * Despite the name, this writes an item count, not an amount. It covers every standard format
	 * combined with the three franking methods that the per-format rows use.
	 */
	protected void writeTotalPostage(TotalQuantityFields container) {
		container.setTotalQuantity(NumberFormatter.format((long)source.countFrankierungen(STANDARD_FORMATS, EnumSet.of(Franking.DV_FREIMACHUNG, Franking.ABSENDERSTEMPELUNG, Franking.FRANKIERSERVICE)), true));
	}
	
	/**
	 * Inactive sources leave the franking-service customer number blank.
	 */
	protected void writeDvAmount(FsCustomerFields container) {
		if (source.isAktiv()) {
			container.setFsCustomerNumber(source.getDescription());
		}
	}
	
	/**
	 * Only Haushalt sources get a clearance number, and it is the source's customer number.
	 */
	protected void writeFreeMachineAmount(ClearanceFields container) {
		if (source.isHaushalt()) {
			container.setClearanceNumber(source.getCustomerNumber());
		}
	}
	
	protected void writeStandardCounts(StandardDvFields container) {
		writeFormatCounts(container, ShipmentFormat.STANDARD);
	}

	/**
	 * The next three helpers write the compact, large and maxi rows. Their names do not describe
	 * what they fill.
	 */
	protected void fillPaymentParty(CompactDvFields container) {
		writeFormatCounts(container, ShipmentFormat.KOMPAKT);
	}

	protected void getDescriptionFor(GrossDvFields container) {
		writeFormatCounts(container, ShipmentFormat.GROSS);
	}
	
	protected void fillCountry(MaxiDvFields container) {
		writeFormatCounts(container, ShipmentFormat.MAXI);
	}
	
	protected void writePostcardCounts(PostcardDvFields container) {
		writeFormatCounts(container, ShipmentFormat.POSTKARTE);
	}
	
	/**
	 * Queries the source once per franking method and writes each count into its own field, then
	 * writes their sum. For example, 120 DV, 30 sender-stamped and 0 franking-service items give
	 * 120, 30, 0 and a sum of 150.
	 */
	private void writeFormatCounts(DvFields container, ShipmentFormat format) {
		int total = 0;
		int quantity = source.countFrankierungen(EnumSet.of(format), EnumSet.of(Franking.DV_FREIMACHUNG));
		total += quantity;
		container.setDvQuantity(NumberFormatter.format((long)quantity, true));
		quantity = source.countFrankierungen(EnumSet.of(format), EnumSet.of(Franking.ABSENDERSTEMPELUNG));
		total += quantity;
		container.setSenderQuantity(NumberFormatter.format((long)quantity, true));
		quantity = source.countFrankierungen(EnumSet.of(format), EnumSet.of(Franking.FRANKIERSERVICE));
		total += quantity;
		container.setFrankingServiceQuantity(NumberFormatter.format((long)quantity, true));
		container.setSumQuantity(NumberFormatter.format((long)total, true));
	}
	
}
