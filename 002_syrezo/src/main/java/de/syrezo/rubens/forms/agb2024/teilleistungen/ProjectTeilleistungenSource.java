package de.syrezo.rubens.forms.agb2024.teilleistungen;

import de.syrezo.rubens.customer.Address;
import de.syrezo.rubens.project.Franking;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.infopost.entry.InfopostEntry;
import de.syrezo.shared.booking.Posting;
import de.syrezo.franking.fee.ShipmentFormat;

import java.util.Collection;
import java.util.Date;
import java.util.EnumSet;

/**
 * Verwende ein Projekt als Quelle für Teilleitungen Abschnitte.
 */
class ProjectTeilleistungenSource extends TeilleistungenSource {

    /**
     * Every value is read from the project on each call, so later project changes show up in the
     * next report.
     */
    private final InfopostEntry project;

    ProjectTeilleistungenSource(InfopostEntry project) {
        this.project = project;
    }

    @Override
    Address getPrimaryAmount() {
        return project.getPrimaryAddress();
    }

    @Override
    Address getSecondaryAmount() {
        return project.getSecondaryAddress();
    }

    @Override
    Address getTertiaryAmount() {
        return project.getTertiaryAddress();
    }

    @Override
    String getFirstText() {
        return project.getFirstText();
    }

    @Override
    String getSecondText() {
        return project.getSecondText();
    }

    @Override
    String getThirdText() {
        return project.getThirdText();
    }

    @Override
    Date getDate() {
        return project.getDate();
    }

    @Override
    Posting findPostingOfType(ProductType product, ShipmentFormat type, Franking franking) {
        return findPostingDetailed(product, type, franking, null, null);
    }

    @Override
    Posting findPosting(ProductType product, ShipmentFormat type) {
        return findPostingDetailed(product, type, null, null, null);
    }

    @Override
    Posting findPostingDetailed(ProductType product, ShipmentFormat type, Franking franking, Address addressToUse, String description) {
        return project.findPosting(product, type, franking, addressToUse, description);
    }

    @Override
    Collection<Posting> findPostings(ProductType product, ShipmentFormat type, Franking franking) {
        return project.findPostings(product, type, franking);
    }

    @Override
    boolean hasPrimaryAmount() {
        return project.hasPrimaryAmount();
    }

    @Override
    boolean isEnabled() {
        return project.isEnabled();
    }

    @Override
    boolean isLocked() {
        return project.isLocked();
    }

    @Override
    boolean isVisible() {
        return project.isVisible();
    }

    @Override
    boolean isCancelled() {
        return project.isCancelled();
    }

    @Override
    boolean isVariableRate() {
        // A variable rate counts only for projects that are variable as well.
        return project.isVariable() && project.hasVariableRate();
    }

    @Override
    boolean isVariable() {
        return project.isVariable();
    }

    @Override
    boolean isRecurring() {
        return project.isRecurring();
    }

    @Override
    boolean hasAttachment() {
        return project.hasAttachment();
    }

    @Override
    int sumPostings(EnumSet<ShipmentFormat> deliveryModes, EnumSet<Franking> frankings) {
        // Example: two modes and two frankings make four lookups; counts of 100, 0, 50 and 0 sum
        // to 150. Empty sets give 0.
        int amount = 0;

        for (ShipmentFormat deliveryMode : deliveryModes) {
            for (Franking franking : frankings) {
                amount += findPostingAmount(deliveryMode, franking);
            }
        }

        return amount;
    }

    @Override
    String getLabel() {
        return project.getLabel();
    }

    /**
     * Wieviele Briefe sind in diesem Projekt?
     */
    private int findPostingAmount(ShipmentFormat type, Franking franking) {
        // Always looks up national letters, whatever product the caller works with, so sumPostings
        // counts letters only.
        Posting result = findPostingOfType(ProductType.BRIEF_NATIONAL, type, franking);
        // A missing posting counts as zero letters so the sum can go on.
        return result != null ? result.getAmount() : 0;
    }
}
