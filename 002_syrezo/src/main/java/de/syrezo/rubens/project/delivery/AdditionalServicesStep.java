/*
 * Plugs an AdditionalServicesPresenter, built from the given settings and quantity store, into the
 * ExtraServiceTableModel base.
 */
package de.syrezo.rubens.project.delivery;

import de.syrezo.rubens.project.AgbPeriod;

public class AdditionalServicesStep
    extends ExtraServiceTableModel<AdditionalServicesView>
{
    public AdditionalServicesStep(AgbPeriod settings, QuantityStore model)
    {
        super( new AdditionalServicesPresenter(settings, model));
    }
}
