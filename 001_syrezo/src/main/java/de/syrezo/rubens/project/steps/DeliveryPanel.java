/*
 * Shows the handover ("Übergabe") step of a mailing project, switching between pickup, shipment
 * and part-delivery layouts. setProject and activate attach a property listener to the
 * ShippingOptionsPanel, and every project change runs refresh, which re-validates, toggles
 * enablement and visibility and rebuilds the layout. activate also binds the part-delivery and
 * pallet-plan checkboxes to the project context's first part delivery and hands its order to the
 * child panels; deactivate undoes both. The navigator passed to activate drives saving and the
 * jump to the Teileinlieferung page, so bound controls expect activate to have run first.
 */
package de.syrezo.rubens.project.steps;

import de.syrezo.franking.MailingProject;
import de.syrezo.gui.builder.GuiTableLayoutBuilder;
import de.syrezo.rubens.brochures.FormPanel;
import de.syrezo.rubens.brochures.ProjectEvent;
import de.syrezo.rubens.common.ValidationResult;
import de.syrezo.rubens.common.ui.Configurable;
import de.syrezo.rubens.swing.Dialogs;
import de.syrezo.rubens.common.ui.FormField;
import de.syrezo.rubens.common.ui.IconLoader;
import de.syrezo.rubens.common.ui.UiUtils;
import de.syrezo.rubens.observable.Binder;
import de.syrezo.rubens.observable.Binding;
import de.syrezo.rubens.observable.BindingListener;
import de.syrezo.rubens.project.AbstractAmOrder;
import de.syrezo.rubens.project.ItemList;
import de.syrezo.rubens.project.PostOrder;
import de.syrezo.rubens.project.ShippingOptionsPanel;
import de.syrezo.rubens.project.discounts.PackagingPanel;
import de.syrezo.rubens.project.validation.CheckSection;

import java.awt.Window;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.EnumSet;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.jdesktop.swingx.JXHyperlink;

/**
 * Panel for the shipping configuration of the project.
 */
public class DeliveryPanel extends FormPanel implements Configurable {

    private static final long serialVersionUID = 1L;

    /**
     * Bound to the "teileinlieferungEnabled" property of the context's part deliveries; refresh
     * shows it only while the controller reports the project as open for changes.
     */
    private final JCheckBox splitCheckBox = new JCheckBox("Teileinlieferung");
    /**
     * Null until setProject is called; attach, refresh and the bindings dereference it without a
     * check.
     */
    private ShippingOptionsPanel project;

    /**
     * Listens to property changes of the attached {@link ShippingOptionsPanel}.
     */
    private final PropertyChangeListener projectListener = new PropertyChangeListener() {
        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            // Every property change of the attached project causes a full refresh and relayout.
            refresh();
        }
    };
    private final ShipmentsPanel shipmentPanel = new ShipmentsPanel(true);
    private Binding splitBinding;
    private Binding palletBinding;
    private final JPanel hintPanel = new JPanel();
    private final JXHyperlink hintLink = new JXHyperlink();

    /**
     * Visible only in pickup mode; see updateConsignmentVisibility.
     */
    private final ConsignmentPanel consignmentPanel = new ConsignmentPanel(true);
    private final JCheckBox palletCheckBox = new JCheckBox("Gebindeplan vorausfüllen");
    private final JButton detailsButton = new JButton("Details...");
    /**
     * Received in activate; used by the hint link and by the save prompt in the split binding.
     */
    private ProjectEvent navigator;
    /**
     * May be null; getContentTypes and bindControls treat null as "no completed order management"
     * and "not editable".
     */
    private final AbstractAmOrder order;
    private final PackagingPanel pickupPanel = new PackagingPanel(true);
    private final FormField packagingPanel = new FormField();

    public DeliveryPanel() {
        this(null);
    }

    /**
     * Creates a new {@link DeliveryPanel}.
     *
     * @param order The AM order, may be <code>null</code>.
     */
    public DeliveryPanel(AbstractAmOrder order) {
        // initActions runs first because it builds the hint link and does the first layout;
        // initPanel then hides the hint, which lays out again, and localizes.
        super("Übergabe");
        this.order = order;
        initActions();
        initPanel();
    }

    /**
     * The hint to the Teileinlieferung page starts hidden; the split binding shows it.
     */
    private void initPanel() {
        setHintVisible(false);
        localize();
    }

    @Override
    public void setProject(ShippingOptionsPanel project) {

        // The old project is detached before being replaced, so it stops triggering refresh on
        // this panel.
        if (this.project != null) {
            detach();
        }
        this.project = project;

        if (project != null) {
            attach();
            // The step is enabled exactly when a project is set.
            setStepEnabled(true);
        } else {
            setStepEnabled(false);
        }
    }

    @Override
    public void activate(ProjectEvent navigator) {
        this.navigator = navigator;
        // Binding happens before attach, so attach's refresh sees the checkbox states already
        // pulled from the model.
        bindControls();
        attach();
    }

    @Override
    public void deactivate() {
        // Bindings are released before the listener is removed; the child panels are bound to
        // null, so they stop referencing the order.
        unbindControls();
        detach();
    }

    @Override
    public ImageIcon getIcon() {
        return IconLoader.load("images/x28/einlieferung.png");
    }

    @Override
    public ImageIcon getStepIcon() {
        return IconLoader.load("images/steps/einlieferung.jpg");
    }

    @Override
    public EnumSet<CheckSection> getContentTypes() {
        // A completed order management needs no checks; otherwise pickup mode checks ABHOLUNG, and
        // every other case, including an active Teileinlieferung, checks EINLIEFERUNG, both
        // together with AGB.
        if ((order != null && order.getOrder().isOrderManagementCompleted())) {
            return EnumSet.noneOf(CheckSection.class);
        } else if (isPickupMode()) {
            return EnumSet.of(CheckSection.ABHOLUNG, CheckSection.AGB);
        } else {
            return EnumSet.of(CheckSection.EINLIEFERUNG, CheckSection.AGB);
        }
    }

    private void initActions() {
        detailsButton.addActionListener(event -> showDetailsDialog());
        hintLink.setText("<Siehe Teileinlieferung>");
        hintLink.setFocusable(false);
        // Setting the clicked color to the unclicked one keeps the link from changing color after
        // use.
        hintLink.setClickedColor(hintLink.getUnclickedColor());
        hintLink.addActionListener(e -> {
            Navigation.showPage(navigator, "Teileinlieferung");
            // Clears the rollover state, which could otherwise stay set after navigating away
            // while the pointer was over the link.
            hintLink.getModel().setRollover(false);
        });
        hintPanel.add(hintLink);
        layoutComponents();

    }

    /**
     * Rebuilt from scratch on every visibility change, because each conditional row is only added
     * while its component is visible.
     */
    private void layoutComponents() {
        GuiTableLayoutBuilder builder = new GuiTableLayoutBuilder();

        // The message field is only shown when it holds text and the part-delivery hint is hidden,
        // so the two never appear together.
        if (!packagingPanel.isEmpty()&&!hintPanel.isVisible()) {
            builder.add(packagingPanel).nextRow();
        }
        if (splitCheckBox.isVisible()) {
            builder.add(splitCheckBox).nextRow();
        }
        if (pickupPanel.isVisible()) {
            builder.add(pickupPanel).nextRow();
        }
        builder.add(shipmentPanel, consignmentPanel).nextRow();

        // Nested margin-free row: the pallet checkbox stays left, the growing middle column pushes
        // the details button to the right edge.
        builder.nextRow().add(GuiTableLayoutBuilder.createWithoutMargins().add(palletCheckBox, GuiTableLayoutBuilder.HorizontalAlignment.LEFT).letCurrentColumnGrow().add(detailsButton, GuiTableLayoutBuilder.HorizontalAlignment.RIGHT).layoutTransparent()).nextRow();

        if (hintPanel.isVisible()) {
            builder.nextRow().add(hintPanel, GuiTableLayoutBuilder.HorizontalAlignment.CENTER, GuiTableLayoutBuilder.VerticalAlignment.FILL).nextRow();
        }
        // Column 0 takes any extra width.
        builder.setColumnGrow(0, true);

        builder.layout(this);
    }

    private void showDetailsDialog() {
        // Dialog edits act on a new ItemList built from the order's list and are written back only
        // when the dialog is confirmed, so cancelling leaves the order's list unchanged.
        PostOrder order = project.getContext().getFirstPartDelivery().getOrder();
        List availableProducts = project.buildProductList(order.getItemList(), order.isDepotPickup());

        ItemList palletItems = new ItemList(order.getItemList());
        DeliveryDialog dialog = null;
        // The dialog needs a frame or dialog owner; if the panel sits in neither, no dialog opens.
        Window w = SwingUtilities.getWindowAncestor(DeliveryPanel.this);
        if (w instanceof JFrame) {
            dialog = new DeliveryDialog((JFrame) w, palletItems, availableProducts);
        } else if (w instanceof JDialog) {
            dialog = new DeliveryDialog((JDialog) w, palletItems, availableProducts);
        }
        if (dialog != null) {
            dialog.setModal(true);
            dialog.setVisible(true);

            if (dialog.isConfirmed()) {
                order.setItemList(palletItems);
            }
        }
    }

    private void bindControls() {
        // Drops any earlier bindings so repeated activation does not stack listeners on the same
        // checkboxes.
        unbindControls();
        splitBinding = Binder.bind(splitCheckBox,
                project.getContext().getPartDeliveries(), "teileinlieferungEnabled", new BindingListener() {

                    @Override
                    public void updateModel(Object _event) {
                        MailingProject context = project.getContext();
                        // Only the switch from an already stored single delivery to part delivery
                        // prompts, since that change is described as irreversible.
                        if (splitCheckBox.isSelected()
                                && context.isStored()
                                && !context.isTeileinlieferung()) {
                            switch (Dialogs.showConfirm(DeliveryPanel.this,
                                    "Beachten Sie, dass ein Auftrag mit Teileinlieferung nicht mehr in eine Einzeleinlieferung umgewandelt werden kann.\nMöchten Sie den aktuellen Projektstand speichern, um diesen ggf. wiederherstellen zu können?",
                                    "Teileinlieferung aktivieren",
                                    JOptionPane.YES_NO_CANCEL_OPTION,
                                    JOptionPane.WARNING_MESSAGE)) {
                                case JOptionPane.YES_OPTION:
                                    // Yes saves first; if saving fails the checkbox is reverted,
                                    // so part delivery stays off. Cancel reverts too, while No
                                    // keeps the selection without saving.
                                    if (!navigator.save()) {
                                        splitCheckBox.setSelected(false);
                                    }
                                    break;
                                case JOptionPane.CANCEL_OPTION:
                                    splitCheckBox.setSelected(false);
                                    break;
                                default:
                                    // No..
                            }
                        }
                        // Uses the checkbox state after the prompt, so a reverted selection writes
                        // false to the model.
                        context.getPartDeliveries().
                                setActive(splitCheckBox.isSelected());
                        updateConsignmentVisibility();
                        updateShipmentVisibility();
                        setHintVisible(context.isTeileinlieferung());
                    }

                    @Override
                    public void updateView(Object _event, String propertyName) {
                        splitCheckBox.setSelected(project.getContext().isTeileinlieferung());
                        updateConsignmentVisibility();
                        updateShipmentVisibility();
                        setHintVisible(project.getContext().isTeileinlieferung());
                    }
                }
        );
        // Pulls the current model state into the checkbox and visibilities once, right after
        // binding.
        splitBinding.update();

        final PostOrder currentOrder = project.getContext().getFirstPartDelivery().getOrder();

        // Bound to the first part delivery's order; the checkbox is selected exactly when that
        // order has an item list.
        palletBinding = Binder.bind(palletCheckBox, currentOrder, "gebindeplan", new BindingListener() {

            // Holds the list removed by the last uncheck, so unchecking and rechecking restores it
            // instead of starting empty.
            private ItemList items;

            @Override
            public void updateModel(Object _event) {
                if (palletCheckBox.isSelected()) {
                    // An existing list is kept as is; only a missing one is replaced by the
                    // stashed list or, failing that, a new empty ItemList.
                    if (currentOrder.getItemList() == null) {
                        if (items != null) {
                            currentOrder.setItemList(items);
                        } else {
                            currentOrder.setItemList(new ItemList());
                        }
                    }
                } else {
                    items = currentOrder.getItemList();
                    currentOrder.setItemList((ItemList)null);
                }
                detailsButton.setEnabled(palletCheckBox.isSelected());
            }

            @Override
            public void updateView(Object _event, String propertyName) {
                if (currentOrder != null) {
                    palletCheckBox.setSelected(currentOrder.getItemList() != null);
                    detailsButton.setEnabled(palletCheckBox.isSelected());
                }
            }
        });

        palletBinding.update();
        consignmentPanel.bind(project.getContext().getFirstPartDelivery(),
                project);
        consignmentPanel.setAmOrder(order);
        shipmentPanel.bind(project.getContext().getFirstPartDelivery().getOrder(), project);
        shipmentPanel.setAmOrder(order);
        pickupPanel.setOrder(project.getContext().getFirstPartDelivery().getOrder());
        pickupPanel.setDeliveryOptions(project.getDeliveryOptions());
        // Pickup settings are only editable for a non-null, editable AM order.
        pickupPanel.setEditable(order != null && order.isEditable());
    }

    private void unbindControls() {
        if (splitBinding != null) {
            splitBinding.unbind();
            splitBinding = null;
        }
        if (palletBinding != null) {
            palletBinding.unbind();
            palletBinding = null;
        }
        // Binding to null detaches the child panels from the previous order.
        consignmentPanel.bind(null, null);
        shipmentPanel.bind(null, null);
        pickupPanel.setOrder((PostOrder)null);
    }

    /**
     * Attaches the visual elements to the project.
     */
    private void attach() {
        refresh();
        // Removing before adding keeps the listener registered once, because attach runs from both
        // setProject and activate.
        project.removePropertyChangeListener(projectListener);
        project.addPropertyChangeListener(projectListener);
    }

    private void refresh() {
        // The validation result drives the message field and enablement of nearly the whole panel.
        ValidationResult state = project.getController().checkProcessing();
        packagingPanel.setMessage(state.isValid() ? "" : state.getMessage());
        // The whole panel is disabled first when invalid; the hint link and message field are then
        // re-enabled so they stay usable, which depends on this order.
        UiUtils.setEnabledRecursively(this, state.isValid());
        UiUtils.setEnabledRecursively(hintPanel, true);
        UiUtils.setEnabledRecursively(packagingPanel, true);
        consignmentPanel.setEnabled(state.isValid());
        pickupPanel.setEnabled(state.isValid());
        pickupPanel.setAnyMode(project.isAnyMode());
        // The pickup panel appears only when the controller reports that the project can be
        // delivered.
        pickupPanel.setVisible(project.getController().canBeDelivered());
        splitCheckBox.setVisible(project.getController().isOpenForChanges());
        splitCheckBox.setEnabled(state.isValid()
                && project.isTeileinlieferungPossible());
        updateButtons();
        updateConsignmentVisibility();
        updateShipmentVisibility();
        // Layout comes last because the visibility flags set above decide which rows are added.
        layoutComponents();
    }

    /**
     * Detaches observers from the project.
     */
    private void detach() {
        project.removePropertyChangeListener(projectListener);
    }

    private void updateButtons() {
        boolean visible = !project.isTeileinlieferungActive() && project.isLicensePrinterVisible();
        palletCheckBox.setVisible(visible);
        detailsButton.setVisible(visible);
        PostOrder order = project.getContext().getFirstPartDelivery().getOrder();

        // Products are listed for an empty item list; if none exist the pallet-plan prefill cannot
        // be turned on.
        boolean hasProducts = !project.buildProductList(new ItemList(), order.isDepotPickup()).isEmpty();
        // The checkbox is enabled only without an order entry and without an inclusive item list;
        // the details button additionally requires the checkbox to be selected.
        palletCheckBox.setEnabled(isEnabled() && !project.getController().hasOrderEntry() && (order.getItemList() == null || !order.getItemList().isInclusive()) && hasProducts);
        detailsButton.setEnabled(isEnabled() && !project.getController().hasOrderEntry() && palletCheckBox.isSelected());
    }

    private void updateConsignmentVisibility() {
        consignmentPanel.setVisible(isPickupMode());
    }

    private void updateShipmentVisibility() {
        shipmentPanel.setVisible(isShipmentMode());
    }

    /**
     * Pickup and shipment mode are mutually exclusive and both false while Teileinlieferung is
     * active; for example, Freimachung on and Teileinlieferung off gives pickup mode, showing the
     * consignment panel and hiding the shipment panel.
     */
    private boolean isPickupMode() {
        return project.isFreimachungActive()
                && !project.isTeileinlieferungActive();
    }

    private boolean isShipmentMode() {
        return !project.isFreimachungActive()
                && !project.isTeileinlieferungActive();
    }

    private void setHintVisible(boolean visible) {
        hintLink.setVisible(visible);
        hintPanel.setVisible(visible);
        // Relayout is needed because the hint row and the message row are only added depending on
        // the hint's visibility.
        layoutComponents();
    }

    @Override
    public void localize(String... pageKeys) {

        // All controls share the "Uebergabe" segment; the pageKeys argument is not used.
        final String[] segments = new String[]{"Uebergabe"};

        UiUtils.localize(splitCheckBox, "Teileinlieferung", segments);
        pickupPanel.localize(segments);
        consignmentPanel.localize("Uebergabe");
        shipmentPanel.localize("Uebergabe");
        UiUtils.localize(palletCheckBox, "GebindeplanVorausfuellen", segments);
        UiUtils.localize(detailsButton, "Details", segments);

    }
}
