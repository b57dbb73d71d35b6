package de.syrezo.rubens.forms.agb2024;

import de.syrezo.common.arrays.CollectionUtils;

import java.util.List;

/**
 * Holds the data to be rendered into a container slip.
 */
public class ContainerSlipData {

    /**
     * A plain holder with no validation; fields start as null or false. Fields that
     * AbstractContainerSlipForm does not set stay that way, such as amount for bundled shipments
     * and container name and date without a recipient.
     */
    private String title;
    private String number;
    private String amount;
    private boolean bundled;
    private String containerName;
    private String containerDate;
    /**
     * Filled by default with the upper-cased product name.
     */
    private String containerType;
    private boolean sachet;
    /**
     * Holds four records when filled by AbstractContainerSlipForm.
     */
    private List<ShipmentRecord> positions;
    /**
     * Filled from the form's read-only state, not from whether anything was printed.
     */
    private boolean printed;

    /**
     * Gets the title to print on the document.
     *
     * @return the title to print on the document
     */
    public String getTitle() {
        return title;
    }

    /**
     * Sets the title to print on the document.
     *
     * @param title the title to print on the document
     */
    public void setTitle(final String title) {
        this.title = title;
    }

    /**
     * Gets the number to print on the document.
     *
     * @return the number to print on the document
     */
    public String getNumber() {
        return number;
    }

    /**
     * Sets the number to print on the document.
     *
     * @param number the number to print
     */
    public void setNumber(final String number) {
        this.number = number;
    }

    /**
     * Gets the amount to print on the document.
     *
     * @return the amount to print on the document
     */
    public String getAmount() {
        return amount;
    }

    /**
     * Sets the amount to print on the document.
     *
     * @param amount the amount to print on the document
     */
    public void setAmount(final String amount) {
        this.amount = amount;
    }

    /**
     * Gets the flag to indicate if the shipment is a bundle or a single shipment.
     *
     * @return true if this shipment is part of a bundle, otherwise false
     */
    public boolean isBundled() {
        return bundled;
    }

    /**
     * Sets the flag to indicate if the shipment is a bundle or a single shipment.
     *
     * @param bundled true if this shipment is part of a bundle, else false
     */
    public void setBundled(final boolean bundled) {
        this.bundled = bundled;
    }

    /**
     * Gets the name of the container to print on the document.
     *
     * @return the name of the container
     */
    public String getContainerName() {
        return containerName;
    }

    /**
     * Sets the name of the container to print on the document.
     *
     * @param containerName the name of the container
     */
    public void setContainerName(final String containerName) {
        this.containerName = containerName;
    }

    /**
     * Gets the date of the container.
     *
     * @return the date of the container
     */
    public String getContainerDate() {
        return containerDate;
    }

    /**
     * Sets the date of the container.
     *
     * @param containerDate the date to print on the document
     */
    public void setContainerDate(final String containerDate) {
        this.containerDate = containerDate;
    }

    /**
     * Gets the container type.
     *
     * @return the container type
     */
    public String getContainerType() {
        return containerType;
    }

    /**
     * Sets the container type.
     *
     * @param containerType the container type
     */
    public void setContainerType(final String containerType) {
        this.containerType = containerType;
    }

    /**
     * Gets the flag to indicate if the shipment is a sachet.
     *
     * @return true if the item is a sachet, otherwise false
     */
    public boolean isSachet() {
        return sachet;
    }

    /**
     * Sets the flag to indicate if this is a sachet.
     *
     * @param sachet true if the item is a sachet, otherwise false
     */
    public void setSachet(final boolean sachet) {
        this.sachet = sachet;
    }

    /**
     * Gets the list of shipment descriptions.
     *
     * @return the list of shipment descriptions
     */
    public List<ShipmentRecord> getPositions() {
        // Goes through CollectionUtils.copy on read as well as on write, rather than handing the
        // field across directly.
        return CollectionUtils.copy(positions);
    }

    /**
     * Sets the list of shipment descriptions.
     *
     * @param positions the list of shipment descriptions
     */
    public void setPositions(final List<ShipmentRecord> positions) {
        this.positions = CollectionUtils.copy(positions);
    }

    /**
     * Indicates if the document is read only.
     *
     * @return true if the document is read only, otherwise false
     */
    public boolean isPrinted() {
        return printed;
    }

    /**
     * Sets the printed flag.
     *
     * @param printed true to make this document read only, otherwise false
     */
    public void setPrinted(final boolean printed) {
        this.printed = printed;
    }
}
