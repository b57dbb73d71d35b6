package de.syrezo.rubens.forms.agb2024.products.bulk;

import de.syrezo.rubens.forms.agb2024.products.rows.RegionRowsForm;

/**
 * Region rows of a posting list at the kilo rate.
 */
public class BulkRegionRowsForm extends RegionRowsForm {
}
