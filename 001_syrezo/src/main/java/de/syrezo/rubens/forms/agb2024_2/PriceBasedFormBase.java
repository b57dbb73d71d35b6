/*
 * Fills order-related form sections from the first part delivery of the mailing data: quantities
 * per routing code, pickup and storage details, a sender remark, stacking, timestamps and storage
 * charges. The fill methods write nothing when mailingData is null, with two exceptions.
 * fillStorageDate relies on getEndDate returning null in that case, and fillOrderFields then falls
 * back to the shipment's end date. Storage charges come from getPaymentType, which builds a new
 * DefaultStorageCharge from item count, start and end date on each call.
 */
package de.syrezo.rubens.forms.agb2024_2;

import de.syrezo.common.date.DateUtils;
import de.syrezo.common.text.Strings;
import de.syrezo.franking.fee.PartialDelivery;
import de.syrezo.rates.DefaultStorageCharge;
import de.syrezo.rates.StorageCharge;
import de.syrezo.quantity.Mass;
import de.syrezo.rubens.forms.Abholung;
import de.syrezo.rubens.forms.DateForm;
import de.syrezo.rubens.forms.FormDocumentFiller;
import de.syrezo.rubens.forms.ItemTotalsForm;
import de.syrezo.rubens.forms.LzMengen;
import de.syrezo.rubens.forms.PalettenArtForm;
import de.syrezo.rubens.forms.ReceiptForm;
import de.syrezo.rubens.forms.StorageDateForm;
import de.syrezo.rubens.project.Batch;
import de.syrezo.rubens.project.DefaultProduct;
import de.syrezo.rubens.project.LocationType;
import de.syrezo.rubens.project.ItemList;
import de.syrezo.rubens.project.PostOrder;
import de.syrezo.rubens.project.RoutingRegion;
import de.syrezo.rubens.project.RoutingZone;
import de.syrezo.rubens.project.ZipArea;
import de.syrezo.rubens.util.NumberFormatter;
import de.syrezo.rubens.label.print.FormTemplate;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Superklasse für Formulare mit Mengen-, Abhol- und Lagerungsangaben.
 *
 * @param <T> Ziel des Formularbefüllers.
 */
public abstract class PriceBasedFormBase<T extends FormTemplate> extends FormDocumentFiller<T> {

	/**
	 * @return Die Teileinlieferung der Auftragsdaten.
	 */
	protected PartialDelivery senderLabel() {
		// Requires mailingData to be non-null; every caller in this class checks that first or is
		// only reached from a checked path.
		return mailingData.getFirstPartDelivery();
	}

	/**
	 * Fills quantities and weights per routing code, the default product and the totals into the target.
	 *
	 * @param entry         Target to fill.
	 */
	@SuppressWarnings("deprecation")
	protected void getContainerCount(final LzMengen entry) {
		if (mailingData != null) {
			final ItemList list = senderLabel().getDelivery().getItems();
			if (list != null) {
				boolean isMengeLzZ;
				// code holds the group of the current grouped entry and prev_code that of the
				// previous one; -1 marks that no group has been seen yet, so the first grouped
				// entry never triggers a flush.
				byte code = -1, prev_code = -1;
				int lzd_anz = 0, mlz_anz = 0;
				Mass lzd_gew = Mass.ZERO, mlz_gew = Mass.ZERO;
				Byte referenceCode = null;
				// Group totals cover runs of consecutive entries with the same code. Example: zone
				// 2 (5 items, weight 100), region 21 (3 items, 60), region 31 (2 items, 40).
				// Region 21 maps to group 2, so that group collects 8 items and weight 160. Region
				// 31 maps to group 3, which flushes group 2 with an average of 20.0, and group 3
				// is flushed after the loop with 2 items.
				for (int i = 0; i < list.size(); i++) {
					referenceCode = null;
					isMengeLzZ = false;
					final ZipArea area = list.get(i);
					if (area instanceof RoutingZone) {
						isMengeLzZ = true;
						referenceCode = ((RoutingZone) area).getCode();
						entry.setAnzahlLeitzone(referenceCode, NumberFormatter.formatInteger((long) list.getCount(i)));
					}
					else if (area instanceof RoutingRegion) {
						isMengeLzZ = true;
						final byte regionCode = ((RoutingRegion) area).getCode();
						// groups the region under its routing zone
						referenceCode = (byte) (regionCode / 10);
						entry.setAnzahlLeitregion(regionCode, NumberFormatter.formatInteger((long) list.getCount(i)));
					}
					else if (area instanceof DefaultProduct) {
						isMengeLzZ = true;
						final int lzd_anz2 = list.getCount(i);
						final Mass lzd_gew2 = list.getWeight(i);
						entry.setAnzahlLzD(NumberFormatter.formatInteger((long) lzd_anz2));
						entry.setGewichtLzD(NumberFormatter.formatDecimal(lzd_gew2.getValue().doubleValue(), 1));
						// The average is written only for a positive count, which avoids dividing
						// by zero.
						if (lzd_anz2 > 0) {
							entry.setGewichtSchnittLzD(NumberFormatter.formatDecimal(lzd_gew2.divide(lzd_anz2).getValue().doubleValue(), 1));
						}
					}
					if (referenceCode != null) {
						code = referenceCode;
						if ((code != prev_code) && (prev_code != -1)) {
							fillGroupTotals(entry, prev_code, mlz_anz, mlz_gew);
							mlz_anz = 0;
							mlz_gew = Mass.ZERO;
						}
						mlz_anz += list.getCount(i);
						mlz_gew = mlz_gew.add(list.getWeight(i));
					}
					// Overall totals include every zone, region and default-product entry; entries
					// of any other type are skipped entirely.
					if (isMengeLzZ) {
						lzd_anz += list.getCount(i);
						lzd_gew = lzd_gew.add(list.getWeight(i));
					}
					prev_code = code;
				}
				// The last run is never flushed inside the loop, so it is written here; a run
				// whose counts sum to zero is not written.
				if (mlz_anz > 0) {
					fillGroupTotals(entry, prev_code, mlz_anz, mlz_gew);
				}
				entry.setAnzahlLzSumme(NumberFormatter.formatInteger((long) lzd_anz));
				entry.setGewichtLzSumme(NumberFormatter.formatDecimal(lzd_gew.getValue().doubleValue(), 1));
				if (lzd_anz > 0) {
					entry.setGewichtSchnittSumme(NumberFormatter.formatDecimal(lzd_gew.divide(lzd_anz).getValue().doubleValue(), 1));
				}
			}
		}
	}

	/**
	 * Writes the count, the weight and, for a positive count, the one-decimal average weight of
	 * one group.
	 */
	private void fillGroupTotals(final LzMengen entry, final byte code, final int lzz_anz, final Mass lzz_gew) {
		entry.setAnzahlLzZ(code, NumberFormatter.formatInteger((long) lzz_anz));
		entry.setGewichtLzZ(code, NumberFormatter.formatDecimal(lzz_gew.getValue().doubleValue(), 1));
		if (lzz_anz > 0) {
			entry.setGewichtSchnittLzZ(code, NumberFormatter.formatDecimal(lzz_gew.divide(lzz_anz).getValue().doubleValue(), 1));
		}
	}

	/**
	 * Fills sender info into target, taken from the entered sender data of {@link #senderLabel()}.
	 *
	 * @param entry target to fill
	 */
	protected void fillSenderAddress(final ReceiptForm entry) {
		if (mailingData != null) {
			final Batch sender = senderLabel().getDelivery().getBatch();
			if (sender != null) {
				// Builds a remark such as "name, address, Tel: phone"; address and phone are each
				// left out, together with their separator, when empty, while the name is always
				// appended.
				final StringBuilder vermerk = new StringBuilder();
				vermerk.append(sender.getName());
				if (!Strings.isEmpty(sender.getAddress())) {
					vermerk.append(", ");
					vermerk.append(sender.getAddress());
				}
				if (!Strings.isEmpty(sender.getPhone())) {
					vermerk.append(", Tel: ");
					vermerk.append(sender.getPhone());
				}
				entry.setRemark(vermerk.toString());
			}
		}
	}

	/**
	 * @param entry target to fill
	 * @see #getEndDate()
	 */
	protected void fillStorageDate(final StorageDateForm entry) {
		final Date endDate = getEndDate();
		if (null != endDate) {
			// Uses a two-digit year; nothing is written when there is no end date.
			entry.setStorageDate(new SimpleDateFormat("dd.MM.yy").format(endDate));
		}
	}

	/**
	 * Fills pickup and storage data into the target.
	 *
	 * @param entry target to fill
	 */
	@SuppressWarnings("deprecation")
	protected void fillOrderFields(@SuppressWarnings("deprecation")final Abholung entry) {
		if (mailingData != null) {
			final PostOrder order = senderLabel().getDelivery();
			entry.setAbholName(order.getName());
			entry.setAbholStrasse(order.getStreet());
			entry.setAbholPlz(order.getZip());
			entry.setAbholOrt(order.getCityName());
			entry.setLadeeinlident(order.getDeliveryOption().equals(LocationType.EINLIEFERER));
			// Storage dates use an eight-digit day-month-year pattern without separators, unlike
			// the pattern in fillStorageDate.
			final DateFormat df = new SimpleDateFormat("ddMMyyyy");
			// The start date must be set here, since DateFormat.format does not accept null.
			entry.setLagerungVom(df.format(getStartDate()));

			// The end date and the day count are written only when an end date exists.
			if (getEndDate() != null) {
				entry.setLagerungBis(df.format(getEndDate()));
				entry.setLagerungTage(NumberFormatter.formatInteger((long) DateUtils.daysBetween(getEndDate(), getStartDate())));
			}
			final StorageCharge pt = getPaymentType();
			// Pallet counts appear only when the charge has free days.
			if (pt.getFreeDays() > 0) {
				entry.setPalettenAnzahl(NumberFormatter.formatInteger((long) pt.getFreeDays()));
				entry.setPalettenAufzahlung(NumberFormatter.formatInteger((long) pt.getChargeableDays()));
				entry.setPalettenSumme(NumberFormatter.formatInteger((long) pt.getTotalDays()));
			}
			final ItemList list = order.getItems();
			if (list != null) {
				entry.setPalettenGewicht(NumberFormatter.formatDecimal(list.getTotalWeight().getValue().doubleValue()));
			}

		}
		else if (shipment != null && shipment.getEndDate() != null) {
			entry.setZustellung(NumberFormatter.format(shipment.getEndDate()));
		}
	}

	/**
	 * @return Total number of items of the delivery, or 0 if there are none.
	 */
	private int getItemCount() {
		final ItemList list = senderLabel().getDelivery().getItems();
		return list != null ? list.getTotalCount() : 0;
	}

	/**
	 * Fills the stacking settings.
	 *
	 * @param entry Entry to fill.
	 */
	protected void fillStackable(final PalettenArtForm entry) {
		if (mailingData != null) {
			// The unit is set whenever mailing data exists, even if no stackability is recorded.
			entry.setUnit("g");
			if (senderLabel().getStackability() == null) {
				// do nothing
			}
			else {
				switch (senderLabel().getStackability()) {
				case STAPELBAR:
					entry.setStapelbar();
					break;
				case NICHT_STAPELBAR:
					entry.setNichtStapelbar();
					break;
				case TEILWEISE_STAPELBAR:
					entry.setTeilweiseStapelbar();
					break;
				default:
					break;
				}
			}
		}
	}

	/**
	 * Fills the creation timestamp and the end date into an entry.
	 * @param entry Entry to fill
	 */
	protected void fillTimestamps(final DateForm entry) {
		if (mailingData != null) {
			// The creation time is the moment of filling, formatted in the default locale.
			entry.setCreatedAt(DateFormat.getDateTimeInstance().format(new Date()));
			@SuppressWarnings("deprecation") final Date date = getEndDate();
			if (date != null) {
				entry.setEndDate(DateFormat.getDateInstance().format(date));
			}
		}
	}

	/**
	 * Fills summary information on postage charges of target, but only if there is a storage fee attached.
	 *
	 * @param entry Target to fill
	 */
	@SuppressWarnings("deprecation")
	protected void fillPostageInfo(final ItemTotalsForm entry) {
		if (mailingData != null) {
			final StorageCharge pt = getPaymentType();
			// Fees are written only when there are free days and the total is non-zero.
			if (pt.getFreeDays() > 0 && !pt.getTotal().isZero()) {
				entry.setTotalDays(NumberFormatter.formatInteger((long) pt.getTotalDays()));
				entry.setStorageFee(NumberFormatter.formatAmount(pt.getStorageFee().getAmount()));
				entry.setFeeForDays(pt.getFeeForDays());
				entry.setSurcharge(pt.getSurcharge());
				entry.setTotal(pt.getTotal());
			}
		}
	}

	/**
	 * @return Computed payment type.
	 * @see #getItemCount()
	 * @see #getStartDate()
	 * @see #getEndDate()
	 */
	StorageCharge getPaymentType() {
		// Each call builds a new charge, so fillOrderFields and fillPostageInfo each compute from
		// the same inputs.
		return new DefaultStorageCharge(getItemCount(), getStartDate(), getEndDate());
	}

	/**
	 * @return Start date of order.
	 * @see Order#getStartDate()
	 */
	protected Date getStartDate() {
		return mailingData != null ? senderLabel().getDelivery().getStartDate() : null;
	}

	/**
	 * @return End date of order.
	 * @see Order#getEndDate()
	 */
	protected Date getEndDate() {
		return mailingData != null ? senderLabel().getDelivery().getEndDate() : null;
	}
}
