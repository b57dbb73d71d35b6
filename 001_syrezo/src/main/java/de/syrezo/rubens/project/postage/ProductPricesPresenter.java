/*
 * Keeps a panel of per-format quantity, weight and VARIO fields in step with the controller's
 * national Infopost positions. projectChanged pulls each format's position from the controller and
 * pushes its values into the ShipmentPanel. The setters work the other way: each fetches the
 * position for its format through controller.addPosition, changes it, and asks the controller to
 * recalculate rates. No position is cached in this class, so every call works on whatever the
 * controller returns at that moment. The panel comes from createContent and is labelled by
 * localize, which also runs at the end of every project change.
 */
package de.syrezo.rubens.project.postage;

import de.syrezo.franking.ShipmentPosition;
import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.rubens.common.ui.Configurable;
import de.syrezo.rubens.brochures.ProjectEvent;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.ProductVariant;
import de.syrezo.rubens.project.format.ItemDimensions;

/**
 * Quantity tab with one fixed position per national Infopost format. Every setter does nothing
 * unless the controller allows that format.
 */
class ProductPricesPresenter extends BaseQuantityTab implements Configurable {

    /**
     * The controller is handed to the base class, and the methods here reach it as
     * this.controller.
     */
    ProductPricesPresenter(ShippingController controller) {
        super(controller);
    }

    /**
     * Builds the panel with this presenter as its callback target and the controller's rate
     * configuration; createContent delegates here.
     */
    protected ShipmentPanel createModel() {
        return new ShipmentPanel(this, this.controller.getRateConfig());
    }

    /**
     * Each format's position is read from the controller and copied into the panel. The postcard
     * format has no VARIO controls.
     */
    @Override
    public void projectChanged(ProjectEvent event) {
        // All five formats are read here without the isAllowed check the setters use, so the panel
        // also shows values for formats that are not currently allowed.
        ShipmentPanel content = (ShipmentPanel) this.getContent();
        ShipmentPosition postcard = this.controller.addPosition(ProductType.INFOPOST_NATIONAL,
                ShipmentFormat.POSTKARTE);
        content.setPostcardCount(postcard.getQuantity());
        // intValue cuts off the fraction, so a stored weight of 19.7 is shown as 19.
        content.setPostcardWeight(postcard.getSize().getWeight().getValue().intValue());
        // Each remaining format follows the same pattern: count, truncated weight, and a weight
        // field that is enabled only when the position lacks VARIO.
        ShipmentPosition standard = this.controller.addPosition(ProductType.INFOPOST_NATIONAL,
                ShipmentFormat.STANDARD);
        content.setStandardCount(standard.getQuantity());
        content.setStandardWeight(standard.getSize().getWeight().getValue().intValue());
        content.setStandardWeightEnabled(!standard.hasVariant(ProductVariant.VARIO));
        content.setStandardVario(standard.hasVariant(ProductVariant.VARIO));

        ShipmentPosition compact = this.controller.addPosition(ProductType.INFOPOST_NATIONAL,
                ShipmentFormat.KOMPAKT);
        content.setCompactCount(compact.getQuantity());
        content.setCompactWeight(compact.getSize().getWeight().getValue().intValue());
        content.setCompactWeightEnabled(!compact.hasVariant(ProductVariant.VARIO));
        content.setCompactVario(compact.hasVariant(ProductVariant.VARIO));

        ShipmentPosition gross = this.controller.addPosition(ProductType.INFOPOST_NATIONAL,
                ShipmentFormat.GROSS);
        content.setBigCount(gross.getQuantity());
        content.setBigWeight(gross.getSize().getWeight().getValue().intValue());
        content.setBigWeightEnabled(!gross.hasVariant(ProductVariant.VARIO));
        content.setBigVario(gross.hasVariant(ProductVariant.VARIO));

        ShipmentPosition maxi = this.controller.addPosition(ProductType.INFOPOST_NATIONAL,
                ShipmentFormat.MAXI);
        content.setMaxiCount(maxi.getQuantity());
        content.setMaxiWeight(maxi.getSize().getWeight().getValue().intValue());
        content.setMaxiWeightEnabled(!maxi.hasVariant(ProductVariant.VARIO));
        content.setMaxiVario(maxi.hasVariant(ProductVariant.VARIO));

        // The creative flag is a single order-wide value taken from the controller, not an option
        // read from any one position.
        content.setCreative(controller.isCreativeOrder());

        // Labels are reapplied after every project change; localize itself skips the labelling
        // while content is still null.
        localize();
    }

    /**
     * The quantity setters differ only in the format they check and fetch. For a disallowed format
     * they return before the controller is touched, so no position is fetched and no rates are
     * recalculated.
     */
    void setPostcardQuantity(int quantity) {
        if (!this.isAllowed(ShipmentFormat.POSTKARTE)) {
            return;
        }
        ShipmentPosition position = this.controller.addPosition(ProductType.INFOPOST_NATIONAL,
                ShipmentFormat.POSTKARTE);
        // setQuantity returns the position, so the updated position is passed straight to the
        // controller.
        this.controller.calculateRates(position.setQuantity(quantity));
    }

    void setStandardQuantity(int quantity) {
        if (!this.isAllowed(ShipmentFormat.STANDARD)) {
            return;
        }
        ShipmentPosition position = this.controller.addPosition(ProductType.INFOPOST_NATIONAL,
                ShipmentFormat.STANDARD);
        this.controller.calculateRates(position.setQuantity(quantity));
    }

    void setCompactQuantity(int quantity) {
        if (!isAllowed(ShipmentFormat.KOMPAKT)) {
            return;
        }
        ShipmentPosition position = this.controller.addPosition(ProductType.INFOPOST_NATIONAL,
                ShipmentFormat.KOMPAKT);
        this.controller.calculateRates(position.setQuantity(quantity));
    }

    void setBigQuantity(int quantity) {
        if (!isAllowed(ShipmentFormat.GROSS)) {
            return;
        }
        ShipmentPosition position = this.controller.addPosition(ProductType.INFOPOST_NATIONAL,
                ShipmentFormat.GROSS);
        this.controller.calculateRates(position.setQuantity(quantity));
    }

    void setMaxiQuantity(int quantity) {
        if (!isAllowed(ShipmentFormat.MAXI)) {
            return;
        }
        ShipmentPosition position = this.controller.addPosition(ProductType.INFOPOST_NATIONAL,
                ShipmentFormat.MAXI);
        this.controller.calculateRates(position.setQuantity(quantity));
    }

    /**
     * The weight arrives as a double and is stored unrounded, while projectChanged shows only its
     * integer part. For example, 19.7 is stored as 19.7 and is shown as 19 after the next project
     * change.
     */
    void setPostcardWeight(double weight) {
        if (!isAllowed(ShipmentFormat.POSTKARTE)) {
            return;
        }

        ShipmentPosition position = controller.addPosition(ProductType.INFOPOST_NATIONAL,
                ShipmentFormat.POSTKARTE);
        // Only the weight is kept; the other dimensions are set to 0.0.
        controller.calculateRates(position
                .setSize(ItemDimensions.createFromDoublesMeasured(0.0, 0.0, 0.0, weight)));
    }

    void setStandardWeight(double weight) {
        if (!isAllowed(ShipmentFormat.STANDARD)) {
            return;
        }
        ShipmentPosition position = controller.addPosition(ProductType.INFOPOST_NATIONAL,
                ShipmentFormat.STANDARD);
        controller.calculateRates(position
                .setSize(ItemDimensions.createFromDoublesMeasured(0.0, 0.0, 0.0, weight)));
    }

    void setCompactWeight(double weight) {
        if (!isAllowed(ShipmentFormat.KOMPAKT)) {
            return;
        }
        ShipmentPosition position = controller.addPosition(ProductType.INFOPOST_NATIONAL,
                ShipmentFormat.KOMPAKT);
        controller.calculateRates(position
                .setSize(ItemDimensions.createFromDoublesMeasured(0.0, 0.0, 0.0, weight)));
    }

    void setBigWeight(double weight) {
        if (!isAllowed(ShipmentFormat.GROSS)) {
            return;
        }
        ShipmentPosition position = controller.addPosition(ProductType.INFOPOST_NATIONAL,
                ShipmentFormat.GROSS);
        controller.calculateRates(position
                .setSize(ItemDimensions.createFromDoublesMeasured(0.0, 0.0, 0.0, weight)));

    }

    void setMaxiWeight(double weight) {
        if (!isAllowed(ShipmentFormat.MAXI)) {
            return;
        }
        ShipmentPosition position = controller.addPosition(ProductType.INFOPOST_NATIONAL,
                ShipmentFormat.MAXI);
        controller.calculateRates(position
                .setSize(ItemDimensions.createFromDoublesMeasured(0.0, 0.0, 0.0, weight)));

    }

    /**
     * Turning VARIO on disables weight entry and turning it off enables it. The panel is updated
     * before the controller is notified.
     */
    void setStandardVario(boolean vario) {
        if (!isAllowed(ShipmentFormat.STANDARD)) {
            return;
        }
        ShipmentPosition position = this.controller.addPosition(ProductType.INFOPOST_NATIONAL,
                ShipmentFormat.STANDARD);
        // The panel's enabled state is read back from position.hasVariant after the change rather
        // than from the argument, so the field follows what the position actually holds.
        if (vario) {
            position.addVariant(ProductVariant.VARIO);
        } else {
            position.removeVariant(ProductVariant.VARIO);
        }
        ((ShipmentPanel) getContent()).setStandardWeightEnabled(!position.hasVariant(ProductVariant.VARIO));
        controller.calculateRates(position);
    }

    /**
     * Same flow as setStandardVario, applied to the compact format; the postcard format has no
     * VARIO setter.
     */
    void setCompactVario(boolean vario) {
        if (!isAllowed(ShipmentFormat.KOMPAKT)) {
            return;
        }
        ShipmentPosition position = this.controller.addPosition(ProductType.INFOPOST_NATIONAL,
                ShipmentFormat.KOMPAKT);
        if (vario) {
            position.addVariant(ProductVariant.VARIO);
        } else {
            position.removeVariant(ProductVariant.VARIO);
        }
        ((ShipmentPanel) getContent()).setCompactWeightEnabled(!position.hasVariant(ProductVariant.VARIO));
        this.controller.calculateRates(position);
    }

    void setBigVario(boolean vario) {
        if (!isAllowed(ShipmentFormat.GROSS)) {
            return;
        }
        ShipmentPosition position = this.controller.addPosition(ProductType.INFOPOST_NATIONAL,
                ShipmentFormat.GROSS);
        if (vario) {
            position.addVariant(ProductVariant.VARIO);
        } else {
            position.removeVariant(ProductVariant.VARIO);
        }
        ((ShipmentPanel) getContent()).setBigWeightEnabled(!position.hasVariant(ProductVariant.VARIO));
        this.controller.calculateRates(position);
    }

    void setMaxiVario(boolean vario) {
        if (!isAllowed(ShipmentFormat.MAXI)) {
            return;
        }
        ShipmentPosition position = this.controller.addPosition(ProductType.INFOPOST_NATIONAL,
                ShipmentFormat.MAXI);
        if (vario) {
            position.addVariant(ProductVariant.VARIO);
        } else {
            position.removeVariant(ProductVariant.VARIO);
        }
        ((ShipmentPanel) getContent()).setMaxiWeightEnabled(!position.hasVariant(ProductVariant.VARIO));
        this.controller.calculateRates(position);
    }

    /**
     * Goes straight to the controller with no isAllowed check, so it runs regardless of which
     * formats are currently allowed.
     */
    void setCreativeForAll(boolean creative) {
        this.controller.setCreativeForAll(creative);
    }

    @Override
    public void localize(String... ignored) {
        // The prefix is the same on every call, and the varargs parameter is never read.
        String prefix = "Mengen";
        // Content may still be null before the tab content is created; in that case labels are set
        // later.
        if (content != null) {
            ((ShipmentPanel) content).setLabels(prefix);
        }
    }

    /**
     * Formats are looked up freshly on every call, so the allowed set can change between calls.
     */
    private boolean isAllowed(ShipmentFormat format) {
        // A format counts as allowed only if it appears in the controller's current national
        // Infopost format list. For example, if that list holds only STANDARD and MAXI,
        // setCompactQuantity returns at once.
        return this.controller.getFormats(ProductType.INFOPOST_NATIONAL).contains(format);
    }

    @Override
    protected BasePanel createContent() {
        return createModel();
    }

}
