/*
 * Page sizes A3 to A6, each in portrait or landscape orientation.
 */
package de.syrezo.pdf;

public enum PageFormat {
	A3_PORTRAIT,
	A3_LANDSCAPE,
	A4_PORTRAIT,
	A4_LANDSCAPE,
	A5_PORTRAIT,
	A5_LANDSCAPE,
	A6_PORTRAIT,
	A6_LANDSCAPE;
}
