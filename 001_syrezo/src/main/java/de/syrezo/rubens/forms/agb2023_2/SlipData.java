/*
 * Mutable holder that the slip writer reads from. Each setter stores its value as given and each
 * getter returns it, with no checks between fields.
 */
package de.syrezo.rubens.forms.agb2023_2;

import java.util.ArrayList;
import java.util.List;

/**
 * The values of one container slip (Behälterleitzettel); SlipWriter draws one slip per item.
 */
public class SlipData {

    private String headline;
    private boolean sachet;
    private String title;
    private String description;
    private String recipientName;
    private String recipientLocation;
    private String date;
    /**
     * The flag and the date are set independently; setting this flag does not clear the date.
     */
    private boolean dateless;
    /**
     * Starts as an empty list, so getItems returns an empty list rather than null until setItems
     * replaces it; setItems can still store null.
     */
    private List<SlipItem> items = new ArrayList<>();
    private boolean readOnly;

    public String getHeadline() {
        return headline;
    }

    public void setHeadline(String headline) {
        this.headline = headline;
    }

    public boolean isSachet() {
        return sachet;
    }

    public void setSachet(boolean sachet) {
        this.sachet = sachet;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getRecipientName() {
        return recipientName;
    }

    public void setRecipientName(String recipientName) {
        this.recipientName = recipientName;
    }

    public String getRecipientLocation() {
        return recipientLocation;
    }

    public void setRecipientLocation(String recipientLocation) {
        this.recipientLocation = recipientLocation;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public boolean isDateless() {
        return dateless;
    }

    public void setDateless(boolean dateless) {
        this.dateless = dateless;
    }

    public List<SlipItem> getItems() {
        return items;
    }

    /**
     * Stores the caller's list itself, so items added to that list later are still part of the
     * data.
     */
    public void setItems(List<SlipItem> items) {
        this.items = items;
    }

    public boolean isReadOnly() {
        return readOnly;
    }

    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }
}
