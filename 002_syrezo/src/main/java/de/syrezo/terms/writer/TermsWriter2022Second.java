/*
 * Adds nothing to TermsWriter; the constructor only forwards the period.
 */
package de.syrezo.terms.writer;

import de.syrezo.rubens.project.AgbPeriod;

public class TermsWriter2022Second extends TermsWriter {

	public TermsWriter2022Second(AgbPeriod period) {
		super(period);
	}
}
