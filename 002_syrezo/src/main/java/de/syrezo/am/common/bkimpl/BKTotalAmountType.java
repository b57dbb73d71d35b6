/*
 * Defaults the currency to "EUR": getCurrency returns "EUR" for a stored null, and setCurrency
 * stores null for "EUR" while other codes, and null, pass through.
 */
package de.syrezo.am.common.bkimpl;

import de.syrezo.am.common.TotalAmountType;

/**
 * BK-specific implementation of class {@link TotalAmountType}.
 */
public class BKTotalAmountType extends TotalAmountType
{
    /** {@inheritDoc} */
    @Override
    public String getCurrency()
    {
        String value = super.getCurrency();
        return value == null ? "EUR" : value;
    }

    /** {@inheritDoc} */
    @Override
    public void setCurrency(String value)
    {
        super.setCurrency(!"EUR".equals(value) ? value : null);
    }
}
