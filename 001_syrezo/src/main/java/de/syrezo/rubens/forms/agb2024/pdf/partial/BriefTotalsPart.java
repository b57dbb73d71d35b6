package de.syrezo.rubens.forms.agb2024.pdf.partial;

/**
 * Totals line of a letter list.
 */
public class BriefTotalsPart extends TotalsRow {
}
