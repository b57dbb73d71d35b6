package de.syrezo.f.pdf;

/**
 * Marker interface with no members for implementers to provide.
 */
interface DocumentMetadata { }
