package de.syrezo.gtc;

import java.util.Date;

/**
 * Information about a GT&C version.
 */
public interface GtcInfo
{
    /**
     * Returns the GT&C version code.
     *
     * @return the GT&C version code
     */
    String getCode();

    /**
     * Returns the date of this GT&C version.
     *
     * @return the date of this GT&C version
     */
    Date getDate();
}
