/*
 * Writes the application's objects back into the postage order model, mirroring what the converter
 * reads. Packages and destinations are copied field by field. New items and supplements get ids
 * one above the values from nextItemId and nextSupplementId. Cost parts and account references are
 * attached to the first, or order-less, reference block of an item or package, and that block is
 * created when missing. Supplement setters find the supplement through findSupplement and
 * overwrite its type, weight or thickness.
 */
package de.syrezo.rubens.project.conversion;

import de.syrezo.am.client.ClientException;
import de.syrezo.am.client.DateTimeConverter;
import de.syrezo.am.client.ShipmentReference;
import de.syrezo.am.common.DestinationType;
import de.syrezo.am.common.DstType;
import de.syrezo.am.common.ItemType;
import de.syrezo.am.common.LineItemType;
import de.syrezo.am.common.PackageType;
import de.syrezo.am.common.RefPackageType;
import de.syrezo.am.common.RefShipmentType;
import de.syrezo.am.common.RefShipmentTypeWithoutRefSupplement;
import de.syrezo.am.common.RefType;
import de.syrezo.am.common.ReturnType;
import de.syrezo.am.common.SupplementType;
import de.syrezo.franking.Destinations;
import de.syrezo.booking.InsertType;
import de.syrezo.franking.SortEntry;
import de.syrezo.quantity.Length;
import de.syrezo.quantity.Mass;
import de.syrezo.rubens.project.DefaultProduct;
import de.syrezo.rubens.project.Consignment;
import de.syrezo.rubens.project.postage.PostProduct;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public abstract class AbstractShipmentWriter extends AbstractShipmentConverter implements PostageOrderWriter {

    protected abstract BigDecimal nextItemId();

    protected abstract BigDecimal nextSupplementId();

    public abstract ItemType findItem(BigDecimal axonItemId) throws ClientException;

    @Override
    public abstract BigDecimal getPriceByCode(int code, String costTerm);

    protected void writePackage(Consignment entry, PackageType result) {
        result.setPackageID(entry.getIdentifier());
        // Without a product group on the consignment, the group is derived from its product
        // through PostProduct.ofPart.
        if (entry.getProductGroup()!=null){
            result.setProductGroup(entry.getProductGroup().getCode());
        } else {
            result.setProductGroup(PostProduct.ofPart(entry.getProduct()).getCode());
        }
        if (entry.getFormat() != null) {
            result.setFormat(PostCodeMapper.formatToCode(entry.getFormat()));
        }
        // A pallet added empty in the step Paletten has no sorting yet: written as "Unbekannt" (no code).
        if (entry.getSorting() != null) {
            result.setSortMethod(entry.getSorting().getCode());
        }
        // Kind and zip area are read directly for their codes, so both must be set on every
        // consignment written here.
        result.setType(entry.getKind().getCode());
        result.setStackable(entry.getStackable());
        result.setFrameQty(new BigDecimal(entry.getAttachmentFrames()));
        result.setZipDst(entry.getZipArea().getZipCode());
        result.setZipFrom(entry.getStartZip());
        result.setZipTo(entry.getEndZip());
        // Zero weights are left out. The converter reads an absent weight back as Mass.ZERO, so a
        // zero weight survives a write and read.
        if (!entry.getGrossWeight().isZero()) {
            result.setGWM(DateTimeConverter.toGrossWeight(entry.getGrossWeight()));
        }
        if (!entry.getNetWeight().isZero()) {
            result.setNWM(DateTimeConverter.toNetWeight(entry.getNetWeight()));
        }
    }


    protected void writeDestinations(Destinations destinations, DestinationType result) {
        List<DstType> dst = result.getDst();
        // Clearing first makes a write into an existing model replace its destinations instead of
        // appending to them.
        dst.clear();
        if (destinations.getPrecision() != null) {
            result.setPrec(destinations.getPrecision().getCode());
        }
        for (SortEntry sortEntry : destinations) {
            DstType dstType = factory.createDstType();
            // Domestic areas are written as zip and all others as country code, both taken from
            // getZipCode. This matches the converter's split between zip and country code.
            if (DefaultProduct.DOMESTIC.contains(sortEntry.getDestination())) {
                dstType.setZip(sortEntry.getDestination().getZipCode());
            } else {
                dstType.setCc(sortEntry.getDestination().getZipCode());
            }
            // A numbered range wins over a plain quantity. A zero quantity is omitted, which the
            // converter reads back as 0.
            if (sortEntry.getFirstNumber() != null && sortEntry.getLastNumber() != null) {
                dstType.setFrom(sortEntry.getFirstNumber().toString());
                dstType.setTo(sortEntry.getLastNumber().toString());
            } else if (sortEntry.getQuantity()>0) {
                    dstType.setQty(Integer.toString(sortEntry.getQuantity()));
            }
            // Only a positive bundle count is written; the converter leaves bundles untouched when
            // the element is absent.
            if (sortEntry.getBundles() > 0) {
                dstType.setBq(Integer.toString(sortEntry.getBundles()));
            }
            if (sortEntry.getSortPrecisionPallet()!=null) {
                dstType.setPrecP(sortEntry.getSortPrecisionPallet().getCode());
            }
            if (sortEntry.getSortPrecisionTray()!=null) {
                dstType.setPrecT(sortEntry.getSortPrecisionTray().getCode());
            }
            if (sortEntry.getIdentifier()!=null) {
                dstType.setId(sortEntry.getIdentifier());
            }
            dst.add(dstType);
        }
    }

    /**
     * Makes sure the item has at least one reference block, adding an empty one only when the list
     * is empty.
     */
    protected void ensureRef(ItemType item) {
        if (item.getRef().size() == 0) {
            RefType ref = factory.createRefType();
            item.getRef().add(ref);
        }
    }

    protected ItemType createItem(String productNumber) {
        ItemType item = factory.createItemType();
        // The new id is one above the value nextItemId returns, e.g. 7 gives 8.
        item.setItemID(nextItemId().add(BigDecimal.ONE));
        LineItemType lineItem = factory.createLineItemType();
        lineItem.setProductNumber(productNumber);
        item.getLineItem().add(lineItem);
        return item;
    }

    @Override
    public void setCostParts(BigDecimal itemId, BigDecimal refShipmentId, BigDecimal refSupplementId, Integer amount) throws ClientException {
        RefShipmentType refShipmentType = factory.createRefShipmentType();
        refShipmentType.setRefShipmentID(refShipmentId);
        if (refSupplementId != null) {
            refShipmentType.getRefSupplementID().add(refSupplementId);
        }
        if (amount != null) {
            refShipmentType.setQty(new BigDecimal(amount));
        }
        ItemType item = getItem(itemId);
        List<RefType> refs = item.getRef();
        if (refs.size() == 0) {
            refs.add(factory.createRefType());
        }
        refs.get(0).getRefShipment().add(refShipmentType);
    }

    protected SupplementType createSupplement(String name) {
        SupplementType supplement = factory.createSupplementType();
        // As with items, the new id is one above the value nextSupplementId returns.
        supplement.setSupplementID(nextSupplementId().add(BigDecimal.ONE));
        supplement.setDesc(name);
        return supplement;
    }

    @Override
    public void assignOption(BigDecimal supplementId, InsertType option) {
        SupplementType supplement = findSupplement(supplementId);
        supplement.setType(option.getCode());
    }

    @Override
    public void setWeight(BigDecimal supplementId, Mass individualWeight) {
        SupplementType supplement = findSupplement(supplementId);
        supplement.setIndividualWeight(DateTimeConverter.toIndividualWeight(individualWeight));
    }

    @Override
    public void setConfig(BigDecimal supplementId, Length config) {
        SupplementType supplement = findSupplement(supplementId);
        // A zero thickness removes the element instead of writing zero, so getConfigFor later
        // returns null for it.
        supplement.setThickness(Length.ZERO.equals(config)?null:DateTimeConverter.toThickness(config));
    }

    @Override
    public void setAccountOption(String packageId, ShipmentReference accountRef) {
        PackageType packageType = findPackage(packageId);
        RefPackageType refPackageType = null;
        // The loop runs through all blocks, so the last block without an order is chosen. When
        // there is none, a new block is appended. The converter resolves order-less blocks to this
        // order's reference, so these references point into the current order.
        for (RefPackageType candidate : packageType.getRef()) {
            if (candidate.getRefOrder()==null) {
                refPackageType = candidate;
            }
        }
        if (refPackageType==null){
            refPackageType = factory.createRefPackageType();
            packageType.getRef().add(refPackageType);
        }

        RefShipmentTypeWithoutRefSupplement refShipmentType = factory.createRefShipmentTypeWithoutRefSupplement();
        // The quantity is optional here, but the converter's applyPackage refuses a package
        // shipment reference that has none.
        if (accountRef.getQuantity()!=null) {
            refShipmentType.setQty(new BigDecimal(accountRef.getQuantity()));
        }
        refShipmentType.setRefShipmentID(accountRef.getShipmentId());
        refPackageType.getRefShipment().add(refShipmentType);
    }

    protected abstract PackageType findPackage(String anchor);

    @Override
    public ReturnType getReturnType() {
        // Returns a new empty ReturnType on every call.
        return factory.createReturnType();
    }

    @Override
    public List<String> getTextsFor(BigDecimal itemId) throws ClientException {
        // Concatenates the variant texts of all the item's line items, keeping their order.
        ItemType axonItem = findItem(itemId);
        List<String> result = new ArrayList<String>();
        for (LineItemType lineItem : axonItem.getLineItem()) {
            result.addAll(lineItem.getVariant());
        }
        return result;
    }
}
