/*
 * Tallies the letter shipments of a mailing project by tariff catalog entry, keeping count, unit
 * price, summed price and extras per entry plus running totals. rebuild zeroes the totals and
 * creates one empty entry for every catalog entry of the national and international letter
 * tariffs. It then walks every insert, requested product type and allowed destination, finds the
 * matching entry through a key built by findTariff, and adds quantity, price and extras to it.
 * Iteration and the lookups built on it show only entries with at least one shipment. Until
 * rebuild runs, entries and the money totals are null.
 */
package de.syrezo.rates;

import de.syrezo.quantity.Money;
import de.syrezo.quantity.Mass;
import de.syrezo.franking.MailingProject;
import de.syrezo.franking.fee.FrankierserviceMenge;
import de.syrezo.franking.fee.Insert;
import de.syrezo.franking.fee.Region;
import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.postage.AbstractRateCalculator;
import de.syrezo.postage.Percentage;
import de.syrezo.rubens.util.collection.EntryMap;
import de.syrezo.rubens.project.AgbVersion;
import de.syrezo.rubens.project.ShipmentType;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.format.ItemDimensions;
import de.syrezo.tariff.ShippingRules;
import de.syrezo.tariff.TariffEntry;
import de.syrezo.tariff.TariffProvider;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class PriceSummary extends AbstractRateCalculator implements Iterable<PriceSummary.Entry> {

    /**
     * Supplies the AGB version, the shipment list and the quantities that rebuild reads.
     */
    private final MailingProject context;

    /**
     * Total shipments across all entries; it grows by exactly what each entry's count grows by.
     */
    private int count;

    private Money totalPrice;

    /**
     * Sum of the extras over all entries; reported by getTotalExtras, not by the inherited totals.
     */
    private Money totalExtras;

    /**
     * Keyed by tariff catalog entries. addShipment looks entries up with a newly built
     * TariffEntry, so a shipment is counted only if EntryMap matches that key to a catalog entry.
     */
    private EntryMap<Mass, Entry> entries;

    public PriceSummary(MailingProject context) {
        this.context = context;
    }

    /**
     * Totals and entries must be reset before addShipments, which adds onto both; calling rebuild
     * again discards the previous tally.
     */
    public void rebuild(Set<ProductType> productTypes) {
        totalPrice = Money.ZERO;
        totalExtras = Money.ZERO;
        count = 0;
        entries = createEntries(context.getAgbVersion());
        addShipments(productTypes);
    }

    public int size() {
        int size = 0;
        // Counts through the filtered iterator, so only entries with shipments count, and each
        // call walks all entries.
        for (Iterator iterator = iterator(); iterator.hasNext(); iterator.next()) {
            size++;
        }
        return size;
    }

    @Override
    public Iterator<Entry> iterator() {
        return new EntryIterator(entries.values().iterator());
    }

    /**
     * Unlike iteration, this returns every entry, including those with a zero count.
     */
    public Collection<Entry> getEntries() {
        return entries.values();
    }

    /**
     * @param packageType
     *            Sendungsart
     * @param format
     *            Sendungsformat
     * @param region
     *            Region
     * @return Auflistung der nachgefragten Sendungen
     */
    public List<Entry> findEntries(ShipmentType packageType, ShipmentFormat format, Region region) {
        // A null argument matches anything. Only entries with shipments are considered, and an
        // entry's product is compared with the given type.
        List<Entry> list = new ArrayList();
        for (Entry entry : this) {
            if ((packageType == null || entry.getItem().getProduct().equals(packageType))
                    && (format == null || entry.getItem().getFormat().equals(format))
                    && (region == null || entry.getItem().getRegion().equals(region))) {
                list.add(entry);
            }
        }
        return list;
    }

    public Entry entryAt(int index) {
        // The index counts only entries with shipments; a negative or too large index gives null.
        int position = -1;
        for (Entry entry : this) {
            if (++position == index) {
                return entry;
            }
        }
        return null;
    }

    @Override
    public int totalValue() {
        // Reports the shipment count, not a money value.
        return count;
    }

    @Override
    public Money totalBase() {
        return totalPrice;
    }

    /**
     * The extras (the rules' rate on the lines whose destination it applies to). Not the fee:
     * extrasTotal stays the inherited one, the summed prices.
     */
    public Money getTotalExtras() {
        return totalExtras;
    }

    private EntryMap<Mass, Entry> createEntries(AgbVersion pricingModel2) {
        // Creates one entry per catalog entry of both letter tariffs, named by its label and
        // starting at zero, so later shipments only add onto existing entries.
        EntryMap entries = new EntryMap<>();
        for (ProductType productType : EnumSet.of(ProductType.BRIEF_NATIONAL, ProductType.BRIEF_INTERNATIONAL)) {
            for (TariffEntry tariffEntry : ((TariffProvider) pricingModel2.getInfo().findService(productType.getProductClass())).getCatalog()) {
                Entry entry = new Entry(tariffEntry, tariffEntry.getLabel());
                entry.setUnitPrice(Money.ZERO);
                entry.setTotalPrice(Money.ZERO);
                entries.put(tariffEntry, entry);
            }
        }
        return entries;
    }

	/**
	 * Fügt die Sendungen der Aufstellung hinzu.
	 */
	private void addShipments(Set<ProductType> productTypes) {
		// An insert is skipped for a product type when it has no format for it, and for a region
		// when its quantity there is zero.
		for (Insert insert : context.getShipmentList()) {
			ShipmentType packageType = insert.getShipmentType();
			for (ProductType productType : productTypes) {
				// Sammelt die Anteile am Ergebnis nach Entgeltstufen auf.
				for (Region region : ((ShippingRules) context.getAgbVersion().getInfo().findService(productType.getProductClass())).getAllowedDestinations()) {
					ShipmentFormat format = insert.getFormat(productType);
					if (format != null) {
						// The quantity is narrowed to this single insert and region.
						FrankierserviceMenge quantity = (FrankierserviceMenge) context.getQuantities().findMengesForPlacesIn(productType, java.util.Collections.singleton(insert), region);
						if (quantity.getSendungen() > 0) {
							addShipment(entries, productType, packageType, format, insert.getSize(), quantity, region);
						}
					}
				}
			}
		}
	}

    private void addShipment(EntryMap<Mass, Entry> entries, ProductType productType, ShipmentType packageType,
            ShipmentFormat format, ItemDimensions dimensions, FrankierserviceMenge quantity, Region region) {
        // Both world variants are folded into WELT before the lookup, the price call and the
        // extras check, so their quantities accumulate on the same WELT entry.
        if (Region.WELT_LAND.equals(region) || Region.WELT_LUFT.equals(region)) {
            region = Region.WELT;
        }
        // Without a weight, or when no entry matches the built key, the shipment is skipped and
        // adds to no count or total.
        Entry entry = (dimensions.getWeight() != null)
                ? entries.get(findTariff(packageType.getBaseType(), format, region, dimensions)) : null;
        if (entry != null) {
            entry.setCount(entry.getCount() + quantity.getSendungen());
            count = count + quantity.getSendungen();
            // The price is asked for with no product options. The counts above are already raised
            // when this yields null and the exception below is thrown.
            Money unitPrice = context.getAgbVersion()
                    .getInfo()
                    .getSettings()
                    .strategyFor(productType)
                    .calculate(packageType, format, EnumSet.noneOf(ProductOption.class), region, dimensions);
            if (unitPrice == null) {
                throw new IllegalArgumentException(MessageFormat.format(
                        "Es konnte kein Einzelentgelt ermittelt werden. [{0},{1},{2},{3},{4}]", productType,
                        packageType, format, region, dimensions));
            }
            // Each call overwrites the unit price, so an entry fed by several inserts keeps the
            // last one's price while its total accumulates. For example, 100 shipments at 85 cents
            // add 8500 cents.
            entry.setUnitPrice(unitPrice);
            Money lineTotal = unitPrice.times(quantity.getSendungen());
            entry.setTotalPrice(entry.getTotalPrice().plus(lineTotal));
            totalPrice = totalPrice.plus(lineTotal);
            AgbVersion version = context.getAgbVersion();
            // Extras apply only when the folded region is still an allowed destination of the
            // product type. They are the line total times the value of the version's rules, added
            // to both the entry and the overall extras.
            if (((ShippingRules) version.getInfo().findService(productType.getProductClass())).isDestinationAllowed(region)) {
                Money extras = lineTotal.times(version.getRules().getValue());
                entry.setTotalExtras(entry.getTotalExtras().plus(extras));
                totalExtras = totalExtras.plus(extras);
            }
        }
    }

    /**
     * Bestimmt den Tarifeintrag mit der kleinsten Stufe, die die Dicke der
     * Sendung noch abdeckt.
     */
	private TariffEntry findTariff(ShipmentType packageType, ShipmentFormat format, Region region, ItemDimensions dimensions) {
		// Builds a lookup key rather than returning a catalog entry. The key takes product, format
		// and region from the arguments and the weight value truncated to an int for both integer
		// arguments, so 49.9 becomes 49. Its index is the smallest matching catalog index not
		// below the thickness in millimeters, or 0 when none covers it.
		List<Integer> indexes = new ArrayList<Integer>();
		for (ProductType productType : EnumSet.of(ProductType.BRIEF_NATIONAL, ProductType.BRIEF_INTERNATIONAL)) {
			for (TariffEntry tariffEntry : ((TariffProvider) context.getAgbVersion().getInfo().findService(productType.getProductClass())).getCatalog()) {
				if (tariffEntry.getProduct().equals(packageType) && tariffEntry.getFormat().equals(format)
						&& tariffEntry.getRegion().equals(region)) {
					int index = tariffEntry.getIndex();
					// Thickness is compared unrounded. For example, 2.9 against indexes
					// 1, 3 and 5 leaves 3 and 5, and findTariff picks 3.
					if (dimensions.getThickness().getMillimeters().doubleValue() <= index) {
						indexes.add(tariffEntry.getIndex());
					}
				}
			}
		}

		return new TariffEntry("", packageType, format, region, dimensions.getWeight().getValue().intValue(),
				dimensions.getWeight().getValue().intValue(), (indexes.size() > 0) ? Collections.min(indexes) : 0);
	}

    @Override
    public Money grossTotal() {
        // Gross total is the summed prices, the same value that totalBase and serviceTotal report.
        return totalBase();
    }

    @Override
    protected Percentage surchargeRate() {
        // The rules of the current AGB version give the rate; the same rules value scales the
        // extras in addShipment.
        return context.getAgbVersion().getRules();
    }

    /**
     * The summed prices are the service total: no rate is added on them (fee stays zero), so the
     * letters' postage counts in net and gross alike.
     */
    @Override
    public Money serviceTotal() {
        return totalBase();
    }

    /**
     * One row of the summary; its setters are private, so only PriceSummary changes it.
     */
    public static class Entry {

        private final TariffEntry item;

        /**
         * Shipments tallied for this tariff entry; a zero count hides the entry from iteration.
         */
        private int count;

        private final String name;

        /**
         * Unit price from the latest shipment added to this entry.
         */
        private Money unitPrice;

        private Money totalPrice;

        private Money totalExtras;

        public Entry(TariffEntry item, String name) {
            this.item = item;
            this.name = name;
            unitPrice = Money.ZERO;
            totalPrice = Money.ZERO;
            totalExtras = Money.ZERO;
        }

        public int getCount() {
            return count;
        }

        private void setCount(int count) {
            this.count = count;
        }

        public TariffEntry getItem() {
            return item;
        }

        public String getName() {
            return name;
        }

        public Money getUnitPrice() {
            return unitPrice;
        }

        private void setUnitPrice(Money unitPrice) {
            this.unitPrice = unitPrice;
        }

        public Money getTotalPrice() {
            return totalPrice;
        }

        private void setTotalPrice(Money totalPrice) {
            this.totalPrice = totalPrice;
        }

        public Money getTotalExtras() {
            return totalExtras;
        }

        private void setTotalExtras(Money totalExtras) {
            this.totalExtras = totalExtras;
        }

        @Override
        public String toString() {
            return name;
        }

    }

    /**
     * Liefert nur Einträge mit mindestens einer Sendung.
     */
    private static class EntryIterator implements Iterator {

        private final Iterator<Entry> delegate;

        /**
         * Next entry to hand out, or null once the delegate is exhausted.
         */
        private PriceSummary.Entry current;

        /**
         * True while current has not been returned yet; the constructor starts with the first
         * entry already fetched.
         */
        private boolean fetched = true;

        /**
         * Advances right away so current already holds the first entry with shipments.
         */
        private EntryIterator(Iterator<Entry> delegate) {
            this.delegate = delegate;
            advance();
        }

        @Override
        public boolean hasNext() {
            // hasNext moves on only after next has handed out current.
            if (!fetched) {
                advance();
                fetched = true;
            }
            return current != null;
        }

        /**
         * At the end this returns null rather than throwing NoSuchElementException.
         */
        public Entry nextEntry() {
            if (!fetched) {
                advance();
            }
            fetched = false;
            return current;
        }

        @Override
        public void remove() {
            // Valid only right after next and before hasNext, because once hasNext advances, the
            // delegate's last element is no longer current.
            if (fetched) {
                throw new IllegalStateException();
            }
            delegate.remove();
        }

        /**
         * Skips entries with a zero count; current ends as null when none are left.
         */
        private void advance() {
            do {
                if (delegate.hasNext()) {
                    current = delegate.next();
                } else {
                    current = null;
                }
            } while ((current != null) && (current.getCount() == 0));
        }

        @Override
        public Object next() {
            return nextEntry();
        }

    }

}
