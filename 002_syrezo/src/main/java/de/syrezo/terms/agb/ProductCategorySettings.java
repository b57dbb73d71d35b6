package de.syrezo.terms.agb;

import de.syrezo.rubens.data.SettingsMarker;
import de.syrezo.rubens.project.ProductCategory;

import java.util.EnumSet;

/**
 * The shipping services (Versandservice) this installation offers for press projects.
 */
public interface ProductCategorySettings extends SettingsMarker {

    EnumSet<ProductCategory> getValues();
}
