/*
 * Checks combinations of add-on options booked on an order. Each method is gated by its check
 * section and writes into a builder supplied by the caller. Option labels are formatted with the
 * order's rate configuration.
 */
package de.syrezo.rubens.project.validation;

import de.syrezo.rubens.project.AbstractAmOrder;
import de.syrezo.rubens.project.ShipmentType;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.common.validation.ValidationReportBuilder;

import java.text.MessageFormat;
import java.util.Collection;
import java.util.Set;

public class ServiceAddOnValidator {

  private AbstractAmOrder context;

  public ServiceAddOnValidator(AbstractAmOrder context) {
    this.context = context;
  }

  public void checkSachet(Set<CheckSection> needed, ValidationReportBuilder b, final ProductType type) {
    if (needed.contains(CheckSection.ZUSATZLEISTUNGEN)) {
      Collection<ProductOption> options = context.getAllItems();
      // Only the first shipment's type is checked; a sachet without the not-automatable option is
      // an error.
      if (ShipmentType.SACHET.equals(context.getOrder().getFirstShipment().getShipmentType())
          && !options.contains(ProductOption.NICHT_AUTOMATIONSFAEHIG)) {
        b.error("", MessageFormat.format("{0} kann nur zusammen mit \"{1}\" verwendet werden.",
            ShipmentType.SACHET, ProductOption.NICHT_AUTOMATIONSFAEHIG.formatLabel(context.getRateConfig())));
      }
    }
  }

  public void checkTrackAndMatch(Set<CheckSection> needed, ValidationReportBuilder b, final ProductType type) {
    if (needed.contains(CheckSection.ZUSATZLEISTUNGEN)) {
      Collection<ProductOption> options = context.getAllItems();
      // Booking both options together gives only a warning, about how readable the matrix code is.
      if (options.contains(ProductOption.TRACK_AND_MATCH) && options.contains(ProductOption.NICHT_AUTOMATIONSFAEHIG)) {
        b.warning("", MessageFormat
            .format("Bitte achten Sie bei Design, Gestaltung und ggf. Folierung Ihrer {0}-Sendungen auf die Vorgaben für automationsfähige Briefsendungen. Ist der Postmatrixcode nur eingeschränkt lesbar (z.B. durch Schweißnähte, ungünstige Positionierung etc.) führt dies zu einer unbefriedigenden Scan-Quote und verhindert die Zustellankündigung für die gebuchte Zusatzleistung \"{1}\".",
                type.localizedName(context.getRateConfig()),
                ProductOption.TRACK_AND_MATCH.formatLabel(context.getRateConfig())));
      }
    }
  }

  public void checkGoGreen(Set<CheckSection> macroTypes, ValidationReportBuilder b, final ProductType type) {
    // An error results only when the GoGreen section is requested, the order is finalized and the
    // option is among its items.
    if (macroTypes.contains(CheckSection.GOGREEN) && context.isFinalized()
        && context.getAllItems().contains(ProductOption.GOGREEN)) {
      b.error("", MessageFormat.format("{0} kann in Angeboten nicht verwendet werden.",
          ProductOption.GOGREEN.formatLabel(context.getRateConfig())));
    }
  }

}
