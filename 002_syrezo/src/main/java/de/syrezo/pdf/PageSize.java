/*
 * Six page sizes: A3, A4 and A5, each portrait or landscape.
 */
package de.syrezo.pdf;

public enum PageSize {
	A3_PORTRAIT,
	A3_LANDSCAPE,
	A4_PORTRAIT,
	A4_LANDSCAPE,
	A5_PORTRAIT,
	A5_LANDSCAPE;
}
