/*
 * Keeps a list of national Infopost shipment positions and a table model in step, so that row i of
 * the model shows entry i of the list. Project changes load positions from the controller and add
 * one row for each. Edits from the table come back through the row-indexed setters, which change
 * the position, mostly ask the controller to recalculate rates, then copy the value into the
 * model. Adding and removing positions go through the controller first and touch the list and
 * model only when it accepts.
 */
package de.syrezo.rubens.project.postage;

import de.syrezo.franking.ShipmentPosition;
import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.rubens.brochures.ProjectEvent;
import de.syrezo.rubens.filters.Party;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.ProductVariant;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.format.ItemDimensions;

import java.util.ArrayList;
import java.util.List;

class PostageItemsPresenter extends BaseQuantityTab {

    /**
     * Positions shown in the table, in row order; every row-indexed method uses the row number
     * directly as an index into this list, so it must change only together with the model rows.
     */
    private final List<ShipmentPosition> items = new ArrayList<>();

    PostageItemsPresenter(ShippingController controller) {
        super(controller);
    }

    protected PostageItemsModel createModel() {
        return new PostageItemsModel(this, this.controller.getRateConfig());
    }

    @Override
    public void projectChanged(ProjectEvent event) {
        super.projectChanged(event);
        PostageItemsModel model = (PostageItemsModel) getContent();
        // Positions of other product types are not loaded. The loop builds a row for every entry
        // in the list, so list and model line up when both were empty beforehand, as reset leaves
        // them.
        this.items.addAll(this.controller.getPositions(ProductType.INFOPOST_NATIONAL, null, null));
        for (ShipmentPosition position : this.items) {
            fillRow(model, position);
        }
    }

    @Override
    public void reset() {
        super.reset();
        PostageItemsModel model = (PostageItemsModel) getContent();
        // List and rows are cleared together to keep row indexes matching list indexes.
        this.items.clear();
        model.clearRows();
    }

    private void fillRow(PostageItemsModel model, ShipmentPosition position) {
        // addRow returns the new row's index, which the setters below use. Weight editing is
        // turned off for VARIO positions, so a position with that variant gets weightEnabled false
        // and vario true.
        int index = model.addRow();
        model.setRegion(index, position.getOriginator());
        model.setFormat(index, position.getFormat());
        model.setQuantity(index, position.getQuantity());
        model.setWeight(index, position.getSize().getWeight().getValue().doubleValue());
        model.setWeightEnabled(index, !position.hasVariant(ProductVariant.VARIO));
        model.setVario(index, position.hasVariant(ProductVariant.VARIO));
        model.setKreativ(index, position.hasService(ProductOption.KREATIV));
    }

    void setQuantity(int row, int quantity) {
        ShipmentPosition position = this.items.get(row);
        position.setQuantity(quantity);
        controller.calculateRates(position);

        PostageItemsModel model = (PostageItemsModel) getContent();
        model.setQuantity(row, quantity);
    }

    void setWeight(int row, double weight) {
        ShipmentPosition position = this.items.get(row);
        // Only the weight is kept; length, width and height are set to 0.0, replacing any earlier
        // dimensions.
        position.setSize(ItemDimensions.createFromDoublesMeasured(0.0, 0.0, 0.0, weight));
        controller.calculateRates(position);

        PostageItemsModel model = (PostageItemsModel) getContent();
        model.setWeight(row, weight);
    }

    void setProductType(int row, ShipmentFormat format) {
        ShipmentPosition position = this.items.get(row);
        position.setFormat(format);
        controller.calculateRates(position);

        PostageItemsModel model = (PostageItemsModel) getContent();
        model.setFormat(row, format);
    }

    void setRegion(int row, Party region) {
        // Unlike the other setters, no rate recalculation is requested here.
        this.items.get(row).setOriginator(region);
        PostageItemsModel model = (PostageItemsModel) getContent();
        model.setRegion(row, region);
    }

    void addPosition(Party region, ShipmentFormat format) {
        ShipmentPosition position = new ShipmentPosition();
        position.setProduct(ProductType.INFOPOST_NATIONAL);
        position.setOriginator(region);
        position.setFormat(format);
        // New positions start with a weight of 20.0 and zero dimensions. When the controller
        // accepts one, the list append and fillRow's addRow both add at the end, so the new row
        // index equals the new list index; rates are calculated before the row is filled.
        position.setSize(ItemDimensions.createFromDoublesMeasured(0.0, 0.0, 0.0, 20.0));
        if (this.controller.addOrderItem(position)) {
            this.items.add(position);
            this.controller.calculateRates(position);
            fillRow((PostageItemsModel) getContent(), position);
            renumber();
        }
    }

    void removePosition(int row) {
        ShipmentPosition position = this.items.get(row);
        // The list entry and model row are dropped only when the controller removes the order
        // item, so a refused removal leaves both unchanged.
        if (this.controller.removeOrderItem(position)) {
            this.items.remove(row);
            refreshRow(row, (PostageItemsModel) getContent());
        }
        renumber();
    }

    private void refreshRow(int row, PostageItemsModel model) {
        model.removeRow(row);
    }

    /**
     * Names rows by 1-based position, e.g. the third row becomes "Einlieferung 3". This runs after
     * a row is added and after every removal attempt, even when nothing was removed.
     */
    private void renumber() {
        int index = 0;
        PostageItemsModel model = (PostageItemsModel) getContent();
        for (ShipmentPosition position : this.items) {
            position.setName("Einlieferung " + Integer.toString(index + 1));
            model.setName(index++, position.getName());
        }
    }

    public void setVario(int rowIndex, boolean vario) {
        // Turning VARIO on disables the weight cell and turning it off enables it again, matching
        // the rule in fillRow.
        ShipmentPosition position = this.items.get(rowIndex);
        if (vario) {
            position.addVariant(ProductVariant.VARIO);
        } else {
            position.removeVariant(ProductVariant.VARIO);
        }
        controller.calculateRates(position);

        PostageItemsModel model = (PostageItemsModel) getContent();
        model.setWeightEnabled(rowIndex, !vario);
    }

    public void setKreativ(int rowIndex, boolean kreativ) {
        ShipmentPosition position = this.items.get(rowIndex);
        if (kreativ) {
            position.addService(ProductOption.KREATIV);
        } else {
            position.removeService(ProductOption.KREATIV);
        }
        controller.calculateRates(position);

    }

    @Override
    protected BasePanel createContent() {
        // Returning the model itself as the content is what lets this class cast getContent to
        // PostageItemsModel.
        return createModel();
    }

}
