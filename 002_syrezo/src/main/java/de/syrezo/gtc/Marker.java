package de.syrezo.gtc;

/**
 * Marker interface.
 */
interface Marker
{
    // No implementation
}
