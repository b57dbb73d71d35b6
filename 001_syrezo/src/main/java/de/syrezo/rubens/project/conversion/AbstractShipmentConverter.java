/*
 * Reads a postage order model into the application's own objects and answers the supplement, item
 * and product queries of PostageOrderReader. Subclasses supply the raw supplements and items
 * through findSupplement and getItem; the inherited lookups getAllAmounts, getCountFor,
 * getOrderReference and getAllPackages supply the order data. The build methods turn parties,
 * dimensions, sort plan destinations and packages into OrderItemEntry, ItemDimensions, SortEntry,
 * Destinations and Consignment objects. They throw ClientException with a German message on
 * unparsable numbers, invalid country codes or unlinked pallets. Product lookups keep only plain
 * postal products.
 */
package de.syrezo.rubens.project.conversion;

import de.syrezo.am.client.ClientException;
import de.syrezo.am.client.DateTimeConverter;
import de.syrezo.am.client.OrderReference;
import de.syrezo.am.client.OrderUtils;
import de.syrezo.am.client.ShipmentReference;
import de.syrezo.am.common.ContactType;
import de.syrezo.am.common.DestinationType;
import de.syrezo.am.common.DstType;
import de.syrezo.am.common.IndividualWeightType;
import de.syrezo.am.common.ItemType;
import de.syrezo.am.common.LengthType;
import de.syrezo.am.common.OtherPartyType;
import de.syrezo.am.common.PackageType;
import de.syrezo.am.common.RefPackageType;
import de.syrezo.am.common.RefShipmentType;
import de.syrezo.am.common.RefShipmentTypeWithoutRefSupplement;
import de.syrezo.am.common.RefType;
import de.syrezo.am.common.SupplementType;
import de.syrezo.am.common.ObjectFactory;
import de.syrezo.am.common.ThicknessType;
import de.syrezo.am.common.WidthType;
import de.syrezo.franking.Destinations;
import de.syrezo.booking.InsertType;
import de.syrezo.franking.OrderItemEntry;
import de.syrezo.booking.PartyRole2;
import de.syrezo.franking.SortEntry;
import de.syrezo.quantity.Length;
import de.syrezo.quantity.Mass;
import de.syrezo.rubens.core.CountryCodes;
import de.syrezo.common.strings.StringUtils;
import de.syrezo.rubens.project.Consignment;
import de.syrezo.rubens.project.LoadCarrier;
import de.syrezo.rubens.project.SortingType;
import de.syrezo.rubens.project.Placeholder;
import de.syrezo.rubens.project.ZipArea;
import de.syrezo.rubens.project.format.ItemDimensions;
import de.syrezo.rubens.project.ordersync.PostalProduct;
import de.syrezo.rubens.project.order.AddressLevel;
import de.syrezo.rubens.project.postage.PostProduct;

import java.math.BigDecimal;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class AbstractShipmentConverter extends ShipmentModelBase implements PostageOrderReader {
    /**
     * One static factory creates model objects for every converter instance.
     */
    protected static final ObjectFactory factory = new ObjectFactory();

    /**
     * Pair of decimal bounds. The constructor stores them as given, without comparing them.
     */
    protected class Range {
        BigDecimal from, to;

        Range(BigDecimal from, BigDecimal to) {
            this.from = from;
            this.to = to;
        }
    }

    /**
     * Adds the party to addresses as OrderItemEntry objects carrying the party's role. With no
     * contacts, one entry holds the base party. With contacts, each contact gives its own entry: a
     * party built from the base entry plus that contact's name, position, department, mail, phone
     * and fax. In that case the base entry alone is not added.
     */
    protected void addParty(OtherPartyType party, Collection<OrderItemEntry> addresses) {
        de.syrezo.rubens.filters.Party entry = new de.syrezo.rubens.filters.Party();
        entry.setCustomerId(party.getCustID());
        entry.setName(party.getName());

        if (party.getAddress() != null) {
            // The street line is the street name, then a space and the number only when a number
            // is given. For example, "Hauptstraße" and "12" give "Hauptstraße 12", while an empty
            // number leaves "Hauptstraße".
            StringBuilder street = new StringBuilder();
            street.append(party.getAddress().getStreetName());
            if (!StringUtils.isEmpty(party.getAddress().getStreetNumber())) {
                street.append(' ').append(party.getAddress().getStreetNumber());
            }
            entry.setStreet(street.toString());
            entry.setZip(party.getAddress().getZip());
            entry.setCity(party.getAddress().getCityName());
            entry.setCountry(CountryCodes.getInstance().byCode(party.getAddress().getCC()));
        }
        if (party.getPOBAddress() != null) {
            entry.setPostboxZip(party.getPOBAddress().getZip());
            entry.setPostboxCity(party.getPOBAddress().getCityName());
            entry.setPostbox(party.getPOBAddress().getPostbox());
        }
        // The large customer zip is set whether or not the address or post box blocks were
        // present.
        entry.setLargeCustomerZip(party.getLargeCustZip());
        if (party.getContact().size() > 0) {
            for (ContactType contact : party.getContact()) {
                de.syrezo.rubens.filters.Party baseParty = new de.syrezo.rubens.filters.Party(entry);
                baseParty.setFirstName(contact.getFirstName());
                baseParty.setLastName(contact.getLastName());
                baseParty.setPosition(contact.getPosition());
                baseParty.setDepartment(contact.getDepartment());
                baseParty.setEmail(contact.getEmail());
                baseParty.setPhone(contact.getPhone());
                baseParty.setFax(contact.getFax());
                OrderItemEntry oi = new OrderItemEntry();
                oi.setRole(PartyRole2.fromAmCode(party.getRole()));
                oi.setParty(baseParty);
                // The contains check skips any entry equal, by OrderItemEntry.equals, to one
                // already in the collection.
                if (!addresses.contains(oi)) {
                    addresses.add(oi);
                }
            }
        } else {
            OrderItemEntry e = new OrderItemEntry();
            e.setRole(PartyRole2.fromAmCode(party.getRole()));
            e.setParty(entry);
            if (!addresses.contains(e)) {
                addresses.add(e);
            }
        }
    }

    /**
     * Each measure is parsed only when its element, unit and value are all present. Otherwise it
     * stays null and reaches createMeasured as null.
     */
    protected ItemDimensions buildDimensions(LengthType length, WidthType width, ThicknessType thickness, IndividualWeightType ew) throws ClientException {
        Length l = null;
        if (length != null && length.getUnit() != null && length.getValue() != null) {
            l = OrderUtils.parseLength(length.getUnit(), length.getValue());
        }
        Length w = null;
        if (width != null && width.getUnit() != null && width.getValue() != null) {
            w = OrderUtils.parseLength(width.getUnit(), width.getValue());
        }
        Length t = null;
        if (thickness != null && thickness.getUnit() != null && thickness.getValue() != null) {
            t = OrderUtils.parseLength(thickness.getUnit(), thickness.getValue());
        }

        Mass weight = null;
        if (ew != null && ew.getUnit() != null && ew.getValue() != null) {
            weight = OrderUtils.parseWeight(ew.getUnit(), ew.getValue());
        }

        return ItemDimensions.createMeasured(l, w, t, weight);
    }

    @Override
    public Set<PostalProduct> getUniqueEntries() throws ClientException {
        Set<PostalProduct> result = new HashSet<PostalProduct>();
        for (BigDecimal itemId : getAllAmounts()) {
            result.add(getEntry(itemId));
        }
        return result;
    }

    protected void applyDestinationArea(DstType dst, SortEntry entry) throws ClientException {
        ZipArea zip;
        String cc = dst.getCc();
        String zc = dst.getZip();
        // German destinations are given by zip code, all others by country code
        if ((cc != null && !"DE".equals(cc)) || zc == null) {
            // Reached when a foreign country code is given or when the zip is missing. A missing
            // zip together with a missing country is refused. Code "DE" without a zip is looked up
            // as a country code. For example, cc "AT" with zip "1010" takes this branch, while no
            // cc with zip "10115" takes the zip branch.
            if (cc == null) {
                throw new ClientException("Der Versandplan enthält Einträge mit ungültigen Zielen (zip/cc).");
            }
            zip = ZipArea.forCode(cc);
            // Country codes that map to nothing or to a Placeholder are refused. The zip branch
            // below accepts whatever forCode returns.
            if (zip == null || zip instanceof Placeholder) {
                throw new ClientException("Der Versandplan enthält Einträge mit dem ungültigen Ländercode \"" + cc + "\".");
            }
        } else {
            zip = ZipArea.forCode(zc);
        }
        entry.setDestination(zip);
    }

    protected void applyQuantityRange(DstType dst, SortEntry entry) throws ClientException {
        int quantity = 0;
        Integer firstNbr = null, lastNbr = null;
        // Without both bounds the explicit count is used, and a missing count leaves the quantity
        // at 0. In this branch first and last numbers stay null.
        if (StringUtils.isEmpty(dst.getFrom()) || StringUtils.isEmpty(dst.getTo())) {
            // no range
            if (dst.getQty() != null) {
                try {
                    quantity = Integer.valueOf(dst.getQty());
                } catch (NumberFormatException ex) {
                    throw new ClientException("Ungültiger Sendungsanzahl in Versandplaneintrag.", ex);
                }
            }
        } else {
            // range
            try {
                firstNbr = Integer.valueOf(dst.getFrom());
                lastNbr = Integer.valueOf(dst.getTo());
            } catch (NumberFormatException ex) {
                throw new ClientException("Ungültiger Eintrag bei der Nummerierung im Versandplan.", ex);
            }
            // The range is inclusive: from 101 to 150 gives 150 - 101 + 1 = 50 pieces. A qty given
            // alongside a range is ignored.
            quantity = lastNbr - firstNbr + 1;
        }
        entry.setFirstNumber(firstNbr);
        entry.setLastNumber(lastNbr);
        entry.setQuantity(quantity);
    }

    protected void applyBundleCount(DstType dst, SortEntry entry) throws ClientException {
        // An empty or absent bundle count leaves the entry's bundles as they were; a present one
        // must parse as an int.
        if (!StringUtils.isEmpty(dst.getBq())) {
            int count = 0;
            try {
                count = Integer.parseInt(dst.getBq());
            } catch (NumberFormatException ex) {
                throw new ClientException("Ungültige Anzahl Bunde in Versandplaneintrag.", ex);
            }
            entry.setBundles(count);
        }
    }

    /**
     * Copies the package's id, codes, zip range, frame count and weights into the consignment,
     * then links it to shipments. Absent weights become Mass.ZERO. The stackable flag and frame
     * count are set only when present.
     */
    protected void applyPackage(PackageType packageType, Consignment entry) throws ClientException {
        entry.setIdentifier(packageType.getPackageID());
        entry.setProductGroup(PostProduct.fromCode(packageType.getProductGroup()));
        entry.setFormat(PostCodeMapper.codeToFormat(packageType.getFormat()));
        entry.setSorting(SortingType.fromCode(packageType.getSortMethod()));
        entry.setKind(LoadCarrier.fromCode(packageType.getType()));
        if (packageType.isStackable() != null) {
            entry.setStackable(packageType.isStackable());
        }
        if (packageType.getFrameQty()!=null){
            entry.setAttachmentFrames(packageType.getFrameQty().intValue());
        }
        entry.setZipArea(ZipArea.forCode(packageType.getZipDst()));
        entry.setStartZip(packageType.getZipFrom());
        entry.setEndZip(packageType.getZipTo());
        if (packageType.getGWM() != null) {
            entry.setGrossWeight(OrderUtils.parseWeight(packageType.getGWM().getUnit(), packageType.getGWM().getValue()));
        } else {
            entry.setGrossWeight(Mass.ZERO);
        }
        if (packageType.getNWM() != null) {
            entry.setNetWeight(OrderUtils.parseWeight(packageType.getNWM().getUnit(), packageType.getNWM().getValue()));
        } else {
            entry.setNetWeight(Mass.ZERO);
        }
        // The flag reflects whether the package lists any reference blocks at all. It is set
        // before they are read, so a block with no shipment entries still makes it true.
        entry.setHasReferences(packageType.getRef().size() > 0);
        for (RefPackageType refPackage : packageType.getRef()) {
            for (RefShipmentTypeWithoutRefSupplement refShipment : refPackage.getRefShipment()) {
                // A reference block without its own order falls back to this order's reference, so
                // such references point into the current order.
                OrderReference orderRef = DateTimeConverter.toOrderReference(refPackage.getRefOrder());
                if (orderRef == null) {
                    orderRef = getOrderReference();
                }
                ShipmentReference entryRef = new ShipmentReference(orderRef, refShipment.getRefShipmentID());
                // Every referenced shipment must carry a quantity; one without it aborts reading
                // the whole package.
                if (refShipment.getQty() != null) {
                    entryRef.setQuantity(refShipment.getQty().intValue());
                    entry.getShipmentRefs().add(entryRef);
                } else {
                    throw new ClientException(MessageFormat.format("Dem Package {0} kann keine Sendungsmenge zugeordnet werden.", packageType.getPackageID()));
                }
            }
        }
        // When nothing links the package and the order has exactly one amount, the package takes
        // that whole count. For example, a single shipment of 5000 pieces gives one reference with
        // quantity 5000. With several amounts, an unlinked pallet is refused and other carrier
        // kinds stay unlinked.
        if (entry.getShipmentRefs().size() == 0) {
            List<BigDecimal> allAmounts = getAllAmounts();
            if (allAmounts.size() == 1) {
                BigDecimal amountId = allAmounts.get(0);
                ShipmentReference entryRef = new ShipmentReference(getOrderReference(), amountId);
                entryRef.setQuantity(getCountFor(amountId));
                entry.getShipmentRefs().add(entryRef);
            } else if (entry.getKind() == LoadCarrier.PALETTE) {
                throw new ClientException(MessageFormat.format("Das Package {0} ist mit keinem Shipment verknüpft.", packageType.getPackageID()));
            }
        }

    }

    /**
     * The area is applied first, so an invalid destination is reported before any quantity or
     * bundle error.
     */
    private SortEntry buildDestination(DstType dst) throws ClientException {
        SortEntry entry = new SortEntry();
        applyDestinationArea(dst, entry);
        applyQuantityRange(dst, entry);
        applyBundleCount(dst, entry);
        entry.setSortPrecisionPallet(AddressLevel.fromCode(dst.getPrecP()));
        entry.setSortPrecisionTray(AddressLevel.fromCode(dst.getPrecT()));
        entry.setIdentifier(dst.getId());
        return entry;
    }

    /**
     * Builds every sort entry, then sorts and reindexes once all are appended. The set is marked
     * consistent only when its total equals the expected amount, a null expectation counting as 0.
     * For example, entries of 50 and 30 against an expected 80 are consistent, but against 100
     * they are not.
     */
    protected Destinations buildDestinations(DestinationType destinations, BigDecimal expectedAmount) throws ClientException {
        Destinations destinationSet = new Destinations();
        destinationSet.setPrecision(AddressLevel.fromCode(destinations.getPrec()));
        for (DstType dst : destinations.getDst()) {
            SortEntry entry = buildDestination(dst);
            destinationSet.appendDestination(entry, false);
        }
        destinationSet.sortAndReindex();
        int expected = (expectedAmount != null) ? expectedAmount.intValue() : 0;
        destinationSet.setConsistent(destinationSet.totalAmount() == expected);
        return destinationSet;
    }

    @Override
    public String getNameFor(BigDecimal supplementId) throws ClientException {
        return findSupplement(supplementId).getDesc();
    }

    @Override
    public InsertType getProductFor(BigDecimal supplementId) throws ClientException {
        // A type code that maps to UNBEKANNT is refused rather than returned.
        InsertType type = InsertType.fromCode(findSupplement(supplementId).getType());
        if (InsertType.UNBEKANNT.equals(type)) {
            throw new ClientException("Der Auftrag enthält einen unbekannten Beilagentyp.");
        }
        return type;
    }

    @Override
    public Mass getOptionFor(BigDecimal supplementId) throws ClientException {
        SupplementType supplement = findSupplement(supplementId);
        // A supplement without an individual weight gives null, not a zero mass.
        if (supplement.getIndividualWeight() == null) {
            return null;
        } else {
            return OrderUtils.parseWeight(supplement.getIndividualWeight().getUnit(), supplement.getIndividualWeight().getValue());
        }
    }

    @Override
    public Length getConfigFor(BigDecimal supplementId) throws ClientException {
        SupplementType supplement = findSupplement(supplementId);
        // A missing thickness gives null. The writer's setConfig stores a zero thickness as
        // absent, so zero reads back as null here.
        if (supplement.getThickness() == null) {
            return null;
        } else {
            return OrderUtils.parseLength(supplement.getThickness().getUnit(), supplement.getThickness().getValue());
        }
    }

    protected abstract SupplementType findSupplement(BigDecimal supplementId);

    @Override
    public Integer getPieceNumber(BigDecimal axonItemId) throws ClientException {
        int amount = 0;
        ItemType item = getItem(axonItemId);
        for (RefType reference : item.getRef()) {
            for (RefShipmentType refShipment : reference.getRefShipment()) {
                if (refShipment.getQty() != null) {
                    amount += refShipment.getQty().intValue();
                } else {
                    amount += getCountFor(refShipment.getRefShipmentID());
                }
            }
        }
        return ((amount == 0) ? null : amount);
    }

    protected abstract ItemType getItem(BigDecimal axonItemId) throws ClientException;

    @Override
    public PostalProduct getEntry(BigDecimal axonItemId) throws ClientException {
        // Scans the packages in order and matches ids with compareTo, so 1 and 1.00 count as
        // equal. For a match it takes the first element the product code's set yields, returning
        // it only if plain; otherwise the scan goes on. Null when nothing qualifies.
        for (ItemEntry itemEntry : getAllPackages()) {
            if (itemEntry.getItemId().compareTo(axonItemId)==0) {
                Set<PostalProduct> entries = PostalProduct.getByCode(itemEntry.getProductCode());
                if (entries.size() >= 1) {
                    PostalProduct entry = entries.iterator().next();
                    if (entry.isPlain()) {
                        return entry;
                    }
                }
            }
        }
        return null;
    }

    @Override
    public List<PostalProduct> getSelectedEntries() throws ClientException {
        List<PostalProduct> result = new ArrayList<PostalProduct>();
        // Keeps only the plain entries of getEntries, in the order they come.
        for (PostalProduct entry : getEntries()) {
            if (entry.isPlain()) {
                result.add(entry);
            }
        }
        return result;
    }


}
