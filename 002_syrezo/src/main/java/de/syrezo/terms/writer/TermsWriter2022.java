/*
 * Adds nothing to TermsWriter; the constructor only forwards the period.
 */
package de.syrezo.terms.writer;

import de.syrezo.rubens.project.AgbPeriod;

public class TermsWriter2022 extends TermsWriter {

	public TermsWriter2022(AgbPeriod period) {
		super(period);
	}
}
