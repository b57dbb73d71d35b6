/*
 * Registers the Postwurfspezial product kind with its name, category key, a form provider class
 * pattern containing a %s placeholder, and its product type. New orders get
 * PostwurfspezialDefaults as their template.
 */
package de.syrezo.rubens.project.teiladressiert;

import de.syrezo.booking.EnclosureListener;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.ProductKind;

public class PostwurfspezialProduct extends ProductKind {

	public PostwurfspezialProduct() {
		super("Postwurfspezial", "TEILADRESSIERT", "de.syrezo.rubens.forms.agb%s.teiladressiert.TeiladressiertFormularProvider", ProductType.POSTWURFSPEZIAL);
	}

	@Override
	public EnclosureListener createTemplate() {
		return new PostwurfspezialDefaults();
	}
}
