package de.syrezo.terms.writer;

import de.syrezo.rubens.project.AgbPeriod;

/**
 * Schreibt die AGB einer Periode.
 */
public class TermsWriter {

	protected final AgbPeriod period;

	public TermsWriter(AgbPeriod period) {
		this.period = period;
	}
}
