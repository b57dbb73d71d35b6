/*
 * Project context for a Ländernachweis order whose proofs are kept as the Destinations of the
 * order's default shipment. It supports no product type and switches off offers and submission.
 * Validity and enablement both follow the enabled state of the CustomerSettings component, and the
 * step pipeline must come from a subclass.
 */
package de.syrezo.rubens.project.laendernachweis;

import de.syrezo.booking.Destinations;
import de.syrezo.booking.Order;
import de.syrezo.rubens.CustomerSettings;
import de.syrezo.rubens.brochure.EntryList;
import de.syrezo.rubens.core.Application;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.ProjectContext;
import de.syrezo.rubens.project.ProjectSource;
import de.syrezo.rubens.project.validation.ValidationReport;
import de.syrezo.rubens.project.validation4.ProjectValidator;

public class LaendernachweisProject extends ProjectContext implements ProjectSource {

    public LaendernachweisProject(Order order) {
        super(order);
    }

    @Override
    protected EntryList createPipeline() {
        throw new UnsupportedOperationException(); // overridden in LaendernachweisProjectScreen
    }

    @Override
    public ProjectValidator getProofList() {
        return new ValidationReport(this);
    }


    @Override
    public boolean supports(ProductType p) {
        return false;
    }

    // valid if the customer settings are enabled
    @Override
    public boolean isValid() {
        return Application.getComponent(CustomerSettings.class).isEnabled();
    }

    @Override
    public boolean isEnabled() {
        // Returns the same result as isValid, so enablement and validity cannot differ.
        return isValid();
    }

    @Override
    public boolean isOfferSupported() {
        return false;
    }

    @Override
    public boolean isSubmitSupported() {
        return false;
    }

    public Destinations getOrCreateProofs() {
        // Attaches a new, empty Destinations to the default shipment when it has none, so callers
        // such as ProofTableModel can add to the result directly.
        Destinations proofs = order.getDefaultShipment().getDestinations();
        if (proofs == null) {
            proofs = new Destinations();
            order.getDefaultShipment().setDestinations(proofs);
        }
        return proofs;
    }

    public void setProofs(Destinations landList) {
        // Replaces the whole proof list on the default shipment.
        order.getDefaultShipment().setDestinations(landList);
    }


}
