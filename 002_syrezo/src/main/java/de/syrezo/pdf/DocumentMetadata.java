/*
 * Declares an empty package-private interface that has no members.
 */
package de.syrezo.pdf;

interface DocumentMetadata { }
