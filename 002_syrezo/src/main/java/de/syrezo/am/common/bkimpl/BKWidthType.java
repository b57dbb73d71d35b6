/*
 * Defaults the width unit to "mm": a stored null reads back as "mm", and setting "mm" stores null,
 * so only other units are actually held.
 */
package de.syrezo.am.common.bkimpl;

import de.syrezo.am.common.WidthType;

/**
 * BK-specific implementation of class {@link WidthType}.
 */
public class BKWidthType extends WidthType
{
    /** {@inheritDoc} */
    @Override
    public String getUnit()
    {
        String value = super.getUnit();
        return value == null ? "mm" : value;
    }

    /** {@inheritDoc} */
    @Override
    public void setUnit(String value)
    {
        super.setUnit(!"mm".equals(value) ? value : null);
    }
}
