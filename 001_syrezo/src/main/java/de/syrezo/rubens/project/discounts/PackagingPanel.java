package de.syrezo.rubens.project.discounts;

import de.syrezo.gui.builder.GuiTableLayoutBuilder;
import de.syrezo.rubens.common.ui.UiUtils;
import de.syrezo.rubens.project.PostOrder;
import de.syrezo.rubens.project.TransitDirection;

import java.beans.PropertyChangeListener;
import java.util.EnumSet;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Chooses how the items of an order are handed to the post (Übergabe): the handover type among
 * the offered ones, and whether the pallets are stored first or the delivery is announced. The
 * controls follow the order set with setOrder; null detaches them.
 */
public class PackagingPanel extends JPanel {

	private static final long serialVersionUID = 1L;

	private final JComboBox<TransitDirection> handoverCombo = new JComboBox<>();
	private final JCheckBox storageBox = new JCheckBox("Palettenlagerung");
	private final JCheckBox noticeBox = new JCheckBox("Avisierung");
	private final PropertyChangeListener orderListener = event -> updateView();

	private PostOrder order;
	private EnumSet<TransitDirection> deliveryOptions = EnumSet.of(TransitDirection.EINLIEFERUNG);
	private boolean anyMode;
	private boolean editable = true;
	private boolean storageEnabled = true;
	private boolean updating;

	/**
	 * @param titled whether the panel shows its title as a border
	 */
	public PackagingPanel(boolean titled) {
		if (titled) {
			setBorder(BorderFactory.createTitledBorder("Übergabe"));
		}
		handoverCombo.setName("Uebergabe");
		storageBox.setName("Palettenlagerung");
		noticeBox.setName("Avisierung");
		noticeBox.setVisible(false);
		handoverCombo.addActionListener(event -> {
			if (!updating && order != null && handoverCombo.getSelectedItem() != null) {
				order.setHandover((TransitDirection) handoverCombo.getSelectedItem());
			}
		});
		storageBox.addActionListener(event -> {
			if (!updating && order != null) {
				order.setPalletStorage(storageBox.isSelected());
			}
		});
		noticeBox.addActionListener(event -> {
			if (!updating && order != null) {
				order.setAvisierung(noticeBox.isSelected());
			}
		});
		GuiTableLayoutBuilder builder = GuiTableLayoutBuilder.createWithoutMargins();
		builder.add(new JLabel("Übergabe:")).add(handoverCombo).letCurrentColumnGrow().nextRow();
		builder.skip().add(storageBox).nextRow();
		builder.skip().add(noticeBox).nextRow();
		builder.layout(this);
		updateView();
	}

	public void setOrder(PostOrder order) {
		if (this.order != null) {
			this.order.removePropertyChangeListener(orderListener);
		}
		this.order = order;
		if (order != null) {
			order.addPropertyChangeListener(orderListener);
		}
		updateView();
	}

	/**
	 * The handover types offered while the panel is not in any mode.
	 */
	public void setDeliveryOptions(EnumSet<TransitDirection> deliveryOptions) {
		this.deliveryOptions = EnumSet.copyOf(deliveryOptions);
		updateView();
	}

	/**
	 * In any mode every known handover type is offered.
	 */
	public void setAnyMode(boolean anyMode) {
		this.anyMode = anyMode;
		updateView();
	}

	public void setEditable(boolean editable) {
		this.editable = editable;
		updateView();
	}

	/**
	 * Pallet storage is not offered for every service tier.
	 */
	public void setStorageEnabled(boolean storageEnabled) {
		this.storageEnabled = storageEnabled;
		updateView();
	}

	/**
	 * Experts may also announce the delivery.
	 */
	public void setExpertMode(boolean expertMode) {
		noticeBox.setVisible(expertMode);
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		updateView();
	}

	public void localize(String... groups) {
		UiUtils.localize(handoverCombo, "Uebergabe", groups);
		UiUtils.localize(storageBox, "Palettenlagerung", groups);
		UiUtils.localize(noticeBox, "Avisierung", groups);
	}

	private void updateView() {
		updating = true;
		try {
			EnumSet<TransitDirection> offered = anyMode ? EnumSet.complementOf(EnumSet.of(TransitDirection.UNBEKANNT))
					: EnumSet.copyOf(deliveryOptions);
			if (order != null && order.getHandover() != null) {
				// The order's own type stays selectable, even when it is no longer offered.
				offered.add(order.getHandover());
			}
			handoverCombo.setModel(new DefaultComboBoxModel<>(offered.toArray(new TransitDirection[0])));
			handoverCombo.setSelectedItem(order != null ? order.getHandover() : null);
			storageBox.setSelected(order != null && order.isPalletStorage());
			noticeBox.setSelected(order != null && order.isAvisierung());
			boolean active = isEnabled() && editable && order != null;
			handoverCombo.setEnabled(active);
			storageBox.setEnabled(active && storageEnabled);
			noticeBox.setEnabled(active);
		} finally {
			updating = false;
		}
	}
}
