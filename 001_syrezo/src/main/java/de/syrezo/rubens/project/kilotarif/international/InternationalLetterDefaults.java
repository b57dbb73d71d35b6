/*
 * Fills in defaults for a new international kilo-tariff letter project. setDefaults sets the
 * shipment's delivery date and add-on options. When a project is created, the base setup runs
 * first; then year, serial number, dimensions, shipment format and product are set, and a new
 * order management state is attached.
 */
package de.syrezo.rubens.project.kilotarif.international;

import de.syrezo.franking.MailingProjectListener;
import de.syrezo.franking.MailingProject;
import de.syrezo.franking.setup.BaseProjectSetup;
import de.syrezo.rubens.util.dates.DateUtils;
import de.syrezo.rubens.project.ShipmentType;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.ShipmentDefinition;
import de.syrezo.rubens.project.format.ItemDimensions;
import de.syrezo.rubens.project.ordersync.ProjectAmState;

import java.util.Calendar;
import java.util.Date;
import java.util.EnumSet;

public class InternationalLetterDefaults extends BaseProjectSetup implements MailingProjectListener {

    @Override
    protected void setDefaults(ShipmentDefinition aServices) {
        // The date is counted from the current time of the call; a project set up on a Monday gets
        // Thursday.
        aServices.setDeliveryDate(DateUtils.addDays(new Date(), 3));
        aServices.setOptions(EnumSet.of(ProductOption.EINSCHREIBEN, ProductOption.EIGENHAENDIG, ProductOption.RUECKSCHEIN,
                ProductOption.NACHNAHME_INTERNATIONAL, ProductOption.EILSENDUNG_INTERNATIONAL));
    }

    @Override
    public void projectCreated(MailingProject aProject) {
        super.projectCreated(aProject);
        // Runs after the base setup, so these values are written last.
        applyShippingDefaults(aProject);
        addDefaultBlock(aProject);
    }

    private void applyShippingDefaults(final MailingProject aProject) {
        // Field constant 1 is Calendar.YEAR, so this stores the current calendar year.
        aProject.setYear(Calendar.getInstance().get(1));
        aProject.setSerialNumber(1);
        ItemDimensions dimension = ItemDimensions.LARGE_LETTER;

        aProject.getFirstShipment().setDimensions(dimension);
        aProject.setShipmentFormat(ShipmentType.BRIEFSENDUNG);
        aProject.getProducts().add(ProductType.BRIEF_ZUM_KILOTARIF_INTERNATIONAL);
    }

    private void addDefaultBlock(MailingProject aProject) {
        ProjectAmState state = new ProjectAmState();
        aProject.setOrderManagement(state);
    }
}
