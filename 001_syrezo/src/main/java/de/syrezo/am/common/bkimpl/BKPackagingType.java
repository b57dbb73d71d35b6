package de.syrezo.am.common.bkimpl;

import de.syrezo.am.common.PackagingType;

import java.math.BigDecimal;

/**
 * Derives qty from the packages actually present and caps slotQty by that value.
 */
public class BKPackagingType extends PackagingType {

    /**
     * Returns the number of packages if any are present, otherwise the stored qty.
     */
    @Override
    public BigDecimal getQty() {
        // Package entries take priority. With three packages, qty is reported as 3 whatever was
        // stored.
        int packCount = this.getPackage().size();
        if (packCount > 0) {
            return new BigDecimal(packCount);
        }
        return this.qty;
    }

    /**
     * Gets the value of the slotQty property, capped at {@link #getQty()}.
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    @Override
    public BigDecimal getSlotQty() {
        BigDecimal sq = super.getSlotQty();
        // Example: a stored slotQty of 5 with 3 packages returns 3. A null slotQty is returned as
        // null.
        if (sq != null && this.getQty() != null && sq.compareTo(this.getQty()) > 0) {
            return this.getQty();
        }
        return sq;
    }
}
