/*
 * Defines the Postaktuell product on top of a base ProductKind, passing fixed identifying strings
 * and the POSTWURF product type; createTemplate returns a new PostaktuellProductModel on each
 * call.
 */
package de.syrezo.rubens.project.postaktuell;

import de.syrezo.booking.EnclosureListener;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.ProductKind;

/**
 * Definition of the unaddressed Postaktuell product.
 */
public class UnaddressedMailProduct extends ProductKind {

	public UnaddressedMailProduct() {
		super("Postaktuell", "UNADRESSIERT", "de.syrezo.rubens.forms.agb%s.unadressiert.UnadressiertFormularProvider", ProductType.POSTWURF);
	}

	@Override
	public EnclosureListener createTemplate() {
		return new PostaktuellProductModel();
	}
}
