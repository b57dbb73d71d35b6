package de.syrezo.rubens.forms.postlabel;

/**
 * Identifies service options of the postal sticker form.
 * 
 */
public enum ServiceOption {
    /**
     * Declaration order fixes the order of the checkmark entries in the content.
     */
    GOGREEN, TRACK_AND_MATCH, LEITREGIONSEINLIEFERUNG, NO_4, SACHET
}
