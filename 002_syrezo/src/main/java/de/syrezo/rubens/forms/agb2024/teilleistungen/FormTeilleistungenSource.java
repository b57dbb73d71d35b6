/*
 * Supplies Teilleistungen data from a FormData object instead of a project. The addresses and the
 * date are read from the form on each call, while the texts, shipment lookups, sum and flags are
 * fixed answers. Reports reading this source therefore get no postings, an empty collection, a sum
 * of zero and a null label.
 */
package de.syrezo.rubens.forms.agb2024.teilleistungen;

import de.syrezo.rubens.customer.Address;
import de.syrezo.rubens.forms.FormData;
import de.syrezo.rubens.project.Franking;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.postage.booking.Shipment;
import de.syrezo.franking.fee.ShipmentFormat;

import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.EnumSet;

/**
 * Teilleistungen Daten stammen aus Form Daten.
 */
class FormTeilleistungenSource extends TeilleistungenSource {

    /**
     * Not checked for null here; TeilleistungenFormBase.importFrom builds this source only when
     * its form data is non-null.
     */
    private final FormData form;

    FormTeilleistungenSource(FormData fd) {
        this.form = fd;
    }

    @Override
    Address getPrimaryAmount() {
        return form.getPrimaryAddress();
    }

    @Override
    Address getSecondaryAmount() {
        return form.getSecondaryAddress();
    }

    /**
     * Returns the primary form address, so primary and tertiary blocks filled from form data show
     * the same address.
     */
    @Override
    Address getTertiaryAmount() {
        return form.getPrimaryAddress();
    }

    /**
     * Form data holds none of the three texts, so a note or description filled from this source is
     * set to null.
     */
    @Override
    String getFirstText() {
        return null;
    }

    @Override
    String getSecondText() {
        return null;
    }

    @Override
    String getThirdText() {
        return null;
    }

    @Override
    Date getDate() {
        return form.getDate();
    }

    /**
     * Every shipment lookup returns null whatever its arguments, so callers that skip null results
     * leave their rows and postal blocks unfilled.
     */
    @Override
    Shipment findPostingOfType(ProductType product, ShipmentFormat type, Franking franking) {
        return null;
    }

    @Override
    Shipment findPosting(ProductType product, ShipmentFormat type) {
        return null;
    }

    @Override
    Shipment findPostingDetailed(ProductType product, ShipmentFormat type, Franking franking, Address addressToUse, String description) {
        return null;
    }

    @Override
    Collection<Shipment> findPostings(ProductType product, ShipmentFormat type, Franking franking) {
        return Collections.emptyList();
    }

    /**
     * These flags are constants and ignore the form: every one returns true except isVariable.
     */
    @Override
    boolean hasPrimaryAmount() {
        return true;
    }

    @Override
    boolean isEnabled() {
        return true;
    }

    @Override
    boolean isLocked() {
        return true;
    }

    @Override
    boolean isVisible() {
        return true;
    }

    @Override
    boolean isCancelled() {
        return true;
    }

    @Override
    boolean isVariableRate() {
        return true;
    }

    @Override
    boolean isVariable() {
        return false;
    }

    @Override
    boolean isRecurring() {
        return true;
    }

    @Override
    boolean hasAttachment() {
        return true;
    }

    /**
     * Zero for any delivery modes and frankings, matching the lookups that find no shipment.
     */
    @Override
    int sumPostings(EnumSet<ShipmentFormat> deliveryModes, EnumSet<Franking> frankings) {
        return 0;
    }

    @Override
    String getLabel() {
        return null;
    }
}
