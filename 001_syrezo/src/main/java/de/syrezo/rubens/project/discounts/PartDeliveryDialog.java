/*
 * Edits one partial delivery in a tabbed dialog that works on copies: the constructor copies the
 * delivery and, when given, the original part, and all fields are bound to those copies.
 * applyChanges writes the copies back into the originals. The first tab holds name, packaging,
 * pallet-plan prefill, target, pallet and parking-spot counts and the last-delivery flag. A second
 * tab shows either the pickup or the arrival panel, chosen by updateTabs from the order's
 * direction and rebuilt whenever that direction changes. bindFields and unbindFields are paired:
 * each binding and property listener added by the first is removed by the second, which dispose
 * also calls.
 */
package de.syrezo.rubens.project.discounts;

import de.syrezo.franking.fee.ServiceTier;
import de.syrezo.franking.fee.Franking;
import de.syrezo.franking.fee.InfopostNationalMenge;
import de.syrezo.franking.fee.Insert;
import de.syrezo.franking.fee.PartialDelivery;
import de.syrezo.gui.builder.GuiTableLayoutBuilder;
import de.syrezo.gui.numberfields.NumberSpinner;
import de.syrezo.common.strings.StringUtils;
import de.syrezo.rubens.common.ui.AbstractDialog;
import de.syrezo.rubens.common.ui.Configurable;
import de.syrezo.rubens.swing.Dialogs;
import de.syrezo.rubens.common.ui.UiUtils;
import de.syrezo.rubens.common.ui.ValidationException;
import de.syrezo.rubens.observable.Binder;
import de.syrezo.rubens.observable.Binding;
import de.syrezo.rubens.observable.BindingListener;
import de.syrezo.rubens.project.ItemList;
import de.syrezo.rubens.project.PostOrder;
import de.syrezo.rubens.project.LoadCarrier;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.ShippingOptionsPanel;
import de.syrezo.rubens.project.TransitDirection;
import de.syrezo.rubens.project.steps.DeliveryDialog;
import de.syrezo.rubens.project.steps.ShipmentsPanel;
import de.syrezo.rubens.project.steps.ConsignmentPanel;

import java.awt.BorderLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeListener;
import java.text.MessageFormat;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class PartDeliveryDialog extends AbstractDialog implements Configurable {

    private static final long serialVersionUID = 1L;

    private final JLabel nameLabel = new JLabel("Bezeichnung:");

    private final JLabel targetLabel = new JLabel("Ziel:");

    private final javax.swing.JTextField targetField = new javax.swing.JTextField();

    private final javax.swing.JTextField nameField = new javax.swing.JTextField();

    /**
     * The delivery passed in; edits never touch it directly, and applyChanges copies the edited
     * state into it at the end.
     */
    private final PartialDelivery delivery;

    private Binding nameBinding;

    private Binding targetBinding;

    private Binding palletPlanBinding;

    private final JLabel parkingSpotsLabel = new JLabel("Anzahl Stellplätze:");

    private javax.swing.JPanel partPanel;

    private javax.swing.JTabbedPane tabbedPane;

    private PalletPlanPanel palletPlanPanel;

    private final JLabel targetHintLabel = new JLabel("Ziel (z.B. \"LZ 5, LR 61-67\")");

    /**
     * May be null; then no pallet row and no pallet plan panel are built, and applyChanges skips
     * writing it back.
     */
    private final InfopostNationalMenge originalPart;

    private final InfopostNationalMenge referencePart;

    private final ConsignmentPanel pickupPanel = new ConsignmentPanel(false);

    private final ShipmentsPanel arrivalPanel = new ShipmentsPanel(false);

    private final PackagingPanel packagingPanel = new PackagingPanel(true);

    private final JButton detailsButton = new JButton("Details...");

    private final JCheckBox prefillPalletPlanBox = new JCheckBox("Gebindeplan vorausfüllen");

    private final Insert variant;

    private final ShippingOptionsPanel project;

    /**
     * Set once the user has looked at the tab that matches the current direction; applyChanges
     * uses it to ask before saving a changed direction.
     */
    private boolean reviewed = false;

    /**
     * Held in a field so unbindFields can remove the same listener instance that bindFields added.
     */
    private final PropertyChangeListener updateTabsListener = event -> updateTabs();

    private final NumberSpinner parkingSpotsSpinner = new NumberSpinner(1.0, 0.0, 999.0, 0);

    private Binding parkingSpotsBinding;

    private final JLabel palletsLabel = new JLabel("Anzahl Paletten:");

    private final NumberSpinner palletsSpinner = new NumberSpinner(1.0, 0.0, 999.0, 0);

    private Binding palletsBinding;

    private final FrankierungPanel lastDeliveryPanel = new FrankierungPanel();

    private final JCheckBox lastDeliveryBox = new JCheckBox();

    private final JLabel lastDeliveryLabel = new JLabel("Letzte Teileinlieferung:");

    /**
     * Working copy that all bindings and panels edit.
     */
    private final PartialDelivery editedDelivery;

    /**
     * Copy of originalPart that the pallet plan panel edits; stays null when originalPart is null.
     */
    private InfopostNationalMenge originalCopy;

    private Binding lastDeliveryBinding;

    /**
     * Resizes the dialog when the order's pallet storage changes, since that can change the
     * packaging panel's size.
     */
    private final PropertyChangeListener packListener = event -> pack();

    public PartDeliveryDialog(JFrame frame, PartialDelivery delivery, Insert variant,
            InfopostNationalMenge originalPart, InfopostNationalMenge referencePart, ShippingOptionsPanel project) {
        super(frame);
        this.delivery = delivery;
        // Copying before any binding means that leaving the dialog without applyChanges leaves the
        // passed delivery as it was.
        this.editedDelivery = new PartialDelivery(delivery);
        this.variant = variant;
        this.originalPart = originalPart;
        if (originalPart != null)
            this.originalCopy = new InfopostNationalMenge(originalPart);
        this.referencePart = referencePart;
        this.project = project;
        detailsButton.addActionListener(event -> openDetails());
        // Order matters: buildLayout creates the tabs and the pallet plan panel that bindFields
        // (through updateTabs) and localize use.
        buildLayout();
        bindFields();
        pack();
        localize();
    }

    private void buildLayout() {
        // The prefill box and its details button are only shown when the project shows the license
        // printer.
        prefillPalletPlanBox.setVisible(project.isLicensePrinterVisible());
        detailsButton.setVisible(project.isLicensePrinterVisible());
        getContentPanel().setLayout(new BorderLayout());
        tabbedPane = new javax.swing.JTabbedPane();
        getContentPanel().add(tabbedPane, BorderLayout.CENTER);
        tabbedPane.getModel().addChangeListener(new ChangeListener() {

            @Override
            public void stateChanged(ChangeEvent event) {
                // The direction can be null, so it is checked before its label is looked up; only
                // selecting the tab for the current direction counts as reviewed.
                if (editedDelivery.getDelivery().getDirection() != null
                        && tabbedPane.getSelectedIndex() == tabbedPane
                                .indexOfTab(editedDelivery.getDelivery().getDirection().getLabel())) {
                    reviewed = true;
                }
            }
        });
        setResizable(false);
        addWindowListener(new WindowAdapter() {

            @Override
            public void windowOpened(WindowEvent event) {
                // With a variant the name field is disabled, so focus goes to the pallet plan's
                // first field, if that panel exists and is visible.
                if (nameField.isEnabled())
                    nameField.requestFocus();
                else if (palletPlanPanel != null && palletPlanPanel.isVisible())
                    palletPlanPanel.focusFirstField();
            }
        });
        partPanel = new javax.swing.JPanel();
        tabbedPane.addTab("Teileinlieferung", null, partPanel, null);
        // When a variant is given, the delivery's own name, packaging, target, parking spots and
        // franking cannot be edited here.
        nameLabel.setEnabled(variant == null);
        nameField.setEnabled(variant == null);
        packagingPanel.setEnabled(variant == null);
        UiUtils.setOpaqueRecursively(packagingPanel, false);
        // Prefilling needs an unlocked controller and either no item list or one that is not
        // inclusive.
        prefillPalletPlanBox.setEnabled(project.getController().isNotLocked()
                && (editedDelivery.getDelivery().getItemList() == null
                        || !editedDelivery.getDelivery().getItemList().isInclusive()));
        prefillPalletPlanBox.setOpaque(false);
        detailsButton
                .setEnabled(project.getController().isNotLocked() && prefillPalletPlanBox.isSelected());
        targetLabel.setEnabled(variant == null);
        targetField.setEnabled(variant == null);
        targetHintLabel.setEnabled(variant == null);
        // Parking spots only exist when the delivery has a bundle list; bindFields sets this state
        // again once bindings are in place.
        parkingSpotsLabel.setEnabled(variant == null && editedDelivery.getBundleList() != null);
        parkingSpotsSpinner.setEnabled(variant == null && editedDelivery.getBundleList() != null);
        lastDeliveryBox.setOpaque(false);
        lastDeliveryPanel.setEnabled(variant == null);
        lastDeliveryPanel.setFieldsActive(false);
        lastDeliveryPanel.setOpaque(false);
        GuiTableLayoutBuilder builder = new GuiTableLayoutBuilder();
        builder.add(nameLabel).add(nameField).nextRow();
        builder.add(packagingPanel, 5, 1).nextRow();
        builder.skip()
                .add(GuiTableLayoutBuilder.createWithoutMargins()
                        .add(prefillPalletPlanBox, GuiTableLayoutBuilder.HorizontalAlignment.LEFT)
                        .letCurrentColumnGrow()
                        .add(detailsButton, GuiTableLayoutBuilder.HorizontalAlignment.RIGHT)
                        .layoutTransparent(), 3, 1)
                .nextRow();
        builder.add(targetLabel).add(targetField).nextRow();
        builder.skip().add(targetHintLabel).setCurrentRowSize(0).nextRow();
        // The pallet count row is only added when there is an original part to edit.
        if (originalCopy != null)
            builder.add(palletsLabel).add(palletsSpinner).nextRow();
        builder.add(parkingSpotsLabel).add(parkingSpotsSpinner).nextRow();
        builder.add(lastDeliveryLabel).add(lastDeliveryBox).nextRow();
        builder.add(lastDeliveryPanel, 5, 1).nextRow();
        // The pallet plan panel edits originalCopy, with referencePart and the context's agreement
        // version as further inputs.
        if (originalCopy != null) {
            palletPlanPanel = new PalletPlanPanel(originalCopy, referencePart,
                    project.getContext().getAgbVersion());
            UiUtils.setOpaqueRecursively(palletPlanPanel, false);
            builder.add(palletPlanPanel, 5, 1);
        }
        UiUtils.setOpaqueRecursively(partPanel, false);
        builder.setColumnGrow(3, true);
        builder.setColumnSize(0, 80);
        builder.setColumnSize(2, 140);
        builder.layout(partPanel);
        // Both direction tabs are added here; updateTabs then removes whichever does not fit the
        // current direction.
        tabbedPane.addTab(TransitDirection.ABHOLUNG.getLabel(), null, pickupPanel, null);
        UiUtils.setOpaqueRecursively(pickupPanel, false);
        tabbedPane.addTab(TransitDirection.EINLIEFERUNG.getLabel(), null, arrivalPanel, null);
        UiUtils.setOpaqueRecursively(arrivalPanel, false);
    }

    private void openDetails() {
        // The details dialog edits a new ItemList built from the current one; only on confirmation
        // is it set on the order, so cancelling keeps the current list.
        List keys = project.buildProductList(
                editedDelivery.getDelivery().getItemList(), editedDelivery.getDelivery().isDepotPickup());
        de.syrezo.rubens.project.ItemList itemList = new de.syrezo.rubens.project.ItemList(
                editedDelivery.getDelivery().getItemList());
        DeliveryDialog dialog = null;
        java.awt.Window parent = SwingUtilities.getWindowAncestor(this);
        // A details dialog is only opened when this dialog's window ancestor is a JFrame or a
        // JDialog; for any other ancestor the button does nothing.
        if (parent instanceof javax.swing.JFrame)
            dialog = new DeliveryDialog((JFrame) parent, itemList, keys);
        else if (parent instanceof javax.swing.JDialog)
            dialog = new DeliveryDialog((javax.swing.JDialog) parent, itemList, keys);
        if (dialog != null) {
            dialog.setModal(true);
            dialog.setVisible(true);
            if (dialog.isConfirmed())
                editedDelivery.getDelivery().setItemList(itemList);
        }
    }

    private void bindFields() {
        // Clears any earlier bindings first, so calling bindFields again does not stack listeners
        // on the same model.
        unbindFields();
        // In each binding, componentChanged copies the widget value into the model and
        // propertyChanged copies the model value into the widget.
        nameBinding = Binder.bind(nameField, editedDelivery, "name", new BindingListener() {

            @Override
            public void propertyChanged(Object source, String propertyName) {
                nameField.setText(editedDelivery.getName());
                updateTitle();
            }

            @Override
            public void componentChanged(Object target) {
                editedDelivery.setName(nameField.getText());
                updateTitle();
            }
        });
        nameBinding.refresh();
        targetBinding = Binder.bind(targetField, editedDelivery, "ziel", new BindingListener() {

            @Override
            public void componentChanged(Object target) {
                editedDelivery.setTarget(targetField.getText());
            }

            @Override
            public void propertyChanged(Object source, String property) {
                targetField.setText(editedDelivery.getTarget());
            }
        });
        targetBinding.refresh();
        palletPlanBinding = Binder.bind(prefillPalletPlanBox, editedDelivery.getDelivery(),
                "gebindeplan", new BindingListener() {

                    // keeps the item list while prefilling is switched off, so it can be restored
                    private ItemList savedItems;

                    @Override
                    public void componentChanged(Object target) {
                        // Example: unchecking with an item list L saves L and sets null; checking
                        // again restores L; if nothing was saved, an empty ItemList is set; a list
                        // already present is left alone.
                        if (prefillPalletPlanBox.isSelected()) {
                            if (editedDelivery.getDelivery().getItemList() == null) {
                                if (savedItems != null)
                                    editedDelivery.getDelivery().setItemList(savedItems);
                                else
                                    editedDelivery.getDelivery()
                                            .setItemList(new de.syrezo.rubens.project.ItemList());
                            }
                        } else {
                            savedItems = editedDelivery.getDelivery().getItemList();
                            editedDelivery.getDelivery().setItemList((de.syrezo.rubens.project.ItemList) null);
                        }
                        updateDetailsState();
                    }

                    @Override
                    public void propertyChanged(Object source, String property) {
                        if (editedDelivery.getDelivery() != null) {
                            // The box reflects whether the order has an item list at all, not a
                            // separate flag.
                            prefillPalletPlanBox.setSelected(editedDelivery.getDelivery().getItemList() != null);
                            updateDetailsState();
                        }
                    }
                });
        palletPlanBinding.refresh();
        lastDeliveryBinding = Binder.bind(lastDeliveryBox, editedDelivery, "letzteTeileinlieferung",
                new BindingListener() {

                    @Override
                    public void componentChanged(Object target) {
                        editedDelivery.setLastPartial(lastDeliveryBox.isSelected());
                        updateTitle();
                    }

                    @Override
                    public void propertyChanged(Object target, String property) {
                        lastDeliveryBox.setSelected(editedDelivery.isLastPartial());
                        updateTitle();
                    }
                });
        lastDeliveryBinding.refresh();
        // Whether the last-delivery flag may be changed is decided on the passed delivery, not on
        // the edited copy.
        boolean editable = project.isCurrentFreimachung(delivery);
        lastDeliveryBox.setEnabled(editable);
        lastDeliveryLabel.setEnabled(editable);
        // The hint is only shown while the target is still empty.
        if (!StringUtils.isEmpty(targetField.getText()))
            targetHintLabel.setVisible(false);
        // With a bundle list, parking spots become editable (unless a variant is given) and the
        // target is read-only with no hint; without one, the spinner is disabled and the target is
        // free text.
        if (editedDelivery.getBundleList() != null) {
            parkingSpotsBinding = Binder.bind(parkingSpotsSpinner, editedDelivery.getBundleList(),
                    "stellplaetze", new BindingListener() {

                        @Override
                        public void componentChanged(Object target) {
                            editedDelivery.getBundleList().setPlaces(parkingSpotsSpinner.getValueAsInt());
                        }

                        @Override
                        public void propertyChanged(Object source, String propertyName) {
                            parkingSpotsSpinner.setValueTypesafe(editedDelivery.getBundleList().getPlaces());
                        }
                    });
            parkingSpotsBinding.refresh();
            parkingSpotsLabel.setEnabled(variant == null);
            parkingSpotsSpinner.setEnabled(variant == null);
            targetField.setEditable(false);
            targetHintLabel.setVisible(false);
        } else {
            parkingSpotsLabel.setEnabled(false);
            parkingSpotsSpinner.setEnabled(false);
            targetField.setEditable(true);
        }
        // The pallet count is not a field of the delivery; it is read from and written to the
        // project context as the Infopost national quantity on pallets for this part.
        palletsBinding = Binder.bind(palletsSpinner, editedDelivery, "paletten",
                new BindingListener() {

                    @Override
                    public void componentChanged(Object target) {
                        project.getContext().setQuantityOfPart(editedDelivery, ProductType.INFOPOST_NATIONAL,
                                LoadCarrier.PALETTE, palletsSpinner.getValueAsInt());
                    }

                    @Override
                    public void propertyChanged(Object source, String property) {
                        int palletCount = project.getContext().getQuantityOfPart(editedDelivery,
                                ProductType.INFOPOST_NATIONAL, LoadCarrier.PALETTE);
                        palletsSpinner.setValueTypesafe(palletCount);
                    }
                });
        palletsBinding.refresh();
        // A change of the order's handover rebuilds the direction tabs; updateTabs runs once here
        // so the tabs match the starting direction.
        editedDelivery.getDelivery().addPropertyChangeListener("uebergabe", updateTabsListener);
        updateTabs();
        editedDelivery.getDelivery().addPropertyChangeListener("palettenLagerung", packListener);
        pickupPanel.bind(editedDelivery, project);
        arrivalPanel.bind(editedDelivery.getDelivery(), project);
        packagingPanel.setOrder(editedDelivery.getDelivery());
        packagingPanel.setEditable(project.getController().isNotLocked());
        // Pallet storage cannot be chosen for orders in the SDS service tier.
        packagingPanel.setStorageEnabled(!ServiceTier.SDS.equals(editedDelivery.getDelivery().getServiceTier()));
        packagingPanel.setExpertMode(project.getController().isExpertMode());
        lastDeliveryPanel.setSelection(editedDelivery.getFranking());
    }

    private void updateDetailsState() {
        // The pallet count is entered by hand only while prefilling is off; with prefilling on,
        // the details button is the way to edit the item list.
        detailsButton.setEnabled(project.getController().isNotLocked() && prefillPalletPlanBox.isSelected());
        palletsLabel.setEnabled(!prefillPalletPlanBox.isSelected());
        palletsSpinner.setEnabled(!prefillPalletPlanBox.isSelected());
    }

    private void unbindFields() {
        // Each binding is unbound and nulled, so a second call, such as from dispose after
        // bindFields, does nothing more for it.
        if (nameBinding != null) {
            nameBinding.unbind();
            nameBinding = null;
        }
        if (lastDeliveryBinding != null) {
            lastDeliveryBinding.unbind();
            lastDeliveryBinding = null;
        }
        if (targetBinding != null) {
            targetBinding.unbind();
            targetBinding = null;
        }
        if (palletPlanBinding != null) {
            palletPlanBinding.unbind();
            palletPlanBinding = null;
        }
        if (parkingSpotsBinding != null) {
            parkingSpotsBinding.unbind();
            parkingSpotsBinding = null;
        }
        if (palletsBinding != null) {
            palletsBinding.unbind();
            palletsBinding = null;
        }
        // The sub-panels are detached from the edited delivery and project as well, so they stop
        // writing into it.
        pickupPanel.bind(null, null);
        arrivalPanel.bind(null, null);
        packagingPanel.setOrder((PostOrder) null);
        // The listeners are removed by the same instances that bindFields added; a new lambda here
        // would not match.
        editedDelivery.getDelivery().removePropertyChangeListener("uebergabe", updateTabsListener);
        editedDelivery.getDelivery().removePropertyChangeListener("palettenLagerung", packListener);
        lastDeliveryPanel.setSelection((Franking) null);
    }

    protected void updateTitle() {
        // Example: variant "A" and delivery display name "B" give the title Variante "A" in TE
        // "B"; without a variant it is Teileinlieferung "B".
        String part = variant != null
                ? MessageFormat.format("Variante \"{0}\" in TE", variant.getDisplayName())
                : "Teileinlieferung";
        setTitle(MessageFormat.format("{0} \"{1}\"", part, editedDelivery.getDisplayName()));
    }

    @Override
    protected boolean applyChanges() throws ValidationException {
        TransitDirection direction = editedDelivery.getDelivery().getDirection();
        String tabName = direction.isPickup()
                ? TransitDirection.ABHOLUNG.getLabel()
                : TransitDirection.EINLIEFERUNG.getLabel();
        // Asks only when the pickup-or-arrival choice differs from the passed delivery and the
        // matching tab was not viewed; answering no saves anyway.
        if (!reviewed && delivery.getDelivery().getDirection().isPickup() != direction.isPickup())
            if (Dialogs.showConfirmDialog(pickupPanel, MessageFormat.format(
                    "Sie haben die Angaben zur {0} noch nicht überprüft.\nMöchten Sie diese jetzt ansehen?",
                    tabName), "Bestätigung",
                    javax.swing.JOptionPane.YES_NO_OPTION,
                    javax.swing.JOptionPane.QUESTION_MESSAGE) == javax.swing.JOptionPane.YES_OPTION) {
                // Shows the tab for the new direction and keeps the dialog open by returning
                // false, so nothing is copied back yet.
                tabbedPane.setSelectedIndex(tabbedPane.indexOfTab(direction.isPickup()
                        ? TransitDirection.ABHOLUNG.getLabel()
                        : TransitDirection.EINLIEFERUNG.getLabel()));
                return false;
            }
        // Only here do the edits reach the passed delivery and, when present, the original part.
        delivery.copyFrom(editedDelivery);
        if (originalPart != null)
            originalPart.copyFrom(originalCopy);
        return true;
    }

    @Override
    public void dispose() {
        // Bindings and listeners are removed before the window is released, so the delivery's
        // order no longer calls back into this dialog.
        unbindFields();
        super.dispose();
    }

    private void updateTabs() {
        // At most one direction tab is present at a time, always at index 1 after the part tab;
        // with a variant, neither is shown.
        boolean insertPickup = editedDelivery.getDelivery().getDirection().isPickup() && variant == null;
        // Example: switching from pickup to arrival removes the pickup panel found at index 1,
        // then inserts the arrival panel, which had index -1, at index 1.
        int index = tabbedPane.indexOfComponent(pickupPanel);
        if (insertPickup && index == -1)
            tabbedPane.insertTab("Abholung", null, pickupPanel, null, 1);
        else if (!insertPickup && index > -1)
            tabbedPane.removeTabAt(index);
        boolean insertArrival = !editedDelivery.getDelivery().getDirection().isPickup() && variant == null;
        index = tabbedPane.indexOfComponent(arrivalPanel);
        if (insertArrival && index == -1)
            tabbedPane.insertTab("Einlieferung", null, arrivalPanel, null, 1);
        else if (!insertArrival && index > -1)
            tabbedPane.removeTabAt(index);
        // Tabs of different size are swapped, so the dialog is resized to fit.
        pack();
    }

    @Override
    public void localize(String... texts) {
        String serial = "Teileinlieferung";
        super.localize("Teileinlieferung");
        UiUtils.assignName(targetField, "Ziel", "Teileinlieferung");
        UiUtils.assignName(nameField, "Bezeichnung", "Teileinlieferung");
        UiUtils.assignName(parkingSpotsSpinner, "AnzahlStellplaetze", "Teileinlieferung");
        UiUtils.assignName(palletsSpinner, "AnzahlPaletten", "Teileinlieferung");
        UiUtils.assignName(lastDeliveryBox, "LetzteTeileinlieferung", "Teileinlieferung");
        arrivalPanel.localize("Teileinlieferung");
        pickupPanel.localize("Teileinlieferung");
        packagingPanel.localize(new String[] { "Teileinlieferung" });
        if (palletPlanPanel != null)
            palletPlanPanel.localize("Teileinlieferung");
        // Unlike the other fields, the prefill box and details button take the texts passed by the
        // caller; the constructor passes none.
        UiUtils.assignName(prefillPalletPlanBox, "GebindeplanVorausfuellen", texts);
        UiUtils.assignName(detailsButton, "Details", texts);
    }
}
