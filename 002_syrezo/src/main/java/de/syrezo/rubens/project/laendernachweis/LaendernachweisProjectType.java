/*
 * Product kind for Ländernachweis: it ties the type to ProductType.LAENDERNACHWEIS, creates a
 * LaendernachweisConfigurator as its order template, and returns only FREIMACHUNGSVERMERK, the
 * franking that configurator sets.
 */
package de.syrezo.rubens.project.laendernachweis;

import de.syrezo.booking.EnclosureListener;
import de.syrezo.rubens.project.Franking;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.ProductKind;

import java.util.EnumSet;

public class LaendernachweisProjectType extends ProductKind {


	public LaendernachweisProjectType() {
		super("Ländernachweis", "LAENDERNACHWEIS", null, ProductType.LAENDERNACHWEIS);
    }
	
    @Override
	public EnclosureListener createTemplate() {
    	return new LaendernachweisConfigurator();
    }

	@Override
	public EnumSet<Franking> getFlags() {
		return EnumSet.of(Franking.FREIMACHUNGSVERMERK);
	}

}
