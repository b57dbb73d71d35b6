/*
 * Adds nothing to TermsWriter; the constructor only forwards the period.
 */
package de.syrezo.terms.writer;

import de.syrezo.rubens.project.AgbPeriod;

public class TermsWriter2023Second extends TermsWriter {

	public TermsWriter2023Second(AgbPeriod period) {
		super(period);
	}
}
