/*
 * Defaults the thickness unit to "mm": getUnit returns "mm" when nothing is stored, and setUnit
 * stores null when given "mm", keeping any other unit.
 */
package de.syrezo.am.common.bkimpl;

import de.syrezo.am.common.ThicknessType;

/**
 * BK-specific implementation of class {@link ThicknessType}.
 */
public class BKThicknessType extends ThicknessType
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
