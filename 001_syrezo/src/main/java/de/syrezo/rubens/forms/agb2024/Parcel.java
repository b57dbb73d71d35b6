/*
 * Describes one parcel entry as a mutable bean: a line number, a description, a shipment type and
 * a note, then quantity, minimum and maximum weight and height as ints, an optional start and end
 * index, a ProductVariant, header and footer texts and a list of ParcelLine rows. The int fields
 * are 0 when never set, whereas startIndex and endIndex are boxed Integers that stay null, so a
 * caller can tell an unset index from index 0. The line list passes through CollectionUtils.copyOf
 * in both directions; every other field is returned as stored. Nothing here relates minWeight to
 * maxWeight or startIndex to endIndex, so any ordering check belongs to callers.
 */
package de.syrezo.rubens.forms.agb2024;

import de.syrezo.common.arrays.CollectionUtils;
import de.syrezo.rubens.project.ProductVariant;

import java.util.List;

public class Parcel {

    private int lineNumber;
    private String description;
    private String shipmentType;
    private String note;
    private int quantity;
    private int minWeight;
    private int maxWeight;
    private int height;
    /**
     * Unboxing either index into an int while it is null throws NullPointerException, so callers
     * must check for null first.
     */
    private Integer startIndex;
    private Integer endIndex;
    private ProductVariant project;
    private List<ParcelLine> lines;
    private String footer;
    private String header;

    public int getLineNumber() {
        return lineNumber;
    }

    public void setLineNumber(int lineNumber) {
        this.lineNumber = lineNumber;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getShipmentType() {
        return shipmentType;
    }

    public void setShipmentType(String shipmentType) {
        this.shipmentType = shipmentType;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public int getMinWeight() {
        return minWeight;
    }

    public void setMinWeight(int minWeight) {
        this.minWeight = minWeight;
    }

    public int getMaxWeight() {
        return maxWeight;
    }

    public void setMaxWeight(int maxWeight) {
        this.maxWeight = maxWeight;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public Integer getStartIndex() {
        return startIndex;
    }

    public void setStartIndex(Integer startIndex) {
        this.startIndex = startIndex;
    }

    public Integer getEndIndex() {
        return endIndex;
    }

    public void setEndIndex(Integer endIndex) {
        this.endIndex = endIndex;
    }

    public ProductVariant getProject() {
        return project;
    }

    public void setProject(ProductVariant project) {
        this.project = project;
    }

    public List<ParcelLine> getLines() {
        return CollectionUtils.copyOf(lines);
    }

    public void setLines(List<ParcelLine> lines) {
        this.lines = CollectionUtils.copyOf(lines);
    }

    public String getFooter() {
        return footer;
    }

    public void setFooter(String footer) {
        this.footer = footer;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public String getHeader() {
        return header;
    }
}
