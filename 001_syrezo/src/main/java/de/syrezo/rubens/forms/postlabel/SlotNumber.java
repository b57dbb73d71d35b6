package de.syrezo.rubens.forms.postlabel;

/**
 * Slot numbers of a form of the postal services.
 * 
 */
public enum SlotNumber {
    /**
     * Declaration order sets slot entry order, with six entries per group.
     */
    NO_1, NO_2, NO_3, NO_4, NO_5, NO_6
}
