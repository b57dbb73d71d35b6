/*
 * Gives the inherited fields a default value: each getter returns a fixed default ("A", TRUE,
 * TRUE, zero, "EIZ") when the stored value is null, and each setter stores null instead of that
 * default. The stored value therefore stays null whenever the default is set, while callers always
 * see a concrete value.
 */
package de.syrezo.am.common.bkimpl;

import de.syrezo.am.common.ShipmentCreateRequestType;

import java.math.BigDecimal;

/**
 * BK-specific implementation of class {@link ShipmentCreateRequestType}.
 */
public class BKShipmentCreateRequestType extends ShipmentCreateRequestType
{
    /** {@inheritDoc} */
    @Override
    public String getAddressed()
    {
        String value = super.getAddressed();
        return value == null ? "A" : value;
    }

    /** {@inheritDoc} */
    @Override
    public void setAddressed(String value)
    {
        // Passing "A" stores null, so a later getAddressed() returns "A" again through the
        // getter's null fallback; a null argument is stored as null.
        super.setAddressed(!"A".equals(value) ? value : null);
    }

    /** {@inheritDoc} */
    @Override
    public Boolean isMachineReadable()
    {
        Boolean value = super.isMachineReadable();
        return value == null ? Boolean.TRUE : value;
    }

    /** {@inheritDoc} */
    @Override
    public void setMachineReadable(Boolean value)
    {
        super.setMachineReadable(!Boolean.TRUE.equals(value) ? value : null);
    }

    /** {@inheritDoc} */
    @Override
    public Boolean isMachineProcessable()
    {
        Boolean value = super.isMachineProcessable();
        return value == null ? Boolean.TRUE : value;
    }

    /** {@inheritDoc} */
    @Override
    public void setMachineProcessable(Boolean value)
    {
        super.setMachineProcessable(!Boolean.TRUE.equals(value) ? value : null);
    }

    /** {@inheritDoc} */
    @Override
    public BigDecimal getAdditionalQty()
    {
        BigDecimal value = super.getAdditionalQty();
        return value == null ? BigDecimal.ZERO : value;
    }

    /** {@inheritDoc} */
    @Override
    public void setAdditionalQty(BigDecimal value)
    {
        // The test uses compareTo rather than equals, so 0 and 0.00 both count as zero and are
        // stored as null; equals would treat them as different because their scales differ.
        super.setAdditionalQty(value != null && BigDecimal.ZERO.compareTo(value) == 0 ? null : value);
    }

    /** {@inheritDoc} */
    @Override
    public String getType()
    {
        String value = super.getType();
        return value == null ? "EIZ" : value;
    }

    /** {@inheritDoc} */
    @Override
    public void setType(String value)
    {
        super.setType(!"EIZ".equals(value) ? value : null);
    }
}
