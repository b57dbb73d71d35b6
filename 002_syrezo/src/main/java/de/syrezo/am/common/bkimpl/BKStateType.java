/*
 * Treats a missing final flag as FALSE: isFinal returns FALSE for a stored null, and setFinal
 * stores null when given FALSE, while TRUE is kept as is.
 */
package de.syrezo.am.common.bkimpl;

import de.syrezo.am.common.StateType;

/**
 * BK-specific implementation of class {@link StateType}.
 */
public class BKStateType extends StateType
{
    /** {@inheritDoc} */
    @Override
    public Boolean isFinal()
    {
        Boolean isFinal = super.isFinal();
        return isFinal == null ? Boolean.FALSE : isFinal;
    }

    /** {@inheritDoc} */
    @Override
    public void setFinal(Boolean value)
    {
        super.setFinal(!Boolean.FALSE.equals(value) ? value : null);
    }
}
