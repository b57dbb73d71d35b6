/*
 * Dialog for one pallet's identifier, weights, top frames, stackability, sorting, postal-code
 * range and shipment quantities. The constructor builds all components, fills them from the
 * pallet, packs them and names them, in that order. The shipment area takes one of three shapes: a
 * labelled spinner per shipment type for a combined order; a labelled spinner per press shipment
 * that has a position for the pallet's transport service, when the project has frame slots; or a
 * single spinner otherwise. validateInput checks identifier uniqueness and weights before writing
 * fields and quantities back along the same three paths.
 */
package de.syrezo.rubens.project.order;

import de.syrezo.am.client.OrderShipment;
import de.syrezo.gui.builder.GuiTableLayoutBuilder;
import de.syrezo.gui.numberfields.NumberSpinner;
import de.syrezo.gui.numberfields.NumberTextField;
import de.syrezo.booking.Order;
import de.syrezo.postage.booking.ShipmentEntry;
import de.syrezo.postage.booking.catalog.model.ConsignmentList;
import de.syrezo.quantity.Mass;
import de.syrezo.common.strings.StringUtils;
import de.syrezo.rubens.swing.ComponentUtils;
import de.syrezo.rubens.swing.IconUtil;
import de.syrezo.rubens.swing.IntegerDocument;
import de.syrezo.rubens.swing.MessageHandler;
import de.syrezo.rubens.swing.OkCancelDialog;
import de.syrezo.rubens.swing.UiException;
import de.syrezo.rubens.project.Consignment;
import de.syrezo.rubens.project.ProjectContext;
import de.syrezo.rubens.project.Shipment;
import de.syrezo.rubens.project.SortingType;
import de.syrezo.rubens.project.postage.PostProduct;
import de.syrezo.rubens.project.presse.ProjectModel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.math.BigDecimal;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Dialog that edits one pallet in place. Fields are filled from the pallet on opening, and
 * validateInput writes them back only after all checks have passed.
 */
public class PalletEditDialog extends OkCancelDialog implements MessageHandler {
    @SuppressWarnings("unused") private static final long serialVersionUID = 1L;
    private static final Logger LOGGER = LoggerFactory.getLogger(PalletEditDialog.class);

    /**
     * das bearbeitete Objekt
     */
    private final Consignment pallet;

    private JLabel iconLabel;
    private JTextField idField;
    private NumberTextField grossWeightField;
    private NumberTextField netWeightField;
    private NumberSpinner topFrameSpinner;
    private JCheckBox stackableBox;
    private JComboBox<SortingType> sortingCombo;
    private JTextField zipFromField;
    private JTextField zipToField;
    private JPanel shipmentsPanel;
    private JLabel[] shipmentLabels;
    private NumberSpinner[] shipmentSpinners;

    /**
     * Maps shipment entry ids to their spinners; filled only on the frame-slot press path and
     * empty otherwise.
     */
    private final Map<UUID, NumberSpinner> spinnersByShipment = new HashMap<>();
    /**
     * die Sendungsarten des Auftrags
     */
    private final ConsignmentList shipmentTypes;
    private final Order dataProvider;
    private final ProjectContext context;

    /**
     * loadData relies on the components created in initGlassPane, and accept runs after pack so
     * the components exist when they are named.
     */
    public PalletEditDialog(JFrame frame, ProjectContext context, Order dataProvider, Consignment pallet) {
        super(frame);
        this.dataProvider       = dataProvider;
        this.pallet             = pallet;
        this.shipmentTypes      = dataProvider.getShipments();
        this.context            = context;
        initGlassPane();
        loadData();
        pack();
        accept(); // name components
    }

    private void initGlassPane() {
        try {
            setTitle("Palette bearbeiten");
            setResizable(true);
            getContentPanel().setLayout(new BorderLayout());
            final JPanel panel = new JPanel();
            final JScrollPane scrollPane = new JScrollPane(panel);
            scrollPane.setMinimumSize(new Dimension(560, 450));
            scrollPane.setPreferredSize(new Dimension(560, 450));
            scrollPane.getVerticalScrollBar().setUnitIncrement(15);
            // With more than two shipment types the vertical scrollbar is always shown, rather
            // than only when the content overflows.
            if (shipmentTypes.size() > 2) scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
            idField = new JTextField();
            final GuiTableLayoutBuilder builder = new GuiTableLayoutBuilder();

            final ImageIcon icon = IconUtil.largeWarningIcon();
            // Without a warning icon the label still carries the border and the warning text, just
            // without an image.
            if (icon != null) {

                iconLabel = new JLabel("", icon, SwingConstants.CENTER);
                iconLabel.setIconTextGap(10);
            } else {
                iconLabel = new JLabel();
            }

            iconLabel.setBorder(BorderFactory.createTitledBorder("Achtung"));
            String iconText = "<html><body>Bitte beachten Sie, dass die Änderungen an einer <b>einzelnen</b> Palette zu Inkonsistenzen<br>"
                    + "mit dem angegebenen Versandplan";
            // Press mode adds the note about inserts to the warning.
            if (isPressMode()) {
                iconText += " und den Beilagen";
            }
            iconText += " führen können.</body></html>";
            iconLabel.setText(iconText);

            builder.add(iconLabel, 9, 1, GuiTableLayoutBuilder.HorizontalAlignment.FILL,
                    GuiTableLayoutBuilder.VerticalAlignment.TOP).nextRow();
            builder.add("Paletten-ID:").add(idField).nextRow();

            grossWeightField = new NumberTextField(0, 1000, 3);
            netWeightField = new NumberTextField(0, 1000, 3);
            topFrameSpinner = new NumberSpinner(1, 0, 100, 0);
            stackableBox = new JCheckBox();
            stackableBox.setText("stapelbar");
            final DefaultComboBoxModel<SortingType> sortingModel = new DefaultComboBoxModel<>(SortingType.values());
            sortingCombo = new JComboBox<>();
            sortingCombo.setModel(sortingModel);

            builder.addSeparator("Inhalt", 9).letCurrentColumnGrow().nextRow();
            builder.skip().add("brutto").skip().add("netto").nextRow();
            builder.add("Gewicht [kg]:").add(grossWeightField).skip().add(netWeightField).nextRow();
            builder.add("Aufsatzrahmen:").add(topFrameSpinner).skip().add(stackableBox).nextRow();
            builder.add("Sortierung:").add(sortingCombo).nextRow();

            zipFromField = new JTextField();
            zipFromField.setDocument(new IntegerDocument(5));
            zipToField = new JTextField();
            zipToField.setDocument(new IntegerDocument(5));
            builder.addSeparator("PLZ-Bereich", 9).letCurrentColumnGrow().nextRow();
            builder.add("von:").add(zipFromField).add("bis:").add(zipToField).nextRow();

            shipmentsPanel = new JPanel();
            // Grid shape: one cell by default, or two columns with one row per type for a combined
            // order. With frame slots the row count becomes the slot count, which also overrides
            // the combined-order row count when both apply.
            int columns = 1;
            int rows = 1;
            if (shipmentTypes.isVario()) {
                columns = 2;
                rows = shipmentTypes.getCount();
            }
            if (hasFrameSlots()) {
                columns = 2;
                rows = ((ProjectModel)context).getFrameSlots();
            }
            GridLayout layout = new GridLayout(rows, columns);
            layout.setHgap(5);
            layout.setVgap(5);
            shipmentsPanel.setLayout(layout);

            // The combined-order branch is checked first, so frame-slot spinners are built only
            // for orders that are not combined.
            if (shipmentTypes.isVario()) {
                // ein kombinierter Auftrag
                final int size = (shipmentTypes.getCount());
                shipmentLabels = new JLabel[size];
                shipmentSpinners = new NumberSpinner[size];
                int position = 0;
                for (Iterator<?> it = shipmentTypes.iterator(); it.hasNext();) {
                    final de.syrezo.postage.catalog.Consignment shipment = (de.syrezo.postage.catalog.Consignment) it.next();
                    shipmentLabels[position] = new JLabel();
                    shipmentsPanel.add(shipmentLabels[position]);
                    shipmentLabels[position].setText(shipment.getName());
                    shipmentSpinners[position] = new NumberSpinner(1, 0, 999999, 0);
                    shipmentsPanel.add(shipmentSpinners[position]);
                    position++;
                }
            } else {
                if (hasFrameSlots()) {
                    // Presse: ein Spinner je Beilage mit einer Position für den Transportdienst der Palette
                    final int allowedSlots = rows;
                    // The arrays are sized by the slot count, but shipments without a position for
                    // the pallet's transport service are skipped, so trailing entries can stay
                    // null.
                    shipmentLabels = new JLabel[allowedSlots];
                    shipmentSpinners = new NumberSpinner[allowedSlots];
                    spinnersByShipment.clear();
                    int position = 0;
                    for (de.syrezo.rubens.project.presse.Shipment shipment : ((ProjectModel)context).getShipments()) {
                        ShipmentEntry entry = shipment.findPosition(pallet.getTransportService());
                        if (entry == null) {
                            continue;
                        }
                        shipmentLabels[position] = new JLabel();
                        shipmentLabels[position].setText(shipment.getLabel());
                        shipmentsPanel.add(shipmentLabels[position]);
                        shipmentSpinners[position] = new NumberSpinner(1, 0, 999999, 0);
                        // Keyed by the entry id. loadData matches this id against the transaction
                        // ids of the pallet's quantities, and validateInput resolves it through
                        // findShipment.
                        spinnersByShipment.put(entry.getId(), shipmentSpinners[position]);
                        shipmentsPanel.add(shipmentSpinners[position]);
                        position++;
                    }
                    // The grid shrinks to the spinners actually added; for example, four frame
                    // slots with two matching shipments give two rows.
                    layout.setRows(position);
                } else {
                    // eine einzelne Sendung
                    shipmentLabels = new JLabel[1];
                    // No label is created here, so shipmentLabels[0] stays null and accept falls
                    // back to the plain name.
                    shipmentSpinners = new NumberSpinner[1];
                    shipmentSpinners[0] = new NumberSpinner(1, 0, 999999, 0);
                    shipmentsPanel.add(shipmentSpinners[0]);
                }

            }

            builder.addSeparator("Sendungen", 9).letCurrentColumnGrow().nextRow();
            builder.skip().add(shipmentsPanel, 5, 1, GuiTableLayoutBuilder.HorizontalAlignment.FILL,
                    GuiTableLayoutBuilder.VerticalAlignment.TOP).nextRow();

            builder.setColumnSize(0, 80).setColumnSize(2, 90).setColumnSize(6, 90);
            builder.layout(panel);
            contentPanel.add(scrollPane, BorderLayout.CENTER);
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
        }
    }

    /**
     * Copies pallet values into the fields, with the shipment part following the same three paths
     * as initGlassPane. No listeners are attached, so edits stay in the fields until validateInput
     * writes them.
     */
    private void loadData() {
        idField.setText(pallet.getIdentifier());
        grossWeightField.setValueTypesafe(pallet.getGrossWeight().kilograms().doubleValue());
        netWeightField.setValueTypesafe(pallet.getNetWeight().kilograms().doubleValue());
        topFrameSpinner.setValueTypesafe(pallet.getAttachmentFrames());
        // Stackable is a nullable Boolean. A null value leaves the box unchecked, and validateInput
        // keeps it null unless the box gets checked.
        if (pallet.getStackable() != null)
            stackableBox.setSelected(pallet.getStackable());
        sortingCombo.setSelectedItem(pallet.getSorting());
        zipFromField.setText(pallet.getStartZip());
        zipToField.setText(pallet.getEndZip());
        if (shipmentTypes.isVario()) {
            for (Iterator<?> it = shipmentTypes.iterator(); it.hasNext();) {
                final de.syrezo.postage.catalog.Consignment shipment = (de.syrezo.postage.catalog.Consignment) it.next();
                // Press mode on a combined order reads quantities by the type's index, and only
                // when the pallet's list is long enough; for example, index 3 with two stored
                // quantities leaves that spinner untouched.
                if (isPressMode()) {
                    final int index = shipment.getIndex();
                    if (index < pallet.getShipmentQuantities().size()) {
                        shipmentSpinners[index].setValueTypesafe(pallet.getShipmentQuantities().get(index).getQuantity());
                    }
                } else {
                    // Outside press mode the count comes from the pallet by shipment type, placed
                    // at the type's own index.
                    shipmentSpinners[shipment.getIndex()]
                            .setValueTypesafe(pallet.getShipmentsFor(shipment));
                }
            }
        } else {
            if (isPressMode()) {
                // Each stored quantity is matched to its spinner through its transaction id, which
                // initGlassPane used as the entry-id key.
                for (OrderShipment orderShipment : pallet.getShipmentQuantities()) {
                    NumberSpinner spinner = spinnersByShipment.get(orderShipment.getTransactionId());
                    spinner.setValueTypesafe(orderShipment.getQuantity());
                }
            } else {
                // The single-shipment case reads position 0 only.
                shipmentSpinners[0].setValueTypesafe(pallet.getShipmentsAt(0));
            }
        }
    }

    /**
     * Parsed as context-is-ProjectModel OR (product group non-null AND equal to PRESSE), so any
     * ProjectModel context counts as press mode regardless of the product group.
     */
    private boolean isPressMode() {
        return context instanceof ProjectModel || pallet.getProductGroup() != null && pallet.getProductGroup().equals(PostProduct.PRESSE);
    }

    /**
     * @return <code>true</code>, wenn im Pressemodus das Projekt
     *         Aufsatzrahmen vorsieht
     */
    private boolean hasFrameSlots() {
        // The ProjectModel check also guards the cast. A positive slot count is required, so zero
        // slots fall back to the other layouts.
        if (isPressMode() && context instanceof ProjectModel) {
            return ((ProjectModel)context).getFrameSlots() > 0;
        }
        return false;
    }

    @Override
    protected boolean validateInput() throws UiException {
        // Paletten-ID prüfen
        String id = idField.getText().trim();
        // The identifier is trimmed before the emptiness check and before it is stored, so blank
        // input is rejected.
        if (StringUtils.isEmpty(id)) {
            throw new UiException("Die Palette muss eine eindeutige Bezeichnung aufweisen.");
        }

        // bereits vergebene IDs prüfen
        final Iterator<?> shipments = pallet.getPartialDelivery().getShipments().iterator();
        while (shipments.hasNext()) {
            final Shipment shipment = (Shipment) shipments.next();
            // The loop variable shadows the field. Every pallet of every shipment in the same
            // partial delivery is compared by identifier, and the reference test skips the edited
            // pallet, so keeping its own id passes.
            for (Consignment pallet : shipment) {
                if (idField.getText().trim().equals(pallet.getIdentifier())) {
                    if (this.pallet != pallet) {
                        throw new UiException(MessageFormat.format("Es existiert bereits eine Palette mit der Bezeichnung \"{0}\".", id));
                    }

                }
            }
        }
        final double grossWeight = grossWeightField.getValueAsDouble();
        final double netWeight = netWeightField.getValueAsDouble();
        // Equal weights pass, and a gross weight of 0 skips the check: gross 10 with net 12 is
        // rejected, while gross 10 with net 10 and gross 0 with net 5 are accepted.
        if (grossWeight > 0 && grossWeight < netWeight) {
            throw new UiException("Das Nettogewicht muss kleiner sein als das Bruttogewicht.");
        }
        // Every check above throws before this point, so rejected input leaves the pallet
        // unchanged; from here on all fields are written.
        pallet.setIdentifier(id);
        pallet.setGrossWeight(Mass.ofKilograms(grossWeight));
        pallet.setNetWeight(Mass.ofKilograms(netWeight));
        pallet.setAttachmentFrames(topFrameSpinner.getValueAsInt());
        // nur Wert setzen, wenn alter oder neuer Stapelbar-Wert != null
        if (pallet.getStackable() != null || stackableBox.isSelected())
            pallet.setStackable(stackableBox.isSelected());
        pallet.setSorting((SortingType)sortingCombo.getSelectedItem());
        // Empty postal-code fields are stored as null rather than as empty strings.
        if (StringUtils.isEmpty(zipFromField.getText())) {
            // kein Pflichtfeld
            pallet.setStartZip((String)null);
        } else {
            pallet.setStartZip(zipFromField.getText());
        }
        if (StringUtils.isEmpty(zipToField.getText())) {
            // kein Pflichtfeld
            pallet.setEndZip(null);
        } else {
            pallet.setEndZip(zipToField.getText());
        }
        if (shipmentTypes.isVario()) {
            // Anzahl der Sendungen je Sendungsart setzen
            for (Iterator<?> it = shipmentTypes.iterator(); it.hasNext();) {
                final de.syrezo.postage.catalog.Consignment shipment = (de.syrezo.postage.catalog.Consignment) it.next();
                // Press mode writes the quantity list by the type's index; otherwise the count is
                // set per shipment type, mirroring loadData.
                if (isPressMode()) {
                    pallet.setShipmentQuantity(shipment.getIndex(), shipmentSpinners[shipment
                            .getIndex()].getValueAsInt());
                } else {
                    pallet.setShipmentsFor(shipment, shipmentSpinners[shipment.getIndex()]
                                    .getValueAsInt());
                }
            }
        } else {
            if (isPressMode()) {
                // Frame-slot path: each spinner's entry id is resolved to its order entry, and its
                // row in the pallet's quantity list is found or created. The row is then removed
                // for a zero quantity or updated otherwise.
                Iterator<UUID> it = spinnersByShipment.keySet().iterator();
                while (it.hasNext()) {
                    UUID shipmentId = it.next();
                    ShipmentEntry shipment = dataProvider.findShipment(shipmentId);
                    int quantity = spinnersByShipment.get(shipmentId).getValueAsInt();
                    // The index is looked up again for every key, so a removal in an earlier
                    // iteration that shifts later rows is already reflected. A zero for an entry
                    // without a row first appends a row and then removes it, leaving the list as
                    // before.
                    int shipmentIndex = indexOfShipment(shipment);
                    if (quantity == 0) {
                        pallet.getShipmentQuantities().remove(shipmentIndex);
                    } else {
                        pallet.setShipmentQuantity(shipmentIndex, quantity);
                    }
                }
            } else {
                // eine Einzel-Sendung
                pallet.setShipmentsAt(0, shipmentSpinners[0].getValueAsInt());
            }
        }
        return true;
    }

    /**
     * Returns the position of the first quantity row whose transaction id equals the entry's id,
     * scanning from the start. If none exists, a row built from an empty string and the entry's
     * weight amount is appended and its position, as reported by indexOf, is returned; for
     * example, 2 when two rows were present.
     */
    private int indexOfShipment(ShipmentEntry shipment) {
        int idx = -1;
        UUID shipmentId = shipment.getId();
        for (int i = 0; i < pallet.getShipmentQuantities().size(); i++) {
            OrderShipment orderShipment = pallet.getShipmentQuantities().get(i);
            if (orderShipment.getTransactionId().equals(shipmentId)) {
                idx = i;
                break;
            }
        }
        if (idx == -1) {
            final BigDecimal weight;
            // A missing weight is passed on as null instead of calling getAmount.
            if (shipment.getWeight() == null) weight = null;
            else weight = shipment.getWeight().getAmount();
            OrderShipment orderShipment = new OrderShipment("", weight);
            orderShipment.setTransactionId(shipmentId);
            pallet.getShipmentQuantities().add(orderShipment);
            idx = pallet.getShipmentQuantities().indexOf(orderShipment);
        }
        return idx;
    }

    @Override
    public void accept( String...  groupNames) {
        // Component names use the camel-cased dialog title as prefix, and the groupNames argument
        // is ignored.
        final String prefix = StringUtils.toCamelCase(getTitle());
        super.accept(prefix);
        ComponentUtils.setComponentName(sortingCombo, "Sortierung", prefix);
        ComponentUtils.setComponentName(stackableBox, "Stapelbar", prefix);
        ComponentUtils.setComponentName(netWeightField, "GewichtNetto", prefix);
        ComponentUtils.setComponentName(grossWeightField, "GewichtBrutto", prefix);
        ComponentUtils.setComponentName(idField, "PalettenId", prefix);
        ComponentUtils.setComponentName(zipToField, "Bis", prefix);
        ComponentUtils.setComponentName(zipFromField, "Von", prefix);
        ComponentUtils.setComponentName(topFrameSpinner, "Aufsatzrahmen", prefix);

        // A spinner gets the camel-cased label text plus "Sendungen" when a label exists at the
        // same index, otherwise just "Sendungen", as in the single-shipment layout.
        final int max = shipmentSpinners.length;
        for (int i = 0; i < max; i++) {
            NumberSpinner spinner = shipmentSpinners[i];
            if (shipmentLabels.length == shipmentSpinners.length && shipmentLabels[i] != null) {
                ComponentUtils.setComponentName(spinner, StringUtils.toCamelCase(shipmentLabels[i]
                        .getText()) + "Sendungen", prefix);
            } else {
                ComponentUtils.setComponentName(spinner, "Sendungen", prefix);
            }
        }
    }

}
