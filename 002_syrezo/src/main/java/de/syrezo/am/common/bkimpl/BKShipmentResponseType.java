/*
 * Applies the same default handling to the response type: getters turn a stored null into "A",
 * TRUE, TRUE, zero or "EIZ", and setters store null when given that default.
 */
package de.syrezo.am.common.bkimpl;

import de.syrezo.am.common.ShipmentResponseType;

import java.math.BigDecimal;

/**
 * BK-specific implementation of class {@link ShipmentResponseType}.
 */
public class BKShipmentResponseType extends ShipmentResponseType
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
        // Boolean.FALSE and null pass through unchanged; only a value equal to TRUE is replaced by
        // null, which isMachineReadable then reports as TRUE.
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
        // Zero is tested with compareTo, so any scale of zero such as 0.000 is stored as null and
        // read back as BigDecimal.ZERO; a null argument skips the comparison.
        super.setAdditionalQty(value != null && BigDecimal.ZERO.compareTo(value) == 0 ? null : value);
    }

    /** {@inheritDoc} */
    @Override
    public String getType()
    {
        String value = super.getType();
        // Example: after setType("EIZ") the stored type is null, and this line returns "EIZ".
        return value == null ? "EIZ" : value;
    }

    /** {@inheritDoc} */
    @Override
    public void setType(String value)
    {
        super.setType(!"EIZ".equals(value) ? value : null);
    }
}
