/*
 * Registers the Frankierservice product kind for national and international letters, with a form
 * provider class pattern containing %s, and supplies FrankierserviceSetup as the template for new
 * orders.
 */
package de.syrezo.rubens.project.frankierservice;

import de.syrezo.booking.EnclosureListener;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.ProductKind;

/**
 * Typ für Projekte im Zusammenhang mit zu leistenden Frankierservice-Vorgängen.
 */
public class FrankierserviceProject extends ProductKind {

  public FrankierserviceProject() {
    super("Frankierservice", "FRANKIERSERVICE", "de.syrezo.rubens.forms.agb%s.frankierservice.FrankierserviceFormularProvider",
        ProductType.BRIEF_NATIONAL, ProductType.BRIEF_INTERNATIONAL);
  }
  
  @Override
  public EnclosureListener createTemplate() {
    return new FrankierserviceSetup();
  }
}
