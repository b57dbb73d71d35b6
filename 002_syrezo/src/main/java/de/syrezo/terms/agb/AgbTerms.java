package de.syrezo.terms.agb;

import de.syrezo.postage.agb.AgbForm;

/**
 * AGB einer Periode, wie sie AgbFactory liefert.
 */
public interface AgbTerms extends AgbForm {
}
