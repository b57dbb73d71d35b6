/*
 * Shows one pallet (a Consignment) in a Swing dialog and writes the edited values back into that
 * same object when it is saved. The constructor runs buildUi, loadValues, pack and setNamePrefix
 * in that order. The shipment section takes one of three shapes. A vario plan gets one spinner per
 * insert. A ProjectPlan with allocations gets one spinner per group that holds a position for this
 * pallet. Any other case gets a single spinner. The shipmentLabels and shipmentSpinners arrays and
 * the spinnersById map are filled by buildUi and later read by loadValues, save and setNamePrefix.
 */
package de.syrezo.rubens.project.ordersync;

import de.syrezo.am.client.OrderShipment;
import de.syrezo.franking.MailingProject;
import de.syrezo.franking.ShipmentPosition;
import de.syrezo.franking.fee.Insert;
import de.syrezo.franking.fee.VariantList;
import de.syrezo.gui.builder.GuiTableLayoutBuilder;
import de.syrezo.gui.builder.GuiTableLayoutBuilder.HorizontalAlignment;
import de.syrezo.gui.builder.GuiTableLayoutBuilder.VerticalAlignment;
import de.syrezo.gui.numberfields.NumberSpinner;
import de.syrezo.gui.numberfields.NumberTextField;
import de.syrezo.common.strings.StringUtils;
import de.syrezo.rubens.common.ui.AbstractDialog;
import de.syrezo.rubens.common.ui.Configurable;
import de.syrezo.rubens.common.ui.IconLoader;
import de.syrezo.rubens.common.ui.MaxLengthDocument;
import de.syrezo.rubens.common.ui.UiUtils;
import de.syrezo.rubens.common.ui.ValidationException;
import de.syrezo.rubens.project.AbstractAmOrder;
import de.syrezo.rubens.project.ContainerGroup;
import de.syrezo.rubens.project.Consignment;
import de.syrezo.rubens.project.SortingType;
import de.syrezo.rubens.project.dispatch.ProjectPlan;
import de.syrezo.rubens.project.dispatch.ShipmentGroup;
import de.syrezo.rubens.project.postage.PostProduct;
import de.syrezo.quantity.Mass;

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
 * Editor for a single pallet of the open project.
 *
 */
public class PalletDialog extends AbstractDialog implements Configurable {

	private static final long serialVersionUID = 1L;
	private static final Logger LOG = LoggerFactory.getLogger(PalletDialog.class);
	private JTextField palletIdField;
	private JLabel warningLabel;
	/**
	 * Edited in place: save writes every accepted value straight into this object.
	 */
	private final Consignment pallet;
	private NumberTextField grossWeightField;
	private NumberTextField netWeightField;
	private NumberSpinner topFrameSpinner;
	private JCheckBox stackableBox;
	private JComboBox<SortingType> sortingBox;
	private JTextField zipFromField;
	private JTextField zipToField;
	private JPanel shipmentsPanel;
	/**
	 * Parallel to shipmentSpinners. An entry stays null where no label was created, as in the
	 * single-spinner layout.
	 */
	private JLabel[] shipmentLabels;
	private NumberSpinner[] shipmentSpinners;
	/** Spinners keyed by the id of their shipment position (press mode). */
	private final Map<UUID, NumberSpinner> spinnersById = new HashMap<>();
	/**
	 * Taken from model once in the constructor. It decides which shipment layout is used in
	 * buildUi, loadValues and save.
	 */
	private final VariantList sendingPlan;
	private final MailingProject model;
	private final AbstractAmOrder context;

	/**
	 * Creates the dialog and fills all fields with the data of the pallet.
	 *
	 * @param parent the owning frame
	 * @param context The abstract order context
	 * @param model the open project
	 * @param pallet the pallet to edit
	 */
	public PalletDialog(JFrame parent, AbstractAmOrder context, MailingProject model, Consignment pallet) {
		// The fields must be assigned before buildUi, because buildUi reads sendingPlan, context
		// and pallet. loadValues needs the components built, and setNamePrefix names them, so both
		// must run afterwards.
		super(parent);
		this.model = model;
		this.pallet = pallet;
		sendingPlan = model.getShipmentList();
		this.context = context;
		buildUi();

		loadValues();
		pack();
		setNamePrefix();
	}

	private void buildUi() {
		try {
			setTitle("Palette bearbeiten");
			this.setResizable(true);
			getContentPanel().setLayout(new BorderLayout());
			JPanel contentPanel = new JPanel();
			JScrollPane scrollerPanel = new JScrollPane(contentPanel);
			scrollerPanel.setMinimumSize(new Dimension(560, 450));
			scrollerPanel.setPreferredSize(new Dimension(560, 450));
			scrollerPanel.getVerticalScrollBar().setUnitIncrement(15);
			// More than two entries in the plan is taken to mean a long shipment list, so the
			// vertical scrollbar is shown at all times instead of only when needed.
			if (sendingPlan.size() > 2) {
				scrollerPanel.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
			}
			palletIdField = new JTextField();
			GuiTableLayoutBuilder lb = new GuiTableLayoutBuilder();
			ImageIcon icon = IconLoader.getWarningIcon();
			if (icon != null) {
				warningLabel = new JLabel("", icon, SwingConstants.CENTER);
				warningLabel.setIconTextGap(10);
			} else {
				warningLabel = new JLabel();
			}
			warningLabel.setBorder(BorderFactory.createTitledBorder("Achtung"));
			String warningText = "<html><body>Bitte beachten Sie, dass die Änderungen an einer <b>einzelnen</b> Palette zu Inkonsistenzen<br>mit dem angegebenen Versandplan";
			// Press mode adds a clause about the inserts to the warning, because changes there can
			// also disagree with them.
			if (isPressMode()) {
				warningText += " und den Beilagen";
			}
			warningText += " führen können.</body></html>";
			warningLabel.setText(warningText);
			lb.add(warningLabel, 9, 1, HorizontalAlignment.FILL, VerticalAlignment.TOP).nextRow();
			lb.add("Paletten-ID:").add(palletIdField).nextRow();
			grossWeightField = new NumberTextField(0.0, 1000.0, 3);
			netWeightField = new NumberTextField(0.0, 1000.0, 3);
			topFrameSpinner = new NumberSpinner(1.0, 0.0, 100.0, 0);
			stackableBox = new JCheckBox();
			stackableBox.setText("stapelbar");
			DefaultComboBoxModel<SortingType> sortingModel = new DefaultComboBoxModel<>(SortingType.values());
			sortingBox = new JComboBox<>();
			sortingBox.setModel(sortingModel);
			lb.addSeparator("Inhalt", 9).letCurrentColumnGrow().nextRow();
			lb.skip().add("brutto").skip().add("netto").nextRow();
			lb.add("Gewicht [kg]:").add(grossWeightField).skip().add(netWeightField).nextRow();
			lb.add("Aufsatzrahmen:").add(topFrameSpinner).skip().add(stackableBox).nextRow();
			lb.add("Sortierung:").add(sortingBox).nextRow();

			zipFromField = new JTextField();
			zipFromField.setDocument(new MaxLengthDocument(5));
			zipToField = new JTextField();
			zipToField.setDocument(new MaxLengthDocument(5));
			lb.addSeparator("PLZ-Bereich", 9).letCurrentColumnGrow().nextRow();
			lb.add("von:").add(zipFromField).add("bis:").add(zipToField).nextRow();

			shipmentsPanel = new JPanel();

			// The default grid is one cell for the single spinner. A vario plan uses label and
			// spinner pairs with one row per variant. A positive allocation total then replaces
			// the row count. For example, a non-press plan with 3 variants gives GridLayout(3, 2).
			int columns = 1;
			int shipmentRows = 1;
			if (sendingPlan.isVario()) {
				columns = 2;
				shipmentRows = sendingPlan.variantCount();
			}
			if (hasShipmentRows()) {
				columns = 2;
				// The cast holds because hasShipmentRows returns true only when the context is a
				// ProjectPlan.
				shipmentRows = ((ProjectPlan) context).getAllocationTotal();
			}
			GridLayout layout = new GridLayout(shipmentRows, columns);
			layout.setHgap(5);
			layout.setVgap(5);
			shipmentsPanel.setLayout(layout);

			if (sendingPlan.isVario()) {
				shipmentLabels = new JLabel[sendingPlan.variantCount()];
				shipmentSpinners = new NumberSpinner[sendingPlan.variantCount()];
				int index = 0;
				// loadValues and save address these arrays by insert.getIndex(). That index must
				// therefore match the position in this iteration, from 0 to variantCount() - 1.
				for (Insert insert : sendingPlan) {
					shipmentLabels[index] = new JLabel();
					shipmentsPanel.add(shipmentLabels[index]);
					shipmentLabels[index].setText(insert.getDisplayName());
					shipmentSpinners[index] = new NumberSpinner(1.0, 0.0, 999999.0, 0);
					shipmentsPanel.add(shipmentSpinners[index]);
					index++;
				}
			} else if (hasShipmentRows()) {
				// Press mode: one spinner row per group that holds a position for this pallet
				shipmentLabels = new JLabel[shipmentRows];
				shipmentSpinners = new NumberSpinner[shipmentRows];
				spinnersById.clear();
				int row = 0;
				for (ShipmentGroup group : ((ProjectPlan) context).getGroups()) {
					// A group takes part only if it finds a position for this pallet's transport
					// service.
					ShipmentPosition position = group.findItem(pallet.getTransportService());
					if (position == null)
						continue;
					shipmentLabels[row] = new JLabel();
					shipmentLabels[row].setText(group.getName());
					shipmentsPanel.add(shipmentLabels[row]);
					shipmentSpinners[row] = new NumberSpinner(1.0, 0.0, 999999.0, 0);
					// The position UUID is the link from a spinner back to its shipment entry.
					// loadValues fills the spinner through it, and save writes the amount back
					// through it.
					spinnersById.put(position.getUuid(), shipmentSpinners[row]);
					shipmentsPanel.add(shipmentSpinners[row]);
					row++;
				}
				// For example, with an allocation total of 4 and only 2 matching groups, the grid
				// gets 2 rows and array slots 2 and 3 stay null.
				layout.setRows(row); // groups without a matching position get no row
			} else {
				// There is no label in this layout, so shipmentLabels[0] stays null and
				// setNamePrefix falls back to the plain spinner name.
				shipmentLabels = new JLabel[1];
				shipmentSpinners = new NumberSpinner[1];
				shipmentSpinners[0] = new NumberSpinner(1.0, 0.0, 999999.0, 0);
				shipmentsPanel.add(shipmentSpinners[0]);
			}
			lb.addSeparator("Sendungen", 9).letCurrentColumnGrow().nextRow();
			lb.skip().add(shipmentsPanel, 5, 1, HorizontalAlignment.FILL, VerticalAlignment.TOP).nextRow();
			lb.setColumnSize(0, 80).setColumnSize(2, 90).setColumnSize(6, 90);
			lb.layout(contentPanel);
			getContentPanel().add(scrollerPanel, "Center");
		} catch (Exception ex) {
			LOG.error(ex.getMessage(), ex);
		}
	}

	private void loadValues() {
		palletIdField.setText(pallet.getId());
		// Masses are shown as plain kilogram doubles. save converts them back with
		// Mass.ofKilograms.
		grossWeightField.setValueTypesafe(pallet.getGrossWeight().kilograms().doubleValue());
		netWeightField.setValueTypesafe(pallet.getNetWeight().kilograms().doubleValue());
		topFrameSpinner.setValueTypesafe(pallet.getAttachmentFrames());
		// Stackable is a nullable Boolean. A null value leaves the checkbox unselected.
		if (pallet.getStackable() != null) {
			stackableBox.setSelected(pallet.getStackable());
		}
		sortingBox.setSelectedItem(pallet.getSorting());
		zipFromField.setText(pallet.getStartZip());
		zipToField.setText(pallet.getEndZip());
		// In vario press mode every insert spinner shows the pallet's overall total. Outside press
		// mode each spinner shows that insert's own count.
		if (sendingPlan.isVario()) {
			for (Insert insert : sendingPlan) {
				if (isPressMode()) {
					shipmentSpinners[insert.getIndex()].setValueTypesafe(pallet.getTotalShipments());
				} else {
					shipmentSpinners[insert.getIndex()].setValueTypesafe(pallet.countFor(insert));
				}
			}
		} else {
			if (hasShipmentRows()) {
				// each position of the pallet fills the spinner registered for its id
				for (OrderShipment entry : pallet.getShipmentQuantities()) {
					// A position id on the pallet may lack a spinner registered in buildUi. Such
					// a spinner exists only if one of the plan's groups found that position by the
					// pallet reference.
					NumberSpinner spinner = spinnersById.get(entry.getTransactionId());
					if (spinner != null) {
						spinner.setValueTypesafe(entry.getQuantity());
					}
				}
			} else {
				// Plain plans keep their single shipment count at index 0.
				shipmentSpinners[0].setValueTypesafe(pallet.getShipmentsAt(0));
			}
		}
	}

	/**
	 * @return <code>true</code> if the context is a project plan or the pallet holds press shipments.
	 */
	private boolean isPressMode() {
		// A ProjectPlan context alone is enough for press mode. Otherwise the pallet's product
		// group must equal PostProduct.PRESSE.
		return (context instanceof ProjectPlan)
				|| (pallet.getProductGroup() != null && pallet.getProductGroup().equals(PostProduct.PRESSE));
	}

	/**
	 * @return <code>true</code> in press mode if the project plan has allocations.
	 */
	private boolean hasShipmentRows() {
		// Press shipment rows need both a ProjectPlan context and a positive allocation total. Any
		// other context returns false.
		if (context instanceof ProjectPlan) {
			return ((ProjectPlan) context).getAllocationTotal() > 0;
		} else {
			return false;
		}
	}

	@Override
	protected boolean save() throws ValidationException {
		// The id is trimmed before use, so an id of only spaces fails this check.
		String palletId = palletIdField.getText().trim();
		if (StringUtils.isEmpty(palletId)) {
			throw new ValidationException("Die Palette muss eine eindeutige Bezeichnung aufweisen.");
		}
		// the id must be unique among all other pallets
		Iterator<ContainerGroup> iterator = pallet.getContainerType().getContainerGroups().iterator();
		while (iterator.hasNext()) {
			for (Consignment pe : iterator.next()) {
				if (palletIdField.getText().trim().equals(pe.getId()) && pallet != pe) {
					throw new ValidationException(
							MessageFormat.format("Es existiert bereits eine Palette mit der Bezeichnung \"{0}\".", palletId));
				}
			}
		}
		double gWeight = grossWeightField.getValueAsDouble();
		double nWeight = netWeightField.getValueAsDouble();
		// A gross weight of 0 skips the check. For example, gross 0 with net 5 passes, gross 3
		// with net 5 fails, and equal weights pass.
		if (gWeight > 0 && gWeight < nWeight) {
			throw new ValidationException("Das Nettogewicht muss kleiner sein als das Bruttogewicht.");
		}
		pallet.setId(palletId);
		pallet.setGrossWeight(Mass.ofKilograms(gWeight));
		pallet.setNetWeight(Mass.ofKilograms(nWeight));
		pallet.setAttachmentFrames(topFrameSpinner.getValueAsInt());
		// A null stackable value stays null unless the box was ticked, so an unset flag is not
		// turned into false.
		if (pallet.getStackable() != null || stackableBox.isSelected()) {
			pallet.setStackable(stackableBox.isSelected());
		}
		pallet.setSorting((SortingType) sortingBox.getSelectedItem());
		// When StringUtils.isEmpty reports the text empty, null is stored instead of the text. The
		// same applies to the end zip below.
		if (StringUtils.isEmpty(zipFromField.getText())) {
			pallet.setStartZip((String) null);
		} else {
			pallet.setStartZip(zipFromField.getText());
		}
		if (StringUtils.isEmpty(zipToField.getText())) {
			pallet.setEndZip((String) null);
		} else {
			pallet.setEndZip(zipToField.getText());
		}
		// This mirrors loadValues. Press mode writes through setShipmentQuantity, and other modes
		// write per-insert counts through setShipmentsAt.
		if (sendingPlan.isVario()) {
			for (Insert insert : sendingPlan) {
				if (isPressMode()) {
					pallet.setShipmentQuantity(insert.getIndex(), shipmentSpinners[insert.getIndex()].getValueAsInt());
				} else {
					pallet.setShipmentsAt(insert.getIndex(), shipmentSpinners[insert.getIndex()].getValueAsInt());
				}
			}
		} else {
			if (hasShipmentRows()) {
				// Only positions that got a spinner in buildUi are written. An amount of 0 removes
				// the entry by its index. If the pallet had no entry for that position,
				// findOrAddShipmentIndex first appends one, and it is then removed again.
				for (UUID positionId : spinnersById.keySet()) {
					ShipmentPosition position = model.findShipment(positionId);
					int amount = spinnersById.get(positionId).getValueAsInt();
					int index = findOrAddShipmentIndex(position);
					if (amount == 0) {
						pallet.getShipmentQuantities().remove(index);
					} else {
						pallet.setShipmentQuantity(index, amount);
					}
				}
			} else {
				pallet.setShipmentsAt(0, shipmentSpinners[0].getValueAsInt());
			}
		}
		return true;
	}

	/**
	 * @param position The shipment position for which the index should be found.
	 * @return The index of the matching position entry of the pallet; a new entry is added if none exists.
	 */
	private int findOrAddShipmentIndex(ShipmentPosition position) {
		// A linear search by transaction id finds the entry. If none matches, a new entry is
		// appended. Its weight comes from the position's original shipment, or stays null when
		// there is none.
		UUID positionId = position.getUuid();
		int index = -1;
		for (int i = 0; i < pallet.getShipmentQuantities().size(); i++) {
			if (pallet.getShipmentQuantities().get(i).getTransactionId().equals(positionId)) {
				index = i;
				break;
			}
		}
		if (index == -1) {
			BigDecimal weight = null;
			if (position.getOriginalShipment() != null) {
				weight = position.getOriginalShipment().getWeight().getValue();
			}
			OrderShipment newRow = new OrderShipment("", weight);
			newRow.setTransactionId(positionId);
			pallet.getShipmentQuantities().add(newRow);
			// The index is looked up again after the append, rather than assumed, to get the new
			// entry's position in the list.
			index = pallet.getShipmentQuantities().indexOf(newRow);
		}
		return index;
	}

	@Override
	public void setNamePrefix(String... prefix) {
		// The prefix argument is ignored. All names derive from the dialog title instead.
		String titlePrefix = StringUtils.toIdentifier(getTitle());
		super.setNamePrefix(titlePrefix);
		UiUtils.setComponentName(sortingBox, "Sortierung", titlePrefix);
		UiUtils.setComponentName(stackableBox, "Stapelbar", titlePrefix);
		UiUtils.setComponentName(netWeightField, "GewichtNetto", titlePrefix);
		UiUtils.setComponentName(grossWeightField, "GewichtBrutto", titlePrefix);
		UiUtils.setComponentName(palletIdField, "PalettenId", titlePrefix);
		UiUtils.setComponentName(zipToField, "Bis", titlePrefix);
		UiUtils.setComponentName(zipFromField, "Von", titlePrefix);
		UiUtils.setComponentName(topFrameSpinner, "Aufsatzrahmen", titlePrefix);
		// Each spinner is named after its label text plus "Sendungen". It falls back to the plain
		// name when the label is null or the two arrays differ in length.
		for (int index = 0; index < shipmentSpinners.length; index++) {
			NumberSpinner spinner = shipmentSpinners[index];
			if (shipmentLabels.length != shipmentSpinners.length || shipmentLabels[index] == null) {
				UiUtils.setComponentName(spinner, "Sendungen", titlePrefix);
			} else {
				UiUtils.setComponentName(spinner, StringUtils.toIdentifier(shipmentLabels[index].getText()) + "Sendungen", titlePrefix);
			}
		}
	}
}
